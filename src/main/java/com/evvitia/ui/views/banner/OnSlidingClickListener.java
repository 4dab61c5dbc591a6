package com.evvitia.ui.views.banner;

/**
 * 手动滑动banner统计事件
 */
public interface OnSlidingClickListener {

	/**
	 * 滑动banner时事件统计
	 */
	void onSlidClick();

}
