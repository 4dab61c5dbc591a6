/*
 * Runs a scrolling barrage overlay: up to 30 items are inflated into six fixed rows, parked just
 * off one edge by onLayout, and slid across the view by a Handler that holds the view only weakly.
 * start sends one delayed message per row. Each message animates that row's item for 7000 ms. The
 * animation's end callback removes the item, inflates the row's next item into the same slot and
 * schedules it 1000 ms later, so each row keeps cycling on its own. A tap flips an item's praised
 * look and sends a like request, and the result is saved in PraiseDAO only on success.
 */
package com.evvitia.ui.views;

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

import com.evvitia.data.DataBase.PraiseDAO;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.model.LabMobDetailsBarrage;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.image.ImageManager;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 弹幕View，控制弹幕的添加，展示和移除
 */
public class XCDanmuView extends RelativeLayout implements View.OnClickListener {

    /**
     * True from start until hide or stop. The handler does nothing while it is false, so any row
     * message that fires after hide ends that row's chain.
     */
    private boolean mIsWorking = false;

    public boolean isWorking() {
        return mIsWorking;
    }

    /**
     * Takes effect at the next onLayout and the next row message; an item already moving keeps its
     * current direction.
     */
    public void setDirection(XCDirection direction){
        mDirection = direction;
    }

    private XCDirection mDirection;

    //最大弹幕数量
    private final int mMaxShowNum = 30;
    //弹幕的行数
    private final int mRowNum = 6;
    //弹幕出现的时间间隔
    private int mDelayDuration = 1000;
    //弹幕高度
    private int textViewHeight = LocalDisplay.dp2px(30);
    //弹幕间的row上的间隙
    private int textViewInnerMargin = LocalDisplay.dp2px(18);
    //弹幕顶部边距
    private int textViewFirstMarginTop = LocalDisplay.dp2px(10);
    //保存弹幕的集合
    private List<View> mChildList;

    private Context mContext;

    private Handler mHandler;

    /**
     * The same index is used for this list, for mChildList slots and for view ids, and onClick
     * looks items up by that index.
     */
    private List<LabMobDetailsBarrage> mOptions;

    /**
     * Set by initDanmuItemViews and cleared once start has sent the row messages. start also reads
     * it, with mIsWorking, to decide whether the items must be rebuilt.
     */
    private boolean isFirst = true;

    private PraiseDAO mPraiseDAO;

    public enum XCAction {
        SHOW,
        HIDE
    }

    public enum XCDirection {
        FROM_RIGHT_TO_LEFT,
        FORM_LEFT_TO_RIGHT
    }

