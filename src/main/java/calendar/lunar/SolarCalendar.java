package calendar.lunar;

public class SolarCalendar {

    /**
     * The lunar date of a solar (Gregorian) day as cyclic year, lunar month and lunar day, e.g.
     * 2022, 8, 8 gives "壬寅年七月十一".
     */
    public static String getLunarDateText(int year, int month, int day) {
        // month is 1-based, so 8 is August.
        String[] lunarDate = new LunarCalendar().getLunarDate(year, month, day);
        // The parts are joined without separators: index 4 first, then 0, then 1.
        return lunarDate[4] + lunarDate[0] + lunarDate[1];
    }
}
