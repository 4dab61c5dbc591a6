/*
 * Shows a pull-to-refresh, paged list of the items the user joined, and opens a vote screen for a
 * tapped entry. A refresh asks for lastTime 0, while load-more passes the cursor from the previous
 * response. The isLoading flag keeps at most one request in flight. Replies to lastTime 0 go to
 * the top of the adapter and others are appended. isHasMore and isLastListEmpty then drive the
 * list's load-more state in onUIRefreshComplete, and a night-mode bus event recolours the list.
 */
package com.evvitia.ui.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.ArticleListEntity;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.adapter.ArticleListAdapter;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRefreshListView;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

/*
 * 我参加的问卷
*/
public class MyJoinMobFragment extends QDBaseFragment implements AdapterView.OnItemClickListener,
        OnRefreshAndLoadMoreListener {
    private QDRefreshListView qdRefreshListView;
    private ArticleListAdapter articleListAdapter;
    /**
     * The has_more value from the last successful response. It starts false, so load-more does
     * nothing before the first success.
     */
    private boolean isHasMore;//是否有加载更多
    /**
     * The last_time cursor from the last successful response, sent back on the next load-more.
     */
    private int mLastTime;//下一次从哪里加载
    /**
     * The result of the last addTopData or addBottomData call, passed to hasMoreLoadData.
     */
    private boolean isLastListEmpty;//加载的数据是否为空
    /**
     * Set by requestQuestionList and cleared by either response handler. Calls made while it is
     * true are dropped.
     */
    private boolean isLoading;//加载锁

    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.view_pullrefresh_listview;
    }

    @Override
    protected void setupViews(View rootView) {
        qdRefreshListView = (QDRefreshListView) rootView.findViewById(R.id.qdRefreshListView);
        // Inflated without a parent; setupData attaches it to the list as its empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_empty, null);
        TextView textViewDynamicEmpty = (TextView)emptyView.findViewById(R.id.textViewDynamicEmpty);
        textViewDynamicEmpty.setText(getString(R.string.empty_data_my_join));
        // Requires the context to be a QDBaseActivity.
        articleListAdapter = new ArticleListAdapter((QDBaseActivity) getContext(), "MyJoin");
        // Both the adapter's callback and list item clicks lead to displayArticleDetails.
        articleListAdapter.setOnClickArticleMetaListener(new ArticleListAdapter.OnClickArticleMetaListener() {
            @Override
            public void onClickMeta(ArticleMeta articleMeta) {
                displayArticleDetails(articleMeta);
            }
        });
        qdRefreshListView.setAdapter(articleListAdapter);
        qdRefreshListView.setOnRefreshAndLoadMoreListener(this);
        qdRefreshListView.setOnItemClick(this);
    }

    @Override
    protected void setupData() {
        qdRefreshListView.setEmptyView(emptyView);
    }

    @Override
    public void onResponse(QDRequestParamsInterface qdRequestParamsInterface, JsonData jsonData) {
        // Responses to other request types are ignored here.
        if (qdRequestParamsInterface instanceof NetConfigs.RequestMyLifeInstitute) {
            // The lock is released before parsing, so a bad response does not block later
            // requests.
            isLoading = false;
            boolean isFirst = false;
            ArticleListEntity articleCommonListEntity = (ArticleListEntity) QDJsonUtil.Json2Object(jsonData.toString(), ArticleListEntity.class);
            if (articleCommonListEntity != null && articleCommonListEntity.getResponse() != null) {
                if (articleCommonListEntity.getMeta().getStatus() == 200) {
                    // For example, a refresh sent with 0 sets isFirst and replaces the top through
                    // addTopData. A load-more sent with a cursor such as 1500 appends through
                    // addBottomData.
                    if (((NetConfigs.RequestMyLifeInstitute) qdRequestParamsInterface).getLastTime() == 0) {
                        isFirst = true;
                    }
                    isHasMore = articleCommonListEntity.getResponse().getFeeds().isHas_more();
                    mLastTime = articleCommonListEntity.getResponse().getFeeds().getLast_time();
                    if (isFirst) {
                        isLastListEmpty = articleListAdapter.addTopData(articleCommonListEntity.getResponse().getFeeds().getList());
                    } else {
                        isLastListEmpty = articleListAdapter.addBottomData(articleCommonListEntity.getResponse().getFeeds().getList());
                    }
                } else {
                    // A non-200 status shows the server's message and leaves the cursor and flags
                    // unchanged.
                    displayToast(articleCommonListEntity.getMeta().getMsg());
                }
            }
            // Runs even when parsing fails, so the refresh indicator always stops.
            qdRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ArticleMeta articleMeta = (ArticleMeta) adapterView.getAdapter().getItem(i);
        // Rows whose adapter item is null are ignored.
        if (articleMeta == null) {
            return;
        }
        displayArticleDetails(articleMeta);
    }

    /**
     * 进入文章详情
     *
     * @param articleMeta
     */
    private void displayArticleDetails(ArticleMeta articleMeta) {
        if(articleMeta != null) {
            // Opens the vote screen with the post id and the "MyJoin" source tag.
            ActivityController.DisplayUserVote(getContext(), articleMeta.getPost().getId(), "MyJoin");
        }
    }

    @Override
    public void onResponseError(QDRequestParamsInterface qdRequestParamsInterface, Object o) {
        isLoading = false;
        qdRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRefreshBegin() {
        requestQuestionList(0);
    }

    private void requestQuestionList(int lastTime) {
        if (!isLoading) {
            isLoading = true;
            getRequestManager().requestMyLifeInstitute(lastTime);
        }
    }

    @Override
    public void onLoadMore() {
        // Does nothing until a response has reported has_more as true.
        if (isHasMore) {
            requestQuestionList(mLastTime);
        }
    }

    @Override
    public void onUIRefreshComplete() {
        qdRefreshListView.hasMoreLoadData(isLastListEmpty, isHasMore);
    }

    @Subscribe
    public void setupNightMode(EventNightMode event) {
        boolean isNight = event.isNightMode();
        // Switches the background between the night and day colours, then has the list and the
        // adapter redraw in the new mode.
        if (isNight) {
            qdRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_night));
        } else {
            qdRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_day));
        }
        qdRefreshListView.changeNightMode(isNight);
        articleListAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageTag() {
        return "我参加的问卷";
    }
}
