/*
 * Action bar for a column page: it shows the column's logo, name and subscribe control, and opens
 * a share dialog. buildActionBarStyle fills every part from one ColumnMeta and replaces the share
 * dialog's data. share() reports the tap to analytics when a title is set, then shows that dialog.
 * The constructor casts its context to NativeBaseActivity, so the bar can only be created from
 * such an activity.
 */
package com.evvitia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;

public class QDColumnActionBar extends FrameLayout {
    @Bind(R.id.ivColumnActionBarSubscriable)
    SubscribeView mSubscribeView;
    @Bind(R.id.ivColumnActionBarShare)
    ImageView ivShare;
    @Bind(R.id.sdvColumnActionBarLogo)
    ImageView mColumnActionBarLogo;
    @Bind(R.id.tvColumnActionBarTitle)
    TextView mTvColumnTitle;
    @Bind(R.id.llColumnActionBar)
    RelativeLayout mLlColumnActionBar;

    private NativeBaseActivity context;
    private ShareDialog mShareDialog;

    public QDColumnActionBar(Context context) {
        this(context, null);
    }

    public QDColumnActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDColumnActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created once per bar and reused. Each call to buildActionBarStyle only replaces its
        // share data.
        mShareDialog = new ShareDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_column_action_bar, this);
        this.context = (NativeBaseActivity)context;
        ButterKnife.bind(this, view);
    }

    public void buildActionBarStyle(ColumnMeta columnMeta) {
        QDUtil.accretionArea(ivShare);
        QDUtil.accretionArea(mSubscribeView);
        mSubscribeView.setSubscribeInfo(columnMeta, true, false, QDEnum.SubScribeType.SUB_ACTION_BAR.value);
        // A null or empty icon falls back to a built-in logo. Otherwise the icon URL is loaded as
        // a circle.
        if (TextUtils.isEmpty(columnMeta.getIcon())) {
            mColumnActionBarLogo.setImageResource(R.drawable.icon_my_sub_logo);
        } else {
            ImageManager.displayRoundAsCircleImage(getContext(), columnMeta.getIcon(), mColumnActionBarLogo);
        }
        mTvColumnTitle.setText(columnMeta.getName());
        // Without share data the dialog gets an empty entity, so no earlier column's share data
        // is kept.
        mShareDialog.setShareDataEntity(new ShareDialog.ShareDataEntity());
        if (columnMeta.getShare() != null) {
            ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
            shareDataEntity.setImageUrl(columnMeta.getShare().getImage());
            shareDataEntity.setText(columnMeta.getShare().getText());
            shareDataEntity.setTitle(columnMeta.getShare().getTitle());
            shareDataEntity.setUrl(columnMeta.getShare().getUrl());
            mShareDialog.setShareDataEntity(shareDataEntity);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden share button takes no space in the layout.
     */
    public void isDisplayShareViewEnable(boolean enable) {
        if (enable) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
    }

    public void isDisplaySubViewEnable(boolean enable) {
        mSubscribeView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ivColumnActionBarShare) public void share() {
        // The analytics event is sent only when the title text is non-empty, and the column title
        // goes with it. The dialog is shown either way.
        if (!TextUtils.isEmpty(mTvColumnTitle.getText())) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Column_Share_Tapped.toString(), "columnTitle", mTvColumnTitle.getText().toString());
        }
        mShareDialog.show();
    }
}
