/*
 * Opens the calendar screen and hands it a "security" string. startActivity packs the string as an
 * extra. initBaseView styles the status bar, passes the extra to the PerpetualCalendarView and
 * then calls initCalendar. The screen finishes itself when a child screen returns result code 104.
 */
package com.raldator.perpetual_calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import common.statusbar.StatusBarUtil;

public class PerpetualCalendarActivity extends BFYBaseActivity {

    public PerpetualCalendarView calendarView;
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, PerpetualCalendarActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_perpetual_calendar;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        StatusBarUtil.applyTo(getWindow());
        calendarView = findViewById(R.id.pcv_calendar);
        // The value is set before initCalendar runs; getStringExtra yields null if the screen was
        // started without it.
        calendarView.setSecurity(getIntent().getStringExtra("security"));
        calendarView.initCalendar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 is the result PerpetualCalendarLunarActivity's back button sets, so leaving that
        // screen this way also closes this one.
        if (resultCode == 104) {
            finish();
        }
    }

    @Override
    public void initAnylayerShow() {

    }
}
