/*
 * Shows the outcome of a vote and the comments on it. onCreate reads a parcelable
 * SubmitOptionsFeeds, a paper id and a liked count from the launching intent. It fills a zoomable
 * header with the chosen option's image, title and text, and a second header with one percentage
 * row per option. It then has a CommentController load comments into a CommentsAdapter.
 * commentCount starts from the feeds and is replaced by matching EventCOPChange events, and
 * onResponse shows it each time comments are appended.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.EventModel.EventCOPChange;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.CommentsEntity;
import com.evvitia.ui.net.model.SubmitOptionsFeed;
import com.evvitia.ui.net.model.SubmitOptionsFeeds;
import com.evvitia.ui.ui.adapter.CommentsAdapter;
import com.evvitia.ui.ui.views.CommentController;
import com.evvitia.ui.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.ui.views.InputBar;
import com.evvitia.ui.ui.views.PieProgress;
import com.evvitia.ui.ui.views.QDCommentView;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class VoteResultActivity extends QDBaseActivity {

    /**
     * Intent extra keys: this one carries the SubmitOptionsFeeds parcel, the comments key carries
     * the int paper id, and the liked key carries the int praise count.
     */
    public static final String EXTRA_ATTITUDE_DISPLAY = "EXTRA_ATTITUDE_DISPLAY";
    public static final String EXTRA_ATTITUDE_COMMENTS_DISPLAY = "EXTRA_ATTITUDE_COMMENTS_DISPLAY";
    public static final String EXTRA_ATTITUDE_LIKED_DISPLAY = "EXTRA_ATTITUDE_LIKED_DISPLAY";
    private InputBar inputBar;
    private TitleBar viewTitleHeaderBar;
    private QDCommentView mCommentView;
    private CommentsAdapter commentsAdapter;

    private LinearLayout linearLayoutMyAttitudeList;
    private CommentOrPraiseTextView textViewMyAttitudeCommentCount;
    private SubmitOptionsFeeds submitOptionsFeeds;
    /**
     * Set from the intent (0 when the extra is absent); it picks the item whose comments are
     * loaded, whose events are accepted and which is marked read.
     */
    private int paperId = 0;
    private int likedCount =0;
    /**
     * Latest known comment total, seeded from the feeds in initViewRes and overwritten by
     * receiveCOPDataChane.
     */
    private int commentCount = 0;
    private CommentsEntity commentsEntity;
    private boolean isRunning = false;
    private CommentController commentController;
    private View headView1Child;
    private GifImageView headView1Image;
    private TextView textViewMyAttitudeDes;
    private TextView textViewMyAttitudeTitle;
    private View headerView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attitude);
        initViewRes();
        // Must follow initViewRes, which sets submitOptionsFeeds, the header views and
        // commentController, all used by displayData and the load below.
        displayData();
        commentController.loadData(mCommentView);
        // Records that this paper was viewed, under the VOTERESULT type.
        ReadDAO.getInstance().read(paperId, QDEnum.DetailEnum.VOTERESULT);
    }


    private void initViewRes(){
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.my_attitude);
        viewTitleHeaderBar.onBack();
        inputBar = new InputBar(this, R.id.myvote_inputbar, Boolean.FALSE);
        mCommentView = (QDCommentView) this.findViewById(R.id.myvote_commentview);

        // The image belongs to the comment view's pull-to-zoom header, and the inflated title and
        // description child is layered on top of it.
        headView1Image = mCommentView.getHeaderViewImage();
        headView1Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headView1Child = LayoutInflater.from(this).inflate(R.layout.view_vote_result_headview_child1,null);
        textViewMyAttitudeDes = (TextView) headView1Child.findViewById(R.id.textViewMyAttitudeDes);
        textViewMyAttitudeTitle = (TextView) headView1Child.findViewById(R.id.textViewMyAttitudeTitle);
        // The child takes the full width and only the height its text needs.
        FrameLayout.LayoutParams headview1ChildLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        headView1Child.setLayoutParams(headview1ChildLp);
        mCommentView.getFirstHeaderView().addView(headView1Child);
        // Gives the zoom header the full width and a fixed height from resources.
        mCommentView.setHeaderViewSize(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.image_display_x_height));


        headerView2 = LayoutInflater.from(this).inflate(R.layout.view_vote_result_headerview,null);
        mCommentView.addHeaderView(headerView2);
        linearLayoutMyAttitudeList = (LinearLayout) headerView2.findViewById(R.id.linearLayoutMyAttitudeList);
        textViewMyAttitudeCommentCount = (CommentOrPraiseTextView) headerView2.findViewById(R.id.textViewMyAttitudeCommentCount);

        // This extra is required, because the calls on submitOptionsFeeds below and in displayData
        // assume it is non-null.
        submitOptionsFeeds = getIntent().getParcelableExtra(EXTRA_ATTITUDE_DISPLAY);
        paperId = getIntent().getIntExtra(EXTRA_ATTITUDE_COMMENTS_DISPLAY,0);
        likedCount = getIntent().getIntExtra(EXTRA_ATTITUDE_LIKED_DISPLAY,0);
        commentsAdapter = new CommentsAdapter(this, mCommentView);
        mCommentView.setAdapter(commentsAdapter);

        // Created only after the adapter and inputBar exist, since it takes both.
        commentController=new CommentController(this,commentsAdapter,inputBar,paperId, QDEnum.DetailEnum.VOTERESULT);
        commentCount = submitOptionsFeeds.getComment_count();
        textViewMyAttitudeCommentCount.setCommentTotalNum(submitOptionsFeeds.getComment_count());
        inputBar.setInputBarType(paperId, QDEnum.DetailEnum.VOTERESULT);
        inputBar.setPraiseCount(likedCount);
        inputBar.setCommentCount(submitOptionsFeeds.getComment_count());

    }

    private void displayData() {
        // The header is filled only when content, image and title are all non-empty. If, for
        // example, only the image is empty, the zoom header is hidden and no title or text is set.
        if (!TextUtils.isEmpty(submitOptionsFeeds.getOption().getContent()) && !TextUtils.isEmpty(submitOptionsFeeds.getOption().getImage()) && !TextUtils.isEmpty(submitOptionsFeeds.getOption().getTitle())) {
            ImageUtil.getInstance().displayGifImage(submitOptionsFeeds.getOption().getImage(), headView1Image);
            textViewMyAttitudeTitle.setText(submitOptionsFeeds.getOption().getTitle());
            textViewMyAttitudeDes.setText(submitOptionsFeeds.getOption().getContent());
        }else{
            mCommentView.hidePullToZoomView();
        }

        // Adds one inflated row per option, in list order. An option whose percent is 40 shows the
        // text "40%" and a pie progress of 40.
        for (int i = 0; i < submitOptionsFeeds.getEveryones_attitude().size(); i++) {
            SubmitOptionsFeed submitOptionsFeed = submitOptionsFeeds.getEveryones_attitude().get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_attitude_listview_item, null);
            TextView textViewAttitudeContent = (TextView) view.findViewById(R.id.textViewAttitudeContent);
            TextView textViewAttitudePercent = (TextView) view.findViewById(R.id.textViewAttitudePercent);
            PieProgress pieProgressAttitude = (PieProgress) view.findViewById(R.id.pieProgressAttitude);
            textViewAttitudePercent.setText(submitOptionsFeed.getPercent() + "%");
            textViewAttitudeContent.setText(submitOptionsFeed.getContent());
            pieProgressAttitude.setProgress(submitOptionsFeed.getPercent());
            linearLayoutMyAttitudeList.addView(view);
        }

        // Passes the share data from the feeds to the controller.
        commentController.setArticleInfoShare(submitOptionsFeeds.getShare());
    }


    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // Only questionnaire-comment responses are handled, and other requests are ignored here.
        if (params instanceof NetConfigs.RequestQuestionnaireComments) {
            isRunning = false;
            // When parsing yields null, nothing is appended and the count and share stay
            // unchanged.
            commentsEntity = QDJsonUtil.Json2Object(response.toString(), CommentsEntity.class);
            if (commentsEntity != null) {
                // The count shown afterwards is the latest known count (from the intent or a later
                // event), not from this response.
                commentsAdapter.appendData(commentsEntity.getResponse().getComments().getList());
                //刷新评论数
                textViewMyAttitudeCommentCount.setCommentTotalNum(commentCount);
                //标题分享设置
                commentController.setArticleInfoShare(submitOptionsFeeds.getShare());
            }
        }
    }

    @Subscribe
    public void receiveCOPDataChane(EventCOPChange e) {
        // Accepts changes reported for either the vote page or this result page.
        if (e.getType() == QDEnum.DetailEnum.VOTE || e.getType() == QDEnum.DetailEnum.VOTERESULT) {
            // Events for another id are ignored, as is a comment count of -1, which leaves the
            // current count in place.
            if (e.getId() == paperId && e.getCommentCount() != -1) {
                commentCount = e.getCommentCount();
                textViewMyAttitudeCommentCount.setCommentTotalNum(e.getCommentCount());
                // The header label and the input bar are updated together so that both show the
                // same total.
                inputBar.setCommentCount(e.getCommentCount());
            }
        }
    }

    @Override
    protected String getPageTag() {
        // Fixed tag naming this screen.
        return "投票结果页";
    }
}
