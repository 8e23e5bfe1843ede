// Stand-in for the app's backend (not part of the app): salesDataAppAction (sales entered per shop and
// day) and the reports, all computed from the captures and sales the store holds: customer flow
// (daily, weekly, monthly), week/month analysis and the shop ranking.
package server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

final class ReportHandlers {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

    private ReportHandlers() {
    }

    static void register(Map<String, Server.Action> m) {
        m.put("salesDataAppAction!addSnapData.action", ReportHandlers::addSnap);
        m.put("salesDataAppAction!findSnapDataByAreacodeAndDate.action", ReportHandlers::findSnap);
        m.put("customersReportAppAction!customersDailyReport.action", ReportHandlers::daily);
        m.put("customersReportAppAction!customersWeekReport.action", ReportHandlers::weekly);
        m.put("customersReportAppAction!customersMonthReport.action", ReportHandlers::monthly);
        m.put("salesAnalysisReportAppAction!weekData.action", ReportHandlers::weekData);
        m.put("salesAnalysisReportAppAction!monthData.action", ReportHandlers::monthData);
        m.put("salesShopTopReportAppAction!salesShopTopDailyReport.action", r -> shopTop(r, date(r, "date"), date(r, "date")));
        m.put("salesShopTopReportAppAction!salesShopTopWeekReport.action", r -> shopTop(r, sunday(date(r, "date")), sunday(date(r, "date")).plusDays(6)));
        m.put("salesShopTopReportAppAction!salesShopTopMonthReport.action", r -> shopTop(r, date(r, "date").withDayOfMonth(1),
                date(r, "date").with(TemporalAdjusters.lastDayOfMonth())));
    }

    /** Counts over some shops and a time window: captures by gender and age band, VIP visits, sales. */
    static final class Tally {
        final int[] male = new int[5], female = new int[5];
        int enters, vips, trans, viptrans;
        double sales, vipsales;

        void add(Store.Capture c) {
            enters++;
            if (!c.personCode.isEmpty()) vips++;
            int band = Math.max(1, Math.min(5, c.age)) - 1;
            if ("f".equalsIgnoreCase(c.gender)) female[band]++; else male[band]++;
        }

        void add(Store.Sale s) {
            trans += s.trans;
            viptrans += s.vipTrans;
            sales += s.sales;
            vipsales += s.vipSales;
        }

        /** A customer report row. */
        Map<String, Object> row(String time) {
            Map<String, Object> m = Json.obj("time", time);
            for (int i = 0; i < 5; i++) m.put("malesage" + (i + 1), male[i]);
            for (int i = 0; i < 5; i++) m.put("femalesage" + (i + 1), female[i]);
            m.put("vips", vips);
            m.put("enters", enters);
            return m;
        }

