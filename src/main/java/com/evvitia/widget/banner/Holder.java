/*
 * Banner page contract: createView builds the view, and UpdateUI fills it with one data item.
 */
package com.evvitia.widget.banner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
	
	View createView(Context context);
	
	void UpdateUI(Context context, int position, T data);

}
