// Stand-in for the app's backend (not part of the app): the data the stand-in server keeps.
// What only devices or operators create (captures, alerts, province/city list, VIP and employee types,
// update info, introduce text) comes from data.json; everything the app sends is added here.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Store {
    static final String BRAND_ADMIN = "品牌超级管理员";
    static final String AREA_MANAGER = "区域经理";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // Only devices or operators create these (read by the app).
    public List<Province> provinces = new ArrayList<>();
    public List<EmployeeType> employeeTypes = new ArrayList<>();
    public List<PersonType> personTypes = new ArrayList<>();
    public Update update = new Update();
    public String introduce = "";
    public List<Capture> captures = new ArrayList<>();
    // Written by the app (data.json may seed them).
    public List<User> users = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<Employee> employees = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<Person> persons = new ArrayList<>();
    public List<Face> faces = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Sale> sales = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    /** Last number handed out by {@link #nextId()}. */
    public long seq = 1000;

    /** Uploaded files by stored name (not in the JSON). */
    transient Map<String, byte[]> files = new LinkedHashMap<>();

    public static class Province { public String province = ""; public List<String> cities = new ArrayList<>(); }
    public static class EmployeeType {
        public String employeeTypeId = "", employeeType = "";
        public String addshop = "0", editshop = "0", addequipment = "0", deleteequipment = "0", replaceequipment = "0";
    }
    public static class PersonType { public String personTypeId = "", personTypeName = ""; }
    /** vi "" = answer the caller's own version code (no update offered). */
    public static class Update { public String versionName = "", url = "", description = "", vi = "", type = ""; }
    public static class User { public String phoneNo = "", password = "", nickname = "", partnerCode = "", image = ""; }
    /** Brands (parentcode "") and shops (parentcode = brand) share one tree. */
    public static class Area { public String areacode = "", parentcode = "", areaname = "", address = "", province = "", city = ""; }
    /** shops: the brand code for a brand admin (all shops), else the assigned shop codes. */
    public static class Employee { public String idNo = "", phoneNo = "", brand = "", employeeTypeId = ""; public List<String> shops = new ArrayList<>(); }
    public static class Application { public String idNo = "", applicant = "", authorizer = "", remark = "", applyTime = "", status = "0"; }
    public static class Person {
        public String personCode = "", areacode = "", personTypeId = "", personName = "", phone = "", manager = "",
                cardNo = "", homeAddress = "", communication = "", customerNo = "";
        public List<String> faces = new ArrayList<>();
    }
    public static class Face { public String faceinfoCode = "", image = ""; }
    /** tagType "0" text, "1" image. */
    public static class Tag { public String tagId = "", personCode = "", tagType = "0", content = "", image = "", addTime = ""; }
    public static class Device { public String equipmentno = "", areacode = "", nodename = "", type = "0", gateway = "", state = "1", image = ""; }
    /**
     * One face seen by a device. In data.json either imageTime, or day (offset from today) and time;
     * count/every repeat it every N minutes
     * (the copies alternating gender and stepping through the age bands). gender "m"/"f", age band 1..5 (0-18, 19-29, 30-39, 40-49, 50+).
     */
    public static class Capture {
        public String id = "", areacode = "", equipmentno = "", imageTime = "", image = "", gender = "m", personCode = "";
        public int age = 2;
        public List<String> candidates = new ArrayList<>();
        public Integer day, count, every;
        public String time;
    }
    /** A VIP alert for a capture with candidates; userId "0" until someone receives it. */
    public static class Notice { public String notiId = "", captureId = "", personCode = "", userId = "0"; public boolean deleted; }
    /** Sales entered per shop and day; in data.json date or day (offset from today). */
    public static class Sale { public String areacode = "", date = ""; public Integer day; public int trans, vipTrans; public double sales, vipSales; }
    public static class Feedback { public String phoneNo = "", platform = "", content = "", time = ""; }

    // ---- loading

    static final Gson GSON = new Gson();

    /** Loads the data file; an absent data file gives an empty store. */
    static Store load(String dataFile) throws IOException {
        Store s = dataFile != null && Files.exists(Paths.get(dataFile))
                ? GSON.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), Store.class) : new Store();
        if (s == null) s = new Store();
        s.files = new LinkedHashMap<>();
        s.resolve();
        return s;
    }

    /** Turns day offsets into dates, expands repeated captures, gives ids and images, makes the alerts. */
    private void resolve() {
        LocalDate today = LocalDate.now();
        List<Capture> all = new ArrayList<>();
        for (Capture c : captures) {
            if (c.day != null) {
                LocalDateTime t = today.plusDays(c.day).atTime(java.time.LocalTime.parse(c.time == null ? "12:00:00" : c.time));
                int n = c.count == null ? 1 : c.count;
                for (int i = 0; i < n; i++) {
                    Capture k = i == 0 ? c : GSON.fromJson(GSON.toJson(c), Capture.class);
                    k.imageTime = t.plusMinutes((long) i * (c.every == null ? 10 : c.every)).format(TIME);
                    if (i > 0) {
                        // the copies alternate gender and step through the age bands
                        k.id = ""; k.image = ""; k.personCode = ""; k.candidates = new ArrayList<>();
                        if (i % 2 == 1) k.gender = "f".equals(c.gender) ? "m" : "f";
                        k.age = (c.age - 1 + i / 2) % 5 + 1;
                    }
                    all.add(k);
                }
            } else {
                all.add(c);
            }
        }
        for (Capture c : all) {
            c.day = null; c.time = null; c.count = null; c.every = null;
            if (c.id.isEmpty()) c.id = nextId();
            if (c.image.isEmpty()) c.image = "seed-c" + c.id + ".png";
        }
        captures = all;
        for (Sale s : sales) {
            if (s.day != null) s.date = today.plusDays(s.day).toString();
            s.day = null;
        }
        for (Person p : persons) {
            if (p.faces.isEmpty()) {
                Face f = new Face();
                f.faceinfoCode = nextId();
                f.image = "seed-p" + p.personCode + ".png";
                faces.add(f);
                p.faces.add(f.faceinfoCode);
            }
        }
        Set<String> noticed = notices.stream().map(n -> n.captureId).collect(Collectors.toCollection(HashSet::new));
        for (Capture c : captures) {
            if (!c.candidates.isEmpty() && !noticed.contains(c.id)) {
                Notice n = new Notice();
                n.notiId = nextId();
                n.captureId = c.id;
                notices.add(n);
            }
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Stores an upload under a new name keeping its extension; returns the name. */
    String putFile(String original, byte[] data) {
        String ext = original != null && original.lastIndexOf('.') >= 0 ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        String name = "u" + nextId() + ext;
        files.put(name, data);
        return name;
    }

    // ---- look-ups

    User user(String phone) {
        return users.stream().filter(u -> u.phoneNo.equals(phone)).findFirst().orElse(null);
    }

    Area area(String code) {
        return areas.stream().filter(a -> a.areacode.equals(code)).findFirst().orElse(null);
    }

    boolean isShop(Area a) {
        return a != null && !a.parentcode.isEmpty();
    }

    /** The brand code of a brand or shop code; "" when unknown. */
    String brandOf(String code) {
        Area a = area(code);
        return a == null ? "" : isShop(a) ? a.parentcode : a.areacode;
    }

    List<Area> shopsOf(String brand) {
        return areas.stream().filter(a -> a.parentcode.equals(brand) && !brand.isEmpty()).collect(Collectors.toList());
    }

    Employee employee(String phone, String brand) {
        return employees.stream().filter(e -> e.phoneNo.equals(phone) && e.brand.equals(brand)).findFirst().orElse(null);
    }

    EmployeeType type(String id) {
        return employeeTypes.stream().filter(t -> t.employeeTypeId.equals(id)).findFirst().orElse(null);
    }

    String typeName(Employee e) {
        EmployeeType t = e == null ? null : type(e.employeeTypeId);
        return t == null ? "" : t.employeeType;
    }

    /** Shops of the brand the user may see: all for a brand admin, else the assigned ones. */
    List<Area> visibleShops(String phone, String brand) {
        Employee e = employee(phone, brand);
        if (e == null) return new ArrayList<>();
        if (BRAND_ADMIN.equals(typeName(e))) return shopsOf(brand);
        return shopsOf(brand).stream().filter(a -> e.shops.contains(a.areacode)).collect(Collectors.toList());
    }

    PersonType personType(String id) {
        return personTypes.stream().filter(t -> t.personTypeId.equals(id)).findFirst().orElse(new PersonType());
    }

    Person person(String code) {
        return persons.stream().filter(p -> p.personCode.equals(code)).findFirst().orElse(null);
    }

    Face face(String code) {
        return faces.stream().filter(f -> f.faceinfoCode.equals(code)).findFirst().orElse(null);
    }

    Tag tag(String id) {
        return tags.stream().filter(t -> t.tagId.equals(id)).findFirst().orElse(null);
    }

    Device device(String no) {
        return devices.stream().filter(d -> d.equipmentno.equals(no)).findFirst().orElse(null);
    }

    Capture capture(String id) {
        return captures.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    Notice notice(String id) {
        return notices.stream().filter(n -> n.notiId.equals(id)).findFirst().orElse(null);
    }

    Application application(String id) {
        return applications.stream().filter(a -> a.idNo.equals(id)).findFirst().orElse(null);
    }

    Sale sale(String shop, String date) {
        return sales.stream().filter(s -> s.areacode.equals(shop) && s.date.equals(date)).findFirst().orElse(null);
    }

    static List<String> split(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }
}