        Map<String, Object> analysis() {
            return Json.obj("enters", enters, "vips", vips, "trans", trans, "viptrans", viptrans, "sales", round(sales), "vipsales", round(vipsales));
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static LocalDate date(Json.Req r, String name) throws Json.Fail {
        try {
            return LocalDate.parse(r.need(name).trim());
        } catch (java.time.format.DateTimeParseException e) {
            throw new Json.Fail("日期格式错误: " + name);
        }
    }

    private static LocalDate sunday(LocalDate d) {
        return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    }

    /** Captures and sales of the shops within the days [from, to]; with hour ("HH"), only that hour's captures. */
    private static Tally tally(Store s, List<String> shops, LocalDate from, LocalDate to, String hour) {
        Tally t = new Tally();
        String a = from.toString(), b = to.toString();
        for (Store.Capture c : s.captures) {
            if (c.imageTime.length() < 13 || !shops.contains(c.areacode)) continue;
            String day = c.imageTime.substring(0, 10);
            if (day.compareTo(a) >= 0 && day.compareTo(b) <= 0 && (hour == null || c.imageTime.startsWith(hour, 11))) t.add(c);
        }
        if (hour == null) {
            for (Store.Sale x : s.sales) {
                if (shops.contains(x.areacode) && x.date.compareTo(a) >= 0 && x.date.compareTo(b) <= 0) t.add(x);
            }
        }
        return t;
    }

    private static Tally tally(Store s, List<String> shops, LocalDate from, LocalDate to) {
        return tally(s, shops, from, to, null);
    }

    /** customer rows, plus the lastOrdinary* totals of the comparison window [lastFrom, lastTo]. */
    private static Map<String, Object> customers(Json.Req r, List<String> shops, List<Object> rows, LocalDate lastFrom, LocalDate lastTo) {
        Tally last = tally(r.store, shops, lastFrom, lastTo);
        Map<String, Object> m = Json.obj("customer", rows, "lastOrdinaryVips", last.vips);
        for (int i = 0; i < 5; i++) m.put("lastOrdinaryMalesage" + (i + 1), last.male[i]);
        for (int i = 0; i < 5; i++) m.put("lastOrdinaryFemalesage" + (i + 1), last.female[i]);
        return m;
    }

    // ---- customer flow

    /** 24 rows, one per hour of date ("HH:00"); compared with the whole of lastDate. */
    private static Object daily(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        LocalDate day = date(r, "date");
        LocalDate last = r.p("lastDate").isEmpty() ? day.minusDays(1) : date(r, "lastDate");
        List<Object> rows = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            String hour = String.format(Locale.ROOT, "%02d", h);
            rows.add(tally(r.store, shops, day, day, hour).row(hour + ":00"));
        }
        return customers(r, shops, rows, last, last);
    }

    /** One row per day ("MM-dd") of [startDate, endDate]; compared with the week before. */
    private static Object weekly(Json.Req r) throws Json.Fail {
        LocalDate from = date(r, "startDate"), to = date(r, "endDate");
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        return customers(r, shops, dayRows(r, shops, from, to), from.minusDays(7), to.minusDays(7));
    }

    /** One row per day of [startDate, endDate]; compared with month lastMonth of lastYear. */
    private static Object monthly(Json.Req r) throws Json.Fail {
        LocalDate from = date(r, "startDate"), to = date(r, "endDate");
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        LocalDate last = from.minusMonths(1).withDayOfMonth(1);
        if (r.num("lastYear") > 0 && r.num("lastMonth") >= 1 && r.num("lastMonth") <= 12) last = LocalDate.of(r.num("lastYear"), r.num("lastMonth"), 1);
        return customers(r, shops, dayRows(r, shops, from, to), last, last.with(TemporalAdjusters.lastDayOfMonth()));
    }

    private static List<Object> dayRows(Json.Req r, List<String> shops, LocalDate from, LocalDate to) {
        List<Object> rows = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && rows.size() < 62; d = d.plusDays(1)) {
            rows.add(tally(r.store, shops, d, d).row(d.format(MONTH_DAY)));
        }
        return rows;
    }

    // ---- analysis

