/*
 * Runs the main screen: four tab fragments (report, members, store, buddies) share one container
 * and are switched with hide/show transactions, while a side drawer shows the account, the chosen
 * brand (area), the followed store and a push switch. The state shared across methods is
 * selectedTab and initialized, which survive recreation through the saved bundle, plus the push
 * switch and followed store name, which persist in a ConfigFile under the public path. onCreate
 * must restore those flags before setupViews runs, and setupViews expects every view field to be
 * bound already. Picking a brand clears the followed store and reloads permission through
 * switchBrand. Picking a store persists it, turns push on if it was off, and makes the visible tab
 * react to the change.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.app.AppContextHolder;
import com.dalbeto.app.AppManager;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.config.GlobalConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToggleButton;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.task.TaskRunner;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

public class FPMainActivity extends FPBaseActivity {
    private String title = "";
    LinearLayout vlVipManager;
    LinearLayout vlReport, vlUserSet, vlBuddy;
    JKToggleButton jktbPush;
    DrawerLayout drawer_layout;
    TextView tvAccount;
    LinearLayout vlStoreName;
    TextView tvStoreName;
    TextView tvAreaName;
    JKImageView jkivHeadView;
    /**
     * Text put in front of the quoted application name in the double-back exit prompt;
     * FPMainActivity_ sets it from resources in init_.
     */
    String tExitProgram;
    private final int TAB_REPORT = 1, TAB_DEFAULT = 0;
    /**
     * Stays false until the first setupViews and is saved as "Init". A recreated activity then
     * reuses the restored fragments instead of adding a second set.
     */
    private boolean initialized = false;
    /**
     * Tab code: 0 report, 1 members, 2 store, 3 buddies. It is saved as "Select" and picks which
     * fragment onActivityResult notifies.
     */
    private int selectedTab = 0;
    /**
     * These four instances are created with the field, but after recreation restoreTabFragments
     * replaces them with the fragments the manager restored.
     */
    FPReportFragment reportFragment = new FPReportFragment_();
    private FPVipMannagerFragment vipFragment = new FPVipMannagerFragment_();
    private FPStoreManagerFragment storeFragment = new FPStoreManagerFragment_();
    private FPBuddyMannagerFragment buddyFragment = new FPBuddyMannagerFragment_();
    /**
     * Set from the "Register" extra of each new intent.
     */
    private boolean registerFlag = false;

    /**
     * Marks only the item for tabCode as selected. Tab 2 (store) is highlighted through vlUserSet.
     * A code outside 0 to 3 is still stored in selectedTab but leaves every selection state as it
     * was.
     */
    private void selectTab(int tabCode) {
        selectedTab = tabCode;
        switch (tabCode) {
            case 0:
                vlReport.setSelected(true);
                vlVipManager.setSelected(false);
                vlUserSet.setSelected(false);
                vlBuddy.setSelected(false);
                break;
            case 1:
                vlReport.setSelected(false);
                vlVipManager.setSelected(true);
                vlUserSet.setSelected(false);
                vlBuddy.setSelected(false);
                break;
            case 2:
                vlReport.setSelected(false);
                vlVipManager.setSelected(false);
                vlUserSet.setSelected(true);
                vlBuddy.setSelected(false);
                break;
            case 3:
                vlReport.setSelected(false);
                vlVipManager.setSelected(false);
                vlUserSet.setSelected(false);
                vlBuddy.setSelected(true);
                break;
            default:
                break;
        }
    }

    // Lets the request callbacks reach the private loaders.
    static void callLoadStore(FPMainActivity activity, String areaCode) {
        activity.loadStore(areaCode);
    }

    static void callSwitchBrand(FPMainActivity activity, String areaCode, String name) {
        activity.switchBrand(areaCode, name);
    }

    /**
     * A loading message appears first, then the permission request for areaCode goes out with the
     * stored username and password. SwitchBrandCallback receives both the code and the name so it
     * can act on the result.
     */
    private void switchBrand(String areaCode, String name) {
        showLoading("正在切换品牌");
        ApiRequests.buildGetPermissionRequest(new SwitchBrandCallback(this, areaCode, name),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(),
                areaCode);
    }

    /**
     * Requests the shop list for the area with the stored credentials; the last three arguments
     * are empty strings.
     */
    private void loadStore(String areaCode) {
        ApiRequests.buildShopListRequest(new LoadStoreCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(),
                areaCode, "", "", "");
    }

    /**
     * Used by setupViews when no area code is stored yet; requests the brand list with the
     * argument "1".
     */
    private void selectFirstBrand() {
        ApiRequests.buildBrandListRequest(new CheckUpdateCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), "1");
    }

    /**
     * Runs on every onResume, so the check repeats each time the user returns to this screen.
     */
    private void checkUpdate() {
        ApiRequests.buildUpdateRequest(new RefreshAccountCallback(this));
    }

    /**
     * The version name and description come from GlobalConfig. Because a touch outside cannot
     * dismiss the dialog, the user must choose between exiting and updating.
     */
    final void showUpdateDialog() {
        MessageDialog messageDialog = new MessageDialog(this,
                "检测到新版本" + GlobalConfig.get("FACEPASS_UPDATE_VERSIONNAME"),
                GlobalConfig.get("FACEPASS_UPDATE_DESCRIBE"), "退出应用", new ExitAppClickListener(this),
                "立即更新", new UpdateNowClickListener(this));
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    /**
     * Acts only when the "JPush" extra is true and the "Activity" extra equals
     * "FPPushDetailActivity". The detail screen then opens with the intent's "ID" extra.
     */
    void handlePushIntent(Intent intent) {
        boolean jPush = intent.getBooleanExtra("JPush", false);
        if (jPush == true) {
            String activity = intent.getStringExtra("Activity");
            if (activity.equals("FPPushDetailActivity")) {
                Intent pushDetail = new Intent(this, FPPushDetailActivity_.class);
                pushDetail.putExtra("ID", intent.getStringExtra("ID"));
                openActivity(pushDetail);
            }
        }
    }

    /**
     * First call: adds all four fragments and shows the report tab. When "Init" was restored as
     * true, the restored fragments are reused, any missing ones are added, and the saved tab is shown.
     */
    void setupViews() {
        if (initialized == false) {
            initialized = true;
            addTabFragments();
            showReportTab();
        } else {
            // Restoring first means addTabFragments finds the restored instances already added and
            // adds only the ones that are missing.
            restoreTabFragments();
            addTabFragments();
            // A saved code outside 0 to 3 leaves every tab fragment as restored, with none shown
            // explicitly.
            switch (selectedTab) {
                case 0:
                    showReportTab();
                    break;
                case 1:
                    showVipTab();
                    break;
                case 2:
                    showStoreTab();
                    break;
                case 3:
                    showBuddyTab();
                    break;
            }
        }

        jktbPush.setOnToggleChanged(new PushToggleChangedListener(this));

        // The push switch and the followed store name persist in this ConfigFile. Any value other
        // than "0" shows the toggle as on.
        ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        if (pushSetup.get("FACEPASS_PUSHSWITCH").equals("0")) {
            jktbPush.setOff();
        } else {
            jktbPush.setOn();
        }

        tvAccount.setText(AccountState.getInstance().getNickname());
        jkivHeadView.setImageHttp(AccountState.getInstance().getImagePath());
        // An empty area code means no brand is chosen yet, so the brand list is fetched. Otherwise
        // the saved store and area names are shown, and the same brand is switched to again to
        // reload its permission.
        if (AccountState.getInstance().getAreaCode().equals("")) {
            selectFirstBrand();
        } else {
            tvStoreName.setText(pushSetup.get("FACEPASS_PUSHSTORE"));
            tvAreaName.setText(AccountState.getInstance().getAreaName());
            switchBrand(AccountState.getInstance().getAreaCode(), AccountState.getInstance().getAreaName());
        }
        // The launching intent may itself come from a push tap.
        handlePushIntent(this.getIntent());
    }

    /**
     * Account and session state are cleared before the login screen opens. Push is stopped only
     * when a current activity exists. The main screen itself closes too: on a "Logout" intent the
     * current activity is still the screen that sent it.
     */
    void logout() {
        JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
        AccountState.getInstance().logout();
        AppSession.getInstance().clear();
        if (currentActivity != null) {
            currentActivity.openActivity(new Intent(currentActivity, FPLoginActivity_.class));
            currentActivity.finish();
            JPushInterface.stopPush(AppContextHolder.context);
            finish();
        }
    }

    /**
     * Opens from whichever activity is current and does nothing when there is none.
     */
    void openMyCard() {
        JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
        if (currentActivity != null) {
            currentActivity.openActivity(new Intent(currentActivity, FPMyCardActivity_.class));
        }
    }

    /**
     * Request code 1 is handled by the brand branch of onActivityResult.
     */
    void openAreaList() {
        Intent areaListIntent = new Intent(this, FPAreaListActivity_.class);
        openActivityForResult(areaListIntent, 1);
    }

    /**
     * Needs both an area code and a loaded permission. The shown store name is passed as "Store"
     * only when it is not empty. This activity starts the list with request code 0, even though
     * the intent is built from the current activity.
     */
    void openStoreList() {
        if (AccountState.getInstance().getAreaCode().equals("") == true ||
                AccountState.getInstance().getPermission() == null) {
            ToastUtils2.showToast("请选择品牌", 1);
        } else {
            JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
            Intent storeListIntent = new Intent(currentActivity, FPCityStoreListActivity_.class);
            if (tvStoreName.getText().toString().equals("") == false) {
                storeListIntent.putExtra("Store", tvStoreName.getText().toString());
            }
            startActivityForResult(storeListIntent, 0);
        }
    }

    void openChangePassword() {
        JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
        if (currentActivity != null) {
            currentActivity.openActivity(new Intent(currentActivity, FPReplacePasswordActivity_.class));
        }
    }

    void openAbout() {
        JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
        if (currentActivity != null) {
            currentActivity.openActivity(new Intent(currentActivity, FPAboutActivity.class));
        }
    }

    /**
     * Only "1" counts as on here, so any other stored value takes the enable path. Enabling also
     * needs a followed store, and the on/off state is written to the ConfigFile before the
     * background task runs.
     */
    void togglePush() {
        ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        if (pushSetup.get("FACEPASS_PUSHSWITCH").equals("1")) {
            pushSetup.put("FACEPASS_PUSHSWITCH", "0");
            jktbPush.toggleOff();
            new TaskRunner().run(new DisablePushTask(this));
        } else {
            if (pushSetup.get("FACEPASS_PUSHSTORE").equals("")) {
                // Push needs a followed store first, so let the user pick one.
                ToastUtils2.showToast("请选择关注门店", 1);
                vlStoreName.performClick();
            } else {
                pushSetup.put("FACEPASS_PUSHSWITCH", "1");
                jktbPush.toggleOn();
                new TaskRunner().run(new EnablePushTask(this));
            }
        }
    }

    /**
     * Slides the drawer in from the left edge.
     */
    public void openDrawer() {
        drawer_layout.openDrawer(Gravity.LEFT);
    }

    /**
     * Request code 1 returns from the brand (area) list and code 0 from the store list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TAG", "FPMainActivity onActivityResult");
        if (requestCode == 1) {
            if (Activity.RESULT_OK == resultCode) {
                String areaCode = data.getStringExtra("AreaCode");
                String areaName = data.getStringExtra("AreaName");
                tvAreaName.setText(areaName);
                // A new brand makes the old store meaningless. The session province, city and
                // shop, the shown store name, the push id and the persisted followed store are all
                // cleared.
                AppSession.getInstance().setProvince("");
                AppSession.getInstance().setCity("");
                AppSession.getInstance().setShopData(null);
                tvStoreName.setText("");
                ConnectionCallback.getInstance().setPushId("");
                ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
                pushSetup.put("FACEPASS_PUSHSTORE", "");
                // With push on, the toggle is clicked as a user would click it, because the store
                // it relied on has just been cleared.
                if (pushSetup.get("FACEPASS_PUSHSWITCH").equals("1")) {
                    jktbPush.performClick();
                }
                // The new brand is applied only after the old store state is gone.
                switchBrand(areaCode, areaName);
            }
        } else if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // "StoreData" carries the store as JSON. Its areaname becomes the persisted
                // followed store and the shown store name, and its province and city go to the
                // session.
                FPShopData1 storeData = JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);

                ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
                pushSetup.put("FACEPASS_PUSHSTORE", storeData.areaname);
                AppSession.getInstance().setProvince(storeData.province);
                AppSession.getInstance().setCity(storeData.city);
                AppSession.getInstance().setShopData(storeData);
                tvStoreName.setText(storeData.areaname);
                Log.i("TAG", "pushId ====" + storeData.pushId);

                // Choosing a store while push is off clicks the toggle, so following a store turns
                // push on.
                if (pushSetup.get("FACEPASS_PUSHSWITCH").equals("0")) {
                    jktbPush.performClick();
                }

                // Runs the store's push task in the background with the chosen store data.
                new TaskRunner().run(new StorePushTask(this, storeData));

                // Calls onHiddenChanged(false) on the visible tab's fragment so it runs its
                // on-shown logic again for the new store.
                switch (selectedTab) {
                    case 0:
                        reportFragment.onHiddenChanged(false);
                        break;
                    case 1:
                        vipFragment.onHiddenChanged(false);
                        break;
                    case 2:
                        storeFragment.onHiddenChanged(false);
                        break;
                    case 3:
                        buddyFragment.onHiddenChanged(false);
                        break;
                }
            }
        }
        // Every request code is passed on to the superclass, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Hands AppManager.exitOnDoubleBack a 2000 window and a prompt made of tExitProgram plus
        // the application name in quotes.
        AppManager.exitOnDoubleBack(2000, tExitProgram +
                "\"" + JKSystem.GetApplicationName() + "\"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are restored here, before FPMainActivity_ sets the layout that triggers
        // setupViews.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            initialized = savedInstanceState.getBoolean("Init", false);
            selectedTab = savedInstanceState.getInt("Select", 0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // registerFlag is overwritten on every new intent. A "Logout" extra wins over any push
        // extras.
        registerFlag = intent.getBooleanExtra("Register", false);
        if (intent.getBooleanExtra("Logout", false) == true) {
            logout();
        } else {
            handlePushIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", initialized);
        outState.putInt("Select", selectedTab);
    }

    /**
     * A single transaction hides the other three tabs and shows this one. All four must already be
     * added, which setupViews ensures by calling addTabFragments first.
     */
    void showReportTab() {
        selectTab(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(vipFragment)
                .hide(storeFragment)
                .hide(buddyFragment)
                .show(reportFragment);
        ft.commit();
    }

    void showVipTab() {
        selectTab(1);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(reportFragment)
                .hide(storeFragment)
                .hide(buddyFragment)
                .show(vipFragment);
        ft.commit();
    }

    void showStoreTab() {
        selectTab(2);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(reportFragment)
                .hide(vipFragment)
                .hide(buddyFragment)
                .show(storeFragment);
        ft.commit();
    }

    void showBuddyTab() {
        selectTab(3);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(reportFragment)
                .hide(vipFragment)
                .hide(storeFragment)
                .show(buddyFragment);
        ft.commit();
    }

    /**
     * Adds only the fragments not yet added, each into vfMain with its tab code as tag. It commits
     * even when nothing was added.
     */
    void addTabFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (reportFragment.isAdded() == false) {
            ft.add(R.id.vfMain, reportFragment, "0");
        }
        if (vipFragment.isAdded() == false) {
            ft.add(R.id.vfMain, vipFragment, "1");
        }
        if (storeFragment.isAdded() == false) {
            ft.add(R.id.vfMain, storeFragment, "2");
        }
        if (buddyFragment.isAdded() == false) {
            ft.add(R.id.vfMain, buddyFragment, "3");
        }
        ft.commit();
    }

    /**
     * The report tab's own children share the tags "0" to "3", so the restored tabs are found by
     * their type.
     */
    private void restoreTabFragments() {
        // Fragments of any other type are ignored. If two of one type are present, the later one
        // in the list is kept.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FPReportFragment) {
                reportFragment = (FPReportFragment) fragment;
            } else if (fragment instanceof FPVipMannagerFragment) {
                vipFragment = (FPVipMannagerFragment) fragment;
            } else if (fragment instanceof FPStoreManagerFragment) {
                storeFragment = (FPStoreManagerFragment) fragment;
            } else if (fragment instanceof FPBuddyMannagerFragment) {
                buddyFragment = (FPBuddyMannagerFragment) fragment;
            }
        }
    }

    private final String forceUpdateText = "强制更新";

}
