/*
 * Binds one activity to the static ShareCardFileFactory builders. newInstance stores the activity,
 * and each method forwards its own arguments plus that activity to the builder of the same name.
 * Results arrive only through the LoadIconListener, with the same early returns and synchronous or
 * asynchronous timing as the factory.
 */
package com.evvitia.ui.sharecard;

import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.lab.mob.recycler.MobItemData;

import java.util.List;

/**
 * There is no explicit constructor, so newInstance is the only path shown that sets activity. An
 * instance made with new Slave() forwards a null activity to the builders.
 */
public class Slave {

    private NativeBaseActivity activity;

    public static Slave newInstance(NativeBaseActivity activity) {
        Slave slave = new Slave();
        slave.activity = activity;
        return slave;
    }

    public void getTextShareCardFilePath(FeedMeta feedMeta, ArticleShare share, String qQContent, ShareCardFileFactory.LoadIconListener loadIconListener) {
        ShareCardFileFactory.getTextShareCardFilePath(activity, feedMeta, share, qQContent, loadIconListener);
    }

    public void getVoteResultShareCardFilePath(FeedMeta feedTag, ArticleShare share, List<LabVoteDetailsOptions> list, ShareCardFileFactory.LoadIconListener loadIconListener) {
        ShareCardFileFactory.getVoteResultShareCardFilePath(activity, feedTag, share, list, loadIconListener);
    }

    /**
     * isMyMob is passed through unchanged and decides which mob feed the card shows.
     */
    public void getMobShareCardFilePath(FeedMeta feedMeta, ArticleShare share, MobItemData mobItemData, boolean isMyMob, final ShareCardFileFactory.LoadIconListener loadIconListener) {
        ShareCardFileFactory.getMobShareCardFilePath(activity, feedMeta, share, mobItemData, isMyMob, loadIconListener);
    }

    public void getChoiceShareCardFilePath(LabChoiceResultInfo choiceResultInfo, ShareCardFileFactory.LoadIconListener loadIconListener) {
        ShareCardFileFactory.getChoiceShareCardFilePath(activity, choiceResultInfo, loadIconListener);
    }

    public void getWhoShareCardFilePath(LabWhoResultInfo whoResultInfo, ShareCardFileFactory.LoadIconListener loadIconListener) {
        ShareCardFileFactory.getWhoShareCardFilePath(activity, whoResultInfo, loadIconListener);
    }
}
