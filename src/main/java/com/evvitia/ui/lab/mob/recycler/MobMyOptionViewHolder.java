/*
 * Renders one option card in a recycler list from a MobItemData. It draws stacked depth layers for
 * the option count, an optional slogan image whose height follows the expanded state, expandable
 * text, the author's avatar and name, and the praise state read from PraiseDAO. Clicks on praise,
 * share and the expand button go to the IMobSubViewListener receiver. bindData also changes the
 * data item: the expand listener writes back isExpland, and a pending changeColor is animated and
 * then made the current color.
 */
package com.evvitia.ui.lab.mob.recycler;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

/**
 * 我的选项卡
 */

@VHLayout(layoutId = R.layout.view_mob_my_option_layout)
public class MobMyOptionViewHolder extends Model.BaseViewHolder<MobItemData> {
    /**
     * ObjectAnimator resolves this property name to the view's setBackgroundColor(int) setter.
     */
    private static final String ANIMATOR_NAME = "backgroundColor";
    /**
     * Length in milliseconds of each background color transition.
     */
    private static final long ANIMATOR_DURATION = 1000L;

    @Bind(R.id.sdvLabMobOptionsLogo)
    ImageView mSdvLabMobOptionsLogo;

    @Bind(R.id.tvLabMobOptionsName)
    TextView mTvLabMobOptionsName;

    @Bind(R.id.sdvLabMobOptionsSlogan)
    ImageView mSdvLabMobOptionsSlogan;

    /**
     * Overlay kept at the same height and visibility as the slogan image.
     */
    @Bind(R.id.img_slogan_mask)
    View mSloganMaskImg;

    @Bind(R.id.etvLabMobOptions)
    ExpandableTextView mEtvLabMobOptions;

    /**
     * Text view inside the expandable view; its font size is set directly in bindData.
     */
    @Bind(R.id.expandable_text)
    TextView mExpandableText;

    @Bind(R.id.tvLabMobOptionsPraise)
    CommentOrPraiseTextView mTvLabMobOptionsPraise;

    @Bind(R.id.ivLabMobOptionsShare)
    ImageView mIvLabMobOptionsShare;

    /**
     * 改变mRllLabMobOptions的背景色
     */
    @Bind(R.id.rllLabMobOptions)
    View mRllLabMobOptions;


    /**
     * 改变background
     */
    @Bind(R.id.view_mob_deep_one)
    View mDeepOne;
    /**
     * Second depth layer, shown only when myMobCount is 3 or more, at alpha 0.3.
     */
    @Bind(R.id.view_mob_deep_two)
    View mDeepTwo;

    @Bind(R.id.img_card_expand)
    ImageView mCardExpandImg;

