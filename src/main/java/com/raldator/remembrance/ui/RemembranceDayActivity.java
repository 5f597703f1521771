/*
 * Loads the saved list of {name, date} pairs as JSON from the preference key remembrance_days and
 * lists them. Each add appends a pair built from the name field and the date picker, rewrites the
 * whole list to the preferences and rebuilds the list view. Each row shows how many whole days lie
 * between today and its stored date, counted forward or back.
 */
package com.raldator.remembrance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.common.util.ToastUtil;
import com.google.gson.Gson;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Remembrance days: named dates kept in the preferences, each listed with the days since or until
 * it.
 */
public class RemembranceDayActivity extends BFYBaseActivity {
    public EditText et_name;
    public DatePicker dp_date;
    public LinearLayout ll_list;
    /**
     * Each entry is {name, yyyy-MM-dd}.
     */
    public List<String[]> days = new ArrayList<>();

    /**
     * Opens this screen with the caller's security string as the extra named security.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, RemembranceDayActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_remembrance_day;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        et_name = findViewById(R.id.et_remembrance_name);
        dp_date = findViewById(R.id.dp_remembrance_date);
        ll_list = findViewById(R.id.ll_remembrance_list);
        // A missing key falls back to "[]", so the first visit starts with an empty list.
        String[][] saved = new Gson().fromJson(PreferenceUtil.getString("remembrance_days", "[]"), String[][].class);
        days.addAll(Arrays.asList(saved));
        showDays();
        findViewById(R.id.tv_remembrance_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_remembrance_add).setOnClickListener(v -> addDay());
    }

    @Override
    public void initAnylayerShow() {

    }

    public void addDay() {
        String name = et_name.getText().toString().trim();
        // A name that is empty or only spaces is rejected before anything is stored.
        if (name.isEmpty()) {
            ToastUtil.show(this, "请输入纪念日名称");
            return;
        }
        // DatePicker months count from 0, hence the +1, so month index 2 is written as 03.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", dp_date.getYear(), dp_date.getMonth() + 1, dp_date.getDayOfMonth());
        days.add(new String[]{name, date});
        // Saves the entire list rather than only the new entry, so the stored JSON stays equal to
        // days.
        PreferenceUtil.put("remembrance_days", new Gson().toJson(days));
        et_name.setText("");
        showDays();
    }

    public void showDays() {
        ll_list.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (String[] day : days) {
            // Stays 0 if a stored date fails to parse, so that row reads 就是今天.
            long count = 0;
            try {
                // Both dates are local midnights; rounding absorbs a daylight-saving hour.
                count = Math.round((format.parse(day[1]).getTime() - format.parse(format.format(new Date())).getTime()) / 86400000.0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_remembrance_day, ll_list, false);
            // A positive count lies ahead and a negative count lies in the past, shown without its
            // sign. For example, a date two days ago gives -2 and reads 已经 2 天.
            tv.setText(day[0] + "  " + day[1] + "\n" + (count > 0 ? "还有 " + count + " 天" : count < 0 ? "已经 " + -count + " 天" : "就是今天"));
            ll_list.addView(tv);
        }
    }
}
