// Stand-in for the app's backend (not part of the app): userAppAction (accounts, join requests) and
// sysInfoAppAction (introduce text, update info, feedback, permissions).
package server;

import java.util.Map;

final class UserHandlers {
    private UserHandlers() {
    }

    static void register(Map<String, Server.Action> m) {
        m.put("userAppAction!isRegistered.action", UserHandlers::isRegistered);
        m.put("userAppAction!login.action", r -> user(r.user));
        m.put("userAppAction!register.action", UserHandlers::register);
        m.put("userAppAction!addApply.action", UserHandlers::addApply);
        m.put("userAppAction!forgetPassWord.action", UserHandlers::forgetPassword);
        m.put("userAppAction!changePassWord.action", UserHandlers::changePassword);
        m.put("sysInfoAppAction!introduce.action", r -> Json.obj("introduce", r.store.introduce));
        m.put("sysInfoAppAction!update.action", UserHandlers::update);
        m.put("sysInfoAppAction!feedback.action", UserHandlers::feedback);
        m.put("sysInfoAppAction!getPermission.action", UserHandlers::permission);
    }

    static Map<String, Object> user(Store.User u) {
        return Json.obj("nickname", u.nickname, "phoneNo", u.phoneNo, "password", u.password,
                "imagePath", Json.url(u.image), "partnerCode", u.partnerCode);
    }

    private static Object isRegistered(Json.Req r) throws Json.Fail {
        if (r.store.user(r.need("phoneNo")) != null) throw new Json.Fail("该用户已经注册");
        return null;
    }

    private static Object register(Json.Req r) throws Json.Fail {
        String phone = r.need("phoneNo");
        if (r.store.user(phone) != null) throw new Json.Fail("该用户已经注册");
        Store.User u = new Store.User();
        u.phoneNo = phone;
        u.password = r.need("password");
        u.nickname = r.p("nickname");
        u.partnerCode = r.p("partnerCode");
        u.image = r.image();
        r.store.users.add(u);
        return null;
    }

    private static Object addApply(Json.Req r) throws Json.Fail {
        String authorizer = r.need("authorizer");
        if (r.store.user(authorizer) == null) throw new Json.Fail("审批人未注册");
        if (authorizer.equals(r.user.phoneNo)) throw new Json.Fail("不能向自己提交申请");
        Store.Application a = new Store.Application();
        a.idNo = r.store.nextId();
        a.applicant = r.user.phoneNo;
        a.authorizer = authorizer;
        a.remark = r.p("remark");
        a.applyTime = Store.now();
        r.store.applications.add(a);
        return null;
    }

    private static Object forgetPassword(Json.Req r) throws Json.Fail {
        Store.User u = r.store.user(r.need("phoneNo"));
        if (u == null) throw new Json.Fail("该用户未注册");
        u.password = r.need("password");
        return null;
    }

    private static Object changePassword(Json.Req r) throws Json.Fail {
        r.user.password = r.need("newPassword");
        return null;
    }

    private static Object update(Json.Req r) {
        Store.Update u = r.store.update;
        return Json.obj("versionName", u.versionName, "url", u.url, "description", u.description,
                "vi", u.vi.isEmpty() ? r.p("vi") : u.vi, "type", u.type);
    }

    private static Object feedback(Json.Req r) throws Json.Fail {
        Store.Feedback f = new Store.Feedback();
        f.phoneNo = r.p("phoneNo");
        f.platform = r.p("platform");
        f.content = r.need("content");
        f.time = Store.now();
        r.store.feedback.add(f);
        return null;
    }

    /** cname is the caller's employee type in the brand, with that type's flags. */
    private static Object permission(Json.Req r) throws Json.Fail {
        Store.Employee e = r.store.employee(r.user.phoneNo, r.store.brandOf(r.need("areacode")));
        Store.EmployeeType t = e == null ? null : r.store.type(e.employeeTypeId);
        if (t == null) throw new Json.Fail("您不是该品牌的员工");
        return Json.obj("cname", t.employeeType, "addshop", t.addshop, "editshop", t.editshop,
                "addequipment", t.addequipment, "deleteequipment", t.deleteequipment, "replaceequipment", t.replaceequipment);
    }
}
