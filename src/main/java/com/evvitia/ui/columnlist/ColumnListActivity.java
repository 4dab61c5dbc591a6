/*
 * Shows one column's feed page, opened through an intent from normalInstance or adInstance that
 * carries the column id and a type flag. initDatas copies both into the ColumnListData held as
 * mUIData. initViews then pads the title bar and fires the network request that matches the type.
 * A successful response stores the entity and its meta, and buildViewRes sets up the title bar,
 * share dialog and analytics, then starts a single-column or two-column feed fragment. initViews
 * and buildViewRes both read mColumnListData, so initDatas has to run first.
 */
package com.evvitia.ui.columnlist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.ColumnAdInfoEntity;
import com.evvitia.net.entity.ColumnInfoEntity;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.ShareDialog;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

public class ColumnListActivity extends NativeBaseActivity {

    private static final String KEY_COLUMN_ID = "key_column_id";
    private static final String KEY_COLUMN_TYPE = "KEY_COLUMN_TYPE";
    /**
     * Values of the KEY_COLUMN_TYPE extra; initViews sends no request for any other value.
     */
    private static final int COLUMN_NORMAL = 0;
    private static final int COLUMN_AD = 1;

    @Bind(R.id.titleBar)
    NavBarView mTitleBar;

    /**
     * Only the meta for the launched type is filled, in the matching onSuccess; the other stays
     * null, and buildViewRes reads whichever one columnType selects.
     */
    private ColumnMeta mColumnMeta;
    private ColumnAdMeta mColumnAdMeta;
    private ShareDialog mShareDialog;
    private ColumnListData mColumnListData;

    public static Intent normalInstance(Context context, int columnId) {
        Intent instance = new Intent(context, ColumnListActivity.class);
        instance.putExtra(KEY_COLUMN_ID, columnId);
        instance.putExtra(KEY_COLUMN_TYPE, COLUMN_NORMAL);
        return instance;
    }

    public static Intent adInstance(Context context, int columnId) {
        Intent instance = new Intent(context, ColumnListActivity.class);
        instance.putExtra(KEY_COLUMN_ID, columnId);
        instance.putExtra(KEY_COLUMN_TYPE, COLUMN_AD);
        return instance;
    }

    @Override
    protected void initDatas() {
        // The cast holds because initUIData returns a ColumnListData.
        mColumnListData = (ColumnListData) mUIData;
        mColumnListData.columnType = getIntent().getIntExtra(KEY_COLUMN_TYPE, COLUMN_NORMAL);
        mColumnListData.columnId = getIntent().getIntExtra(KEY_COLUMN_ID, 0);
        // A missing id extra reads as 0, so 0 doubles as the error case: the page shows a toast
        // and finishes.
        if (mColumnListData.columnId == 0) {
            displayToast("访问栏目详情出错了");
            finish();
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // hack, 为了沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Top padding and height grow by the same status bar amount, so the bar's content
            // keeps its old room; e.g. a 150px bar with no top padding and a 72px inset becomes
            // 222px tall with 72px top padding.
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + LocalDisplay.dp2px(LocalDisplay.STATUS_BAR_HEIGHT_DP)
                    , mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            mTitleBar.getLayoutParams().height += LocalDisplay.dp2px(LocalDisplay.STATUS_BAR_HEIGHT_DP);
        }
        if (mColumnListData.columnType == COLUMN_NORMAL) {
            requestColumnNormalInfo(mColumnListData.columnId);
        } else if (mColumnListData.columnType == COLUMN_AD) {
            requestColumnAdInfo(mColumnListData.columnId);
        }
    }

    @Override
    protected UIData initUIData() {
        return new ColumnListData();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_column_list;
    }

    @Override
    protected String getPageTag() {
        return "专题列表";
    }

