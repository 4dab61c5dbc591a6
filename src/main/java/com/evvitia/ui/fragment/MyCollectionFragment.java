/*
 * Lists the user's liked articles in the personal center, using the account's favorite list when
 * logged in and a locally stored guest list otherwise. Guest requests are built from article ids
 * read from PraiseDAO, and fresh results are saved back to that store as liked articles.
 */
package com.evvitia.ui.fragment;

import android.view.View;

import com.evvitia.data.DataBase.PraiseDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.PostGuestFavBase;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的收藏
 */
public class MyCollectionFragment extends PersonCenterFragment {
    private List<PostGuestFavBase> guestFavBaseList;

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        qdDataEmptyView.setEmptyText("喜欢的文章会出现在这里");
        if (getContext().getUserInformationManager().isLogin()) {
            // The request type is fixed here by login state at setup; this class does not swap it
            // if login changes later.
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_MY_FAV, this, getContext());
        } else {
            mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_TOURIST_FAV, this, getContext());
        }
        requestData();
    }

    @Override
    public void requestData() {
        if (mQDGetListRequest != null) {
            if (!getContext().getUserInformationManager().isLogin()) {
                // Guest favorites are reread from the local store on every request, so ones added
                // since the last load are included.
                guestFavBaseList = PraiseDAO.getInstance().selectGuestFavBaseList();
                List<Integer> favIDList = new ArrayList<>();

                for (int i = 0; i < guestFavBaseList.size(); i++) {
                    favIDList.add(guestFavBaseList.get(i).getId());
                }

                // With no stored guest favorites no request is sent, so the list is left as it is.
                if (favIDList.size() > 0) {
                    mQDGetListRequest.setArticleIDList(favIDList);
                    mQDGetListRequest.load();
                }
            } else {
                mQDGetListRequest.load();
            }
        }
    }

    @Override
    public void onGetListSuccess(String jsonString, boolean isFirstPage, boolean hasMoreData, boolean isCache) {
        // Base-class handling of the response runs first; the same JSON is then parsed again here
        // for saving.
        super.onGetListSuccess(jsonString, isFirstPage, hasMoreData, isCache);
        FeedsResponse feedsResponse = QDJsonUtil.Json2Object(jsonString, FeedsResponse.class);

        //将获取到的文章以已喜欢的状态保存到本地 DB 中
        if (!isCache && feedsResponse != null && feedsResponse.getFeeds() != null && feedsResponse.getFeeds().size() > 0) {
            List<FeedModel> models = feedsResponse.getFeeds();
            for(FeedModel feedModel: models){
                // Each returned post is saved as a praised article so its liked state shows
                // locally; cached and empty responses skip this.
                PraiseDAO.getInstance().save(feedModel.getPost().getId(), QDEnum.PraiseSelection.PRAISED.value, QDEnum.COPEnum.ARTICLE.value);
            }

        }
    }

    @Override
    protected String getPageTag() {
        return "个人中心-我的收藏";
    }
}
