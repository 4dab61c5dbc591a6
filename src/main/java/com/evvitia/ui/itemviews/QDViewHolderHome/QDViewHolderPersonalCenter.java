/*
 * Drives the home feed's personal radar card: an avatar, a title and description, a spider-web
 * chart and a list of unsubscribed columns. buildDatas wires the listeners, creates the column
 * adapter, fixes the list height, fills the login-dependent header, loads the columns and starts
 * the radar request. On success that request fills the chart and, for a logged-in user, rewrites
 * the title and description from the weakest radar entry. Login, subscription and night-mode
 * callbacks re-run the matching config steps. The description is written by three methods, so
 * whichever runs last decides what is shown.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.Event.EventLoginOperation;
import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.UserInformationManager;
import com.evvitia.image.ImageManager;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.RadarEntity;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.RadarFeeds;
import com.evvitia.ui.ItemViews.Adapter.QDColumnAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.radar.SpiderWebChart;
import com.evvitia.ui.views.radar.TitleValueEntity;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 首页个人雷达页
 *
 */
public class QDViewHolderPersonalCenter extends QDViewHolderFeedBase implements SpiderWebChart.ISpiderWeChartOnClick,
        View.OnClickListener, QRefreshView.IRefreshCallBack,EventLoginOperation,EventSubscribeStatus {

    @Bind(R.id.sdvFeedsPersonalCenterHeaderView)
    ImageView mSdvFeedsPersonalCenterHeaderView;
    @Bind(R.id.spiderWebChart)
    SpiderWebChart mSpiderWebChart;
    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;
    @Bind(R.id.tvFeedsStylePersonalCenterTitle)
    TextView mTvFeedsStylePersonalCenterTitle;
    @Bind(R.id.tvFeedsStylePersonalCenterDescription)
    TextView mTvFeedsStylePersonalCenterDescription;
    @Bind(R.id.llPersonCenter)
    LinearLayout llPersonCenter;
    /**
     * A new adapter is created on each buildDatas call; configUnSubscribeColumn, onSubscribeChange
     * and unRegisterBus all use it, so buildDatas must run before any of them.
     */
    private QDColumnAdapter mQDColumnAdapter;
    /**
     * A blank view that is at least 15dp wide, added once as the list's header; it is created in
     * the constructor and recolored by configNightMode.
     */
    private View paddingView = null;

    public QDViewHolderPersonalCenter(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // 加一个padding noChange
        paddingView = new View(itemView.getContext());
        //首先检查是否是night－Mode
        configNightMode(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        // configNightMode above already sets paddingView's background, so the view has to be
        // created before that call or it would dereference null.
        paddingView.setMinimumWidth(LocalDisplay.dp2px(15f));
        // The header is added only when the refresh view has none yet, so an existing header is
        // kept and no second one is stacked.
        if (!mQRefreshView.hasHeadView()) {
            mQRefreshView.addHeaderView(paddingView);
        }
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        mSpiderWebChart.setSpiderWeChartOnClikc(this);
        mSpiderWebChart.setOnClickListener(this);
        mSdvFeedsPersonalCenterHeaderView.setOnClickListener(this);
        mTvFeedsStylePersonalCenterTitle.setOnClickListener(this);
        // 填充底部的热门专栏
        mQDColumnAdapter = new QDColumnAdapter(getContext());
        // Pull-down refresh is turned off and this holder receives the refresh callbacks, all of
        // which are empty here.
        mQRefreshView.configRecyclerViewWithLinearStyle(false, LocalDisplay.dp2px(5f));
        mQRefreshView.setAdapter(mQDColumnAdapter);
        mQRefreshView.setColumn(true);
        mQRefreshView.setPullDownRefreshDisabled();
        mQRefreshView.setRefreshCallBack(this);
        //固定高度
        int height = LocalDisplay.dp2px(290f);
        // The list is pinned to the full parent width and a fixed 290dp height, converted to
        // pixels by LocalDisplay, however many columns it holds.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, height);
        mQRefreshView.setLayoutParams(layoutParams);
        // 首次进入的时候判断是否是登录状态
        configPersonalInfo(MManagerCenter.getManager(UserInformationManager.class).isLogin());
        // Must come after the adapter is created, since it hands the column data to
        // mQDColumnAdapter; it may also overwrite the description set just before.
        configUnSubscribeColumn();
        // 开始加载头部内容
        requestRadars();
    }

    @Override
    public void registerBus() {
        super.registerBus();
        // Registers this holder under both event interfaces it implements, so login and
        // subscription changes reach it; super.registerBus runs first.
        BusProvider.getBus().register(EventLoginOperation.class, this);
        BusProvider.getBus().register(EventSubscribeStatus.class,this);
    }

    /**
     * 判断是否是夜间模式
     */
    private void configNightMode(boolean isNightMode) {
        // Covers only the padding header and the column list; onNightModeChange colors the outer
        // layout and the two text views itself.
        if (isNightMode) {
            paddingView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.night_mode_background));
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.night_mode_background));
        } else {
            paddingView.setBackgroundColor(Color.WHITE);
            mQRefreshView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 判断登录情况-如果是登录也加载登录之后的个人速览
     */
    private void configPersonalInfo(boolean isLogin) {
        // Logged out: the title becomes a centered login prompt and the avatar a local
        // placeholder. Logged in: only the avatar is loaded as a circle from the user's icon URL,
        // and the title and description are left for setRadarContent once radar data arrives.
        if (!isLogin) {
            mTvFeedsStylePersonalCenterTitle.setText(R.string.login);
            mTvFeedsStylePersonalCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            mTvFeedsStylePersonalCenterDescription.setText(R.string.radar_description);
            mSdvFeedsPersonalCenterHeaderView.setImageResource(R.drawable.icon_not_login);
        } else {
            // 填充真实的头像
            String headerView = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon();
            ImageManager.displayRoundAsCircleImage(getContext(), headerView, mSdvFeedsPersonalCenterHeaderView);
        }
    }

    /**
     * 如果是登录状态，组织雷达的信息
     */
    private void setRadarContent(List<TitleValueEntity> datas) {
        // The list must not be empty, or get(0) throws. The loop checks indices 1 to size-1 and
        // keeps the index of the smallest value, the first one on a tie, or 0 if none is smaller
        // than the first entry. For example, values [5,3,4,1,2] give index 3.
        float UserIndex = datas.get(0).getValue();
        int minIndex = 0;
        for (int i = 1; i < datas.size(); i++) {
            if (datas.get(i).getValue() < UserIndex) {
                UserIndex = datas.get(i).getValue();
                minIndex = i;
            }
        }
        // The weakest entry's title goes into the description together with the user name, while
        // its excerpt becomes the title, now left-aligned, which undoes the centering set while
        // logged out.
        String title = datas.get(minIndex).getTitle();
        mTvFeedsStylePersonalCenterTitle.setText(datas.get(minIndex).getExercept());
        mTvFeedsStylePersonalCenterTitle.setGravity(Gravity.LEFT);
        mTvFeedsStylePersonalCenterDescription.setText(
                getContext().getString(R.string.radar_login_content,
                        MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName(), title));
    }


    /**
     * 请求蜘蛛网的数据
     */
    private void requestRadars() {

        // Each call issues a new request, on bind and on every login change, and each success
        // calls setData, so the last success to arrive decides the chart.
        EvvitiaCGI.defaultCGI().requestRadar(RadarEntity.class, new QDNetWorkCallBack<RadarEntity>() {

            @Override
            public void onSuccess(ReqEntity<RadarEntity> netParams, RespEntity<RadarEntity> data) {
                RadarEntity radarEntity = data.getResponseMeta();
                if (radarEntity != null) {
                    List<TitleValueEntity> datas = new ArrayList<TitleValueEntity>();
                    for (int i = 0; i < radarEntity.getResponse().getRadars().size(); i++) {
                        RadarFeeds radarFeeds = (RadarFeeds) radarEntity.getResponse().getRadars().get(i);
                        // Each server value is multiplied by 10 before charting, so a value of 0.6
                        // is plotted as 6.0; the id and excerpt are carried along, and
                        // setRadarContent uses the excerpt.
                        datas.add(new TitleValueEntity(radarFeeds.getTitle(), radarFeeds.getValue() * 10f,
                                radarFeeds.getId(),radarFeeds.getExcerpt()));
                    }
                    mSpiderWebChart.setData(datas);
                    // Login is checked when the response arrives, not when the request was sent,
                    // so after a logout in between the title and description stay unchanged.
                    if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
                        setRadarContent(datas);
                    }
                }
            }

            // A failed request is ignored, leaving whatever chart data and text were shown before.
            @Override
            public void onFail(ReqEntity<RadarEntity> netParams, RespError failData) {

            }
        }).setRequestInvoker(this);
    }

    @Override
    public void onClick(TitleValueEntity valueEntity) {

    }

    /**
     * @Bief 获取未订阅的专栏信息
     */
    private void configUnSubscribeColumn() {
        // 获取未订阅的专栏
        List<ColumnMeta> feedsColumns =
                MManagerCenter.getManager(QDSubscribeManager.class).getUnSubscribeColumns();
        // With at least one unsubscribed column, the list is shown with article counts enabled on
        // every bean. With a null or empty list it is hidden, and the description switches to the
        // recommend-out text with the user name, replacing the login prompt too.
        if (feedsColumns != null && feedsColumns.size() > 0) {
            List<ColumnsFlowBean> result = mQDColumnAdapter.translationWithRecommand(feedsColumns);
            for (ColumnsFlowBean columnsFlowBean : result) {
                columnsFlowBean.setIsArticleCountShowed(true);
            }
            mQDColumnAdapter.buildTopData(result);
            mQRefreshView.setVisibility(View.VISIBLE);
        } else {
            mQRefreshView.setVisibility(View.GONE);
            mTvFeedsStylePersonalCenterDescription.setText(
                    getContext().getString(R.string.radar_personal_center_recommend_out,
                            MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName()));
        }
    }


    @Override
    public void onClick(View v) {
        // Only the avatar, title and chart ids act: each opens RegisterActivity when logged out
        // and PersonalCenterActivity when logged in, and any other id does nothing.
        switch (v.getId()) {
            case R.id.sdvFeedsPersonalCenterHeaderView:
            case R.id.tvFeedsStylePersonalCenterTitle:
            case R.id.spiderWebChart:
            Intent intent = new Intent();
            if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
                intent.setClass(getContext(), RegisterActivity.class);
            } else {
                intent.setClass(getContext(), PersonalCenterActivity.class);
            }
            getContext().startActivity(intent);
            break;
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onSubscribeChange(boolean isBatchChange, int columnId, boolean isSubscribed) {
        // Every subscription change, batch or single, rebuilds the whole unsubscribed list rather
        // than updating the one column.
        configUnSubscribeColumn();
    }

    /**
     * 登录状态改变后重新加载雷达和个人信息
     */
    @Override
    public void loginStatusChange(boolean login) {
        // The radar is fetched again and the header reconfigured; the column list and its
        // description are not reloaded here.
        requestRadars();
        configPersonalInfo(login);
    }

    @Override
    public void change() {

    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        configNightMode(isNightMode);
        if(isNightMode){
            // 设置背景颜色
            llPersonCenter.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.night_mode_background));
            // 设置title文字颜色
            mTvFeedsStylePersonalCenterTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            // 设置描述文字颜色
            mTvFeedsStylePersonalCenterDescription.setTextColor(ContextCompat.getColor(getContext(),R.color.night_home_comment_and_praise));

        }else{
            llPersonCenter.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            mTvFeedsStylePersonalCenterTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.column_title));
            mTvFeedsStylePersonalCenterDescription.setTextColor(ContextCompat.getColor(getContext(),R.color.home_comment_and_praise));
        }
    }

    @Override
    public void unRegisterBus() {
        mQDColumnAdapter.recycleVisibleItem();
        super.unRegisterBus();
    }
}
