// A stand-in for com.haibin.calendarview.Calendar (haibin CalendarView), written for this project from
// the calls of PerpetualCalendarMonthView, SingleMonthView and SingleWeekView: one day cell with its
// lunar text (android.icu.util.ChineseCalendar), festival or solar-term text, scheme and flags.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public class Calendar {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] SOLAR_FESTIVALS = {"0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0501劳动节",
            "0504青年节", "0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆节", "1225圣诞节"};
    private static final String[] LUNAR_FESTIVALS = {"0101春节", "0115元宵", "0505端午", "0707七夕", "0715中元",
            "0815中秋", "0909重阳", "1208腊八"};
    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    // 21st-century constants of the term-day formula: day = floor(Y * 0.2422 + C) - floor(L / 4)
    private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    private final int year;
    private final int month;
    private final int day;
    private String lunar;
    private String festival = "";
    private String scheme;
    private boolean currentDay;
    private boolean currentMonth;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        java.util.Calendar today = java.util.Calendar.getInstance();
        currentDay = year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
        int lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunar = lunarDay == 1 ? (leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月"
                : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十" : DAY_TENS[lunarDay / 10 - (lunarDay % 10 == 0 ? 1 : 0)] + DAY_UNITS[lunarDay % 10];
        String lunarKey = String.format("%02d%02d", lunarMonth, lunarDay);
        String solarKey = String.format("%02d%02d", month, day);
        for (String f : SOLAR_FESTIVALS) {
            if (f.startsWith(solarKey)) {
                festival = f.substring(4);
            }
        }
        for (String f : LUNAR_FESTIVALS) {
            if (!leap && f.startsWith(lunarKey)) {
                festival = f.substring(4);
            }
        }
        chinese.add(ChineseCalendar.DAY_OF_MONTH, 1);
        if (chinese.get(ChineseCalendar.MONTH) == 0 && chinese.get(ChineseCalendar.DAY_OF_MONTH) == 1) {
            festival = "除夕";
        }
        for (int t = (month - 1) * 2; festival.isEmpty() && t < month * 2; t++) {
            int y = year % 100;
            if (day == (int) (y * 0.2422 + TERM_C[t]) - (t < 4 ? y - 1 : y) / 4) {
                festival = TERMS[t];
            }
        }
        if (!festival.isEmpty()) {
            lunar = festival;
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The text shown under the day: the festival or solar term if any, else the lunar day (the month name on day 1). */
    public String getLunar() {
        return lunar;
    }

    /** The festival or solar-term text, "" when the day has none. */
    public String getFestival() {
        return festival;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** The date as "yyyy.M.d", the key of {@link BaseView#setSchemeDate}. */
    @Override
    public String toString() {
        // This stub writes the date as "yyyy.M.d" with no zero padding, so 2024-03-05 gives
        // "2024.3.5". haibin CalendarView's Calendar.toString gives the zero-padded "yyyyMMdd"
        // form, "20240305" for the same day. Scheme maps built for one format therefore find
        // nothing under the other.
        return year + "." + month + "." + day;
    }
}
