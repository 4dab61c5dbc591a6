/*
 * Shows an image under a translucent mask with a spinning ring of dashes while an upload runs, and
 * sends a broadcast when the server accepts it. upLoad checks a static map keyed by path and time
 * to decide whether to submit or just reflect an earlier state. The request callbacks start and
 * stop the spinner and update that map. onDraw keeps requesting frames through drawOval, so the
 * ring animates until stopProgress clears the flag.
 */
package com.evvitia.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.FeedbackEntity;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpLoadImageView extends ImageView {

    /**
     * Starts true, so the mask and spinner appear from the first draw until stopProgress is
     * called.
     */
    private boolean mShowProgress = true;// 是否显示进度条
    /**
     * Kept in raw pixels, unlike the stroke width, which init scales by density.
     */
    private int mRadius = 20;//半径为20像素
    public static final int STROKE_WIDTH = 5;
    private int mStrokeWidth;

    /**
     * Index of the arc where the coloured run begins; drawOval advances it each frame and wraps it
     * to 0 when it reaches 21.
     */
    private int currentPosition = 0;
    private Paint mPaint;
    private int mCurrentCount = 5;//彩色条数目
    private int mCenterX;// 中心点坐标
    private int mCenterY;

    // 上传成功后 发送的广播的 Action 和要传的key
    public static final String ACTION_UPLOAD_FINISH = "actionUploadFinish";
    public static final String KEY_UPLOAD_ID = "keyUploadId";
    public static final String KEY_UPLOAD_URL = "keyUploadUrl";
    public static final String KEY_UPLOAD_TIME = "keyUploadTime";

    // 记录 上次的上传状态，防止 重复上传
    private static Map<String ,Boolean> isLoadingMap = new HashMap<>();

    private Context mContext;
    public UpLoadImageView(Context context) {
        super(context);
        mContext = context;
    }

    public UpLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public UpLoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void init(){
        // 将描边宽度从dp转成px，保持不同的分辨率下尺寸一致
        mStrokeWidth = (int) (STROKE_WIDTH * mContext.getResources().getDisplayMetrics().density);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Width and height are 0 before layout, which leaves the centre at 0 and makes onDraw call
        // init again on the next frame.
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mShowProgress){

            // A zero centre means init has not run yet, the view had no size then, or
            // startProgress reset it to pick up the current size.
            if(mCenterX == 0 || mCenterY == 0){
                init();
            }

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#70000000"));
            // 整个视图覆盖半透明遮罩
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            drawOval(canvas,mCenterX, mCenterY, mRadius);

        }
    }

    public void upLoad(String path ,final String time){
        // The map is static, so every instance shares it. An absent key starts a new upload marked
        // true. A true key means one is running, so only the spinner is shown. A false key means
        // it already succeeded, so the spinner is stopped.
        final String key = path + time;
        if(!isLoadingMap.containsKey(key)) {
            isLoadingMap.put(key, true);//将正在加载 置为true
        }else{//已经加载了的，直接使用之前的
            if(isLoadingMap.containsKey(key) && isLoadingMap.get(key)){//正在加载
                startProgress();
            }else{
                stopProgress();
            }
            return;
        }
        final String finalUrl = path;
        final String finalTime = time;
        File file = new File(path);
        EvvitiaCGI.defaultCGI().submitFeedback(mContext ,file, null, null, FeedbackEntity.class, new QDNetWorkCallBack<FeedbackEntity>() {
            @Override
            public boolean onStart() {
                // Progress starts only when the network is available, and the boolean reports that
                // check back to the request callback.
                if(MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    startProgress();
                    return true;
                }else{
                    return  false;
                }
            }

            @Override
            public void onSuccess(ReqEntity<FeedbackEntity> reqEntity, RespEntity<FeedbackEntity> respEntity) {
                // Marked false rather than removed, so a later upLoad with the same path and time
                // skips the request. If the response or its meta is null, no broadcast goes out.
                isLoadingMap.put(key,false);
                if(respEntity != null && respEntity.getResponseMeta() != null) {
                    FeedbackEntity entity = respEntity.getResponseMeta();
                    Intent intent = new Intent(ACTION_UPLOAD_FINISH);
                    // Only the first entry of the returned feedback list supplies the id sent with
                    // the path and time to receivers of ACTION_UPLOAD_FINISH.
                    intent.putExtra(KEY_UPLOAD_ID, entity.getResponse().getFeedbackList().get(0).getId());
                    intent.putExtra(KEY_UPLOAD_URL, finalUrl);
                    intent.putExtra(KEY_UPLOAD_TIME,finalTime);
                    mContext.sendBroadcast(intent);
                }
            }

            @Override
            public void onFail(ReqEntity<FeedbackEntity> reqEntity, RespError respError) {
                // Removing the key lets a later upLoad for the same path and time submit again.
                isLoadingMap.remove(key);
                ToastUtil.showRequestErrorToast(respError);

            }

            @Override
            public void onFinish() {
                // stopProgress only clears the flag. The frame drawOval already requested then
                // draws the image without mask or ring and requests no more.
                stopProgress();
            }
        });
    }

    public void startProgress() {
        // Zeroing the centre makes the next onDraw run init again, so the ring is centred on the
        // current size.
        mCenterX = 0;
        mCenterY = 0;
        mShowProgress = true;
        invalidate();
    }

    public void stopProgress(){
        mShowProgress = false;
    }

    private void drawOval(Canvas c, int centerX, int centerY, int r) {
        // (int) 22.5F gives 22 arcs. space is 8/22 + 8 ≈ 8.36 degrees, so each arc plus its gap
        // steps 16.36 degrees, and 22 steps cover 360 degrees evenly.
        int arcCount = (int) 22.5F;
        // 每段弧之间的间隔角度
        float space = ( 8.0f / arcCount ) + 8;
        RectF oval = new RectF(centerX - r, centerY - r, centerX + r, centerY
                + r);// 用于定义的圆弧的形状和大小的界限
        // 第一阶段 开始
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setStrokeWidth(mStrokeWidth);// 设置圆环的宽度
        mPaint.setColor(Color.parseColor("#B5B5B5"));
        // 画出底色条
        for (int i = 0; i < arcCount; i++) {
            c.drawArc(oval, i * (8.0F + space), 8.0F, false, mPaint);
        }
        // 第二阶段 开始
        if (currentPosition == arcCount - 1) {
            currentPosition = 0;
        }

        // 绘制当前应该被画的彩色条
        for (int j = 0; j < mCurrentCount; j++) {
            // 灰色X2 ，渐变
            if (j == mCurrentCount - 2) {
                mPaint.setColor(Color.parseColor("#70575757"));
            } else if (j == mCurrentCount - 1) {
                mPaint.setColor(Color.parseColor("#b4575757"));
            } else {
                mPaint.setColor(Color.parseColor("#50575757"));
            }// 每段弧占8度
            c.drawArc(oval, (currentPosition + j) * (8.0F + space), 8.0F, false,
                    mPaint);
        }
        currentPosition++;// 下一帧前进一格
        // Requesting another frame from inside onDraw keeps the ring moving one arc per frame for
        // as long as mShowProgress stays true.
        this.invalidate();
    }



}
