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
        heart.performClick();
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
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(offer.getWindow().getDecorView()).toString().contains("同步"));
        offer.findViewById(R.id.custom_dialog_button1).performClick();
        AppRun.settle(1000);
        assertPraises(14); // the synced guest favourite counts for the user too
        // The favourite is now the user's own.
        assertTrue(PraiseDAO.getInstance().isPraise(101, "article"));
        assertTrue(PraiseDAO.getInstance().selectGuestFavBaseList().isEmpty());

        // Tapped again, logged in: no longer a favourite, here and on the server.
        article = ArticleRun.openFromFeed(home, "The phone that folds twice");
        article.findViewById(R.id.rvArticleBottomShareToolsPraise).performClick();
        assertFalse(article.findViewById(R.id.ivArticleBottomToolsPraise).isSelected());
        ArticleRun.leave();
        assertPraises(13);
    }

    /** A guest's favourite, synced after logging in, counts once on the server. */
    @Test
    public void guestFavouriteCountsOnce() throws Exception {
        Activity home = ArticleRun.home();
        // Scrolled to, below the headline, the banners and a poll.
        android.support.v7.widget.RecyclerView list = ((com.evvitia.widget.refresh.SingleColumnRefreshView)
                home.findViewById(R.id.feedRefreshView)).getLinearRecyclerView();
        for (int i = 0; i < 10 && ArticleRun.find(list, "The chair with no screws") == null; i++) {
            list.scrollBy(0, 300);
            AppRun.settle(200);
        }
        Activity article = ArticleRun.openFromFeed(home, "The chair with no screws");
        AppRun.touch(article.findViewById(R.id.rvArticleBottomShareToolsPraise));
        ShadowDialog.getLatestDialog().dismiss();
        ArticleRun.leave();
        ArticleRun.login(home, "13800000000", "123456");
        AppRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button1));
        assertTrue(AppRun.waitFor(() -> PraiseDAO.getInstance().selectGuestFavBaseList().isEmpty()));
        String info = ArticleRun.server("app3/articles/info/104.json");
        assertEquals("8", info.replaceFirst("(?s).*?\"praise_count\":(\\d+).*", "$1"));
        // The app's managers outlive a test: logged out, the favourite guide unseen, as the other test here starts.
        com.evvitia.frame.mmanagercenter.MManagerCenter.getManager(com.evvitia.controller.UserInformationManager.class).logOut();
        com.evvitia.frame.mmanagercenter.MManagerCenter.getManager(com.evvitia.controller.QDConfigManager.class).setIsPraiseGuideShow(false);
    }
}
