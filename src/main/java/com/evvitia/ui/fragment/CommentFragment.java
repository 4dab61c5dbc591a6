/*
 * Shows the comments other users left for the user in a pull-to-refresh list that pages by a key
 * from the server, with a header row that opens MySendCommentsActivity and an input bar for
 * replies. setupViews builds the list and sends the first request with key "0". onRefreshBegin
 * starts again from "0", and onLoadMore goes on from the last key while the server reports more
 * pages. Reply requests arrive from the event bus as comment() calls. Those calls need setupViews
 * to have already set addComment and commenInputBar. onCreate registers the bus listener and
 * onDestroy unregisters it.
 */
package com.evvitia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.evvitia.data.Event.EventCommentOperation;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.evvitia.ui.ItemViews.Adapter.QDMyMsgAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.MyMsgFlowBean;
import com.evvitia.ui.MySendCommentsActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.comment.CommentInputBar;
import com.evvitia.ui.views.QRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;

/**
 * Description: 评论
 */
public class CommentFragment extends QDBaseFragment implements QRefreshView.IRefreshCallBack,EventCommentOperation {

    public static final String KEY_IS_AUTOREFRESH = "KEY_IS_AUTOREFRESH";

    private QRefreshView mQRefreshView;
    private View addComment;
    /**
     * last_key from the last response that had meta; onLoadMore sends it back as lastKey to fetch
     * the next page.
     */
    private String mCurrentPage;
    /**
     * has_more from the last response that had meta; it keeps its old value when a response has
     * none, and it gates onLoadMore.
     */
    private boolean mHasMore;
    private QDMyMsgAdapter mQDMyMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview_with_comment_inputbar;
    }

    @Override
    protected void setupViews(View view) {
        mQRefreshView = (QRefreshView) view.findViewById(R.id.qRefreshView);
        int margin = LocalDisplay.dp2px(5);

        // Inflated against the list but not attached (false), so the list supplies its layout
        // params and addHeaderView places it.
        View mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_message_send,mQRefreshView,false);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),MySendCommentsActivity.class);
                startActivity(intent);
            }
        });
        mQRefreshView.addHeaderView(mHeaderView);
        mQDMyMsgAdapter = new QDMyMsgAdapter(getContext(),1);
        mQRefreshView.setAdapter(mQDMyMsgAdapter);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, margin);
		
		
		// The night-mode setting is read once, here at view setup, to choose the list background.
		if (getContext().getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
        }
        mQRefreshView.setRefreshCallBack(this);
        // Key "0" asks for the first page, and requestData treats it as a top-of-list load.
        requestData("0");

        addComment=view.findViewById(R.id.addComment);
        // The bar is only created here; comment() later fills it into addComment for a given
        // target.
        commenInputBar=new CommentInputBar(getContext());
        commenInputBar.setIsMyMessage(true);

    }

    @Override
    public void comment(final String commentType,final String commentUserName,final int articleOrPaperId,final int CommentId) {
        if (!addComment.isShown()){
            addComment.setVisibility(View.VISIBLE);
        }

        // new Handler() binds to the calling thread's Looper, so the Runnable runs on the thread
        // that called comment().
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commenInputBar.buildCommentData(addComment,articleOrPaperId,commentType);
                commenInputBar.setEditTextobj(new CommentInputBar.CommentTarget(CommentId, commentUserName));
            }
        }, 300);
    }

    private CommentInputBar commenInputBar;

    @Override
    protected void setupData() {

    }

    private void requestData(final String lastKey) {
        EvvitiaCGI.defaultCGI()
                .requestMessageOnMy(lastKey, SendOrReceiveCommentEntity.class, new QDNetWorkCallBack<SendOrReceiveCommentEntity>() {
                    @Override
                    public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> netParams, RespEntity<SendOrReceiveCommentEntity> data) {
                        SendOrReceiveCommentEntity m = data.getResponseMeta();
                        if (null != m) {
                            m.getResponse().getComments();
                            mCurrentPage = m.getResponse().getLast_key();
                            mHasMore = m.getResponse().isHas_more();
                            ArrayList<MyMsgFlowBean> datas = mQDMyMsgAdapter.translationWithCommentOnMy(m.getResponse().getComments());
                            // Only a network response to a follow-up key is appended; a cached
                            // response or any "0" request replaces the list. For example, a
                            // refresh with "0" goes to buildTopData. A load more with key K
                            // answered from the network goes to buildLoadMoreData. The same K
                            // answered from cache goes to buildTopData.
                            if (!data.isCache() && !lastKey.equals("0")) {
                                mQDMyMsgAdapter.buildLoadMoreData(datas);
                            } else {
                                mQDMyMsgAdapter.buildTopData(datas);
                            }
                        }
                    // Runs even when the response has no meta, so the loading state always ends.
                    mQRefreshView.hasMoreLoadData(mHasMore);
                        mQRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(ReqEntity<SendOrReceiveCommentEntity> netParams, RespError failData) {
                        ToastUtil.showRequestErrorToast(failData);
                        // Failure leaves mCurrentPage and mHasMore as they were, so the next load
                        // more sends the same key again.
                        mQRefreshView.onRefreshComplete();
                    }
                })
                .setRequestInvoker(this);
    }

    @Override
    protected String getPageTag() {
        return "我的消息-评论";
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {
        requestData("0");
    }

    @Override
    public void onLoadMore() {
        // Pages only when the last response said more exist; mCurrentPage is that response's key.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under EventCommentOperation, so bus events of that type call comment() on
        // this fragment.
        BusProvider.getBus().register(EventCommentOperation.class,this);
    }

  
    
    
    @Override
    public void onDestroy() {
            // Adapter items are recycled before the base class tears down.
            mQDMyMsgAdapter.recycleVisibleItem();
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
