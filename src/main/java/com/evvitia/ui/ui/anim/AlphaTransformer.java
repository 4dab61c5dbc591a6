/*
 * Fades ViewPager pages linearly with their offset: opaque when centered, transparent one full
 * page away.
 */
package com.evvitia.ui.ui.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {


	@Override
	public void transformPage(View page, float position) {
		if (position <= 0) {
			page.setAlpha(1 + position);
		}
		else if (position <= 1) {
			page.setAlpha(1 - position);
		}
	}

}
