/*
 * Draws a horizontal score track with two pins, one for the real score and one for the expected
 * score, plus any number of smaller friend avatars placed along it. Each pin holds the user icon
 * and has a tick line. Bitmaps are decoded and scaled once at construction. setScore,
 * setUserIconDrawable and the friend list change state and call invalidate. onDraw then paints the
 * track, the two pins and the friend avatars, in that order. Scores map to x positions on a track
 * that is split into five equal segments, separated by fixed gaps and inset by a padding at both
 * ends.
 */
package com.evvitia.ui.lab.tot.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;

public class LabTotResultLineView extends View {

    /**
     * Gap between two neighbouring segments of the five-segment track; the four gaps are
     * subtracted from the usable width before it is divided by five.
     */
    private float mSpaceDistance = LocalDisplay.dp2px(2f);
    /**
     * Inset at each end of the track; positions start from this offset and friend avatars are
     * clamped to stay inside it.
     */
    private int mPadding = LocalDisplay.dp2px(3f);

    /**
     * All scores share one scale, and a fifth of mMaxScore is the score span covered by each track
     * segment.
     */
    private float mMaxScore;
    private float mRealScore;
    private float mExpectScore;

    private Bitmap mLineBitmap;
    private Bitmap mRealBitmap;
    private Bitmap mExpectBitmap;
    private Bitmap mFriendBackBitmap;
    private Bitmap mUserIconBitmap;
    private Bitmap mRealLineBitmap;
    private Bitmap mExpectLineBitmap;

    /**
     * Friend markers in the order they were added; created lazily by showScoreBitmap, and
     * removeScoreBitmap indexes into this insertion order.
     */
    private ArrayList<ResultLineData> mScoreBitmapList;

    private Paint mBitmapPaint;

    /**
     * Cached widths of the scaled pin and friend background bitmaps, used for centring and edge
     * clamping.
     */
    private float mRealBitmapWidth;
    private float mExpectBitmapWidth;
    private float mFriendBitmapWidth;

    /**
     * Raw sizes from the last measure specs; all drawing positions are computed from these.
     */
    private float mWidth;
    private float mHeight;

    public LabTotResultLineView(Context context) {
        super(context);

        init();
    }

