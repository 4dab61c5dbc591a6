package com.evvitia.ui.lab.who;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.lab.LabRun;
import com.evvitia.ui.lab.who.result.LabWhoResultActivity;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The who lab: from its card in the labs feed, answer both questions, and the result the server scored shows; a link to it shows that result again. */
@RunWith(RobolectricTestRunner.class)
public class LabWhoTest {

    @Test
    public void playFromLabsFeedShowsResult() throws Exception {
        Activity who = LabRun.openFromLabsFeed("Which inventor are you?");
        assertTrue(who instanceof LabWhoActivity);
        LabRun.tap(who, "A laboratory");
        LabRun.tap(who, "Maths");
        Activity result = LabRun.started();
        assertTrue(result instanceof LabWhoResultActivity);
        // 2 + 2 points: the server's result from 3 points up.
        assertTrue(LabRun.shows(result, "The Theorist"));

        // A link to the lab (a push or a page's URL) gives its id as text: the lab takes it as its number, finds
        // the answers given and opens their result again.
        RouterManager.open(result, "evvitia://app/who?id=205");
        Activity again = AppRun.start(AppRun.nextStarted());
        assertTrue(again instanceof LabWhoActivity);
        Activity shown = LabRun.started();
        assertTrue(LabRun.shows(shown, "The Theorist"));
    }
}