    private void requestColumnAdInfo(int columnId) {
        // Here the loading view is tied to the request callbacks, shown in onStart and hidden in
        // onFinish.
        EvvitiaCGI.defaultCGI().requestColumnAdInfo(columnId, ColumnAdInfoEntity.class, new QDNetWorkCallBack<ColumnAdInfoEntity>() {

            @Override
            public boolean onStart() {
                showLoadingView();
                return true;
            }

            @Override
            public void onFinish() {
                dismissLoadingView();
            }

            @Override
            public void onSuccess(ReqEntity<ColumnAdInfoEntity> req, RespEntity<ColumnAdInfoEntity> resp) {
                // Drops the response once the activity is going away, so no view is touched after
                // that.
                if (isFinishing() || isDestroyed()){ return; }
                mColumnListData.columnAdInfoEntity = resp.getResponseMeta();
                // A null meta leaves the page with no title setup and no feed fragment.
                if (mColumnListData.columnAdInfoEntity != null) {
                    mColumnAdMeta = mColumnListData.columnAdInfoEntity.getResponse().getColumnAdMeta();
                    buildViewRes(mColumnAdMeta.getName(), mColumnAdMeta.getShare());
                }
            }

            @Override
            public void onFail(ReqEntity<ColumnAdInfoEntity> req, RespError error) {
                ToastUtil.showRequestErrorToast(error);
            }
        }).setRequestInvoker(this);
    }

    private void requestColumnNormalInfo(int columnId) {
        // Unlike the ad path, the loading view is shown before the request and hidden by hand in
        // onSuccess and onFail.
        showLoadingView();
        EvvitiaCGI.defaultCGI().requestColumnInfo(columnId, ColumnInfoEntity.class, new QDNetWorkCallBack<ColumnInfoEntity>() {
            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ReqEntity<ColumnInfoEntity> req, RespEntity<ColumnInfoEntity> resp) {
                if (isFinishing() || isDestroyed()){ return; }
                mColumnListData.columnInfoEntity = resp.getResponseMeta();
                dismissLoadingView();
                if (mColumnListData.columnInfoEntity != null) {
                    mColumnMeta = mColumnListData.columnInfoEntity.getResponse().getColumn();
                    buildViewRes(mColumnMeta.getName(), mColumnMeta.getShare());
                }
            }

            @Override
            public void onFail(ReqEntity<ColumnInfoEntity> req, RespError error) {
                dismissLoadingView();
                ToastUtil.showRequestErrorToast(error);
            }
        }).setRequestInvoker(this);
    }


    /**
     * Called from each onSuccess that got a non-null entity, and builds a fresh ShareDialog each
     * time.
     */
    private void buildViewRes(String title, final ArticleShare shareInfo) {
        mShareDialog = new ShareDialog(this);
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        mTitleBar.changeAlpha(0);
        mTitleBar.setLeftHide(false);
        mTitleBar.setRightHide(false);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                // The right button toggles the dialog; when shareInfo is null the dialog is shown
                // without new share data being set.
                if (!mShareDialog.isShowing()) {
                    if (shareInfo != null) {
                        ShareDialog.ShareDataEntity shareData = new ShareDialog.ShareDataEntity();
                        shareData.setImageUrl(shareInfo.getImage());
                        shareData.setText(shareInfo.getText());
                        shareData.setTitle(shareInfo.getTitle());
                        shareData.setUrl(shareInfo.getUrl());
                        mShareDialog.setShareDataEntity(shareData);
                    }
                    mShareDialog.show();
                } else {
                    mShareDialog.dismiss();
                }
            }
        });
        // 添加统计数据
        if (mColumnListData.columnType == COLUMN_AD) {
            // Reports the column name under QD_ColumnShow with the key columnTitle, taking the
            // name from the meta of the launched type.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ColumnShow.toString(), "columnTitle",
                    mColumnAdMeta.getName()
            );
        } else {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ColumnShow.toString(), "columnTitle",
                    mColumnMeta.getName()
            );

        }
        // Four-way choice: the type picks the ad or normal factory pair, and the genre, checked by
        // the matching QDEnum helper, picks the two-column or single-column feed.
        startFirstFragment(mColumnListData.columnType == COLUMN_AD ? (QDEnum.ColumnAdGenre.isTwoColumn(mColumnAdMeta.getGenre()) ? TwoColumnFeedFragment.adInstance() : ColumnFeedFragment.adInstance())
                : (QDEnum.ColumnFeedsGenre.isTwoColumn(mColumnMeta.getGenre()) ? TwoColumnFeedFragment.normalInstance() : ColumnFeedFragment.normalInstance()));
    }


    /**
     * Overwrites whatever title buildViewRes set; unlike buildViewRes, it also applies an empty
     * title.
     */
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    public void setShare(ArticleShare share) {
        // Does nothing until a normal column's meta has loaded, and on the ad path it never acts,
        // since that path never sets mColumnMeta. The share button keeps the ArticleShare captured
        // in buildViewRes, so a later call here changes mColumnMeta but not that captured
        // reference.
        if (mColumnMeta == null) {
            return;
        }
        mColumnMeta.setShare(share);
    }
}
