/*
 * Shows one lab post in a home feed list. buildDatas copies the post's image, category icon,
 * title, description and participant count into the views bound in the constructor, and change
 * later restyles only the title and description for read state. Read state is looked up by post ID
 * under a detail type picked from the post genre. The last result is kept in isRead, which both
 * methods share. The constructor decides once whether the column action bar is shown, and
 * buildDatas must run before change because change reads the stored feedModel.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.ui.views.QDColumnActionBar;
import com.evvitia.util.QDUtil;

public class QDViewHolderLab extends QDViewHolderFeedBase implements View.OnClickListener {
    @Bind(R.id.tvViewHolderLabTitle)
    TextView mTvViewHolderLabTitle;
    @Bind(R.id.tvFeedsStyleLabContent)
    TextView mTvFeedsStyleLabContent;
    @Bind(R.id.sdvFeedsViewHolderLabLogo)
    ImageView mSdvFeedsViewHolderLabLogo;
    @Bind(R.id.tvHowManyAttendedNumber)
    HowManyAttendenTextView mTvHowManyAttendedNumber;
    @Bind(R.id.ivHowManyAttendedNew)
    ImageView mIvHowManyAttendedNew;
    @Bind(R.id.sdvFeedsViewHolderLabCategory)
    ImageView mSdvFeedsViewHolderLabCategory;
    @Bind(R.id.rlLab)
    RelativeLayout mrlLab;

    @Bind(R.id.qdActionBar)
    QDColumnActionBar mQDColumnActionbar;

    private FeedModel feedModel;
    private boolean mIsChangeViewStyle = false;
    private boolean isRead = false;

    public QDViewHolderLab(final View itemView, boolean isChangeViewStyle) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mrlLab.setOnClickListener(this);
        // Kept for buildDatas. When this is true, the action bar gets no visibility change and no
        // click listener here, so it stays as the layout defines it.
        this.mIsChangeViewStyle = isChangeViewStyle;
        if (!isChangeViewStyle) {
            mQDColumnActionbar.setVisibility(View.VISIBLE);
            mQDColumnActionbar.setOnClickListener(this);
            mQDColumnActionbar.isDisplaySubViewEnable(false);
        }
    }

    @Override
    public void buildDatas(FeedsFlowBean itemBean) {
        feedModel = itemBean.getNormalBean();

        // Genre 1000 reads status under LAB_VOTE and genre 1001 under LAB_MOB. Any other genre
        // skips the lookup, so isRead keeps the value from this holder's previous bind, or false
        // on the first bind.
        if (feedModel.getPost().getGenre() == 1000) {
            isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.LAB_VOTE.value);
        } else if (feedModel.getPost().getGenre() == 1001) {
            isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.LAB_MOB.value);
        }

        readStatusChange(mTvViewHolderLabTitle, mTvFeedsStyleLabContent, isRead);
        ColumnMeta mInformationFlowMetac = feedModel.getPost().getColumn();

        mQDColumnActionbar.buildActionBarStyle(mInformationFlowMetac);
        if (!mIsChangeViewStyle) {
            mQDColumnActionbar.buildActionBarStyle(mInformationFlowMetac);
        }

        ImageManager.displayImage(getContext(), feedModel.getPost().getImage(), mSdvFeedsViewHolderLabLogo);
        ImageManager.displayRoundAsCircleImage(getContext(), feedModel.getPost().getCategory().getImage_lab(), mSdvFeedsViewHolderLabCategory);
        mTvViewHolderLabTitle.setText(feedModel.getPost().getTitle());
        mTvFeedsStyleLabContent.setText(feedModel.getPost().getDescription());
        // A post published today shows the new badge in place of the count. For example, a post
        // from yesterday with record_count 42 hides the badge and shows "42".
        if (QDUtil.isToday(feedModel.getPost().getPublish_time())) {
            mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            mIvHowManyAttendedNew.setVisibility(View.GONE);
            mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
        }
        // The count text is written even when the view is hidden, so it never shows a stale number
        // from an earlier post bound to this recycled holder.
        mTvHowManyAttendedNumber.setText(feedModel.getPost().getRecord_count() + "");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void change() {
        if (feedModel.getPost().getGenre() == 1000) {
            isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.LAB_VOTE.value);
        } else if (feedModel.getPost().getGenre() == 1001) {
            isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.LAB_MOB.value);
        }

        readStatusChange(mTvViewHolderLabTitle, mTvFeedsStyleLabContent, isRead);
    }
}