    public LabTotResultLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LabTotResultLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Night mode only changes the track background. The pins, the friend background and the
     * default user icon are scaled to fixed dp sizes so later centring can rely on their cached
     * widths; the two tick-line bitmaps keep their decoded size.
     */
    private void init() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        if (MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
            mLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_lab_tots_result_progress_night);
        } else {
            mLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_lab_tots_result_progress);
        }

        mRealBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_real);
        mRealBitmap = Bitmap.createScaledBitmap(mRealBitmap, LocalDisplay.dp2px(29), LocalDisplay.dp2px(31), true);
        mRealBitmapWidth = mRealBitmap.getWidth();

        mExpectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_expect);
        mExpectBitmap = Bitmap.createScaledBitmap(mExpectBitmap, LocalDisplay.dp2px(29), LocalDisplay.dp2px(31), true);
        mExpectBitmapWidth = mExpectBitmap.getWidth();

        mFriendBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_lab_tots_friend_result);
        mFriendBackBitmap = Bitmap.createScaledBitmap(mFriendBackBitmap, LocalDisplay.dp2px(26), LocalDisplay.dp2px(28),
                true);
        mFriendBitmapWidth = mFriendBackBitmap.getWidth();

        mUserIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_default_user);
        mUserIconBitmap = Bitmap.createScaledBitmap(mUserIconBitmap, LocalDisplay.dp2px(27), LocalDisplay.dp2px(27),
                true);

        mRealLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_real_line);

        mExpectLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_expect_line);
    }

    /**
     * Rasterises a drawable at its intrinsic size so it can be scaled like the resource bitmaps; a
     * null drawable yields null. Opaque drawables use RGB_565, which has no alpha, and drawables
     * with any transparency use ARGB_8888.
     */
    private Bitmap createBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap.Config format = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap target = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, format);
        Canvas canvas = new Canvas(target);

        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);

        return target;
    }

    /**
     * Positions are computed relative to maxScore, so the real and expected scores must use the
     * same scale.
     */
    public void setScore(float realScore, float expectScore, float maxScore) {
        mRealScore = realScore;
        mExpectScore = expectScore;
        mMaxScore = maxScore;

        invalidate();
    }

    /**
     * The same icon is drawn inside both the real and the expected pins, scaled to the 27dp size
     * of the default icon.
     */
    public void setUserIconDrawable(Drawable drawable) {
        Bitmap bitmap = createBitmap(drawable);

        mUserIconBitmap = Bitmap.createScaledBitmap(bitmap, LocalDisplay.dp2px(27), LocalDisplay.dp2px(27), true);

        invalidate();
    }

    /**
     * Null data is ignored; duplicates are kept and drawn twice.
     */
    public void showScoreBitmap(ResultLineData data) {
        if (data == null) {
            return;
        }
        if (mScoreBitmapList == null) {
            mScoreBitmapList = new ArrayList<>();
        }

        mScoreBitmapList.add(data);

        invalidate();
    }

    /**
     * Position refers to the order in which markers were added through showScoreBitmap.
     */
    public void removeScoreBitmap(int position) {
        mScoreBitmapList.remove(position);

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes whatever the spec mode, so the view lays out against whatever size
        // its parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The call order sets the stacking: track at the bottom, then the score pins, then friend
        // avatars on top.
        drawLine(canvas);

        drawScore(canvas);

        drawFriend(canvas);
    }

    private void drawLine(Canvas canvas) {
        if (mLineBitmap == null) {
            return;
        }
        // The track is stretched to the measured width at its own height and sits 5dp above the
        // bottom edge; each draw replaces mLineBitmap with the rescaled copy.
        mLineBitmap = Bitmap.createScaledBitmap(mLineBitmap, (int) mWidth, mLineBitmap.getHeight(), true);

        canvas.drawBitmap(mLineBitmap, 0, mHeight - mLineBitmap.getHeight() - LocalDisplay.dp2px(5), mBitmapPaint);
    }

    private void drawFriend(Canvas canvas) {
        float scoreLength = mMaxScore / 5;
        float width = (mWidth - mPadding * 2 - 4 * mSpaceDistance) / 5;

        if (mScoreBitmapList == null || mScoreBitmapList.size() == 0) {
            return;
        }

        for (ResultLineData data : mScoreBitmapList) {
            if (data.drawable == null) {
                continue;
            }
            // Each friend drawable is rasterised and scaled to 23dp again on every draw.
            Bitmap scoreBitmap = createBitmap(data.drawable);

            scoreBitmap = Bitmap.createScaledBitmap(scoreBitmap, LocalDisplay.dp2px(23), LocalDisplay.dp2px(23), true);

            // The score is split into whole segments passed (count) and the remainder within the
            // current segment, and each whole segment adds one segment width plus one gap. With
            // maxScore 100, a 330px view, 6px padding and 4px gaps, width is (330 - 12 - 16) / 5 =
            // 60.4. A score of 50 gives count 2 and 120.8 + 8 + 30.2 + 6 = 165, before half the
            // background width is subtracted to centre it.
            int count = (int) (data.score / scoreLength);
            float x = width * count + count * mSpaceDistance + (data.score - count * scoreLength) * width / scoreLength
                    - mFriendBitmapWidth / 2 + mPadding;

            // Keeps the whole background between the two paddings. This matters near zero and at
            // the maximum score, where count reaches 5 and the point runs past the end of the last
            // segment.
            if (x < mPadding) {
                x = mPadding;
            }
            if (x + mFriendBitmapWidth > mWidth - mPadding) {
                x = mWidth - mPadding - mFriendBitmapWidth;
            }

            // The avatar is centred inside its background; the vertical offset reuses the
            // horizontal width difference.
            canvas.drawBitmap(mFriendBackBitmap, x, mHeight - LocalDisplay.dp2px(10) - mFriendBackBitmap.getHeight(),
                    mBitmapPaint);
            canvas.drawBitmap(scoreBitmap, x + (mFriendBitmapWidth - scoreBitmap.getWidth()) / 2,
                    mHeight - LocalDisplay.dp2px(10) - mFriendBackBitmap.getHeight()
                            + (mFriendBitmapWidth - scoreBitmap.getWidth()) / 2,
                    mBitmapPaint);
        }
    }

    private void drawScore(Canvas canvas) {
        if (mRealBitmap == null || mExpectBitmap == null) {
            return;
        }

        // Tick lines end 10dp above the bottom, and the pins stand on top of them, overlapping by
        // 5 pixels. Both pins take their vertical placement from the real pin's and real tick's
        // heights.
        float lineTop = mHeight - LocalDisplay.dp2px(10) - mRealLineBitmap.getHeight();
        float bitmapTop = lineTop - mRealBitmap.getHeight() + 5;

        float scoreLength = mMaxScore / 5;
        float width = (mWidth - mPadding * 2 - 4 * mSpaceDistance) / 5;
        // real bitmap
        int count = (int) (mRealScore / scoreLength);
        // This uses the same segment mapping as drawFriend, but the result is the pin's centre,
        // and both the pin and its tick line are centred on it.
        float realCenter = width * count + count * mSpaceDistance + (mRealScore - count * scoreLength) * width
                / scoreLength + mPadding;

        float realLeft = realCenter - mRealBitmapWidth / 2;
        float realLineLeft = realCenter - (mRealLineBitmap.getWidth() / 2);
        float realRight = realLeft + mRealBitmapWidth;
        // expect bitmap
        count = (int) (mExpectScore / scoreLength);
        float expectCenter = width * count + count * mSpaceDistance + (mExpectScore - count * scoreLength) * width
                / scoreLength + mPadding;

        float expectLeft = expectCenter - mExpectBitmapWidth / 2;
        float expextLineLeft = expectCenter - (mExpectLineBitmap.getWidth() / 2);
        float expectRight = expectLeft + mExpectBitmapWidth;

        // 处理边界情况
        if (expectLeft < 0) {
            // Clamping here uses the view edges, not the padding, and a clamped pin keeps its tick
            // line centred under the pin rather than at the true score.
            expextLineLeft = mExpectBitmapWidth / 2 - (mExpectLineBitmap.getWidth() / 2);
            expectLeft = 0;
        }
        if (expectRight > mWidth) {
            expectLeft = mWidth - mExpectBitmapWidth;
            expextLineLeft = mWidth - mExpectBitmapWidth / 2 - (mExpectLineBitmap.getWidth() / 2);
        }
        if (realLeft < 0) {
            realLineLeft = mRealBitmapWidth / 2 - (mRealLineBitmap.getWidth() / 2);
            realLeft = 0;
        }
        if (realRight > mWidth) {
            realLeft = mWidth - mRealBitmapWidth;
            realLineLeft = mWidth - mRealBitmapWidth / 2 - (mRealLineBitmap.getWidth() / 2);
        }

        // When the two pins start within 4dp of each other, the real pin moves 4dp right. If that
        // pushes it past the right edge, it is pinned there and the expected pin moves 4dp left
        // instead. For example, both scores at the maximum clamp both pins to the right edge, so
        // the expected pin ends up 4dp left of the real one.
        if (Math.abs(realLeft - expectLeft) < LocalDisplay.dp2px(4)) {
            realLeft += LocalDisplay.dp2px(4);
            realLineLeft += LocalDisplay.dp2px(4);
            realRight = realLeft + mRealBitmapWidth;
            if (realRight > mWidth) {
                realLeft = mWidth - mRealBitmapWidth;
                realLineLeft = mWidth - mRealBitmapWidth / 2 - (mRealLineBitmap.getWidth() / 2);
                expectLeft -= LocalDisplay.dp2px(4);
                expextLineLeft -= LocalDisplay.dp2px(4);
            }
        }

        // The expected pin is drawn first, so the real pin covers it where they overlap; the user
        // icon is centred in each pin using widths on both axes.
        canvas.drawBitmap(mExpectBitmap, expectLeft, bitmapTop, mBitmapPaint);
        canvas.drawBitmap(mUserIconBitmap, expectLeft + (mExpectBitmapWidth - mUserIconBitmap.getWidth()) / 2,
                bitmapTop + (mExpectBitmapWidth - mUserIconBitmap.getWidth()) / 2, mBitmapPaint);
        canvas.drawBitmap(mExpectLineBitmap, expextLineLeft, lineTop, mBitmapPaint);

        canvas.drawBitmap(mRealBitmap, realLeft, bitmapTop, mBitmapPaint);
        canvas.drawBitmap(mUserIconBitmap, realLeft + (mRealBitmapWidth - mUserIconBitmap.getWidth()) / 2,
                bitmapTop + (mRealBitmapWidth - mUserIconBitmap.getWidth()) / 2, mBitmapPaint);
        canvas.drawBitmap(mRealLineBitmap, realLineLeft, lineTop, mBitmapPaint);
    }

    /**
     * One friend avatar to place on the track; score uses the same scale as the view's max score.
     */
    public static class ResultLineData {
        public Drawable drawable;
        public float score;
    }
}
