package com.raldator.perpetual_calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.haibin.calendarview.Calendar;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The month calendar of PerpetualCalendarActivity: a title with the shown month and buttons for the
 * last and next month, the week-day row, and the month grid drawn by PerpetualCalendarMonthView.
 * Tapping a day stores it as "choose_day" ("yyyy.M.d") and opens PerpetualCalendarLunarActivity.
 */
public class PerpetualCalendarView extends LinearLayout {
    public String security;
    public TextView monthTitleView;
    public PerpetualCalendarMonthView monthView;
    public int year, month;

    public PerpetualCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_perpetual_calendar, this);
        monthTitleView = findViewById(R.id.tv_month_title);
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    /**
     * Must run once after construction; showMonth and the buttons need monthView.
     */
    public void initCalendar() {
        monthView = new PerpetualCalendarMonthView(getContext());
        addView(monthView);
        // The stored day, or today when nothing is stored, is the selected one.
        String[] chooseDay = PreferenceUtil.getString("choose_day", new SimpleDateFormat("yyyy.M.d").format(new Date())).split("\\.");
        // choose_day "2022.8.8" splits into 2022, 8 and 8; months are 1-based, as
        // SimpleDateFormat's M is.
        Calendar selected = new Calendar(Integer.parseInt(chooseDay[0]), Integer.parseInt(chooseDay[1]), Integer.parseInt(chooseDay[2]));
        monthView.setSelectedCalendar(selected);
        showMonth(selected.getYear(), selected.getMonth());
        // January steps back to December of the year before, e.g. 2022/1 gives 2021/12.
        findViewById(R.id.tv_last_month).setOnClickListener(v -> showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1));
        // December steps on to January of the next year, e.g. 2022/12 gives 2023/1.
        findViewById(R.id.tv_next_month).setOnClickListener(v -> showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1));
        monthView.setOnCalendarSelectListener(calendar -> {
            // Stored before the lunar page opens, so that page finds the tapped day.
            PreferenceUtil.put("choose_day", calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay());
            // A tapped day from a neighbouring month turns the grid to that month.
            if (calendar.getMonth() != month) {
                showMonth(calendar.getYear(), calendar.getMonth());
            }
            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), PerpetualCalendarLunarActivity.class), 104);
        });
    }

    public void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // Shown as e.g. "2022年8月".
        monthTitleView.setText(year + "年" + month + "月");
        monthView.setup(year, month);
    }
}