    /**
     * Binds the annotated fields before any bindData call uses them.
     */
    public MobMyOptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final MobItemData data) {
        // Depth thresholds, traced through the checks below: a count of 1 hides both layers, a
        // count of 2 shows only the first layer (alpha 0.6), and a count of 5 shows both layers.
        int deep_two = 3;
        int deep_one = 2;

        // A null item or a publish item returns early. A recycled holder then keeps whatever its
        // previous binding left on screen.
        if (data == null || data.isPublish) {
            return;
        }

        if (data.myMobCount < deep_one) {
            mDeepOne.setVisibility(View.GONE);
            mDeepTwo.setVisibility(View.GONE);
        }

        if (data.myMobCount >= deep_one) {
            mDeepOne.setVisibility(View.VISIBLE);
            mDeepOne.setBackgroundColor(data.color);
            mDeepOne.setAlpha(0.6f);
        }
        if (data.myMobCount >= deep_two) {
            mDeepTwo.setVisibility(View.VISIBLE);
            mDeepTwo.setBackgroundColor(data.color);
            mDeepTwo.setAlpha(0.3f);
        } else {
            mDeepTwo.setVisibility(View.GONE);
        }

        // The feed is not null-checked; its image, content and author are all read below.
        final LabMobOptionsFeed labMobOptionsFeed = data.myMobFeed;

        // When expanded, the image height is the mob_options_height dimension minus 10dp; when
        // collapsed it is a fixed 75dp. Heights change only when the feed has an image.
        if (data.isExpland) {
            if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                mSdvLabMobOptionsSlogan.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(10);
                mSloganMaskImg.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(10);
            }
        } else {
            if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                mSdvLabMobOptionsSlogan.getLayoutParams().height = LocalDisplay.dp2px(75);
                mSloganMaskImg.getLayoutParams().height = LocalDisplay.dp2px(75);
            }
        }

        // With an image, the text uses size 14 and collapses to 1 line. Without one, content
        // shorter than 8 characters gets size 21 and longer content gets size 13, both collapsing
        // to 3 lines; for example, content of length 2 gets 21.
        if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
            mSdvLabMobOptionsSlogan.setVisibility(View.VISIBLE);
            mSloganMaskImg.setVisibility(View.VISIBLE);
            ImageManager.displayWithTarget(mContext, labMobOptionsFeed.getImage(), mSdvLabMobOptionsSlogan, new DrawableImageViewTarget(mSdvLabMobOptionsSlogan));
            mExpandableText.setTextSize(14);
            mEtvLabMobOptions.setMaxCollapsedLines(1);
        } else {
            mSdvLabMobOptionsSlogan.setVisibility(View.GONE);
            mSloganMaskImg.setVisibility(View.GONE);
            mExpandableText.setTextSize(labMobOptionsFeed.getContent().length() < 8 ? 21 : 13);
            mEtvLabMobOptions.setMaxCollapsedLines(3);
        }

        mEtvLabMobOptions.setText(labMobOptionsFeed.getContent(), !data.isExpland);
        // Replaces any listener from an earlier binding, and captures this binding's data and
        // feed.
        mEtvLabMobOptions.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // Only expansion animates the image larger. Collapsing leaves the height unchanged
                // until the next bindData, which applies 75dp because isExpland is then false.
                if (isExpanded && !TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                    ValueAnimator mValueAnimator = ValueAnimator.ofInt(mSdvLabMobOptionsSlogan.getLayoutParams().height,
                            (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(10));
                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Both views take the same animated height, and each calls
                            // requestLayout because changing LayoutParams alone does not trigger a
                            // new layout pass.
                            mSdvLabMobOptionsSlogan.getLayoutParams().height = ((Integer) animation.getAnimatedValue()).intValue();
                            mSloganMaskImg.getLayoutParams().height = ((Integer) animation.getAnimatedValue()).intValue();
                            mSdvLabMobOptionsSlogan.requestLayout();
                            mSloganMaskImg.requestLayout();
                        }
                    });
                    mValueAnimator.setDuration(mContext.getResources().getInteger(R.integer.mob_card_expand_animation_duration_millis));
                    mValueAnimator.start();
                }
                // Storing the state on the item lets a later rebind restore the same height and
                // text mode.
                data.isExpland = isExpanded;
            }
        });

        ImageManager.displayRoundAsCircleImage(mContext, labMobOptionsFeed.getAuthor().getAvatar(), mSdvLabMobOptionsLogo, R.drawable.icon_default_avator);
        // Falls back to a fixed label when the author name is empty.
        mTvLabMobOptionsName.setText(TextUtils.isEmpty(labMobOptionsFeed.getAuthor().getName()) ? "好奇心" : labMobOptionsFeed.getAuthor().getName());
        mRllLabMobOptions.setBackgroundColor(data.color);
        QDUtil.accretionArea(mTvLabMobOptionsPraise);
        QDUtil.accretionArea(mIvLabMobOptionsShare);

        // The praise button's selected state comes from a PraiseDAO lookup keyed by the feed id
        // and the OPTION type.
        boolean isPraise = MManagerCenter.getManager(PraiseDAO.class).isPraise(labMobOptionsFeed.getId(), QDEnum.COPEnum.OPTION.value);
        mTvLabMobOptionsPraise.setSelected(isPraise);
        mTvLabMobOptionsPraise.setMobPraiseNum(labMobOptionsFeed.getPraise_count());

        // Each click passes this binding's data to the listener that getReceiver returns.
        mTvLabMobOptionsPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiver(IMobSubViewListener.class).onClickPraise(data, true);
            }
        });

        mIvLabMobOptionsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiver(IMobSubViewListener.class).onShareMobCard(data, true);
            }
        });

        mCardExpandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiver(IMobSubViewListener.class).onMyOptionExpend();
            }
        });
        // A changeColor of 0 means no pending change. Otherwise, the card and both depth layers
        // fade from the color set above to the new one. The new color then becomes data.color and
        // the pending value is cleared, so a later rebind does not replay the fade.
        if (data.changeColor != 0) {
            ObjectAnimator animator = initChangeColorAnimator(mRllLabMobOptions, data.color, data.changeColor);
            ObjectAnimator animatorDOne = initChangeColorAnimator(mDeepOne, data.color, data.changeColor);
            ObjectAnimator animatorDTwo = initChangeColorAnimator(mDeepTwo, data.color, data.changeColor);
            animator.start();
            animatorDOne.start();
            animatorDTwo.start();
            data.color = data.changeColor;
            data.changeColor = 0;

        }

        // Restarts the pulsing animation of the expand button on every bind.
        initBtnScaleAnimation(mCardExpandImg);
    }

    /**
     * 创建背景颜色渐变的动画
     *
     * @param color    原颜色
     * @param endColor 要显示的颜色
     * @return 返回ObjectAnimator
     */
    private ObjectAnimator initChangeColorAnimator(View view, int color, int endColor) {
        // ArgbEvaluator blends each color channel separately. Plain integer interpolation of
        // packed ARGB values would pass through unrelated colors along the way.
        ObjectAnimator mColorAnimator = ObjectAnimator.ofInt(view, ANIMATOR_NAME, new int[]{color, endColor});
        mColorAnimator.setDuration(ANIMATOR_DURATION);
        mColorAnimator.setEvaluator(new ArgbEvaluator());
        return mColorAnimator;
    }

    /**
     * 下拉按钮的缩放动画
     */
    private void initBtnScaleAnimation(View view) {

        Animation scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_mob_my_option_btn);

        // Infinite repeats in reverse mode make the button grow and shrink back and forth for as
        // long as the animation stays attached.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(scaleAnimation);

        scaleAnimation.start();
    }
}
