package com.evvitia.ui.lab.mob;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.TestQDApplication;
import com.evvitia.ui.lab.mob.add.img.AddNewMobImageShowActivity;
import com.evvitia.ui.lab.LabRun;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        final String options = TestQDApplication.server.baseUrl() + "app3/options/index/202/0.json";
        AppRun.waitFor(() -> Pattern.compile("\"content\":\"Late Visitor\"[^{}]*\"praise_count\":3").matcher(read(options)).find());
        RouterManager.open(mob, "mob", new BundleUtils().putInt("id", 202).toBundle());
        Activity again = AppRun.start(AppRun.nextStarted());
        assertTrue(LabRun.shows(again, " 3 赞"));
    }

    @Test
    public void publishAsksGuestToLogInThenPostsAnOpinion() throws Exception {
        Activity mob = LabRun.openFromLabsFeed("Name the new comet");
        assertTrue(LabRun.shows(mob, "Late Visitor"));
        AppRun.tap(mob, R.id.ivArticleBottomToolsLabMobSay);
        Activity register = AppRun.start(AppRun.nextStarted());
        assertTrue(register.getClass().getName().endsWith(".RegisterActivity"));

        // Logged in (a seed user, by password), publish opens the form; the text is sent and the lab lists it.
        AppRun.tap(register, R.id.textViewAlreadyHasAccount);
        Activity login = AppRun.start(AppRun.nextStarted());
        ((EditText) login.findViewById(R.id.editTextName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        AppRun.tap(login, R.id.textViewLogin);
        AppRun.waitFor(login::isFinishing);
        AppRun.tap(mob, R.id.ivArticleBottomToolsLabMobSay);
        Activity upload = AppRun.start(AppRun.nextStarted());
        ((EditText) upload.findViewById(R.id.etLabMobUploadContent)).setText("Halley Junior");
        // A photo from the camera (written through the FileProvider uri), cropped, then previewed.
        AppRun.tap(upload, R.id.ivLabMobUploadCamera);
        Intent camera = AppRun.nextStarted();
        try (OutputStream out = upload.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = AppRun.nextStarted();
        Activity cropScreen = AppRun.start(crop);
        AppRun.tap(cropScreen, R.id.nav_right);
        AppRun.waitFor(cropScreen::isFinishing);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        LabRun.touch(upload.findViewById(R.id.ivLabMobUploadPreview));
        assertTrue(AppRun.start(AppRun.nextStarted()) instanceof AddNewMobImageShowActivity);
        LabRun.tap(upload, upload.getString(R.string.send));
        assertTrue(AppRun.waitFor(upload::isFinishing));
        // The server keeps the picture and lists it with the opinion the mob detail reads.
        String options = read(TestQDApplication.server.baseUrl() + "app3/options/index/202/0.json");
        Matcher image = Pattern.compile("\\{[^{}]*\"content\":\"Halley Junior\"[^{}]*\"image\":\"([^\"]+)\"").matcher(options);
        assertTrue(options, image.find() && image.group(1).contains("/uploads/") && read(image.group(1)).length() > 100);
        RouterManager.open(mob, "mob", new BundleUtils().putInt("id", 202).toBundle());
        assertTrue(LabRun.shows(AppRun.start(AppRun.nextStarted()), "Halley Junior"));
    }

    @Test
    public void secondAndThirdOwnOpinionsJoinTheList() throws Exception {
        Activity mob = LabRun.openFromLabsFeed("Name the new comet");
        assertTrue(LabRun.shows(mob, "Late Visitor"));
        AppRun.logIn(mob, "13800000000", "123456");
        AppRun.waitFor(() -> MManagerCenter.getManager(UserInformationManager.class).isLogin());
        // Each new opinion of one's own goes on top of one's stack in the list, the second and third as well. From
        // the second on, the stack takes one of the palette's colours 3 to 5 at random: seven posts draw six times,
        // so a palette short of six colours fails here nine times in ten.
        for (String text : new String[]{"Ice Wanderer", "Second Dawn", "Third Tail", "Fourth Arc", "Fifth Glow", "Sixth Trail", "Seventh Coma"}) {
            AppRun.tap(mob, R.id.ivArticleBottomToolsLabMobSay);
            Activity upload = AppRun.start(AppRun.nextStarted());
            AppRun.type(upload, R.id.etLabMobUploadContent, text);
            LabRun.tap(upload, upload.getString(R.string.send));
            assertTrue(AppRun.waitFor(upload::isFinishing));
            assertTrue(text, LabRun.shows(mob, text));
        }
    }

    @Test
    public void barrageKeepsEveryOpinionCrossing() throws Exception {
        Activity mob = LabRun.openFromLabsFeed("Name the new comet");
        assertTrue(LabRun.shows(mob, "Late Visitor"));
        AppRun.logIn(mob, "13800000000", "123456");
        AppRun.waitFor(() -> MManagerCenter.getManager(UserInformationManager.class).isLogin());
        AppRun.tap(mob, R.id.ivArticleBottomToolsLabMobSay);
        Activity upload = AppRun.start(AppRun.nextStarted());
        AppRun.type(upload, R.id.etLabMobUploadContent, "Ice Wanderer");
        LabRun.tap(upload, upload.getString(R.string.send));
        assertTrue(AppRun.waitFor(upload::isFinishing));
        // Opened again, the barrage shows the opinions (four or more) in rows of their own. Each row goes on carrying
        // its opinions across, so a second round on, every row has one on the strip at the same time.
        RouterManager.open(mob, "mob", new BundleUtils().putInt("id", 202).toBundle());
        final ViewGroup strip = (ViewGroup) AppRun.start(AppRun.nextStarted()).findViewById(R.id.danmakuView);
        assertTrue(AppRun.waitFor(() -> strip.getChildCount() >= 4));
        final int rows = rows(strip, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY).size();
        final long from = SystemClock.uptimeMillis();
        assertTrue(AppRun.waitFor(() -> SystemClock.uptimeMillis() - from > 16000 && rows(strip, 0, strip.getWidth()).size() == rows));
    }

    /** The barrage rows, by their top, that have an opinion between the given x positions of the strip. */
    private static Set<Integer> rows(ViewGroup strip, float fromX, float toX) {
        Set<Integer> out = new HashSet<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            float x = item.getLeft() + item.getTranslationX();
            if (x >= fromX && x < toX) out.add(((ViewGroup.MarginLayoutParams) item.getLayoutParams()).topMargin);
        }
        return out;
    }

    private static String read(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "ISO-8859-1")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
