/*
 * Shows one praise the user received in the message list, and opens the praised post when the row
 * is tapped. buildDatas takes a PraisesOnMyMeta from the flow bean, fills the avatar, name, date
 * line and content, and keeps the meta in a field. The click handler, registered in the
 * constructor, reads that field to build a minimal FeedModel for routing. So buildDatas must run
 * before the row is tapped, and setContext must be called first, because both methods use
 * getContext.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.PraisesOnMyMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.util.QDUtil;

public class QDMyMessagePraiseViewHolder extends QDMyMsgViewHolderBase implements View.OnClickListener {

    @Bind(R.id.sdvMySendCommendtsLikeItemLogo)
    ImageView mSdvMySendCommendtsLikeItemLogo;
    @Bind(R.id.tvMySendCommendtsLikeItemTitle)
    TextView mTvMySendCommendtsLikeItemTitle;
    @Bind(R.id.tvMySendCommendtsLikeItemReplay)
    TextView mTvMySendCommendtsLikeItemReplay;
    @Bind(R.id.tvMySendCommendtsLikeItemDate)
    TextView mTvMySendCommendtsLikeItemDate;
    @Bind(R.id.textViewMyDynaTargetContent)
    TextView mTextViewMyDynaTargetContent;
    @Bind(R.id.dividerMySendCommendtsLikeItem)
    View mDividerMySendCommendtsLikeItem;
    @Bind(R.id.tvMySendCommendtsLikeItemContent)
    TextView mTvMySendCommendtsLikeItemContent;

    /**
     * Last bound item; it is replaced on each buildDatas call, so a click routes to the item bound
     * last.
     */
    private PraisesOnMyMeta mPraisesOnMyMeta;

    public QDMyMessagePraiseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {
        // These two views are hidden on every bind, so recycled rows never show them for praise
        // items.
        mTextViewMyDynaTargetContent.setVisibility(View.GONE);
        mTvMySendCommendtsLikeItemReplay.setVisibility(View.GONE);

        mPraisesOnMyMeta = (PraisesOnMyMeta) myMsgFlowBean.getNormalBean();
        ImageManager.displayAvatorCircleImage(getContext(), mPraisesOnMyMeta.getUserface(), mSdvMySendCommendtsLikeItemLogo);
        mTvMySendCommendtsLikeItemTitle.setText(mPraisesOnMyMeta.getUsername());

        String date = QDUtil.getSocialDateDisplay(mPraisesOnMyMeta.getPublish_time());
        // The formatted social date is inserted into the praise_to_you string resource rather than
        // shown on its own.
        mTvMySendCommendtsLikeItemDate.setText(getContext().getString(R.string.praise_to_you, date));
        mTvMySendCommendtsLikeItemContent.setText(mPraisesOnMyMeta.getTarget_content());
    }

    @Override
    public void onClick(View v) {
        // Only genre and id are filled in, so that is all the detail route receives from this row.
        FeedModel feedModel = new FeedModel();
        FeedMeta feedMeta = new FeedMeta();
        feedMeta.setGenre(mPraisesOnMyMeta.getGenre());
        feedMeta.setId(mPraisesOnMyMeta.getType_id());
        feedModel.setPost(feedMeta);

        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "我的消息-赞");
    }
}
