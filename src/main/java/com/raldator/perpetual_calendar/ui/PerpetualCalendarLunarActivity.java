/*
 * Shows almanac details for one solar date. initBaseView reads the date from the "choose_day"
 * preference. It fills the title, lunar date, weekday, lunar day and festival from local
 * LunarCalendar and SolarCalendar lookups, then starts a worker thread. That thread downloads an
 * almanac page with Jsoup, scrapes its sections into a LunarInfo and posts it to showLunarInfo on
 * the UI thread. Back returns result 104 so the calendar screen closes too; the next-page button
 * only closes this screen.
 */
package com.raldator.perpetual_calendar.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import calendar.lunar.LunarCalendar;
import calendar.lunar.SolarCalendar;
import calendar.lunar.model.LunarInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PerpetualCalendarLunarActivity  extends BFYBaseActivity {
    public TextView titleView;
    public TextView festivalView;
    public TextView lunarTimeView;
    public TextView lunarDayView;
    public TextView yiView;
    public TextView jiView;
    public TextView wuxingView;
    public TextView taishenView;
    public TextView jishenView;
    public TextView caishenView;
    public TextView xiongshaView;
    public TextView chongchaView;
    /**
     * Parsed once in initBaseView, then read by the worker thread to build the page address.
     */
    public int year, month, day;
    /**
     * Comes from getLunarDate. Index 5 fills the lunar day, index 3 is turned into Chinese digits
     * for the title, and index 0 follows it.
     */
    public String[] lunarInfo;

    /**
     * Takes a View so it fits OnClickListener as a method reference; result 104 makes
     * PerpetualCalendarActivity finish as well.
     */
    private void closeWithResult(View view) {
        setResult(104);
        finish();
    }

    private void closeActivity(View view) {
        finish();
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_perpetual_calendar_lunar;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        festivalView = findViewById(R.id.tv_festival);
        lunarTimeView = findViewById(R.id.tv_lunar_time);
        lunarDayView = findViewById(R.id.tv_lunar_day);
        yiView = findViewById(R.id.tv_yi);
        jiView = findViewById(R.id.tv_ji);
        wuxingView = findViewById(R.id.tv_wuxing);
        taishenView = findViewById(R.id.tv_taishen);
        jishenView = findViewById(R.id.tv_jishen);
        caishenView = findViewById(R.id.tv_caishen);
        xiongshaView = findViewById(R.id.tv_xiongsha);
        chongchaView = findViewById(R.id.tv_chongcha);

        String chooseDay = PreferenceUtil.getString("choose_day", "");//保存阳历日期的格式：2022.8.8
        // split takes a regex, so the dot is escaped; "2022.8.8" gives year 2022, month 8, day 8.
        // The preference must hold all three parts before this screen opens, or the parsing below
        // throws.
        String[] chooseDayArray = chooseDay.split("\\.");//传递的阳历的年月日
        year = Integer.parseInt(chooseDayArray[0]);
        month = Integer.parseInt(chooseDayArray[1]);
        day = Integer.parseInt(chooseDayArray[2]);

        LunarCalendar lunarCalendar = new LunarCalendar();
        String festival = lunarCalendar.getFestival(year, month, day);
        String lunarDateText = SolarCalendar.getLunarDateText(year, month, day);//农历年月日
        lunarInfo = lunarCalendar.getLunarDate(year, month, day);//农历 年月日
        Log.e("2313123", "initBaseView: " + Arrays.toString(lunarInfo));
        // The weekday is looked up from an unpadded string such as "2022-8-8".
        String weekDay = LunarCalendar.getWeekday(year + "-" + month + "-" + day);
        String time = lunarDateText + " " + weekDay;
        lunarTimeView.setText(time);
        lunarDayView.setText(lunarInfo[5]);

        titleView.setText(LunarCalendar.digitsToChinese(lunarInfo[3]) + "年 " + lunarInfo[0]);
        // TextUtils.isEmpty treats null as empty too, so a missing festival hides the row.
        if (TextUtils.isEmpty(festival)) {
            festivalView.setVisibility(View.GONE);
        } else {
            festivalView.setText(festival);
        }
        startLoadingData();

        findViewById(R.id.iv_back).setOnClickListener(this::closeWithResult);
        findViewById(R.id.iv_next_page).setOnClickListener(this::closeActivity);

    }

    /**
     * Runs off the main thread because Jsoup's get() blocks on network I/O, which Android refuses
     * on the UI thread. The address is the "huangli_url" preference (or its built-in default)
     * followed by a name such as "2022-8-8.html".
     */
    private void loadLunarData() {

        try {
            Document document = Jsoup.connect(PreferenceUtil.getString("huangli_url", "https://www.zgjm.org/huangli/") + year + "-" + month + "-" + day + ".html").get();          //解析网页数据
            // Elements.text() joins the text of every match with spaces; showLunarInfo later turns
            // those spaces into " / ".
            Elements elementsYis = document.getElementsByClass("suitable_con huanglisuoyi");
            Elements elementsJis = document.getElementsByClass("suitable_con huanglisuoji");
            ArrayList<Element> elementsJiShen = document.getElementsByClass("jishen");
            ArrayList<Element> elementsChongCha = document.getElementsByClass("cs");
            ArrayList<Element> elementsBaoShen = document.getElementsByClass("kalendar_foot_global");
            ArrayList<Element> elementsSolars = document.getElementsByClass("solar");


            LunarInfo lunarInfo = new LunarInfo();
            lunarInfo.setYi(elementsYis.text());
            lunarInfo.setJi(elementsJis.text());
            // Jishen and chongcha entries are optional: each of the first two is stored only if
            // the page has it.
            if (elementsJiShen.size() > 0) {
                lunarInfo.setFirstJiShen(elementsJiShen.get(0).text());
            }
            if (elementsJiShen.size() > 1) {
                lunarInfo.setSecondJiShen(elementsJiShen.get(1).text());
            }
            if (elementsChongCha.size() > 0) {
                lunarInfo.setFirstChongCha(elementsChongCha.get(0).text());
            }
            if (elementsChongCha.size() > 1) {
                lunarInfo.setSecondChongCha(elementsChongCha.get(1).text());
            }

            // These entries are required. If the page lacks them, get throws, the generic catch
            // shows the toast, and nothing reaches the screen.
            lunarInfo.setBaoShen(elementsBaoShen.get(0).text());
            lunarInfo.setFirstSolar(elementsSolars.get(0).text());
            lunarInfo.setSecondSolar(elementsSolars.get(1).text());
            runOnUiThread(() -> showLunarInfo(lunarInfo));
        } catch (IOException e) {
            // Both failure kinds show the same short toast and leave the detail views unchanged.
            ToastUtils.showShort("获取数据出错！");
        } catch (Exception e) {
            ToastUtils.showShort("获取数据出错！");
        }

    }

    public void startLoadingData() {
        // Each call starts a new thread, and nothing stops it when the screen closes.
        new Thread(this::loadLunarData).start();
    }

    /**
     * Returns early when no info arrives or the views are not bound yet. Yi "A B C" is shown as "A
     * / B / C".
     */
    public final void showLunarInfo(LunarInfo lunarInfo) {
        if (lunarInfo == null || yiView == null) {
            return;
        }
        yiView.setText(lunarInfo.yi.replace(" ", " / "));
        jiView.setText(lunarInfo.ji.replace(" ", " / "));
        jishenView.setText(lunarInfo.jishen);
        caishenView.setText(lunarInfo.caishen);
        xiongshaView.setText(lunarInfo.xiongsha);
        chongchaView.setText(lunarInfo.chongcha);
        wuxingView.setText(lunarInfo.getWuxing());
        taishenView.setText(lunarInfo.getTaishen());
    }

    @Override
    public void initAnylayerShow() {

    }
}
