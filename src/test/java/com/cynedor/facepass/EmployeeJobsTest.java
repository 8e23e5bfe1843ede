package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPApplyFragment_;
import com.cynedor.facepass.activity.FPApprovalActivity_;
import com.cynedor.facepass.activity.FPApprovalListFragment_;
import com.cynedor.facepass.activity.FPAreaListActivity_;
import com.cynedor.facepass.activity.FPCityStoreListActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPMemberListFragment_;
import com.cynedor.facepass.activity.FPModifyMemberActivity_;
import com.cynedor.facepass.activity.FPSelectDialog_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AppSession;
import com.dalbeto.callback.HttpListener;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Employees and join requests: the buddy tab's members, requests and apply pages, the member editor and the approval screen. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeJobsTest extends AppTestBase {

  /** Logs in and, when a brand is given, takes its permission, as the login and main screens do. */
  static void login(String phone, String brand) {
    // One listener serves both requests: the flag picks whether a success body is parsed as a
    // login answer or as a permission answer.
    String[] result = new String[1];
    boolean[] loggedIn = new boolean[1];
    HttpListener answer = new HttpListener() {
      @Override
      public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // The parsers return an empty string on success, as the asserts below require; any other
        // text fails the test with that text as the message.
        result[0] = !loggedIn[0]
            ? ApiResponseParser.parseLoginResult(body, phone, "123456")
            : ApiResponseParser.parsePermissionResult(body, brand, "悦享生活");
      }

      @Override
      public void onFailure(int code) {
        // A transport failure still sets a result, with its code, so the wait ends and the assert
        // shows the code.
        result[0] = "failure " + code;
      }
    };
    ApiRequests.buildLoginRequest(answer, phone, "123456");
    assertTrue(waitFor(() -> result[0] != null, 20));
    assertEquals("", result[0]);
    // Without a brand the account stays logged in but holds no permission, as for a user who has
    // joined no brand.
    if (brand == null) return;
    // Clearing the result before the second request keeps the wait from ending on the login's
    // answer.
    result[0] = null;
    loggedIn[0] = true;
    ApiRequests.buildGetPermissionRequest(answer, phone, "123456", brand);
    assertTrue(waitFor(() -> result[0] != null, 20));
    assertEquals("", result[0]);
  }

  /** The main screen with the buddy tab chosen in the drawer. */
  static FPMainActivity_ buddyTab(String phone, String brand) {
    login(phone, brand);
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
    // The drawer's buddy entry opens the tab whose pages these tests use.
    main.findViewById(R.id.vlBuddy).performClick();
    return main;
  }

  static <T extends Fragment> T page(Activity main, Class<T> type) {
    Object[] found = new Object[1];
    // A fragment the manager already holds may not have its view yet; both must exist before tests
    // read views from it.
    assertTrue(waitFor(() -> (found[0] = VipJobsTest.fragment(((FPMainActivity_) main).getSupportFragmentManager(), type)) != null
        && ((Fragment) found[0]).getView() != null, 10));
    return type.cast(found[0]);
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  static Store.Employee employee(String phone) {
    // Only brand 1001 records are considered; the result is null when there is none.
    return server.store().employees.stream().filter(e -> e.phoneNo.equals(phone) && e.brand.equals("1001"))
        .findFirst().orElse(null);
  }

  @Test
  public void browseEmployeesByStoreAndCallOne() {
    FPMainActivity_ main = buddyTab("13800000000", "1001");
    FPMemberListFragment_ members = page(main, FPMemberListFragment_.class);
    ExpandableListView list = members.getView().findViewById(R.id.fpplvList);
    // brand managers, area managers, then one group per store
    assertTrue(waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4, 10));
    ExpandableListAdapter rows = list.getExpandableListAdapter();
    assertEquals("品牌超级管理员", text(rows.getGroupView(0, false, null, list), R.id.jktvName));
    assertEquals("王店主", text(rows.getChildView(0, 0, false, null, list), R.id.jktvName));
    assertEquals("区域经理", text(rows.getGroupView(1, false, null, list), R.id.jktvName));
    assertEquals("南山店", text(rows.getGroupView(2, false, null, list), R.id.jktvName));
    View manager = rows.getChildView(2, 0, true, null, list);
    assertEquals("李店长", text(manager, R.id.jktvName));
    // The type column shows the type name after a slash.
    assertEquals("/店长", text(manager, R.id.jktvType));
    manager.findViewById(R.id.jktvPhone).performClick();
    // Tapping the phone asks for confirmation first; only the positive button starts the dialer
    // with a tel: Uri.
    AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent dial = nextStarted(main, 5);
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13900000001", dial.getDataString());
  }

  /** A registered user, as registration leaves one in the server. */
  static void registered(String phone, String nickname) {
    // A phone already registered is left as it is, so repeated calls keep the first nickname.
    if (server.store().users.stream().anyMatch(u -> u.phoneNo.equals(phone))) return;
    Store.User u = new Store.User();
    u.phoneNo = phone;
    u.password = "123456";
    u.nickname = nickname;
    server.store().users.add(u);
  }

  /** The started picker answers with the given extras. */
  static Intent answer(Activity from, Class<?> picker, Intent result) {
    // Returns the started intent so a test can check the extras the picker was given.
    Intent started = nextStarted(from, 10);
    assertNotNull(started);
    assertEquals(picker.getName(), started.getComponent().getClassName());
    shadowOf(from).receiveResult(started, Activity.RESULT_OK, result);
    return started;
  }

  static int storeGroup(ExpandableListView list, String store) {
    ExpandableListAdapter rows = list.getExpandableListAdapter();
    // Groups 0 and 1 are the role groups, so store groups start at 2; -1 means the store is not
    // listed.
    for (int g = 2; g < rows.getGroupCount(); g++) {
      if (text(rows.getGroupView(g, false, null, list), R.id.jktvName).equals(store)) return g;
    }
    return -1;
  }

  static boolean listed(ExpandableListView list, String store, String name) {
    ExpandableListAdapter rows = list.getExpandableListAdapter();
    int g = storeGroup(list, store);
    // The g >= 0 guard makes a missing store read as not listed instead of causing a bad index.
    for (int c = 0; g >= 0 && c < rows.getChildrenCount(g); c++) {
      if (text(rows.getChildView(g, c, false, null, list), R.id.jktvName).equals(name)) return true;
    }
    return false;
  }

  @Test
  public void addEmployee() {
    registered("13700000005", "陈新");
    FPMainActivity_ main = buddyTab("13800000000", "1001");
    FPMemberListFragment_ members = page(main, FPMemberListFragment_.class);
    ExpandableListView list = members.getView().findViewById(R.id.fpplvList);
    members.getView().findViewById(R.id.tvAddMember).performClick();
    Intent open = nextStarted(main, 5);
    assertEquals(FPModifyMemberActivity_.class.getName(), open.getComponent().getClassName());
    FPModifyMemberActivity_ editor = Robolectric.buildActivity(FPModifyMemberActivity_.class, open).setup().get();
    View screen = editor.getWindow().getDecorView();
    assertEquals("悦享生活", text(screen, R.id.tvAreaName));
    ((TextView) editor.findViewById(R.id.etPhone)).setText("13700000005");
    editor.findViewById(R.id.llArea).performClick();
    Intent brand = answer(editor, FPAreaListActivity_.class, new Intent().putExtra("AreaCode", "1001").putExtra("AreaName", "悦享生活"));
    // The area picker is started with "SelectArea" set to "1".
    assertEquals("1", brand.getStringExtra("SelectArea"));
    editor.findViewById(R.id.llType).performClick();
    // Entry 3 of the offered type list is the clerk type, which the server stores as type id "4":
    // the id sent is the list index plus one, as the other tests show (2 gives "3", 1 gives "2").
    Intent types = answer(editor, FPSelectDialog_.class, new Intent().putExtra("Select", 3));
    assertEquals("店员", types.getStringArrayListExtra("Data").get(3));
    assertEquals("店员", text(screen, R.id.tvType));
    editor.findViewById(R.id.llStore).performClick();
    answer(editor, FPCityStoreListActivity_.class, new Intent().putExtra("StoreData", "{\"areacode\":\"1001002\",\"areaname\":\"天河店\"}"));
    assertEquals("天河店", text(screen, R.id.tvStore));
    editor.findViewById(R.id.tvAddSubmit).performClick();
    assertTrue(waitFor(editor::isFinishing, 10));
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    Store.Employee added = employee("13700000005");
    assertEquals("4", added.employeeTypeId);
    assertEquals(Arrays.asList("1001002"), added.shops);
    // The editor's result, handed back, makes the member page reload.
    shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    assertTrue(waitFor(() -> listed(list, "天河店", "陈新"), 10));
  }

  /** An employee of brand 1001 as an earlier add leaves one in the server. */
  static void hired(String idNo, String phone, String nickname, String typeId, String shop) {
    registered(phone, nickname);
    // Any earlier brand-1001 record for this phone is removed first, so the employee has just the
    // given type and shop.
    if (employee(phone) != null) server.store().employees.remove(employee(phone));
    Store.Employee e = new Store.Employee();
    e.idNo = idNo;
    e.phoneNo = phone;
    e.brand = "1001";
    e.employeeTypeId = typeId;
    e.shops.add(shop);
    server.store().employees.add(e);
  }

  /** Taps an employee's row under a store on the member page and opens the editor it starts. */
  static FPModifyMemberActivity_ openMember(FPMainActivity_ main, ExpandableListView list, String store, String name, Intent[] opened) {
    assertTrue(waitFor(() -> listed(list, store, name), 10));
    int g = storeGroup(list, store);
    // Expanding the group gives its children flat positions; the loop then finds the child index
    // by name.
    list.expandGroup(g);
    int c = 0;
    while (!text(list.getExpandableListAdapter().getChildView(g, c, false, null, list), R.id.jktvName).equals(name)) c++;
    // performItemClick on an ExpandableListView takes flat positions, which count group headers
    // too: with groups 0 and 1 collapsed, child 1 of group 2 is flat position 4.
    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
    list.performItemClick(null, flat, 0);
    // The started intent goes out through the array so the test can hand the editor's result back
    // to it later.
    opened[0] = nextStarted(main, 5);
    assertEquals(FPModifyMemberActivity_.class.getName(), opened[0].getComponent().getClassName());
    return Robolectric.buildActivity(FPModifyMemberActivity_.class, opened[0]).setup().get();
  }

  @Test
  public void editEmployee() {
    hired("3906", "13700000006", "周员", "4", "1001002");
    FPMainActivity_ main = buddyTab("13800000000", "1001");
    ExpandableListView list = page(main, FPMemberListFragment_.class).getView().findViewById(R.id.fpplvList);
    Intent[] open = new Intent[1];
    FPModifyMemberActivity_ editor = openMember(main, list, "天河店", "周员", open);
    View screen = editor.getWindow().getDecorView();
    assertEquals("周员", text(screen, R.id.tvNickName));
    assertEquals("13700000006", text(screen, R.id.tvPhone));
    assertEquals("天河店", text(screen, R.id.tvStore));
    assertEquals("店员", text(screen, R.id.tvType));
    // The edit icon is tapped first, and only then are the type and store rows used to make
    // changes.
    editor.findViewById(R.id.jkivEdit).performClick();
    editor.findViewById(R.id.llType).performClick();
    answer(editor, FPSelectDialog_.class, new Intent().putExtra("Select", 2));
    editor.findViewById(R.id.llStore).performClick();
    Intent stores = answer(editor, FPCityStoreListActivity_.class, new Intent().putExtra("StoreData", "{\"areacode\":\"1001001\",\"areaname\":\"南山店\"}"));
    // The store picker is given the brand's code as "AreaCode".
    assertEquals("1001", stores.getStringExtra("AreaCode"));
    editor.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(editor::isFinishing, 10));
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    // Type entry 2 becomes type id "3", and the shop list is replaced rather than extended.
    assertEquals("3", employee("13700000006").employeeTypeId);
    assertEquals(Arrays.asList("1001001"), employee("13700000006").shops);
    shadowOf(main).receiveResult(open[0], Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    // After the reload the employee shows under the new store only.
    assertTrue(waitFor(() -> listed(list, "南山店", "周员") && !listed(list, "天河店", "周员"), 10));
  }

  @Test
  public void deleteEmployee() {
    hired("3907", "13700000007", "吴员", "4", "1001002");
    FPMainActivity_ main = buddyTab("13800000000", "1001");
    ExpandableListView list = page(main, FPMemberListFragment_.class).getView().findViewById(R.id.fpplvList);
    Intent[] open = new Intent[1];
    FPModifyMemberActivity_ editor = openMember(main, list, "天河店", "吴员", open);
    editor.findViewById(R.id.jkivDelete).performClick();
    MessageDialog confirm = (MessageDialog) ShadowDialog.getLatestDialog();
    assertEquals("您确定要删除该用户?", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
    // The dialog's second button confirms the delete.
    confirm.getSecondButton().performClick();
    assertTrue(waitFor(editor::isFinishing, 10));
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertNull(employee("13700000007"));
    shadowOf(main).receiveResult(open[0], Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    // Checking that the store group is still there keeps the wait from passing while the list is
    // empty during the reload.
    assertTrue(waitFor(() -> storeGroup(list, "天河店") >= 0 && !listed(list, "天河店", "吴员"), 10));
  }

  /** A join request as the apply page leaves one in the server. */
  static void applied(String idNo, String phone, String nickname) {
    registered(phone, nickname);
    // An earlier request with the same id is dropped so the lookup by id finds this one.
    server.store().applications.removeIf(a -> a.idNo.equals(idNo));
    Store.Application a = new Store.Application();
    a.idNo = idNo;
    a.applicant = phone;
    // The request goes to the brand admin's phone, the account the request tests log in with.
    a.authorizer = "13800000000";
    a.remark = "申请加入";
    a.applyTime = "2026-12-15 10:00:00";
    server.store().applications.add(a);
  }

  static Store.Application application(String idNo) {
    return server.store().applications.stream().filter(a -> a.idNo.equals(idNo)).findFirst().orElse(null);
  }

  /** The requests page's row whose name starts with the given text (-1 when not shown). */
  static int row(ListView list, String name) {
    // An empty remark matches any row, since every string starts with "".
    return row(list, name, "");
  }

  static int row(ListView list, String name, String remark) {
    // Walks the adapter between its header and footer views and builds each row with getView, so
    // rows off screen are seen too; -1 when the adapter is missing or no row matches.
    for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      if (text(row, R.id.jktvName).startsWith(name) && text(row, R.id.jktvRemark).startsWith(remark)) return i;
    }
    return -1;
  }

  static String rowText(ListView list, int position, int id) {
    return text(list.getAdapter().getView(position, null, list), id);
  }

  static ListView requestsPage(FPMainActivity_ main) {
    main.findViewById(R.id.llRequestList).performClick();
    return page(main, FPApprovalListFragment_.class).getView().findViewById(R.id.fpplvList);
  }

  @Test
  public void browseJoinRequests() {
    // ten older requests fill a second page
    for (int i = 0; i < 10; i++) {
      // Ids run from 4950 to 4959 and phones end in 150 to 159, so the finally block can remove
      // all of them by the id prefix.
      applied("495" + i, "1370000015" + i, "申请" + i);
      // The apply time is overwritten after seeding, so each request gets its own, one day apart
      // by index.
      application("495" + i).applyTime = "2026-11-2" + i + " 10:00:00";
    }
    try {
      FPMainActivity_ main = buddyTab("13800000000", "1001");
      ListView list = requestsPage(main);
      int[] p = new int[1];
      assertTrue(waitFor(() -> (p[0] = row(list, "张晓", "我是天河店新来的店员")) >= 0, 10));
      // The name carries a status in parentheses; any of the three labels is accepted here.
      assertTrue(rowText(list, p[0], R.id.jktvName).matches("张晓\\((待审核|已通过|已拒绝)\\)"));
      assertEquals("13700000002", rowText(list, p[0], R.id.jktvPhone));
      assertEquals("2026-12-14 09:30:00", rowText(list, p[0], R.id.jktvTime));
      assertEquals("我是天河店新来的店员", rowText(list, p[0], R.id.jktvRemark));
      // a failed load-more asks for the same page again
      assertTrue(offline(() -> DeviceJobsTest.pullUp(list)));
      // Back online, the second pull loads the older requests.
      DeviceJobsTest.pullUp(list);
      assertTrue(waitFor(() -> row(list, "申请0") >= 0, 10));
    } finally {
      // The store lasts for the whole class, so the seeded requests are removed even when an
      // assert failed.
      server.store().applications.removeIf(a -> a.idNo.startsWith("495"));
    }
  }

  @Test
  public void approveAndRefuseRequests() {
    applied("4906", "13700000008", "郑申");
    applied("4907", "13700000009", "钱申");
    FPMainActivity_ main = buddyTab("13800000000", "1001");
    ListView list = requestsPage(main);
    // Freshly seeded requests show as pending.
    assertTrue(waitFor(() -> row(list, "郑申(待审核)") >= 0 && row(list, "钱申(待审核)") >= 0, 10));
    // row() returned an adapter position with the headers counted, which is what performItemClick
    // takes.
    list.performItemClick(null, row(list, "郑申"), 0);
    Intent open = nextStarted(main, 5);
    assertEquals(FPApprovalActivity_.class.getName(), open.getComponent().getClassName());
    FPApprovalActivity_ approval = Robolectric.buildActivity(FPApprovalActivity_.class, open).setup().get();
    View screen = approval.getWindow().getDecorView();
    assertEquals("郑申", text(screen, R.id.jktvName));
    assertEquals("悦享生活", text(screen, R.id.tvBrand));
    approval.findViewById(R.id.vlType).performClick();
    // Type entry 3 gives employee type id "4" once the request is approved.
    answer(approval, FPSelectDialog_.class, new Intent().putExtra("Select", 3));
    approval.findViewById(R.id.vlStore).performClick();
    answer(approval, FPCityStoreListActivity_.class, new Intent().putExtra("StoreData", "{\"areacode\":\"1001002\",\"areaname\":\"天河店\"}"));
    assertEquals("天河店", text(screen, R.id.tvShop));
    approval.findViewById(R.id.tvAgree).performClick();
    assertTrue(waitFor(approval::isFinishing, 10));
    assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
    // Approval sets the request's status to "1" and creates the employee with the chosen type and
    // shop.
    assertEquals("1", application("4906").status);
    assertEquals("4", employee("13700000008").employeeTypeId);
    assertEquals(Arrays.asList("1001002"), employee("13700000008").shops);
    shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(approval).getResultIntent());
    assertTrue(waitFor(() -> row(list, "郑申(已通过)") >= 0, 10));

    list.performItemClick(null, row(list, "钱申"), 0);
    Intent second = nextStarted(main, 5);
    FPApprovalActivity_ refusal = Robolectric.buildActivity(FPApprovalActivity_.class, second).setup().get();
    refusal.findViewById(R.id.tvDisagree).performClick();
    assertTrue(waitFor(refusal::isFinishing, 10));
    assertEquals("已拒绝该申请", ShadowToast.getTextOfLatestToast());
    // Refusal sets status "2" and creates no employee.
    assertEquals("2", application("4907").status);
    assertNull(employee("13700000009"));
    shadowOf(main).receiveResult(second, Activity.RESULT_OK, shadowOf(refusal).getResultIntent());
    assertTrue(waitFor(() -> row(list, "钱申(已拒绝)") >= 0, 10));
    // a request already decided opens nothing
    list.performItemClick(null, row(list, "郑申"), 0);
    // A request that has already been decided opens no screen when tapped.
    assertNull(nextStarted(main, 1));
  }

  @Test
  public void applyToJoin() {
    // Drops a matching request left by another test of the class, so the final check can only pass
    // on the one sent now.
    server.store().applications.removeIf(a -> a.applicant.equals("13700000002") && a.remark.equals("想加入南山店"));
    // The applicant logs in with no brand, as a user who has joined none.
    FPMainActivity_ main = buddyTab("13700000002", null);
    main.findViewById(R.id.llApplication).performClick();
    View apply = page(main, FPApplyFragment_.class).getView();
    ((TextView) apply.findViewById(R.id.jketPhone)).setText("13800000000");
    ((TextView) apply.findViewById(R.id.jketRemark)).setText("想加入南山店");
    apply.findViewById(R.id.tvSubmit).performClick();
    // The form clears both fields only after the server accepts, so the wait ends on success.
    assertTrue(waitFor(() -> text(apply, R.id.jketPhone).isEmpty() && text(apply, R.id.jketRemark).isEmpty(), 10));
    assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    // The server keeps the request as status "0", addressed to the approver phone typed.
    assertTrue(server.store().applications.stream().anyMatch(a -> a.applicant.equals("13700000002")
        && a.authorizer.equals("13800000000") && a.remark.equals("想加入南山店") && a.status.equals("0")));
  }

  /** Each form's own check: the member editor needs a phone, the approval a type, the apply page a registered approver. */
  @Test
  public void formsCatchMistakes() {
    login("13800000000", "1001");
    // An editor opened without extras and submitted with no phone typed.
    FPModifyMemberActivity_ editor = Robolectric.buildActivity(FPModifyMemberActivity_.class).setup().get();
    editor.findViewById(R.id.tvAddSubmit).performClick();
    assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
    assertFalse(editor.isFinishing());

    applied("4908", "13700000010", "孙申");
    // The request is passed as the "ApprovalData" JSON a row tap would send.
    Intent request = new Intent().putExtra("ApprovalData",
        "{\"idNo\":\"4908\",\"applicant\":\"13700000010\",\"nickname\":\"孙申\",\"status\":\"0\"}");
    FPApprovalActivity_ approval = Robolectric.buildActivity(FPApprovalActivity_.class, request).setup().get();
    approval.findViewById(R.id.tvAgree).performClick();
    assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
    assertFalse(approval.isFinishing());
    // The refused approval leaves the request pending.
    assertEquals("0", application("4908").status);

    FPMainActivity_ main = buddyTab("13700000002", null);
    main.findViewById(R.id.llApplication).performClick();
    View apply = page(main, FPApplyFragment_.class).getView();
    apply.findViewById(R.id.tvSubmit).performClick();
    assertEquals("审批人手机号不能为空", ShadowToast.getTextOfLatestToast());
    int before = server.store().applications.size();
    ((TextView) apply.findViewById(R.id.jketPhone)).setText("13611112222");
    apply.findViewById(R.id.tvSubmit).performClick();
    // This check depends on the server's answer, so the toast is awaited; the typed phone stays
    // and no request is added.
    assertTrue(waitFor(() -> "该手机号没有注册".equals(ShadowToast.getTextOfLatestToast()), 10));
    assertEquals("13611112222", text(apply, R.id.jketPhone));
    assertEquals(before, server.store().applications.size());
  }

  /** An area manager takes several stores: the store picker opens for many, and every chosen store is sent. */
  @Test
  public void areaManagerTakesSeveralStores() {
    registered("13700000011", "冯区");
    login("13800000000", "1001");
    FPModifyMemberActivity_ editor = Robolectric.buildActivity(FPModifyMemberActivity_.class).setup().get();
    ((TextView) editor.findViewById(R.id.etPhone)).setText("13700000011");
    editor.findViewById(R.id.llType).performClick();
    // Type entry 1 is the area manager, stored as type id "2".
    answer(editor, FPSelectDialog_.class, new Intent().putExtra("Select", 1));
    editor.findViewById(R.id.llStore).performClick();
    Intent open = nextStarted(editor, 5);
    // For this type the store picker is started with "Type" 1, which lets several stores be
    // chosen.
    assertEquals(1, open.getIntExtra("Type", 0));
    FPCityStoreListActivity_ picker = Robolectric.buildActivity(FPCityStoreListActivity_.class, open).setup().get();
    ListView stores = picker.findViewById(R.id.fpplvList);
    // Three data rows remain once headers and footers are left out.
    assertTrue(waitFor(() -> stores.getAdapter().getCount() - stores.getHeaderViewsCount() - stores.getFooterViewsCount() == 3, 10));
    stores.performItemClick(null, 1, 0); // "all stores"
    picker.findViewById(R.id.tvSubmit).performClick();
    shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    // The editor joins the chosen store names with a comma.
    assertEquals("南山店,天河店", text(editor.getWindow().getDecorView(), R.id.tvStore));
    editor.findViewById(R.id.tvAddSubmit).performClick();
    assertTrue(waitFor(editor::isFinishing, 10));
    assertEquals("2", employee("13700000011").employeeTypeId);
    // Both shop codes are sent, in this order.
    assertEquals(Arrays.asList("1001001", "1001002"), employee("13700000011").shops);
  }

  static FPModifyMemberActivity_ member(String json, String shopId, String shopName) {
    // The extras mirror what the member page passes when a row is tapped: the employee's JSON and
    // the store it was listed under.
    Intent open = new Intent().putExtra("MemberData", json).putExtra("ShopId", shopId).putExtra("ShopName", shopName);
    return Robolectric.buildActivity(FPModifyMemberActivity_.class, open).setup().get();
  }

  static int arrow(FPModifyMemberActivity_ editor) {
    // The position arrow's visibility shows whether the editor lets the employee's type and store
    // be changed.
    return editor.findViewById(R.id.ivPositionArrow).getVisibility();
  }

  /** Who may change an employee: a store manager his own store's clerks (not himself), an area manager his stores' staff. */
  @Test
  public void editorOffersChangesByRole() {
    // A clerk's record in the JSON form the member page passes to the editor.
    String clerk = "{\"idNo\":\"3920\",\"nickname\":\"某员\",\"phoneNo\":\"13700000020\",\"employeeType\":\"店员\",\"employeeTypeId\":\"4\"}";
    login("13900000001", "1001");
    FPShopData1 followed = new FPShopData1();
    followed.areacode = "1001001";
    followed.areaname = "南山店";
    // The store manager's followed shop is set directly in the session; the clerk's store is
    // compared with it.
    AppSession.getInstance().setShopData(followed);
    assertEquals(View.VISIBLE, arrow(member(clerk, "1001001", "南山店")));
    assertEquals(View.GONE, arrow(member(clerk, "1001002", "天河店")));
    String self = "{\"idNo\":\"3002\",\"nickname\":\"李店长\",\"phoneNo\":\"13900000001\",\"employeeType\":\"店长\",\"employeeTypeId\":\"3\"}";
    // The store manager gets no arrow on his own record.
    assertEquals(View.GONE, arrow(member(self, "1001001", "南山店")));

    // An area manager whose only shop is 1001002.
    hired("3921", "13700000021", "卫区", "2", "1001002");
    login("13700000021", "1001");
    FPModifyMemberActivity_ own = member(clerk, "1001002", "天河店");
    FPModifyMemberActivity_ other = member(clerk, "1001001", "南山店");
    // For the area manager the arrow appears only after a wait, so the test polls for it.
    assertTrue(waitFor(() -> arrow(own) == View.VISIBLE, 10));
    // For a store outside the area manager's shops the arrow stays hidden through a two-second
    // wait.
    assertFalse(waitFor(() -> arrow(other) == View.VISIBLE, 2));
  }
}
