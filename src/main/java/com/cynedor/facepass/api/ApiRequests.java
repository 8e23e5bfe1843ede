/*
 * Builds one signed POST request for each server action the app calls. Each builder creates an
 * HttpRequest or UploadRequest whose URL is getHost() followed by an action path, fills a HashMap
 * with that call's fields and the app version code under "vi", and hands the map to signRequest or
 * signUploadRequest. The signers add a timestamp, sort the keys, copy every entry onto the request
 * and join the same entries into a key=value&... string. They then attach the hash of that string,
 * lowercased, as the "key" parameter. The class has no fields, so builders share no state and can
 * be called in any order; each returns its configured request to the caller.
 */
package com.cynedor.facepass.api;

import android.util.Log;

import com.dalbeto.algorithm.Hasher;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.Timestamp;
import com.dalbeto.callback.HttpListener;
import com.dalbeto.callback.UploadListener;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.config.JKSystem;
import com.dalbeto.net.HttpRequest;
import com.dalbeto.net.UploadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static builders that all follow the same order: URL and options, then the parameter map, then
 * signing, then the listener or file. The order matters because the signer is the only place that
 * copies map entries onto the request. An entry put into the map after signing would be neither
 * sent nor covered by the "key" signature.
 */
public class ApiRequests {

    // 引导页图片
    public static HttpRequest buildIntroduceRequest(HttpListener listener) {
        // Each call creates a new request object, and every HttpRequest builder below configures
        // it in the same way.
        HttpRequest request = new HttpRequest();
        // The action path is appended directly to the host string, so the base returned by getHost
        // must already end in '/'.
        request.setMethodAndUrl("post", getHost() + "sysInfoAppAction!introduce.action");
        // Every builder in this class uses this same timeout value, and every HttpRequest builder
        // also switches caching off.
        request.setTimeout(60000);
        request.setCacheable(false);

        // The map holds exactly the entries that will be sent and signed; the signer adds
        // "timestamp" to it later.
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "android");
        // The version code is converted to a string because the map and the signed string only
        // carry text values.
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        // Signing must come after the last map entry is put in place. signRequest both adds the
        // parameters to the request and hashes them, so a field put in later would be missing from
        // the request.
        signRequest(request, map);

        // The listener is attached after signing and takes no part in the parameters or the
        // signature.
        request.setListener(listener);

