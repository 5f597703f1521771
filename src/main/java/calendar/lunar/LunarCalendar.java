/*
 * Converts Gregorian dates to Chinese lunar dates and names them. solarToLunar counts days from
 * 1900-01-31 through the per-year table via getYearDays, getMonthDays and getLeapMonthDays, and
 * leaves in instance fields whether the result falls in a leap month. getFestival reads that flag
 * right after its own solarToLunar call, so the two calls must stay in that order. getLunarDate
 * adds a stem-branch year name, a leap-month check and day naming, and takes the festival from
 * getFestival, which looks up lunar festivals, then solar festivals, then solar terms.
 */
package calendar.lunar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LunarCalendar {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final String[] lunarFestivals = new String[]{"0101 春节", "0115 元宵节", "0505 端午节", "0707 七夕情人节", "0715 中元节", "0730 地藏节", "0802 灶君诞", "0815 中秋节", "0827 先师诞", "0909 重阳节", "1210 腊八节", "1223 小年", "1229 除夕"};
    public static final String[] solarFestivals = new String[]{"0101 元旦节", "0110 中国110宣传日", "0214 情人节", "0308 妇女节", "0312 植树节", "0401 愚人节", "0407 世界卫生日", "0501 劳动节", "0601 儿童节", "0626 国际禁毒日", "0701 建党节", "0801 建军节", "0910 教师节", "1001 国庆节", "1006 老人节", "1220 澳门回归纪念", "1224 平安夜", "1225 圣诞节", "1226 毛泽东诞辰纪念"};
    public static final String[] solarTerms = new String[]{"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明节", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    // Per-year lunar data from 1900: month lengths in bits 15..4, leap month in the low four bits
    public static final long[] lunarInfo = new long[]{19416, 19168, 42352, 21717, 53856, 55632, 21844, 22191, 39632, 21970, 19168, 42422, 42192, 53840, 53845, 46415, 54944, 44450, 38320, 18807, 18815, 42160, 46261, 27216, 27968, 43860, 11119, 38256, 21234, 18800, 25958, 54432, 59984, 27285, 23263, 11104, 34531, 37615, 51415, 51551, 54432, 55462, 46431, 22176, 42420, 9695, 37584, 53938, 43344, 46423, 27808, 46416, 21333, 19887, 42416, 17779, 21183, 43432, 59728, 27296, 44710, 43856, 19296, 43748, 42352, 21088, 62051, 55632, 23383, 22176, 38608, 19925, 19152, 42192, 54484, 53840, 54616, 46400, 46752, 38310, 38335, 18864, 43380, 42160, 45690, 27216, 27968, 44870, 43872, 38256, 19189, 18800, 25776, 29859, 59984, 27480, 23232, 43872, 38613, 37600, 51552, 55636, 54432, 55888, 30034, 22176, 43959, 9680, 37584, 51893, 43344, 46240, 47780, 44368, 21977, 19360, 42416, 20854, 21183, 43312, 31060, 27296, 44368, 23378, 19296, 42726, 42208, 53856, 60005, 54576, 23200, 30371, 38608, 19195, 19152, 42192, 53430, 53855, 54560, 56645, 46496, 22224, 21938, 18864, 42359, 42160, 43600, 45653, 27951, 44448, 19299, 37759, 18936, 18800, 25776, 26790, 59999, 27424, 42692, 43759, 37600, 53987, 51552, 54615, 54432, 55888, 23893, 22176, 42704, 21972, 21200, 43448, 43344, 46240, 46758, 44368, 21920, 43940, 42416, 21168, 45683, 26928, 29495, 27296, 44368, 19285, 19311, 42352, 21732, 53856, 59752, 54560, 55968, 27302, 22239, 19168, 43476, 42192, 53584, 62034, 54560};
    public static final String[] monthNames = new String[]{"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "腊"};
    public static final String[] heavenlyStems = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] earthlyBranches = new String[]{"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static String[] holidays2022 = new String[]{"2022.1.1", "2022.1.2", "2022.1.3", "2022.1.31", "2022.2.1", "2022.2.2", "2022.2.3", "2022.2.4", "2022.2.5", "2022.2.6", "2022.4.3", "2022.4.4", "2022.4.5", "2022.4.30", "2022.5.1", "2022.5.2", "2022.5.3", "2022.5.4", "2022.6.3", "2022.6.4", "2022.6.5", "2022.9.10", "2022.9.11", "2022.9.12", "2022.10.1", "2022.10.2", "2022.10.3", "2022.10.4", "2022.10.5", "2022.10.6", "2022.10.7"};
    /**
     * Leap month number of the year found by the latest solarToLunar call, or 0 when that year has
     * none.
     */
    public int leapMonthIndex = 0;
    /**
     * True when the latest solarToLunar result lies in the repeated leap month rather than in the
     * ordinary month with the same number.
     */
    public boolean leapPending;

    public String getFestival(int year, int month, int day) {
        int lunarDate = solarToLunar(year, month, day);
        // Unpacks the packed date: 20240815 gives year 2024, month 815 / 100 = 8, and day 20240815
        // − 20240000 − 800 = 15.
        int lunarYear = lunarDate / 10000;
        int lunarMonth = (lunarDate % 10000) / 100;
        int lunarDay = (lunarDate - (lunarYear * 10000)) - (lunarMonth * 100);
        int i = 0;
        while (i < lunarFestivals.length) {
            String key = lunarFestivals[i].split(" ")[0];
            String name = lunarFestivals[i].split(" ")[1];
            // Keys are zero-padded MMDD, so lunar month 8 day 15 becomes "0815" and matches the
            // key of that entry.
            String monthStr = lunarMonth + "";
            String dayStr = lunarDay + "";
            if (lunarMonth < 10) {
                monthStr = "0" + lunarMonth;
            }
            if (lunarDay < 10) {
                dayStr = "0" + lunarDay;
            }
            // A leap month does not keep the festivals of the month it repeats.
            if (!leapPending && key.trim().equals((monthStr + dayStr).trim())) {
                return name;
            }
            i++;
        }
        int j = 0;
        while (j < solarFestivals.length) {
            // A festival not yet kept in the given year is skipped.
            if (!((j != solarFestivals.length || year >= 1893) && ((j + 3 != solarFestivals.length || year >= 1999) && ((j + 6 != solarFestivals.length || year >= 1942) && ((j + 10 != solarFestivals.length || year >= 1949) && ((j != 19 || year >= 1921) && ((j != 20 || year >= 1933) && (j != 22 || year >= 1976)))))))) {
                j++;
                continue;
            }
            String key = solarFestivals[j].split(" ")[0];
            String name = solarFestivals[j].split(" ")[1];
            String monthStr = month + "";
            String dayStr = day + "";
            if (month < 10) {
                monthStr = "0" + month;
            }
            if (day < 10) {
                dayStr = "0" + day;
            }
            if (key.trim().equals((monthStr + dayStr).trim())) {
                return name;
            }
            j++;
        }
        int termIndex = (month - 1) * 2;
        // Each solar month holds two terms, indices 2(m−1) and 2(m−1)+1, and their days are packed
        // as first * 100 + second. Days 5 and 20 give 520, which is read back as 520 / 100 = 5 and
        // 520 % 100 = 20.
        int solarTermDay = (getSolarTermDay(year, termIndex) * 100) + getSolarTermDay(year, termIndex + 1);
        if (day == solarTermDay / 100) {
            return solarTerms[termIndex];
        }
        // A day that matches neither term yields an empty string.
        return day == solarTermDay % 100 ? solarTerms[termIndex + 1] : "";
    }

    // Day of the month on which the given solar term (0-23) falls in the given year
    public final int getSolarTermDay(int year, int termIndex) {
        Calendar instance = Calendar.getInstance();
        instance.set(1900, 0, 6, 2, 5, 0);
        long time = instance.getTime().getTime();
        // Starts from a fixed local instant and adds (year − 1900) times a fixed millisecond year
        // length, plus the term's minute offset from the table times 60000. The result is then
        // read as a calendar date.
        instance.setTime(new Date((long) (((year - 1900) * 3.15569259747E10) + (((long) new int[]{0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758}[termIndex]) * 60000) + time)));
        // Read in the default time zone.
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    public String[] getLunarDate(int year, int month, int day) {
        String leapPrefix;
        int cycleIndex;
        String[] result = new String[6];
        int lunarDate = solarToLunar(year, month, day);
        int lunarYear = lunarDate / 10000;
        int lunarMonth = (lunarDate % 10000) / 100;
        int lunarDay = (lunarDate - (lunarYear * 10000)) - (lunarMonth * 100);
        // The stem-branch index counts from 1900 plus 36: for 1900, index 36 gives
        // heavenlyStems[36 % 10] = 庚 and earthlyBranches[36 % 12] = 子.
        int yearOffset = (year - 1900) + 36;
        int solarTermDay = getSolarTermDay(year, 2);
        // The stem-branch year changes on the day of solar term 2 in February, not at the lunar
        // new year, so earlier dates use the previous index.
        if (month > 2 || (month == 2 && day >= solarTermDay)) {
            cycleIndex = yearOffset;
        } else {
            cycleIndex = yearOffset - 1;
        }
        StringBuilder yearBuilder = new StringBuilder().append(heavenlyStems[cycleIndex % 10] + earthlyBranches[cycleIndex % 12]);
        yearBuilder.append("年");
        String yearName = yearBuilder.toString();
        // Rebuilds a Gregorian date from the lunar result. It adds whole lunar years since 1900
        // (leap months included) and the ordinary months before lunarMonth. The leap month's days
        // are added only when that month comes before lunarMonth.
        int yearCount = lunarYear - 1900;
        int days = 0;
        for (int y = 0; y < yearCount; y++) {
            days += getYearDays(y + 1900);
        }
        for (int m = 1; m < lunarMonth; m++) {
            days += getMonthDays(lunarYear, m);
        }
        int totalDays = days + (getLeapMonth(lunarYear) != 0 && lunarMonth > getLeapMonth(lunarYear) ? getLeapMonthDays(lunarYear) : 0);
        int offset = (lunarDay + totalDays) - 1;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, 1900);
        instance.set(Calendar.MONTH, Calendar.JANUARY);
        instance.set(Calendar.DAY_OF_MONTH, 31);
        instance.add(Calendar.DAY_OF_MONTH, offset);
        // The rebuilt date leaves out the leap month, so it differs from the input exactly when the
        // input lies in the leap month; that date gets the 闰 prefix.
        if (instance.get(Calendar.MONTH) + 1 != month || instance.get(Calendar.DAY_OF_MONTH) != day) {
            leapPrefix = "闰";
        } else {
            leapPrefix = "";
        }
        String monthName = leapPrefix + monthNames[(lunarMonth - 1) % 12] + "月";
        String[] dayTens = {"初", "十", "廿", "卅"};
        String[] dayUnits = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        String dayName;
        // The tens-plus-units rule would give 十十 for day 20 and 廿十 for day 30, so those two are
        // named directly. Otherwise day 1 becomes 初一, day 11 becomes 十一 and day 21 becomes 廿一.
        if (lunarDay == 20 || lunarDay == 30) {
            if (lunarDay == 20) {
                dayName = "二十";
            } else {
                dayName = "三十";
            }
        } else {
            int n = lunarDay - 1;
            dayName = dayTens[n / 10] + dayUnits[n % 10];
        }
        String festival = getFestival(year, month, day);
        // Slots are: month name, day name, festival or empty string, lunar year digits,
        // stem-branch year name, and the day name again.
        result[0] = monthName;
        result[1] = dayName;
        result[2] = festival;
        result[3] = String.valueOf(lunarYear);
        result[4] = yearName;
        result[5] = dayName;
        return result;
    }

    public int getYearDays(int year) {
        // A year starts at 12 months of 29 days (348). Each set bit among the twelve masks from
        // 32768 down to 16 adds one day, and the leap month's length is added last.
        int days = 348;
        int mask = 32768;
        while (mask > 8) {
            if ((lunarInfo[year - 1900] & mask) != 0) {
                days++;
            }
            mask >>= 1;
        }
        return getLeapMonthDays(year) + days;
    }

    // Returns the lunar date packed as year * 10000 + month * 100 + day
    public int solarToLunar(int year, int month, int day) {
        int lunarMonth = 1;
        int monthDays = 0;
        Date date = null;
        Date baseDate = null;
        try {
            // Days are counted from 1900-01-31; the difference is rounded to whole days, since
            // daylight saving and old local-time offsets shift it by minutes or an hour.
            baseDate = dateFormat.parse(1900 + "年" + 1 + "月" + 31 + "日");
            date = dateFormat.parse(year + "年" + month + "月" + day + "日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int lastYearDays = 0;
        int daysLeft = (int) Math.round((date.getTime() - baseDate.getTime()) / 86400000.0);
        int lunarYear = 1900;
        // Subtracts whole lunar years until the count reaches zero or below, or the year reaches
        // 2100. For 1900-02-01 the count of 1 falls below zero after 1900's length, so the step
        // below restores it to 1 and sets the year back to 1900.
        while (lunarYear < 2100 && daysLeft > 0) {
            int yearDays = getYearDays(lunarYear);
            daysLeft -= yearDays;
            lunarYear++;
            lastYearDays = yearDays;
        }
        if (daysLeft < 0) {
            int yearDays = lastYearDays;
            daysLeft += yearDays;
            lunarYear--;
            lastYearDays = yearDays;
        }
        // Each call resets both leap fields, so they describe only the latest conversion.
        this.leapMonthIndex = getLeapMonth(lunarYear);
        this.leapPending = false;
        // Walks the months and inserts the leap month right after its ordinary month. On reaching
        // month leap+1 the counter steps back, the leap length is used and leapPending is set. The
        // next ordinary month clears the flag, so it stays set only while the leap month is
        // current.
        while (lunarMonth < 13 && daysLeft > 0) {
            if (this.leapMonthIndex > 0 && lunarMonth == this.leapMonthIndex + 1 && !this.leapPending) {
                lunarMonth--;
                this.leapPending = true;
                monthDays = getLeapMonthDays(lunarYear);
            } else {
                monthDays = getMonthDays(lunarYear, lunarMonth);
            }
            if (this.leapPending && lunarMonth == this.leapMonthIndex + 1) {
                this.leapPending = false;
            }
            daysLeft -= monthDays;
            lunarMonth++;
        }
        // An exact zero at month leap+1 falls on a month boundary. If the leap month was just used
        // up, the date is the first day of the next ordinary month. Otherwise it is the first day
        // of the leap month, so the counter steps back and the flag is set.
        if (daysLeft == 0 && this.leapMonthIndex > 0 && lunarMonth == this.leapMonthIndex + 1) {
            if (this.leapPending) {
                this.leapPending = false;
            } else {
                this.leapPending = true;
                lunarMonth--;
            }
        }
        // A negative count means the last month was overshot, and adding its length back gives the
        // zero-based day. For example, a remaining 1 and a 29-day first month give −28, which is
        // restored to 1 in month 1 and returned as day 2.
        if (daysLeft < 0) {
            daysLeft += monthDays;
            lunarMonth--;
        }
        // daysLeft is the zero-based day within the month, hence the +1.
        return (lunarYear * 10000) + (lunarMonth * 100) + (daysLeft + 1);
    }

    /**
     * Expects yyyy-MM-dd. Sunday gives 星期天, and every other day appends its numeral to 星期, so a
     * Wednesday gives 星期三.
     */
    public static String getWeekday(String date) {
        String result;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the current date is used.
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            result = "星期天";
        } else {
            result = "星期";
        }
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            result = result + "一";
        }
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            result = result + "二";
        }
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            result = result + "三";
        }
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            result = result + "四";
        }
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            result = result + "五";
        }
        if (instance.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return result + "六";
        }
        return result;
    }

    public static int getLeapMonth(int year) {
        // The low four bits hold the leap month number; the value 15 counts as no leap month, the
        // same as 0.
        long bits = lunarInfo[year - 1900] & 15;
        return (int) (bits == 15 ? 0 : bits);
    }

    public int getLeapMonthDays(int year) {
        if (getLeapMonth(year) == 0) {
            return 0;
        }
        // A leap month has 30 days when the low four bits of the following year's entry are
        // nonzero, otherwise 29, so that following entry must exist.
        return (lunarInfo[year - 1899] & 15) != 0 ? 30 : 29;
    }

    public int getMonthDays(int year, int month) {
        // Month 1 tests 65536 >> 1 = 32768 and month 12 tests 16. A set bit means 30 days and a
        // clear bit means 29. Leap months are not covered here.
        return (((long) (65536 >> month)) & lunarInfo[year - 1900]) == 0 ? 29 : 30;
    }

    public static String digitsToChinese(String digits) {
        String result = "";
        for (int i = 0; i < digits.length(); i++) {
            // Each character must be one decimal digit and is mapped on its own, so "2024" becomes
            // 二零二四. A non-digit makes Integer.parseInt throw NumberFormatException.
            result = result + new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"}[Integer.parseInt(digits.substring(i, i + 1))];
        }
        return result;
    }
}
