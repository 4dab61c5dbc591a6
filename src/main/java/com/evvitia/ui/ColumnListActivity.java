/*
 * Shows one column: a refreshable feed list for the column and, unless opened as a headline, a
 * header with the column's info, authors and subscriber avatars. onCreate reads the column from
 * the intent, and buildViewRes picks a grid or linear adapter from the column's genre. It then
 * starts two independent loads: the paged feed through QDGetListRequest and, for the header, a
 * column-info request whose reply buildColumnInfo renders. isTwoColumnStyle, set once in
 * buildViewRes, decides which of the two adapters every later page goes to. The refresh view calls
 * back into onLoadMore and onRefreshBegin, which reuse the same list request.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.R;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.ColumnInfoEntity;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.ColumnInfoResponse;
import com.evvitia.net.model.ColumnInfoSubscribers;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.Adapter.InformaitonFlowAdapter;
import com.evvitia.ui.ItemViews.Adapter.QDColumnAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.views.PraiseCloudView;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.ShareDialog;
import com.evvitia.ui.views.SubscribeView;
import com.evvitia.ui.views.TitleBar;
import com.ixdaro.image.ImageManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目列表
 */
public class ColumnListActivity extends QDBaseActivity implements QRefreshView.IRefreshCallBack {


    /**
     * Despite its name, this extra carries a whole ColumnMeta parcelable, not just an int id.
     */
    public static final String KEY_COLUMN_ID = "key_column_id";
    /**
     * Boolean extra; when true the page is built without the column header.
     */
    public static final String KEY_COLUMN_IS_HEADER_LINE = "key_column_is_header_line";

    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    /**
     * Stays 0 when the column meta has no valid id; onCreate treats 0 as an error and builds
     * nothing.
     */
    private int mColumnId = 0;

    private InformaitonFlowAdapter mInformaitonFlowAdapter;
    private QDColumnAdapter mQDColumnAdapter;

    /**
     * Only created when mIsHeaderLine is false, and buildColumnInfo dereferences it without a null
     * check.
     */
    private HeaderViewHolder mHeaderViewHolder = null;

    /**
     * Controls whether the header is inflated and the column-info request is sent.
     */
    private boolean mIsHeaderLine = false;

    /**
     * Created in buildViewRes, so it is null if onCreate returned early.
     */
    private QDGetListRequest qdGetListRequest;

    private ShareDialog mShareDialog;

    /**
     * True only for two-column genres; then mQDColumnAdapter is the live adapter and
     * mInformaitonFlowAdapter stays null, and the reverse holds when it is false.
     */
    private boolean isTwoColumnStyle = false;
    /**
     * Each stub can be inflated only once, and the pair only exists when the header is built.
     */
    private ViewStub rlColumnListHeaderSingleAuthor;
    private ViewStub llColumnListHeaderAuthors;

