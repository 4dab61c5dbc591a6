/*
 * Fills a weekly pick card in one of two styles, chosen by the weekly info type. One style shows a
 * title, description, round image and circled icon; the other shows a tip, title, date-and-count
 * line and round image. bindData first sizes the card frame for the hosting screen, then reads the
 * model and shows exactly one style container for either known type.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.RoundImageView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.LocalDisplay;

@VHLayout(layoutId = R.layout.view_feed_style_weekly)
public class WeeklyPickVH extends FeedBaseViewHolder<FeedItemData> {
    private FeedModel feedModel;

    @Bind(R.id.weekly_date_and_count)
    TextView mDateAndCount;

    @Bind(R.id.weekly_des)
    TextView mDescription;

    @Bind(R.id.weekly_icon)
    ImageView mWeekIcon;

    @Bind(R.id.weekly_title)
    TextView mTitle1;

    @Bind(R.id.weekly_title2)
    TextView mTitle2;

    @Bind(R.id.weekly_style1)
    FrameLayout mStyle1;

    @Bind(R.id.weekly_style2)
    FrameLayout mStyle2;

    @Bind(R.id.fr_weekly)
    FrameLayout mFrWeekly;

    @Bind(R.id.iv_style1)
    RoundImageView mIv1;

    @Bind(R.id.iv_style2)
    RoundImageView mIv2;

    @Bind(R.id.weekly_tips)
    TextView mWeeklyTips;

    public WeeklyPickVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(FeedItemData data) {

        // The frame is 150 dp tall on both column screens. The column list adds 5 dp side margins
        // and the column center none; any other context keeps the layout's own params.
        if (getContext() instanceof ColumnCenterActivity) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(150));
            layoutParams.setMargins(0, 0, 0, 0);
            mFrWeekly.setLayoutParams(layoutParams);
        } else if (getContext() instanceof ColumnListActivity) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(150));
            layoutParams.setMargins(LocalDisplay.dp2px(5), 0, LocalDisplay.dp2px(5), 0);
            mFrWeekly.setLayoutParams(layoutParams);
        }
        // The frame sizing above is applied even when the model or its weekly info is missing and
        // the method returns early.
        feedModel = data.getNormalBean();
        if (feedModel == null || feedModel.getWeeklyInfo() == null)
            return;

        // Only the HAS_ICON and NO_ICON values change the views; any other type value leaves both
        // containers and their contents as the previous bind left them.
        if (feedModel.getWeeklyInfo().getType() == QDEnum.WeeklyPickType.HAS_ICON.value) {
            mStyle1.setVisibility(View.VISIBLE);
            mStyle2.setVisibility(View.GONE);
            mTitle1.setText(feedModel.getPost().getTitle());
            mDescription.setText(feedModel.getWeeklyInfo().getDescription());
            ImageManager.loadRoundImage(getContext(), feedModel.getImage(), mIv1);
            ImageManager.displayCircleImageWithBorder(getContext(), feedModel.getWeeklyInfo().getIcon(), mWeekIcon, R.drawable.icon_weekly_default);
        } else if (feedModel.getWeeklyInfo().getType() == QDEnum.WeeklyPickType.NO_ICON.value) {
            mStyle1.setVisibility(View.GONE);
            mStyle2.setVisibility(View.VISIBLE);
            mWeeklyTips.setText(feedModel.getWeeklyInfo().getTopTip());
            mTitle2.setText(feedModel.getPost().getTitle());
            // In this style the weekly description goes into the date-and-count view, and the top
            // tip fills the tips view.
            mDateAndCount.setText(feedModel.getWeeklyInfo().getDescription());
            ImageManager.loadRoundImage(getContext(), feedModel.getImage(), mIv2);
        }


    }

}
