/*
 * Declares the contract between the mob detail presenter and its view. The presenter also receives
 * new-mob events and refresh callbacks, and it handles praise, item clicks, publishing and
 * sharing. The view shows loading and errors and builds the header from feed metadata. It also
 * appends option pages with more-pages and refresh flags, fills the barrage list, inserts single
 * new items and reloads one item by position.
 */
package com.evvitia.ui.lab.mob;

import com.evvitia.data.event.EventAddNewMob;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabMobDetailsBarrage;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.lab.mob.recycler.MobItemData;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.response.RespError;

import java.util.List;

public interface MobDetailContract {

    interface Presenter extends BasePresenter, EventAddNewMob, SingleColumnRefreshView.IRefreshCallBack {

        void onClickPraise(int position, MobItemData mobItemData, boolean isMyMob);

        void onItemClick(int position, MobItemData mobItemData);

        void goToPublish();

        void onShareMobCard(int index, MobItemData mobItemData, boolean isMyMob);

        void handlePraise();
    }

    interface View extends BaseView<Presenter> {

        void showLoadingView();

        void dismissLoadingView();

        void showError(RespError respError);

        void buildInfo(FeedMeta meta);

        /**
         * The user's own options and the other options are passed side by side, along with flags
         * for more pages and for a refresh.
         */
        void addOptions(List<LabMobOptionsFeed> myOptions, List<LabMobOptionsFeed> options, boolean isHaveMore, boolean isRefresh);

        void buildDanmuku(List<LabMobDetailsBarrage> list);

        void addNewMob(MobItemData newMob);

        void requestComplete();

        void reloadItem(int position);
    }
}
