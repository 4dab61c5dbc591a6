/*
 * Builds the message screen as a tab strip over a view pager of three child pages, and implements
 * the first page, a paged list of the comments the user received. That page asks the server for
 * one page at a time by key, turns each returned comment into a row item and hands the rows to a
 * refresh view. A first or cached page replaces the list and any other page is appended. The key
 * and the has-more flag from each successful response are kept in fields that onLoadMore reads for
 * the next request. A reply event from the bus shows the hidden input bar and aims it at the
 * chosen comment, and the input bar's scroll callback brings that row up beside the bar.
 */
package com.evvitia.ui.mymessage;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitia.controller.QDMessageManager;
import com.evvitia.data.event.EventCommentOperation;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.comment.CommentInputBarHelper;
import com.evvitia.ui.comment.recycler.CommentItemData;
import com.evvitia.ui.mymessage.mysend.MySendCommentsActivity;
import com.evvitia.ui.mymessage.viewHolder.MyMessageEmptyVH;
import com.evvitia.widget.FragPagerAdapter;
import com.evvitia.widget.PagerSlidingTabStrip;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: 三个标签页, 收到的评论 / 收到的赞 / 系统消息. The tabs are the children of the
 * strip in the layout, in page order.
 */
public class MyMessageFragment extends QDBaseFragment {

