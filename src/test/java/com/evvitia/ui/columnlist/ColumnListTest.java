package com.evvitia.ui.columnlist;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.author.QDAuthorInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A column's page (one- and two-column feeds, a sponsored column) and, from its author card, the author's page. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListTest {

    /** Opens a column page and returns its texts with the header and, scrolled to the end, the list. */
    private static String show(Activity page) {
        View decor = page.getWindow().getDecorView();
        AppRun.settle(1000);
        String head = AppRun.texts(decor).toString();
        scrollToEnd(decor);
        AppRun.settle(500);
        return head + AppRun.texts(decor);
    }

    private static void scrollToEnd(View v) {
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollToEnd(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void columnPagesShowTheirArticlesAndTheAuthorCardOpensTheAuthor() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));

        Activity one = AppRun.start(ColumnListActivity.normalInstance(main, 1));
        String texts = show(one);
        assertTrue(texts.contains("120 followers"));
        assertTrue(texts.contains("The quiet fridge"));
        assertFalse(texts.contains("How glass is blown"));

        // Genre 2 (best design) gets the two-column feed.
        Activity two = AppRun.start(ColumnListActivity.normalInstance(main, 3));
        texts = show(two);
        assertTrue(((android.support.v4.app.FragmentActivity) two).getSupportFragmentManager().getFragments().toString().contains("TwoColumnFeedFragment"));
        assertTrue(texts.contains("How glass is blown"));

        Activity ad = AppRun.start(ColumnListActivity.adInstance(main, 50));
        texts = show(ad);
        assertTrue(texts.contains("Partner Picks"));
        assertTrue(texts.contains("A lamp made of paper"));

        // The author card of the first column opens the author's page with her articles.
        Activity column = AppRun.start(ColumnListActivity.normalInstance(main, 1));
        AppRun.settle(1000);
        column.findViewById(com.evvitia.ui.R.id.layout_author).performClick();
        Intent toAuthor = AppRun.nextStarted();
        assertEquals(QDAuthorInfoActivity.class.getName(), toAuthor.getComponent().getClassName());
        Activity author = AppRun.start(toAuthor);
        texts = show(author);
        assertTrue(texts.contains("Lin Qiao"));
        assertTrue(texts.contains("The phone that folds twice"));
        assertFalse(texts.contains("A comet returns after 80 years"));
    }
}
