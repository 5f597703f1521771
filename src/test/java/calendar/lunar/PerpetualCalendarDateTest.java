package calendar.lunar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class PerpetualCalendarDateTest {

    @Test
    public void lunarDateTextGivesCyclicYearLunarMonthAndDay() {
        // Days up to 10 take 初, day 20 is 二十, days after 20 take 廿, and day 30 is 三十.
        assertEquals("壬寅年七月十一", SolarCalendar.getLunarDateText(2022, 8, 8));
        assertEquals("壬寅年七月二十", SolarCalendar.getLunarDateText(2022, 8, 17));
        assertEquals("壬寅年八月三十", SolarCalendar.getLunarDateText(2022, 9, 25));
        // A leap month is written with 闰 before its name.
        assertEquals("癸卯年闰二月初一", SolarCalendar.getLunarDateText(2023, 3, 22));
        // 二月初十 fell on 03-01 of the same Gregorian month
        assertEquals("癸卯年闰二月初十", SolarCalendar.getLunarDateText(2023, 3, 31));
        // The cyclic year turns at 立春 (2022-02-04), not at the lunar new year.
        assertEquals("辛丑年腊月廿九", SolarCalendar.getLunarDateText(2022, 1, 31));
        // Still 辛丑, one day before 立春, even though the lunar month is already 正月.
        assertEquals("辛丑年正月初三", SolarCalendar.getLunarDateText(2022, 2, 3));
        assertEquals("壬寅年正月初四", SolarCalendar.getLunarDateText(2022, 2, 4));
    }

    @Test
    public void lunarDateIsTheSameInAZoneWithDaylightSaving() {
        // Both the default zone and dateFormat's own zone are switched, and restored in finally so
        // other tests keep theirs.
        TimeZone zone = TimeZone.getDefault();
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        try {
            // After the March switch, millisecond differences between dates fall an hour short of
            // whole days. The date must still land on 初五.
            TimeZone.setDefault(newYork);
            LunarCalendar.dateFormat.setTimeZone(newYork);
            assertEquals("壬寅年三月初五", SolarCalendar.getLunarDateText(2022, 4, 5));
            assertEquals("清明节", new LunarCalendar().getFestival(2022, 4, 5));
        } finally {
            TimeZone.setDefault(zone);
            LunarCalendar.dateFormat.setTimeZone(zone);
        }
    }

    @Test
    public void festivalIsLunarFirstThenSolarThenSolarTerm() {
        LunarCalendar calendar = new LunarCalendar();
        assertEquals("中秋节", calendar.getFestival(2022, 9, 10));
        // 除夕 is the last day of the year, here 腊月廿九 because that 腊月 has 29 days.
        assertEquals("除夕", calendar.getFestival(2022, 1, 31));
        assertEquals("国庆节", calendar.getFestival(2022, 10, 1));
        assertEquals("劳动节", calendar.getFestival(2022, 5, 1));
        // A solar term is found when no festival falls on that day.
        assertEquals("立春", calendar.getFestival(2022, 2, 4));
        assertEquals("立秋", calendar.getFestival(2022, 8, 7));
        assertEquals("冬至", calendar.getFestival(2022, 12, 22));
        // When nothing falls on the date, the result is the empty string, not null.
        assertEquals("", calendar.getFestival(2022, 8, 8));
        assertEquals("", calendar.getFestival(2022, 4, 4));
        // before 1999 one festival is skipped, the later ones are still found
        assertEquals("圣诞节", calendar.getFestival(1990, 12, 25));
        // 端午 is kept in the fifth month of 2009, not again on 初五 of the leap fifth month
        assertEquals("端午节", calendar.getFestival(2009, 5, 28));
        assertEquals("", calendar.getFestival(2009, 6, 27));
    }
}
