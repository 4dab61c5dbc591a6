package com.evvitia.ui.columncenter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.login.LoginActivity;
import com.evvitia.ui.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The column centre from the sidebar: all columns, log in to subscribe, my subscriptions, unsubscribe. */
@RunWith(RobolectricTestRunner.class)
public class ColumnCenterTest {

    @Test
    public void subscribeAfterLoggingInThenUnsubscribe() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        main.findViewById(R.id.ivMainSlideMenu).performClick();
        AppRun.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_column).performClick();
        Intent toCentre = AppRun.nextStarted();
        Activity centre = AppRun.start(toCentre);
        AppRun.settle(1000);
        assertTrue(AppRun.texts(centre.getWindow().getDecorView()).contains("Five things worth knowing before coffee."));
        centre.findViewById(R.id.iv_sub_all_column).performClick();
        assertEquals(RegisterActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        Activity login = AppRun.start(LoginActivity.newInstance(centre, null));
        ((EditText) login.findViewById(R.id.editTextName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        login.findViewById(R.id.textViewLogin).performClick();
        assertTrue(AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return MManagerCenter.getManager(UserInformationManager.class).isLogin(); }
        }));

        centre = AppRun.start(toCentre);
        AppRun.settle(1000);
        assertFalse(AppRun.texts(centre.getWindow().getDecorView()).contains("Batteries that bend"));
        // Subscribing to the first column brings its articles into my subscriptions; unsubscribing takes them out.
        centre.findViewById(R.id.iv_sub_all_column).performClick();
        AppRun.settle(1000);
        assertTrue(AppRun.texts(centre.getWindow().getDecorView()).contains("Batteries that bend"));
        centre.findViewById(R.id.iv_sub_all_column).performClick();
        AppRun.settle(1000);
        assertFalse(AppRun.texts(centre.getWindow().getDecorView()).contains("Batteries that bend"));
    }
}
