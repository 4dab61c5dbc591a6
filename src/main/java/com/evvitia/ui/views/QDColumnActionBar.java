/*
 * A column header bar that shows a column's round logo, its name, a subscribe control and a share
 * icon, all filled from a ColumnMeta. The constructor creates the share dialog, inflates the
 * layout into this FrameLayout and binds the annotated fields. buildActionBarStyle must run after
 * that to load the logo, the title, the subscribe state and the share data. A tap on the share
 * icon reports an analytics event with the shown title and opens the dialog with the share data
 * from the last meta passed in.
 */
package com.evvitia.ui.views;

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

import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDColumnActionBar extends FrameLayout {
    @Bind(R.id.sdvColumnActionBarLogo)
    ImageView mColumnActionBarLogo;
    @Bind(R.id.tvColumnActionBarTitle)
    TextView mTvColumnTitle;
    @Bind(R.id.llColumnActionBar)
    RelativeLayout mLlColumnActionBar;
    @Bind(R.id.dividerColumnAction)
    View mDividerColumnAction;
    @Bind(R.id.ivColumnActionBarSubscriable)
    SubscribeView mSubscribeView;
    @Bind(R.id.ivColumnActionBarShare)
    ImageView ivShare;
    private NativeBaseActivity context;
    private ShareDialog mShareDialog;

    public QDColumnActionBar(Context context) {
        this(context, null);
    }

    public QDColumnActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDColumnActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The dialog is created up front so buildActionBarStyle and share always have one to work
        // on.
        mShareDialog = new ShareDialog(context);
        // With this view as the root, the layout's views are attached as its children and the
        // returned view is this bar itself.
        View mRoot = LayoutInflater.from(context).inflate(R.layout.view_column_action_bar, this);
        // The cast requires a NativeBaseActivity context; any other Context throws
        // ClassCastException here.
        this.context = (NativeBaseActivity) context;
        ButterKnife.bind(this, mRoot);
    }

    public void buildActionBarStyle(ColumnMeta meta) {
        // 放大热点区域
        QDUtil.accretionArea(ivShare);
        QDUtil.accretionArea(mSubscribeView);
        mSubscribeView.setSubscribeInfo(meta, true, false, QDEnum.SubScribeType.SUB_ACTION_BAR.value);
        // For an empty icon the placeholder is set right away, and the image loader below is still
        // called with the same drawable as its fallback.
        if (TextUtils.isEmpty(meta.getIcon())) {
            mColumnActionBarLogo.setImageResource(R.drawable.icon_my_sub_logo);
        }
        ImageManager.displayRoundAsCircleImage(getContext(), meta.getIcon(), mColumnActionBarLogo, R.drawable.icon_my_sub_logo);
        mTvColumnTitle.setText(meta.getName());
        // Without a share block the dialog gets an empty entity, so nothing an earlier call set
        // is kept.
        mShareDialog.setShareDataEntity(new ShareDialog.ShareDataEntity());
        // The empty entity is replaced only when the meta has a share block, with that block's
        // image, text, title and url copied in.
        if (meta.getShare() != null) {
            ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
            shareDataEntity.setImageUrl(meta.getShare().getImage());
            shareDataEntity.setText(meta.getShare().getText());
            shareDataEntity.setTitle(meta.getShare().getTitle());
            shareDataEntity.setUrl(meta.getShare().getUrl());
            mShareDialog.setShareDataEntity(shareDataEntity);
        }
    }


    /**
     * false sets GONE, so the icon takes no space in the layout rather than just being hidden.
     */
    public void isDisplayShareViewEnable(boolean isEnable) {
        if (isEnable) {
            ivShare.setVisibility(VISIBLE);
        } else {
            ivShare.setVisibility(GONE);
        }
    }

    public void isDisplaySubViewEnable(boolean isEnable) {
        mSubscribeView.setVisibility(isEnable ? VISIBLE : GONE);
    }

    @OnClick(R.id.ivColumnActionBarShare)
    public void share() {
        // The event is reported only when a title is shown. The dialog opens either way, even with
        // the empty entity when the meta had no share block.
        if (!TextUtils.isEmpty(mTvColumnTitle.getText())) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Column_Share_Tapped.toString(), "columnTitle", mTvColumnTitle.getText().toString());
        }
        mShareDialog.show();
    }
}
