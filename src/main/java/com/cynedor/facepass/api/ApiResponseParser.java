/*
 * Turns raw server replies into either a text for the user or typed beans for screens and shared
 * state. Every parser runs the same check on the envelope. A success value of 1 counts as success.
 * A failure without a message gets a fixed generic text, and a failure with a message passes that
 * message through. When the envelope itself does not parse, each method returns its own fallback,
 * which for the report-style parsers is the empty string. On success, the untyped data field is
 * written back to JSON and read again as the target bean, so that bean's own field mapping decides
 * what reaches the caller.
 */
package com.cynedor.facepass.api;

import android.util.Log;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.GlobalConfig;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.bean.FPAnalysisReportData1;
import com.cynedor.facepass.bean.FPApprovalItemData1;
import com.cynedor.facepass.bean.FPApprovalParentData1;
import com.cynedor.facepass.bean.FPBrandParentData1;
import com.cynedor.facepass.bean.FPCaptureListItemData1;
import com.cynedor.facepass.bean.FPCaptureListParentData1;
import com.cynedor.facepass.bean.FPCheckUpdateData1;
import com.cynedor.facepass.bean.FPDeviceData1;
import com.cynedor.facepass.bean.FPDeviceParentData1;
import com.cynedor.facepass.bean.FPEmployeeParentData1;
import com.cynedor.facepass.bean.FPEmployeeTypeParentData1;
import com.cynedor.facepass.bean.FPIntroduceData1;
import com.cynedor.facepass.bean.FPMainReportData1;
import com.cynedor.facepass.bean.FPNormalAnalyze1;
import com.cynedor.facepass.bean.FPPermissionData1;
import com.cynedor.facepass.bean.FPPushDetailData1;
import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.bean.FPPushListParentData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.bean.FPShopParentData1;
import com.cynedor.facepass.bean.FPShopTopReportData1;
import com.cynedor.facepass.bean.FPSnapData1;
import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.bean.FPStoreParentData1;
import com.cynedor.facepass.bean.FPUserData1;
import com.cynedor.facepass.bean.FPVipDetailData1;
import com.cynedor.facepass.bean.FPVipHeadListData;
import com.cynedor.facepass.bean.FPVipImageTagData1;
import com.cynedor.facepass.bean.FPVipListData1;
import com.cynedor.facepass.bean.FPVipListParentData1;
import com.cynedor.facepass.bean.FPVipTagListData1;
import com.cynedor.facepass.bean.FPVipTextTagData1;
import com.cynedor.facepass.bean.FPVipTypeParentData1;
import com.cynedor.facepass.bean.FPVisitHistoryItemData1;
import com.cynedor.facepass.bean.FPVisitHistoryParentData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.Set;

/**
 * Static parsers for server responses. Each one reads the raw string into FPNormalAnalyze1 and
 * returns an error tip: an empty string means success, and anything else is text to show the user.
 * Typed results are appended to a caller-supplied list, which is never cleared here, or stored in
 * AccountState or GlobalConfig.
 */
public class ApiResponseParser {
    /**
     * Registration is pass/fail only: the reply's success flag and message decide the result, and
     * any data it carries is ignored.
     */
    public static String parseRegisterResult(String responseStr) {
        String errorTip = "";
        // If fromJson yields null for this reply, control skips the success checks and returns the
        // registration fallback text below.
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        // The whole raw reply is logged at info level under the tag "TAG" before any branching, so
        // both failed and successful replies are recorded.
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            // Success is an exact match on 1; any other value, such as 0 or 2, is treated as a
            // failure.
            if (normalAnalyze.success == 1) {
                errorTip = "";
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Reached only when the envelope itself fails to parse; a server-reported failure
            // never lands here.
            errorTip = "注册失败";
        }
        return errorTip;
    }

