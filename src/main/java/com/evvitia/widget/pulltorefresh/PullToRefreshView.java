/*
 * Extends the pull-to-refresh frame with an inner header that is both its header view and a
 * registered UI handler, so the frame's callbacks drive the header's texts, spinner and ad row.
 * During a touch pull in prepare state, the header sets mIsAdReady once an ad is enabled and the
 * pull reaches AD_JUMP_RATIO. onRelease reads that flag and, unless a refresh is running, scrolls
 * back and calls the jump listener instead of the normal release. The ad setters only store
 * values, which show the next time the pull enters the ad zone.
 */
package com.evvitia.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvitia.widget.ptf.PtrFrameLayout;
import com.evvitia.widget.ptf.PtrUIHandler;
import com.ixdaro.util.LocalDisplay;

/**
 * Pull-to-refresh frame with a text header and an optional pull-down ad. With an ad set, a pull
 * that goes on well past the refresh offset shows the ad logo and texts, and releasing there
 * calls OnJumpAdListener instead of refreshing.
 */
public class PullToRefreshView extends PtrFrameLayout {

    /**
     * Pull distance, in header heights, past which a release opens the ad.
     */
    private static final float AD_JUMP_RATIO = 3f;

    /**
     * Registered both as the header view and as a UI handler, so it is drawn in the header slot
     * and gets every state and position callback.
     */
    private final HeaderView mHeaderView;

    private boolean mHasAd = false;
    private String mAdFirstTxt;
    private String mAdSecondTxt;
    private Drawable mAdLogo;

    /**
     * Set while the pull is past the ad offset, so a release now opens the ad.
     */
    private boolean mIsAdReady = false;

    private OnJumpAdListener mOnJumpAdListener;
    private OnStartPullDownListener mOnStartPullDownListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mHeaderView = new HeaderView(context);
        setHeaderView(mHeaderView);
        addPtrUIHandler(mHeaderView);
        // With ratio 1 the header switches to the release text at percent 1 and enters the ad zone
        // at percent 3.
        setRatioOfHeaderHeightToRefresh(1.0f);
        setLoadingMinTime(500);
        disableWhenHorizontalMove(true);
    }

    public void setPullDownRefreshEnable() {
        setEnabled(true);
    }

    public void setPullDownRefreshDisabled() {
        setEnabled(false);
    }

    public void setHasAd(boolean hasAd) {
        // Only stored. A change shows on the next position update under touch, where the ad state
        // is recomputed.
        mHasAd = hasAd;
    }

    public void setAdFirstTxt(String adFirstTxt) {
        mAdFirstTxt = adFirstTxt;
    }

    public void setAdSecondTxt(String adSecondTxt) {
        mAdSecondTxt = adSecondTxt;
    }

    public void setAdLogo(Drawable adLogo) {
        mAdLogo = adLogo;
    }

    public void setOnJumpAdListener(OnJumpAdListener listener) {
        mOnJumpAdListener = listener;
    }

    public void setOnStartPullDownListener(OnStartPullDownListener listener) {
        mOnStartPullDownListener = listener;
    }

    @Override
    protected void onRelease() {
        // A release in the ad zone skips super.onRelease, so no refresh starts even though the
        // pull is past the refresh offset. If a refresh is already running, the release takes the
        // normal path.
        if (mIsAdReady && !isRefreshing()) {
            // Cleared before scrolling back, so a later release falls through to normal handling
            // unless the pull re-enters the ad zone.
            mIsAdReady = false;
            tryScrollBackToTop();
            if (mOnJumpAdListener != null) {
                mOnJumpAdListener.onJumpAd();
            }
            return;
        }
        super.onRelease();
    }

    public interface OnJumpAdListener {
        /**
         * The user released the pull past the ad offset.
         */
        void onJumpAd();
    }

    public interface OnStartPullDownListener {
        /**
         * A pull down from the top has started.
         */
        void onStartPullDown();
    }

    /**
     * Header row: a spinner while refreshing, the ad logo in the ad zone, a status or ad title
     * line and the ad's second line.
     */
    private class HeaderView extends LinearLayout implements PtrUIHandler {
        private final ProgressBar mProgressBar;
        private final ImageView mLogoView;
        private final TextView mTitleView;
        private final TextView mSubTitleView;

        /**
         * Lays out a centred row: spinner, logo and a text column. The spinner and logo share the
         * 28dp icon size and both start hidden.
         */
        HeaderView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = LocalDisplay.dp2px(15);
            setPadding(0, padding, 0, padding);

            int iconSize = LocalDisplay.dp2px(28);
            mProgressBar = new ProgressBar(context);
            mProgressBar.setIndeterminate(true);
            mProgressBar.setVisibility(GONE);
            addView(mProgressBar, new LayoutParams(iconSize, iconSize));

            mLogoView = new ImageView(context);
            mLogoView.setVisibility(GONE);
            addView(mLogoView, new LayoutParams(iconSize, iconSize));

            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(VERTICAL);
            textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = LocalDisplay.dp2px(8);
            addView(textLayout, textParams);

            mTitleView = new TextView(context);
            mTitleView.setTextSize(14);
            textLayout.addView(mTitleView);
            mSubTitleView = new TextView(context);
            mSubTitleView.setTextSize(12);
            mSubTitleView.setVisibility(GONE);
            textLayout.addView(mSubTitleView);
        }

        /**
         * Showing the ad replaces the title with the first ad text and hides the logo if none is
         * set. Hiding leaves the title as it is, so every caller sets the title itself.
         */
        private void showAd(boolean show) {
            if (show) {
                mLogoView.setImageDrawable(mAdLogo);
                mLogoView.setVisibility(mAdLogo == null ? GONE : VISIBLE);
                mTitleView.setText(mAdFirstTxt);
                mSubTitleView.setText(mAdSecondTxt);
                mSubTitleView.setVisibility(VISIBLE);
            } else {
                mLogoView.setVisibility(GONE);
                mSubTitleView.setVisibility(GONE);
            }
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            // Clears the flag on reset so each new pull starts outside the ad zone.
            mIsAdReady = false;
            showAd(false);
            mProgressBar.setVisibility(GONE);
            mTitleView.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            mTitleView.setText("下拉刷新");
            // Prepare comes at the start of each pull, so the listener fires once per pull.
            if (mOnStartPullDownListener != null) {
                mOnStartPullDownListener.onStartPullDown();
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            // A refresh that starts leaves ad mode, so a release during the refresh cannot open
            // the ad.
            mIsAdReady = false;
            showAd(false);
            mProgressBar.setVisibility(VISIBLE);
            mTitleView.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            mProgressBar.setVisibility(GONE);
            mTitleView.setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos, int lastPos, float percent, float x) {
            // Only a finger drag in prepare state changes the header. After release or while
            // refreshing, the texts stay as the state callbacks set them.
            if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
                return;
            }
            // Worked example with an ad set: percent 2.5 is not ready and shows the release text;
            // percent 3.2 is ready and shows the ad. Without an ad, any percent from 1 up keeps
            // the release text.
            boolean adReady = mHasAd && percent >= AD_JUMP_RATIO;
            // The views are updated only when the ad state flips, not on every move.
            if (adReady != mIsAdReady) {
                mIsAdReady = adReady;
                showAd(adReady);
            }
            // In the ad zone the title keeps the first ad text, so the pull texts must not
            // overwrite it.
            if (!adReady) {
                mTitleView.setText(percent >= 1f ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
