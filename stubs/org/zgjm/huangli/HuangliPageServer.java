// A stand-in for the almanac pages of https://www.zgjm.org/huangli/, written for this project: a
// small HTTP server on 127.0.0.1 (ephemeral port) that answers "GET /huangli/<y>-<m>-<d>.html"
// with a page holding the element classes PerpetualCalendarLunarActivity/View read. The entries are
// derived from the date: the day's stem and branch, its 建除 officer and 值神 (from the solar-term
// month), 宜/忌 by officer, 冲煞, 纳音 五行, 胎神, and the 财神/喜神 directions of the day stem.
// Other paths answer 404. Point the "huangli_url" setting at baseUrl() to use it.
package org.zgjm.huangli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuangliPageServer {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String OFFICERS = "建除满平定执破危成收开闭";
    private static final String[] YI = {"出行 上任 求财", "扫除 求医 沐浴", "祭祀 开市 纳财", "修饰 涂泥 平治道涂", "祭祀 嫁娶 纳采",
            "捕捉 造屋 立券", "求医 破屋 坏垣", "安床 祭祀 祈福", "嫁娶 开市 入宅", "纳财 收割 捕捉", "开市 求财 入学", "筑堤 安葬 补垣"};
    private static final String[] JI = {"动土 开仓 安葬", "嫁娶 出行 赴任", "栽种 上任 安葬", "嫁娶 开市 安门", "诉讼 出行 交涉",
            "开市 移徙 出行", "嫁娶 开市 出行", "登高 行船 出行", "诉讼 词讼", "安葬 出行 开市", "安葬 破土 伐木", "开市 求医 出行"};
    private static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    private static final String YELLOW_GODS = "青龙明堂金匮天德玉堂司命";
    private static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂石金", "山下火", "平地木", "壁上土", "金箔金", "覆灯火", "天河水", "大驿土",
            "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    private static final String[] TAI_STEM = {"门", "碓磨", "厨灶", "仓库", "房床"};
    private static final String[] TAI_BRANCH = {"碓", "厕", "炉", "门", "栖", "床"};
    private static final String[] CAI_SHEN = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"};
    private static final String[] XI_SHEN = {"东北", "西北", "西南", "正南", "东南"};
    private static final String[] SHA = {"南", "东", "北", "西"};
    // 21st-century constants of the day of each month's first solar term (小寒, 立春, ... 大雪)
    private static final double[] JIE_C = {5.4055, 3.87, 5.63, 4.81, 5.52, 5.678, 7.108, 7.5, 7.646, 8.318, 7.438, 7.18};
    private static final Pattern PAGE = Pattern.compile("GET /huangli/(\\d+)-(\\d+)-(\\d+)\\.html HTTP.*");

    private final ServerSocket serverSocket;

    private HuangliPageServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "huangli-page-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static HuangliPageServer start() throws IOException {
        return new HuangliPageServer();
    }

    /** The base URL the date file names are appended to, e.g. "http://127.0.0.1:40123/huangli/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/huangli/";
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                Matcher matcher = PAGE.matcher(String.valueOf(reader.readLine()));
                for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                    // skip the request headers
                }
                boolean found = matcher.matches();
                byte[] body = (found ? page(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)))
                        : "<html><body>404</body></html>").getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // closed, or a broken request: go on with the next one
            }
        }
    }

    private static long epochDay(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return Math.floorDiv(calendar.getTimeInMillis(), 86400000L);
    }

    /** The page of one day. 1949-10-01 was a 甲子 day. */
    static String page(int year, int month, int day) {
        int cycle = (int) Math.floorMod(epochDay(year, month, day) - epochDay(1949, 10, 1), 60L);
        int stem = cycle % 10;
        int branch = cycle % 12;
        int y = year % 100;
        int jieDay = (int) (y * 0.2422 + JIE_C[month - 1]) - (month <= 2 ? y - 1 : y) / 4;
        int monthBranch = (day >= jieDay ? month : month - 1) % 12;
        int officer = (branch - monthBranch + 12) % 12;
        String god = GODS[(branch - (monthBranch + 10) % 6 * 2 + 12) % 12];
        boolean yellow = YELLOW_GODS.contains(god);
        int clash = (branch + 6) % 12;
        String xiongSha = ((yellow ? "" : god) + " " + (officer == 0 ? "月建" : officer == 6 ? "月破" : "")).trim();
        xiongSha = xiongSha.isEmpty() ? "无" : xiongSha;
        String ganzhi = "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
        return "<html><head><meta charset=\"utf-8\"><title>" + year + "年" + month + "月" + day + "日黄历</title></head><body>\n"
                + "<div class=\"suitable_con huanglisuoyi\">" + YI[officer] + "</div>\n"
                + "<div class=\"suitable_con huanglisuoji\">" + JI[officer] + "</div>\n"
                + "<div class=\"jishen\">喜神" + XI_SHEN[stem % 5] + (yellow ? " " + god : "") + "</div>\n"
                + "<div class=\"jishen\">财神" + CAI_SHEN[stem] + "</div>\n"
                + "<div class=\"cs\">" + xiongSha + "</div>\n"
                + "<div class=\"cs\">冲" + ANIMALS.charAt(clash) + "(" + STEMS.charAt((stem + 4) % 10) + BRANCHES.charAt(clash) + ")煞" + SHA[branch % 4] + "</div>\n"
                + "<div class=\"solar\">" + NAYIN[cycle / 2] + "</div>\n"
                + "<div class=\"solar\">占" + TAI_STEM[stem % 5] + TAI_BRANCH[branch % 6] + "</div>\n"
                + "<div class=\"kalendar_foot_global\">" + ganzhi + "日 " + OFFICERS.charAt(officer) + "日 值神" + god + (yellow ? "(黄道)" : "(黑道)") + "</div>\n"
                + "</body></html>\n";
    }
}
