package com.evvitia.ui.lab.choice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.lab.LabRun;
import com.evvitia.ui.lab.choice.result.LabChoiceResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The choice lab: from its card in the labs feed, answer both questions, and the result the server scored shows. */
@RunWith(RobolectricTestRunner.class)
public class LabChoiceTest {

    @Test
    public void playFromLabsFeedShowsResult() throws Exception {
        Activity choice = LabRun.openFromLabsFeed("Which planet suits you?");
        assertTrue(choice instanceof LabChoiceActivity);
        LabRun.tap(choice, "Scorching");
        LabRun.tap(choice, "Two hundred days");
        Activity result = LabRun.started();
        assertTrue(result instanceof LabChoiceResultActivity);
        // 3 + 3 points: the server's result from 4 points up.
        assertTrue(LabRun.shows(result, "Venus"));
    }
}
