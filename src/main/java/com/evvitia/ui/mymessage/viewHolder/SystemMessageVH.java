/*
 * Fills one row of the message list from a MyMessageItemData, whose comment feed supplies the
 * avatar, title, relative time, HTML body and an optional jump link. The constructor binds the
 * views once, and bindData then runs for each item the row shows. Because of that, each text view
 * is set on every call, with an explicit empty or hidden state in the else branches, so values
 * from a previously shown item do not stay in the row.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.accountsetting.AccountSettingActivity;
import com.evvitia.ui.mymessage.MyMessageItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.AnalysisHtmlTextView;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_my_message_curiosity)
public class SystemMessageVH extends Model.BaseViewHolder<MyMessageItemData> {

    @Bind(R.id.img_logo)
    ImageView mLogoImg;
    @Bind(R.id.txt_title)
    TextView mTitleTxt;
    @Bind(R.id.txt_publish_time)
    TextView mTimeTxt;
    @Bind(R.id.txt_jump)
    TextView mJumpTxt;
    @Bind(R.id.txt_content)
    AnalysisHtmlTextView mContentTxt;

    /**
     * A jump url equal to this value opens the account settings screen instead of being routed by
     * url.
     */
    private static final String ACCOUNT_SETTING = "evvitia:accountSetting";

    public SystemMessageVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(MyMessageItemData dataModel) {
        final SendOrReceiveCommentFeed sendOrReceiveCommentFeed = dataModel.getCommentFeed();
        // With no feed the method returns before touching any view, so the row keeps whatever it
        // showed before.
        if (sendOrReceiveCommentFeed == null)
            return;

        ImageManager.displayRoundAsCircleImage(mContext, sendOrReceiveCommentFeed.getUserface(), mLogoImg);
        if(!TextUtils.isEmpty(sendOrReceiveCommentFeed.getTitle())){
            mTitleTxt.setText(sendOrReceiveCommentFeed.getTitle());
        } else {
            mTitleTxt.setText("");
        }
        mTimeTxt.setText(QDUtil.getSocialDateDisplay(sendOrReceiveCommentFeed.getPublish_time()));
        if(!TextUtils.isEmpty(sendOrReceiveCommentFeed.getContent())){
            // The body is parsed as HTML into styled text and passed to the custom text view's
            // setContent rather than to plain setText.
            Spanned spanned = Html.fromHtml(sendOrReceiveCommentFeed.getContent());
            mContentTxt.setContent(spanned);
        } else {
            mContentTxt.setText("");
        }
        if(!TextUtils.isEmpty(sendOrReceiveCommentFeed.getDescription())){
            mJumpTxt.setVisibility(View.VISIBLE);
            mJumpTxt.setText(sendOrReceiveCommentFeed.getDescription());
        }
        else
        {
            mJumpTxt.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(sendOrReceiveCommentFeed.getUrl())){
            // Clearing the listener when there is no url stops a reused row from following the
            // previous item's link.
            mJumpTxt.setOnClickListener(null);
        }
        else
        {
            mJumpTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is read from the captured feed at click time; any value other than
                    // the account-settings marker goes to displayDetailFromUrl.
                    if(sendOrReceiveCommentFeed.getUrl().equals(ACCOUNT_SETTING)){
                        Intent intent = new Intent(mContext,AccountSettingActivity.class);
                        mContext.startActivity(intent);
                    }
                    else {
                        MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(mContext,sendOrReceiveCommentFeed.getUrl());
                    }

                }
            });
        }

    }
}
