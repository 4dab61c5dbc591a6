/*
 * Shows a feed card that combines the user's profile header, a radar chart fetched from the
 * network, and a list of columns the user has not subscribed to. The constructor binds the views,
 * adds a 15dp padding header to the column list and applies the night-mode colors. bindData then
 * rebuilds the adapter, sizes the list, fills the profile text and columns, and starts the radar
 * request; a successful response feeds the chart and, when the user is logged in, rewrites the
 * title and description. While the view is bound, the holder listens on the bus for login and
 * subscription events and reruns the matching setup, and onViewRecycled unregisters it. Taps on
 * the header, chart or title, and on a chart point, are forwarded to an
 * IPersonalCenterItemListener receiver.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.event.EventLoginOperation;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.RadarEntity;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.RadarFeeds;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.itemviews.adapter.QDColumnAdapter;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.widget.QRefreshView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.radar.SpiderWebChart;
import com.evvitia.widget.radar.TitleValueEntity;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

@VHLayout(layoutId = R.layout.view_feeds_style_personal_center)
public class PersonalCenterVH extends FeedBaseViewHolder<FeedItemData> implements SpiderWebChart.ISpiderWeChartOnClick,
        QRefreshView.IRefreshCallBack, EventLoginOperation, EventSubscribeStatus {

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
     * Replaced on every bindData call. configUnSubscribeColumn and onViewRecycled use it, so they
     * rely on bindData having run first.
     */
    private QDColumnAdapter mQDColumnAdapter;

    /**
     * A blank leading header for the column list. It is colored together with the list so that the
     * gap matches the card background.
     */
    private View paddingView = null;

    public PersonalCenterVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Point taps on the chart come back through onClick(TitleValueEntity).
        mSpiderWebChart.setSpiderWeChartOnClikc(this);
        paddingView = new View(itemView.getContext());
        // Must run after paddingView is created, because it sets that view's background as well as
        // the list's.
        configNightMode(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        paddingView.setMinimumWidth(LocalDisplay.dp2px(15));
        // Guards against adding a second padding header if the refresh view already holds one.
        if (!mQRefreshView.hasHeadView()) {
            mQRefreshView.addHeaderView(paddingView);
        }

    }

    @Override
    public void bindData(FeedItemData bean) {
        // A fresh adapter per bind, so column data from a previous item does not carry over into
        // this one.
        mQDColumnAdapter = new QDColumnAdapter(getContext());
        mQRefreshView.configRecyclerViewWithLinearStyle(false, LocalDisplay.dp2px(5f));
        mQRefreshView.setAdapter(mQDColumnAdapter);
        mQRefreshView.setColumn(true);
        // Pull-down refresh is turned off, which fits the empty refresh and load-more callbacks
        // below.
        mQRefreshView.setPullDownRefreshDisabled();
        mQRefreshView.setRefreshCallBack(this);
        // Fixed 290dp height with match-parent width, so the strip's size does not depend on
        // its content.
        int viewHeight = LocalDisplay.dp2px(290);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        mQRefreshView.setLayoutParams(layoutParams);
        // Order matters for the description text. configPersonalInfo sets it first,
        // configUnSubscribeColumn may overwrite it when there are no unsubscribed columns, and a
        // later successful radar response overwrites title and description again for logged-in
        // users.
        configPersonalInfo(MManagerCenter.getManager(UserInformationManager.class).isLogin());
        configUnSubscribeColumn();
        requestRadars();
    }

    private void configNightMode(boolean pIsNightMode) {
        if (pIsNightMode) {
            paddingView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.night_mode_background));
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R
                    .color.night_mode_background));
        } else {
            paddingView.setBackgroundColor(Color.WHITE);
            mQRefreshView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Logged out: shows a centered login prompt, the default radar description and a placeholder
     * icon. Logged in: only loads the avatar as a circle, leaving the text to setRadarContent and
     * configUnSubscribeColumn.
     */
    private void configPersonalInfo(boolean isLogin) {
        if (!isLogin) {
            mTvFeedsStylePersonalCenterTitle.setText(R.string.login);
            mTvFeedsStylePersonalCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            mTvFeedsStylePersonalCenterDescription.setText(R.string.radar_description);
            mSdvFeedsPersonalCenterHeaderView.setImageResource(R.drawable.icon_not_login);
        } else {
            String url = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon();
            ImageManager.displayRoundAsCircleImage(getContext(), url, mSdvFeedsPersonalCenterHeaderView);
        }
    }

    /**
     * Finds the entry with the lowest value, using a strict comparison so that ties keep the
     * earlier entry. For values 30, 10, 10 the chosen position is 1. The list must be non-empty,
     * because get(0) is read unconditionally.
     */
    private void setRadarContent(List<TitleValueEntity> valueEntities) {
        float min = valueEntities.get(0).getValue();
        int position = 0;
        for (int i = 1, size = valueEntities.size(); i < size; i++) {
            if (valueEntities.get(i).getValue() < min) {
                min = valueEntities.get(i).getValue();
                position = i;
            }
        }
        String title = valueEntities.get(position).getTitle();
        // The title shows the excerpt of the weakest dimension. It is left-aligned to undo the
        // centering used for the logged-out prompt.
        mTvFeedsStylePersonalCenterTitle.setText(valueEntities.get(position).getExercept());
        mTvFeedsStylePersonalCenterTitle.setGravity(Gravity.LEFT);
        // Formats the description with the user's name and the title of the weakest dimension.
        mTvFeedsStylePersonalCenterDescription.setText(getContext().getString(R.string.radar_login_content, MManagerCenter.getManager
                (UserInformationManager.class).getUserInformation().getUserName(), title));
    }

    private void requestRadars() {
        EvvitiaCGI.defaultCGI().requestRadar(RadarEntity.class, new QDNetWorkCallBack<RadarEntity>() {
            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onSuccess(ReqEntity<RadarEntity> reqEntity, RespEntity<RadarEntity> respEntity) {
                // A null response meta leaves the chart and the text unchanged.
                RadarEntity radarEntity = respEntity.getResponseMeta();
                if (radarEntity != null) {
                    List<TitleValueEntity> titleValueEntities = new ArrayList<>();
                    for (int i = 0; i < radarEntity.getResponse().getRadars().size(); i++) {
                        RadarFeeds radarFeeds = radarEntity.getResponse().getRadars().get(i);
                        // Each server value is scaled by 10 for the chart, so a value of 3.5 is
                        // plotted as 35. Title, id and excerpt are copied across as they are.
                        titleValueEntities.add(new TitleValueEntity(radarFeeds.getTitle(), radarFeeds.getValue() * 10f, radarFeeds
                                .getId(), radarFeeds.getExcerpt()));
                    }
                    mSpiderWebChart.setData(titleValueEntities);
                    // Login is checked when the response arrives, not when the request was sent.
                    if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
                        setRadarContent(titleValueEntities);
                    }
                }
            }

            // Failures are ignored, so the chart and the text keep whatever they showed before.
            @Override
            public void onFail(ReqEntity<RadarEntity> reqEntity, RespError respError) {

            }

            @Override
            public void onFinish() {

            }
        }).setRequestInvoker(this);
    }

    @Override
    public void onClick(TitleValueEntity titleValueEntity) {
        // Forwards the tapped radar entry to the receiver registered for
        // IPersonalCenterItemListener.
        IPersonalCenterItemListener listener = getReceiver(IPersonalCenterItemListener.class);
        listener.onRadarClick(titleValueEntity);
    }


    /**
     * These are the same three ids that the binder wires to this method.
     */
    @OnClick({R.id.spiderWebChart, R.id.sdvFeedsPersonalCenterHeaderView, R.id.tvFeedsStylePersonalCenterTitle})
    public void onGotoPersonalCenter() {
        IPersonalCenterItemListener listener = getReceiver(IPersonalCenterItemListener.class);
        listener.gotoPersonalCenter();
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onScrolledToTop() {

    }

    /**
     * A non-empty list is converted into flow beans with article counts shown, set as the
     * adapter's top data, and the list is made visible. A null or empty list hides the list and
     * replaces the description with the recommend-out text that names the user.
     */
    private void configUnSubscribeColumn() {
        List<ColumnMeta> columnsList = MManagerCenter.getManager(QDSubscribeManager.class).getUnSubscribeColumns();
        if (columnsList != null && columnsList.size() > 0) {
            List<ColumnsFlowBean> columnsFlowBeen = mQDColumnAdapter.translationWithRecommand(columnsList);
            for (ColumnsFlowBean columnsFlowBean : columnsFlowBeen) {
                columnsFlowBean.setIsArticleCountShowed(true);
            }
            mQDColumnAdapter.buildTopData(columnsFlowBeen);
            mQRefreshView.setVisibility(View.VISIBLE);
        } else {
            mQRefreshView.setVisibility(View.GONE);
            mTvFeedsStylePersonalCenterDescription.setText(getContext().getString(R.string.radar_personal_center_recommend_out,
                    MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName()));
        }
    }

    /**
     * Any subscription change recomputes the whole unsubscribed list, whatever the arguments say.
     */
    @Override
    public void onSubscribeChange(boolean pIsSubscribed, int columnId, boolean pIsBySubscribeHistoryList) {
        configUnSubscribeColumn();
    }

    /**
     * A login change fetches the radar again, because its text depends on the user, and refreshes
     * the header for the new state.
     */
    @Override
    public void loginStatusChange(boolean isLogin) {
        requestRadars();
        configPersonalInfo(isLogin);
    }

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // Registered once for each event type; the single unregister call in onViewRecycled
        // removes this holder.
        BusProvider.getBus().register(EventLoginOperation.class, this);
        BusProvider.getBus().register(EventSubscribeStatus.class, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Uses the adapter created in bindData before the holder leaves the bus.
        mQDColumnAdapter.recycleVisibleItem();
        BusProvider.getBus().unregister(this);
    }
}
