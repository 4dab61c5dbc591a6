package com.evvitia.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.evvitia.ui.R;

/**
 * toast 显示工具类
 */
public class ToastUtil {

	/**
	 * One Toast and view are shared by all calls, so a new message replaces the text of the
	 * current toast instead of stacking. The view is inflated with the application context.
	 */
	private static TextView toastMsgView ;
	private static Toast toast ;
	private static View toastView ;	
	private static Animation animation ;
	
	/**
	 * 取消当前组件中的toast
	 */
	public static void cancelToast(){
		if( toast != null ){
			toast.cancel();
		}
	}
	
	
	/**
	 * 使用自定义的toast样式
	 */
	public static void showToast(Context context, String msg) {
		
		// Null or empty messages show nothing.
		if(!TextUtils.isEmpty(msg)){
			
			if( toast == null || toastMsgView == null ){
				toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_toast, null);
				toast = new Toast(context.getApplicationContext());
				toast.setView(toastView);
				toastMsgView = (TextView)toastView.findViewById(R.id.message);
			}
			toastMsgView.setText(msg);
			// The animation is loaded once and reused for every toast.
			if( animation == null ){
				animation = AnimationUtils.loadAnimation(context, R.anim.toast_rotate_infinite);
			}
			toastView.setAnimation(animation);
			toast.setDuration(Toast.LENGTH_SHORT);
			// 150 is a pixel offset up from the bottom edge.
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
			// Restarting the animation after show() makes each toast begin from the first frame.
			toastView.startAnimation(animation);
		}
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}
	
}
