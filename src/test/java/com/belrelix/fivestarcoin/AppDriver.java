package com.belrelix.fivestarcoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelix.fivestarcoin.mvp.widget.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendStandIn;

/**
 * Drives the app under Robolectric the way a person uses it: starts screens as Android does, waits
 * for the backend's answers, reads and taps what is on the screen, and saves screenshots.
 */
public final class AppDriver {

    /** Where screenshots go. */
    public static final File SCREENS = new File("target/screens");

    private static BackendStandIn backend;

    private AppDriver() {
    }

    /** The backend stand-in on the port the app's setting names, started once for this JVM. */
    public static synchronized BackendStandIn backend() throws IOException {
        if (backend == null) {
            String setting = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
            backend = BackendStandIn.start(Paths.get("stubs/backend/seed.json"), Uri.parse(setting).getPort());
        }
        return backend;
    }

    /** Starts the app from the launcher as a person does: privacy notice accepted, splash over; the main screen. */
    public static Activity startApp() throws Exception {
        BackendStandIn server = backend();
        Activity splash = launch(launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            tapText(privacy.getWindow().getDecorView(), splash.getString(R.string.privacy_agree));
        }
        advance(3000);
        Activity main = followNext(splash);
        waitUntil(() -> server.served().contains("GET /platform/app/homeBanner/getHomeBanner"), 10000);
        return main;
    }

    /**
     * Signs in from the main screen as a person does: the message tab asks to sign in, its dialog opens
     * the login screen, which takes the phone and password. Returns the login screen (finished on success).
     */
    public static Activity signIn(Activity main, String phone, String password) throws Exception {
        tapTab(main, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        tapText(ask.getWindow().getDecorView(), main.getString(R.string.recognize_login));
        Activity login = followNext(main);
        tap(login, R.id.tvPhOrPwd);
        type(login, R.id.edPhone, phone);
        type(login, R.id.edPassword, password);
        tap(login, R.id.checkBoxAgreement);
        tap(login, R.id.tvNext);
        waitUntil(login::isFinishing, 10000);
        return login;
    }

    /** Taps the bottom bar's tab at index, as a finger does (down and up in its slot). */
    public static void tapTab(Activity main, int index) {
        BottomBar bar = main.findViewById(R.id.bottomBar);
        float x = bar.getWidth() * (index + 0.5f) / bar.getFragmentList().size();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    /** Taps the view with the id; a view that is not clickable takes no tap, as on a screen. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.isClickable()) throw new AssertionError("not clickable: " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }

    /** Types text into the field with the id, replacing what it held. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The manifest's launcher activity, as the home screen would start it. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        Activity activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Launches the screen the activity asked to start last, or returns null when it asked for none. */
    public static Activity followNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : launch(next);
    }

    /**
     * Runs what the main thread has to do now, then waits (in real time, at most ten seconds) until every
     * answer the app has asked for so far has reached the screen, running what each brings to the main thread.
     */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while ((!WORKING.isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The app's RxJava work not yet done: the requests it has sent and their answers on the way to the
     * screen (every request goes through RxJava, and its answer reaches the main thread through it).
     */
    private static final java.util.Set<Runnable> WORKING = java.util.concurrent.ConcurrentHashMap.newKeySet();

    static {
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(work -> {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        work.run();
                    } finally {
                        WORKING.remove(this);
                    }
                }
            };
            WORKING.add(task);
            return task;
        });
    }

    /** Lets time pass on the main thread's clock, for delayed work such as the splash. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (in real time, for answers from the network) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        idle();
        return condition.getAsBoolean();
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Taps the first visible view under root whose text is exactly text; false when there is none. */
    public static boolean tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) return false;
        // The touch goes to the view that takes clicks: the text itself, or the row or button holding it.
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
        return true;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the view into target/screens/name.png and returns the file. */
    public static File screenshot(View root, String name) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Prints the screen's class and visible texts, and saves its screenshot. */
    public static void report(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName());
        System.out.println("   texts: " + visibleTexts(root));
        System.out.println("   screenshot: " + screenshot(root, name));
    }

    /** The same for a dialog on top of a screen. */
    public static void report(String name, Dialog dialog) throws IOException {
        View root = dialog.getWindow().getDecorView();
        System.out.println("== " + name + ": dialog " + dialog.getClass().getName());
        System.out.println("   texts: " + visibleTexts(root));
        System.out.println("   screenshot: " + screenshot(root, name));
    }

    /** Grants the permissions, as a person does when Android asks for them. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Puts count small pictures in the folder the gallery and camera stand-ins hand back (stub.media.dir). */
    public static void pictures(int count) throws IOException {
        File folder = new File("target/test-media");
        File[] old = folder.listFiles();
        if (old != null) for (File file : old) file.delete();
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0x3377cc + 0x300000 * i);
            javax.imageio.ImageIO.write(image, "png", new File(folder, "picture-" + i + ".png"));
        }
        System.setProperty("stub.media.dir", folder.getAbsolutePath());
    }

    /**
     * Taps the list row (the child of a RecyclerView or ListView) under root that shows text, scrolling the
     * RecyclerViews under root to it when it is not laid out; false when none shows it.
     */
    public static boolean tapRow(View root, String text) {
        View view = find(root, text);
        for (androidx.recyclerview.widget.RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                scrollTo(list, i);
                view = find(root, text);
            }
        }
        view = view == null ? null : row(root, text);
        if (view == null) return false;
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
        return true;
    }

    /** Scrolls the list to the position and lays it out, so the row there is bound; then lets the answers in. */
    public static void scrollTo(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
    }

    /** The text of the activity's TextView with the id. */
    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until text shows under the activity's window (or the dialog on top of it). */
    public static boolean waitForText(Activity activity, String text) throws InterruptedException {
        return waitUntil(() -> visibleTexts(activity.getWindow().getDecorView()).contains(text), 10000);
    }

    /** Types the trade password into the pay dialog on top (UserManager.showPayDialog) and confirms it. */
    public static void pay(String password) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.edPassword)).setText(password);
        dialog.findViewById(R.id.tvPayConfirm).performClick();
        idle();
    }

    /** Hands the result the child screen finished with to the screen that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The list row (the child of a RecyclerView or ListView) that shows text, or null. */
    public static View row(View root, String text) {
        View view = find(root, text);
        while (view != null && !(view.getParent() instanceof android.widget.AdapterView
                || view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Signs in from the main screen, opens the mine tab, taps the view with the id there; the screen it opened. */
    public static Activity fromMine(Activity main, String phone, String password, int id) throws Exception {
        signIn(main, phone, password);
        tapTab(main, 3);
        tap(main, id);
        return followNext(main);
    }

    /** Taps the positive button of the dialog (an AlertDialog, as the app's MaterialDialog is). */
    public static void confirm(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<androidx.recyclerview.widget.RecyclerView> lists(View view, List<androidx.recyclerview.widget.RecyclerView> found) {
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) found.add((androidx.recyclerview.widget.RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    /**
     * Ends every screen launched so far, newest first, so that none of them (through the app's shared
     * live data) still acts in the next test; for a test's @After.
     */
    public static void closeScreens() throws Exception {
        for (int i = OPEN.size() - 1; i >= 0; i--) OPEN.get(i).close();
        OPEN.clear();
        WORKING.clear();
    }

    /** Brings the screen back to the front as Android does when the screen opened over it ends (onResume again). */
    public static void backTo(Activity activity) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : OPEN) {
            if (c.get() == activity) c.pause().stop().restart().start().resume();
        }
        idle();
    }
}
