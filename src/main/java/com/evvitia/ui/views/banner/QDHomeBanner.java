/*
 * Home-page banner that inflates its own layout into itself, sizes itself to full width and a
 * fixed height, and sets up the inner ConvenientBanner with two indicator drawables centred
 * horizontally. Calls that set pages and start or stop turning go straight through to that banner.
 * It also registers itself as the banner's sliding listener, so each manual swipe is logged as an
 * analytics event.
 */
package com.evvitia.ui.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 首页轮播view,内部包含一个ConvenientBanner
 */

public class QDHomeBanner extends LinearLayout implements OnSlidingClickListener{

    /**
     * Default interval, 5 * 1000 = 5000, used by the no-argument startTurning.
     */
    private final int TURNING_TIME = 5 * 1000;

    private ConvenientBanner convenientBanner;

    public QDHomeBanner(Context context) {
        this(context, null);
    }

    public QDHomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public QDHomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this view as the root, inflate attaches the layout to it and returns this view, so
        // the cast holds and bannerHeaderView is the banner itself.
        LinearLayout bannerHeaderView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this);

        // 实现frameLayout对象，设置bannerHeaderView的宽度和高度
        int bannerItemWeight = -1;
        // Width -1 equals MATCH_PARENT, so the view fills its parent's width; the height comes
        // from home_banner_height, truncated from float pixels to int.
        int bannerItemHeight = (int) getContext().getResources().getDimension(R.dimen.home_banner_height);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(bannerItemWeight, bannerItemHeight);
        bannerHeaderView.setLayoutParams(fl);

        convenientBanner = (ConvenientBanner) bannerHeaderView.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_page_indicator, R.drawable.icon_sticker_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Lets onSlidClick below receive manual-swipe notifications.
        convenientBanner.setOnSlidingClickListener(this);

    }

    public <D> void setPages(CBViewHolderCreator creator, List<D> datas) {
        convenientBanner.setPages(creator, datas);
    }

    public void startTurning(int autoTurningTime) {
        convenientBanner.startTurning(autoTurningTime);
    }

    public void startTurning() {
        convenientBanner.startTurning(TURNING_TIME);
    }

    public void stopTurning() {
        convenientBanner.stopTurning();
    }

    @Override
    public void onSlidClick() {
        Map<String, String> map = new HashMap<>();
        map.put("banner", "手动滑动");
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) MManagerCenter.getManager(AnalyticsHelper.class);
        // Logs a scroll event tagged with a fixed manual-swipe label; the page position is not
        // included.
        analyticsHelper.onEventCount(AnalyticsHelper.EventKey.QD_Banner_Scrolled,map);
    }
}
