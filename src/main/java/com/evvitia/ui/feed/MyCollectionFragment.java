/*
 * Lists the user's favourited articles in the personal center. A guest's request carries the
 * article ids from the local favourites store, and after each non-cached response every returned
 * post is saved locally as a favourited article.
 */
package com.evvitia.ui.feed;

import android.support.annotation.NonNull;

import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.MyFavFeedsRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.PersonCenterFeedsResponse;
import com.evvitia.net.model.PostGuestFavBase;
import com.evvitia.widget.QDDataEmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends PersonCenterFragment {
    @Override
    public QDDataEmptyView getEmptyView() {
        return new QDDataEmptyView(getContext()).setEmptyText("喜欢的文章会出现在这里");
    }

    @Override
    public QDGetListRequest getListRequest() {
        // The first argument is true when no user is logged in.
        QDGetListRequest request = new MyFavFeedsRequest(!mActivity.getUserInformationManager().isLogin(), this).setRequestInvoker(this);
        if (!mActivity.getUserInformationManager().isLogin()) {
            List<PostGuestFavBase> postGuestFavBaseList = PraiseDAO.getInstance().selectGuestFavBaseList();
            List<Integer> articleIDList = new ArrayList<>();
            // Iterates backwards, so ids go into the request in the reverse of the order the store
            // returns them.
            for (int i = postGuestFavBaseList.size() - 1; i >= 0; i--) {
                articleIDList.add(postGuestFavBaseList.get(i).getId());
            }
            // The id list is only set when the guest has at least one local favourite.
            if (articleIDList.size() > 0) {
                ((MyFavFeedsRequest) request).setArticleIDList(articleIDList);
            }
        }
        return request;
    }

    @Override
    public void onGetListSuccess(@NonNull PersonCenterFeedsResponse response) {
        super.onGetListSuccess(response);
        // Cached responses are skipped, so only fresh server data is written to the local store.
        if (!response.isCache) {
            if (response.getFeeds() != null && response.getFeeds().size() > 0) {
                for (FeedModel feedModel : response.getFeeds()) {
                    PraiseDAO.getInstance().save(feedModel.getPost().getId(), true, QDEnum.COPEnum.ARTICLE.value);
                }
            }
        }
    }

    @Override
    protected String getPageTag() {
        return "个人中心-我的收藏";
    }
}
