/*
 * Shows one notice that another user liked something of the current user. bindData keeps the
 * PraisesOnMyMeta from the item and fills the circular avatar, the user name, a date sentence and
 * the liked content. The whole row is the click target: a tap builds a small FeedModel from the
 * kept genre and id and asks ActivityController to open the post detail.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.PraisesOnMyMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.mymessage.MyMessageItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_comments_praise_item)
public class PraiseVH extends Model.BaseViewHolder<MyMessageItemData> implements View.OnClickListener {

    @Bind(R.id.sdvMySendCommendtsLikeItemLogo)
    ImageView mSdvMySendCommendtsLikeItemLogo;

    @Bind(R.id.tvMySendCommendtsLikeItemTitle)
    TextView mTvMySendCommendtsLikeItemTitle;

    @Bind(R.id.tvMySendCommendtsLikeItemDate)
    TextView mTvMySendCommendtsLikeItemDate;

    @Bind(R.id.tvMySendCommendtsLikeItemContent)
    TextView mTvMySendCommendtsLikeItemContent;

    /**
     * Set in bindData and read in onClick, so a tap always uses whichever item was bound last.
     */
    private PraisesOnMyMeta mPraisesOnMyMeta;

    public PraiseVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The holder itself is the row's listener, registered once here rather than on each bind.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(MyMessageItemData data) {
        mPraisesOnMyMeta = data.getPraiseFeed();
        ImageManager.displayAvatorCircleImage(mContext, mPraisesOnMyMeta.getUserface(), mSdvMySendCommendtsLikeItemLogo);
        mTvMySendCommendtsLikeItemTitle.setText(mPraisesOnMyMeta.getUsername());
        String date = QDUtil.getSocialDateDisplay(mPraisesOnMyMeta.getPublish_time());
        // The social-style date text is passed as a format argument to praise_to_you, so that
        // resource needs a placeholder for it.
        mTvMySendCommendtsLikeItemDate.setText(mContext.getString(R.string.praise_to_you, date));
        mTvMySendCommendtsLikeItemContent.setText(mPraisesOnMyMeta.getTarget_content());
    }

    @Override
    public void onClick(View v) {
        // Only the genre and id are copied into the FeedMeta, which is what routeDetail receives
        // along with a fixed source label.
        FeedModel tempModel = new FeedModel();
        FeedMeta tempMeta = new FeedMeta();
        tempMeta.setGenre(mPraisesOnMyMeta.getGenre());
        tempMeta.setId(mPraisesOnMyMeta.getType_id());
        tempModel.setPost(tempMeta);
        MManagerCenter.getManager(ActivityController.class).routeDetail(mContext, tempModel, "我的消息-赞");
    }
}
