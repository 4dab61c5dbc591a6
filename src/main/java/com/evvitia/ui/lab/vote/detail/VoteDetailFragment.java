/*
 * Displays a vote's header and a list of option rows and forwards user taps to its presenter,
 * which decides what gets selected and when sending is enabled. After the layout is bound,
 * setupViews calls presenter.start, so setPresenter must be called before the view is set up. The
 * presenter calls buildDatas to clear the list and then buildandAddItemView once per option. Each
 * row's selection indicator is appended to checkBoxList, whose indexes are the positions that
 * onOptionClick uses. Taps on a row or its indicator reach onSelectedViewClick with that position,
 * and the send row reaches onSendClick.
 */
package com.evvitia.ui.lab.vote.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.ui.lab.vote.result.VoteResultActivity;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;

public class VoteDetailFragment extends QDBaseFragment implements VoteDetailContract.View{

    private VoteDetailContract.Presenter presenter;

    /**
     * Selection indicators in row order: index i belongs to the option at position i. The list
     * must be cleared whenever the rows are removed.
     */
    private ArrayList<ImageView> checkBoxList = new ArrayList<>();

    @Bind(R.id.sdvLabVoteLogo)
    ImageView mSdvLabVoteLogo;
    @Bind(R.id.sdvLabVoteCategory)
    ImageView mSdvLabVoteCategory;
    @Bind(R.id.ivHowManyAttendedNew)
    ImageView mIvHowManyAttendedNew;
    @Bind(R.id.tvHowManyAttendedNumber)
    HowManyAttendenTextView mTvHowManyAttendedNumber;
    @Bind(R.id.tvLabVoteTitle)
    TextView mTvLabVoteTitle;
    @Bind(R.id.tvLabVoteContent)
    TextView mTvLabVoteContent;
    @Bind(R.id.llLabVoteOptions)
    LinearLayout mLlLabVoteOptions;
    @Bind(R.id.llLabVoteSend)
    RelativeLayout mLlLabVoteSend;

    public VoteDetailFragment() {
        // Required empty public constructor
    }

    public static VoteDetailFragment newInstance() {
        return new VoteDetailFragment();
    }

    @Override
    public void setPresenter(VoteDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void setupData() {
    }

    /**
     * True when there is no host activity or the activity is finishing or destroyed.
     * buildandAddItemView checks it and skips inflating rows in that case.
     */
    @Override
    public boolean isViewDestroyed() {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this, view);
        // Without a presenter nothing is loaded and only an error toast is shown.
        if (presenter != null) {
            presenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void buildDatas() {
        // Removes the existing rows and their indicators together so positions restart at 0. Send
        // stays disabled until a selection enables it again.
        if (mLlLabVoteOptions != null) {
            mLlLabVoteOptions.removeAllViews();
        }
        checkBoxList.clear();
        isSendBtnEnabled(false);
    }

    @Override
    public void buildandAddItemView(final boolean isSingleChoice, int position, final LabVoteDetailsOptions labVoteDetailsOptions) {

        if (isViewDestroyed()) return;

        // The row is inflated without a parent and is attached by addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_lab_vote_options, null);
        final LabVoteOptionsViewHolder labVoteOptionsViewHolder = new LabVoteOptionsViewHolder(view);

        if (isSingleChoice) {
            labVoteOptionsViewHolder.mIvLabVoteOptionsSelected.setImageResource(R.drawable.single_choice_selector);
        } else {
            labVoteOptionsViewHolder.mIvLabVoteOptionsSelected.setImageResource(R.drawable.multiple_choice_selector);
        }

        // The position is stored as a tag and read back in the click listener, so the listener
        // needs no captured index.
        labVoteOptionsViewHolder.mIvLabVoteOptionsSelected.setTag(position);

        ImageManager.displayImage(getContext(), labVoteDetailsOptions.getImage(), labVoteOptionsViewHolder.mSdvLabVoteOptionsLogo);
        labVoteOptionsViewHolder.mTvLabVoteOptionsTitle.setText(labVoteDetailsOptions.getContent());
        labVoteOptionsViewHolder.mllLabVoteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row is forwarded to the indicator's own listener, so both
                // paths report the same position.
                labVoteOptionsViewHolder.mIvLabVoteOptionsSelected.callOnClick();
            }
        });

