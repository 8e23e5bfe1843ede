/*
 * Static helpers that turn "yyyy-MM-dd" strings, or the current time, into other date strings for
 * charts: week bounds, month bounds, the previous day, week or month, and week-of-year numbers.
 * Most methods come in pairs. The no-argument form works from the current time. The form that
 * takes a date parses it and, on a ParseException, prints the message to standard output and
 * returns the result of the no-argument counterpart. Week bounds use a Sunday-to-Saturday week,
 * built from the offset given by firstDay or currentWeekdayShift, while week numbers use a
 * calendar with Monday-first weeks of at least seven days. No state is shared: each call builds
 * its own Calendar and SimpleDateFormat in the default time zone.
 */
package com.cynedor.facepass.chart;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * 计算给定日期所在周的起始偏移天数，周日返回1
     */
    static private int firstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so 2 - day gives 0 for Monday, -1
        // for Tuesday and so on down to -5 for Saturday, and Sunday is special-cased to 1. Callers
        // add offset - 1 to reach the week's Sunday and offset + 5 to reach its Saturday.
        return day != Calendar.SUNDAY ? Calendar.MONDAY - day : 1;
    }

    /**
     * Returns the Sunday on or before today: mondayPlus - 1 is -1 on Monday, -6 on Saturday and 0
     * on Sunday, so a Sunday is its own week start.
     */
    public static String getWeekStart() {
        int mondayPlus = currentWeekdayShift();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus - 1);
        Date monday = currentDate.getTime();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(monday);
    }

    /**
     * Same arithmetic as getWeekStart, applied to the parsed date instead of now. For example, a
     * Wednesday has offset -2, so adding -3 days lands on the preceding Sunday.
     */
    public static String getWeekStartOf(String date) {

        String res;
        try {
            Date weekDay = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            int mondayPlus = firstDay(weekDay);
            GregorianCalendar currentDate = new GregorianCalendar();
            currentDate.setTime(weekDay);
            currentDate.add(GregorianCalendar.DATE, mondayPlus - 1);
            Date monday = currentDate.getTime();
            res = new SimpleDateFormat("yyyy-MM-dd").format(monday);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getWeekStart();
        }
        return res;
    }

    /**
     * Returns the Saturday on or after today: mondayPlus + 5 is 5 on Monday, 0 on Saturday and 6
     * on Sunday, so it closes the same Sunday-to-Saturday week that getWeekStart opens.
     */
    public static String getWeekEnd() {
        int mondayPlus = currentWeekdayShift();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 5);
        Date sunday = currentDate.getTime();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(sunday);
    }

    /**
     * Computes the same Sunday as getWeekStartOf. In the fallback, the string passed in comes from
     * getWeekStart in the same "yyyy-MM-dd" pattern, so the recursive parse succeeds and the
     * recursion ends after one level.
     */
    public static String getWeekStartLabel(String date) {
        String res;
        try {
            Date weedDay = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            int mondayplus = firstDay(weedDay);
            GregorianCalendar currentDate = new GregorianCalendar();
            currentDate.setTime(weedDay);
            currentDate.add(GregorianCalendar.DATE, mondayplus - 1);
            Date monday = currentDate.getTime();
            // The result is the week's Sunday shown as "MM月dd日". On a parse failure it falls back
            // to the label of getWeekStart.
            res = new SimpleDateFormat("MM月dd日").format(monday);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getWeekStartLabel(getWeekStart());
        }

        return res;

    }

    /**
     * 获取今天的date
     *
     * @return String时间类型
     */
    public static String getToday() {
        Date d = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * Returns the Saturday of the parsed date's week, found by adding firstDay's offset plus 5: a
     * Sunday moves six days ahead and a Saturday maps to itself. Unparseable input gives
     * getWeekEnd's current Saturday.
     */
    public static String getWeekEndOf(String date) {
        String res;
        try {
            Date weekDay = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            int mondayPlus = firstDay(weekDay);
            GregorianCalendar currentDate = new GregorianCalendar();
            currentDate.setTime(weekDay);
            currentDate.add(GregorianCalendar.DATE, mondayPlus + 5);
            Date sunday = currentDate.getTime();
            res = new SimpleDateFormat("yyyy-MM-dd").format(sunday);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getWeekEnd();
        }

        return res;
    }

    /**
     * 获取当前年份
     *
     * @return String 年
     */
    public static String getCurrentYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    /**
     * Returns the same Saturday as getWeekEndOf, reduced to its day of month with the 日 suffix, so
     * month and year are dropped. The fallback re-enters with getWeekEnd's well-formed string, so
     * it stops after one level.
     */
    public static String getWeekEndDayOf(String date) {
        String res;
        try {
            Date weekDay = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            int mondayPlus = firstDay(weekDay);
            GregorianCalendar currentDate = new GregorianCalendar();
            currentDate.setTime(weekDay);
            currentDate.add(GregorianCalendar.DATE, mondayPlus + 5);
            Date sunday = currentDate.getTime();
            res = new SimpleDateFormat("dd日").format(sunday);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getWeekEndDayOf(getWeekEnd());
        }

        return res;
    }

    /**
     * 获取当前月
     *
     * @return String 月
     */
    public static String getCurrentMonth() {
        return new SimpleDateFormat("MM").format(new Date());
    }

    /**
     * Parsing and re-formatting pads fields to two digits, so a month written as 3 comes back as
     * 03. The default SimpleDateFormat is lenient, so out-of-range fields roll over: month 13
     * becomes January of the next year. DateFormat.parse(String) need not consume the whole text,
     * so trailing characters can be ignored. Unparseable text becomes today's date.
     */
    public static String normalizeDate(String originDate) {
        String finalDate;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(originDate);
            finalDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            finalDate = getToday();
        }
        return finalDate;
    }

    /**
     * 获取前一天的date
     *
     * @return String 类型的date
     */
    public static String getYesterday() {
        // Calendar.add carries across month and year ends, so on the first of a month the result
        // is the last day of the previous month.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //向前推一天
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        //当前时间减一天,即上一天,昨天的时间
        date = calendar.getTime();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        return dft.format(date);
    }

    /**
     * Returns the four-digit year of the parsed date, or the current year when parsing fails.
     */
    public static String getYearOf(String date) {
        String res;

        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            res = new SimpleDateFormat("yyyy").format(d);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getCurrentYear();
        }

        return res;
    }

    /**
     * 获取7天之前的date
     *
     * @return String 类型的date
     */
    public static String getDateOneWeekAgo() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //向前推7天
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        date = calendar.getTime();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        return dft.format(date);
    }

    /*
    * 所在年的月
    * */
    public static String getMonthOf(String date) {
        // Returns the two-digit month, 01 to 12, of the parsed date, or the current month when
        // parsing fails.
        String res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            res = new SimpleDateFormat("MM").format(d);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getCurrentMonth();
        }
        return res;
    }

    /**
     * 获取上一个月的date
     *
     * @return String 类型的date
     */
    public static String getLastMonth() {
        // Calendar.add on MONTH keeps the day of month when the earlier month has it, and
        // otherwise clamps it to that month's last day. For example, the 31st steps back to the
        // 30th of a 30-day month.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //向前推一月
        calendar.add(Calendar.MONTH, -1);
        //当前时间减一月,即上一个月,上个月的时间
        date = calendar.getTime();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        return dft.format(date);
    }

    /**
     * The fallback is the day before today, not the day before the input.
     */
    public static String getPreviousDay(String date) {
        String res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.DATE, -1);
            Date preDay = calendar.getTime();
            res = new SimpleDateFormat("yyyy-MM-dd").format(preDay);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getYesterday();
        }

        return res;
    }

    /**
     * With Monday as the first day and seven minimal days, week 1 is the first full
     * Monday-to-Sunday week of the year. January days before that Monday count in the previous
     * year's last week, so values run from 1 to 52 or 53. A Sunday here belongs to the week that
     * began the Monday before, unlike the Sunday-first weeks of getWeekStart.
     */
    public static String getCurrentWeekOfYear() {
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //设置一周最少的天数
        calendar.setMinimalDaysInFirstWeek(7);
        //获取当前时间是本年中的第几周
        return calendar.get(Calendar.WEEK_OF_YEAR) + "";
    }

    /**
     * Returns the date seven days before the parsed date, on the same weekday; the fallback is
     * seven days before today.
     */
    public static String getPreviousWeekDate(String date) {
        String res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.DATE, -7);
            Date preDay = calendar.getTime();
            res = new SimpleDateFormat("yyyy-MM-dd").format(preDay);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getDateOneWeekAgo();
        }

        return res;
    }

    /**
     * Gives the week number of the instant seven days ago. The shift is done on one calendar, and
     * the Monday-first, seven-minimal-days rules are set only on calendar1, which reads the
     * shifted time. In week 1 this returns the previous year's last week number.
     */
    public static String getPreviousWeekOfYear() {
        //获取完date后需要前移一个星期的时间
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //向前推7天
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        date = calendar.getTime();
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        //设置一周最少的天数
        calendar1.setMinimalDaysInFirstWeek(7);
        calendar1.setTime(date);
        //获取该时间是本年中的第几周
        return calendar1.get(Calendar.WEEK_OF_YEAR) + "";
    }

    /**
     * @Description: 获取前一个月日期
     */
    public static String getPreviousMonthDate(String date) {
        String res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Uses the same clamping as getLastMonth, so stepping back from a 31st into a 30-day
            // month gives the 30th. The fallback is getLastMonth's date.
            calendar.add(Calendar.MONTH, -1);
            Date preDay = calendar.getTime();
            res = new SimpleDateFormat("yyyy-MM-dd").format(preDay);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getLastMonth();
        }

        return res;

    }

    /**
     * @return String 类型的date
     */
    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        /*本月第一天*/
        calendar.add(Calendar.MONTH, 0);
        // Adding zero months on the line above leaves the calendar unchanged; only this set moves
        // it to day 1. The time of day is kept, but the pattern drops it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

    }

    /*
     * 获取所在年的第几周
     * */
    public static String getWeekOfYearOf(String date) {
        String res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = new GregorianCalendar();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setMinimalDaysInFirstWeek(7);
            calendar.setTime(d);
            // Adds one to WEEK_OF_YEAR, so the result is one higher than getCurrentWeekOfYear
            // gives for the same day. The catch branch returns getCurrentWeekOfYear's value, which
            // has no added one.
            res = (calendar.get(Calendar.WEEK_OF_YEAR)+ 1) + "";
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getCurrentWeekOfYear();
        }
        return res;
    }

    /**
     * @return String 类型的date
     */
    public static String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives 28 to 31 for the current month and year, so a leap-year February
        // ends on the 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

    }

    public static String getPreviousWeekOfYearOf(String date) {
        String  res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            Date date1 = calendar.getTime();
            Calendar calendar1 = new GregorianCalendar();
            calendar1.setFirstDayOfWeek(Calendar.MONDAY);
            calendar1.setMinimalDaysInFirstWeek(7);
            calendar1.setTime(date1);
            // Takes the week number of the date seven days before the input and adds one, as
            // getWeekOfYearOf does. Within a single year the result is therefore one less than
            // getWeekOfYearOf of the input.
            res = (calendar1.get(Calendar.WEEK_OF_YEAR) + 1) + "";
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getPreviousWeekOfYear();
        }
        return res;
    }

    /**
     * Gives the same offset as firstDay, taken from the current time: 0 on Monday, -5 on Saturday
     * and 1 on Sunday.
     */
    private static int currentWeekdayShift(){
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day != Calendar.SUNDAY ? Calendar.MONDAY - day : 1;
    }

    public static String getFirstDayOfMonthOf(String date) {
        String res;

        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Adding zero months has no effect; only setting DAY_OF_MONTH to 1 on the next line
            // moves the parsed date to the first of its month.
            calendar.add(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            res =  new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            res = getFirstDayOfMonth();
        }

        return res;
    }

    public static String getLastDayOfMonthOf(String date) {
        String res;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // getActualMaximum is read after setTime, so it reflects the input's month and year:
            // February of a leap year gives the 29th.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            res = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } catch (ParseException e) {

            System.out.println(e.getMessage());
            res = getLastDayOfMonth();
        }
        return res;
    }


}
