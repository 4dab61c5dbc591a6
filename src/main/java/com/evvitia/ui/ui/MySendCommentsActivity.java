/*
 * Shows a pull-to-refresh, load-more list of items returned by requestMyComments, using
 * MySendCommentViewHolder rows and an empty view. A refresh requests with lastTime 0, and a
 * load-more request uses the stored mLastTime while the server reports more. isLoading allows only
 * one request at a time and is cleared by both the response and the error callbacks. onResponse
 * replaces the list for a lastTime 0 request, otherwise appends, and updates the paging state that
 * onUIRefreshComplete hands to the list view. A tapped row is saved through PraiseDAO and opens an
 * article, mob or vote screen.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.views.list.ListViewDataAdapter;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.MessageOnMyEntity;
import com.evvitia.ui.net.model.MessageOnMyMeta;
import com.evvitia.ui.ui.viewholder.MySendCommentViewHolder;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRefreshListView;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;

public class MySendCommentsActivity extends QDBaseActivity implements AdapterView.OnItemClickListener, OnRefreshAndLoadMoreListener {

    private QDRefreshListView qdRefreshListView = null;
    private View emptyView;
    private TitleBar viewTitleHeaderBar;
    private ListViewDataAdapter<MessageOnMyMeta> adapter;
    /**
     * Cursor taken from the last non-empty page and sent as lastTime for the next page; 0 means
     * start from the top.
     */
    private int mLastTime;
    private boolean isLastListEmpty;
    /**
     * Server's has_more flag from the last non-empty page; onLoadMore sends nothing while it is
     * false.
     */
    private boolean isHasMore;
    /**
     * Set when a request starts and cleared in onResponse or onResponseError for this request.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_comment);
        initViewRes();
        setData();
    }

    private void initViewRes() {
        this.qdRefreshListView = (QDRefreshListView) findViewById(R.id.qdRefreshListView);
        this.viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        this.qdRefreshListView.setOnRefreshAndLoadMoreListener(this);
        this.qdRefreshListView.setOnItemClick(this);


        viewTitleHeaderBar.setTitle(R.string.send_comments);
        viewTitleHeaderBar.onBack();


        adapter = new ListViewDataAdapter<>();

        // Inflated without a parent and attached to the list in setData.
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_dynamic_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.textViewDynamicEmpty);
        textView.setText(getString(R.string.empty_data_send_comments));

    }


    private void setData() {
        // The row holder class is set before the adapter is attached to the list.
        adapter.setViewHolderClass(this, MySendCommentViewHolder.class);
        qdRefreshListView.setAdapter(adapter);
        qdRefreshListView.setEmptyView(emptyView);
    }


    private void requestMycomments(int lasTime) {
        // A refresh or load-more that arrives while a request is pending is dropped, not queued.
        if (!isLoading) {
            isLoading = true;
            getRequestManager().requestMyComments(lasTime);
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        if (params instanceof NetConfigs.RequestMyComments) {
            // Only this request type clears the guard; other responses to the activity are ignored
            // here.
            isLoading = false;
            MessageOnMyEntity commentsEntity = QDJsonUtil.Json2Object(response.toString(), MessageOnMyEntity.class);
            // Items are taken only for status 200 with a non-empty list. An empty page leaves the
            // items and paging state as they were and shows the meta message.
            if (commentsEntity != null && commentsEntity.getMeta().getStatus() == 200
                    && commentsEntity.getResponse().getComments() != null && commentsEntity.getResponse().getComments().getList().size() > 0) {
                NetConfigs.RequestMyComments requestMyComments = (NetConfigs.RequestMyComments) params;
                // A lastTime of 0 marks a refresh, so old rows are cleared first. For example, a
                // refresh returning 20 rows leaves exactly those 20, and a later page sent with
                // last_time is appended after them.
                if (requestMyComments.getLastTime() == 0) {
                    adapter.getDataList().clear();
                }
                isHasMore = commentsEntity.getResponse().getComments().isHas_more();
                mLastTime = commentsEntity.getResponse().getComments().getLast_time();
                isLastListEmpty = commentsEntity.getResponse().getComments().getList().size() == 0;
                adapter.getDataList().addAll(commentsEntity.getResponse().getComments().getList());
                adapter.notifyDataSetChanged();
            } else if (commentsEntity != null) {
                this.displayToast(commentsEntity.getMeta().getMsg());
            }
            // Runs for every response of this type, success or not, so the list always leaves its
            // refresh state.
            this.qdRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {
        // Clearing the guard on error lets the next pull or load-more send a request again.
        isLoading = false;
        this.qdRefreshListView.onRefreshComplete();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageOnMyMeta item = (MessageOnMyMeta) parent.getAdapter().getItem(position);
        // The row's type chooses the screen. Articles open directly, and papers open as mob or
        // vote by genre. A paper of another genre is still saved but opens nothing.
        if (item.getType().equals(QDEnum.COPEnum.ARTICLE.value)) {
            PraiseDAO.getInstance().save(item.getType_id(), 1, QDEnum.COPEnum.ARTICLE.value);
            ActivityController.DisplayArticle(this, item.getType_id(), "MySendComment");
        } else if (item.getType().equals(QDEnum.COPEnum.PAPER.value)) {
            PraiseDAO.getInstance().save(item.getType_id(), 1, QDEnum.COPEnum.PAPER.value);
            if (Constants.IGenreType.isMob(item.getGenre())) {
                ActivityController.DisplayMob(this, item.getType_id(), "MySendComment");
            } else if (Constants.IGenreType.isVote(item.getGenre())) {
                ActivityController.DisplayVote(this, item.getType_id(), "MySendComment");
            }
        }
    }

    @Override
    public void onRefreshBegin() {
        // A refresh always restarts from lastTime 0.
        requestMycomments(0);
    }

    @Override
    public void onLoadMore() {
        if (isHasMore) {
            requestMycomments(mLastTime);
        }
    }

    @Override
    public void onUIRefreshComplete() {
        // Hands both paging flags to the list view once it reports its refresh UI complete.
        this.qdRefreshListView.hasMoreLoadData(isLastListEmpty, isHasMore);
    }

    @Override
    protected String getPageTag() {
        return "我发出的评论";
    }


}
