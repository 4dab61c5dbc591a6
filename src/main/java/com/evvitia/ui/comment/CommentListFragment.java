/*
 * Shows a paged list of comments for an article or vote and lets the user add, reply to, praise
 * and long-press comments. setupViews binds the views and calls buildView, which reads
 * mCommentData (set by setupData), wires the row-type generator, the input bar and the click
 * handlers, then starts the list request. Each successful page goes through convertData, which
 * flattens it into mCommentItemLis, and then to the refresh view. Comments posted from the input
 * bar are placed by findInsertIndex and inserted into both mCommentItemLis and the view at the
 * same index, so the two must stay aligned.
 */
package com.evvitia.ui.comment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventCommentMaskChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.comment.model.CommentChildMeta;
import com.evvitia.ui.comment.model.CommentListRequest;
import com.evvitia.ui.comment.model.CommentMeta;
import com.evvitia.ui.comment.model.CommentsFeeds;
import com.evvitia.ui.comment.model.TopCommentMeta;
import com.evvitia.ui.comment.recycler.ChildViewHolder;
import com.evvitia.ui.comment.recycler.CommentItemData;
import com.evvitia.ui.comment.recycler.EmptyViewHolder;
import com.evvitia.ui.comment.recycler.ParentViewHolder;
import com.evvitia.ui.comment.recycler.TopViewHolder;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.dialog.CommentBottomDialog;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHGenerator;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends QDBaseFragment implements
        SingleColumnRefreshView.IRefreshCallBack,
        ICommentSubViewListener,
        View.OnClickListener,
        EventCommentMaskChange {

    @Bind(R.id.feedRefreshView)
    SingleColumnRefreshView<CommentItemData, Model.BaseViewHolder<CommentItemData>> mFeedRefreshView;

    @Bind(R.id.addComment)
    View addComment;

    @Bind(R.id.editTextAddComment)
    EditText editTextAddComment;

    @Bind(R.id.dialog_mask)
    View mDialogMask;
    private CommentListRequest mRequest;
    private CommentInputBarHelper mCommentInputBar;
    private CommentListData mCommentData;
    /**
     * Flat row list built by convertData: an optional top-comment row, an optional empty
     * placeholder row, then each parent comment followed by its children. insertData and
     * findInsertIndex edit it by index alongside the view.
     */
    private ArrayList<CommentItemData> mCommentItemLis;

    @Override
    protected int getLayoutId() {
        return R.layout.view_comment_list;
    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this, view);
        buildView();
    }

    @Override
    protected void setupData() {
        mCommentData = (CommentListData) mUIData;
    }

    @Override
    protected String getPageTag() {
        return "详情页-评论列表";
    }

    @Override
    protected void busReigister() {
        super.busReigister();
        BusProvider.getBus().register(EventCommentMaskChange.class, this);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(this);
    }

    private void buildView() {
        // The mask starts transparent, and onEventMaskShow switches it between this and the dimmed
        // colour.
        mDialogMask.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        editTextAddComment.setOnClickListener(this);
        mFeedRefreshView.getLinearRecyclerView().addItemSubViewListener(ICommentSubViewListener.class, this);
        // Row types: a null meta is the empty placeholder (3), id 0 marks the top-comment row (2),
        // and otherwise isChild picks child (0) or parent (1). Any unknown type falls back to the
        // parent holder.
        mFeedRefreshView.getLinearRecyclerView().setGenerator(new VHGenerator<CommentItemData, Model.BaseViewHolder<CommentItemData>>(LayoutInflater.from(mActivity)) {
            @Override
            public Class<? extends Model.BaseViewHolder<CommentItemData>> getViewHolderClass(int type) {
                switch (type) {
                    case 0:
                        return ChildViewHolder.class;
                    case 1:
                        return ParentViewHolder.class;
                    case 2:
                        return TopViewHolder.class;
                    case 3:
                        return EmptyViewHolder.class;
                    default:
                        return ParentViewHolder.class;
                }
            }

            @Override
            public int getItemType(CommentItemData data) {
                if (data.commentChildMeta == null) {
                    return 3;
                }
                if (data.commentChildMeta.id == 0) {
                    return 2;
                } else if (data.isChild) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        String apiType = mCommentData.copEnum.value;
        mCommentInputBar = new CommentInputBarHelper(mActivity);
        mCommentInputBar.buildCommentData(addComment, mCommentData.articleOrVoteId, apiType);
        mCommentInputBar.setCommentClosed(mCommentData.commentClosed);

        mCommentInputBar.setAddCommentListener(new CommentInputBarHelper.CommentIntegrationListener() {

            @Override
            public void insertData(CommentItemData data) {
                // A negative index means no place was found (null data, a child without a root, or
                // a missing parent), and the comment is dropped.
                int pos = findInsertIndex(data);
                if (pos >= 0) {
                    if (mCommentItemLis == null) {
                        mCommentItemLis = new ArrayList<>();
                    }
                    mCommentItemLis.add(pos, data);
                    mFeedRefreshView.insertData(data, pos);
                }
            }

            @Override
            public void scrollItem2Bottom(int pos) {
                if (pos < 0) {
                    return;
                }
                if (mFeedRefreshView == null) {
                    return;
                }
                if (mFeedRefreshView.getLinearRecyclerView() == null) {
                    return;
                }
                if (mFeedRefreshView.getLinearRecyclerView().getLayoutManager() == null) {
                    return;
                }
                // When the row is laid out, scroll so that its bottom lines up with the list's
                // bottom edge: a row bottom of 1500 in a list 1200 high scrolls down 300.
                // Otherwise jump to the position, since the row has no coordinates yet.
                View _view = mFeedRefreshView.getLinearRecyclerView().getLayoutManager().findViewByPosition(pos);
                if (_view != null) {
                    mFeedRefreshView.getLinearRecyclerView().smoothScrollBy(0, _view.getBottom() - mFeedRefreshView.getLinearRecyclerView().getHeight());
                } else {
                    ((LinearLayoutManager) mFeedRefreshView.getLinearRecyclerView().getLayoutManager()).scrollToPosition(pos);
                }
            }

            @Override
            public void onEditTextHeightChange(int marginBottom, int oldBottomMargin) {
                // Only an actual change moves the list's bottom margin, which avoids a layout
                // request when the input bar height stays the same.
                if (marginBottom == oldBottomMargin) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFeedRefreshView.getLayoutParams();
                layoutParams.bottomMargin = marginBottom;
                mFeedRefreshView.setLayoutParams(layoutParams);
            }
        });
        mFeedRefreshView.getLinearRecyclerView().setOnItemClickListener(new LinearRecyclerView.OnItemClickListener<CommentItemData>() {
            @Override
            public void onItemClick(LinearRecyclerView parent, View itemView, int position, CommentItemData data) {
                // Taps are ignored when comments are closed, on the empty placeholder (null meta)
                // and on the top-comment row (id 0). A comment flagged fake shows a toast instead.
                // Otherwise the input bar's reply target becomes this comment's id, author name
                // and row position.
                if (mCommentData.commentClosed) {
                    return;
                }
                if (data.commentChildMeta != null && data.commentChildMeta.id != 0) {
                    if (data.commentChildMeta.fake) {
                        ToastUtil.showToast("此评论已被删除，不能回复了。");
                        return;
                    }
                } else {
                    return;
                }
                MManagerCenter.getManager(AnalyticsHelper.class).report(
                        AnalyticsHelper.EventKey.QD_Comment_Reply_CommentBar_Tapped.toString(),
                        "comment", "评论进行评论");
                mCommentInputBar.setEditTextobj(new CommentInputBarHelper.CommentTarget(data.commentChildMeta.id,
                        data.commentChildMeta.author.getName(), position));
            }
        });

        mFeedRefreshView.getLinearRecyclerView().setOnItemLongClickListener(new LinearRecyclerView.OnItemLongClickListener<CommentItemData>() {
            @Override
            public boolean onItemLongClick(LinearRecyclerView parent, View itemView, int position, CommentItemData data) {
                // The placeholder and fake comments return false, so the long press is not
                // consumed. Other rows return true even when the dialog is not shown because the
                // activity is finishing or destroyed.
                if (data.commentChildMeta == null) {
                    return false;
                }
                if (data.commentChildMeta.fake) {
                    ToastUtil.showToast("此评论已被删除。");
                    return false;
                }
                CommentBottomDialog dialog = new CommentBottomDialog().setContext(mActivity).setComment(data.commentChildMeta.content);
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    dialog.show(mActivity.getFragmentManager(), "commentdialog");
                }
                return true;
            }
        });
        mFeedRefreshView.setOnRefreshCallBack(this);
        // The second argument is true only for articles. The callback below handles both the first
        // page and later loadMore pages.
        mRequest = new CommentListRequest(mCommentData.articleOrVoteId,
                mCommentData.copEnum == QDEnum.COPEnum.ARTICLE,
                new QDGetListRequest.QDGetListCallBack<CommentsFeeds>() {
                    @Override
                    public void onGetListSuccess(@NonNull CommentsFeeds commentsFeeds) {
                        // The nav bar title is set only while the stored count is still 0. The
                        // count is then overwritten from each response, so later pages change the
                        // title only if that count stayed 0.
                        if (mCommentData.commentCount == 0) {
                            mCommentData.commentCount = commentsFeeds.commentCount;
                            mActivity.getNavBarView().setTitle(getString(R.string.comment_count, mCommentData.commentCount));
                        }
                        mCommentData.mComments = commentsFeeds.comments;
                        mCommentData.commentCount = commentsFeeds.commentCount;
                        // findInsertIndex uses the stored topComments to decide whether row 0 is a
                        // top-comment row, so they are kept only from a response whose lastKey is
                        // "0".
                        if ("0".equals(commentsFeeds.lastKey)) {
                            mCommentData.topComments = commentsFeeds.topComments;
                        }
                        mFeedRefreshView.setData(convertData(commentsFeeds.comments, commentsFeeds.isFirstPage, commentsFeeds.topComments));
                        // The second argument reports whether this page had any comments.
                        mFeedRefreshView.hasMore(commentsFeeds.isHasMore, !(commentsFeeds.comments == null || commentsFeeds.comments.size() == 0));
                        mFeedRefreshView.refreshComplete();
                    }

                    @Override
                    public void onGetListFail(RespError respError) {
                        // A failed load only stops the refresh indicator, and the list is left as
                        // it was.
                        mFeedRefreshView.refreshComplete();
                    }
                });
        mRequest.setRequestInvoker(this);
        mRequest.load();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClickPraise(CommentItemData data) {
        // Called through the sub-view listener registered in buildView. The praise request uses
        // the row's comment id.
        mCommentInputBar.requestPraise(data.commentChildMeta.id);
    }

    @Override
    public void onLoadMore() {
        mRequest.loadMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editTextAddComment:
                editTextAddComment.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Driven by the EventCommentMaskChange bus event registered in busReigister: true dims the
     * mask, and false makes it transparent again.
     */
    @Override
    public void onEventMaskShow(boolean show) {
        if (show) {
            mDialogMask.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.comment_dialog_mask));
        } else {
            mDialogMask.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        }
    }

    /**
     * 将获取的list转换layoutmanager需要的list
     * @return 放回获取的list
     */
    private List<CommentItemData> convertData(List<CommentMeta> comments, boolean isFirstPage, List<TopCommentMeta> topComments) {
        // Builds rows into the shared mCommentItemLis and returns that same list. Example: a first
        // page with one top comment and parents P1 (children C1, C2) and P2 gives [top, P1, C1,
        // C2, P2]. A first page with no comments gives [top, placeholder] or just [placeholder]. A
        // later page appends its rows to the end.
        if (mCommentItemLis == null) {
            mCommentItemLis = new ArrayList<>();
        }
        if (isFirstPage) {
            mCommentItemLis.clear();
            if (topComments != null && topComments.size() > 0) {
                // Only element 0 of topComments becomes a row, built from its name, author and
                // content.
                ArticleAuthor articleAuthor = new ArticleAuthor();
                articleAuthor.setName(topComments.get(0).getName());
                articleAuthor.setAvatar(topComments.get(0).getAuthor());
                CommentChildMeta commentChildMeta = new CommentChildMeta();
                commentChildMeta.author = articleAuthor;
                commentChildMeta.content = topComments.get(0).getContent();
                CommentItemData CommentItemData = new CommentItemData(commentChildMeta);
                mCommentItemLis.add(CommentItemData);
            }

            if (comments == null || comments.size() == 0) {
                // A null-meta row is the empty placeholder, and findInsertIndex removes it when
                // the first comment is added.
                mCommentItemLis.add(new CommentItemData(null));
            }
        }
        if (comments != null) {
            for (CommentMeta _commentMeta : comments) {
                mCommentItemLis.add(new CommentItemData(_commentMeta));
                // Each parent is followed directly by its children, which keeps the
                // parent-then-children order that findInsertIndex scans.
                if (_commentMeta.child_comments != null && _commentMeta.child_comments.size() > 0) {
                    for (CommentChildMeta _childmeta : _commentMeta.child_comments) {
                        mCommentItemLis.add(new CommentItemData(_childmeta));
                    }
                }
            }
        }

        return mCommentItemLis;
    }

    /**
     * 返回数据插入的角标
     * @param data 输入的数据
     * @return 找到插入的角标
     */
    public int findInsertIndex(CommentItemData data) {
        if (data == null) {
            return -1;
        }
        // New parent comments go to the top, just below the top-comment row if there is one: index
        // 1 when topComments are stored and row 0 has id 0, else index 0. A placeholder at that
        // spot is first removed from both the list and the view, so the new comment takes its
        // place.
        if (!data.isChild) {
            // 评论插入头部
            if (mCommentData.topComments != null && mCommentData.topComments.size() > 0 && mCommentItemLis != null && mCommentItemLis.size() > 0 && mCommentItemLis.get(0).commentChildMeta.id == 0) {
                if (mCommentItemLis.size() > 1 && mCommentItemLis.get(1).commentChildMeta == null) {
                    mCommentItemLis.remove(1);
                    mFeedRefreshView.getLinearRecyclerView().remove(1);
                    mFeedRefreshView.getLinearRecyclerView().getAdapter().notifyDataSetChanged();
                }
                return 1;
            } else {
                if (mCommentItemLis != null && mCommentItemLis.size() > 0 && mCommentItemLis.get(0).commentChildMeta == null) {
                    mCommentItemLis.remove(0);
                    mFeedRefreshView.getLinearRecyclerView().remove(0);
                    mFeedRefreshView.getLinearRecyclerView().getAdapter().notifyDataSetChanged();
                }
                return 0;
            }
        } else {
            // A child comment with root_id 0 has no parent to go under.
            if (data.commentChildMeta.root_id == 0) {
                return -1;
            }
            // Find the parent whose id equals root_id, then return the index of the next parent
            // row after it, which is the end of its child run. With [P1, C1, C2, P2], a reply to
            // P1 gives 3 and a reply to P2 gives 4, the list size.
            for (CommentItemData _data : mCommentItemLis) {
                if (!_data.isChild) {
                    if (data.commentChildMeta.root_id == _data.commentChildMeta.id) {
                        for (int i = mCommentItemLis.indexOf(_data) + 1; i < mCommentItemLis.size(); i++) {
                            if (!mCommentItemLis.get(i).isChild) {
                                return i;
                            }
                        }
                        return mCommentItemLis.size();
                    }
                }
            }
        }
            // Reached when no parent with that id is in the list.
            return -1;
    }
}
