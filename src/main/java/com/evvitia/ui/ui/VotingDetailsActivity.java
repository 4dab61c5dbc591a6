/*
 * Shows one vote's details and lets the user pick options and submit them. The vote id comes from
 * an intent extra or a deep link. A locally cached post fills the header at once, and the server
 * detail then replaces it. displayResponseData turns each option of each question into a clickable
 * row, records it in optionDatas and fills the shared result set with selected option ids. onClick
 * reads that set to submit the ids. A successful submit opens VoteResultActivity and clears the
 * selection. Comments come through CommentController, and comment counts are refreshed by
 * event-bus events matching this vote id.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ArticleBaseMgr;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.EventModel.EventCOPChange;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.CommentsEntity;
import com.evvitia.ui.net.entity.QuestionDetailsEntity;
import com.evvitia.ui.net.entity.SubmitOptionsEntity;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.net.model.QuestionDetailOptions;
import com.evvitia.ui.net.model.QuestionDetailQuestions;
import com.evvitia.ui.ui.adapter.CommentsAdapter;
import com.evvitia.ui.ui.views.CommentController;
import com.evvitia.ui.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.ui.views.InputBar;
import com.evvitia.ui.ui.views.QDCommentView;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class VotingDetailsActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Intent extra carrying the vote id; an absent extra reads as -1, which onCreate treats as
     * invalid.
     */
    public static final String KEY_REQUEST_VOTE_ID = "KEY_REQUEST_VOTE_ID";
    /**
     * Boolean extra. When true, details come from the user-question endpoint and options the
     * server marks as selected are preselected.
     */
    public static final String KEY_REQUEST_FROMUSER = "KEY_REQUEST_FromUser";

    private LinearLayout linearLayoutVotingDetailsOptions;
    private TitleBar viewTitleHeaderBar;
    private CommentOrPraiseTextView textViewVotingDetailsCommentCount;
    private QDCommentView mCommentView;
    private View votingDetailsSend;
    private ImageView votingDetailsSend_img;


    private boolean isRunning = false;
    private int voteId;

    /**
     * Cached post loaded from ArticleBaseMgr; it is null when nothing is stored for this id, and
     * it is replaced by the server's post once details arrive.
     */
    private ArticleFeedPost articleFeedPost;
    /**
     * Every option GIF view created, kept so onDestroy can recycle their drawables; null until the
     * first detail response.
     */
    private List<GifImageView> optionGifImageViewList;
    private View headerView2;
    private View headerView3 = null;

    private TextView textViewResearchItemRecordCount;
    private TextView textViewResearchTitle;
    private TextView textViewResearchContent;
    private View headView1Child;
    private GifImageView headView1Image;
    private CommentsEntity commentsEntity;
    private CommentsAdapter commentsAdapter;
    private CommentController commentController;
    private InputBar inputBar;
    /**
     * Scratch flag rewritten per question while rows are built; rows keep their own copy in
     * OptionData.single.
     */
    private boolean isSingleOption = true;
    /**
     * Latest parsed detail response; the send click and the submit response both read the post
     * from it.
     */
    private QuestionDetailsEntity questionDetailsEntity;
    /**
     * Ids of currently selected options across all questions; created in displayResponseData, so
     * it stays null until details load.
     */
    private HashSet<Integer> result;
    private View joinView;
    private View joinNew;
    /**
     * Read from KEY_REQUEST_FROMUSER; chooses the detail endpoint and enables preselection.
     */
    private boolean fromUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting_details);

        voteId = getIntent().getIntExtra(KEY_REQUEST_VOTE_ID, -1);

        Uri mData = getIntent().getData();
        // A deep link whose host matches ias_type_paper overrides the extra. For a path of "/123"
        // the slashes are stripped to "123" and the id becomes 123. A path that is not digits
        // once the slashes are removed gives -1.
        if (mData != null && mData.getHost() != null && mData.getHost().equals(getString(R.string.ias_type_paper))) {
            try {
                voteId = Integer.valueOf(mData.getPath().replace("/", ""));
            } catch (NumberFormatException e) {
                voteId = -1;
            }
        }

        // On an invalid id only the error path runs: a toast, then finish after a delay, with no
        // views or controllers initialized.
        if (voteId == -1) {
            errorToast();
        } else {
            // Returns the locally stored post for this vote, or null, which initViewRes checks
            // before preloading.
            articleFeedPost = ArticleBaseMgr.getInstance().selectVoteBase(voteId);
            fromUserInfo = getIntent().getBooleanExtra(KEY_REQUEST_FROMUSER, false);
            // Must run before the next two lines because it creates commentController, which
            // loadData uses, and the views the responses fill.
            initViewRes();
            requestVotingDetails();
            commentController.loadData(mCommentView);
            // Records locally that this vote was opened.
            ReadDAO.getInstance().read(voteId, QDEnum.DetailEnum.VOTE);
            MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Vote_Read);
            // Reports a read of this id under the "papers" type to the server.
            getRequestManager().requestReadStatistics("papers", voteId);
        }
    }

    /**
     * Builds the comment list's headers in order: the image header with a right-anchored counter
     * overlay, the title and description header, then the options header with the send button; it
     * also wires the input bar and comment controller.
     */
    private void initViewRes() {

        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.getImageViewTitleBarLeft().setVisibility(View.GONE);
        //comment listview
        mCommentView = (QDCommentView) findViewById(R.id.vote_commentview);
        commentsAdapter = new CommentsAdapter(this, mCommentView);
        mCommentView.setAdapter(commentsAdapter);

        // Inflated without a parent, so its layout params are set by hand below to sit at the
        // right edge with a 20 dp right margin.
        headView1Child = LayoutInflater.from(this).inflate(R.layout.view_research_listview_item_child3, null);
        textViewResearchItemRecordCount = (TextView) headView1Child.findViewById(R.id.textViewResearchItemRecordCount);
        joinView = headView1Child.findViewById(R.id.textViewResearchDes);
        joinNew = headView1Child.findViewById(R.id.imageViewResearchNew);
        FrameLayout.LayoutParams headview1ChildLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headview1ChildLp.gravity = Gravity.RIGHT;
        headview1ChildLp.setMargins(0, 0, LocalDisplay.dp2px(20), 0);
        headView1Child.setLayoutParams(headview1ChildLp);

        headView1Image = mCommentView.getHeaderViewImage();
        headView1Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCommentView.getFirstHeaderView().addView(headView1Child);

        // Sizes the image header to full width and the research-image height resource.
        mCommentView.setHeaderViewSize(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.article_list_research_image_height));
        //header view
        headerView2 = LayoutInflater.from(this).inflate(R.layout.view_research_listview_item_child2, null);

        textViewResearchTitle = (TextView) headerView2.findViewById(R.id.textViewResearchTitle);
        textViewResearchContent = (TextView) headerView2.findViewById(R.id.textViewResearchContent);

        int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.article_paddingLeft);
        textViewResearchTitle.setPadding(defaultPadding,
                0,
                defaultPadding,
                0);
        // getDimension returns pixels, while setTextSize takes sp by default, so the value is
        // converted with px2sp.
        textViewResearchTitle.setTextSize(LocalDisplay.px2sp(getResources().
                getDimension(R.dimen.vote_detail_title_textSize)));
        textViewResearchTitle.setMaxLines(10);

        textViewResearchContent.setPadding(defaultPadding,
                0,
                defaultPadding,
                0);

        textViewResearchContent.setTextSize(LocalDisplay.px2sp(getResources().
                getDimension(R.dimen.vote_detail_content_textSize)));
        textViewResearchContent.setMaxLines(100);

        // Headers appear in the order they are added, so title and content sit above the options
        // block added next.
        mCommentView.addHeaderView(headerView2);

        headerView3 = LayoutInflater.from(this).inflate(R.layout.view_voting_details_headerview, null);
        mCommentView.addHeaderView(headerView3);

        votingDetailsSend = headerView3.findViewById(R.id.votingDetailsSend);
        votingDetailsSend_img = (ImageView) headerView3.findViewById(R.id.votingDetailsSend_img);
        linearLayoutVotingDetailsOptions = (LinearLayout) headerView3.findViewById(R.id.linearLayoutVotingDetailsOptions);
        textViewVotingDetailsCommentCount = (CommentOrPraiseTextView) headerView3.findViewById(R.id.textViewVotingDetailsCommentCount);

        //send
        votingDetailsSend.setOnClickListener(this);

        // Send stays hidden until details arrive and disabled until an option is picked; alpha 0.5
        // marks the disabled look and 1 the enabled one.
        votingDetailsSend.setVisibility(View.GONE);
        votingDetailsSend.setEnabled(false);
        votingDetailsSend_img.setAlpha(0.5f);

        //inputbar
        inputBar = new InputBar(this, R.id.vote_inputbar, false);
        // Binds the input bar to this vote id and the VOTE detail type.
        inputBar.setInputBarType(voteId, QDEnum.DetailEnum.VOTE);

        //comment controller
        commentController =
                new CommentController(this,
                        commentsAdapter,
                        inputBar,
                        voteId,
                        QDEnum.DetailEnum.VOTE);

        // With a cached post, the counts and header show immediately instead of waiting for the
        // network.
        if (articleFeedPost != null) {
            inputBar.setCommentCount(articleFeedPost.getComment_count());
            inputBar.setPraiseCount(articleFeedPost.getPraise_count());
            displayPreloadData(articleFeedPost);
        }
    }

    /**
     * Picks the detail endpoint from fromUserInfo; both responses are parsed the same way in
     * onResponse.
     */
    private void requestVotingDetails() {
        if (fromUserInfo) {
            getRequestManager().requestUserQuestionDetail(voteId);
        } else {
            getRequestManager().requestQuestionnaireDetail(voteId);
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {

        // Both detail requests share one parse and display path.
        if ((params instanceof NetConfigs.RequestQuestionnaireDetail)
                || (params instanceof NetConfigs.RequestUserQuestionDetail)) {
            questionDetailsEntity = QDJsonUtil.Json2Object(response.toString(), QuestionDetailsEntity.class);
            // A failed parse or a response without a body shows the error toast and closes the
            // screen.
            if (questionDetailsEntity == null || questionDetailsEntity.getResponse() == null) {
                errorToast();
                return;
            }
            displayResponseData(questionDetailsEntity);

            // Share info is handed to the comment controller only after the header and options are
            // displayed.
            commentController.setArticleInfoShare(questionDetailsEntity.getResponse().getShare());
        } else if (params instanceof NetConfigs.RequestSubmitOptions) {
            // Submit response: shows the server message, then opens the result screen.
            SubmitOptionsEntity submitOptionsEntity = QDJsonUtil.Json2Object(response.toString(), SubmitOptionsEntity.class);
            if (submitOptionsEntity != null) {
                displayToast(submitOptionsEntity.getMeta().getMsg());
                Intent intent = new Intent(VotingDetailsActivity.this, VoteResultActivity.class);
                // The result screen gets the submit payload, the vote id and the praise count from
                // the last detail response.
                intent.putExtra("EXTRA_ATTITUDE_DISPLAY", submitOptionsEntity.getResponse());
                intent.putExtra("EXTRA_ATTITUDE_COMMENTS_DISPLAY", voteId);
                intent.putExtra("EXTRA_ATTITUDE_LIKED_DISPLAY",
                        questionDetailsEntity.getResponse().getPost().getPraise_count());
                startActivity(intent);
                // Clears the selection set and every row's checkbox, and disables send again, so
                // the form is blank after the result screen.
                result.clear();

                for (int i = 0; i < optionDatas.size(); i++) {
                    OptionData data = optionDatas.get(i);
                    data.checkBox.setSelected(false);
                }
                votingDetailsSend.setEnabled(false);
                votingDetailsSend_img.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {
        // Only questionnaire-detail errors close the screen; other request errors are ignored
        // here.
        if (params instanceof NetConfigs.RequestQuestionnaireDetail) {
            errorToast();
        }
    }

    /**
     * Shows the error toast, then finishes after 1000 ms so the toast is seen before the screen
     * closes.
     */
    private void errorToast() {
        displayToast(getText(R.string.article_error_toast).toString());

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Fills the header, title, description and counts from the cached post.
     */
    private void displayPreloadData(ArticleFeedPost articleFeedPost) {
        viewTitleHeaderBar.setTitle(
                articleFeedPost.getCategory().getTitle());
        ImageUtil.getInstance().displayImage(articleFeedPost.getImage(), headView1Image);
        textViewResearchTitle.setText("" + articleFeedPost.getTitle());
        textViewResearchContent.setText("" + articleFeedPost.getDescription());

        textViewVotingDetailsCommentCount.setCommentTotalNum(articleFeedPost.getComment_count());

        // A post published today shows the "new" badge; otherwise it shows the record count with
        // its label.
        if (QDUtil.isToday(articleFeedPost.getPublish_time())) {
            joinNew.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setVisibility(View.GONE);
            joinView.setVisibility(View.GONE);
        } else {
            joinNew.setVisibility(View.GONE);
            textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            joinView.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setText("" + articleFeedPost.getRecord_count());
        }
    }

    /**
     * Refreshes the same header fields from server data, then builds one row per option of each
     * question and caches the post.
     */
    private void displayResponseData(QuestionDetailsEntity questionDetailsEntity) {
        viewTitleHeaderBar.setTitle(
                questionDetailsEntity.getResponse().getPost().getCategory().getTitle());
        ImageUtil.getInstance().displayImage(questionDetailsEntity.getResponse().getPost().getImage(), headView1Image);
        textViewResearchTitle.setText("" + questionDetailsEntity.getResponse().getPost().getTitle());
        textViewResearchContent.setText("" + questionDetailsEntity.getResponse().getPost().getDescription());

        textViewVotingDetailsCommentCount.setCommentTotalNum(questionDetailsEntity.getResponse().getPost().getComment_count());

        if (QDUtil.isToday(questionDetailsEntity.getResponse().getPost().getPublish_time())) {
            joinNew.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setVisibility(View.GONE);
            joinView.setVisibility(View.GONE);
        } else {
            joinNew.setVisibility(View.GONE);
            textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            joinView.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setText("" + questionDetailsEntity.getResponse().getPost().getRecord_count());
        }

        // Updates the input bar counts from the fresh post.
        inputBar.setCommentCount(questionDetailsEntity.getResponse().getPost().getComment_count());
        inputBar.setPraiseCount(questionDetailsEntity.getResponse().getPost().getPraise_count());

        // Send becomes visible now, but stays disabled until onClick selects an option.
        votingDetailsSend.setVisibility(View.VISIBLE);
        // Fresh containers for this response's GIF views, selected ids and option rows.
        optionGifImageViewList = new ArrayList<>();

        int questionSize = questionDetailsEntity.getResponse().getQuestions().size();
        result = new HashSet<>();
        optionDatas = new ArrayList<>();

        for (int i = 0; i < questionSize; i++) {
            int optionsSize = questionDetailsEntity.getResponse().getQuestions().get(i).getOptions().size();
            // Any genre other than 2 is single choice. The flag is overwritten for each question,
            // so each option row keeps a copy of its own question's mode.
            isSingleOption = questionDetailsEntity.getResponse().getQuestions().get(i).getGenre() != 2;
            // One row per option, appended to the options layout in question order and then option
            // order.
            for (int j = 0; j < optionsSize; j++) {
                QuestionDetailOptions questionDetailQuestions =
                        questionDetailsEntity.getResponse().getQuestions().get(i).getOptions().get(j);

                View votingDetailsOptionsItem = LayoutInflater.from(this).inflate(R.layout.view_voting_details_options,
                        null);
                GifImageView gifImageViewVotingDetailsOptionsIcon =
                        (GifImageView) votingDetailsOptionsItem.findViewById(R.id.gifImageViewVotingDetailsOptionsIcon);
                TextView textViewVotingDetailsOptionsContent = (TextView) votingDetailsOptionsItem.findViewById(R.id.textViewVotingDetailsOptionsContent);
                ImageView checkboxVotingDetailsOptionsSelected = (ImageView) votingDetailsOptionsItem.findViewById(R.id.checkboxVotingDetailsOptionsSelected);

                textViewVotingDetailsOptionsContent.setText(questionDetailQuestions.getContent());
                // The image URL is kept as the view's tag.
                gifImageViewVotingDetailsOptionsIcon.setTag(questionDetailQuestions.getImage());
                optionGifImageViewList.add(gifImageViewVotingDetailsOptionsIcon);

                ImageUtil.getInstance().displayGifImage(questionDetailQuestions.getImage(), gifImageViewVotingDetailsOptionsIcon);

                OptionData optionData = new OptionData();
                optionData.optionId = questionDetailQuestions.getId();
                // optionNum is the index within its question (j) and question is the question
                // index (i); for example, the second option of the first question gets optionNum 1
                // and question 0.
                optionData.optionNum = j;
                optionData.checkBox = checkboxVotingDetailsOptionsSelected;
                optionData.single = isSingleOption;
                optionData.question = i;

                // Every row shares this id so onClick's switch sends all rows to the option case.
                votingDetailsOptionsItem.setId(R.id.vote_options_view);
                // The tag is the option's position in optionDatas. onClick uses it to
                // index optionDatas, which holds the options of every question in order.
                votingDetailsOptionsItem.setTag(optionDatas.size());
                optionDatas.add(optionData);
                votingDetailsOptionsItem.setOnClickListener(this);

                // The checkbox is display-only; taps go to the row's click listener.
                checkboxVotingDetailsOptionsSelected.setEnabled(false);
                linearLayoutVotingDetailsOptions.addView(votingDetailsOptionsItem);
                // Preselection reuses onClick, so single-choice clearing and send enabling apply.
                // It works because this row is already in optionDatas at the index in its tag.
                if (fromUserInfo && questionDetailQuestions.isSelected())
                    onClick(votingDetailsOptionsItem);
            }
        }

        inputBar.setCommentCount(questionDetailsEntity.getResponse().getPost().getComment_count());
        inputBar.setPraiseCount(questionDetailsEntity.getResponse().getPost().getPraise_count());

        // The server post replaces the cached one and is stored, so the next open preloads newer
        // data.
        articleFeedPost = questionDetailsEntity.getResponse().getPost();
        ArticleBaseMgr.getInstance().insertBase(articleFeedPost);
    }

    /**
     * Handles option toggles and submission; both depend on state built in displayResponseData.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.vote_options_view:
                // The tag set while building rows is an Integer and is unboxed to index
                // optionDatas.
                int optionNum = (int) v.getTag();
                OptionData optionData = optionDatas.get(optionNum);
                // Single choice: every other row of the same question is cleared first. Clicking
                // the already selected row deselects it.
                if (optionData.single) {
                    for (int i = 0; i < optionDatas.size(); i++) {
                        OptionData data = optionDatas.get(i);
                        if (i != optionNum && data.question == optionData.question) {
                            data.checkBox.setSelected(false);
                            result.remove(data.optionId);
                        }
                    }
                    optionData.checkBox.setSelected(!optionData.checkBox.isSelected());

                    if (optionData.checkBox.isSelected()) {
                        result.add(optionData.optionId);
                    } else {
                        result.remove(optionData.optionId);
                    }
                } else {
                    // Multiple choice: whether the id is already in result decides the toggle, and
                    // the checkbox follows it.
                    if (result.contains(optionData.optionId)) {
                        result.remove(optionData.optionId);
                        optionData.checkBox.setSelected(false);
                    } else {
                        result.add(optionData.optionId);
                        optionData.checkBox.setSelected(true);
                    }
                }
                // Send is enabled only while at least one option id is selected, across all
                // questions.
                if (result != null && result.size() > 0) {
                    votingDetailsSend.setEnabled(true);
                    votingDetailsSend_img.setAlpha(1f);
                } else {
                    votingDetailsSend.setEnabled(false);
                    votingDetailsSend_img.setAlpha(0.5f);
                }
                break;
            case R.id.votingDetailsSend:
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Vote_Voted);
                // Ids are joined with a trailing comma. For {11, 14} the string is "11,14,", in
                // HashSet iteration order rather than click order.
                String options = "";
                Iterator<Integer> iter = result.iterator();
                while (iter.hasNext()) {
                    int value = iter.next();
                    options += value + ",";
                }
                // The string is empty only when no option is selected, in which case a toast asks
                // for at least one.
                if (!TextUtils.isEmpty(options)) {
                    // Submits against the post id from the detail response, not voteId.
                    getRequestManager().requestSubmitOptions(questionDetailsEntity.getResponse().getPost().getId(), options);
                } else {
                    displayToast(R.string.at_least_one);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The list exists only after a detail response, so the null check covers screens closed
        // before loading or on error.
        if (optionGifImageViewList != null) {
            for (GifImageView gifImageView : optionGifImageViewList) {
                Drawable d = gifImageView.getDrawable();
                if (d instanceof GifDrawable) {
                    // The drawable is detached from the view before recycle so the view no longer
                    // holds the GifDrawable whose native memory is released.
                    gifImageView.setImageBitmap(null);
                    gifImageView.setImageDrawable(null);
                    ((GifDrawable) d).recycle();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void receiveCOPDataChane(EventCOPChange event) {
        if ((event.getType() == QDEnum.DetailEnum.VOTE || event.getType() == QDEnum.DetailEnum.VOTERESULT)
                && event.getId() == voteId) {
            if (event.getCommentCount() != -1) {
                textViewVotingDetailsCommentCount.setCommentTotalNum(event.getCommentCount());

                inputBar.setCommentCount(event.getCommentCount());
            }
        }
    }

    /**
     * Per-row selection state: the server option id, its position within the question, its
     * checkbox view, its single-choice flag and its question index.
     */
    class OptionData {
        int optionId;
        int optionNum;
        ImageView checkBox;
        boolean single;
        int question;
    }

    /**
     * Flat list of every option row across all questions, indexed by the row view's tag.
     */
    private List<OptionData> optionDatas;

    @Override
    protected String getPageTag() {
        // Returns a fixed label string that identifies this page.
        return "投票详情";
    }
}
