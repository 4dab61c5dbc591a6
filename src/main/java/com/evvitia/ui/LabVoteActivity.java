/*
 * Shows a single lab vote. onCreate reads the vote id from the launching URI, records a read, and
 * requests the vote details. The success callback fills the header and builds one option row per
 * option of the first question. Option taps update shared selection state (the id set
 * mOptionSelectionResult, the option list mMultipleDatas and each row's marker) under single- or
 * multiple-choice rules, and they enable the send button only when at least one id is selected.
 * send posts the selected ids as a comma-joined string, opens the result screen with the response,
 * the post and the chosen options, then clears the selection after a delay.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabVoteDetailsEntity;
import com.evvitia.net.entity.LabVoteDoneEntity;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabVoteDetailsFeeds;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteDetailsQuestions;
import com.evvitia.ui.views.HowManyAttendenTextView;
import com.evvitia.ui.views.InputBar;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 好奇心研究所投票
 */
public class LabVoteActivity extends QDBaseActivity {

    /**
     * 多选选项
     */
    private ArrayList<LabVoteDetailsOptions> mMultipleDatas = new ArrayList<>();
    /**
     * 传给启动的详情
     */
    private LabVoteDetailsFeeds mFeeds;
    private HashMap<ImageView, Boolean> selectedOptions = new HashMap<>();
    /**
     * 为true是当前的投票选项是单选，false是多选
     */
    private boolean isSingleOption = true;
    /**
     * 结果
     */
    private HashSet<Integer> mOptionSelectionResult = new HashSet<>();
    /**
     * 保存的原有数据
     */
    private List<LabVoteActivity.OptionData> mOptionDatas = new ArrayList<>();
    /**
     * Running row position while building options. It becomes each marker's tag and each
     * OptionData's optionNum, and it is reset to 0 on every build.
     */
    private int currentOptionIndex = 0;
    /**
     * Created in buildViewRes before the details request, so both the success path and the error
     * path can style the bottom bar.
     */
    private InputBar mInputBar;
    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and nulled by unbind in
     * onDestroy.
     */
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
    @Bind(R.id.includeArticleBottomTools)
    View mIncludeArticleBottomTools;
    /**
     * 投票ID
     */
    private int mLabVoteId;
    /**
     * 单选时传给结果页的IMAGE地址
     */
    private String ifSingleSelectedSaveIamge = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_vote);
        // Binding must happen before buildViewRes, because isSendBtnEnabled touches
        // mLlLabVoteSend.
        ButterKnife.bind(this);

        //初始默认数据
        mLabVoteId = -1;
        // The id is accepted only when the URI host equals the ias_type_paper string. For example,
        // path "/42" loses its slashes to become "42", which gives id 42. A missing URI, any other
        // host, or a non-numeric path leaves -1.
        Uri uri = getIntent().getData();
        if (null != uri) {
            if (uri.getHost() != null && uri.getHost().equals(getString(R.string.ias_type_paper))) {
                String path_vote_id = uri.getPath();
                try {
                    mLabVoteId = Integer.valueOf(path_vote_id.replace("/", ""));
                } catch (NumberFormatException e) {
                    mLabVoteId = -1;
                }
            }
        }

        // -1 serves as the "no valid id" marker, so the screen closes without making any request.
        if (-1 == mLabVoteId) {
            displayToast("数据解析错误");
            finish();
        } else {
            buildViewRes();
            requestLabVoteDetails(mLabVoteId);
        }
    }

    /**
     * The read record is stored locally as soon as the screen opens, before any details arrive.
     */
    private void buildViewRes() {
        //自己建立阅读记录
        ReadDAO.getInstance().read(mLabVoteId, QDEnum.DetailEnum.LAB_VOTE);
        //InputBar
        mInputBar = new InputBar(this);
        //发送按钮
        isSendBtnEnabled(false);
    }

    /**
     * 设置发送按钮是否可用
     */
    private void isSendBtnEnabled(boolean isEnabled) {
        // The disabled state is also dimmed to half opacity, so it is visible as well as blocked.
        if (isEnabled) {
            mLlLabVoteSend.setEnabled(true);
            mLlLabVoteSend.setAlpha(1.0f);
        } else {
            mLlLabVoteSend.setEnabled(false);
            mLlLabVoteSend.setAlpha(0.5f);
        }
    }

    /**
     * Details are applied only when the response meta is non-null and its status is 200. Any other
     * status leaves the screen unfilled without a message.
     */
    private void requestLabVoteDetails(int labVoteId) {
        EvvitiaCGI.defaultCGI().requestLabVoteDetail(labVoteId, LabVoteDetailsEntity.class, new QDNetWorkCallBack<LabVoteDetailsEntity>() {
            @Override
            public void onSuccess(ReqEntity<LabVoteDetailsEntity> netParams, RespEntity<LabVoteDetailsEntity> data) {
                LabVoteDetailsEntity labVoteDetailsEntity = (LabVoteDetailsEntity) data.getResponseMeta();
                if (labVoteDetailsEntity != null) {
                    if (labVoteDetailsEntity.getMeta().getStatus() == 200) {
                        //数据处理
                        buildDatas(labVoteDetailsEntity);
                    }
                }
            }

            @Override
            public void onFail(ReqEntity<LabVoteDetailsEntity> entity, RespError error) {
                // On failure the bottom bar is switched to its error style so it still renders
                // without post data.
                ToastUtil.showRequestErrorToast(error);
                //修正InputBar的问题
                buildErrorLayout();
            }
        }).setRequestInvoker(this);
    }

    private void buildHeaderDatas(FeedMeta ifm) {
        // The category view is set GONE before its image loads, so the category icon is not shown
        // by this method.
        ImageManager.displayImage(this, ifm.getImage(), mSdvLabVoteLogo);
        mSdvLabVoteCategory.setVisibility(View.GONE);
        ImageManager.displayRoundAsCircleImage(this, ifm.getCategory().getNormal(), mSdvLabVoteCategory);
        mTvLabVoteTitle.setText(ifm.getTitle());
        mTvLabVoteContent.setText(ifm.getDescription());
        //参与度
        if (QDUtil.isToday(ifm.getPublish_time())) {
            mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            mIvHowManyAttendedNew.setVisibility(View.GONE);
            mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
            // Appending "" turns the int into a String, so setText does not treat the count as a
            // string resource id.
            mTvHowManyAttendedNumber.setText(ifm.getRecord_count() + "");
        }
        //InputBar处理
        mInputBar.buildInputBarStyle(QDEnum.DetailEnum.LAB_VOTE, mIncludeArticleBottomTools, ifm);
    }

    /**
     * mFeeds is kept so that send can pass the original post to the result screen.
     */
    private void buildDatas(LabVoteDetailsEntity labVoteDetailsEntity) {
        //发送所需
        mFeeds = labVoteDetailsEntity.getResponse();
        //构建头部
        buildHeaderDatas(labVoteDetailsEntity.getResponse().getPost());
        //分享
        mInputBar.buildShareInfo(labVoteDetailsEntity.getResponse().getShare());
        // With no questions, only the header and share info are built, and the send button stays
        // disabled.
        if (labVoteDetailsEntity.getResponse().getQuestions().size() == 0) return;
        //单选还是多选 默认是单选
        LabVoteDetailsQuestions question = (LabVoteDetailsQuestions) labVoteDetailsEntity.getResponse().getQuestions().get(0);
        isSingleOption = question.getGenre() != QDEnum.LabVoteSelection.MULTIPLE.value;
        currentOptionIndex = 0;
        //选项构建
        if (mLlLabVoteOptions != null) {
            // Existing rows and option data are cleared, so row tags 0..n-1 stay equal to indexes
            // in mOptionDatas.
            mLlLabVoteOptions.removeAllViews();
        }
        mOptionDatas.clear();
        for (final LabVoteDetailsOptions labVoteDetailsOptions : question.getOptions()) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_lab_vote_options, null);
            final LabVoteOptionsViewHolder voteOptionsViewHolder = new LabVoteOptionsViewHolder(view);
            if (isSingleOption) {
                voteOptionsViewHolder.mIvLabVoteOptionsSelected.setImageResource(R.drawable.single_choice_selector);
            } else {
                voteOptionsViewHolder.mIvLabVoteOptionsSelected.setImageResource(R.drawable.multiple_choice_selector);
            }
            //使用TAG来表示当前的投票位置 点击了的位置号
            voteOptionsViewHolder.mIvLabVoteOptionsSelected.setTag(currentOptionIndex);
            //保存到本地 更新
            OptionData optionData = new OptionData();
            optionData.labVoteDetailsOptions = labVoteDetailsOptions;
            optionData.optionId = labVoteDetailsOptions.getId();
            optionData.optionNum = currentOptionIndex;
            optionData.checkBox = voteOptionsViewHolder.mIvLabVoteOptionsSelected;
            mOptionDatas.add(optionData);
            //其他数据
            ImageManager.displayImage(this, labVoteDetailsOptions.getImage(), voteOptionsViewHolder.mSdvLabVoteOptionsLogo);
            voteOptionsViewHolder.mTvLabVoteOptionsTitle.setText(labVoteDetailsOptions.getContent());
            //点整个区域
            voteOptionsViewHolder.mllLabVoteOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voteOptionsViewHolder.mIvLabVoteOptionsSelected.callOnClick();
                }
            });
            //事件
            voteOptionsViewHolder.mIvLabVoteOptionsSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selctedViewOnClick(v);
                }
            });
            //永远在最后一位
            mLlLabVoteOptions.addView(view);
            //加1用于下一个选项
            currentOptionIndex++;
        }
    }


    /**
     * 选择事件
     */
    private void selctedViewOnClick(View v) {
        //当前点击的位置号
        int optionNum = (Integer) v.getTag();
        // In single-choice mode the id set is rebuilt each time: other markers are cleared and the
        // tapped one toggles. For example, with row 1 selected, tapping row 2 gives result {id of
        // row 2}. Tapping row 2 again leaves the result empty and disables send.
        if (isSingleOption) {
            //清理选择结果
            mOptionSelectionResult.clear();
            //取消其他选项的选中状态
            for (int i = 0; i < mOptionDatas.size(); i++) {
                if (i != optionNum) {
                    OptionData data = mOptionDatas.get(i);
                    data.checkBox.setSelected(false);
                }
            }
            //单选每次只能有一个
            OptionData optionData = mOptionDatas.get(optionNum);
            optionData.checkBox.setSelected(!optionData.checkBox.isSelected());
            if (optionData.checkBox.isSelected()) {
                mOptionSelectionResult.add(optionData.optionId);
                //图片
                ifSingleSelectedSaveIamge = optionData.labVoteDetailsOptions.getImage();

                //多选
                if (mMultipleDatas.size() > 0) {
                    mMultipleDatas.clear();
                }
                mMultipleDatas.add(optionData.labVoteDetailsOptions);
            }
        } else {
            // In multiple-choice mode, membership of the option id in the set decides whether the
            // tap adds or removes the option. The marker and mMultipleDatas follow the same
            // choice.
            OptionData optionData = mOptionDatas.get(optionNum);
            if (mOptionSelectionResult.contains(optionData.optionId)) {
                mOptionSelectionResult.remove(optionData.optionId);
                optionData.checkBox.setSelected(false);
                //多选
                mMultipleDatas.remove(optionData.labVoteDetailsOptions);
            } else {
                mOptionSelectionResult.add(optionData.optionId);
                optionData.checkBox.setSelected(true);
                //多选
                mMultipleDatas.add(optionData.labVoteDetailsOptions);
            }
        }
        //按钮激活 不能是null而且必须是大于0
        isSendBtnEnabled(null != mOptionSelectionResult && mOptionSelectionResult.size() > 0);
    }

    @OnClick(R.id.llLabVoteSend)
    public void send() {
        // The loading view and the disabled button block a second submit while the request is in
        // flight.
        showLoadingView();
        //disable
        isSendBtnEnabled(false);
        // Each id is followed by a comma, so ids 3 and 7 give "3,7," or "7,3,", because the order
        // follows HashSet iteration.
        String optioins = "";
        Iterator<Integer> iter = mOptionSelectionResult.iterator();
        while (iter.hasNext()) {
            int value = iter.next();
            optioins += value + ",";
        }
        // The string is empty only when no option is selected.
        if (!TextUtils.isEmpty(optioins)) {
            EvvitiaCGI.defaultCGI().requestSubmitOptions(mLabVoteId, optioins, LabVoteDoneEntity.class, new QDNetWorkCallBack<LabVoteDoneEntity>() {
                @Override
                public void onSuccess(ReqEntity<LabVoteDoneEntity> netParams, RespEntity<LabVoteDoneEntity> data) {
                    LabVoteDoneEntity l = data.getResponseMeta();
                    // A null result just ends loading and re-enables send, keeping the selection
                    // so the user can retry.
                    if (l != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("vote", "投票成功");
                        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Vote_Voted, map);

                        dismissLoadingView();
                        //enabled
                        isSendBtnEnabled(true);
                        //设置单选的传递到LabVoteResultActivity页的图片地址
                        l.getResponse().getOption().setImage(ifSingleSelectedSaveIamge);
                        Intent intent = new Intent(LabVoteActivity.this, LabVoteResultActivity.class);
                        //结果
                        intent.putExtra("EXTRA_LAB_VOTE_RESULT_DISPLAY", l);
                        //发送原始结果
                        intent.putExtra("EXTRA_LAB_VOTE_ORIGIN", mFeeds.getPost());
                        //多选结果
                        intent.putExtra("EXTRA_LAB_VOTE_MULTIPLE_DATAS", mMultipleDatas);
                        startActivity(intent);
                        //延时 展示返回效果
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mOptionDatas.size(); i++) {
                                    OptionData optionData = mOptionDatas.get(i);
                                    optionData.checkBox.setSelected(false);
                                }
                                mOptionSelectionResult.clear();
                                mMultipleDatas.clear();
                            }
                        }, 500);
                        //重置所有内容 按钮失效
                        isSendBtnEnabled(false);
                    } else {
                        dismissLoadingView();
                        isSendBtnEnabled(true);
                    }
                }

                @Override
                public void onFail(ReqEntity<LabVoteDoneEntity> entity, RespError error) {
                    // On failure the selection is kept and send is re-enabled so the same vote can
                    // be resubmitted.
                    ToastUtil.showRequestErrorToast(error);
                    dismissLoadingView();
                    //enabled
                    isSendBtnEnabled(true);
                }
            }).setRequestInvoker(this);
        } else {
            // This toast is shown when no option id was selected.
            displayToast(R.string.at_least_one);
        }
    }

    private void buildErrorLayout() {
        //Input Bar特判
        mInputBar.buildInputBarStyle(QDEnum.DetailEnum.ERROR, mIncludeArticleBottomTools, null);
    }

    @Override
    protected String getPageTag() {
        return "好奇心研究所-投票";
    }

    /**
     * Links one option's model and id to its row index and its marker view. optionNum equals its
     * position in mOptionDatas.
     */
    private class OptionData {
        LabVoteDetailsOptions labVoteDetailsOptions;
        int optionNum;
        ImageView checkBox;
        int optionId;
    }

    /**
     * Holds one inflated option row. Its fields are bound from the row view passed to the
     * constructor.
     */
    static class LabVoteOptionsViewHolder {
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
    protected void onDestroy() {
        // unbind nulls the bound view fields before the activity finishes being destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