    /**
     * The other two constructors chain here. The Handler is built with no Looper argument, so it
     * uses the Looper of the thread that creates the view.
     */
    public XCDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mChildList = new ArrayList<>();
        mDirection = XCDirection.FROM_RIGHT_TO_LEFT;
        mHandler = new AnimationHandler(this);
        mPraiseDAO = PraiseDAO.getInstance();
    }

    public XCDanmuView(Context context) {
        this(context, null);
    }

    public XCDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化一屏的弹幕
     *
     * @param options
     */
    public void initDanmuItemViews(List<LabMobDetailsBarrage> options) {

        // Cancels pending row messages and child animations before the list is replaced, so old
        // messages can't index into the new children. The old children leave the layout too.
        stop();
        removeAllViews();
        mChildList.clear();

        mOptions = options;
        isFirst = true;

        // At most 30 items are inflated. With 45 options, indexes 30 to 44 are never shown,
        // because the next index in a row is bounded by the smaller of the option count and the
        // child count.
        for (int i = 0; i < mMaxShowNum && i < options.size(); i++) {
            createDanmuView(i, mOptions.get(i), false);
        }

    }

    /**
     * 创建单个弹幕控件
     *
     * @param index
     * @param option
     */
    public void createDanmuView(int index, final LabMobDetailsBarrage option, boolean isReplace) {

        // Inflating with a null parent drops the root layout params from the XML, so they are set
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_barrage_item, null);
        TextView textView = (TextView) view.findViewById(R.id.barrage_text);
        textView.setText(option.getContent());

        // The item's look depends on its stored praise state: praised items get the selected
        // background with black text, and the rest get the day or night background with white
        // text.
        if (!mPraiseDAO.isPraise(option.getId(), QDEnum.COPEnum.OPTION.value)) {
            view.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_barrage_night : R.drawable.bg_barrage);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            view.setBackgroundResource(R.drawable.bg_barrage_select);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, textViewHeight);
        // Items share six rows by index. For example, index 8 goes to row 8 % 6 = 2, with a top
        // margin of (18dp + 30dp) * 2 + 10dp = 106dp.
        int rowIndex = index % mRowNum;
        params.topMargin = (textViewInnerMargin + textViewHeight) * rowIndex + textViewFirstMarginTop;
        view.setLayoutParams(params);
        // The view id is the item index; onClick uses it to find the option again.
        view.setId(index);
        view.setOnClickListener(this);
        addView(view);
        // Replacing happens from the animation end callback, which swaps one existing slot.
        // Inserting happens from initDanmuItemViews, which adds indexes in ascending order, so
        // add(index) always appends there.
        if (isReplace) {
            mChildList.set(index, view);
        } else {
            mChildList.add(index, view);
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Ignores an id that falls outside the current option list.
        if (id < 0 || id >= mOptions.size()) {
            return;
        }

        LabMobDetailsBarrage option = mOptions.get(id);
        TextView textView = (TextView) v.findViewById(R.id.barrage_text);

        // The look is flipped using the stored state from before the request. requestPraise reads
        // that same state to pick UNPRAISE or PRAISED, and the DAO only changes when the request
        // succeeds.
        if (!mPraiseDAO.isPraise(option.getId(), QDEnum.COPEnum.OPTION.value)) {
            v.setBackgroundResource(R.drawable.bg_barrage_select);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            v.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_barrage_night : R.drawable.bg_barrage);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        requestPraise(option.getId());

        Map<String, String> param = new HashMap<String, String>();
        param.put("MobLike", "我说点赞");
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Favored, param);
    }

    /**
     * 网路请求点赞
     */
    private void requestPraise(final int optionId) {

        final String praise_type = QDEnum.COPEnum.OPTION.value;
        // Captured before the request. On success the opposite state is saved, so each tap toggles
        // the stored praise once.
        final boolean isPraise = mPraiseDAO.isPraise(optionId, praise_type);

        EvvitiaCGI.defaultCGI().requestMobLiked(optionId,
                isPraise ? QDEnum.PraiseSelection.UNPRAISE.value : QDEnum.PraiseSelection.PRAISED.value,
                LikeItEntity.class, new QDNetWorkCallBack<LikeItEntity>() {
                    @Override
                    public void onSuccess(ReqEntity<LikeItEntity> netParams, RespEntity<LikeItEntity> data) {
                        LikeItEntity likeItEntity = data.getResponseMeta();
                        // A response with no meta leaves the stored praise state unchanged.
                        if (likeItEntity == null) {
                            return;
                        }
                        mPraiseDAO.save(optionId, isPraise ? QDEnum.PraiseSelection.UNPRAISE.value : QDEnum.PraiseSelection.PRAISED.value, praise_type);
                    }

                    @Override
                    public void onFail(ReqEntity<LikeItEntity> netParams, RespError failData) {

                    }
                }
        ).setRequestInvoker(this);
    }


    /**
     * 开始弹幕的动画
     */
    public void start() {

        // hide and stop end the rows, so the items are laid out again and every row starts anew.
        if (!isFirst && !mIsWorking && mOptions != null) {
            initDanmuItemViews(mOptions);
        }
        setVisibility(VISIBLE);

        // Only the first call after the items are set schedules messages. Rows 0 to 5 start 0,
        // 1000, ..., 5000 ms apart. A call while running only makes the view visible.
        if (isFirst) {
            // Only rows that have an item get a message; with 4 items, rows 0 to 3 start at 0,
            // 1000, 2000 and 3000 ms.
            for (int i = 0; i < mRowNum && i < mChildList.size(); i++) {
                //延时发送msg
                mHandler.sendEmptyMessageDelayed(i, mDelayDuration * i);
            }
            isFirst = false;
        }

        mIsWorking = true;
    }

    /**
     * Hide : 隐藏弹幕并停止后续弹幕的发送
     * Stop : 另外清除每个弹幕的动画和待发送的msg
     */
    public void hide() {
        // Unlike stop, this keeps the children and their running animations. A running animation
        // still ends and schedules its row again, but that message then does nothing because
        // mIsWorking is false.
        setVisibility(GONE);

        mIsWorking = false;
    }

    public void stop() {

        setVisibility(GONE);

        // Message 'what' values are child indexes up to 29, so looping over every slot removes
        // every pending row message.
        for (int i = 0; i < mChildList.size(); i++) {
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

        View view = null;
        LayoutParams layoutParams;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            layoutParams = (LayoutParams) view.getLayoutParams();
            // Children with a positive left margin keep the place RelativeLayout gave them. All
            // others are parked fully outside one edge until the handler slides them in.
            if (layoutParams.leftMargin > 0) {
                continue;
            }
            if (mDirection == XCDirection.FORM_LEFT_TO_RIGHT) {
                // Right edge at 0, so the item starts fully left of the view.
                view.layout(-view.getMeasuredWidth(), layoutParams.topMargin, 0, layoutParams.topMargin + view.getMeasuredHeight());
            } else {
                // Left edge at the screen width. With a 1080 px wide view and a 300 px item, the
                // handler's -(1080 + 300) shift moves the left edge from 1080 to -300, just off
                // the left side.
                view.layout(LocalDisplay.SCREEN_WIDTH_PIXELS, layoutParams.topMargin, LocalDisplay.SCREEN_WIDTH_PIXELS + view.getMeasuredWidth(), layoutParams.topMargin + view.getMeasuredHeight());
            }
        }
    }


    /**
     * 根据Action执行show和hide动画
     *
     * @param action
     */
    private void switchAnimation(final XCAction action) {
        AlphaAnimation animation = null;
        if (action == XCAction.HIDE) {
            animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(400);
        } else {
            animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1000);
        }
        startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (action == XCAction.HIDE) {
                    XCDanmuView.super.setVisibility(View.GONE);
                } else {
                    XCDanmuView.super.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Delayed messages do not keep the view alive. A message's 'what' is the mChildList index of
     * the item to animate.
     */
    static class AnimationHandler extends Handler {

        private WeakReference<XCDanmuView> danmuViewWeakReference;

        public AnimationHandler(XCDanmuView view) {
            danmuViewWeakReference = new WeakReference<XCDanmuView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final XCDanmuView view = danmuViewWeakReference.get();

            if (view != null && view.isWorking()) {

                QLog.w("XCDanmuView", "count : " + view.mChildList.size() + "mOptionsCount : " + view.mOptions.size() + ", index : " + msg.what);

                final int pos = msg.what;
                // Drops indexes past the current children, for example a message for slot 12 after
                // the list was rebuilt with 8 items.
                if(pos >= view.mChildList.size() ){
                    return;
                }

                // Widths are read when the message fires. translationXBy adds to the current
                // translation, and each cycled item is newly inflated, so it starts from zero.
                int windowWidth = view.getWidth();
                int childWidth = view.mChildList.get(pos).getWidth();
                ViewPropertyAnimator animator;
                if (view.mDirection == XCDirection.FROM_RIGHT_TO_LEFT) {
                    animator = view.mChildList.get(msg.what).animate().translationXBy(-(windowWidth + childWidth));
                } else {
                    animator = view.mChildList.get(msg.what).animate().translationXBy(windowWidth + childWidth);
                }

                View barrageViewText = view.mChildList.get(msg.what);

                // 头像只在第一次展示时加载，tag 记录已加载的头像地址
                if (barrageViewText.getTag() == null) {
                    barrageViewText.setTag(view.mOptions.get(msg.what).getAuthor().getAvatar());
                    ImageView imageView = (ImageView) barrageViewText.findViewById(R.id.barrage_image);
                    ImageManager.displayRoundAsCircleImage(view.getContext(), view.mOptions.get(msg.what).getAuthor().getAvatar(), imageView);
                }

                // Linear motion over 7000 ms, plus the 1000 ms delay before the next item, makes
                // each row restart about every 8000 ms.
                animator.setDuration(7000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        XCDanmuView view = danmuViewWeakReference.get();
                        if (view != null) {
                            // pos is the slot this animation was started for. The old view leaves
                            // the layout before createDanmuView puts a new one in that slot.
                            View childView = view.mChildList.get(pos);
                            view.removeView(childView);
                            // Advances by one full set of rows, or goes back to the row's first
                            // item past the end. With 30 children, pos 27 goes to 27 % 6 = 3,
                            // the same row 3; with 10 items, 7 goes back to 1.
                            int nextIndex = pos + view.mRowNum < Math.min(view.mOptions.size(), view.mChildList.size()) ? pos + view.mRowNum : pos % view.mRowNum;
                            view.createDanmuView(nextIndex, view.mOptions.get(nextIndex), true);
                            // The next item in the row is sent as its own index, so stop's
                            // removeMessages loop covers it.
                            view.mHandler.sendEmptyMessageDelayed(nextIndex, view.mDelayDuration);
                        }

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
    }
}
