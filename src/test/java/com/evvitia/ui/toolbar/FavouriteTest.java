package com.evvitia.ui.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evvitia.data.database.PraiseDAO;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.article.ArticleRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourite an article from the toolbar heart as a guest, then log in and sync the guest's favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    private static String praiseCount(Activity article) {
        return AppRun.texts(article.findViewById(R.id.rvArticleBottomShareToolsPraise)).get(0).trim();
    }

    private static void assertPraises(int count) throws Exception {
        String info = ArticleRun.server("app3/articles/info/101.json");
        assertEquals(String.valueOf(count), info.replaceFirst("(?s).*?\"praise_count\":(\\d+).*", "$1"));
    }

    @Test
    public void guestFavouriteIsSentAndSyncedAfterLogin() throws Exception {
        Activity home = ArticleRun.home();
        Activity article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        View heart = article.findViewById(R.id.rvArticleBottomShareToolsPraise);
        AppRun.touch(heart);
        AppRun.settle(500);
        assertEquals("13", praiseCount(article));
        assertTrue(article.findViewById(R.id.ivArticleBottomToolsPraise).isSelected());
        // The first favourite shows the guide once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.evvitia.widget.dialog.PraiseDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(PraiseDAO.getInstance().isPraise(101, "article"));

        // Leaving the page tells the server.
        ArticleRun.leave();
        assertPraises(13);

        // After logging in, home offers to sync the guest's favourites; accepting sends them.
        ArticleRun.login(home, "13900000000", "654321");
        AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("同步"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(offer.getWindow().getDecorView()).toString().contains("同步"));
        AppRun.touch(offer.findViewById(R.id.custom_dialog_button1));
        AppRun.waitFor(() -> PraiseDAO.getInstance().selectGuestFavBaseList().isEmpty());
        assertPraises(13); // the synced guest favourite becomes the user's, counted once
        // The favourite is now the user's own.
        assertTrue(PraiseDAO.getInstance().isPraise(101, "article"));
        assertTrue(PraiseDAO.getInstance().selectGuestFavBaseList().isEmpty());

        // Tapped again, logged in: no longer a favourite, here and on the server.
        article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        AppRun.touch(article.findViewById(R.id.rvArticleBottomShareToolsPraise));
        AppRun.settle(500);
        assertFalse(article.findViewById(R.id.ivArticleBottomToolsPraise).isSelected());
        ArticleRun.leave();
        assertPraises(12);
    }
}
