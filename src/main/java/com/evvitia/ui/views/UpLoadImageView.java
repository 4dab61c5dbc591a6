/*
 * Shows an image under a darkened overlay with a spinning ring of dots while that image file is
 * uploaded as feedback, then broadcasts the result. upLoad starts the request and uses a map
 * shared by every instance to decide whether this path and time is new, still uploading or
 * finished. startProgress and stopProgress toggle the overlay flag that onDraw checks. onDraw
 * lazily sets up the paint and centre, then drawOval paints the ring and requests another frame,
 * so the dots advance one slot per draw.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.FeedbackEntity;
import com.evvitia.net.model.FeedbackFeeds;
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
	 * Starts true, so a newly created view draws the overlay until stopProgress is called.
	 */
	private boolean mShowProgress = true;
	private int mCenterX;
	private int mCenterY;
	/**
	 * Ring radius in raw pixels; unlike the stroke width, it is not scaled by density.
	 */
	private int mRadius = 20;
	private Paint mPaint;
	private int currentPosition = 0;
	private int mStrokeWidth;
	public static final int STROKE_WIDTH = 5;
	private Context mContext;
	/**
	 * Number of highlighted dots in the moving run; the last two of them use darker shades than
	 * the rest.
	 */
	private int mCurrentCount = 5;
	public static final String ACTION_UPLOAD_FINISH = "actionUploadFinish";
	public static final String KEY_UPLOAD_ID = "keyUploadId";
	public static final String KEY_UPLOAD_TIME = "keyUploadTime";
	public static final String KEY_UPLOAD_URL = "keyUploadUrl";
	
	/**
	 * Shared by all instances and keyed by path+time: true means in flight, false means done. A
	 * failed key is removed, so it can be uploaded again; a finished key is never uploaded again.
	 */
	private static Map<String, Boolean> isLoadingMap = new HashMap<String, Boolean>();

	public UpLoadImageView(Context context) {
		super(context);
		this.mContext = context;
	}

	public UpLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public UpLoadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	private void init(){
		// Stroke width is STROKE_WIDTH dp converted to pixels, so density 2.0 gives 10 px. The
		// centre comes from the current size, so this must run after layout; a zero size leaves
		// the centre at 0 and init runs again on the next draw.
		final float scale = mContext.getResources().getDisplayMetrics().density;
		mStrokeWidth = (int) (STROKE_WIDTH * scale);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mCenterX = getWidth() / 2;
		mCenterY = getHeight() / 2;

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mShowProgress){
			// Zero doubles as "not yet measured". startProgress resets both values to 0 to force
			// init, and mPaint stays null until init has run once.
			if(mCenterX == 0||mCenterY==0){
				init();
			}
			mPaint.setStyle(Paint.Style.FILL);

			mPaint.setColor(Color.parseColor("#70000000"));
			canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
			drawOval(canvas, mCenterX, mCenterY, mRadius);
		}
	}

	public void upLoad(final String path, final String time){
		// Path and time together form the key, so the same file with a different time counts as a
		// separate upload.
		final String key = path+time;
		if(!isLoadingMap.containsKey(key)){
			startProgress();
			isLoadingMap.put(key, true);
			File file = new File(path);
			EvvitiaCGI.defaultCGI().submitFeedback(mContext, file, null, null, FeedbackEntity.class, new QDNetWorkCallBack<FeedbackEntity>() {
				@Override
				public void onSuccess(ReqEntity<FeedbackEntity> netParams, RespEntity<FeedbackEntity> data) {
					stopProgress();
					isLoadingMap.put(key, false);
					if (data != null && data.getResponseMeta() != null) {
						FeedbackEntity entity = data.getResponseMeta();
						Intent intent = new Intent(ACTION_UPLOAD_FINISH);
						// The broadcast carries the id of the first feedback entry in the
						// response, plus the original path and time, so receivers can match it to
						// their image.
						intent.putExtra(KEY_UPLOAD_ID, ((FeedbackFeeds) entity.getResponse().getFeedbackList().get(0)).getId());
						intent.putExtra(KEY_UPLOAD_URL, path);
						intent.putExtra(KEY_UPLOAD_TIME, time);
						mContext.sendBroadcast(intent);
					}
				}

				@Override
				public void onFail(ReqEntity<FeedbackEntity> netParams, RespError failData) {
					stopProgress();
					isLoadingMap.remove(key);
					ToastUtil.showRequestErrorToast(failData);
				}
			});
		}else if(isLoadingMap.containsKey(key) && isLoadingMap.get(key)){
			startProgress();
		}else{
			stopProgress();
		}
	}

	public void startProgress(){
		// Clearing the centre makes onDraw call init again, which picks up the view's size at that
		// moment.
		mCenterX = 0;
		mCenterY = 0;
		this.mShowProgress = true;
		invalidate();
	}

	public void stopProgress(){
		this.mShowProgress = false;
	}

	private void drawOval(Canvas canvas, int centerX, int centerY,
			int radius) {
		//圆点与圆点的间隙大小
		float mSplitSize = 8f;
		//圆点大小
		float itemSize = 8f;
		// With 8 + 8 degrees per dot this gives 22 dots and a remainder of 8. Spreading 8 over 22
		// gaps makes each gap about 8.36 degrees, so 22 steps of about 16.36 degrees fill the full
		// 360.
		int mCount = (int) (360 / (mSplitSize + itemSize));
		float yu = 360 % (mSplitSize + itemSize);
		//将多余的角度均分到每个间隙上
		mSplitSize = mSplitSize + yu/ mCount;
		
		RectF oval = new RectF(centerX - radius, centerY - radius, centerX
				+ radius, centerY + radius);// 用于定义的圆弧的形状和大小的界限
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);

		mPaint.setColor(Color.parseColor("#B5B5B5"));//灰色底
        for (int i = 0; i < mCount; i++) {
            float startAngle = (itemSize+mSplitSize) * i;
            float sweepAngle = itemSize;
            canvas.drawArc(oval, startAngle, sweepAngle, false, mPaint);
        }
        //跑马灯效果
        if(currentPosition == mCount-1){
        	currentPosition = 0;
        }
		for(int i = 0; i < mCurrentCount; i++){
			if(i == mCurrentCount-2){
				mPaint.setColor(Color.parseColor("#70575757"));//跑马灯的灰色点
			}else if(i == mCurrentCount-1){
				mPaint.setColor(Color.parseColor("#b4575757"));//跑马灯最深的灰色点
			}else{
				mPaint.setColor(Color.parseColor("#50575757"));//跑马灯的灰色点
			}
			float startAngle = (itemSize+mSplitSize) * (currentPosition+i);
			float sweepAngle = itemSize;
			canvas.drawArc(oval, startAngle, sweepAngle, false, mPaint);
		}
		currentPosition += 1;
		// Requesting another draw from inside drawing keeps the animation running on every frame
		// while the overlay is shown.
		invalidate();
	}

}
