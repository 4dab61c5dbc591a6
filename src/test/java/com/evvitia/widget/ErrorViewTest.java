/*
 * Checks that a tap on an ErrorView's refresh image calls the listener given to
 * setOnReloadListener, with the view set as the content of a bare Activity.
 */
package com.evvitia.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's Android side is whole: an app view inflates its layout through R and binds it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorViewTest {

    @Test
    public void refreshTapReachesTheReloadListener() {
        // A one-element array lets the anonymous listener record the call.
        final boolean[] reloaded = {false};
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorView view = new ErrorView(screen);
        screen.setContentView(view);
        view.setOnReloadListener(new ErrorView.OnReLoadListener() {
            @Override
            public void onReload() {
                reloaded[0] = true;
            }
        });
        // Lets the view lay out before it is touched.
        AppRun.settle(100);
        AppRun.touch(view.findViewById(R.id.img_error_refresh));
        AppRun.waitFor(() -> reloaded[0]);
        assertTrue(reloaded[0]);
    }
}
