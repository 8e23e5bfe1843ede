// Stand-in for the app's backend (not part of the app): vipAppAction (VIPs, faces, tags, captures),
// pushAppAction (VIP alerts and their reception) and equipmentAppAction (devices).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class VipHandlers {
    /** The app warns that a VIP keeps at most this many image tags; the oldest goes. */
    private static final int MAX_IMAGE_TAGS = 18;

    private VipHandlers() {
    }

    static void register(Map<String, Server.Action> m) {
        m.put("vipAppAction!vipType.action", r -> Json.list(r.store.personTypes.stream()
                .map(t -> Json.obj("personTypeId", t.personTypeId, "personTypeName", t.personTypeName)).collect(Collectors.toList())));
        m.put("vipAppAction!vipList.action", VipHandlers::vipList);
        m.put("vipAppAction!vipInfo.action", r -> detail(r.store, person(r)));
        m.put("vipAppAction!visitHistory.action", VipHandlers::visitHistory);
        m.put("vipAppAction!vipTagList.action", VipHandlers::tagList);
        m.put("vipAppAction!addVipByUpload.action", VipHandlers::addVipByUpload);
        m.put("vipAppAction!addVipByCaptureList.action", VipHandlers::addVipByCaptures);
        m.put("vipAppAction!editVip.action", VipHandlers::editVip);
        m.put("vipAppAction!addFaceinfo.action", VipHandlers::addFace);
        m.put("vipAppAction!addTag.action", VipHandlers::addTag);
        m.put("vipAppAction!updateTag.action", VipHandlers::updateTag);
        m.put("vipAppAction!deleteTag.action", VipHandlers::deleteTag);
        m.put("vipAppAction!captureList.action", VipHandlers::captureList);
        m.put("pushAppAction!notificationList.action", VipHandlers::noticeList);
        m.put("pushAppAction!notificationInfo.action", VipHandlers::noticeInfo);
        m.put("pushAppAction!deleteNotification.action", VipHandlers::deleteNotice);
        m.put("pushAppAction!reception.action", VipHandlers::reception);
        m.put("equipmentAppAction!equipmentList.action", VipHandlers::deviceList);
        m.put("equipmentAppAction!addEquipment.action", VipHandlers::addDevice);
        m.put("equipmentAppAction!replaceEquipment.action", VipHandlers::replaceDevice);
        m.put("equipmentAppAction!deleteEquipment.action", VipHandlers::deleteDevice);
    }

    /** Newest first by time, then by id. */
    static final Comparator<Store.Capture> NEWEST = Comparator.comparing((Store.Capture c) -> c.imageTime)
            .thenComparing(c -> c.id.length()).thenComparing(c -> c.id).reversed();

    // ---- VIPs

    private static Store.Person person(Json.Req r) throws Json.Fail {
        Store.Person p = r.store.person(r.need("personCode"));
        if (p == null) throw new Json.Fail("VIP不存在");
        return p;
    }

    private static String firstFace(Store s, Store.Person p) {
        Store.Face f = p.faces.isEmpty() ? null : s.face(p.faces.get(0));
        return f == null ? "" : Json.url(f.image);
    }

    static Map<String, Object> vipItem(Store s, Store.Person p) {
        return Json.obj("personCode", p.personCode, "personName", p.personName, "phone", p.phone,
                "personTypeId", p.personTypeId, "personTypeName", s.personType(p.personTypeId).personTypeName, "image", firstFace(s, p));
    }

    private static Map<String, Object> detail(Store s, Store.Person p) {
        Store.Area shop = s.area(p.areacode);
        List<Object> faces = new ArrayList<>();
        for (String code : p.faces) {
            Store.Face f = s.face(code);
            if (f != null) faces.add(face(f));
        }
        long visits = s.captures.stream().filter(c -> c.personCode.equals(p.personCode)).count();
        return Json.obj("personCode", p.personCode, "personName", p.personName, "phone", p.phone, "manager", p.manager,
                "count", String.valueOf(visits), "areacode", p.areacode, "areaname", shop == null ? "" : shop.areaname,
                "province", shop == null ? "" : shop.province, "city", shop == null ? "" : shop.city,
                "customerNo", p.customerNo, "personTypeId", p.personTypeId, "personTypeName", s.personType(p.personTypeId).personTypeName,
                "cardNo", p.cardNo, "homeAddress", p.homeAddress, "communication", p.communication, "list", faces);
    }

    private static Map<String, Object> face(Store.Face f) {
        return Json.obj("faceinfoCode", f.faceinfoCode, "faceinfoUrl", Json.url(f.image));
    }

    private static Object vipList(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        String name = r.p("personName"), phone = r.p("phone");
        List<Object> list = r.store.persons.stream().filter(p -> shops.contains(p.areacode))
                .filter(p -> name.isEmpty() && phone.isEmpty() || !name.isEmpty() && p.personName.contains(name)
                        || !phone.isEmpty() && p.phone.contains(phone))
                .sorted(Comparator.comparing((Store.Person p) -> p.personCode.length()).thenComparing(p -> p.personCode).reversed())
                .map(p -> vipItem(r.store, p)).collect(Collectors.toList());
        return Json.list(Json.page(list, r.page(), 10));
    }

    private static Object visitHistory(Json.Req r) throws Json.Fail {
        Store.Person p = person(r);
        List<String> shops = r.p("areacode").isEmpty() ? null : AreaHandlers.codes(AreaHandlers.scope(r));
        List<Object> visits = r.store.captures.stream()
                .filter(c -> c.personCode.equals(p.personCode) && (shops == null || shops.contains(c.areacode)))
                .sorted(NEWEST).map(c -> Json.obj("visitingTime", c.imageTime)).collect(Collectors.toList());
        return Json.obj("remarks", "", "list", visits);
    }

    /** Reads the VIP fields the add and edit forms send; the optional ones are cleared when left out. */
    private static void fill(Json.Req r, Store.Person p) throws Json.Fail {
        p.personName = r.need("personName");
        p.areacode = AreaHandlers.shop(r, r.need("areacode")).areacode;
        p.phone = r.p("phone");
        p.personTypeId = r.p("personTypeId");
        p.manager = r.p("manager");
        p.cardNo = r.p("cardNo");
        p.homeAddress = r.p("homeAddress");
        p.communication = r.p("communication");
        p.customerNo = r.p("customerNo");
    }

    private static Store.Face newFace(Store s, String image) {
        Store.Face f = new Store.Face();
        f.faceinfoCode = s.nextId();
        f.image = image;
        s.faces.add(f);
        return f;
    }

    private static Object addVipByUpload(Json.Req r) throws Json.Fail {
        Store.Person p = new Store.Person();
        fill(r, p);
        String image = r.image();
        if (image.isEmpty()) throw new Json.Fail("请上传照片");
        p.personCode = r.store.nextId();
        p.faces.add(newFace(r.store, image).faceinfoCode);
        r.store.persons.add(p);
        return vipItem(r.store, p);
    }

    /** imagePath: the comma-joined imagePath values of the chosen captures; they become the VIP's faces. */
    private static Object addVipByCaptures(Json.Req r) throws Json.Fail {
        Store.Person p = new Store.Person();
        fill(r, p);
        List<Store.Capture> chosen = new ArrayList<>();
        for (String path : Store.split(r.need("imagePath"))) {
            chosen.addAll(r.store.captures.stream().filter(c -> c.image.equals(path)).collect(Collectors.toList()));
        }
        if (chosen.isEmpty()) throw new Json.Fail("抓拍图片不存在");
        p.personCode = r.store.nextId();
        for (Store.Capture c : chosen) {
            if (p.faces.size() < 5) p.faces.add(newFace(r.store, c.image).faceinfoCode);
            c.personCode = p.personCode;
        }
        r.store.persons.add(p);
        return vipItem(r.store, p);
    }

    private static Object editVip(Json.Req r) throws Json.Fail {
        Store.Person p = person(r);
        List<String> faces = Store.split(r.need("faceinfoCode"));
        for (String code : faces) if (r.store.face(code) == null) throw new Json.Fail("人脸不存在: " + code);
        fill(r, p);
        p.faces = faces;
        return detail(r.store, p);
    }

    private static Object addFace(Json.Req r) throws Json.Fail {
        String image = r.image();
        if (image.isEmpty()) throw new Json.Fail("请上传照片");
        return face(newFace(r.store, image));
    }

    // ---- tags

    private static Map<String, Object> tag(Store.Tag t) {
        return "1".equals(t.tagType)
                ? Json.obj("tagId", t.tagId, "imageTagUrl", Json.url(t.image), "imageTagDescribe", t.content, "addTime", t.addTime)
                : Json.obj("tagId", t.tagId, "textTag", t.content);
    }

    private static Object tagList(Json.Req r) throws Json.Fail {
        Store.Person p = person(r);
        List<Store.Tag> mine = r.store.tags.stream().filter(t -> t.personCode.equals(p.personCode))
                .sorted(Comparator.comparing((Store.Tag t) -> t.addTime).thenComparing(t -> t.tagId.length()).thenComparing(t -> t.tagId).reversed())
                .collect(Collectors.toList());
        return Json.obj("textTags", mine.stream().filter(t -> !"1".equals(t.tagType)).map(VipHandlers::tag).collect(Collectors.toList()),
                "imageTags", mine.stream().filter(t -> "1".equals(t.tagType)).map(VipHandlers::tag).collect(Collectors.toList()));
    }

    private static Object addTag(Json.Req r) throws Json.Fail {
        Store.Person p = person(r);
        Store.Tag t = new Store.Tag();
        t.tagType = "1".equals(r.p("tagType")) ? "1" : "0";
        t.content = r.p("content");
        if ("1".equals(t.tagType)) {
            t.image = r.image();
            if (t.image.isEmpty()) throw new Json.Fail("请上传图片");
            List<Store.Tag> images = r.store.tags.stream().filter(x -> x.personCode.equals(p.personCode) && "1".equals(x.tagType))
                    .sorted(Comparator.comparing((Store.Tag x) -> x.addTime)).collect(Collectors.toList());
            for (int i = 0; i <= images.size() - MAX_IMAGE_TAGS; i++) r.store.tags.remove(images.get(i));
        } else if (t.content.trim().isEmpty()) {
            throw new Json.Fail("标签内容不能为空");
        }
        t.tagId = r.store.nextId();
        t.personCode = p.personCode;
        t.addTime = Store.now();
        r.store.tags.add(t);
        return tag(t);
    }

    private static Object updateTag(Json.Req r) throws Json.Fail {
        Store.Tag t = r.store.tag(r.need("tagNo"));
        if (t == null) throw new Json.Fail("标签不存在");
        t.content = r.p("content");
        String image = r.image();
        if (!image.isEmpty()) t.image = image;
        return tag(t);
    }

    private static Object deleteTag(Json.Req r) throws Json.Fail {
        if (!r.store.tags.remove(r.store.tag(r.need("tagNo")))) throw new Json.Fail("标签不存在");
        return null;
    }

    // ---- captures and alerts

    private static Object captureList(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        String from = (r.p("startdate") + " " + (r.p("starttime").isEmpty() ? "00:00:00" : r.p("starttime"))).trim();
        String to = (r.p("enddate") + " " + (r.p("endtime").isEmpty() ? "23:59:59" : r.p("endtime"))).trim();
        List<Object> list = r.store.captures.stream().filter(c -> shops.contains(c.areacode))
                .filter(c -> (r.p("startdate").isEmpty() || c.imageTime.compareTo(from) >= 0) && (r.p("enddate").isEmpty() || c.imageTime.compareTo(to) <= 0))
                .sorted(NEWEST).map(c -> {
                    Store.Area a = r.store.area(c.areacode);
                    return Json.obj("imageUrl", Json.url(c.image), "imagePath", c.image, "areaName", a == null ? "" : a.areaname,
                            "imageTime", c.imageTime, "equipmentno", c.equipmentno);
                }).collect(Collectors.toList());
        return Json.list(Json.page(list, r.page(), 9));
    }

    /** The VIP an alert shows: the one it was resolved to, else its best candidate. */
    private static Store.Person shown(Store s, Store.Notice n, Store.Capture c) {
        String code = !n.personCode.isEmpty() ? n.personCode : !c.personCode.isEmpty() ? c.personCode
                : c.candidates.isEmpty() ? "" : c.candidates.get(0);
        Store.Person p = s.person(code);
        return p == null ? new Store.Person() : p;
    }

    private static Object noticeList(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        Store s = r.store;
        List<Object> list = s.notices.stream().filter(n -> !n.deleted && s.capture(n.captureId) != null
                        && shops.contains(s.capture(n.captureId).areacode))
                .sorted(Comparator.comparing((Store.Notice n) -> s.capture(n.captureId), NEWEST))
                .map(n -> {
                    Store.Capture c = s.capture(n.captureId);
                    Store.Person p = shown(s, n, c);
                    Store.Area a = s.area(c.areacode);
                    return Json.obj("notiId", n.notiId, "personCode", p.personCode, "personName", p.personName,
                            "personTypeName", s.personType(p.personTypeId).personTypeName, "image", firstFace(s, p),
                            "faceFrameUrl", Json.url(c.image), "imageTime", c.imageTime, "areaname", a == null ? "" : a.areaname,
                            "userId", n.userId);
                }).collect(Collectors.toList());
        return Json.list(Json.page(list, r.page(), 10));
    }

    private static Store.Notice notice(Json.Req r) throws Json.Fail {
        Store.Notice n = r.store.notice(r.need("notiId"));
        if (n == null || n.deleted || r.store.capture(n.captureId) == null) throw new Json.Fail("通知不存在");
        return n;
    }

    private static Object noticeInfo(Json.Req r) throws Json.Fail {
        Store.Notice n = notice(r);
        Store.Capture c = r.store.capture(n.captureId);
        Store.Area a = r.store.area(c.areacode);
        List<Object> candidates = new ArrayList<>();
        for (String code : c.candidates) {
            Store.Person p = r.store.person(code);
            if (p != null) candidates.add(vipItem(r.store, p));
        }
        return Json.obj("notiId", n.notiId, "imageTime", c.imageTime, "areaname", a == null ? "" : a.areaname,
                "faceFrameUrl", Json.url(c.image), "userId", n.userId, "list", candidates);
    }

    private static Object deleteNotice(Json.Req r) throws Json.Fail {
        notice(r).deleted = true;
        return null;
    }

    /** The caller confirms which VIP the alert was: the alert and its capture are resolved to that VIP. */
    private static Object reception(Json.Req r) throws Json.Fail {
        Store.Notice n = notice(r);
        Store.Person p = person(r);
        n.personCode = p.personCode;
        n.userId = r.user.nickname.isEmpty() ? r.user.phoneNo : r.user.nickname;
        r.store.capture(n.captureId).personCode = p.personCode;
        return null;
    }

    // ---- devices

    private static Map<String, Object> device(Store s, Store.Device d) {
        Store.Area a = s.area(d.areacode);
        return Json.obj("equipmentno", d.equipmentno, "nodename", d.nodename, "gateway", d.gateway, "areacode", d.areacode,
                "areaname", a == null ? "" : a.areaname, "address", a == null ? "" : a.address, "imagePath", Json.url(d.image),
                "type", d.type, "state", d.state);
    }

    private static Object deviceList(Json.Req r) throws Json.Fail {
        List<String> shops = AreaHandlers.codes(AreaHandlers.scope(r));
        List<Object> list = r.store.devices.stream().filter(d -> shops.contains(d.areacode))
                .sorted(Comparator.comparing(d -> d.equipmentno)).map(d -> device(r.store, d)).collect(Collectors.toList());
        return Json.list(Json.page(list, r.page(), 10));
    }

    private static Store.Device existing(Json.Req r, String flag) throws Json.Fail {
        Store.Device d = r.store.device(r.need("equipmentno"));
        if (d == null) throw new Json.Fail("设备不存在");
        AreaHandlers.allow(r, r.store.brandOf(d.areacode), flag);
        return d;
    }

    /** A device added with a photo is the camera kind (type "1", shown with its thumbnail). */
    private static Object addDevice(Json.Req r) throws Json.Fail {
        Store.Area shop = AreaHandlers.shop(r, r.need("areacode"));
        AreaHandlers.allow(r, shop.parentcode, "addequipment");
        String no = r.need("equipmentno");
        if (r.store.device(no) != null) throw new Json.Fail("设备已存在");
        Store.Device d = new Store.Device();
        d.equipmentno = no;
        d.areacode = shop.areacode;
        d.nodename = r.p("nodename");
        d.gateway = r.p("gateway");
        d.image = r.image();
        d.type = d.image.isEmpty() ? (r.p("type").isEmpty() ? "0" : r.p("type")) : "1";
        r.store.devices.add(d);
        return device(r.store, d);
    }

    private static Object replaceDevice(Json.Req r) throws Json.Fail {
        Store.Device d = existing(r, "replaceequipment");
        String no = r.need("newEquipmentno");
        if (r.store.device(no) != null) throw new Json.Fail("设备已存在");
        for (Store.Capture c : r.store.captures) if (c.equipmentno.equals(d.equipmentno)) c.equipmentno = no;
        d.equipmentno = no;
        return device(r.store, d);
    }

    private static Object deleteDevice(Json.Req r) throws Json.Fail {
        r.store.devices.remove(existing(r, "deleteequipment"));
        return null;
    }
}
