/*
 * Shows a day's almanac details as a panel placed inside another screen. The constructor inflates
 * the layout and binds its views. The caller then sets year, month and day and calls
 * startLoadingData. That method scrapes the almanac page with Jsoup on a worker thread and posts
 * the resulting LunarInfo to showLunarInfo on the UI thread. Back finishes the host activity, and
 * next-page clicks go to a NextPageListener supplied by the caller.
 */
package com.raldator.perpetual_calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import calendar.lunar.model.LunarInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PerpetualCalendarLunarView extends ConstraintLayout  {
    /**
     * Must be an Activity, since it is cast to one for finish and runOnUiThread.
     */
    public Context context;
    public TextView titleView;
    public ImageView backButton;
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
     * These start at 0 and must be set before startLoadingData, because they form the page
     * address.
     */
    public int year, month, day;
    public String[] lunarInfo;

    /**
     * This is the only constructor, so the panel is built from XML or with attrs passed
     * explicitly.
     */
    public PerpetualCalendarLunarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_perpetual_calendar_lunar_view, this);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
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

        // Closes the whole host activity, not only this panel.
        backButton.setOnClickListener(view -> ((Activity) context).finish());
    }

    private void loadLunarData() {

        try {
            // A blocking network call, so it runs only on startLoadingData's thread. Year 2022,
            // month 8, day 8 gives the "huangli_url" base (or its default) plus "2022-8-8.html".
            Document document = Jsoup.connect(PreferenceUtil.getString("huangli_url", "https://www.zgjm.org/huangli/") + year + "-" + month + "-" + day + ".html").get();          //解析网页数据
            Elements elementsYis = document.getElementsByClass("suitable_con huanglisuoyi");
            Elements elementsJis = document.getElementsByClass("suitable_con huanglisuoji");
            ArrayList<Element> elementsJiShen = document.getElementsByClass("jishen");
            ArrayList<Element> elementsChongCha = document.getElementsByClass("cs");
            ArrayList<Element> elementsBaoShen = document.getElementsByClass("kalendar_foot_global");
            ArrayList<Element> elementsSolars = document.getElementsByClass("solar");


            LunarInfo lunarInfo = new LunarInfo();
            lunarInfo.setYi(elementsYis.text());
            lunarInfo.setJi(elementsJis.text());
            // The first two jishen and chongcha entries are stored only when the page has them.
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

            // If the page has no baoshen entry or fewer than two solar entries, get throws. The
            // generic catch then shows the toast, and showLunarInfo is never posted.
            lunarInfo.setBaoShen(elementsBaoShen.get(0).text());
            lunarInfo.setFirstSolar(elementsSolars.get(0).text());
            lunarInfo.setSecondSolar(elementsSolars.get(1).text());
            ((Activity) context).runOnUiThread(() -> showLunarInfo(lunarInfo));
        } catch (IOException e) {
            ToastUtils.showShort("获取数据出错！");
        } catch (Exception e) {
            ToastUtils.showShort("获取数据出错！");
        }

    }

    public void startLoadingData() {
        // A fresh thread per call, so repeated calls each fetch and each post their own result.
        new Thread(this::loadLunarData).start();
    }

    /**
     * Skips null info or unbound views. Space-separated yi and ji items are shown with " / "
     * between them, so "A B" becomes "A / B".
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

    /**
     * Each call replaces the click listener. The listener must not be null, since the click
     * invokes it directly.
     */
    public void setNextPageListener(NextPageListener listener) {
        findViewById(R.id.iv_next_page).setOnClickListener(view -> listener.onNextPage());
    }

    /**
     * Called when the next-page button is clicked; the panel itself does nothing else on that
     * click.
     */
    public interface NextPageListener {
        void onNextPage();
    }
}
