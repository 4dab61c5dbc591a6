/*
 * Opens column pages straight from ColumnListActivity's factories on top of the home screen, then
 * an author page from a column's author card. For each page, show first waits for a title with
 * text. It then keeps scrolling every list to its last item and gathering texts until the awaited
 * text appears, so rows that are bound only near the end are counted. It returns the header texts
 * joined with the list texts, which the asserts search for titles, follower counts and sponsor
 * names.
 */
package com.evvitia.ui.columnlist;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.author.QDAuthorInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A column's page (one- and two-column feeds, a sponsored column) and, from its author card, the author's page. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListTest {

    /**
     * Waits for a column or author page's header, then scrolls to the end and waits for the awaited text; returns
     * the texts of the header and of the list.
     */
    private static String show(Activity page, final String awaited) {
        final View decor = page.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return headerShown(decor); }
        }));
        // The header texts are taken once, before any scrolling moves the list.
        String head = AppRun.texts(decor).toString();
        // The list texts are rebuilt on each poll, so only the latest pass counts.
        final StringBuilder list = new StringBuilder();
        // The awaited text is the failure message, so a timeout names what never appeared.
        assertTrue(awaited, AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                scrollToEnd(decor);
                list.setLength(0);
                list.append(AppRun.texts(decor));
                return list.indexOf(awaited) >= 0;
            }
        }));
        return head + list;
    }

    private static boolean headerShown(View decor) {
        // The header counts as shown when either of these two title views holds text.
        for (int id : new int[]{R.id.txt_header_title, R.id.article_name}) {
            View v = decor.findViewById(id);
            // The instance check also covers an id that this page lacks, where findViewById gives
            // null.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) return true;
        }
        return false;
    }

    private static void scrollToEnd(View v) {
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        } else if (v instanceof ViewGroup) {
            // Recurses through every child, so each list on the screen is scrolled, even a nested
            // one.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollToEnd(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void columnPagesShowTheirArticlesAndTheAuthorCardOpensTheAuthor() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));

        Activity one = AppRun.start(ColumnListActivity.normalInstance(main, 1));
        String texts = show(one, "The quiet fridge");
        assertTrue(texts.contains("120 followers"));
        assertTrue(texts.contains("The quiet fridge"));
        // An article of another column must not appear in column 1's list.
        assertFalse(texts.contains("How glass is blown"));

        // Genre 2 (best design) gets the two-column feed.
        Activity two = AppRun.start(ColumnListActivity.normalInstance(main, 3));
        // Column 3 is expected to use the two-column feed.
        texts = show(two, "How glass is blown");
        // The two-column feed is told apart only by its fragment's class name, found in the
        // fragment manager's list.
        assertTrue(((android.support.v4.app.FragmentActivity) two).getSupportFragmentManager().getFragments().toString().contains("TwoColumnFeedFragment"));
        assertTrue(texts.contains("How glass is blown"));

        // The sponsored column with id 50 shows its partner name in the header.
        Activity ad = AppRun.start(ColumnListActivity.adInstance(main, 50));
        texts = show(ad, "A lamp made of paper");
        assertTrue(texts.contains("Partner Picks"));
        assertTrue(texts.contains("A lamp made of paper"));

        // The author card of the first column opens the author's page with her articles.
        Activity column = AppRun.start(ColumnListActivity.normalInstance(main, 1));
        final View page = column.getWindow().getDecorView();
        // Also waits for the author card, which is present only once the header has loaded.
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return headerShown(page) && page.findViewById(R.id.layout_author) != null; }
        }));
        AppRun.settle(1000);   // the list arrives under the header
        AppRun.touch(column.findViewById(R.id.layout_author));
        // The intent is checked to be the author screen before that screen is started.
        Intent toAuthor = AppRun.nextStarted();
        assertEquals(QDAuthorInfoActivity.class.getName(), toAuthor.getComponent().getClassName());
        Activity author = AppRun.start(toAuthor);
        texts = show(author, "The phone that folds twice");
        assertTrue(texts.contains("Lin Qiao"));
        assertTrue(texts.contains("The phone that folds twice"));
        // The author page lists only her articles: an article from another author must not appear.
        assertFalse(texts.contains("A comet returns after 80 years"));
    }
}
