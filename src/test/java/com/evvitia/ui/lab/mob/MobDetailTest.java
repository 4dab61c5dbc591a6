package com.evvitia.ui.lab.mob;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
    public void publishAsksGuestToLogInThenPostsAnOpinion() throws Exception {
        Activity mob = LabRun.openFromLabsFeed("Name the new comet");
        assertTrue(LabRun.shows(mob, "Late Visitor"));
        mob.findViewById(R.id.ivArticleBottomToolsLabMobSay).performClick();
        Activity register = AppRun.start(AppRun.nextStarted());
        assertTrue(register.getClass().getName().endsWith(".RegisterActivity"));

        // Logged in (a seed user, by password), publish opens the form; the text is sent and the lab lists it.
        AppRun.settle(600);
        register.findViewById(R.id.textViewAlreadyHasAccount).performClick();
        Activity login = AppRun.start(AppRun.nextStarted());
        ((EditText) login.findViewById(R.id.editTextName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        AppRun.settle(600);
        login.findViewById(R.id.textViewLogin).performClick();
        AppRun.settle(2000);
        mob.findViewById(R.id.ivArticleBottomToolsLabMobSay).performClick();
        Activity upload = AppRun.start(AppRun.nextStarted());
        ((EditText) upload.findViewById(R.id.etLabMobUploadContent)).setText("Halley Junior");
        AppRun.settle(600);
        LabRun.tap(upload, upload.getString(R.string.send));
        AppRun.settle(1500);
        assertTrue(upload.isFinishing());
        RouterManager.open(mob, "mob", new BundleUtils().putInt("id", 202).toBundle());
        assertTrue(LabRun.shows(AppRun.start(AppRun.nextStarted()), "Halley Junior"));
    }
}
