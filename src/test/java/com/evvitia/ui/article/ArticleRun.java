package com.evvitia.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.jsnative.webview.WebViewJavascriptBridge;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;

/** Helpers for the article tests: open an article from the home feed, act as its page, ask the server. */
public class ArticleRun {

    public static Activity home() throws Exception {
        return AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
    }

    /** Taps the home feed's item with this title and starts the screen it opens. */
    public static Activity openFromFeed(Activity home, String title) throws Exception {
        AppRun.touch(rowOf(home.getWindow().getDecorView(), title, false));
        AppRun.settle(500);
        Intent intent = AppRun.nextStarted();
        opened = org.robolectric.Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        AppRun.settle(1500);
        return opened.get();
    }

    private static org.robolectric.android.controller.ActivityController<ArticleActivity> opened;

    /** Leaves the article last opened from the feed, as the back key does. */
    public static void leave() {
        opened.get().finish();
        opened.pause().stop().destroy();
        AppRun.settle(800);
    }

    /** The view showing the text, or with list=true the list row (or clickable item) holding it. */
    public static View rowOf(View root, String text, boolean list) {
        View v = find(root, text);
        while (v != null && (list ? !(v.getParent() instanceof RecyclerView) : !v.hasOnClickListeners())) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** The platform web view inside the app's web view (the first one on the screen). */
    public static ShadowWebView web(Activity activity) {
        View v = activity.findViewById(R.id.articleWebview);
        v = v != null ? v : activity.findViewById(R.id.base_fragment_container);
        while (!(v instanceof android.webkit.WebView)) v = ((ViewGroup) v).getChildAt(0);
        return Shadows.shadowOf((android.webkit.WebView) v);
    }

    /** What the page's script sends through the bridge (Robolectric runs no JavaScript). */
    public static void pageSends(Activity activity, String json) {
        ((WebViewJavascriptBridge) web(activity).getJavascriptInterface("_WebViewJavascriptBridge")).send(json);
        AppRun.settle(500);
    }

    /** Calls a method of a JavaScript interface the app added, as the page's script does. */
    public static void pageCalls(Activity activity, String iface, String method, String arg) throws Exception {
        Object obj = web(activity).getJavascriptInterface(iface);
        java.lang.reflect.Method m = obj.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(obj, arg);
        AppRun.settle(500);
    }

    /** Logs in through the app's log-in screen. */
    public static void login(Activity from, String phone, String password) throws Exception {
        Activity login = AppRun.start(new Intent(from, LoginActivity.class));
        ((EditText) login.findViewById(R.id.editTextName)).setText(phone);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        AppRun.tap(login, R.id.textViewLogin);
        AppRun.waitFor(login::isFinishing);
    }

    /** A GET on the local server. */
    public static String server(String path) throws Exception {
        try (InputStream in = new URL(TestQDApplication.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
