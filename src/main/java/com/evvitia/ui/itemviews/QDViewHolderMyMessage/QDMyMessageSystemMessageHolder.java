/*
 * Fills a recycled message-list row for a system message, using the feed object carried by a
 * MyMsgFlowBean. The base constructor binds the annotated view fields. buildDatas then either
 * writes the title, date, content, banner and optional description into those views, or clears
 * them for any other genre. Tapping the content or the banner opens the item's URL through the
 * ActivityController obtained from MManagerCenter, using the activity stored on the base class.
 */
package com.evvitia.ui.ItemViews.QDViewHolderMyMessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evvitia.controller.ActivityController;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.ItemViews.FlowBeans.MyMsgFlowBean;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;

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

    public QDMyMessageSystemMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {
        // The cast assumes the normal bean is a SendOrReceiveCommentFeed; any other type throws
        // ClassCastException here. A null bean fails at getGenre just below.
        final SendOrReceiveCommentFeed sendOrReceiveCommentFeed = (SendOrReceiveCommentFeed) myMsgFlowBean.getNormalBean();
        // Only genre 0 is rendered. For any other genre, the views are cleared so nothing from
        // whichever item this holder showed before remains.
        if (sendOrReceiveCommentFeed.getGenre() == 0) {
            mTvMyMessageCuriosityTitle.setText(sendOrReceiveCommentFeed.getTitle());
            // The raw publish time is turned into display text by QDUtil.getSocialDateDisplay
            // rather than shown directly.
            mTvMyMessageCuriosityDescription.setText(QDUtil.getSocialDateDisplay(sendOrReceiveCommentFeed.getPublish_time()));
            mTvMyMessageCuriosityContent.setText(sendOrReceiveCommentFeed.getContent());
            ImageManager.displayImage(getContext(), sendOrReceiveCommentFeed.getBanner(), mSdvMyMessageCuriositySologan);
            // TextUtils.isEmpty treats null and "" alike, so both hide the line. The else branch
            // sets VISIBLE again because a recycled holder may still be GONE from an earlier item.
            if (TextUtils.isEmpty(sendOrReceiveCommentFeed.getDescription())) {
                mTvMyMessageCuriosityDiscountCode.setVisibility(View.GONE);
            } else {
                mTvMyMessageCuriosityDiscountCode.setText(sendOrReceiveCommentFeed.getDescription());
                mTvMyMessageCuriosityDiscountCode.setVisibility(View.VISIBLE);
            }
            // The URL is copied into a final local so each listener opens the URL of the item
            // bound at that moment. Every bind replaces the listeners set by the one before.
            final String url = sendOrReceiveCommentFeed.getUrl();
            mTvMyMessageCuriosityContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext is read when the tap happens, so it uses whatever activity
                    // setContext stored last.
                    MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), url);
                }
            });
            mSdvMyMessageCuriositySologan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), url);
                }
            });
        } else {
            mTvMyMessageCuriosityTitle.setText(null);
            mTvMyMessageCuriosityDescription.setText(null);
            mTvMyMessageCuriosityContent.setText(null);
            mSdvMyMessageCuriositySologan.setImageDrawable(null);
            mTvMyMessageCuriosityDiscountCode.setVisibility(View.GONE);
            // Removing the listeners stops a cleared row from opening the previous item's URL.
            mTvMyMessageCuriosityContent.setOnClickListener(null);
            mSdvMyMessageCuriositySologan.setOnClickListener(null);
        }
    }
}
