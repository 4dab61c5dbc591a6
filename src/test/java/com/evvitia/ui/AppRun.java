package com.evvitia.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Drives the app under Robolectric: starts what the app starts, waits on the network, reads the screen. */
public class AppRun {

    /**
     * Runs the main looper until the condition holds (network replies arrive on it), at most thirty seconds of
     * wall time. Services the app starts meanwhile are run, as the system would.
     */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                turn();
                if (condition.call()) {
                    return true;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** One turn: the looper clock moves 50 ms, started services run, and other threads get 20 ms. */
    private static void turn() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        runStartedServices();
        Thread.sleep(20);
    }

    private static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service bound = bound().get(cls);
            if (bound != null) {
                bound.onStartCommand(intent, 0, 1);
            } else {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    private static Application boundApp;
    private static final Map<Class<?>, Service> boundServices = new HashMap<>();

    /** The services made bindable in this app instance. */
    private static Map<Class<?>, Service> bound() {
        if (boundApp != RuntimeEnvironment.getApplication()) {
            boundApp = RuntimeEnvironment.getApplication();
            boundServices.clear();
        }
        return boundServices;
    }

    /**
     * Lets the app bind the service as the system would: creates it and hands its binder to the app's bindService
     * calls (Robolectric connects bound services with no binder otherwise); starting it reaches the same instance.
     */
    public static void bindable(Class<? extends Service> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        Service service = Robolectric.buildService(cls, intent).create().get();
        bound().put(cls, service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    /**
     * Lets queued work and network replies run for the given time: the looper clock moves at least that far,
     * whatever the machine's speed, so what the app posts or delays by that much has run.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long clockEnd = SystemClock.uptimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) {
                turn();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates, starts and resumes the activity an intent names. Screen frames come as the clock moves (one each
     * 16 ms), as on a phone, so an endless animation (a barrage) can't hold the looper at one instant.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    /** Leaves the screen as the back key does: it pauses, stops and is destroyed. */
    public static void close(Activity activity) {
        activity.finish();
        CONTROLLERS.remove(activity).pause().stop().destroy();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts each activity the app asks for, from the given one, until it asks for no more. On the first
     * run's guide it taps the start button, as a person does on its last page.
     */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        for (int i = 0; i < 5; i++) {
            settle(1500);
            if (activity instanceof WhatsNewActivity) {
                activity.findViewById(R.id.start_home).performClick();
            }
            Intent next = nextStarted();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    /** From the launcher to the home screen, as a person opens the app. */
    public static com.evvitia.ui.home.MainActivity home() throws ClassNotFoundException {
        return (com.evvitia.ui.home.MainActivity) follow(start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
    }

    /** Opens the home screen's sidebar, taps the entry with the given id, and starts the screen it asks for. */
    public static Activity fromSidebar(Activity home, int entryId) throws ClassNotFoundException {
        touch(home.findViewById(R.id.ivMainSlideMenu));
        settle(300);
        touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(entryId));
        settle(300);
        return start(nextStarted());
    }

    /** Logs in on the app's login screen, opened from the given screen. */
    public static void logIn(Activity from, String account, String password) throws ClassNotFoundException {
        Activity login = start(new Intent(from, com.evvitia.ui.login.LoginActivity.class));
        type(login, R.id.editTextName, account);
        type(login, R.id.editTextPassword, password);
        tap(login, R.id.textViewLogin);
    }

    /** Types into an EditText of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the activity where a person would, past the app's double-tap guard, and lets the replies arrive. */
    public static void tap(Activity activity, int id) {
        settle(600);
        touch(activity.findViewById(id));
        settle(500);
    }

    /**
     * Touches the view at its centre through its window, as a finger does, after scrolling it into sight where its
     * scrolling parent cuts it off, as a person would: down and up on the window's root, then one screen frame, on which the
     * click runs. It fails for a view that isn't shown, is 0 px or lies off the window; a view under another one
     * doesn't get the touch.
     */
    public static void touch(View view) {
        View root = view.getRootView();
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() || seen.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        float[] at = centre(view);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || at[0] < 0 || at[1] < 0 || at[0] >= root.getWidth() || at[1] >= root.getHeight()) {
            throw new AssertionError("a finger can't touch " + view + " (" + view.getWidth() + "x" + view.getHeight()
                    + " at " + at[0] + "," + at[1] + ", shown " + view.isShown() + ")");
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Whether the pager rests on its current page, for a wait. A pager slides as its frames are drawn
     * (computeScroll) and Robolectric's window draws none, so each call computes the frame a draw would.
     */
    public static boolean rests(ViewPager pager) {
        pager.computeScroll();
        return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void snapshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
