/*
 * Renders a system message row: title, date, content text, a banner image and an optional
 * description line. Tapping the content or the banner opens the message's url. buildDatas casts
 * the flow bean's item to SendOrReceiveCommentFeed, then either clears the row or fills it,
 * depending on the genre. The click listeners are replaced on each bind and capture that bind's
 * url, so a recycled row does not open an earlier item's link.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.util.QDUtil;

public class QDMyMessageSystemMessageHolder extends QDMyMsgViewHolderBase {

    @Bind(R.id.tvMyMessageCuriosityTitle)
    TextView mTvMyMessageCuriosityTitle;

    @Bind(R.id.tvMyMessageCuriosityDescription)
    TextView mTvMyMessageCuriosityDescription;

    @Bind(R.id.sdvMyMessageCuriositySologan)
    ImageView mSdvMyMessageCuriositySologan;

    @Bind(R.id.tvMyMessageCuriosityContent)
    TextView mTvMyMessageCuriosityContent;

    @Bind(R.id.tvMyMessageCuriosityDiscountCode)
    TextView mTvMyMessageCuriosityDiscountCode;

    /**
     * Unlike the praise holder, no listener is set on the whole row; only the content text and the
     * banner react to taps, and only after a genre 0 bind.
     */
    public QDMyMessageSystemMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {
        final SendOrReceiveCommentFeed sendOrReceiveCommentFeed = (SendOrReceiveCommentFeed) myMsgFlowBean.getNormalBean();

        // Only genre 0 is rendered. For any other genre, the views are cleared so nothing from
        // whichever item this holder showed before remains.
        if(sendOrReceiveCommentFeed.getGenre() != 0) {
            mTvMyMessageCuriosityTitle.setText(null);
            mTvMyMessageCuriosityDescription.setText(null);
            mTvMyMessageCuriosityContent.setText(null);
            mSdvMyMessageCuriositySologan.setImageDrawable(null);
            mTvMyMessageCuriosityDiscountCode.setVisibility(View.GONE);
            mTvMyMessageCuriosityContent.setOnClickListener(null);
            mSdvMyMessageCuriositySologan.setOnClickListener(null);
            return;
        }

        mTvMyMessageCuriosityTitle.setText(sendOrReceiveCommentFeed.getTitle());

        // The publish time goes through the shared social-date formatter and fills the description
        // view. The item's actual description goes to the discount code view below.
        String date = QDUtil.getSocialDateDisplay(sendOrReceiveCommentFeed.getPublish_time());
        mTvMyMessageCuriosityDescription.setText(date);
        mTvMyMessageCuriosityContent.setText(sendOrReceiveCommentFeed.getContent());
        ImageManager.displayImage(getContext(), sendOrReceiveCommentFeed.getBanner(), mSdvMyMessageCuriositySologan);

        // An empty or null description hides the discount code view. Otherwise the view is filled
        // and made visible again, which undoes a GONE left by an earlier item.
        if (TextUtils.isEmpty(sendOrReceiveCommentFeed.getDescription())) {
            mTvMyMessageCuriosityDiscountCode.setVisibility(View.GONE);
        }else{
            mTvMyMessageCuriosityDiscountCode.setText(sendOrReceiveCommentFeed.getDescription());
            mTvMyMessageCuriosityDiscountCode.setVisibility(View.VISIBLE);
        }

        // Read once into a final local, so both anonymous listeners capture this item's url.
        final String url = sendOrReceiveCommentFeed.getUrl();

        mTvMyMessageCuriosityContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), url);
            }
        });

        mSdvMyMessageCuriositySologan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), url);
            }
        });
    }
}
