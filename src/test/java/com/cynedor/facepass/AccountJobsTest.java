/*
 * Drives the app's account screens the way a user would, under Robolectric: each test builds an
 * activity, types into its fields, clicks, and follows the intent it starts into the next screen
 * with open or nextStarted. Network answers arrive asynchronously, so results are awaited with
 * waitFor and then checked against the server's Store and the AccountState singleton. The server's
 * user list persists across tests, so tests that change a password or set an avatar create their
 * own user with seedUser rather than touching the shared 13800000000 account. The login, register
 * and reset flows chain several screens in the order the app opens them.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPAreaListActivity_;
import com.cynedor.facepass.activity.FPForgot2Activity_;
import com.cynedor.facepass.activity.FPForgotActivity_;
import com.cynedor.facepass.activity.FPLoginActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPMyCardActivity_;
import com.cynedor.facepass.activity.FPRegister2Activity_;
import com.cynedor.facepass.activity.FPRegister3Activity_;
import com.cynedor.facepass.activity.FPRegisterActivity_;
import com.cynedor.facepass.activity.FPReplacePasswordActivity_;
import com.cynedor.facepass.activity.FPSelectDialog_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.InnerAddressConfig;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.callback.HttpListener;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Account jobs: log in, register, reset and change the password, log out, my card. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Fails early if no activity was started or the wrong one was. Only then does it build and set
   * up the expected type from the very intent the app sent, so the extras the app passed are kept.
   */
  static <T extends Activity> T open(Class<T> type, Intent started) {
    assertNotNull("nothing started", started);
    assertEquals(type.getName(), started.getComponent().getClassName());
    return Robolectric.buildActivity(type, started).setup().get();
  }

  /** A fresh account on the server (each test its own, as the server lives for the whole run). */
  static String seedUser(String password) {
    Store.User u = new Store.User();
    // Microseconds modulo 10^8 give eight padded digits, for example nanoTime 123456789012345
    // gives 123456789012, then 56789012, then "13656789012". The "136" prefix keeps these apart
    // from the "135" numbers used in registration.
    u.phoneNo = String.format("136%08d", (System.nanoTime() / 1000) % 100000000L);
    u.password = password;
    // The nickname ends with the number's last four digits (substring from index 7 of eleven),
    // which is "9012" in the example above.
    u.nickname = "测试" + u.phoneNo.substring(7);
    // Takes the same lock as serverUser for every read or write of the store's user list.
    synchronized (server.store()) {
      server.store().users.add(u);
    }
    return u.phoneNo;
  }

  static Store.User serverUser(String phone) {
    synchronized (server.store()) {
      // Returns null when no user has that number, so callers that dereference the result rely on
      // it having been seeded or registered first.
      return server.store().users.stream().filter(u -> u.phoneNo.equals(phone)).findFirst().orElse(null);
    }
  }

  /** Logs in as the login screen does (request, then parseLoginResult stores the user). */
  static void logIn(String phone, String password) {
    // A one-element array lets the anonymous listener hand its answer out of the callback. A null
    // value means no answer has arrived yet.
    String[] answer = {null};
    ApiRequests.buildLoginRequest(new HttpListener() {
      @Override
      public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // Runs the same parse the login screen runs, so the user gets stored exactly as a real
        // login would store it.
        answer[0] = ApiResponseParser.parseLoginResult(body, phone, password);
      }

      @Override
      public void onFailure(int code) {
        answer[0] = "failure " + code;
      }
    }, phone, password);
    assertTrue(waitFor(() -> answer[0] != null, 10));
    // parseLoginResult must return the empty string. An error text, or the "failure code" set on a
    // transport failure, makes this assertion fail and shows the reason.
    assertEquals("", answer[0]);
  }

  static String codeSentTo(String phone) {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
    // Walks from the newest log entry backward, so after a resend the latest code sent to this
    // number wins.
    for (int i = logs.size() - 1; i >= 0; i--) {
      if (logs.get(i).msg.contains(phone)) {
        // Takes the message's last four characters as the code.
        return logs.get(i).msg.substring(logs.get(i).msg.length() - 4);
      }
    }
    return null;
  }

  @Test
  public void logInOpensMain() {
    FPLoginActivity_ login = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    type(login, R.id.jketAccount, "13800000000");
    type(login, R.id.jketPassword, "123456");
    login.findViewById(R.id.tvLogin).performClick();
    // Main is only started once the login request has answered, so this waits for the next start
    // instead of reading it at once.
    open(FPMainActivity_.class, nextStarted(login, 10));
    assertTrue(login.isFinishing());
    assertEquals("13800000000", AccountState.getInstance().getUsername());
    assertTrue(AccountState.getInstance().isLoggedIn());
    // the password is kept in the app's own folder, not in the config file on shared storage
    assertEquals("", new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config").get("FACEPASS_PASSWORD"));
  }

  @Test
  public void logInRejectsEmptyFieldsAndWrongPassword() {
    FPLoginActivity_ login = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    login.findViewById(R.id.tvLogin).performClick();
    assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
    type(login, R.id.jketAccount, "13800000000");
    login.findViewById(R.id.tvLogin).performClick();
    assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

    type(login, R.id.jketPassword, "wrong");
    login.findViewById(R.id.tvLogin).performClick();
    // The wrong-password answer comes from the server later, so this waits until the latest toast
    // is no longer the earlier validation one.
    assertTrue(waitFor(() -> !"密码不能为空".equals(ShadowToast.getTextOfLatestToast()), 10));
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(login).getNextStartedActivity());
    assertFalse(login.isFinishing());
    assertFalse(AccountState.getInstance().isLoggedIn());
  }

  @Test
  public void serverAddressDialogSavesTheAddress() {
    FPLoginActivity_ login = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    login.findViewById(R.id.tvInnerSet).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    EditText input = (EditText) shadowOf(dialog).getView();
    input.setText(" 10.0.0.8:8080 ");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A condition that never holds simply lets the app run for a moment, so the dialog's save can
    // complete; the false result is ignored.
    waitFor(() -> false, 1);
    // The saved address has the spaces around it removed.
    assertEquals("10.0.0.8:8080", InnerAddressConfig.getInstance().getInnerAddr());
  }

  @Test
  public void registerInThreeStepsThenMain() throws Exception {
    // Uses a "135" number, which seedUser never creates, so registration does not hit the "already
    // registered" check.
    String phone = String.format("135%08d", (System.nanoTime() / 1000) % 100000000L);
    FPLoginActivity_ login = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    login.findViewById(R.id.tvRegister).performClick();
    // Moving to step one involves no request, so the start is read directly without waiting.
    FPRegisterActivity_ step1 = open(FPRegisterActivity_.class, shadowOf(login).getNextStartedActivity());
    type(step1, R.id.jketAccount, phone);
    step1.findViewById(R.id.tvNext).performClick();

    FPRegister2Activity_ step2 = open(FPRegister2Activity_.class, nextStarted(step1, 10));
    // Tapping "send code" hides that button and starts a 60-second countdown driven by the main
    // looper.
    step2.findViewById(R.id.tvCountDown).performClick();
    assertEquals("60秒后重发", text(step2, R.id.tvVerifyCode));
    assertEquals(View.GONE, step2.findViewById(R.id.tvCountDown).getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // After two seconds of looper time the label shows 60 − 2 = 58.
    assertEquals("58", text(step2, R.id.tvVerifyCode));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    // Once the countdown has run out, the send button is visible again.
    assertEquals(View.VISIBLE, step2.findViewById(R.id.tvCountDown).getVisibility());
    String code = codeSentTo(phone);
    assertNotNull(code);
    type(step2, R.id.jketCode, code);
    assertTrue(step2.findViewById(R.id.tvNext).isEnabled());
    step2.findViewById(R.id.tvNext).performClick();

    FPRegister3Activity_ step3 = open(FPRegister3Activity_.class, nextStarted(step2, 10));
    type(step3, R.id.jketNewpwd, "pw1234");
    type(step3, R.id.jketNewpwdAgain, "pw1234");
    type(step3, R.id.jketNickName, "新用户");
    step3.findViewById(R.id.ivHeadView).performClick();
    Intent choose = shadowOf(step3).getNextStartedActivity();
    assertEquals(FPSelectDialog_.class.getName(), choose.getComponent().getClassName());
    // Answering the chooser with Select=1 makes the screen start the gallery pick, as the next
    // assertion checks.
    shadowOf(step3).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("Select", 1));
    Intent pick = nextStarted(step3, 5);
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    File photo = File.createTempFile("head", ".jpg");
    // Writes a real 24×32 JPEG so that the screen can decode the picture it receives.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(24, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
    // Acts as the gallery app by returning the temporary file's uri as the picked image.
    shadowOf(step3).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    waitFor(() -> false, 1);
    step3.findViewById(R.id.tvSubmit).performClick();

    // On submit, step three returns to login with Register=true instead of opening main itself.
    Intent back = nextStarted(step3, 10);
    assertEquals(FPLoginActivity_.class.getName(), back.getComponent().getClassName());
    assertTrue(back.getBooleanExtra("Register", false));
    ActivityController<FPLoginActivity_> loginController = Robolectric.buildActivity(FPLoginActivity_.class).setup();
    // A fresh login screen receives that intent through newIntent, and it is expected to go
    // straight to main.
    loginController.newIntent(back);
    open(FPMainActivity_.class, shadowOf(loginController.get()).getNextStartedActivity());

    Store.User user = serverUser(phone);
    assertEquals("pw1234", user.password);
    assertEquals("新用户", user.nickname);
    // A non-empty image name on the server shows that the chosen head picture was uploaded with
    // the registration.
    assertFalse(user.image.isEmpty());
    assertEquals(phone, AccountState.getInstance().getUsername());
  }

  @Test
  public void registerStopsAtStepOneForATakenNumber() {
    FPRegisterActivity_ step1 = Robolectric.buildActivity(FPRegisterActivity_.class).setup().get();
    // 13800000000 is the shared account that other tests log into, so it is always taken.
    type(step1, R.id.jketAccount, "13800000000");
    step1.findViewById(R.id.tvNext).performClick();
    assertTrue(waitFor(() -> "该用户已经注册".equals(ShadowToast.getTextOfLatestToast()), 10));
    assertNull(shadowOf(step1).getNextStartedActivity());
  }

  @Test
  public void resetForgottenPasswordThenLogIn() {
    String phone = seedUser("old111");
    FPLoginActivity_ login = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    login.findViewById(R.id.tvForgot).performClick();
    FPForgotActivity_ step1 = open(FPForgotActivity_.class, shadowOf(login).getNextStartedActivity());
    type(step1, R.id.jketAccount, phone);
    step1.findViewById(R.id.tvCountDown).performClick();
    // The code is sent over the network, so this waits for it to appear in the log before typing
    // it.
    assertTrue(waitFor(() -> codeSentTo(phone) != null, 10));
    type(step1, R.id.jketCode, codeSentTo(phone));
    step1.findViewById(R.id.tvNext).performClick();

    FPForgot2Activity_ step2 = open(FPForgot2Activity_.class, nextStarted(step1, 10));
    type(step2, R.id.jketNewpwd, "new222");
    type(step2, R.id.jketNewpwdAgain, "new222");
    step2.findViewById(R.id.tvSubmit).performClick();
    FPLoginActivity_ again = open(FPLoginActivity_.class, nextStarted(step2, 10));
    // The server must already hold the new password by the time the login screen reopens.
    assertEquals("new222", serverUser(phone).password);

    type(again, R.id.jketAccount, phone);
    type(again, R.id.jketPassword, "new222");
    again.findViewById(R.id.tvLogin).performClick();
    assertEquals(FPMainActivity_.class.getName(), nextStarted(again, 10).getComponent().getClassName());
  }

  @Test
  public void changePasswordLogsOut() {
    String phone = seedUser("old333");
    logIn(phone, "old333");
    // Main is built after logIn, so it starts in the logged-in state.
    ActivityController<FPMainActivity_> main = Robolectric.buildActivity(FPMainActivity_.class).setup();
    main.get().findViewById(R.id.vlPasswordChange).performClick();
    FPReplacePasswordActivity_ change =
        open(FPReplacePasswordActivity_.class, shadowOf(main.get()).getNextStartedActivity());
    type(change, R.id.jketOldpwd, "old333");
    type(change, R.id.jketNewpwd, "new444");
    type(change, R.id.jketNewpwdAgain, "new444");
    change.findViewById(R.id.jktvSubmit).performClick();

    Intent toMain = nextStarted(change, 10);
    assertEquals(FPMainActivity_.class.getName(), toMain.getComponent().getClassName());
    // Changing the password sends the user back to main with Logout=true rather than opening login
    // directly.
    assertTrue(toMain.getBooleanExtra("Logout", false));
    // Handing that intent to the existing main makes main start login and finish, and clears the
    // saved login.
    main.newIntent(toMain);
    assertEquals(FPLoginActivity_.class.getName(), nextStarted(main.get(), 5).getComponent().getClassName());
    assertTrue(main.get().isFinishing());
    assertFalse(AccountState.getInstance().isLoggedIn());
    assertEquals("new444", serverUser(phone).password);
  }

  @Test
  public void logOutFromTheDrawer() {
    logIn("13800000000", "123456");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().get();
    main.findViewById(R.id.tvExit).performClick();
    assertEquals(FPLoginActivity_.class.getName(), nextStarted(main, 5).getComponent().getClassName());
    assertTrue(main.isFinishing());
    assertFalse(AccountState.getInstance().isLoggedIn());
  }

  /** A screen re-created (turned, or brought back after the process was dropped) keeps the saved login. */
  @Test
  public void recreatedScreenKeepsTheLogin() {
    logIn("13800000000", "123456");
    ActivityController<FPAreaListActivity_> brands = Robolectric.buildActivity(FPAreaListActivity_.class).setup().visible();
    // Recreating the screen drops its instance, so the brand list must be filled again from the
    // saved login.
    brands.recreate();
    ListView list = brands.get().findViewById(R.id.lvarea);
    // Waits until a list row reading "悦享生活" appears, which is only possible if the login survived
    // the recreation.
    assertTrue(waitFor(() -> StoreJobsTest.rows(list, R.id.tvBrandName).contains("悦享生活"), 10));
    assertEquals("13800000000", AccountState.getInstance().getUsername());
  }

  @Test
  public void myCardShowsNicknameAvatarAndQrCode() {
    String phone = seedUser("card55");
    // The image is set on the server user before login, so the card has an avatar to fetch.
    serverUser(phone).image = "seed-card" + phone + ".png";
    logIn(phone, "card55");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().get();
    main.findViewById(R.id.vlMyCard).performClick();
    FPMyCardActivity_ card = open(FPMyCardActivity_.class, shadowOf(main).getNextStartedActivity());
    assertEquals(serverUser(phone).nickname, text(card, R.id.tvName));
    ImageView qr = card.findViewById(R.id.ivQrcode);
    // A width of 300 confirms that a generated QR bitmap was placed in the view.
    assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    // the avatar replaces the layout's head_bg once loaded from the server
    ImageView avatar = card.findViewById(R.id.jkivImage);
    // The avatar counts as loaded once the view holds a bitmap that was not created from the
    // head_bg resource.
    assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
        && shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() != R.mipmap.head_bg, 10));
  }
}
