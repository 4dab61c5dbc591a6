package com.evvitia.supportlibrary.views.banner;

/**
 * Page indicator that reports page count and current index and highlights a page.
 */
public interface PagerIndicator {
	
	int getTotal();

	int getCurrentIndex();

	void setSelected(int index);

	void setNum(int currPos);
}
