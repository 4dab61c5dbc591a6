/*
 * Runs horizontal "danmu" (bullet-comment) rows: initDanmuItemViews inflates one item view per
 * barrage, up to 30, and spreads them over 6 rows by index. start posts one delayed message per
 * row. AnimationHandler then slides the item named by the message across the view over 7 seconds.
 * When that slide ends, it refills the next item of the same row and schedules it. mChildList,
 * mOptions and the view ids share one index, which also lets onClick find the barrage to like or
 * unlike. onLayout parks every item just outside the starting edge so each slide begins off
 * screen.
 */
package com.evvitia.ui.lab.mob.views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.model.LabMobDetailsBarrage;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕效果的 View
 */
public class XCDanmuView extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = "XCDanmuView";

    /**
     * 弹幕方向
     */
    public enum XCDirection {
        /**
         * Items move by negative translation and start past the right screen edge in onLayout.
         */
        FROM_RIGHT_TO_LEFT,
        FORM_LEFT_TO_RIGHT
    }

    /**
     * Caps how many item views exist, so options past index 29 are never shown, because row
     * recycling is bounded by the child list size too.
     */
    private final int mMaxShowNum = 30;
    /**
     * An item's row is index % 6. For example, index 8 goes to row 2 with topMargin 2 * (30dp +
     * 18dp) + 10dp = 106dp.
     */
    private final int mRowNum = 6;
    /**
     * Used both as the gap in ms before a row's next item starts and as the stagger between row
     * starts.
     */
    private int mDelayDuration = 1000;

    private Context mContext;
    private Handler mHandler;
    private PraiseDAO mPraiseDAO;
    private List<LabMobDetailsBarrage> mOptions;
    /**
     * Slot i holds the view for mOptions.get(i), and that view's id is also i.
     */
    private List<View> mChildList;

    /**
     * The handler drops every message while this is false, so clearing it halts rows once their
     * current item ends.
     */
    private boolean mIsWorking = false;
    private int textViewHeight = LocalDisplay.dp2px(30);
    private int textViewInnerMargin = LocalDisplay.dp2px(18);
    private int textViewFirstMarginTop = LocalDisplay.dp2px(10);
    /**
     * True after items are (re)built, so start posts the row-opening messages only once per build.
     */
    private boolean isFirst = true;
    private XCDirection mDirection = XCDirection.FROM_RIGHT_TO_LEFT;

    public XCDanmuView(Context context) {
        this(context, null);
    }

    public XCDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mChildList = new ArrayList<>();
        // The handler holds this view weakly and checks for null, so pending delayed messages do
        // not keep a detached view alive.
        mHandler = new AnimationHandler(this);
        mPraiseDAO = PraiseDAO.getInstance();
    }

    /**
     * msg.what is the index of the item to slide. The listener it installs chains the next slide
     * in the same row.
     */
    static class AnimationHandler extends Handler {
        private WeakReference<XCDanmuView> danmuViewWeakReference;

        public AnimationHandler(XCDanmuView view) {
            danmuViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            XCDanmuView view = danmuViewWeakReference.get();

            if (view == null || !view.isWorking()) {
                return;
            }

            QLog.w(TAG, "count : " + view.mChildList.size() + "mOptionsCount : " + view.mOptions.size() + ", index : " +msg.what);
            final int pos = msg.what;
            // Ignores indices beyond the created items, e.g. a message for index 5 when only 3
            // options were given.
            if (pos >= view.mChildList.size()) {
                return;
            }

            int width = view.getWidth();
            int childWidth = view.mChildList.get(pos).getWidth();


            ViewPropertyAnimator animator = null;
            // The item starts just outside one edge, so it must cover the view width plus its own
            // width to leave the other edge. For example, width 1080 and child 300 give
            // translationXBy(-1380).
            if (view.mDirection == XCDirection.FROM_RIGHT_TO_LEFT) {
                animator = view.mChildList.get(msg.what).animate().translationXBy(-(width + childWidth));
            } else {
                animator = view.mChildList.get(msg.what).animate().translationXBy(width + childWidth);
            }

            View childView = view.mChildList.get(msg.what);
            // The plain tag marks that the avatar was already loaded. Because each view stays
            // bound to its index, the avatar is fetched once per view, not on every pass.
            if (childView.getTag() == null && view.mOptions.get(msg.what) != null && view.mOptions.get(msg.what).getAuthor() != null) {
                childView.setTag(view.mOptions.get(msg.what).getAuthor().getAvatar());
                ImageView avatarView = (ImageView) childView.findViewById(R.id.barrage_image);
                ImageManager.displayAvatorCircleImage(view.getContext(), view.mOptions.get(msg.what).getAuthor().getAvatar(), avatarView);
            }

            // The fixed 7000 ms with a linear interpolator gives a constant speed, which depends
            // on the view and item widths.
            animator.setDuration(7000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    XCDanmuView danmuView = danmuViewWeakReference.get();
                    if (danmuView == null) {
                        return;
                    }

                    // Recycles the row: the finished item is detached, and the item at targetIndex
                    // is refilled and scheduled. For example, with 30 items, pos 27 has no item 33,
                    // so the row goes back to 27 % 6 = 3. Both 27 and 3 fall in row 3.
                    danmuView.removeView(danmuView.mChildList.get(pos));

                    // 同一行的下一条弹幕的 Index
                    int targetIndex = pos + danmuView.mRowNum < Math.min(danmuView.mOptions.size(), danmuView.mChildList.size()) ? pos + danmuView.mRowNum : pos % danmuView.mRowNum;

                    // refresh=true reuses the stored view, resets its translation and re-adds it,
                    // since it was just removed. When a row has one item, targetIndex equals pos
                    // and the same item runs again.
                    danmuView.createDanmuView(targetIndex, danmuView.mOptions.get(targetIndex), true);
                    danmuView.mHandler.sendEmptyMessageDelayed(targetIndex, danmuView.mDelayDuration);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();

        }
    }

    public enum XCAction {
        SHOW,
        HIDE
    }

    public boolean isWorking() {
        return mIsWorking;
    }

    public void setDirection(XCDirection direction){
        this.mDirection = direction;
    }

    /**
     * Requires a non-null list. stop() comes first so pending messages and end listeners from the
     * old list cannot act on the new one.
     */
    public void initDanmuItemViews(List<LabMobDetailsBarrage> options) {
        stop();
        removeAllViews();
        mChildList.clear();
        mOptions = options;
        isFirst = true;

        // Indices are created in order, so mChildList.add(i, ...) always appends.
        for (int i = 0; i < mMaxShowNum && i < options.size(); i++) {
            createDanmuView(i, mOptions.get(i), false);
        }
    }

    /**
     * 生成对应 Index 的弹幕
     */
    public void createDanmuView(int index, LabMobDetailsBarrage option, boolean refresh) {
        View itemView;

        if (!refresh) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.view_barrage_item, this, false);
        } else {
            // Reused views get translation 0 back, because the handler moves them with a relative
            // translationXBy from the parked layout position.
            try {
                itemView = mChildList.get(index);
                itemView.setTranslationX(0);
            } catch (Exception e) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.view_barrage_item, this, false);
            }
        }

        // The TextView is cached under the R.id.barrage_text key so reuse skips findViewById. This
        // keyed tag is separate from the plain avatar tag.
        TextView mOptionTitle = (TextView) itemView.getTag(R.id.barrage_text);
        if (mOptionTitle == null) {
            mOptionTitle = (TextView) itemView.findViewById(R.id.barrage_text);
            itemView.setTag(R.id.barrage_text, mOptionTitle);
        }
        mOptionTitle.setText(option.getContent());

        // Liked items get the selected background with black text. Others get the day or night
        // background with white text.
        if (mPraiseDAO.isPraise(option.getId(), QDEnum.COPEnum.OPTION.value)) {
            itemView.setBackgroundResource(R.drawable.bg_barrage_select);
            mOptionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            itemView.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_barrage_night : R.drawable.bg_barrage);
            mOptionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        RelativeLayout.LayoutParams item = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textViewHeight);
        item.topMargin = (index % mRowNum) * (textViewHeight + textViewInnerMargin) + textViewFirstMarginTop;
        itemView.setLayoutParams(item);
        // onClick relies on this id to map the view back to its option.
        itemView.setId(index);

        itemView.setOnClickListener(this);
        // Fresh views and views removed at the end of a slide are attached here. Others stay as
        // they are.
        if (itemView.getParent() == null) {
            addView(itemView);
        }

        if (!refresh) {
            mChildList.add(index, itemView);
        } else {
            mChildList.set(index, itemView);
        }

    }

    /**
     * The look is flipped at once from the current stored state. The stored state changes only
     * when the request succeeds.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Ids outside the option range are ignored.
        if (id < 0 || id >= mOptions.size()) {
            return;
        }

        final LabMobDetailsBarrage barrage = mOptions.get(id);
        final TextView mOptionTitle = (TextView) v.findViewById(R.id.barrage_text);

        if (!mPraiseDAO.isPraise(barrage.getId(), QDEnum.COPEnum.OPTION.value)) {
            v.setBackgroundResource(R.drawable.bg_barrage_select);
            mOptionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            v.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_barrage_night : R.drawable.bg_barrage);
            mOptionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        requestPraise(barrage.getId());
        MManagerCenter.getManager(AnalyticsHelper.class).report("QD_Mob_Favored", "MobLike", "我说点赞");

    }

    private void requestPraise(final int optionId) {
        final String praise_type = QDEnum.COPEnum.OPTION.value;
        // The requested state is the opposite of the stored one, matching the flip made in
        // onClick.
        final boolean isPraise = !mPraiseDAO.isPraise(optionId, praise_type);

        EvvitiaCGI.defaultCGI().requestMobLiked(optionId, isPraise, LikeItEntity.class, new QDNetWorkCallBack<LikeItEntity>() {
            @Override
            public boolean onStart() {
                return MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
            }

            @Override
            public void onSuccess(ReqEntity<LikeItEntity> reqEntity, RespEntity<LikeItEntity> respEntity) {
                LikeItEntity success = respEntity.getResponseMeta();
                // Saves the new state only when the response meta is present, so a failed or empty
                // reply leaves the stored state unchanged.
                if (success != null) {
                    mPraiseDAO.save(optionId, isPraise, praise_type);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(ReqEntity<LikeItEntity> reqEntity, RespError error) {
            }
        }).setRequestInvoker(this);

    }

    public void start() {
        // hide and stop end the rows, so the items are laid out again and every row starts anew.
        if (!isFirst && !mIsWorking && mOptions != null) {
            initDanmuItemViews(mOptions);
        }
        setVisibility(View.VISIBLE);

        if (isFirst) {
            for (int i = 0; i < mRowNum && i < mChildList.size(); i++) {
                // Row i gets its first item after i * mDelayDuration ms, e.g. row 3 starts at 3000
                // ms. This runs only on the first start after the items are set. Later rows are
                // kept going by onAnimationEnd.
                mHandler.sendEmptyMessageDelayed(i, mDelayDuration * i);
            }
            isFirst = false;
        }

        // Set after posting. Even a 0 ms message is queued, not run inline, so the flag is already
        // true when the first handler call runs.
        mIsWorking = true;
    }

    /**
     * Only the visibility and the flag change. Running slides finish, and their end callbacks
     * still post messages, which the handler then drops.
     */
    public void hide() {
        setVisibility(View.GONE);
        mIsWorking = false;
    }

    /**
     * Removing message ids below the child count covers every index the handler can post, since
     * targetIndex is always below that count.
     */
    public void stop() {
        setVisibility(View.GONE);
        for (int i = 0; i < mChildList.size(); i++) {
            // clearAnimation covers view Animations, and the next line cancels the property
            // animator that does the sliding.
            mChildList.get(i).clearAnimation();
            // The moving item's end callback would schedule its row again, so it is dropped first.
            mChildList.get(i).animate().setListener(null).cancel();
            mHandler.removeMessages(i);
        }

        mIsWorking = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int childCnt = getChildCount();
        for (int i = 0; i < childCnt; i++) {
            View view = getChildAt(i);

            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            if (layoutParams.leftMargin <= 0) {

                if (mDirection == XCDirection.FORM_LEFT_TO_RIGHT) {
                    view.layout(-view.getMeasuredWidth(), layoutParams.topMargin, 0, layoutParams.topMargin + view.getMeasuredHeight());
                } else {
                    view.layout(LocalDisplay.SCREEN_WIDTH_PIXELS, layoutParams.topMargin, LocalDisplay.SCREEN_WIDTH_PIXELS + view.getMeasuredWidth(), layoutParams.topMargin + view.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Fades the whole view out in 400 ms or in over 1000 ms, then sets its visibility to match.
     */
    private void switchAnimation(final XCAction action) {

        Animation alphaAnimation;
        if (action == XCAction.HIDE) {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);
        } else {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(1000);
        }

        startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation only changes drawing, so visibility is set here so that HIDE
                // leaves the view gone after the fade.
                if (action == XCAction.HIDE) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }


}
