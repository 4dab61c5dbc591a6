package com.evvitia.ui.lab.mob;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.lab.LabRun;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mob lab: from its card in the labs feed the opinions show with their likes; a like counts on the server once the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class MobDetailTest {

    @Test
    public void likeAnOpinionFromLabsFeed() throws Exception {
        Activity mob = LabRun.openFromLabsFeed("Name the new comet");
        assertTrue(mob instanceof MobDetailActivity);
        assertTrue(LabRun.shows(mob, "Late Visitor"));
        LabRun.tap(mob, " 2 赞");
        assertTrue(LabRun.shows(mob, " 3 赞"));
        // The likes go to the server when the screen is left; opened again, the count comes from there.
        AppRun.close(mob);
        AppRun.settle(1000);
        RouterManager.open(mob, "mob", new BundleUtils().putInt("id", 202).toBundle());
        Activity again = AppRun.start(AppRun.nextStarted());
        assertTrue(LabRun.shows(again, " 3 赞"));
    }

    @Test
    public void publishAsGuestAsksToLogIn() throws Exception {
        Activity mob = LabRun.openFromLabsFeed("Name the new comet");
        assertTrue(LabRun.shows(mob, "Late Visitor"));
        mob.findViewById(R.id.ivArticleBottomToolsLabMobSay).performClick();
        assertTrue(AppRun.nextStarted().getComponent().getClassName().endsWith(".RegisterActivity"));
    }
}
