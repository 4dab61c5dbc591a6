/*
 * Opens the articleFeed route with a feed type and id, starts the activity the router asks for,
 * and checks which post titles that feed shows. The helper open builds the route's bundle, waits a
 * second for the feed to load, and returns every text under the new window, after first asserting
 * that the title it passed is among them. Each test follows the launcher to the main screen and
 * uses it as the activity that opens the routes.
 */
package com.evvitia.ui.feed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.evvitia.ui.AppRun;
import com.evvitia.ui.LauncherActivity;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Route articleFeed with each feed type other than category (that one is opened from the sidebar). */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    /**
     * The title is built from the type, so "tag" gives "tag feed"; finding it among the texts
     * shows the routed screen, not some other one, is the one read.
     */
    private List<String> open(Activity from, String type, int id) throws Exception {
        RouterManager.open(from, "articleFeed", new BundleUtils().putInt("id", id).putString("type", type)
                .putString("title", type + " feed").toBundle());
        // The router only queues the intent; starting it here creates the feed activity, and the
        // one-second settle gives its first page time to arrive.
        Activity feed = AppRun.start(AppRun.nextStarted());
        AppRun.settle(1000);
        List<String> texts = AppRun.texts(feed.getWindow().getDecorView());
        assertTrue(texts.contains(type + " feed"));
        return texts;
    }

    @Test
    public void tagRadarTopicAndGenreFeedsShowTheirPosts() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        // Every call starts a fresh feed activity, so each list holds only the posts of that one
        // type and id.
        List<String> tag = open(main, "tag", 2);
        assertTrue(tag.contains("Counting stars by phone"));
        assertFalse(tag.contains("The phone that folds twice"));
        List<String> radar = open(main, "radarTag", 3);
        assertTrue(radar.contains("How glass is blown"));
        assertFalse(radar.contains("Counting stars by phone"));
        List<String> topic = open(main, "paperTopic", 2);
        assertTrue(topic.contains("Which planet suits you?"));
        assertFalse(topic.contains("Name the new comet"));
        List<String> genre = open(main, "paperGenre", 1000);
        assertTrue(genre.contains("Would you fold your phone?"));
        assertFalse(genre.contains("Name the new comet"));
    }

    @Test
    public void aFeedWithoutIdClosesAndAnUnknownTopicShowsNoPosts() throws Exception {
        Activity main = AppRun.follow(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        RouterManager.open(main, "articleFeed", new BundleUtils().putString("type", "tag").putString("title", "no id").toBundle());
        // Routed without an id, the feed activity is already finishing right after it starts.
        assertTrue(AppRun.start(AppRun.nextStarted()).isFinishing());
        List<String> none = open(main, "paperTopic", 99);
        // One text means only the title "paperTopic feed" is shown: no post rows and no other text
        // for the unknown topic 99.
        assertEquals(1, none.size());
    }
}
