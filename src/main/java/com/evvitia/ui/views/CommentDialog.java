/*
 * Full-screen dialog that lists the comments of one article or vote and holds an input bar for
 * adding comments. The constructor inflates the layout, and initRes wires everything. It picks the
 * comment type from detailEnum and hands the shared CommentsAdapter to a CommentInputBar built
 * over the addComment view. It then sizes the window to the screen, creates a paged
 * QDGetListRequest and loads the first page. Results replace or extend the adapter's data, a
 * footer is added while more pages exist, and reaching the last row when scrolling stops asks for
 * the next page.
 */
package com.evvitia.ui.views;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.CommentsFeeds;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.adapter.CommentsAdapter;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;

import pl.droidsonroids.gif.GifImageView;

public class CommentDialog extends Dialog implements View.OnClickListener {
    /**
     * show and dismiss act only while this is non-null.
     */
    private QDBaseActivity mContext;
    private QDEnum.DetailEnum detailEnum;
    private QDGetListRequest request;
    private int articleOrVoteId;
    private TextView tvCommentNum;
    private ImageView ivBack;
    private View addComment, dialog_mask;
    private EditText editTextAddComment;
    private ExpandableListView expandableListView;
    private LinearLayout footView;
    private CommentInputBar commentInputBar;
    private CommentsAdapter commentsAdapter;

    public CommentDialog(QDBaseActivity context, QDEnum.DetailEnum detailEnum, int articleOrVoteId) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.detailEnum = detailEnum;
        this.articleOrVoteId = articleOrVoteId;
        setContentView(R.layout.view_comment_list);
        initRes();
    }

    private void initRes() {
        dialog_mask = findViewById(R.id.dialog_mask);
        // The mask is tinted only in night mode and is transparent otherwise.
        dialog_mask.setBackgroundColor(ContextCompat.getColor(mContext, mContext.getQDConfigManager().isNightMode() ? R.color.night_mask : R.color.transparent));
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        addComment = findViewById(R.id.addComment);
        editTextAddComment = (EditText) findViewById(R.id.editTextAddComment);
        ivBack.setOnClickListener(this);
        editTextAddComment.setOnClickListener(this);

        expandableListView = (ExpandableListView) findViewById(R.id.qdExpandableListView);
        expandableListView.setVerticalScrollBarEnabled(false);
        expandableListView.setGroupIndicator(null);

        commentsAdapter = new CommentsAdapter(mContext, expandableListView);
        expandableListView.setAdapter(commentsAdapter);

        // Starts as the article type, so a detailEnum value not listed in the switch still yields
        // a type; both vote values map to the paper type.
        String type = QDEnum.COPEnum.ARTICLE.value;

        switch (detailEnum) {
            case ARTICLE:
                type = QDEnum.COPEnum.ARTICLE.value;
                break;
            case LAB_VOTE:
                type = QDEnum.COPEnum.PAPER.value;
                break;
            case LAB_VOTE_RESULT:
                type = QDEnum.COPEnum.PAPER.value;
                break;
        }

        commentInputBar = new CommentInputBar(mContext);
        // The input bar registers itself on the adapter here and later inserts sent comments into
        // it. buildCommentData then attaches it to the addComment view, which must be a
        // ResizeRelativeLayout.
        commentInputBar.setAdapter(commentsAdapter);
        commentInputBar.buildCommentData(addComment, articleOrVoteId, type);

        // Copying the screen's pixel size into the window attributes makes the dialog cover the
        // whole display.
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.height = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        lay.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        getWindow().setAttributes(lay);


        QDUtil.accretionArea(ivBack);
        // Only ARTICLE uses the article comment list; both vote kinds use the question list.
        request = new QDGetListRequest(detailEnum == QDEnum.DetailEnum.ARTICLE ? QDEnum.FeedsFragmentEnum.Comment_Article : QDEnum.FeedsFragmentEnum.Comment_Question, new QDGetListRequest.QDGetListCallBack() {
            @Override
            public void onGetListSuccess(String response_str, boolean isFirstPage, boolean hasMore, boolean isCache) {
                CommentsFeeds commentsFeeds = QDJsonUtil.Json2Object(response_str, CommentsFeeds.class);
                // A null parse result leaves the adapter unchanged, but the footer logic below
                // still runs on hasMore.
                if (commentsFeeds != null) {
                    if (isFirstPage)
                        commentsAdapter.setData(commentsFeeds.getComments());
                    else {
                        commentsAdapter.appendData(commentsFeeds.getComments());
                    }
                }
                if (hasMore) {
                    // The footer is created and added at most once, the first time a page reports
                    // more data; later pages reuse the same view.
                    if (footView == null) {
                        footView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_footview, null);
                        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        footView.setGravity(Gravity.CENTER);
                        ((GifImageView) footView.findViewById(R.id.gifIvFoorView)).setImageResource(R.drawable.icon_loadmore);
                        expandableListView.addFooterView(footView);
                    }
                }
                // On the last page the footer is hidden rather than removed from the list.
                if (!hasMore) {
                    if (footView != null) {
                        footView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onGetListFail(RespError fail_data) {

            }
        });
        // The request carries the article or vote id as a string.
        request.setQdID("" + articleOrVoteId);


        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_IDLE:
                        // getCount includes the footer row. Example: with 20 rows plus the footer
                        // the count is 21, so loadMore fires once position 20 is visible and
                        // scrolling has stopped.
                        if (expandableListView.getLastVisiblePosition() == (expandableListView.getCount() - 1)) {
                            request.loadMore();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The first page is requested as soon as the dialog is built, before it is shown.
        request.load();
    }

    public void setCommentCount(int comment_count) {
        tvCommentNum.setText(getContext().getString(R.string.comment_count, comment_count));
    }

    @Override
    public void show() {
        // Showing an already visible dialog is skipped, so repeated show calls do nothing.
        if (mContext != null && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Likewise dismissing a dialog that is not showing does nothing.
        if (mContext != null && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                dismiss();
                break;
            case R.id.editTextAddComment:
                editTextAddComment.setVisibility(View.VISIBLE);
                break;
        }
    }

}
