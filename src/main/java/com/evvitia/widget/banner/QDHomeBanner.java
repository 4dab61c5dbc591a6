/*
 * Home screen banner view that wraps a ConvenientBanner. The constructor inflates the layout,
 * sizes it and sets a centred page indicator. The public methods pass pages and auto-turning calls
 * straight to the inner banner. It also listens for manual slides and counts each one as an
 * analytics event.
 */
package com.evvitia.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDHomeBanner extends LinearLayout implements OnSlidingClickListener{
	
	/**
	 * Default interval handed to the inner banner by the no-argument startTurning.
	 */
	private final int TURNING_TIME = 5000;
	private ConvenientBanner convenientBanner;
	
	public QDHomeBanner(Context context) {
        this(context,null);
    }

    public QDHomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public QDHomeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout and returns this same view, so the
        // layout params below apply to the QDHomeBanner itself.
        LinearLayout item_home_banner = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.view_banner,this);

		float bannerHeight = getContext().getResources().getDimension(R.dimen.home_banner_height);
        // Width fills the parent; height comes from the home_banner_height dimension, truncated to
        // whole pixels by the int cast.
        item_home_banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)bannerHeight));
        
        convenientBanner = (ConvenientBanner)item_home_banner.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_page_indicator, R.drawable.icon_sticker_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnSlidingClickListener(this);
    }
    
    public <D> void setPages(CBViewHolderCreator creator, List<D> datas){
    	convenientBanner.setPages(creator, datas);
    }

    public void startTurning(int miTime){
        convenientBanner.startTurning(miTime);
    }

	public void startTurning() {
		convenientBanner.startTurning(TURNING_TIME);
	}

    public void stopTurning(){
        convenientBanner.stopTurning();
    }

	@Override
	public void onSlidClick() {
		Map<String, String> params = new HashMap<String, String>();
    	params.put("banner", "手动滑动");
    	MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Banner_Scrolled, params);
	}
}
