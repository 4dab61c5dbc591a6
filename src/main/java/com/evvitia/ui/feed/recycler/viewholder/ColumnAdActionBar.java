/*
 * A header bar for column ad rows that shows a logo, a name and a share button opening a
 * ShareDialog. One of two buildActionBarStyle overloads fills it on each bind. Column metadata
 * supplies the icon, name and share data, while a feed item hides sharing and shows a fixed label
 * with the post category icon. share reads whatever name text either overload set.
 */
package com.evvitia.ui.feed.recycler.viewholder;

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
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.ShareDialog;

public class ColumnAdActionBar extends FrameLayout {
    @Bind(R.id.img_action_bar_share)
    ImageView mShareImg;
    @Bind(R.id.img_action_bar_logo)
    ImageView mLogoImg;
    @Bind(R.id.txt_action_bar_name)
    TextView mNameTxt;
    @Bind(R.id.layout_topic_action_bar)
    RelativeLayout mLlColumnActionBar;
    private ShareDialog mShareDialog;


    public ColumnAdActionBar(Context context) {
        this(context, null);
    }

    public ColumnAdActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this bar as the root attaches the layout to it, so bind finds the views
     * inside. One dialog is created per bar and reused on every bind.
     */
    public ColumnAdActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View actionBarView = LayoutInflater.from(context).inflate(R.layout.view_column_ad_action_bar, this);
        ButterKnife.bind(this, actionBarView);
        mShareDialog = new ShareDialog(context);
    }

    public void buildActionBarStyle(ColumnAdMeta columnBean) {
        // A null meta leaves the bar's current contents unchanged.
        if(columnBean==null)return;
        QDUtil.accretionArea(mShareImg);



        // A null or empty icon URL falls back to a bundled logo; otherwise the image is loaded
        // cropped to a circle.
        if (TextUtils.isEmpty(columnBean.getIcon())) {
            mLogoImg.setImageResource(R.drawable.icon_my_sub_logo);
        } else {
            ImageManager.displayRoundAsCircleImage(getContext(), columnBean.getIcon(), mLogoImg);
        }
        mNameTxt.setText(columnBean.getName());
        // Without share data, the dialog gets an empty entity; tapping share still opens it.
        mShareDialog.setShareDataEntity(new ShareDialog.ShareDataEntity());
        if (columnBean.getShare()!=null){
            ShareDialog.ShareDataEntity shareDataEntity=new ShareDialog.ShareDataEntity();
            shareDataEntity.setImageUrl(columnBean.getShare().getImage());
            shareDataEntity.setText(columnBean.getShare().getText());
            shareDataEntity.setTitle(columnBean.getShare().getTitle());
            shareDataEntity.setUrl(columnBean.getShare().getUrl());
            mShareDialog.setShareDataEntity(shareDataEntity);
        }
    }

    /**
     * Hides sharing and sets a fixed label; the logo comes from the post category's normal icon
     * URL.
     */
    public void buildActionBarStyle(FeedModel homeFeedBean) {
        if (homeFeedBean == null) return;

        mShareImg.setVisibility(GONE);
        mNameTxt.setText("广告");
        ImageManager.displayRoundAsCircleImage(getContext(), homeFeedBean.getPost().getCategory().getNormal(), mLogoImg);
    }

    /**
     * The analytics report is sent only when the name text is non-empty, using that text as the
     * column title; the dialog opens either way.
     */
    @OnClick(R.id.img_action_bar_share)
    public void share() {
        if (!TextUtils.isEmpty(mNameTxt.getText())) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(
                    AnalyticsHelper.EventKey.QD_Home_Column_Share_Tapped.toString(),
                    "columnTitle",
                    mNameTxt.getText().toString());
        }
        mShareDialog.show();
    }
}
