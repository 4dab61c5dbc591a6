package com.evvitia.ui.lab;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.home.LabFeedActivity;
import com.ixdaro.router.RouterManager;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The way in to a lab: from the launcher to home, the labs feed (route "labs"), a tap on the lab's card. */
public class LabRun {

    public static Activity openFromLabsFeed(final String title) throws Exception {
        Activity home = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        RouterManager.open(home, "labs", new android.os.Bundle());
        final Activity feed = AppRun.start(AppRun.nextStarted());
        if (!(feed instanceof LabFeedActivity)) throw new AssertionError(feed);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (card(feed.getWindow().getDecorView(), title) != null) return true;
                RecyclerView list = list(feed.getWindow().getDecorView());
                if (list != null) list.scrollBy(0, 300);   // the card may lie further down
                return false;
            }
        });
        AppRun.settle(300);   // the list lays the row out before it takes taps
        AppRun.touch(card(feed.getWindow().getDecorView(), title));
        return started();
    }

    /** The feed row that shows the given text (a lab's own card, not a carousel row that lists it). */
    private static View card(View view, String title) {
        if (view.getParent() instanceof RecyclerView && ownText(view, title)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the row shows the text itself, outside a carousel nested in it. */
    private static boolean ownText(View view, String title) {
        if (view instanceof RecyclerView && !(view.getParent() instanceof RecyclerView)) return false;
        if (view instanceof android.widget.TextView) return title.equals(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (ownText(((ViewGroup) view).getChildAt(i), title)) return true;
            }
        }
        return false;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows the text. */
    public static boolean shows(final Activity activity, final String text) {
        return AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Waits for the text, then taps it as a finger does: the nearest view around it that takes taps. */
    public static void tap(Activity activity, String text) {
        if (!shows(activity, text)) throw new AssertionError("not shown: " + text + " in " + AppRun.texts(activity.getWindow().getDecorView()));
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        touch(view);
    }

    /** Touches the view as a finger does, once the screen has laid it out (a person taps what is drawn). */
    public static void touch(final View view) {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
            }
        });
        AppRun.touch(view);
    }

    /** Waits until the app asks for another screen, and starts it. */
    public static Activity started() throws ClassNotFoundException {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = AppRun.nextStarted();
                return next[0] != null;
            }
        });
        if (next[0] == null) throw new AssertionError("no screen was started");
        return AppRun.start(next[0]);
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
