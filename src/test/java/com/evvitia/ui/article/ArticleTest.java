package com.evvitia.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.evvitia.jsnative.webview.ArticleWebViewClient;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.webpage.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/** Open an article from the feed or a deep link: body, read reports, toolbar, selection menu, page scripts. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private static int recordCount() throws Exception {
        String info = ArticleRun.server("app3/articles/info/101.json");
        return Integer.parseInt(info.replaceAll("(?s).*?\"record_count\":(\\d+).*", "$1"));
    }

    @Test
    public void openFromFeedShowsBodyReportsReadAndSearchesSelection() throws Exception {
        int before = recordCount();
        Activity article = ArticleRun.openFromFeed(ArticleRun.home(), "The phone that folds twice");
        assertTrue(article instanceof ArticleActivity);

        // The body from articles/detail is in the web view, under the server's origin.
        String html = ArticleRun.web(article).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Two hinges, three panels"));
        // The toolbar shows the comment and praise counts of articles/info.
        assertEquals("[2,12]", AppRun.texts(article.findViewById(R.id.includeArticleBottomShareTools)).toString().replace(" ", ""));

        // The page says it is ready: the read statistics go out (the feed tap reported the read).
        ArticleRun.pageSends(article, "{\"handlerName\":\"evvitia::pageReady\",\"data\":{}}");
        assertEquals(before + 2, recordCount());

        // Selecting text shows the article menu; "search" looks the selection up in a web page.
        Menu menu = new PopupMenu(article, article.findViewById(R.id.articleWebview)).getMenu();
        article.onActionModeStarted(new Mode(menu));
        assertEquals(3, menu.size());
        menu.performIdentifierAction(R.id.search, 0);
        ArticleRun.pageCalls(article, "local_obj", "selectText", "hinges");
        Intent search = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getStringExtra("KEY_URL").endsWith("hinges"));
    }

    @Test
    public void deepLinkOpensArticleAndPageScriptsAreServed() throws Exception {
        ArticleRun.home().finish();
        Activity article = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("evvitia://app?type=article&id=102"))));
        assertTrue(article instanceof ArticleActivity);
        AppRun.waitFor(() -> ArticleRun.web(article).getLastLoadDataWithBaseURL() != null);
        String base = TestQDApplication.server.baseUrl();
        assertTrue(ArticleRun.web(article).getLastLoadDataWithBaseURL().baseUrl.equals(base + "app3/articles/102.html"));

        // The page's script tags are answered from the app's assets, as the web view asks for them.
        ArticleWebViewClient client = new ArticleWebViewClient(article);
        client.setQDWebView((com.evvitia.jsnative.QDWebView) article.findViewById(R.id.articleWebview));
        assertTrue(body(client, base + "evvitia/injection/jsbridge").contains("_handleMessageFromNative"));
        assertTrue(body(client, base + "assets/app3/articles/show.js").contains("evvitia::pageReady"));
        assertTrue(body(client, base + "assets/app3/common.js").contains("WebViewJavascriptBridgeReady"));
        // A version in the query with a dash after the last dot gives no SHA: the bundled script is served.
        assertTrue(body(client, base + "assets/app3/common.js?v=2017-01").contains("WebViewJavascriptBridgeReady"));
    }

    /** The small font setting: the article asks its stylesheet for the class that sets the smaller text. */
    @Test
    public void articleTextFollowsTheFontSizeSetting() throws Exception {
        Activity home = ArticleRun.home();
        Activity settings = AppRun.fromSidebar(home, R.id.tvSidebarMenuSetting);
        AppRun.tap(settings, R.id.textViewSettingFontSmall);
        AppRun.close(settings);
        Activity article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        String html = ArticleRun.web(article).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("class=\"com-article-detail fontsize-3\""));
        String css = html.replaceFirst("(?s).*<link rel=\"stylesheet\" href=\"([^\"]+)\".*", "$1");
        assertTrue(new Scanner(new java.net.URL(css).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains(".com-article-detail{font-size:18px}.fontsize-3{font-size:16px}"));
    }

    private static String body(ArticleWebViewClient client, String url) {
        InputStream in = client.shouldInterceptRequest(null, url).getData();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** The selection's action mode, as the web view starts it. */
    private static class Mode extends ActionMode {
        private final Menu menu;
        Mode(Menu menu) { this.menu = menu; }
        @Override public Menu getMenu() { return menu; }
        @Override public void setTitle(CharSequence t) { }
        @Override public void setTitle(int t) { }
        @Override public void setSubtitle(CharSequence t) { }
        @Override public void setSubtitle(int t) { }
        @Override public void setCustomView(View v) { }
        @Override public void invalidate() { }
        @Override public void finish() { }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }
}
