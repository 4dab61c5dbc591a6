/*
 * Fills one mob card row from a MobItemData: the author avatar and name, an optional slogan image
 * with its mask, the expandable content text, the praise count, the share button and the row's
 * background color. Expansion state lives in the item's isExpland, so a recycled holder restores
 * the same height. The text view's expand listener animates the image taller and writes the new
 * state back. Praise and share taps go to the IMobSubViewListener receiver.
 */
package com.evvitia.ui.lab.mob.recycler;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.lab.mob.views.ExpandableTextView;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.LocalDisplay;

@VHLayout(layoutId = R.layout.view_lab_mob_options)
public class MobCardViewHolder extends Model.BaseViewHolder<MobItemData> {

    @Bind(R.id.sdvLabMobOptionsLogo)
    ImageView mSdvLabMobOptionsLogo;
    @Bind(R.id.tvLabMobOptionsName)
    TextView mTvLabMobOptionsName;
    @Bind(R.id.sdvLabMobOptionsSlogan)
    ImageView mSdvLabMobOptionsSlogan;
    @Bind(R.id.img_slogan_mask)
    View mSloganMaskImg;
    @Bind(R.id.etvLabMobOptions)
    ExpandableTextView mEtvLabMobOptions;
    @Bind(R.id.expandable_text)
    TextView mExpandableText;
    @Bind(R.id.tvLabMobOptionsPraise)
    CommentOrPraiseTextView mTvLabMobOptionsPraise;
    @Bind(R.id.ivLabMobOptionsShare)
    ImageView mIvLabMobOptionsShare;

    public MobCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final MobItemData data) {
        // 不显示发布Item
        if (data.isPublish) return;

        final LabMobOptionsFeed labMobOptionsFeed = data.labMobOptionsFeed;

        // 图片容器的宽高
        if (data.isExpland) {
            if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                mSdvLabMobOptionsSlogan.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(10);
                mSloganMaskImg.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(10);
            }
        } else {
            if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                // 收起时图片容器固定为 75dp
                mSdvLabMobOptionsSlogan.getLayoutParams().height = LocalDisplay.dp2px(75);
                mSloganMaskImg.getLayoutParams().height = LocalDisplay.dp2px(75);
            }
        }

        // With an image, the text is 14sp and collapses to one line. Without one, image and mask
        // leave the layout and the text collapses to three lines.
        if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
            mSdvLabMobOptionsSlogan.setVisibility(View.VISIBLE);
            mSloganMaskImg.setVisibility(View.VISIBLE);
            ImageManager.displayWithTarget(mContext, labMobOptionsFeed.getImage(), mSdvLabMobOptionsSlogan, new DrawableImageViewTarget(mSdvLabMobOptionsSlogan));
            mExpandableText.setTextSize(14f);
            mEtvLabMobOptions.setMaxCollapsedLines(1);
        } else {
            mSdvLabMobOptionsSlogan.setVisibility(View.GONE);
            mSloganMaskImg.setVisibility(View.GONE);
            // Short content gets large text: a 7-character string is shown at 21sp, an 8-character
            // one at 13sp.
            mExpandableText.setTextSize(labMobOptionsFeed.getContent().length() < 8 ? 21f : 13f);
            mEtvLabMobOptions.setMaxCollapsedLines(3);
        }

        mEtvLabMobOptions.setText(labMobOptionsFeed.getContent(), !data.isExpland);
        mEtvLabMobOptions.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // Only expanding a card with an image animates. On collapse the height stays until
                // the next bindData applies 75dp from the stored flag.
                if (isExpanded && !TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                    // Runs from the current height to the expanded height, for example from 75dp
                    // to mob_options_height minus 10dp.
                    ValueAnimator expandAnimator = ValueAnimator.ofInt(mSdvLabMobOptionsSlogan.getLayoutParams().height, (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(10));
                    expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            mSdvLabMobOptionsSlogan.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                            mSloganMaskImg.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                            // Changing layout params alone does not relayout, so each frame
                            // requests layout for both views.
                            mSdvLabMobOptionsSlogan.requestLayout();
                            mSloganMaskImg.requestLayout();
                        }
                    });
                    expandAnimator.setDuration(mContext.getResources().getInteger(R.integer.mob_card_expand_animation_duration_millis));
                    expandAnimator.start();
                }

                // Stored on the item so a rebind after recycling keeps this state.
                data.isExpland = isExpanded;
            }
        });

        ImageManager.displayRoundAsCircleImage(mContext, labMobOptionsFeed.getAuthor().getAvatar(), mSdvLabMobOptionsLogo, R.drawable.icon_default_avator);
        // Falls back to a fixed name when the author name is null or empty.
        mTvLabMobOptionsName.setText(!TextUtils.isEmpty(labMobOptionsFeed.getAuthor().getName()) ? labMobOptionsFeed.getAuthor().getName() : "好奇心");

        itemView.setBackgroundColor(data.color);

        QDUtil.accretionArea(mTvLabMobOptionsPraise);
        QDUtil.accretionArea(mIvLabMobOptionsShare);
        // Selected state comes from the local praise record for this id under the OPTION type,
        // separate from the server count set next.
        boolean isPraise = MManagerCenter.getManager(PraiseDAO.class).isPraise(labMobOptionsFeed.getId(), QDEnum.COPEnum.OPTION.value);
        mTvLabMobOptionsPraise.setSelected(isPraise);
        mTvLabMobOptionsPraise.setMobPraiseNum(labMobOptionsFeed.getPraise_count());
        mTvLabMobOptionsPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the receiver on each tap and passes isMy false, as the share handler
                // below also does.
                getReceiver(IMobSubViewListener.class).onClickPraise(data, false);
            }
        });
        mIvLabMobOptionsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiver(IMobSubViewListener.class).onShareMobCard(data, false);
            }
        });
    }
}