    /**
     * Supplies the id, genre, title and share data read in buildViewRes.
     */
    private ColumnMeta mColumnMeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_information_flow);
        ButterKnife.bind(this);

        // getParcelableExtra returns null when the extra is missing, and the next line reads the
        // id from the result directly.
        mColumnMeta = getIntent().getParcelableExtra(KEY_COLUMN_ID);
        mColumnId = mColumnMeta.getId();
        mIsHeaderLine = getIntent().getBooleanExtra(KEY_COLUMN_IS_HEADER_LINE, false);
        // Returns before buildViewRes, so no adapter, header, share button or list request is set
        // up for an id of 0.
        if (mColumnId == 0) {
            displayToast("访问栏目详情出错了");
            return;
        }

        buildViewRes();

    }

    //请求栏目信息
    private void requestColumnInfo(int columnId) {
        // setRequestInvoker ties the request to this activity.
        EvvitiaCGI.defaultCGI().requestColumnInfo(columnId, ColumnInfoEntity.class, new QDNetWorkCallBack<ColumnInfoEntity>() {
            @Override
            public void onSuccess(ReqEntity<ColumnInfoEntity> netParams, RespEntity<ColumnInfoEntity> data) {
                // A reply with no response meta leaves the header as it was inflated.
                ColumnInfoEntity columnInfoEntity = data.getResponseMeta();
                if (columnInfoEntity != null) {
                    buildColumnInfo(columnInfoEntity);
                }
            }

            @Override
            public void onFail(ReqEntity<ColumnInfoEntity> netParams, RespError failData) {
                ToastUtil.showRequestErrorToast(failData);
            }
        }).setRequestInvoker(this);
    }

    /**
     * Renders the column-info reply into the header. It runs only after requestColumnInfo, which
     * is only sent when mHeaderViewHolder has just been created. It sets the title, description,
     * subscribe state and subscriber count, then the author block, then the subscriber avatar
     * cloud, and finally the logo image.
     */
    private void buildColumnInfo(ColumnInfoEntity columnInfoEntity) {

        ColumnInfoResponse columnInfoResponse = columnInfoEntity.getResponse();
        ColumnMeta column = columnInfoResponse.getColumn();
        mHeaderViewHolder.mIvColumnListHeaderSubscribe.setSubscribeInfo(column, false,false);
        mHeaderViewHolder.mTvColumnListHeaderTitle.setText(column.getName());
        mHeaderViewHolder.mTvColumnListHeaderContent.setText(column.getDescription());
        // The subscriber count is formatted into the localized how_many_people_pay_attention_to
        // pattern.
        mHeaderViewHolder.mTvColumnListHeaderAttention.setText(String.format(getString(R.string.how_many_people_pay_attention_to),
                column.getSubscriber_num()));

        final List<ArticleAuthor> articleAuthors = columnInfoEntity.getResponse().getAuthor();
        if (articleAuthors != null) {
            // The author statement row is hidden for an empty author list and shown for one or
            // more authors.
            mHeaderViewHolder.mLlColumnListHeaderAuthorStatement.setVisibility(
                    articleAuthors.size() > 0 ? View.VISIBLE : View.GONE);
            //根据情况渲染 作者信息 有一个和多个 之分
            if (articleAuthors.size() > 1 && llColumnListHeaderAuthors.getParent() != null) {

                // ViewStub.inflate replaces the stub and detaches it from its parent. The
                // getParent check above therefore keeps a second reply from inflating the
                // multi-author block twice.
                View view = llColumnListHeaderAuthors.inflate();
                final TextView mTvColumnLisAuthorName = (TextView) view.findViewById(R.id.tvColumnLisAuthorName);
                final TextView mTvColumnLisAuthorDescription = (TextView) view.findViewById(R.id.tvColumnLisAuthorDescription);
                PraiseCloudView mPcvColumnListHeaderAuthor = (PraiseCloudView) view.findViewById(R.id.pcvColumnListHeaderAuthor);
                mPcvColumnListHeaderAuthor.setIsMultipalAuthor(true);
                // The first author's name and description show until another avatar is tapped.
                mTvColumnLisAuthorName.setText(articleAuthors.get(0).getName());
                mTvColumnLisAuthorDescription.setText(articleAuthors.get(0).getDescription());

                List<View> mAuthorPraiseCloudViews = new ArrayList<>();

                // Clears any avatars already in the cloud so that a repeat call does not append
                // duplicates.
                mPcvColumnListHeaderAuthor.removeAllViews();
                mAuthorPraiseCloudViews.clear();

                // Avatars are added in list order, so a tapped avatar's position is also the
                // author's index in articleAuthors.
                for (ArticleAuthor articleAuthor : articleAuthors) {
                    String avatar = articleAuthor.getAvatar();
                    View avatarView = LayoutInflater.from(this).inflate(R.layout.view_cloud_image, null);

                    ImageView sdvPraiseCloudViewLogo = (ImageView) avatarView.findViewById(R.id.sdvPraiseCloudViewLogo);
                    ImageManager.displayRoundAsCircleImage(this, avatar, sdvPraiseCloudViewLogo);
                    mAuthorPraiseCloudViews.add(avatarView);
                }
                mPcvColumnListHeaderAuthor.setViews(mAuthorPraiseCloudViews);
                // The cloud is limited to two lines of avatars.
                mPcvColumnListHeaderAuthor.setMaxLines(2);
                mPcvColumnListHeaderAuthor.setOnTagClickListener(new PraiseCloudView.OnTagClickListener() {
                    @Override
                    public void onTagClick(View view, int position, int viewSize) {
                        // For example, with three authors, tapping the third avatar (position 2)
                        // shows articleAuthors.get(2)'s name and description in place of the first
                        // author's.
                        ArticleAuthor articleAuthor = articleAuthors.get(position);
                        mTvColumnLisAuthorName.setText(articleAuthor.getName());
                        mTvColumnLisAuthorDescription.setText(articleAuthor.getDescription());
                    }
                });

            } else if (articleAuthors.size() == 1 && rlColumnListHeaderSingleAuthor.getParent() != null) {

                // This is the same one-shot stub guard as for the multi-author block. Exactly one
                // author gets an avatar, name and description with no tapping.
                View view = rlColumnListHeaderSingleAuthor.inflate();
                ImageView mSdvPraiseCloudViewLogo = (ImageView) view.findViewById(R.id.sdvPraiseCloudViewLogo);
                TextView mTvColumnListHeaderSingleAuthorName = (TextView) view.findViewById(R.id.tvColumnListHeaderSingleAuthorName);
                TextView mTvColumnListHeaderSingleAuthorDescription = (TextView) view.findViewById(R.id.tvColumnListHeaderSingleAuthorDescription);
                ImageManager.displayRoundAsCircleImage(this, articleAuthors.get(0).getAvatar(), mSdvPraiseCloudViewLogo);
                mTvColumnListHeaderSingleAuthorName.setText(articleAuthors.get(0).getName());
                mTvColumnListHeaderSingleAuthorDescription.setText(articleAuthors.get(0).getDescription());
            }

        }

        List<ColumnInfoSubscribers> subscribers = columnInfoEntity.getResponse().getSubscribers();

        List<View> mAttentionPraiseCloudViews = new ArrayList<>();
        // Clearing the attention cloud first keeps a repeat reply from doubling the avatars.
        mHeaderViewHolder.mPcvColumnListHeaderAttention.removeAllViews();
        mAttentionPraiseCloudViews.clear();


        for (ColumnInfoSubscribers subscriber : subscribers) {

            String avatar = subscriber.getAvatar();
            View view = LayoutInflater.from(this).inflate(R.layout.view_cloud_image, null);
            ImageView sdvPraiseCloudViewLogo = (ImageView) view.findViewById(R.id.sdvPraiseCloudViewLogo);
            // Each subscriber avatar is forced to a 32x32 dp square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LocalDisplay.dp2px(32), LocalDisplay.dp2px(32));
            sdvPraiseCloudViewLogo.setLayoutParams(layoutParams);

            ImageManager.displayRoundAsCircleImage(this, avatar, sdvPraiseCloudViewLogo);
            mAttentionPraiseCloudViews.add(view);

        }

        mHeaderViewHolder.mPcvColumnListHeaderAttention.setViews(mAttentionPraiseCloudViews);
        mHeaderViewHolder.mPcvColumnListHeaderAttention.setMaxLines(2);

        ImageManager.displayImage(this, column.getImage(), mHeaderViewHolder.mSdvColumnListHeaderLogo);
    }


    /**
     * Configures the list and header, wires the share button, and starts the first feed load. It
     * must run after ButterKnife.bind and after mColumnMeta is set, since it uses both.
     */
    private void buildViewRes() {
        mTitleBar.onBack();

        // Two-column genres get a 2-span grid with 5 dp spacing and the column adapter. Every
        // other genre gets a linear list with the information-flow adapter, with user-item
        // insertion turned off.
        if (QDEnum.ColumnFeedsGenre.isTwoColumn(mColumnMeta.getGenre())) {
            mQRefreshView.configRecyclerViewWithGridStyle(true, 2, LocalDisplay.dp2px(5));

            mQDColumnAdapter = new QDColumnAdapter(this);
            mQRefreshView.setAdapter(mQDColumnAdapter);
            isTwoColumnStyle = true;
        } else {
            mInformaitonFlowAdapter = new InformaitonFlowAdapter(this);
            mInformaitonFlowAdapter.setmNeedInsertUserItem(false);
            mQRefreshView.configRecyclerViewWithLinearStyle(true, LocalDisplay.dp2px(5));
            mQRefreshView.setAdapter(mInformaitonFlowAdapter);
        }

        // The list background follows the night-mode setting read at creation time.
        if (getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode_background));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.application_background));
        }

        // Pull-down refresh is turned off, so in practice the callback mainly receives load-more
        // events.
        mQRefreshView.setPullDownRefreshDisabled();

        mQRefreshView.setRefreshCallBack(this);

        // The header, its stubs and the holder are only created on this path, and the column-info
        // request is sent only after the holder exists.
        if (!mIsHeaderLine) {
            View mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_column_list_header, null);
            rlColumnListHeaderSingleAuthor = (ViewStub) mHeaderView.findViewById(R.id.rlColumnListHeaderSingleAuthor);
            llColumnListHeaderAuthors = (ViewStub) mHeaderView.findViewById(R.id.llColumnListHeaderAuthors);
            mQRefreshView.addHeaderView(mHeaderView);
            mHeaderViewHolder = new HeaderViewHolder(mHeaderView);
            requestColumnInfo(mColumnId);
        }

        mShareDialog = new ShareDialog(this);
        mTitleBar.setTitle(mColumnMeta.getName());
        mTitleBar.setRightImageResource(R.drawable.icon_toolbar_share);
        mTitleBar.getTitleBarRightContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button toggles the dialog. Share data is only set when the column has
                // share info; otherwise the dialog opens without new data being set.
                if (!mShareDialog.isShowing()) {
                    if (mColumnMeta.getShare() != null) {
                        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
                        shareDataEntity.setImageUrl(mColumnMeta.getShare().getImage());
                        shareDataEntity.setText(mColumnMeta.getShare().getText());
                        shareDataEntity.setTitle(mColumnMeta.getShare().getTitle());
                        shareDataEntity.setUrl(mColumnMeta.getShare().getUrl());
                        mShareDialog.setShareDataEntity(shareDataEntity);
                    }
                    mShareDialog.show();
                } else {
                    mShareDialog.dismiss();
                }
            }
        });

        // One request object serves both the first page and later pages, and its callback routes
        // each result by isFirstPage.
        qdGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_COLUMNS, new QDGetListRequest.QDGetListCallBack() {
            @Override
            public void onGetListSuccess(String responseString, boolean isFirstPage, boolean hasMore, boolean isCache) {
                // The raw response string is parsed into a FeedsResponse before going to whichever
                // adapter is live.
                FeedsResponse feedsResponse = QDJsonUtil.Json2Object(responseString, FeedsResponse.class);
                if (isTwoColumnStyle) {
                    // The column adapter needs its own ColumnsFlowBean items. The first page
                    // replaces the list through buildTopData, and later pages are appended through
                    // buildLoadMoreData.
                    List<ColumnsFlowBean> feeds = mQDColumnAdapter.translation(feedsResponse.getFeeds());
                    if (isFirstPage) {
                        mQDColumnAdapter.buildTopData(feeds);
                    } else {
                        mQDColumnAdapter.buildLoadMoreData(feeds);
                    }
                } else {
                    if (isFirstPage) {
                        mInformaitonFlowAdapter.buildTopData(feedsResponse);
                    } else {
                        mInformaitonFlowAdapter.buildLoadMoreData(feedsResponse);
                    }
                }

                // ButterKnife.unbind in onDestroy nulls mQRefreshView, so a reply that arrives
                // after destruction skips the view updates.
                if (mQRefreshView != null) {
                    // Tells the list whether to keep offering load-more, then ends the loading
                    // indicator.
                    mQRefreshView.hasMoreLoadData(hasMore);
                    mQRefreshView.onRefreshComplete();
                }
            }

            @Override
            public void onGetListFail(RespError failData) {
                ToastUtil.showRequestErrorToast(failData);
                if (mQRefreshView != null) {
                    // On failure the loading indicator is still stopped, but the has-more state is
                    // left unchanged.
                    mQRefreshView.onRefreshComplete();
                }
            }
        });

        // The request takes the column id as a string.
        qdGetListRequest.setQdID("" + mColumnId);
        // load fetches the first page; loadMore in onLoadMore fetches the following pages.
        qdGetListRequest.load();

    }


    @Override
    protected String getPageTag() {
        // Fixed page label returned to the base activity.
        return "专题列表";
    }


    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {
        // Null when onCreate returned early for a 0 id.
        if (qdGetListRequest != null) {
            qdGetListRequest.load();
        }
    }

    @Override
    public void onLoadMore() {
        if (qdGetListRequest != null) {
            qdGetListRequest.loadMore();
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinding first nulls the bound views before the adapters recycle their visible items,
        // and super.onDestroy runs last.
        ButterKnife.unbind(this);

        // Only one of the two adapters is ever created, so each is null-checked.
        if (mInformaitonFlowAdapter != null) {
            mInformaitonFlowAdapter.recycleVisibleItem();
        }

        if (mQDColumnAdapter != null) {
            mQDColumnAdapter.recycleVisibleItem();
        }

        super.onDestroy();
    }

    /**
     * Holds the header's bound views. It is created once per header inflation, and its constructor
     * binds the fields from that header view.
     */
    static class HeaderViewHolder {
        @Bind(R.id.sdvColumnListHeaderLogo)
        ImageView mSdvColumnListHeaderLogo;

        @Bind(R.id.tvColumnListHeaderTitle)
        TextView mTvColumnListHeaderTitle;

        @Bind(R.id.tvColumnListHeaderContent)
        TextView mTvColumnListHeaderContent;

        @Bind(R.id.ivColumnListHeaderSubscribe)
        SubscribeView mIvColumnListHeaderSubscribe;

        @Bind(R.id.llColumnListHeaderAuthorStatement)
        LinearLayout mLlColumnListHeaderAuthorStatement;

        @Bind(R.id.tvColumnListHeaderAttention)
        TextView mTvColumnListHeaderAttention;

        @Bind(R.id.pcvColumnListHeaderAttention)
        PraiseCloudView mPcvColumnListHeaderAttention;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