        labVoteOptionsViewHolder.mIvLabVoteOptionsSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                presenter.onSelectedViewClick(position);
            }
        });


        mLlLabVoteOptions.addView(view);
        checkBoxList.add(labVoteOptionsViewHolder.mIvLabVoteOptionsSelected);
    }

    @Override
    public void onOptionClick(boolean isSelect,boolean isSingleChoice,int position) {

        // Returns without changing anything when no rows exist or the position is past the last
        // row.
        if (checkBoxList.size() == 0) return;

        if(position >= checkBoxList.size()){
            return;
        }

        // In single-choice mode with three rows, position 1 and isSelect true leaves only row 1
        // selected, while isSelect false clears all three. In multiple-choice mode only the row at
        // position is set to isSelect.
        if (isSingleChoice) {
            for(ImageView selector : checkBoxList){
                if(isSelect){
                    boolean selected = false;
                    if(position == checkBoxList.indexOf(selector)){
                        selected = true;
                    }
                    selector.setSelected(selected);
                }else{
                    selector.setSelected(false);
                }
            }
        } else {
            ImageView iv = checkBoxList.get(position);
            iv.setSelected(isSelect);
        }
    }

    @Override
    public void isSendBtnEnabled(boolean isSelect) {
        // A disabled send button is shown at half opacity and ignores taps; enabling it restores
        // full opacity.
        if (isSelect) {
            mLlLabVoteSend.setEnabled(true);
            mLlLabVoteSend.setAlpha(1.0f);
        } else {
            mLlLabVoteSend.setEnabled(false);
            mLlLabVoteSend.setAlpha(0.5f);
        }
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingView();
    }

    @Override
    public void showLoading() {
        mActivity.showLoadingView();
    }

    @Override
    public void showPenLoading() {
        mActivity.showPenLoadingView();
    }

    @Override
    public void dismissPenLoading() {
        mActivity.dismissPenLoadingView();
    }

    @Override
    public void buildHeaderDatas(FeedMeta feedMeta) {
        ImageManager.displayImage(getContext(), feedMeta.getImage(), mSdvLabVoteLogo);
        // The category icon is set to GONE before its image is requested. feedMeta and its
        // category must be non-null here.
        mSdvLabVoteCategory.setVisibility(View.GONE);
        ImageManager.displayRoundAsCircleImage(getContext(), feedMeta.getCategory().getNormal(), mSdvLabVoteCategory);
        mTvLabVoteTitle.setText(feedMeta.getTitle());
        mTvLabVoteContent.setText(feedMeta.getDescription());

        // Items published today show the new badge instead of the attendance count. Older items
        // show the record count as text.
        if (QDUtil.isToday(feedMeta.getPublishTime())) {
            mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            mIvHowManyAttendedNew.setVisibility(View.GONE);
            mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
            mTvHowManyAttendedNumber.setText(feedMeta.getRecordCount() + "");
        }


    }

    /**
     * The binder also routes clicks on this row here through a debouncing listener.
     */
    @OnClick(R.id.llLabVoteSend)
    public void send() {

        presenter.onSendClick();
    }

    @Override
    public void clearImages() {
        // Only clears the selected state; the rows and the send button are left as they are.
        for (ImageView imageView : checkBoxList) {
            imageView.setSelected(false);
        }
    }

    /**
     * Holder for one option row's views, which are bound when the holder is constructed.
     */
    class LabVoteOptionsViewHolder {

        @Bind(R.id.sdvLabVoteOptionsLogo)
        ImageView mSdvLabVoteOptionsLogo;
        @Bind(R.id.tvLabVoteOptionsTitle)
        TextView mTvLabVoteOptionsTitle;
        @Bind(R.id.ivLabVoteOptionsSelected)
        ImageView mIvLabVoteOptionsSelected;
        @Bind(R.id.llLabVoteOption)
        LinearLayout mllLabVoteOption;

        LabVoteOptionsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void gotoResultActivity(LabVoteResultInfo labVoteResultInfo) {
        // Starts the result page from the host activity, passing the result info through
        // VoteResultActivity.newIntent.
        getActivity().startActivity(VoteResultActivity.newIntent(getActivity(), labVoteResultInfo));
    }

    @Override
    public void showToast(Object msg) {
        // Accepts a String, an Integer or a RespError; a message of any other type shows nothing.
        if(msg instanceof String){
            mActivity.displayToast((String) msg);
        }else if(msg instanceof Integer){
            mActivity.displayToast((int) msg);
        }else if(msg instanceof RespError){
            ToastUtil.showRequestErrorToast((RespError) msg);
        }
    }

    @Override
    protected String getPageTag() {
        return "fragment-投票";
    }
}