    /** The Sunday-Saturday week of date, one entry per day keyed 日 一 ... 六. */
    private static Object weekData(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        LocalDate sun = sunday(date(r, "date"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) m.put(WEEKDAYS[i], tally(r.store, shops, sun.plusDays(i), sun.plusDays(i)).analysis());
        return m;
    }

    /** The days of date's month grouped by the app's week number (Monday first, full first week, +1). */
    private static Object monthData(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        LocalDate first = date(r, "date").withDayOfMonth(1), end = first.with(TemporalAdjusters.lastDayOfMonth());
        Map<String, LocalDate[]> weeks = new LinkedHashMap<>();
        for (LocalDate d = first; !d.isAfter(end); d = d.plusDays(1)) {
            LocalDate day = d;
            weeks.computeIfAbsent(String.valueOf(weekOfYear(d)), k -> new LocalDate[] {day, day})[1] = d;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        weeks.forEach((week, range) -> m.put(week, tally(r.store, shops, range[0], range[1]).analysis()));
        return m;
    }

    private static int weekOfYear(LocalDate d) {
        GregorianCalendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(GregorianCalendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.clear();
        c.set(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        return c.get(GregorianCalendar.WEEK_OF_YEAR) + 1;
    }

    // ---- shop ranking

    /**
     * One item per shop of the brand (narrowed by province and city) over [from, to]; the five best
     * and three last by each measure; myData is the caller's own shop when the caller has exactly one.
     */
    private static Object shopTop(Json.Req r, LocalDate from, LocalDate to) throws Json.Fail {
        String brand = r.store.brandOf(r.need("areacode"));
        Store.EmployeeType role = AreaHandlers.role(r, brand);
        List<Store.Area> shops = AreaHandlers.inRegion(r, r.store.shopsOf(brand));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Area shop : shops) {
            List<String> one = new ArrayList<>();
            one.add(shop.areacode);
            Tally t = tally(r.store, one, from, to);
            items.add(Json.obj("areaName", shop.areaname, "areacode", shop.areacode, "enters", t.enters, "vips", t.vips,
                    "trans", t.trans, "viptrans", t.viptrans, "sales", round(t.sales), "vipsales", round(t.vipsales),
                    "avgPer", ratio(t.sales, t.trans), "avgVipPer", ratio(t.vipsales, t.viptrans),
                    "avgRate", ratio(t.trans, t.enters), "avgVipRate", ratio(t.viptrans, t.vips)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] measures = {{"vips", "enters", "myVipsCount"}, {"avgPer", "avgPer", "myPerCount"},
                {"avgRate", "avgRate", "myRateCount"}, {"sumSales", "sales", "mySalesCount"}};
        Store.Employee me = r.store.employee(r.user.phoneNo, brand);
        String myShop = me != null && me.shops.size() == 1 && !me.shops.get(0).equals(brand)
                && !Store.BRAND_ADMIN.equals(role.employeeType) ? me.shops.get(0) : null;
        Map<String, Object> mine = null;
        for (String[] k : measures) {
            ToDoubleFunction<Map<String, Object>> f = x -> ((Number) x.get(k[1])).doubleValue();
            List<Map<String, Object>> sorted = new ArrayList<>(items);
            sorted.sort(Comparator.comparingDouble(f).reversed());
            m.put(k[0] + "Top5Data", new ArrayList<>(sorted.subList(0, Math.min(5, sorted.size()))));
            m.put(k[0] + "Later3Data", new ArrayList<>(sorted.subList(Math.max(0, sorted.size() - 3), sorted.size())));
            for (int i = 0; i < sorted.size(); i++) sorted.get(i).put(k[2], i + 1);
            if (myShop != null) {
                for (Map<String, Object> x : sorted) if (myShop.equals(x.get("areacode"))) mine = x;
            }
        }
        if (mine != null) m.put("myData", mine);
        return m;
    }

    private static double ratio(double a, double b) {
        return b == 0 ? 0 : Math.round(a / b * 10000) / 10000.0;
    }

    // ---- sales entry

    private static Object addSnap(Json.Req r) throws Json.Fail {
        Store.Area shop = AreaHandlers.shop(r, r.need("areacode"));
        AreaHandlers.role(r, shop.parentcode);
        String day = date(r, "date").toString();
        Store.Sale s = r.store.sale(shop.areacode, day);
        if (s == null) {
            s = new Store.Sale();
            s.areacode = shop.areacode;
            s.date = day;
            r.store.sales.add(s);
        }
        s.trans = r.num("trans");
        s.sales = r.dec("sales");
        s.vipTrans = r.num("vipTrans");
        s.vipSales = r.dec("vipSales");
        return null;
    }

    /** The entry of the shop and day; empty strings and isImport "0" when none was made. */
    private static Object findSnap(Json.Req r) throws Json.Fail {
        Store.Sale s = r.store.sale(r.need("areacode"), date(r, "date").toString());
        if (s == null) return Json.obj("trans", "", "sales", "", "vipTrans", "", "vipSales", "", "isImport", "0");
        return Json.obj("trans", String.valueOf(s.trans), "sales", String.format(Locale.ROOT, "%.2f", s.sales),
                "vipTrans", String.valueOf(s.vipTrans), "vipSales", String.format(Locale.ROOT, "%.2f", s.vipSales), "isImport", "1");
    }
}