    @Override
    protected void setupViews(View view) {
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStripMyMessage);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPagerMyMessage);

        // Index i of this array is page i, so its order must follow the order of the tab views in
        // the strip's layout.
        QDBaseFragment[] fragments = {new CommentOnMyFragment(), new PraiseFragment(), new SystemMessageFragment()};
        // The pages are nested in this fragment, so they are added through its child fragment
        // manager.
        viewPager.setAdapter(new FragPagerAdapter(getChildFragmentManager(), fragments));
        // All three pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    protected String getPageTag() {
        return "我的消息";
    }

    /**
     * Lists the comments received, paging by the last key the server returns ("0" asks for the
     * first page). A header row opens the comments the user sent. The reply button of a row
     * (CommentVH) comes here through EventCommentOperation and opens the input bar for it.
     */
    public static class CommentOnMyFragment extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack, EventCommentOperation {

        /**
         * Rows are MyMessageItemData; the generator set in setupViews picks the view holder for
         * each one.
         */
        private SingleColumnRefreshView<MyMessageItemData, Model.BaseViewHolder<MyMessageItemData>> mRefreshView;
        private View mAddComment;
        private CommentInputBarHelper mCommentInputBar;

        /**
         * Last key of the most recent successful response with a body, which onLoadMore sends as
         * the next page key; null until the first such response arrives.
         */
        private String mCurrentPage;
        /**
         * Stays false until a response with a body says otherwise, so onLoadMore sends nothing
         * before the first page has loaded.
         */
        private boolean mHasMore;

        @Override
        @SuppressWarnings("unchecked")
        protected void setupViews(View contentView) {
            // The unchecked cast relies on the layout's feedRefreshView being a
            // SingleColumnRefreshView of MyMessageItemData rows.
            mRefreshView = (SingleColumnRefreshView<MyMessageItemData, Model.BaseViewHolder<MyMessageItemData>>) contentView.findViewById(R.id.feedRefreshView);
            // The input bar is shown only while replying, so the list takes the whole page.
            ((ViewGroup.MarginLayoutParams) mRefreshView.getLayoutParams()).bottomMargin = 0;
            // Container of the reply input bar; it starts hidden and comment() shows it.
            mAddComment = contentView.findViewById(R.id.addComment);
            mAddComment.setVisibility(View.GONE);

            // The background colour follows the night mode setting as read when the view is built.
            if (mActivity.getQDConfigManager().isNightMode()) {
                mRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
            } else {
                mRefreshView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
            }

            mRefreshView.getLinearRecyclerView().setGenerator(new MyMessageVHGenerator(mActivity.getLayoutInflater()));
            mRefreshView.getLinearRecyclerView().addHeaderView(buildSendCommentsHeader());
            // From here on the refresh view calls this fragment's onRefresh and onLoadMore.
            mRefreshView.setOnRefreshCallBack(this);

            mCommentInputBar = new CommentInputBarHelper(mActivity);
            mCommentInputBar.setIsMyMessage(true);
            // Only scrollItem2Bottom does work; the height-change and insert callbacks are left
            // empty.
            mCommentInputBar.setAddCommentListener(new CommentInputBarHelper.CommentIntegrationListener() {
                @Override
                public void onEditTextHeightChange(int height, int oldHeight) {
                }

                @Override
                public void insertData(CommentItemData entity) {
                    // The reply belongs to the post, not to this list of received comments.
                }

                @Override
                public void scrollItem2Bottom(final int position) {
                    // Once the keyboard is up, the replied row is moved to just above the input bar.
                    mAddComment.post(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView recyclerView = mRefreshView.getLinearRecyclerView();
                            // findViewByPosition gives null for a row that is not laid out, such
                            // as one scrolled off screen.
                            View item = recyclerView.getLayoutManager().findViewByPosition(position);
                            View inputBar = mAddComment.findViewById(R.id.llCommentInputbar);
                            if (item != null) {
                                // Scrolls by the row's bottom minus the bar's top: a row ending at
                                // 900 px with the bar's top at 700 px scrolls the list by 200 px.
                                recyclerView.smoothScrollBy(0, item.getBottom() - inputBar.getTop());
                            } else {
                                // A row that is not laid out is only jumped to, without lining it
                                // up with the bar.
                                recyclerView.scrollToPosition(position);
                            }
                        }
                    });
                }
            });
            // The first page is requested as soon as the views exist; "0" makes the response
            // replace the list.
            requestData("0");
        }

        /**
         * 我发出的评论 entry at the top of the list.
         */
        private View buildSendCommentsHeader() {
            TextView header = new TextView(mActivity);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = LocalDisplay.dp2px(15);
            header.setPadding(padding, padding, padding, padding);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setTextSize(15);
            header.setText(R.string.send_comments);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, MySendCommentsActivity.class));
                }
            });
            return header;
        }

        @Override
        protected void setupData() {
        }

        @Override
        protected void busReigister() {
            super.busReigister();
            // Registered for EventCommentOperation so the bus calls comment() here; busUnRegister
            // removes this object again.
            BusProvider.getBus().register(EventCommentOperation.class, this);
        }

        @Override
        protected void busUnRegister() {
            super.busUnRegister();
            BusProvider.getBus().unregister(this);
        }

        /**
         * 回复收到的评论: shows the input bar for the post and targets the comment.
         */
        @Override
        public void comment(final String type, final String userName, final int postId, final int commentId, final int position) {
            mAddComment.setVisibility(View.VISIBLE);
            // Built after the bar is laid out, so the keyboard opens on a visible field.
            mAddComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The bar is bound to the post first, then given the comment id, user name and
                    // row position of the comment it answers.
                    mCommentInputBar.buildCommentData(mAddComment, postId, type);
                    mCommentInputBar.setEditTextobj(new CommentInputBarHelper.CommentTarget(commentId, userName, position));
                }
            }, 300);
        }

        /**
         * lastKey "0" asks for the first page; any other value is the last key of the page before.
         * setRequestInvoker ties the request to this fragment.
         */
        private void requestData(final String lastKey) {
            EvvitiaCGI.defaultCGI().requestMessageOnMy(lastKey, SendOrReceiveCommentEntity.class, new QDNetWorkCallBack<SendOrReceiveCommentEntity>() {
                @Override
                public boolean onStart() {
                    return true;
                }

                @Override
                public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> request, RespEntity<SendOrReceiveCommentEntity> respEntity) {
                    SendOrReceiveCommentEntity entity = respEntity.getResponseMeta();
                    // A success without a body leaves the rows and the paging fields as they were.
                    if (entity != null) {
                        mCurrentPage = entity.getResponse().getLast_key();
                        mHasMore = entity.getResponse().isHas_more();
                        // A cached response or a first page replaces the list; later pages append.
                        if (respEntity.isCache() || lastKey.equals("0")) {
                            mRefreshView.setData(converData(entity.getResponse().getComments(), true));
                        } else {
                            mRefreshView.addData(converData(entity.getResponse().getComments(), false));
                        }
                    }
                    // The second flag is false only for a first-page request whose response had no
                    // body or no comments. For example, a first page with zero comments gives
                    // hasMore(mHasMore, false), while an empty later page still passes true.
                    mRefreshView.hasMore(mHasMore, !(lastKey.equals("0") && (entity == null || entity.getResponse().getComments().size() <= 0)));
                    // Its first page marks the list read on the server: the badges take what it still counts.
                    if (!respEntity.isCache() && lastKey.equals("0")) {
                        // Skipped for cached responses, which did not come from the server.
                        MManagerCenter.getManager(QDMessageManager.class).getNewMessage();
                    }
                }

                @Override
                public void onFail(ReqEntity<SendOrReceiveCommentEntity> request, RespError error) {
                    // A failed first page shows the single empty row and stops paging, while a
                    // failed later page keeps the rows already shown. The error toast appears
                    // either way.
                    if (lastKey.equals("0")) {
                        mRefreshView.setData(converData(null, true));
                        mRefreshView.hasMore(false, false);
                    }
                    ToastUtil.showRequestErrorToast(error);
                }

                @Override
                public void onFinish() {
                    mRefreshView.refreshComplete();
                }
            }).setRequestInvoker(this);
        }

        @Override
        public void onRefresh() {
            // A pull to refresh always starts again from the first page, so the list is replaced
            // rather than extended.
            requestData("0");
        }

        @Override
        public void onLoadMore() {
            // No request is sent once the server has said there is no more, and mCurrentPage then
            // keeps the last key it sent.
            if (mHasMore) {
                requestData(mCurrentPage);
            }
        }

        /**
         * A replaced list with no comments becomes the single empty-page row.
         */
        private List<MyMessageItemData> converData(List<SendOrReceiveCommentFeed> list, boolean replace) {
            // For example, replace with a null or empty list gives one empty-type row, while
            // replace false with an empty list gives no rows, so addData appends nothing.
            List<MyMessageItemData> result = new ArrayList<>();
            if (replace && (list == null || list.size() == 0)) {
                result.add(new MyMessageItemData(MyMessageEmptyVH.COMMENT_ADAPTER));
                return result;
            }
            if (list != null) {
                for (SendOrReceiveCommentFeed comment : list) {
                    // false stores each feed as a received comment rather than a sent one.
                    result.add(new MyMessageItemData(comment, false));
                }
            }
            return result;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.view_comment_list;
        }

        @Override
        protected String getPageTag() {
            return "我的消息-评论";
        }
    }
}
