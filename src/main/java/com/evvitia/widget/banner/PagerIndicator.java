/*
 * Page indicator contract: set the page count and the selected page, and read both back.
 */
package com.evvitia.widget.banner;

public interface PagerIndicator {

	void setNum(int num);

	void setSelected(int position);
	
	int getTotal();
	
	int getCurrentIndex();

}
