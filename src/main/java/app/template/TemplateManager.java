/*
 * Builds the text-template library once from string resources and stores it in the shared
 * TemplateAllDataBean instance, and also keeps two counters in preferences. init must run first,
 * because every list builder reads the static appContext. A later init returns early once the
 * instance exists. getPeopleIcons does not use the templates: each call advances a stored counter
 * and turns it into three avatar resource ids.
 */
package app.template;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.hotofficial.bean.TemplateAllDataBean;
import com.vr9.cv62.tvl.hotofficial.bean.TemplateBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TemplateManager {

    // 上下文对象
    public static Context appContext;
    // 定义文案分类
    public static final String[] categoryNames = {"全部", "早晚安问候", "生活百科", "励志正能量", "节日祝福", "生财", "二十四节气"};

    // 初始化方法
    public static void init(Context context) {
        // Once the instance is set, later calls keep the first context and data and leave the
        // addPeopleNum counter unchanged.
        if (TemplateAllDataBean.getInstance() != null) {
            return;
        }
        // Must be assigned before the builders below, which all read it.
        appContext = context;
        Log.e("hhc","start");
        TemplateAllDataBean templateAllDataBean = new TemplateAllDataBean();
        // The slot mapping is fixed here: one is greetings, two life tips, three wealth, four
        // solar terms, five motivational and six festival. This differs from the order of
        // categoryNames, so readers of the bean must follow this mapping.
        templateAllDataBean.setTemplateBeanOne(createGreetingTemplates());
        templateAllDataBean.setTemplateBeanTwo(createLifeTemplates());
        templateAllDataBean.setTemplateBeanThree(createWealthTemplates());
        templateAllDataBean.setTemplateBeanFour(createSolarTemplates());
        templateAllDataBean.setTemplateBeanFive(createPositiveTemplates());
        templateAllDataBean.setTemplateBeanSix(createFestivalTemplates());
        // Published only after all six lists are filled.
        TemplateAllDataBean.setInstance(templateAllDataBean);
        // Adds 0 to 99 to the stored addPeopleNum total on each full init, starting from 0 when
        // nothing is stored.
        int added = new Random().nextInt(100);
        int stored = PreferenceUtil.getInt("addPeopleNum", 0);
        PreferenceUtil.put("addPeopleNum", stored + added);
        Log.e("hhc","end");
    }

    // 创建示例文案对象
    public static TemplateBean createTemplate(String catName, String content, int people) {
        // Sets only the content, the category label and the fixed people count shown with the
        // template.
        TemplateBean templateBean = new TemplateBean();
        templateBean.setContent(content);
        templateBean.setClasses(catName);
        templateBean.setPeopleNum(people);
        return templateBean;
    }


    /**
     * Holds seventeen entries, g_1 to g_17 in resource order. Each is labelled 早晚安问候语, which is
     * not the same text as 早晚安问候 in categoryNames.
     */
    public static List<TemplateBean> createGreetingTemplates() {
        List<TemplateBean> DATA = new ArrayList<>();
//        早晚安问候文案
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_1), 389));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_2), 227));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_3), 389));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_4), 625));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_5), 389));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_6), 223));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_7), 389));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_8), 221));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_9), 389));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_10), 182));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_11), 289));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_12), 369));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_13), 240));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_14), 329));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_15), 315));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_16), 209));
        DATA.add(createTemplate("早晚安问候语", appContext.getResources().getString(R.string.template_text_g_17), 584));
        return DATA;
    }


    //    生活百科文案
    public static List<TemplateBean> createLifeTemplates() {
        // Holds eight entries, life_1 to life_8, each labelled 生活百科.
        List<TemplateBean> DATA = new ArrayList<>();
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_1), 484));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_2), 184));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_3), 154));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_4), 234));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_5), 414));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_6), 204));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_7), 154));
        DATA.add(createTemplate("生活百科", appContext.getResources().getString(R.string.template_text_life_8), 384));
        return DATA;
    }

    //生财
    public static List<TemplateBean> createWealthTemplates() {
        // Holds eight entries, wealth_1 to wealth_8, each labelled 生财.
        List<TemplateBean> DATA = new ArrayList<>();

        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_1), 182));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_2), 582));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_3), 102));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_4), 342));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_5), 72));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_6), 532));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_7), 122));
        DATA.add(createTemplate("生财", appContext.getResources().getString(R.string.template_text_wealth_8), 382));
        return DATA;
    }


    //    二十四节气文案
    public static List<TemplateBean> createSolarTemplates() {
        // Holds ten entries from a non-contiguous set of solar resources (1, 3 to 8, 10, 11 and
        // 16), so resource numbers do not match list positions.
        List<TemplateBean> DATA = new ArrayList<>();
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_1), 180));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_3), 185));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_4), 185));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_5), 185));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_6), 315));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_7), 295));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_8), 123));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_10), 214));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_11), 186));
        DATA.add(createTemplate("二十四节气", appContext.getResources().getString(R.string.template_text_solar_16), 114));
        return DATA;
    }


    //    励志正能量文案
    public static List<TemplateBean> createPositiveTemplates() {
        // Holds eleven entries, positive_1 to positive_11.
        List<TemplateBean> DATA = new ArrayList<>();
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_1), 111));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_2), 181));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_3), 221));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_4), 146));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_5), 121));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_6), 197));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_7), 381));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_8), 511));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_9), 487));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_10), 361));
        DATA.add(createTemplate("励志正能量", appContext.getResources().getString(R.string.template_text_positive_11), 271));
        return DATA;
    }

    //    节日祝福
    public static List<TemplateBean> createFestivalTemplates() {
        // Holds ten entries, festival_1 to festival_10.
        List<TemplateBean> DATA = new ArrayList<>();
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_1), 344));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_2), 143));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_3), 214));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_4), 124));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_5), 346));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_6), 189));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_7), 145));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_8), 266));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_9), 131));
        DATA.add(createTemplate("节日祝福", appContext.getResources().getString(R.string.template_text_festival_10), 312));
        return DATA;
    }


    // 获取轮换的三个头像图标
    public static int[] getPeopleIcons(Context context) {
        // 初始化图标数组
        int[] peopleIcons = new int[]{
                R.mipmap.ic_1, R.mipmap.ic_2, R.mipmap.ic_3
        };
        // Any exception is printed, and the array is returned as filled so far; when nothing was
        // filled, it keeps the ic_1 to ic_3 defaults.
        try {
            // 获取应用信息
            ApplicationInfo appInfo = context.getApplicationInfo();
            // 读取头像轮换计数
            int n = PreferenceUtil.getInt("peopleInt", 1);
            // 计数加一后保存
            PreferenceUtil.put("peopleInt", n + 1);
            // The counter starts at 1 when unset and is saved as n + 1 before it is used, so every
            // call moves the rotation on by one even if later steps fail. An n of 0 or less keeps
            // the default icons.
            if (n > 0) {
                // 计算头像索引
                int a = (n * 3) % 46 + 1;
                // Each index falls in 1 to 46. For n = 1, c = 2, b = 3 and a = 4, giving ic_2,
                // ic_3 and ic_4. For n = 16, 46 % 46 is 0, so the icons wrap back to ic_1, ic_2
                // and ic_3.
                int b = (n * 3 - 1) % 46 + 1;
                int c = (n * 3 - 2) % 46 + 1;
                // 填充图标数组
                peopleIcons[0] = context.getResources().getIdentifier("ic_" + c, "mipmap", appInfo.packageName);
                peopleIcons[1] = context.getResources().getIdentifier("ic_" + b, "mipmap", appInfo.packageName);
                peopleIcons[2] = context.getResources().getIdentifier("ic_" + a, "mipmap", appInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return peopleIcons;
    }

}