        return request;
    }

    // 判断用户是否注册
    public static HttpRequest buildIsRegisteredRequest(HttpListener listener, String phoneNo) {
        // Only the phone number and version are sent for this check; no password entry is put into
        // the map.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "userAppAction!isRegistered.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 用户登陆
    public static HttpRequest buildLoginRequest(HttpListener listener, String phoneNo, String password) {
        // Phone number and password go into the map exactly as the caller passes them. They are
        // not hashed on their own, but they are part of the joined string whose hash becomes
        // "key".
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "userAppAction!login.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 用户注册
    public static HttpRequest buildRegisterRequest(HttpListener listener, String phoneNo, String password, String nickname) {
        // Posts to the same register action as buildRegisterUpload but carries no image, so the
        // map has no imageName entry.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "userAppAction!register.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("nickname", nickname);
        // partnerCode is the same fixed literal in both register builders and is signed like any
        // other entry.
        map.put("partnerCode", "00D");
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 用户注册并上传图片
    public static UploadRequest buildRegisterUpload(UploadListener listener, String phoneNo, String password, String nickname, String filePath) {
        // UploadRequest is given only a URL and timeout here, with no method or cache setting. The
        // listener is supplied later together with the file rather than through setListener.
        UploadRequest request = new UploadRequest();
        request.setUrl(getHost() + "userAppAction!register.action");
        request.setTimeout(60000);

        // The file name is the text after the last '/'. For "/sdcard/pics/face.jpg" the split
        // gives ["", "sdcard", "pics", "face.jpg"] and fileName is "face.jpg". A path with no '/'
        // is used whole. For "dir/" split drops the trailing empty part, so fileName becomes
        // "dir".
        String[] names = filePath.split("/");
        String fileName = names[names.length - 1];

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("nickname", nickname);
        map.put("partnerCode", "00D");
        // imageName carries the file name into the signed string, while the file bytes themselves
        // are not part of the signature.
        map.put("imageName", fileName);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        // Upload parameters are signed before the file is attached, which keeps the
        // map-to-parameter copy in the same place as for HttpRequest.
        signUploadRequest(request, map);

        // The file is attached under the form field "image", the same field name used by every
        // upload builder in this class.
        request.setFile(listener, "image", filePath);

        return request;
    }

    // 用户申请
    public static HttpRequest buildAddApplyRequest(HttpListener listener, String phoneNo, String password, String authorizer, String remark) {
        // authorizer and remark are put into the map even when empty. Only builders that test a
        // value against "" leave a field out.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "userAppAction!addApply.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("authorizer", authorizer);
        map.put("remark", remark);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加员工提交受理
    public static HttpRequest buildAddEmployeeRequest(HttpListener listener, String phoneNo, String password, String areacode, String parentcode, String employeeTypeId, String applicant) {
        // All six employee fields are sent unconditionally, and none is checked before signing.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!addEmployee.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("parentcode", parentcode);
        map.put("employeeTypeId", employeeTypeId);
        map.put("applicant", applicant);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加员工审批通过
    public static HttpRequest buildApprovalPassRequest(HttpListener listener, String phoneNo, String password, String areacode, String parentcode, String employeeTypeId, String idNo, String applicant) {
        // Uses the same field set as buildAddEmployeeRequest plus idNo, which this builder sends
        // to the approval action.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!approvalPass.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("parentcode", parentcode);
        map.put("employeeTypeId", employeeTypeId);
        map.put("idNo", idNo);
        map.put("applicant", applicant);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加销售数据
    public static HttpRequest buildAddSnapDataRequest(HttpListener listener, String phoneNo, String password, String date, String areacode, String trans, String sales, String vipTrans, String vipSales) {
        // Date and the four sales figures are passed and sent as strings. Their format is whatever
        // the caller supplies, since nothing here parses or validates them.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesDataAppAction!addSnapData.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);
        map.put("areacode", areacode);
        map.put("trans", trans);
        map.put("sales", sales);
        map.put("vipTrans", vipTrans);
        map.put("vipSales", vipSales);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 按门店和日期查询销售数据
    public static HttpRequest buildFindSnapDataRequest(HttpListener listener, String phoneNo, String password, String date, String areacode) {
        // Queries by the same date and areacode fields that buildAddSnapDataRequest sends, without
        // the figures.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesDataAppAction!findSnapDataByAreacodeAndDate.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);
        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 抓拍通过url添加VIP
    public static HttpRequest buildAddVipByCaptureListRequest(HttpListener listener, String phoneNo, String password, String personName, String areacode, String phone, String personTypeId, String manager, String cardNo, String homeAddress, String communication, String imagePath) {
        // The image is referenced by the imagePath string value, and no file is attached, unlike
        // buildAddVipByUploadRequest.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!addVipByCaptureList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personName", personName);
        map.put("areacode", areacode);
        map.put("phone", phone);
        map.put("personTypeId", personTypeId);

        // Optional fields: an empty string leaves the key out of the map, so it is neither sent
        // nor signed. These arguments must not be null, because equals is called on them directly
        // and would throw NullPointerException.
        if (!manager.equals("")) {
            map.put("manager", manager);
        }
        if (!cardNo.equals("")) {
            map.put("cardNo", cardNo);
        }
        if (!homeAddress.equals("")) {
            map.put("homeAddress", homeAddress);
        }
        if (!communication.equals("")) {
            map.put("communication", communication);
        }
        // imagePath is put into the map unconditionally, even when empty.
        map.put("imagePath", imagePath);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 编辑员工
    public static HttpRequest buildEditEmployeeRequest(HttpListener listener, String phoneNo, String password, String idNo, String areacode, String parentcode, String employeeTypeId, String applicant) {
        // Has the same field set as buildApprovalPassRequest, with idNo passed earlier in the
        // argument list, but posts to the edit action.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!editEmployee.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("idNo", idNo);
        map.put("areacode", areacode);
        map.put("parentcode", parentcode);
        map.put("employeeTypeId", employeeTypeId);
        map.put("applicant", applicant);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 编辑VIP
    public static HttpRequest buildEditVipRequest(HttpListener listener, String phoneNo, String password, String personCode, String personName, String areacode, String faceinfoCode, String customerNo, String phone, String personTypeId, String manager, String cardNo, String homeAddress, String communication) {
        // personCode, faceinfoCode and customerNo are always sent alongside the name and type.
        // Only the four trailing fields below are optional.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!editVip.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personCode", personCode);
        map.put("personName", personName);
        map.put("areacode", areacode);
        map.put("faceinfoCode", faceinfoCode);
        map.put("customerNo", customerNo);
        map.put("phone", phone);
        map.put("personTypeId", personTypeId);

        // Same optional-field rule as the add-VIP builders: "" omits the key, and null throws
        // before the request is built.
        if (!manager.equals("")) {
            map.put("manager", manager);
        }
        if (!cardNo.equals("")) {
            map.put("cardNo", cardNo);
        }
        if (!homeAddress.equals("")) {
            map.put("homeAddress", homeAddress);
        }
        if (!communication.equals("")) {
            map.put("communication", communication);
        }

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 更换设备号
    public static HttpRequest buildReplaceEquipmentRequest(HttpListener listener, String phoneNo, String password, String equipmentno, String newEquipmentno) {
        // Both the old and the new equipment number travel in one signed request.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "equipmentAppAction!replaceEquipment.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("equipmentno", equipmentno);
        map.put("newEquipmentno", newEquipmentno);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加人脸
    public static UploadRequest buildAddFaceinfoUpload(UploadListener listener, String phoneNo, String password, String filePath) {
        // Sends only the credentials and the image; imageName is derived from filePath in the same
        // way as in the other upload builders.
        UploadRequest request = new UploadRequest();
        request.setUrl(getHost() + "vipAppAction!addFaceinfo.action");
        request.setTimeout(60000);

        String[] names = filePath.split("/");
        String fileName = names[names.length - 1];

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("imageName", fileName);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signUploadRequest(request, map);

        // The size is only logged. File.length() returns 0 when the path does not exist, and the
        // request is built either way.
        File file = new File(filePath);
        Log.i("TAG", "file.length()=====" + file.length());

        request.setFile(listener, "image", filePath);

        return request;
    }

    // 抓拍通过upload添加VIP
    public static UploadRequest buildAddVipByUploadRequest(UploadListener listener, String phoneNo, String password, String personName, String areacode, String phone, String personTypeId, String manager, String cardNo, String homeAddress, String communication, String filePath) {
        // Shares its field set and optional-field rules with buildAddVipByCaptureListRequest, but
        // uploads the image file in place of sending an imagePath string.
        UploadRequest request = new UploadRequest();
        request.setUrl(getHost() + "vipAppAction!addVipByUpload.action");
        request.setTimeout(60000);

        String[] names = filePath.split("/");
        String fileName = names[names.length - 1];

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personName", personName);
        map.put("areacode", areacode);
        map.put("phone", phone);
        map.put("personTypeId", personTypeId);

        // Empty optional fields are dropped before signing, so the signed string contains only the
        // keys actually sent.
        if (!manager.equals("")) {
            map.put("manager", manager);
        }
        if (!cardNo.equals("")) {
            map.put("cardNo", cardNo);
        }
        if (!homeAddress.equals("")) {
            map.put("homeAddress", homeAddress);
        }
        if (!communication.equals("")) {
            map.put("communication", communication);
        }
        // imageName is added after the optional fields; its position in the map has no effect,
        // because the signer sorts all keys.
        map.put("imageName", fileName);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signUploadRequest(request, map);

        request.setFile(listener, "image", filePath);

        return request;
    }

    // 删除员工
    public static HttpRequest buildDeleteEmployeeRequest(HttpListener listener, String phoneNo, String password, String idNo) {
        // The employee to delete is identified by idNo alone.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!deleteEmployee.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("idNo", idNo);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 获取访客历史记录
    public static HttpRequest buildVisitHistoryRequest(HttpListener listener, String phoneNo, String password, String personCode, String areacode) {
        // The visit history is scoped by both personCode and areacode.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!visitHistory.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personCode", personCode);
        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 日门店流量、成交、销售额数据
    public static HttpRequest buildSalesShopTopDailyReportRequest(HttpListener listener, String phoneNo, String password, String date, String province, String city, String areacode) {
        // Report filters: province and city are omitted when empty, while areacode is always sent,
        // even as an empty string.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesShopTopReportAppAction!salesShopTopDailyReport.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);

        // An empty province or city keeps the key out of both the request and the signature. A
        // null here throws NullPointerException.
        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 日顾客流量数据
    public static HttpRequest buildCustomersDailyReportRequest(HttpListener listener, String phoneNo, String password, String date, String lastDate, String province, String city, String areacode) {
        // Both date and lastDate are required and sent as given; the builder does not compare them
        // or check their order.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "customersReportAppAction!customersDailyReport.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);
        map.put("lastDate", lastDate);

        // Same province and city rule as the other report builders.
        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 周报数据
    public static HttpRequest buildWeekDataRequest(HttpListener listener, String phoneNo, String password, String date, String province, String city, String areacode) {
        // Takes the same arguments as buildSalesShopTopWeekReportRequest but posts to the weekly
        // analysis action.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesAnalysisReportAppAction!weekData.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);

        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 周门店流量、成交、销售额数据
    public static HttpRequest buildSalesShopTopWeekReportRequest(HttpListener listener, String phoneNo, String password, String date, String province, String city, String areacode) {
        // Only the action path differs from the daily and monthly shop-top builders; the field
        // handling is the same.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesShopTopReportAppAction!salesShopTopWeekReport.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);

        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 周顾客流量数据
    public static HttpRequest buildCustomersWeekReportRequest(HttpListener listener, String phoneNo, String password, String week, String year, String lastWeek, String lastYear, String startDate, String endDate, String province, String city, String areacode) {
        // The weekly customer report sends the week and year, the previous week and year, and an
        // explicit start and end date, all unconditionally. The builder does not check that these
        // describe the same period.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "customersReportAppAction!customersWeekReport.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("week", week);
        map.put("year", year);
        map.put("lastWeek", lastWeek);
        map.put("lastYear", lastYear);
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        // Only province and city are optional here; the six period fields are always present.
        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 月报数据
    public static HttpRequest buildMonthDataRequest(HttpListener listener, String phoneNo, String password, String date, String province, String city, String areacode) {
        // Follows the same field and filter rules as buildWeekDataRequest, with the monthly action
        // path.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesAnalysisReportAppAction!monthData.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);

        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 月门店流量、成交、销售额数据
    public static HttpRequest buildSalesShopTopMonthReportRequest(HttpListener listener, String phoneNo, String password, String date, String province, String city, String areacode) {
        // Monthly variant of the shop-top report, with identical parameters to the daily and
        // weekly ones.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "salesShopTopReportAppAction!salesShopTopMonthReport.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("date", date);

        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 月顾客流量数据
    public static HttpRequest buildCustomersMonthReportRequest(HttpListener listener, String phoneNo, String password, String month, String year, String lastMonth, String lastYear, String startDate, String endDate, String province, String city, String areacode) {
        // Mirrors buildCustomersWeekReportRequest with month and lastMonth in place of week and
        // lastWeek.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "customersReportAppAction!customersMonthReport.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("month", month);
        map.put("year", year);
        map.put("lastMonth", lastMonth);
        map.put("lastYear", lastYear);
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        // Empty province or city is dropped; every other field, including an empty areacode, is
        // sent.
        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }

        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加品牌
    public static HttpRequest buildAddBrandRequest(HttpListener listener, String phoneNo, String password, String areaname) {
        // A brand is created from its name alone; no parent or area code is sent.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!addBrand.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areaname", areaname);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加门店
    public static HttpRequest buildAddShopRequest(HttpListener listener, String phoneNo, String password, String parentcode, String address, String areaname, String province, String city) {
        // Unlike the list and report builders, province and city are always sent here, even when
        // empty.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!addShop.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("parentcode", parentcode);
        map.put("address", address);
        map.put("province", province);
        map.put("city", city);
        map.put("areaname", areaname);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 编辑门店
    public static HttpRequest buildEditShopRequest(HttpListener listener, String phoneNo, String password, String areacode, String areaname, String address, String province, String city) {
        // The shop is identified by areacode; every descriptive field is sent in full, with no
        // omission of empty values.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!editShop.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("address", address);
        map.put("province", province);
        map.put("city", city);
        map.put("areaname", areaname);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 删除门店
    public static HttpRequest buildDeleteShopRequest(HttpListener listener, String phoneNo, String password, String areacode) {
        // The shop to delete is identified by areacode alone.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!deleteShop.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 审批拒绝
    public static HttpRequest buildApprovalRefuseRequest(HttpListener listener, String phoneNo, String password, String idNo) {
        // The refusal is identified by idNo alone and carries no reason field.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!approvalRefuse1.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("idNo", idNo);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 门店查询
    public static HttpRequest buildShopListRequest(HttpListener listener, String phoneNo, String password, String parentcode, String areaname, String province, String city) {
        // parentcode is always sent, while the three filters below are each dropped when empty.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!shopList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("parentcode", parentcode);

        // Each filter is independent, so any combination of province, city and areaname may be
        // present in the signed string.
        if (!province.equals("")) {
            map.put("province", province);
        }
        if (!city.equals("")) {
            map.put("city", city);
        }
        if (!areaname.equals("")) {
            map.put("areaname", areaname);
        }

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加标签
    public static HttpRequest buildAddTagRequest(HttpListener listener, String phoneNo, String password, String personCode, String content) {
        // The text-tag builders (this one and buildUpdateTagRequest) send tagType "0", and the
        // upload tag builders send "1". Content is always sent here, even when empty.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!addTag.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personCode", personCode);
        map.put("tagType", "0");
        map.put("content", content);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 删除标签
    public static HttpRequest buildDeleteTagRequest(HttpListener listener, String phoneNo, String password, String tagNo) {
        // The tag to delete is identified by tagNo alone, with no tagType.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!deleteTag.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("tagNo", tagNo);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 更新标签
    public static HttpRequest buildUpdateTagRequest(HttpListener listener, String phoneNo, String password, String tagNo, String content) {
        // The text variant of updating a tag: tagType "0" and content always present, and no
        // image.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!updateTag.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("tagNo", tagNo);
        map.put("tagType", "0");
        map.put("content", content);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);
        request.setListener(listener);

        return request;
    }

    // 删除设备
    public static HttpRequest buildDeleteEquipmentRequest(HttpListener listener, String phoneNo, String password, String equipmentno) {
        // The device is identified by equipmentno alone.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "equipmentAppAction!deleteEquipment.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("equipmentno", equipmentno);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // VIP标签列表
    public static HttpRequest buildVipTagListRequest(HttpListener listener, String phoneNo, String password, String personCode) {
        // Lists the tags of one person, selected by personCode.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!vipTagList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personCode", personCode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 获取推送通知
    public static HttpRequest buildNotificationListRequest(HttpListener listener, String phoneNo, String password, String areacode, String pagenumber) {
        // pagenumber is passed as a string and sent unchanged; paging rules are left to the server
        // response.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "pushAppAction!notificationList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("pagenumber", pagenumber);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 删除推送通知
    public static HttpRequest buildDeleteNotificationRequest(HttpListener listener, String phoneNo, String password, String notiId) {
        // Uses the same notiId field as buildNotificationInfoRequest, but posts to the delete
        // action.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "pushAppAction!deleteNotification.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("notiId", notiId);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 推送通知详情
    public static HttpRequest buildNotificationInfoRequest(HttpListener listener, String phoneNo, String password, String notiId) {
        // Reads one notification selected by notiId.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "pushAppAction!notificationInfo.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("notiId", notiId);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 推送通知接待
    public static HttpRequest buildReceptionRequest(HttpListener listener, String phoneNo, String password, String notiId, String personCode) {
        // Combines the notification and the person it concerns in one signed call.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "pushAppAction!reception.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("notiId", notiId);
        // After signing, the request carries notiId, password, personCode, phoneNo and timestamp
        // in the comparator's order, plus the key.
        map.put("personCode", personCode);

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 获取审批列表
    public static HttpRequest buildApprovalListRequest(HttpListener listener, String phoneNo, String password, String pagenumber) {
        // Pages through approvals with pagenumber only; there is no area filter.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!approvalList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("pagenumber", pagenumber);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 员工列表
    public static HttpRequest buildEmployeeListRequest(HttpListener listener, String phoneNo, String password, String areacode, String applicant) {
        // areacode is always sent, and applicant only when non-empty.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!employeeList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);

        // An empty applicant omits the filter entirely rather than sending an empty value.
        if (!applicant.equals("")) {
            map.put("applicant", applicant);
        }

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 抓拍列表
    public static HttpRequest buildCaptureListRequest(HttpListener listener, String phoneNo, String password, String areacode, String startdate, String starttime, String enddate, String endtime, String pagenumber) {
        // The capture window is passed as four separate strings, two for dates and two for times,
        // all sent unconditionally with the page number.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!captureList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("startdate", startdate);
        map.put("starttime", starttime);
        map.put("enddate", enddate);
        map.put("endtime", endtime);
        map.put("pagenumber", pagenumber);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // VIP列表
    public static HttpRequest buildVipListRequest(HttpListener listener, String phoneNo, String password, String areacode, String pagenumber, String personName, String phone) {
        // Name and phone act as optional search filters, while areacode and pagenumber are always
        // present.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!vipList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);

        // Either filter, both, or neither may end up in the signed string, depending on which
        // arguments are "".
        if (!personName.equals("")) {
            map.put("personName", personName);
        }
        if (!phone.equals("")) {
            map.put("phone", phone);
        }

        map.put("pagenumber", pagenumber);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // VIP信息
    public static HttpRequest buildVipInfoRequest(HttpListener listener, String phoneNo, String password, String personCode) {
        // Fetches one VIP by personCode.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!vipInfo.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personCode", personCode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 更新标签并上传图片
    public static UploadRequest buildUpdateTagUpload(UploadListener listener, String phoneNo, String password, String tagNo, String content, String filePath) {
        // The upload variant of updating a tag sends tagType "1", and content becomes optional.
        UploadRequest request = new UploadRequest();
        request.setUrl(getHost() + "vipAppAction!updateTag.action");
        request.setTimeout(60000);

        String[] names = filePath.split("/");
        String fileName = names[names.length - 1];

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("tagNo", tagNo);
        map.put("tagType", "1");

        // An empty content is left out of the map, unlike buildUpdateTagRequest, where content is
        // always sent.
        if (!content.equals("")) {
            map.put("content", content);
        }

        map.put("imageName", fileName);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signUploadRequest(request, map);

        // Diagnostic size log only; a missing file logs 0 and does not stop the request from being
        // built.
        File file = new File(filePath);
        Log.i("TAG", "file.length()=====" + file.length());

        request.setFile(listener, "image", filePath);

        return request;
    }

    // 获取客户类型
    public static HttpRequest buildVipTypeRequest(HttpListener listener, String phoneNo, String password) {
        // Needs only credentials and version; no area or person selector.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "vipAppAction!vipType.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 获取人员类型
    public static HttpRequest buildEmployeeTypeListRequest(HttpListener listener, String phoneNo, String password, String areacode) {
        // Employee types are requested per areacode.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "employeeAppAction!employeeTypeList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 设备列表
    public static HttpRequest buildEquipmentListRequest(HttpListener listener, String phoneNo, String password, String areacode, String pagenumber) {
        // Devices are listed per areacode and page.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "equipmentAppAction!equipmentList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("pagenumber", pagenumber);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 品牌列表
    public static HttpRequest buildBrandListRequest(HttpListener listener, String phoneNo, String password, String pagenumber) {
        // Brands are listed by page alone.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!brandList.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("pagenumber", pagenumber);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加VIP标签并上传图片
    public static UploadRequest buildAddTagUpload(UploadListener listener, String phoneNo, String password, String personCode, String content, String filePath) {
        // The upload tag builder for a new tag targets personCode, sends tagType "1" and treats
        // content as optional.
        UploadRequest request = new UploadRequest();
        request.setUrl(getHost() + "vipAppAction!addTag.action");
        request.setTimeout(60000);

        String[] names = filePath.split("/");
        String fileName = names[names.length - 1];

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("personCode", personCode);
        map.put("tagType", "1");

        // Empty content is omitted, so a tag made only of an image signs without a content key.
        if (!content.equals("")) {
            map.put("content", content);
        }

        map.put("imageName", fileName);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signUploadRequest(request, map);

        // Diagnostic size log only; File.length() is 0 for a path that does not exist.
        File file = new File(filePath);
        Log.i("TAG", "file.length()=====" + file.length());

        request.setFile(listener, "image", filePath);

        return request;
    }

    // 获取地区，省份和城市
    public static HttpRequest buildProvinceAndCityRequest(HttpListener listener, String phoneNo, String password, String parentcode) {
        // parentcode is the only optional field; credentials and version are always sent.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "areaAppAction!provinceAndCity.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);

        // An empty parentcode leaves the key out; a null one throws NullPointerException.
        if (!parentcode.equals("")) {
            map.put("parentcode", parentcode);
        }

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加设备
    public static HttpRequest buildAddEquipmentRequest(HttpListener listener, String phoneNo, String password, String areacode, String nodename, String type, String equipmentno, String gateway) {
        // All five device fields are sent unconditionally; the upload variant below posts the same
        // fields to the same action with an image.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "equipmentAppAction!addEquipment.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("nodename", nodename);
        map.put("type", type);
        map.put("equipmentno", equipmentno);
        map.put("gateway", gateway);

        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 添加设备上传图片
    public static UploadRequest buildAddEquipmentUpload(UploadListener listener, String phoneNo, String password, String areacode, String nodename, String type, String equipmentno, String gateway, String filePath) {
        // Same action and fields as buildAddEquipmentRequest, plus imageName and the attached
        // file.
        UploadRequest request = new UploadRequest();
        request.setUrl(getHost() + "equipmentAppAction!addEquipment.action");
        request.setTimeout(60000);

        String[] names = filePath.split("/");
        String fileName = names[names.length - 1];

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("nodename", nodename);
        map.put("type", type);
        map.put("equipmentno", equipmentno);
        map.put("gateway", gateway);
        map.put("imageName", fileName);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signUploadRequest(request, map);

        request.setFile(listener, "image", filePath);

        return request;
    }

    // 反馈接口
    public static HttpRequest buildFeedbackRequest(HttpListener listener, String phoneNo, String content) {
        // Feedback is sent with the phone number and no password, tagged with the platform like
        // the introduce and update requests.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "sysInfoAppAction!feedback.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("platform", "android");
        map.put("content", content);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 版本更新接口
    public static HttpRequest buildUpdateRequest(HttpListener listener) {
        // Carries no user fields; the signed string holds only platform, vi and timestamp.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "sysInfoAppAction!update.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "android");
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 忘记密码
    public static HttpRequest buildForgetPasswordRequest(HttpListener listener, String phoneNo, String password) {
        // Sends the phone number and the password value as given; there is no separate
        // old-password field.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "userAppAction!forgetPassWord.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }


    // 修改密码
    public static HttpRequest buildChangePasswordRequest(HttpListener listener, String phoneNo, String password, String newPassword) {
        // Both the current password and newPassword are placed in the map and covered by the
        // signature.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "userAppAction!changePassWord.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("newPassword", newPassword);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 获取权限列表
    public static HttpRequest buildGetPermissionRequest(HttpListener listener, String phoneNo, String password, String areacode) {
        // Permissions are requested for one areacode.
        HttpRequest request = new HttpRequest();
        request.setMethodAndUrl("post", getHost() + "sysInfoAppAction!getPermission.action");
        request.setTimeout(60000);
        request.setCacheable(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("areacode", areacode);
        map.put("vi", JKConvert.toString(JKSystem.GetVersionCode()));

        signRequest(request, map);

        request.setListener(listener);

        return request;
    }

    // 获取API地址
    private static String getHost() {
        // Returns the base that every builder appends its action path to; the fixed host used here
        // ends in '/', as that concatenation requires.
        String HostURL = "";
        if ("offical".equals("demo")) {
            ConfigFile cfg = new ConfigFile(JKFile.GetCurrentPath() + "/店计/apk.cfg");
            HostURL = cfg.get("Host");

            if (HostURL.equals("")) {
                HostURL = "http://devhost.tunnel.example/";
            }
        } else {
            HostURL = "http://server.example/";
        }

        return HostURL;
    }

    // 对请求增加参数签名
    private static void signRequest(HttpRequest request, HashMap<String, String> map) {

        // A fresh timestamp is written into the caller's map before sorting, so it is both sent
        // and signed. This mutates the passed map, and any existing "timestamp" entry would be
        // replaced.
        String timeStamp = JKConvert.toString(Timestamp.now());
        map.put("timestamp", timeStamp);

        // HashMap iteration order is unspecified, so the keys are copied to a list and sorted.
        // That way the same entries always produce the same joined string.
        List<String> mapKeys = new ArrayList<>();
        mapKeys.addAll(map.keySet());
        Collections.sort(mapKeys, new StringCaseComparator());

        // 拼接字符串
        StringBuilder sb = new StringBuilder();

        // Each entry is added to the request and to the string in the same sorted order, so the
        // parameters sent and the text hashed list identical pairs.
        for (int i = 0; i < mapKeys.size(); i++) {
            String key = mapKeys.get(i);
            String value = map.get(mapKeys.get(i));
            // This is the only place map entries become request parameters; builders never call
            // addParam themselves.
            request.addParam(key, value);

            // The separator goes before every entry except the first. Entries a=1 and b=2 give
            // "a=1&b=2", with no leading or trailing '&'.
            if (i != 0) {
                sb.append("&");
            }
            // Keys and values are appended raw without escaping, and a null value is appended as
            // the text "null" by StringBuilder.
            sb.append(key).append("=").append(value);
        }

        // 签名
        String key = Hasher.hash(sb.toString());

        // If the hash comes back null, the request is left without a key parameter. The key is
        // added after the loop, so it is never part of the string it signs.
        if (key != null) {
            // The hash is lowercased before being sent, and the same lowercased text is logged.
            request.addParam("key", key.toLowerCase(Locale.getDefault()));
            Log.i("TAG", "---" + key.toLowerCase(Locale.getDefault()));
        }
    }

    // 对上传图片增加参数签名
    private static void signUploadRequest(UploadRequest request, HashMap<String, String> map) {

        // Follows signRequest step for step for an UploadRequest, including mutating the caller's
        // map with the timestamp.
        String timeStamp = JKConvert.toString(Timestamp.now());
        map.put("timestamp", timeStamp);

        List<String> mapKeys = new ArrayList<>();
        mapKeys.addAll(map.keySet());
        // Sorts with StringCaseOrderComparator, not the StringCaseComparator used by signRequest,
        // so upload parameters follow that comparator's ordering.
        Collections.sort(mapKeys, new StringCaseOrderComparator());

        // 拼接字符串
        StringBuilder sb = new StringBuilder();

        // Entries are copied onto the upload request in sorted order, and the same pairs are
        // joined for hashing.
        for (int i = 0; i < mapKeys.size(); i++) {
            String key = mapKeys.get(i);
            String value = map.get(mapKeys.get(i));
            request.addParam(key, value);

            // Same joining rule as signRequest: '&' only between entries, so two entries a=1 and
            // b=2 give "a=1&b=2".
            if (i != 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(value);
        }

        // 签名
        String key = Hasher.hash(sb.toString());

        // A null hash leaves the upload without a key parameter; otherwise the lowercased hash is
        // added after all signed entries.
        if (key != null) {
            request.addParam("key", key.toLowerCase(Locale.getDefault()));
            Log.i("TAG", "---" + key.toLowerCase(Locale.getDefault()));
        }
    }
}
