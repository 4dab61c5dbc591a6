/*
 * Runs offline download from the home screen's sidebar. With no network the entry refuses with a
 * toast. On mobile data it asks first, and once accepted its label counts percentages up to 100
 * before going back to plain text. The server is then stopped and a banner article is opened,
 * whose HTML must still hold the headline. The static helpers find views by text or by type in a
 * view tree, switch the emulated network, stop the test server and read an article's loaded HTML.
 * network() and stopServer() change state the whole app sees, so where they are called in the test
 * matters.
 */
package com.evvitia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;


/** Offline reading: the sidebar's download on mobile data, then an article read with the server gone. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    /** The view showing the text, or null. */
    static View find(View view, String text) {
        // Searches depth-first in child order, so the first matching view wins. contentEquals
        // compares the characters, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The android WebView inside the app's web view facade, or null. */
    static android.webkit.WebView webView(View view) {
        // Uses the same depth-first search and returns the first android WebView found, so the
        // page's HTML can be read through its shadow.
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Puts the phone on the network of the type (-1: none) and announces it as the system does. */
    public static void network(int type) {
        // A negative type clears the active network; otherwise a connected network of that type is
        // set, e.g. TYPE_MOBILE for mobile data. The broadcast then tells listeners, with
        // EXTRA_NO_CONNECTIVITY true only when the type is negative.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, type < 0));
    }

    /** The server goes away (the next test's app starts a new one). */
    public static void stopServer() {
        // Clearing the field after stopping the server keeps anything later in the same test from
        // reaching the old server.
        TestQDApplication.server.stop();
        TestQDApplication.server = null;
    }

    /** The article screen the route opens, its page's HTML once loaded (null if none). */
    public static String readArticle(Activity from, int id) throws Exception {
        // Opens the screen by route name with the id as an extra, then launches the intent that
        // was started.
        RouterManager.open(from, "article", new BundleUtils().putInt("id", id).toBundle());
        final Activity article = AppRun.start(AppRun.nextStarted());
        // Article HTML is loaded as data with a base URL rather than by URL, so the wait watches
        // that call. If the call never happens, page is null and so is the result.
        AppRun.waitFor(() -> shadowOf(webView(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL();
        return page == null ? null : page.data;
    }

    @Test
    public void downloadFromSidebarThenReadWithServerStopped() throws Exception {
        // follow() carries the launch through to the home screen.
        Activity home = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        AppRun.touch(home.findViewById(R.id.ivMainSlideMenu));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sidebar = ShadowDialog.getLatestDialog();
        final TextView offline = (TextView) sidebar.findViewById(R.id.tvSidebarMenuOffline);
        // The entry must be laid out and not above the window before it is touched.
        AppRun.waitFor(() -> {   // the sidebar has slid in
            int[] at = new int[2];
            offline.getLocationInWindow(at);
            return offline.getHeight() > 0 && at[1] >= 0;
        });

        network(-1);   // no network: refused
        AppRun.touch(offline);
        AppRun.waitFor(() -> "Network error, please check your connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
        // Refused means no confirmation dialog opens, so the sidebar is still the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() == sidebar);

        network(ConnectivityManager.TYPE_MOBILE);
        AppRun.touch(offline);

        // On mobile data the app asks first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof QDCustomDialog);
        // Every percentage the entry shows: they only rise, to 100.
        final List<Integer> shown = new ArrayList<>();
        // Records each label ending in "%" as a number, e.g. "45 %" becomes 45, so the order of
        // the progress values can be checked afterwards.
        offline.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                if (s.toString().endsWith("%")) shown.add(Integer.parseInt(s.toString().replace("%", "").trim()));
            }
        });
        final View ok = ask.findViewById(R.id.custom_dialog_button1);
        // The button only gets a width once it is laid out, so the touch waits for that.
        AppRun.waitFor(() -> ok.getWidth() > 0);   // the dialog has drawn
        AppRun.touch(ok);
        assertTrue(AppRun.waitFor(() -> !shown.isEmpty()));   // progress
        assertTrue(AppRun.waitFor(() -> "Offline download complete".equals(ShadowToast.getTextOfLatestToast())));
        // When the download is done, the label goes back from a percentage to its plain text.
        assertEquals("Offline", offline.getText().toString());
        // Each value must be no less than the one before it, e.g. 10, 40, 40, 100 passes. The
        // whole list is the failure message.
        for (int i = 1; i < shown.size(); i++) assertTrue(shown.toString(), shown.get(i - 1) <= shown.get(i));
        assertEquals(shown.toString(), 100, (int) shown.get(shown.size() - 1));
        sidebar.dismiss();

        // From here on the server is gone, so the article has to be read from what is already on
        // the device.
        stopServer();
        // The banners turn by themselves: a person touches the first one while it rests on the window.
        final View[] banner = new View[1];
        assertTrue(AppRun.waitFor(() -> {
            banner[0] = find(home.getWindow().getDecorView(), "A comet returns after 80 years");
            View pager = banner[0];
            while (!(pager instanceof ViewPager)) pager = (View) pager.getParent();
            // The text's nearest ViewPager ancestor is found by climbing parents. The banner must
            // be at rest, not mid-scroll, and its left edge must lie inside the pager's width,
            // which makes it the page in view.
            if (!AppRun.rests((ViewPager) pager)) return false;
            int[] at = new int[2];
            banner[0].getLocationInWindow(at);
            return at[0] >= 0 && at[0] < pager.getWidth();
        }));
        // The touch goes to the nearest ancestor with a click listener, since the text view itself
        // may not take clicks.
        View item = banner[0];
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        AppRun.touch(item);
        Intent next = AppRun.nextStarted();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        final Activity article = AppRun.start(next);
        // As in readArticle, the HTML is taken from the last loadDataWithBaseURL call.
        assertTrue(AppRun.waitFor(() -> shadowOf(webView(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(webView(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("A comet returns after 80 years"));
    }
}
