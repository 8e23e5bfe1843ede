package com.cynedor.facepass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the start command: launches the manifest's MAIN/LAUNCHER activity as Android
 * would, keeps the main looper going, follows every activity the app starts, and for each screen
 * prints its visible texts and writes a PNG under target/screens/. No app logic lives here.
 * It plays the phone's media scanner, camera and gallery apps (AppTestBase.MediaScanner, "photo") and prints toasts.
 * Options (system properties): launch.count (launches in a row, same storage), launch.script (a file of steps:
 * "click id", "type id text", "item id row" (a list row), "smscode id" (types the code the SMS service sent),
 * "photo file" (the camera or gallery app answers with that picture), "wait s", "back", "launch", "kill" (the process
 * ends), "notify json" (a tapped notification with that extra); ids are R.id names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  private int shots;
  private Dialog lastDialog;
  private int toasts;
  private ShadowActivity.IntentForResult outside;
  private Activity outsideFrom;

  @Test
  public void launch() throws Exception {
    int count = Integer.getInteger("launch.count", 1);
    String script = System.getProperty("launch.script", "");
    Robolectric.setupContentProvider(AppTestBase.MediaScanner.class, MediaStore.AUTHORITY);
    for (int i = 1; i <= count; i++) {
      System.out.println("=== launch " + i);
      start();
      run(8);
      if (i < count) {
        closeAll();
      }
    }
    if (!script.isEmpty()) {
      for (String line : Files.readAllLines(new File(script).toPath())) {
        try {
          step(line.trim());
        } catch (Exception e) {
          System.out.println("step failed: " + line + ": " + e);
        }
      }
    }
  }

  private void start() {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
    String name = found.get(0).activityInfo.name;
    main.setClassName(RuntimeEnvironment.getApplication(), name);
    open(main, -1);
  }

  @SuppressWarnings("unchecked")
  private void open(Intent intent, int requestCode) {
    try {
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      int launchMode = RuntimeEnvironment.getApplication().getPackageManager()
          .getActivityInfo(intent.getComponent(), 0).launchMode;
      for (int i = 0; i < stack.size(); i++) {
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && stack.get(i).get().getClass() == type) {
          // As Android does: the screens above it close and the existing one gets the intent.
          while (stack.size() > i + 1) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            requestCodes.remove(requestCodes.size() - 1);
          }
          top().newIntent(intent).resume();
          show("new intent to");
          return;
        }
      }
      if (!stack.isEmpty()) {
        top().pause();
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
      stack.add(controller);
      requestCodes.add(requestCode);
      controller.setup();
      show("opened");
    } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
      System.out.println("cannot open " + intent + ": " + e);
    }
  }

  private ActivityController<? extends Activity> top() {
    return stack.get(stack.size() - 1);
  }

  /** Lets the app work for the given time: idles the main looper and follows what it starts or finishes. */
  private void run(double seconds) throws InterruptedException {
    long end = System.currentTimeMillis() + (long) (seconds * 1000);
    long last = System.currentTimeMillis();
    while (System.currentTimeMillis() < end) {
      Thread.sleep(20);
      // The looper's clock moves with the real one, so timers and countdowns keep their pace.
      long now = System.currentTimeMillis();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
      last = now;
      follow();
    }
  }

  private void follow() {
    ShadowActivity.IntentForResult next;
    // Starts are recorded app-wide, so any activity reads them, also with no screen open (a receiver's start).
    while ((next = shadowOf(stack.isEmpty() ? new Activity() : top().get()).getNextStartedActivityForResult()) != null) {
      if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName()
          .equals(RuntimeEnvironment.getApplication().getPackageName())) {
        System.out.println("started outside the app: " + next.intent);
        outside = next;
        outsideFrom = top().get();
        continue;
      }
      open(next.intent, next.requestCode);
    }
    // Finished screens below the top go too (as main does on logout); only the top one hands back a result.
    for (int i = stack.size() - 2; i >= 0; i--) {
      if (stack.get(i).get().isFinishing()) {
        stack.remove(i).stop().destroy();
        requestCodes.remove(i);
      }
    }
    while (!stack.isEmpty() && top().get().isFinishing()) {
      ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
      int requestCode = requestCodes.remove(requestCodes.size() - 1);
      Activity finished = done.get();
      done.pause().stop().destroy();
      if (!stack.isEmpty()) {
        if (requestCode >= 0) {
          shadowOf(top().get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
              shadowOf(finished).getResultIntent());
        }
        top().resume();
        show("back to");
      }
    }
    if (shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts) {
      toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
      System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
      lastDialog = dialog;
      System.out.println("--- dialog");
      screenshot(dialog.getWindow().getDecorView(), "dialog");
      printTexts(dialog.getWindow().getDecorView());
    }
  }

  private void closeAll() {
    while (!stack.isEmpty()) {
      stack.remove(stack.size() - 1).pause().stop().destroy();
    }
    requestCodes.clear();
  }

  private void step(String line) throws Exception {
    if (line.isEmpty() || line.startsWith("#")) {
      return;
    }
    System.out.println("> " + line);
    String[] parts = line.split(" ", 3);
    Activity activity = stack.isEmpty() ? null : top().get();
    switch (parts[0]) {
      case "click": {
        View view = find(parts[1]);
        // A tap on a view that takes no clicks (a row's text) reaches the clickable row around it.
        while (!view.isClickable() && view.getParent() instanceof View) {
          view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
          // A finger can't tap a disabled view (performClick would).
          System.out.println("disabled, not clicked: " + parts[1]);
          return;
        }
        view.performClick();
        break;
      }
      case "type":
        ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
        break;
      case "item": {
        int position = Integer.parseInt(parts[2].trim());
        if (!(find(parts[1]) instanceof AdapterView)) {
          // Rows added to a plain layout (a chooser's options, separators counted).
          ((ViewGroup) find(parts[1])).getChildAt(position).performClick();
          break;
        }
        AdapterView<?> list = (AdapterView<?>) find(parts[1]);
        // Rows count from the first one below the list's headers (a pull-to-refresh header is no row).
        position += list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
            list.getItemIdAtPosition(position));
        break;
      }
      case "smscode": {
        // The user reads the code the SMS service sent (its stand-in logs it) and types it.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String message = sms.get(sms.size() - 1).msg;
        ((EditText) find(parts[1])).setText(message.substring(message.lastIndexOf(' ') + 1));
        break;
      }
      case "photo": {
        // The camera app writes the picture to the request's output target; the gallery app returns its uri.
        if (outside == null) {
          System.out.println("no camera or gallery request is waiting");
          return;
        }
        File photo = new File(parts[1]);
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction())) {
          Uri target = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
          try (OutputStream out = activity.getContentResolver().openOutputStream(target)) {
            Files.copy(photo.toPath(), out);
          }
        } else {
          data = new Intent().setData(Uri.fromFile(photo.getAbsoluteFile()));
        }
        shadowOf(outsideFrom).receiveResult(outside.intent, Activity.RESULT_OK, data);
        outside = null;
        break;
      }
      case "back":
        activity.onBackPressed();
        break;
      case "launch":
        closeAll();
        start();
        break;
      case "kill":
        // The app's process ends: its screens go and its memory starts anew; its storage stays.
        closeAll();
        new AppTestBase() { }.freshProcess();
        AppTestBase.noScreenShown();
        break;
      case "notify":
        // The push service: the user taps a notification whose extra is the given JSON.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("cn.jpush.android.EXTRA", line.substring(7)));
        break;
      case "wait":
        run(Double.parseDouble(parts[1]));
        return;
      default:
        System.out.println("unknown step: " + line);
    }
    run(1);
    show("after '" + line + "' on");
  }

  private View find(String idName) {
    int id = RuntimeEnvironment.getApplication().getResources()
        .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
      return dialog.findViewById(id);
    }
    // Several pages may hold the id (the store and device lists): the one on screen is the one a finger reaches.
    View shown = onScreen(top().get().getWindow().getDecorView(), id);
    return shown != null ? shown : top().get().findViewById(id);
  }

  private View onScreen(View view, int id) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return null;
    }
    if (view.getId() == id) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = onScreen(((ViewGroup) view).getChildAt(i), id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private void show(String what) {
    if (stack.isEmpty()) {
      return;
    }
    Activity activity = top().get();
    System.out.println("--- " + what + " " + activity.getClass().getSimpleName());
    View root = activity.getWindow().getDecorView().getRootView();
    // Drawing first, as the screen's next frame would: it moves pending scrolls (a pager's page change).
    screenshot(root, activity.getClass().getSimpleName());
    printTexts(root);
  }

  private void printTexts(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
      CharSequence text = ((TextView) view).getText();
      CharSequence hint = ((TextView) view).getHint();
      if (text != null && text.length() > 0) {
        System.out.println("  " + text);
      } else if (hint != null && hint.length() > 0) {
        System.out.println("  [" + hint + "]");
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }

  private void screenshot(View root, String name) {
    if (root.getWidth() <= 0 || root.getHeight() <= 0) {
      return;
    }
    try {
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Two frames, as the screen draws them: what the first one settles (a closed drawer's shade) shows as it is.
      root.draw(canvas);
      bitmap.eraseColor(0);
      root.draw(canvas);
      File dir = new File("target/screens");
      dir.mkdirs();
      File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("  (screenshot " + file + ")");
    } catch (Exception e) {
      System.out.println("  (no screenshot: " + e + ")");
    }
  }
}
