// Stand-in for the app's backend (not part of the app): areaAppAction (brands, shops, province/city)
// and employeeAppAction (employee types, employees, join requests), plus the scope and permission rules.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class AreaHandlers {
    private AreaHandlers() {
    }

    static void register(Map<String, Server.Action> m) {
        m.put("areaAppAction!brandList.action", AreaHandlers::brandList);
        m.put("areaAppAction!addBrand.action", AreaHandlers::addBrand);
        m.put("areaAppAction!shopList.action", AreaHandlers::shopList);
        m.put("areaAppAction!provinceAndCity.action", AreaHandlers::provinceAndCity);
        m.put("areaAppAction!addShop.action", AreaHandlers::addShop);
        m.put("areaAppAction!editShop.action", AreaHandlers::editShop);
        m.put("areaAppAction!deleteShop.action", AreaHandlers::deleteShop);
        m.put("employeeAppAction!employeeTypeList.action", r -> Json.list(r.store.employeeTypes.stream()
                .map(t -> Json.obj("employeeTypeId", t.employeeTypeId, "employeeType", t.employeeType)).collect(Collectors.toList())));
        m.put("employeeAppAction!employeeList.action", AreaHandlers::employeeList);
        m.put("employeeAppAction!addEmployee.action", AreaHandlers::addEmployee);
        m.put("employeeAppAction!editEmployee.action", AreaHandlers::editEmployee);
        m.put("employeeAppAction!deleteEmployee.action", AreaHandlers::deleteEmployee);
        m.put("employeeAppAction!approvalList.action", AreaHandlers::approvalList);
        m.put("employeeAppAction!approvalPass.action", AreaHandlers::approvalPass);
        m.put("employeeAppAction!approvalRefuse1.action", AreaHandlers::approvalRefuse);
    }

    // ---- rules shared by the handlers

    /**
     * The shops a read covers: the shop itself for a shop code; for a brand code the caller's visible
     * shops of it, narrowed by the province and city names when sent.
     */
    static List<Store.Area> scope(Json.Req r) throws Json.Fail {
        Store.Area a = r.store.area(r.need("areacode"));
        if (a == null) throw new Json.Fail("区域不存在");
        if (r.store.isShop(a)) {
            if (!codes(r.store.visibleShops(r.user.phoneNo, a.parentcode)).contains(a.areacode)) throw new Json.Fail("没有该门店的权限");
            List<Store.Area> one = new ArrayList<>();
            one.add(a);
            return one;
        }
        return inRegion(r, r.store.visibleShops(r.user.phoneNo, a.areacode));
    }

    static List<Store.Area> inRegion(Json.Req r, List<Store.Area> shops) {
        String province = r.p("province"), city = r.p("city");
        return shops.stream().filter(s -> (province.isEmpty() || province.equals(s.province)) && (city.isEmpty() || city.equals(s.city)))
                .collect(Collectors.toList());
    }

    static List<String> codes(List<Store.Area> shops) {
        return shops.stream().map(s -> s.areacode).collect(Collectors.toList());
    }

    /** The caller's employee type in the brand; fails when the caller has no role there. */
    static Store.EmployeeType role(Json.Req r, String brand) throws Json.Fail {
        Store.Employee e = r.store.employee(r.user.phoneNo, brand);
        Store.EmployeeType t = e == null ? null : r.store.type(e.employeeTypeId);
        if (t == null) throw new Json.Fail("您不是该品牌的员工");
        return t;
    }

    /** Fails unless the caller's type in the brand has the flag ("addshop", "editshop", ...) set. */
    static void allow(Json.Req r, String brand, String flag) throws Json.Fail {
        Store.EmployeeType t = role(r, brand);
        String v;
        switch (flag) {
            case "addshop": v = t.addshop; break;
            case "editshop": v = t.editshop; break;
            case "addequipment": v = t.addequipment; break;
            case "deleteequipment": v = t.deleteequipment; break;
            default: v = t.replaceequipment; break;
        }
        if (!"1".equals(v)) throw new Json.Fail("没有权限");
    }

    static Store.Area shop(Json.Req r, String code) throws Json.Fail {
        Store.Area a = r.store.area(code);
        if (!r.store.isShop(a)) throw new Json.Fail("门店不存在");
        return a;
    }

    static Map<String, Object> shop(Store.Area a) {
        return Json.obj("areacode", a.areacode, "areaname", a.areaname, "address", a.address,
                "province", a.province, "city", a.city, "pushId", a.areacode);
    }

    // ---- areaAppAction

    private static Object brandList(Json.Req r) {
        List<Object> brands = r.store.areas.stream()
                .filter(a -> a.parentcode.isEmpty() && r.store.employee(r.user.phoneNo, a.areacode) != null)
                .map(a -> Json.obj("areaName", a.areaname, "areaCode", a.areacode)).collect(Collectors.toList());
        return Json.list(Json.page(brands, r.page(), 10));
    }

    private static Object addBrand(Json.Req r) throws Json.Fail {
        String name = r.need("areaname");
        for (Store.Area a : r.store.areas) {
            if (a.parentcode.isEmpty() && a.areaname.equals(name) && r.store.employee(r.user.phoneNo, a.areacode) != null) {
                throw new Json.Fail("品牌已存在");
            }
        }
        Store.Area b = new Store.Area();
        b.areacode = r.store.nextId();
        b.areaname = name;
        r.store.areas.add(b);
        Store.Employee e = new Store.Employee();
        e.idNo = r.store.nextId();
        e.phoneNo = r.user.phoneNo;
        e.brand = b.areacode;
        e.employeeTypeId = typeId(r, Store.BRAND_ADMIN);
        e.shops.add(b.areacode);
        r.store.employees.add(e);
        return Json.obj("areaCode", b.areacode, "areaName", b.areaname);
    }

    private static Object shopList(Json.Req r) throws Json.Fail {
        String brand = r.need("parentcode"), name = r.p("areaname");
        return Json.list(inRegion(r, r.store.visibleShops(r.user.phoneNo, brand)).stream()
                .filter(s -> s.areaname.contains(name)).map(AreaHandlers::shop).collect(Collectors.toList()));
    }

    /** With a brand: the province/city pairs of the visible shops; without: the whole list. */
    private static Object provinceAndCity(Json.Req r) {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        if (r.p("parentcode").isEmpty()) {
            for (Store.Province p : r.store.provinces) pairs.put(p.province, p.cities);
        } else {
            for (Store.Area s : r.store.visibleShops(r.user.phoneNo, r.p("parentcode"))) {
                List<String> cities = pairs.computeIfAbsent(s.province, k -> new ArrayList<>());
                if (!cities.contains(s.city)) cities.add(s.city);
            }
        }
        List<Object> list = new ArrayList<>();
        pairs.forEach((p, cities) -> list.add(Json.obj("province", p, "cities",
                cities.stream().map(c -> Json.obj("city", c, "shops", new ArrayList<>())).collect(Collectors.toList()))));
        return Json.list(list);
    }

    private static Object addShop(Json.Req r) throws Json.Fail {
        String brand = r.need("parentcode");
        allow(r, brand, "addshop");
        String name = r.need("areaname");
        if (r.store.shopsOf(brand).stream().anyMatch(s -> s.areaname.equals(name))) throw new Json.Fail("门店名称已存在");
        Store.Area s = new Store.Area();
        s.areacode = r.store.nextId();
        s.parentcode = brand;
        s.areaname = name;
        s.address = r.p("address");
        s.province = r.p("province");
        s.city = r.p("city");
        r.store.areas.add(s);
        Store.Employee e = r.store.employee(r.user.phoneNo, brand);
        if (!e.shops.contains(brand)) e.shops.add(s.areacode);
        return shop(s);
    }

    private static Object editShop(Json.Req r) throws Json.Fail {
        Store.Area s = shop(r, r.need("areacode"));
        allow(r, s.parentcode, "editshop");
        s.areaname = r.need("areaname");
        s.address = r.p("address");
        s.province = r.p("province");
        s.city = r.p("city");
        return shop(s);
    }

    private static Object deleteShop(Json.Req r) throws Json.Fail {
        Store.Area s = shop(r, r.need("areacode"));
        allow(r, s.parentcode, "editshop");
        if (r.store.devices.stream().anyMatch(d -> d.areacode.equals(s.areacode))) throw new Json.Fail("请先删除门店的设备");
        r.store.areas.remove(s);
        for (Store.Employee e : r.store.employees) e.shops.remove(s.areacode);
        return null;
    }

    // ---- employeeAppAction

    private static String typeId(Json.Req r, String name) throws Json.Fail {
        for (Store.EmployeeType t : r.store.employeeTypes) if (t.employeeType.equals(name)) return t.employeeTypeId;
        throw new Json.Fail("未定义员工类型 " + name);
    }

    static Map<String, Object> emp(Store s, Store.Employee e) {
        Store.User u = s.user(e.phoneNo);
        return Json.obj("idNo", e.idNo, "nickname", u == null ? "" : u.nickname, "phoneNo", e.phoneNo,
                "imagePath", u == null ? "" : Json.url(u.image), "employeeType", s.typeName(e), "employeeTypeId", e.employeeTypeId,
                "areacode", String.join(",", e.shops));
    }

    /** Brand managers, area managers, then one group per visible shop with its managers and clerks. */
    private static Object employeeList(Json.Req r) throws Json.Fail {
        String brand = r.store.brandOf(r.need("areacode"));
        role(r, brand);
        String filter = r.p("applicant");
        List<Store.Employee> all = r.store.employees.stream()
                .filter(e -> e.brand.equals(brand) && e.phoneNo.contains(filter)).collect(Collectors.toList());
        List<Object> groups = new ArrayList<>();
        for (Store.Area s : r.store.visibleShops(r.user.phoneNo, brand)) {
            groups.add(Json.obj("areacode", s.areacode, "areaname", s.areaname,
                    "mallManager", Json.obj("mallManagers", ofType(r.store, all, "店长", s.areacode)),
                    "clerk", Json.obj("clerks", ofType(r.store, all, "店员", s.areacode))));
        }
        return Json.obj("brandManager", Json.obj("brandManagers", ofType(r.store, all, Store.BRAND_ADMIN, null)),
                "areaManager", Json.obj("areaManagers", ofType(r.store, all, Store.AREA_MANAGER, null)),
                "areaArrray", groups);
    }

    private static List<Object> ofType(Store s, List<Store.Employee> all, String type, String shop) {
        return all.stream().filter(e -> s.typeName(e).equals(type) && (shop == null || e.shops.contains(shop)))
                .sorted(Comparator.comparing(e -> e.idNo)).map(e -> emp(s, e)).collect(Collectors.toList());
    }

    /** areacode as the app sends it: the brand for a brand admin, else one or more comma-joined shop codes. */
    private static List<String> shopsFor(Json.Req r, String brand, Store.EmployeeType type) throws Json.Fail {
        List<String> shops = new ArrayList<>();
        if (Store.BRAND_ADMIN.equals(type.employeeType)) {
            shops.add(brand);
            return shops;
        }
        for (String code : Store.split(r.p("areacode"))) {
            Store.Area a = r.store.area(code);
            if (r.store.isShop(a) && a.parentcode.equals(brand)) shops.add(code);
        }
        if (shops.isEmpty()) throw new Json.Fail("请选择门店");
        return shops;
    }

    private static Store.EmployeeType newType(Json.Req r) throws Json.Fail {
        Store.EmployeeType t = r.store.type(r.need("employeeTypeId"));
        if (t == null) throw new Json.Fail("员工类型不存在");
        return t;
    }

    /** Adds (or, when already an employee of the brand and update is set, changes) the applicant's role. */
    private static Store.Employee hire(Json.Req r, String brand, String phone, boolean update) throws Json.Fail {
        if (r.store.user(phone) == null) throw new Json.Fail("该用户未注册");
        Store.EmployeeType t = newType(r);
        List<String> shops = shopsFor(r, brand, t);
        Store.Employee e = r.store.employee(phone, brand);
        if (e != null && !update) throw new Json.Fail("该用户已是本品牌员工");
        if (e == null) {
            e = new Store.Employee();
            e.idNo = r.store.nextId();
            e.phoneNo = phone;
            e.brand = brand;
            r.store.employees.add(e);
        }
        e.employeeTypeId = t.employeeTypeId;
        e.shops = shops;
        return e;
    }

    private static Object addEmployee(Json.Req r) throws Json.Fail {
        String brand = r.need("parentcode");
        if ("店员".equals(role(r, brand).employeeType)) throw new Json.Fail("没有权限");
        return emp(r.store, hire(r, brand, r.need("applicant"), false));
    }

    private static Object editEmployee(Json.Req r) throws Json.Fail {
        Store.Employee e = employee(r);
        role(r, e.brand);
        Store.EmployeeType t = newType(r);
        e.shops = shopsFor(r, e.brand, t);
        e.employeeTypeId = t.employeeTypeId;
        return emp(r.store, e);
    }

    private static Object deleteEmployee(Json.Req r) throws Json.Fail {
        Store.Employee e = employee(r);
        role(r, e.brand);
        r.store.employees.remove(e);
        return null;
    }

    private static Store.Employee employee(Json.Req r) throws Json.Fail {
        String id = r.need("idNo");
        return r.store.employees.stream().filter(x -> x.idNo.equals(id)).findFirst().orElseThrow(() -> new Json.Fail("员工不存在"));
    }

    private static Object approvalList(Json.Req r) {
        List<Object> list = r.store.applications.stream().filter(a -> a.authorizer.equals(r.user.phoneNo))
                .sorted(Comparator.comparing((Store.Application a) -> a.applyTime).thenComparing(a -> a.idNo.length()).thenComparing(a -> a.idNo).reversed())
                .map(a -> {
                    Store.User u = r.store.user(a.applicant);
                    return Json.obj("idNo", a.idNo, "applicant", a.applicant, "nickname", u == null ? "" : u.nickname,
                            "imagePath", u == null ? "" : Json.url(u.image), "applyTime", a.applyTime, "remark", a.remark, "status", a.status);
                }).collect(Collectors.toList());
        return Json.list(Json.page(list, r.page(), 10));
    }

    private static Store.Application pending(Json.Req r) throws Json.Fail {
        Store.Application a = r.store.application(r.need("idNo"));
        if (a == null || !a.authorizer.equals(r.user.phoneNo)) throw new Json.Fail("申请不存在");
        if (!"0".equals(a.status)) throw new Json.Fail("该申请已处理");
        return a;
    }

    private static Object approvalPass(Json.Req r) throws Json.Fail {
        Store.Application a = pending(r);
        String brand = r.need("parentcode");
        role(r, brand);
        hire(r, brand, a.applicant, true);
        a.status = "1";
        return null;
    }

    private static Object approvalRefuse(Json.Req r) throws Json.Fail {
        pending(r).status = "2";
        return null;
    }
}
