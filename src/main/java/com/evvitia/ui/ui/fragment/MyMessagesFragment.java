/*
 * Shows the user's received messages in a pull-to-refresh recycler list, with an optional header
 * row that opens the sent-comments screen. Display options arrive as a MessageFragmentObj, through
 * either setMessageFragmentObj or onEnter. setupData reads those options, so they must be set
 * before setupData runs or it fails on null. Requests are paged by time: 0 loads the newest page
 * to the top, and a last_time cursor appends older pages. isLoading limits requests to one at a
 * time, and isHeaderAdded stops the header from being added twice and tells the empty-view check
 * how many rows are not messages.
 */
package com.evvitia.ui.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.EventModel.EventSidebarChange;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.MessageOnMyEntity;
import com.evvitia.ui.ui.MySendCommentsActivity;
import com.evvitia.ui.ui.adapter.MessageOnMyRecyclerAdaper;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRefreshRecyclerView;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

/**
 * 我的评论列表
 */
public class MyMessagesFragment extends QDBaseFragment implements OnRefreshAndLoadMoreListener {

    private QDRefreshRecyclerView qdRefreshRecyclerView = null;
    private View headerView;
    private boolean isHeaderAdded;
    private TextView textViewDynaCommentsHeaderView;
    private TextView emptyTextView;
    private LinearLayout linearLayoutDynaComments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mydynamic_comments;
    }

    @Override
    protected void setupViews(View view) {
        qdRefreshRecyclerView = (QDRefreshRecyclerView) view.findViewById(R.id.qdRefreshRecyclerView);
        // The list background stays transparent until a night-mode event sets a color.
        qdRefreshRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        qdRefreshRecyclerView.setOnRefreshAndLoadMoreListener(this);
        emptyView = view.findViewById(R.id.view_dynamic_commentsempty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.textViewDynamicEmpty);
        emptyTextView.setText(getString(R.string.empty_data_my_comments));
        // Stays hidden until a response or an error finds no message rows.
        emptyView.setVisibility(View.GONE);

        // Inflated but not attached; setupData or onEnter adds it to the adapter when the options
        // ask for it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_dyna_headerview, null);
        textViewDynaCommentsHeaderView = (TextView) headerView.findViewById(R.id.textViewDynaCommentsHeaderView);
        linearLayoutDynaComments = (LinearLayout) headerView.findViewById(R.id.linearLayoutDynaComments);
    }


    /**
     * Chainable options that both default to true, with each setter returning the same object. For
     * example, new MessageFragmentObj().isAutoRefresh(false) keeps the header but skips the
     * automatic refresh.
     */
    public static class MessageFragmentObj {
        boolean isAddHeaderView = true;
        boolean isAutoRefresh = true;

        public MessageFragmentObj isAddHeaderView(boolean isAddHeaderView) {
            this.isAddHeaderView = isAddHeaderView;
            return this;
        }

        public MessageFragmentObj isAutoRefresh(boolean isAutoRefresh) {
            this.isAutoRefresh = isAutoRefresh;
            return this;
        }
    }


    private MessageFragmentObj messageFragmentObj;

    public MessageFragmentObj getMessageFragmentObj() {
        return messageFragmentObj;
    }

    public void setMessageFragmentObj(MessageFragmentObj messageFragmentObj) {
        this.messageFragmentObj = messageFragmentObj;
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        if (data != null) {
            // data must be a MessageFragmentObj, or the cast throws. Null data keeps the current
            // options and does nothing else.
            messageFragmentObj = (MessageFragmentObj) data;
            // The header is added here only once setupData has built the adapter without adding
            // it. Before that point, setupData reads the same options and adds the header itself.
            if (getMessageFragmentObj().isAddHeaderView && adapter != null && !isHeaderAdded) {
                adapter.addHeaderView(headerView);
                isHeaderAdded = true;
            }
            if (getMessageFragmentObj().isAutoRefresh) {
                // Guards against onEnter arriving before setupViews has found the list.
                if (qdRefreshRecyclerView != null) {
                    qdRefreshRecyclerView.autoRefresh();
                }
            }
        }
    }

    private MessageOnMyRecyclerAdaper adapter;

    @Override
    protected void setupData() {
        adapter = new MessageOnMyRecyclerAdaper((QDBaseActivity) getContext());
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), MySendCommentsActivity.class));
            }
        });
        // Worked out again for the new adapter. headerView is always set by setupViews, so this
        // simply follows isAddHeaderView.
        isHeaderAdded = getMessageFragmentObj().isAddHeaderView && headerView != null;
        if (isHeaderAdded)
            adapter.addHeaderView(headerView);

        if (getMessageFragmentObj().isAutoRefresh)
            qdRefreshRecyclerView.autoRefresh();

        qdRefreshRecyclerView.setAdapter(adapter);
    }


    private View emptyView;
    private boolean isHasMore;
    private int mLastTime;
    private boolean isLoading;


    private void requestMessageOnMy(int mLastTime) {
        // Ignores the call while a request is pending; both response callbacks clear the flag.
        if (!isLoading) {
            isLoading = true;
            getRequestManager().requestMessageOnMy(mLastTime);
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // Cleared for every response before the type check, not only for message requests.
        isLoading = false;
        if (params instanceof NetConfigs.RequestMessageOnMy) {
            MessageOnMyEntity commentsEntity = QDJsonUtil.Json2Object(response.toString(), MessageOnMyEntity.class);
            // Stops the refresh indicator before the page is checked, so it stops for accepted,
            // empty and failed pages alike.
            qdRefreshRecyclerView.onRefreshComplete();
            // A page is accepted only with status 200 and at least one comment. Otherwise a parsed
            // entity's meta message is shown as a toast, and a null parse shows nothing.
            if (commentsEntity != null && commentsEntity.getMeta().getStatus() == 200 && commentsEntity.getResponse().getComments() != null && commentsEntity.getResponse().getComments().getList().size() > 0) {
                NetConfigs.RequestMessageOnMy requestCommentOnMy = (NetConfigs.RequestMessageOnMy) params;
                // Cursor for the next onLoadMore. For example, last_time 1500 with has_more true
                // makes the next load-more request 1500, and has_more false makes onLoadMore do
                // nothing.
                isHasMore = commentsEntity.getResponse().getComments().isHas_more();
                mLastTime = commentsEntity.getResponse().getComments().getLast_time();
                qdRefreshRecyclerView.hasMoreLoadData(isHasMore);
                // Time 0 was a refresh, so the page goes on top; any other time was a load-more,
                // so the page is appended.
                if (requestCommentOnMy.getLastTime() == 0) {
                    adapter.addDataTop(commentsEntity.getResponse().getComments().getList());
                } else {
                    adapter.addDataBottom(commentsEntity.getResponse().getComments().getList());
                }
            } else if (commentsEntity != null) {
                displayToast(commentsEntity.getMeta().getMsg());
            }
        }
        // The list counts as empty when only the header row, if added, remains. This runs after
        // every response, not only message ones.
        emptyView.setVisibility(adapter.getItemCount() == (isHeaderAdded ? 1 : 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {
        isLoading = false;
        // Only a failed message request stops the refresh indicator, but every failure clears
        // isLoading and checks the empty view again.
        if (params instanceof NetConfigs.RequestMessageOnMy)
            qdRefreshRecyclerView.onRefreshComplete();
        emptyView.setVisibility(adapter.getItemCount() == (isHeaderAdded ? 1 : 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshBegin() {
        requestMessageOnMy(0);
    }

    @Override
    public void onLoadMore() {
        // mLastTime comes from the last accepted page.
        if (isHasMore)
            requestMessageOnMy(mLastTime);
    }

    /**
     * Nothing is done here, because onResponse already passes the has-more state to the list.
     */
    @Override
    public void onUIRefreshComplete() {

    }

    @Override
    protected String getPageTag() {
        return "我的消息";
    }

    @Subscribe
    public void receiveSidebarChange(EventSidebarChange sidebarChange) {
        if (sidebarChange.isOpen()) {
            // When the sidebar opens, the adapter clears its focused text view; a closing sidebar
            // changes nothing.
            adapter.clearFocusTextView();
        }
    }

    @Subscribe
    public void setupNightMode(EventNightMode nightMode) {

        // Otto subscriber that recolors the header text, the header block and the list background,
        // then passes the mode to the list view and the adapter. The header views are recolored
        // even if the header was never added to the adapter.
        boolean isNight = nightMode.isNightMode();

        if (isNight) {
            textViewDynaCommentsHeaderView.setTextColor(getActivity().getResources().getColor(R.color.title_text_b3b3b3_color_night));
            linearLayoutDynaComments.setBackgroundColor(getActivity().getResources().getColor(R.color.board_color_night));
            qdRefreshRecyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_night));
        } else {
            textViewDynaCommentsHeaderView.setTextColor(getActivity().getResources().getColor(R.color.title_text_b3b3b3_color_day));
            linearLayoutDynaComments.setBackgroundColor(getActivity().getResources().getColor(R.color.board_color_day));
            qdRefreshRecyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_day));

        }

        qdRefreshRecyclerView.changeNightMode(nightMode.isNightMode());
        adapter.updateNightUi(isNight);


    }

}
