package com.evvitia.ui.lab.vote.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.R;
import com.evvitia.ui.lab.LabRun;
import com.evvitia.ui.lab.vote.result.VoteResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vote lab: from its card in the labs feed, pick an option, send, and the result shows the counts. */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailTest {

    @Test
    public void voteFromLabsFeedShowsResult() throws Exception {
        Activity detail = LabRun.openFromLabsFeed("Would you fold your phone?");
        assertTrue(detail instanceof VoteDetailActivity);
        LabRun.tap(detail, "Only if it is cheap");
        LabRun.touch(detail.findViewById(R.id.llLabVoteSend));
        Activity result = LabRun.started();
        assertTrue(result instanceof VoteResultActivity);
        // The server counted the vote: 31 of 51 votes now.
        assertTrue(LabRun.shows(result, "61%"));
    }
}
