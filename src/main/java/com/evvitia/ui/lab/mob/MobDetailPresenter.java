/*
 * Loads a lab mob's detail and then its list of options, and handles likes, sharing and new
 * options for the detail screen. start() shows the loading view and fetches the detail. On success
 * the post and share data are stored in the shared mMobData, the view builds the header and
 * danmaku, and the first page of options is requested through one lazily created list request.
 * Likes update local storage and counts at once but are queued in praiseItem until handlePraise()
 * sends them. The toolbar and share presenters are set through setters after construction and are
 * null-checked before use.
 */
package com.evvitia.ui.lab.mob;

import android.support.annotation.NonNull;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobAddNewEntity;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.listrequest.MobOptionsRequest;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.LabMobInfo;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.net.model.LabMobOptionsFeeds;
import com.evvitia.ui.lab.mob.recycler.MobItemData;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.ShareCardFileFactory;
import com.evvitia.ui.sharecard.Slave;
import com.evvitia.ui.toolbar.ToolBarContract;
import com.evvitia.ui.toolbar.ToolbarPresenter;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;
import com.ixdaro.network.response.RespError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MobDetailPresenter implements MobDetailContract.Presenter {

    private MobDetailContract.View view;

    private ToolBarContract.Presenter toolbarPresenter;
    private ShareDialogContract.Presenter mSharePresenter;
    private Slave mShareCardSlave;

    private MobDetailRequest mInfoRequest;
    private LabMobData mMobData;
    private QDGetListRequest mMobOptionsRequest;
    private static final String TAG = "MobDetailPresenter";
    /**
     * Pending like changes keyed by option id, with the liked state to send as the value; an id is
     * present only if it was toggled an odd number of times since the last handlePraise().
     */
    private HashMap<Integer, Boolean> praiseItem = new HashMap<>();

    public MobDetailPresenter(MobDetailContract.View view, MobDetailRequest request, Slave shareCardSlave, LabMobData mobData) {
        this.view = view;
        // The presenter registers itself with the view in the constructor, so the view can call
        // back even before start().
        this.view.setPresenter(this);
        mShareCardSlave = shareCardSlave;
        mInfoRequest = request;
        mMobData = mobData;
    }


    @Override
    public void start() {
        requestLabMobDetail();
    }

    @Override
    public void goToPublish() {
        // Without setToolbarPresenter() the publish action does nothing.
        if (toolbarPresenter != null) {
            toolbarPresenter.onMobPublish();
        }
    }


    public void setToolbarPresenter(ToolbarPresenter presenter){
        toolbarPresenter = presenter;
    }

    public void setSharePresenter(ShareDialogContract.Presenter presenter){
        this.mSharePresenter = presenter;
    }

    @Override
    public void handlePraise() {
        // Sends one like request per pending entry with a null callback, so results are not
        // reported back; clearing afterwards means the next flush sends only newer toggles.
        Iterator<Map.Entry<Integer, Boolean>> entries = praiseItem.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, Boolean> entry = entries.next();
            Boolean status = entry.getValue();
            EvvitiaCGI.defaultCGI().requestMobLiked(entry.getKey(), status, LikeItEntity.class, null);
        }
        praiseItem.clear();
    }

    @Override
    public void onItemClick(int position, MobItemData itemData) {



        // Only an item flagged as publish reacts to a click; other items are ignored.
        if(itemData.isPublish){
            goToPublish();
        }
    }

    @Override
    public void onClickPraise(int position, MobItemData itemData, boolean isMyMob) {

        if (itemData == null) return;

        LabMobOptionsFeed mobOptionsFeed;
        // isMyMob selects the user's own option feed instead of the general option feed of the
        // item; a missing feed makes the click a no-op.
        if (isMyMob) {
            mobOptionsFeed = itemData.myMobFeed;
        } else {
            mobOptionsFeed = itemData.labMobOptionsFeed;
        }
        if (mobOptionsFeed == null) return;

        // The new state is the inverse of the locally stored praise state, and it is saved before
        // any request is sent so the UI reflects it at once.
        boolean willLike = !MManagerCenter.getManager(PraiseDAO.class).isPraise(mobOptionsFeed.getId(), QDEnum.COPEnum.OPTION.value);

        MManagerCenter.getManager(PraiseDAO.class).save(mobOptionsFeed.getId(), willLike, QDEnum.COPEnum.OPTION.value);

        // Two toggles cancel out: liking option 7 stores {7: true}, and unliking it before a flush
        // removes 7, so no request is sent for it.
        if (!praiseItem.containsKey(mobOptionsFeed.getId())) {
            praiseItem.put(mobOptionsFeed.getId(), willLike);
        } else {
            praiseItem.remove(mobOptionsFeed.getId());
        }

        // The displayed count changes by one locally, for example 5 becomes 6 on like and returns
        // to 5 on unlike.
        int praiseCount = mobOptionsFeed.getPraise_count();
        if (willLike) {
            praiseCount++;
        } else {
            praiseCount--;
        }
        mobOptionsFeed.setPraise_count(praiseCount);

        view.reloadItem(position);

        // The analytics event carries the mob id, not the option id.
        MManagerCenter.getManager(AnalyticsHelper.class).report("QD_Mob_Favored","MobId",mMobData.mobId+"");
    }

    @Override
    public void onShareMobCard(int position, MobItemData itemData, boolean isMyMob) {

        // Sharing needs the detail to have loaded, since feedMeta and articleShare are only set in
        // requestLabMobDetail's success path; before that a tap does nothing.
        if (mMobData.feedMeta != null && mMobData.articleShare != null) {

            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Shared.toString(), "mobTitle", mMobData.articleShare.getTitle());
            if (mSharePresenter != null) {
                // The card image path arrives asynchronously through getPath and is then handed to
                // the share dialog.
                mShareCardSlave.getMobShareCardFilePath(mMobData.feedMeta, mMobData.articleShare,itemData,isMyMob, new ShareCardFileFactory.LoadIconListener() {
                    @Override
                    public void getPath(String path) {
                        mSharePresenter.showWithImagePath(path);
                    }
                });
            }
        }

    }

    private void requestLabMobDetail() {

        // Both the success and the failure branch dismiss this loading view.
        view.showLoadingView();

        mInfoRequest.load(view, new QDDetailInfoRequest.QDDetailInfoCallBack<LabMobInfo>() {
            @Override
            public void onSuccess(LabMobInfo mob) {

                view.dismissLoadingView();

                // A successful response with no body is shown as an error.
                if (mob != null) {
                    mMobData.feedMeta = mob.getPost();
                    mMobData.articleShare = mob.getShare();
                    view.buildInfo(mMobData.feedMeta);
                    view.buildDanmuku(mob.getOptions());
                    // Options are requested only after the detail succeeds, so the list always
                    // follows the header data.
                    onRefresh();
                } else {
                    view.showError(new RespError("数据错误"));
                }
            }

            @Override
            public void onFail(RespError e) {
                view.dismissLoadingView();
                view.showError(e);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both refresh and load-more go through the same list request instance, so its paging
        // state is shared between them.
        getMobOptionsRequest().load();
    }

    @Override
    public void onLoadMore() {
        getMobOptionsRequest().loadMore();
    }

    @Override
    public void onAddNewMob(int mobId, LabMobAddNewEntity.LabMobAddNewOption newOption) {

        // A new option that belongs to a different mob is ignored.
        if (mobId != mMobData.mobId) {
            return;
        }
        if (newOption != null) {
            LabMobOptionsFeed mobOptionsFeed = new LabMobOptionsFeed();
            mobOptionsFeed.setId(newOption.getId());
            mobOptionsFeed.setContent(newOption.getContent());
            mobOptionsFeed.setImage(newOption.getImage());
            // The author is filled from the current user's information, because the new option was
            // posted by this user.
            ArticleAuthor author = new ArticleAuthor();
            author.setAvatar(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon());
            author.setName(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName());
            mobOptionsFeed.setAuthor(author);
            mobOptionsFeed.setPraise_count(newOption.getPraise_count());
            view.addNewMob(new MobItemData(mobOptionsFeed));

        }
    }

    private QDGetListRequest getMobOptionsRequest() {

        // The request is created once and reused, and it captures mMobData.mobId at creation, so a
        // later change to mobId does not reach it.
        if (mMobOptionsRequest == null) {
            mMobOptionsRequest = new MobOptionsRequest(mMobData.mobId, new QDGetListRequest.QDGetListCallBack<LabMobOptionsFeeds>() {
                @Override
                public void onGetListSuccess(@NonNull LabMobOptionsFeeds feeds) {
                    // A page with null options skips addOptions, but requestComplete is still
                    // called on success and on failure so the view can end its loading state.
                    if(feeds.getOptions()!=null){
                        view.addOptions(feeds.getMyOptions(),feeds.getOptions(), feeds.isHasMore, feeds.isFirstPage);
                    }
                    view.requestComplete();
                }

                @Override
                public void onGetListFail(RespError e) {
                    QLog.w(TAG, "ERROR onGetListFail: " + e.getMessage());
                    view.requestComplete();
                }
            }).setRequestInvoker(view);
        }
        return mMobOptionsRequest;
    }

}
