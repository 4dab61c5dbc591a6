package com.evvitia.widget;

import static org.junit.Assert.assertTrue;

import com.evvitia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's Android side is whole: an app view inflates its layout through R and binds it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorViewTest {

    @Test
    public void refreshTapReachesTheReloadListener() {
        final boolean[] reloaded = {false};
        ErrorView view = new ErrorView(RuntimeEnvironment.getApplication());
        view.setOnReloadListener(new ErrorView.OnReLoadListener() {
            @Override
            public void onReload() {
                reloaded[0] = true;
            }
        });
        view.findViewById(R.id.img_error_refresh).performClick();
        assertTrue(reloaded[0]);
    }
}