    /**
     * Generic pass/fail parser for call sites that choose their own wording. The caller's fallback
     * is returned only when the envelope fails to parse, and it is returned unchanged, so a null
     * fallback comes back as null.
     */
    public static String parseResultOrFallback(String responseStr, String fallback) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            // A server failure uses its own message or the generic text; the caller's fallback
            // plays no part in that case.
            if (normalAnalyze.success == 1) {
                errorTip = "";
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = fallback;
        }
        return errorTip;
    }

    /**
     * Login stores the user bean together with the exact uname and upass passed in, then sets the
     * push manager on or off from a local config file. Nothing is stored and push is left alone
     * unless success is 1 and data is present.
     */
    public static String parseLoginResult(String responseStr, String uname, String upass) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                // A success reply without data still returns the empty tip, but neither
                // AccountState nor the push setup is touched.
                if (normalAnalyze.data != null) {
                    // Writing the untyped data back to JSON and parsing it again is how the
                    // generic map in the envelope becomes an FPUserData1.
                    FPUserData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPUserData1.class);
                    // The user is stored before the config file is read, so account state is
                    // already updated when the push steps run.
                    AccountState.getInstance().setUser(uname, upass, payload);
                    // Apply the stored push switch (default "0") and push id after login
                    ConnectionCallback jpushManager = ConnectionCallback.getInstance();
                    // The push settings live in a text config file under the public path, separate
                    // from GlobalConfig, so they apply to whichever account logs in on this device.
                    com.dalbeto.config.ConfigFile mTextConfig = new com.dalbeto.config.ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
                    // Only an empty switch value is defaulted here; any other stored value is kept
                    // as it is, including unexpected ones.
                    if (mTextConfig.get("FACEPASS_PUSHSWITCH").equals("")) {
                        mTextConfig.put("FACEPASS_PUSHSWITCH", "0");
                    }
                    // Only the exact text "0" stops push. Any other value, for example "1" or
                    // anything unexpected, resumes it.
                    if (mTextConfig.get("FACEPASS_PUSHSWITCH").equals("0")) {
                        jpushManager.stopPush();
                    } else {
                        jpushManager.resumePush();
                    }
                    // When the stored push id is empty, setPushId is not called, so the push
                    // manager is left with whatever it already had.
                    if (!mTextConfig.get("FACEPASS_PUSHID").equals("")) {
                        ConnectionCallback.getInstance().setPushId(mTextConfig.get("FACEPASS_PUSHID"));
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // The login fallback is returned only when the envelope fails to parse, not when the
            // server rejects the credentials.
            errorTip = "登录失败";
        }
        return errorTip;
    }

    /**
     * Main report: a successful reply with data appends exactly one bean to the caller's list.
     */
    public static String parseMainReport(String responseStr, ArrayList<FPMainReportData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPMainReportData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPMainReportData1.class);
                    // A null conversion result is skipped, so the call can report success while
                    // leaving the list unchanged.
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // An unparseable reply returns the empty string, the same as success. Callers
            // therefore see an unchanged list with no error text and cannot tell that case from a
            // successful empty reply.
            errorTip = "";
        }
        return errorTip;
    }

    /**
     * Both tag lists come from one reply: image tags and text tags are separate fields of the same
     * bean.
     */
    public static String parseVipTagLists(String responseStr, ArrayList<FPVipImageTagData1> imgData, ArrayList<FPVipTextTagData1> textData) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipTagListData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipTagListData1.class);
                    // Each list is checked on its own, so a missing field does not block the
                    // other. Example: imageTags null and textTags holding 3 entries leaves imgData
                    // unchanged and grows textData by 3.
                    if (payload != null && payload.imageTags != null) {
                        imgData.addAll(payload.imageTags);
                    }
                    if (payload != null && payload.textTags != null) {
                        textData.addAll(payload.textTags);
                    }

                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Only a parse failure of the envelope returns this fallback; in that case both lists
            // are left untouched.
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Phone number check is pass/fail only; the returned text is the only outcome and data is
     * ignored.
     */
    public static String parsePhoneCheckResult(String responseStr) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "检查手机号失败";
        }
        return errorTip;
    }

    /**
     * On success with data, the permission bean is stored in AccountState together with the
     * brand's code and name, which become the current brand.
     */
    public static String parsePermissionResult(String responseStr, String areaCode, String areaName) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                // Without data, setArea is not called, so the current area in AccountState is not
                // changed even though the caller sees success.
                if (normalAnalyze.data != null) {
                    FPPermissionData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPPermissionData1.class);
                    // setArea receives the converted bean as it comes, together with the caller's
                    // code and name, with no null check on the bean.
                    AccountState.getInstance().setArea(areaCode, areaName, payload);
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * Same handling as the main report parser: one FPMainReportData1 is appended for each
     * successful reply with data.
     */
    public static String parseMainReportSummary(String responseStr, ArrayList<FPMainReportData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPMainReportData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPMainReportData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // As in the other report parsers, an unparseable reply yields the empty tip and adds
            // nothing.
            errorTip = "";
        }
        return errorTip;
    }

    /**
     * Password reset is pass/fail only; any data in the reply is ignored.
     */
    public static String parseResetPasswordResult(String responseStr) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "重置密码失败";
        }
        return errorTip;
    }

    /**
     * Totals use the same bean and the same rules as the other main-report parsers; only the
     * endpoint the caller used differs.
     */
    public static String parseMainReportTotal(String responseStr, ArrayList<FPMainReportData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPMainReportData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPMainReportData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // An unparseable reply returns the empty string and leaves the list as it was.
            errorTip = "";
        }
        return errorTip;
    }

    /**
     * Password change is pass/fail only; the result depends solely on the success flag and
     * message.
     */
    public static String parseChangePasswordResult(String responseStr) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "修改密码失败";
        }
        return errorTip;
    }

    /**
     * Week analysis reads data as a map of week keys to report objects and appends one bean for
     * each entry that converts.
     */
    public static String parseWeekAnalysisReport(String responseStr, ArrayList<FPAnalysisReportData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    // Each key of the data map becomes the report's week label
                    Set<String> keys = normalAnalyze.data.keySet();
                    // Beans are appended in whatever order the map's key set yields. Nothing here
                    // sorts them, so a caller that needs week order must sort the list itself.
                    for (String key : keys) {
                        // Each entry is converted separately, so a bad entry drops only that week.
                        // Example: keys w1, w2 and w3 with w2 converting to null append two beans,
                        // labelled w1 and w3.
                        FPAnalysisReportData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data.get(key)), FPAnalysisReportData1.class);
                        if (payload != null) {
                            // The key overwrites any weekData value the conversion produced, so
                            // the label always comes from the map key.
                            payload.weekData = key;
                            data.add(payload);
                        }
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // An unparseable reply yields the empty tip with nothing appended, so it looks like a
            // successful empty report.
            errorTip = "";
        }
        return errorTip;
    }

    /**
     * Employee types go into AccountState instead of a caller's list. The return value is the only
     * signal the caller gets.
     */
    public static String parseEmployeeTypes(String responseStr) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPEmployeeTypeParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPEmployeeTypeParentData1.class);
                    // When the bean or its list is missing, setEmployeeTypes is not called and
                    // AccountState is left as it was.
                    if (payload != null && payload.list != null) {
                        AccountState.getInstance().setEmployeeTypes(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Shop top report: one bean is appended for each successful reply with data.
     */
    public static String parseShopTopReport(String responseStr, ArrayList<FPShopTopReportData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPShopTopReportData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPShopTopReportData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // An unparseable reply returns the empty string, so the caller sees success with
            // nothing added.
            errorTip = "";
        }
        return errorTip;
    }

    /**
     * Brands are stored in AccountState; nothing is returned besides the tip.
     */
    public static String parseBrands(String responseStr) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPBrandParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPBrandParentData1.class);
                    // A missing list means setBrands is not called, so AccountState is not touched
                    // by this reply.
                    if (payload != null && payload.list != null) {
                        AccountState.getInstance().setBrands(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * Approval items: the parent bean is only a wrapper, and its list entries are what get
     * appended.
     */
    public static String parseApprovalItems(String responseStr, ArrayList<FPApprovalItemData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPApprovalParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPApprovalParentData1.class);
                    if (payload != null && payload.list != null) {
                        // Entries go after whatever the caller's list already holds. Example: a
                        // list of 5 and a reply with 10 items ends with 15 entries, and calling
                        // twice with the same reply would duplicate them.
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // An unparseable reply yields the empty tip, so a failed request looks like success
            // with no new items.
            errorTip = "";
        }
        return errorTip;
    }

    /**
     * VIP types are stored in AccountState instead of a caller's list.
     */
    public static String parseVipTypes(String responseStr) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipTypeParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipTypeParentData1.class);
                    // setVipTypes runs only when the list is present; otherwise AccountState is
                    // not touched.
                    if (payload != null && payload.list != null) {
                        AccountState.getInstance().setVipTypes(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Unlike the list parsers, this one appends the whole FPEmployeeParentData1 rather than its
     * entries, so each successful reply adds exactly one element.
     */
    public static String parseEmployees(String responseStr, ArrayList<FPEmployeeParentData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPEmployeeParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPEmployeeParentData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * Copies the update fields into GlobalConfig. They are written only when both data and the bean
     * parse, so values from an earlier check survive a response without data.
     */
    public static String parseUpdateInfo(String responseStr) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPCheckUpdateData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPCheckUpdateData1.class);
                    // Five GlobalConfig keys are written together from the bean's versionName,
                    // url, description, vi and type fields. Values are passed as they are, with no
                    // check on null or format.
                    if (payload != null) {
                        GlobalConfig.set("FACEPASS_UPDATE_VERSIONNAME", payload.versionName);
                        GlobalConfig.set("FACEPASS_UPDATE_URL", payload.url);
                        GlobalConfig.set("FACEPASS_UPDATE_DESCRIBE", payload.description);
                        GlobalConfig.set("FACEPASS_UPDATE_VERSIONCODE", payload.vi);
                        GlobalConfig.set("FACEPASS_UPDATE_FORCE", payload.type);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // On a parse failure GlobalConfig is not written, so whatever update values it already
            // held are kept.
            errorTip = "检查更新失败";
        }
        return errorTip;
    }

    /**
     * Stores: entries of the parent bean's list are appended after the caller's existing items.
     */
    public static String parseStores(String responseStr, ArrayList<FPStoreItemData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPStoreParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPStoreParentData1.class);
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * Shops: entries of the parent bean's list are appended after the caller's existing items.
     */
    public static String parseShops(String responseStr, ArrayList<FPShopData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    // The data part is logged again in JSON form, after the full reply was already
                    // logged above.
                    Log.i("TAG", JsonUtil.toJson(normalAnalyze.data));
                    FPShopParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPShopParentData1.class);
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * This parser does not log the raw reply, unlike the others in this class. Its outcome rules
     * are the same.
     */
    public static String parseDevices(String responseStr, ArrayList<FPDeviceData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPDeviceParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPDeviceParentData1.class);
                    // Device entries are appended only when both the bean and its list are
                    // present.
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * Snap data is a single bean, so each successful reply with data adds one element.
     */
    public static String parseSnaps(String responseStr, ArrayList<FPSnapData1> data) {
        String errorTip = "";
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        Log.i("TAG", "---" + responseStr);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPSnapData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPSnapData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            // Fallback for a reply that does not parse as an envelope.
            errorTip = "请求销售信息失败";
        }
        return errorTip;
    }

    /**
     * VIP list: the parent bean's entries are appended, keeping the server's order after any
     * existing items.
     */
    public static String parseVipList(String responseStr, ArrayList<FPVipListData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipListParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipListParentData1.class);
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求列表失败";
        }
        return errorTip;
    }

    /**
     * VIP detail: one detail bean is appended for each successful reply with data.
     */
    public static String parseVipDetail(String responseStr, ArrayList<FPVipDetailData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipDetailData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipDetailData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Visit history: the parent bean's entries are appended to the caller's list.
     */
    public static String parseVisitHistory(String responseStr, ArrayList<FPVisitHistoryItemData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVisitHistoryParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVisitHistoryParentData1.class);
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * The head list is stored as one FPVipHeadListData element, not split into items, so the
     * caller reads its contents from that bean.
     */
    public static String parseVipHeadList(String responseStr, ArrayList<FPVipHeadListData> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipHeadListData payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipHeadListData.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Appends a single text tag bean, while parseVipTagLists appends whole tag lists.
     */
    public static String parseVipTextTag(String responseStr, ArrayList<FPVipTextTagData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipTextTagData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipTextTagData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Appends a single image tag bean converted from data, while parseVipTagLists appends whole
     * tag lists.
     */
    public static String parseVipImageTag(String responseStr, ArrayList<FPVipImageTagData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPVipImageTagData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPVipImageTagData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Capture list: the parent bean's list entries are appended; a reply without a list leaves the
     * caller's list unchanged.
     */
    public static String parseCaptureList(String responseStr, ArrayList<FPCaptureListItemData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPCaptureListParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPCaptureListParentData1.class);
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Push list: the parent bean's list entries are appended after the caller's existing items.
     */
    public static String parsePushList(String responseStr, ArrayList<FPPushListData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPPushListParentData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPPushListParentData1.class);
                    if (payload != null && payload.list != null) {
                        data.addAll(payload.list);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Push detail: one bean is appended for each successful reply with data.
     */
    public static String parsePushDetail(String responseStr, ArrayList<FPPushDetailData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPPushDetailData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPPushDetailData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }

    /**
     * Introduction content: one bean is appended for each successful reply with data. A failed or
     * unparseable reply adds nothing.
     */
    public static String parseIntroduce(String responseStr, ArrayList<FPIntroduceData1> data) {
        String errorTip = "";
        Log.i("TAG", "---" + responseStr);
        FPNormalAnalyze1 normalAnalyze = JsonUtil.fromJson(responseStr, FPNormalAnalyze1.class);
        if (normalAnalyze != null) {
            if (normalAnalyze.success == 1) {
                errorTip = "";
                if (normalAnalyze.data != null) {
                    FPIntroduceData1 payload = JsonUtil.fromJson(JsonUtil.toJson(normalAnalyze.data), FPIntroduceData1.class);
                    if (payload != null) {
                        data.add(payload);
                    }
                }
            } else if (normalAnalyze.message == null) {
                errorTip = "未知错误";
            } else {
                errorTip = normalAnalyze.message;
            }
        } else {
            errorTip = "请求失败";
        }
        return errorTip;
    }
}
