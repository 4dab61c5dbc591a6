/*
 * Shows a feed detail screen: a fixed header with image, title, description, a count or a new
 * badge and a barrage view, above a pull-to-refresh list. The list starts with one entry that has
 * no feed, then the user's own options, then everyone's options. A presenter passed to
 * setPresenter drives the screen: setupViews wires the list and starts it, and it calls back
 * buildInfo, buildDanmuku and addOptions. Own options are either stacked into one card or listed
 * one per row, and cardShrink and cardExpand rebuild the whole list from mMyOptions and mOptions,
 * resetting the shared color index each time.
 */
package com.evvitia.ui.lab.mob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabMobDetailsBarrage;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.ui.lab.mob.recycler.IMobSubViewListener;
import com.evvitia.ui.lab.mob.recycler.MobCardViewHolder;
import com.evvitia.ui.lab.mob.recycler.MobItemData;
import com.evvitia.ui.lab.mob.recycler.MobMyOptionViewHolder;
import com.evvitia.ui.lab.mob.recycler.MobPublishViewHolder;
import com.evvitia.ui.lab.mob.views.XCDanmuView;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHGenerator;
import com.evvitia.widget.refresh.DoubleColumnRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MobDetailFragment extends QDBaseFragment implements MobDetailContract.View, LinearRecyclerView.OnItemClickListener<MobItemData>, IMobSubViewListener {

    /**
     * View types returned by the generator below; each one selects a holder class.
     */
    private static final int MOB_OPTIONS = 0;
    private static final int MOB_PUBLIC = 1;
    private static final int MOB_MY_OPTIONS = 2;

    @Bind(R.id.doubleColumnColumnRefreshView)
    DoubleColumnRefreshView<MobItemData, Model.BaseViewHolder<MobItemData>> mRefreshView;

    //吐槽列表的headerview
    @Bind(R.id.layout_header)
    View mHeaderView;

    private MobDetailContract.Presenter presenter;

    public static MobDetailFragment newInstance() {
        MobDetailFragment fragment = new MobDetailFragment();
        return fragment;
    }

    private HeaderViewHolder mHeaderViewHolder;

    @Override
    public void setPresenter(MobDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {

        // Counts the view as gone when the host activity is absent, finishing or destroyed, so
        // callers can check this before touching views.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lab_mob;
    }

    @Override
    protected String getPageTag() {
        return "fragment-\u6211\u8bf4";
    }

    @Override
    protected void setupViews(View view) {
        // Colors must be loaded before convertData or either card builder indexes into them, and
        // binding must come before HeaderViewHolder wraps the bound mHeaderView.
        mobOptionsBgColor = getResources().getIntArray(R.array.mob_options_bg);
        ButterKnife.bind(this, view);
        mHeaderViewHolder = new HeaderViewHolder(mHeaderView);
        // On the first pre-draw after buildInfo sets shouldAddHeader, inserts an empty
        // LinearLayout as tall as the measured header as the list's header view, which reserves
        // that space at the top of the list. Clearing the flag means only one spacer is added per
        // buildInfo.
        mHeaderViewHolder.mTvLabMobContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (shouldAddHeader) {
                    int height = mHeaderView.getMeasuredHeight();
                    LinearLayout header = new LinearLayout(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    header.setLayoutParams(lp);
                    mRefreshView.getLinearRecyclerView().addHeaderView(header);
                    shouldAddHeader = false;
                    //RecyclerView滑动到顶部
                    mRefreshView.getLinearRecyclerView().scrollToPosition(0);
                }

                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        mRefreshView.getLinearRecyclerView().setOnItemClickListener(this);
        mRefreshView.getLinearRecyclerView().addItemSubViewListener(IMobSubViewListener.class, this);

        // The generator maps each item to a type and each type to a holder class, inflating
        // holders with the activity's inflater.
        mRefreshView.getLinearRecyclerView().setGenerator(new VHGenerator<MobItemData, Model.BaseViewHolder<MobItemData>>(LayoutInflater.from(getActivity())) {

            @Override
            public Class<? extends Model.BaseViewHolder<MobItemData>> getViewHolderClass(int type) {

                //我说消息
                if (type == MOB_PUBLIC) {
                    return MobPublishViewHolder.class;
                } else if (type == MOB_MY_OPTIONS) {
                    return MobMyOptionViewHolder.class;
                }

                //其他卡片类的
                return MobCardViewHolder.class;
            }

            // isPublish is checked before isMyOption, so an item with both flags is shown as
            // MOB_PUBLIC; any other item is a plain option card.
            @Override
            public int getItemType(MobItemData data) {
                if (data.isPublish) {
                    return MOB_PUBLIC;
                } else if (data.isMyOption) {
                    return MOB_MY_OPTIONS;
                }
                return MOB_OPTIONS;
            }
        });

        // The presenter receives the refresh callbacks here, so it must be set through
        // setPresenter before setupViews runs; start comes last so the views it fills already
        // exist.
        mRefreshView.setOnRefreshCallBack(presenter);

        if (presenter != null) {
            presenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }

    }

    @Override
    protected void setupData() {
    }

    /**
     * Last received own options and everyone's options; every list rebuild is made from these two.
     */
    private List<LabMobOptionsFeed> mMyOptions;
    private List<LabMobOptionsFeed> mOptions;
    /**
     * True while own options are listed one per row, false while they are stacked into one card.
     */
    private boolean isMyOptionExpanded;
    //卡片背景色的索引
    private int mConfigColorIndex;
    /**
     * Stack color picked when a new own option arrives in collapsed mode; 0 means none has been
     * picked, and the first array color is used instead.
     */
    private int mChangeColor;

    private int[] mobOptionsBgColor;

    //有新的数据进来时需要添加header并重置RecyclerView的滚动位置，这个变量用来标记
    private boolean shouldAddHeader = false;
    /**
     * Login state last seen, compared in onResume.
     */
    private boolean mHasLogin = false;

    /**
     * Login state is read at construction so onResume reloads only when it changes later.
     */
    public MobDetailFragment() {
        mHasLogin = MManagerCenter.getManager(UserInformationManager.class).isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mRefreshView is null until views are bound, so nothing reloads before setupViews.
        // Flipping mHasLogin records the new state, so each change triggers one reload.
        if (mRefreshView != null && mHasLogin != MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            mHasLogin = !mHasLogin;
            presenter.onRefresh();
        }
    }

    @Override
    public void buildInfo(FeedMeta feedMeta) {

        // A null feedMeta leaves the header as it was and requests no spacer.
        if (feedMeta == null) {
            return;
        }

        ImageManager.displayImage(getContext(), feedMeta.getImage(), mHeaderViewHolder.mSdvLabMobLogo);
        mHeaderViewHolder.mTvLabMobTitle.setText(feedMeta.getTitle());
        mHeaderViewHolder.mTvLabMobContent.setText(feedMeta.getDescription());

        // Content published today shows the new badge in place of the count; otherwise the record
        // count is shown as text.
        if (QDUtil.isToday(feedMeta.getPublishTime())) {
            mHeaderViewHolder.mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            mHeaderViewHolder.mIvHowManyAttendedNew.setVisibility(View.GONE);
            mHeaderViewHolder.mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mTvHowManyAttendedNumber.setText(feedMeta.getRecordCount() + "");
        }

        // Asks the pre-draw listener to add the spacer once the new texts are measured.
        shouldAddHeader = true;
    }

    @Override
    public void buildDanmuku(List<LabMobDetailsBarrage> barrages) {

        // A running barrage is stopped before it receives new items and is restarted afterwards.
        if (mHeaderViewHolder.mDanmakuView.isWorking()) {
            mHeaderViewHolder.mDanmakuView.stop();
        }

        mHeaderViewHolder.configDanmu(barrages);
        mHeaderViewHolder.mDanmakuView.start();
    }

    @Override
    public void addOptions(List<LabMobOptionsFeed> myOptions, List<LabMobOptionsFeed> options, boolean isHaveMore, boolean isRefresh) {

        // A refresh replaces both lists and rebuilds the collapsed layout; otherwise the new page
        // is appended.
        if (isRefresh) {
            this.mMyOptions = myOptions;
            this.mOptions = options;
            cardShrink(false);
        } else {
            // convertData removes from options every feed whose id is already listed, which needs
            // a list that supports remove. It must run before addAll, so that mOptions receives
            // only the feeds that are new.
            mRefreshView.addData(convertData(options, true));
            this.mOptions.addAll(options);
        }
        mRefreshView.hasMore(isHaveMore);
    }

    @Override
    public void requestComplete() {
        mRefreshView.refreshComplete();
    }

    @Override
    public void onStop() {
        super.onStop();
        //当退出弹幕界面的时候上报弹幕点赞的数据
        presenter.handlePraise();
    }

    @Override
    public void onDestroy() {
        //退出时停止弹幕
        if (mHeaderViewHolder != null) {
            // mHeaderViewHolder is null if views were never set up; the barrage is stopped before
            // super.onDestroy.
            if (mHeaderViewHolder.mDanmakuView.isWorking()) {
                mHeaderViewHolder.mDanmakuView.stop();
            }
        }

        super.onDestroy();
    }

    @Override
    public void addNewMob(MobItemData newMob) {//新发表的我说需要收到我说列表的顶部

        // With no bound views there is nothing to show, so the new item is dropped.
        if (mRefreshView == null) {

            return;
        }

        //如果是没有我说消息，就初始化一次
        if (mMyOptions == null) {
            mMyOptions = new ArrayList<>();
        }

        //没有展开的状态下，新增数据需要重新调整卡片的样式
        if (!isMyOptionExpanded) {
            mMyOptions.add(0, newMob.labMobOptionsFeed);
            // Collapsed: rebuilds with true, so the stack card gets a fresh random color.
            cardShrink(true);
        } else {
            mMyOptions.add(0, newMob.labMobOptionsFeed);
            // Expanded: rebuilds the full list, and every own card keeps the current mChangeColor.
            cardExpand();
        }
    }

    /**
     * Wraps each feed in a MobItemData whose color cycles through mobOptionsBgColor from
     * mConfigColorIndex, which keeps counting across calls until a card builder resets it. With
     * mustRemoveExisted, it first removes from the caller's list every feed whose getId equals
     * that of a feed already shown, checking each shown item against each new feed. A null list
     * gives null.
     */
    private ArrayList<MobItemData> convertData(List<LabMobOptionsFeed> list, boolean mustRemoveExisted) {

        if (list == null) {
            return null;
        }

        if (mustRemoveExisted) {
            ArrayList<MobItemData> existedDatas = mRefreshView.getLinearRecyclerView().getDataResources();
            if (existedDatas != null && existedDatas.size() > 0) {
                for (MobItemData mobItemData : existedDatas) {
                    Iterator<LabMobOptionsFeed> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        LabMobOptionsFeed feed = iterator.next();
                        if (feed != null && mobItemData != null && mobItemData.labMobOptionsFeed != null && mobItemData.labMobOptionsFeed.getId() == feed.getId()) {
                            iterator.remove();
                        }
                    }
                }
            }

        }

        ArrayList<MobItemData> finalList = new ArrayList<>();
        for (LabMobOptionsFeed feed : list) {
            // Example: with 6 colors and the index at 4, three feeds get colors 4, 5 and 0, and
            // the index ends at 7.
            finalList.add(new MobItemData(feed).setColor(mobOptionsBgColor[mConfigColorIndex % mobOptionsBgColor.length]));
            mConfigColorIndex++;
        }

        return finalList;
    }

    @Override
    public void showError(RespError respError) {
        ToastUtil.showRequestErrorToast(respError);
    }

    @Override
    public void reloadItem(int position) {
        // Redraws one row after the presenter has changed that row's data.
        mRefreshView.getLinearRecyclerView().update(position);
    }

    @Override
    public void showLoadingView() {
        mActivity.showPenLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        mActivity.dismissPenLoadingView();
    }

    @Override
    public void onItemClick(LinearRecyclerView recyclerView, View view, int position, MobItemData data) {
        presenter.onItemClick(position, data);
    }

    @Override
    public void onClickPraise(MobItemData data, boolean isMyMob) {
        // -1 means the item is no longer in the list, so the tap is ignored.
        int position = mRefreshView.getLinearRecyclerView().getPosition(data);
        if (position != -1) {
            presenter.onClickPraise(position, data, isMyMob);
        }
    }

    @Override
    public void onShareMobCard(MobItemData data, boolean isMyMob) {
        int position = mRefreshView.getLinearRecyclerView().getPosition(data);
        if (position != -1) {
            presenter.onShareMobCard(position, data, isMyMob);
        }
    }

    /**
     * Toggles between the stacked and the expanded own cards and reports the direction to
     * analytics. With zero or one own option there is nothing to fold, so it returns.
     */
    @Override
    public void onMyOptionExpend() {
        //当只有1条卡片的时候，不用展开了
        if (mMyOptions == null || mMyOptions.size() <= 1) {
            return;
        }

        //打开展开的入口
        if (!isMyOptionExpanded) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_mob_clickmore_fold.toString(), "", "");
            cardExpand();
        } else {//关闭展开的入口
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_mob_clickmore_unfold.toString(), "", "");
            cardShrink(false);
        }
    }

    //展开卡片
    private void cardExpand() {

        //恢复背景颜色的索引到初始值
        mConfigColorIndex = 0;

        ArrayList<MobItemData> expandDatas = new ArrayList<>();

        //先添加我来说
        expandDatas.add(new MobItemData(null));

        //再添加自己说过的话
        if (mMyOptions != null && mMyOptions.size() > 0) {
            // All own cards share one color: mChangeColor if it is set, otherwise array color 0.
            // The first card passes 0 where cardShrink passes the option count.
            expandDatas.add(new MobItemData(mMyOptions.get(0), 0).setColor(mChangeColor == 0 ? mobOptionsBgColor[mConfigColorIndex % mobOptionsBgColor.length] : mChangeColor));

            //展开的情况下，每条数据颜色是一样的
            for (int i = 1; i < mMyOptions.size(); i++) {
                expandDatas.add(new MobItemData(mMyOptions.get(i)).setColor(mChangeColor == 0 ? mobOptionsBgColor[mConfigColorIndex % mobOptionsBgColor.length] : mChangeColor));
            }
        }
        // The index advances once after the own group, even when that group is empty, so other
        // cards start at color 1; with 6 colors they take 1, 2, 3, 4, 5, 0, and so on.
        mConfigColorIndex++;

        //再添加所有的吐槽列表
        expandDatas.addAll(convertData(mOptions, false));

        //展开的情况下item间都是一样的高度
        mRefreshView.getItemDecoration().setSpecialIndex(-1);

        mRefreshView.setData(expandDatas);
        isMyOptionExpanded = true;
    }

    //收缩卡片
    private void cardShrink(boolean isChangeColor) {

        //恢复背景颜色的索引到初始值
        mConfigColorIndex = 0;

        // Shows only the newest own option. When there are several, it is shown as one card
        // carrying the total count. Then everyone's options follow.
        ArrayList<MobItemData> defaultDatas = new ArrayList<>();

        //先添加我说...
        defaultDatas.add(new MobItemData(null));

        //再添加自己说的话
        if (mMyOptions != null && mMyOptions.size() > 0) {
            int count = mMyOptions.size();

            // A single own option is a plain card in color 0 and does not advance the index, so
            // the first of everyone's cards also gets color 0.
            if (count == 1) {
                defaultDatas.add(new MobItemData(mMyOptions.get(0)).setColor(mobOptionsBgColor[mConfigColorIndex % mobOptionsBgColor.length]));
            } else {

                if (isChangeColor) {
                    // Math.random()*3 truncates to 0, 1 or 2, so this picks array index 3, 4 or 5,
                    // and the array needs at least six colors. The card itself keeps color 0 and
                    // carries the new pick through setChangeColor.
                    mChangeColor = mobOptionsBgColor[3 + (int) (Math.random() * 3)];
                    defaultDatas.add(new MobItemData(mMyOptions.get(0), count).setColor(mobOptionsBgColor[mConfigColorIndex % mobOptionsBgColor.length]).setChangeColor(mChangeColor));
                } else {
                    // Without a new pick, the saved mChangeColor is reused, or color 0 if none has
                    // been chosen.
                    defaultDatas.add(new MobItemData(mMyOptions.get(0), count).setColor(mChangeColor == 0 ? mobOptionsBgColor[mConfigColorIndex % mobOptionsBgColor.length] : mChangeColor));
                }
                // Several own options advance the index, so everyone's cards start at color 1.
                mConfigColorIndex++;
            }

            //算出卡片间隔的高度
            int specialDimen = 0;
            // Extra spacing at list index 2: one dp2px(6) for two own options and two of them for
            // three or more; for example, a count of 5 gives 12dp. A count of 1 adds nothing, so
            // the special index is turned off with -1.
            if (count >= 2) {
                specialDimen += LocalDisplay.dp2px(6);
            }

            if (count >= 3) {
                specialDimen += LocalDisplay.dp2px(6);
            }

            if (specialDimen != 0) {
                mRefreshView.getItemDecoration().setSpecialDimenssion(specialDimen);
                mRefreshView.getItemDecoration().setSpecialIndex(2);
            } else {
                mRefreshView.getItemDecoration().setSpecialIndex(-1);
            }
        } else {
            // No own options means no special spacing.
            mRefreshView.getItemDecoration().setSpecialIndex(-1);
        }

        //添加其他tucao列表
        defaultDatas.addAll(convertData(mOptions, false));
        mRefreshView.setData(defaultDatas);

        isMyOptionExpanded = false;
    }

    /**
     * Holds the header's views, bound from mHeaderView in its constructor; the fragment fills them
     * in buildInfo and buildDanmuku.
     */
    class HeaderViewHolder {

        @Bind(R.id.sdvLabMobLogo)
        ImageView mSdvLabMobLogo;

        @Bind(R.id.tvHowManyAttendedNumber)
        HowManyAttendenTextView mTvHowManyAttendedNumber;

        @Bind(R.id.ivHowManyAttendedNew)
        ImageView mIvHowManyAttendedNew;

        @Bind(R.id.tvLabMobTitle)
        TextView mTvLabMobTitle;

        @Bind(R.id.tvLabMobContent)
        TextView mTvLabMobContent;
        @Bind(R.id.danmakuView)
        XCDanmuView mDanmakuView;
        boolean isInitDanmu;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Marks the barrage as set up and hands it the new items; buildDanmuku calls start
         * afterwards.
         */
        void configDanmu(List<LabMobDetailsBarrage> barrage) {
            isInitDanmu = true;
            mDanmakuView.initDanmuItemViews(barrage);
        }
    }
}
