/*
 * Connects PersonalCenterFragment's view fields to the views in its layout. bind looks up each
 * view by id in source through the Finder. Where a subclass of View is needed, it checks the type
 * with castView, then assigns the view straight to the target field, so those fields in the
 * fragment cannot be private. unbind sets the same fields back to null, so the fragment holds no
 * views once they are released. Renaming a field or an id in the fragment must be matched here.
 */
package com.evvitia.ui.personalcenter;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PersonalCenterFragment$$ViewBinder<T extends com.evvitia.ui.personalcenter.PersonalCenterFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the quoted field description when the id is not found under
     * source, so every id here must exist in the fragment's layout.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // line and personaltopline are plain View fields, so they skip the castView step.
        target.line = (android.view.View) finder.findRequiredView(source,
                R.id.personal_center_line, "field 'line'");

        target.mViewPager = (android.support.v4.view.ViewPager) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.viewPagerPersonCenterFragment,
                        "field 'mViewPager'"), R.id.viewPagerPersonCenterFragment, "field 'mViewPager'");

        target.mSpiderWebChart = (com.evvitia.widget.radar.SpiderWebChart) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.spiderWebChart,
                        "field 'mSpiderWebChart'"), R.id.spiderWebChart, "field 'mSpiderWebChart'");

        target.mSdvFeedsPersonalCenterHeaderView = (android.widget.ImageView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.sdvFeedsPersonalCenterHeaderView,
                        "field 'mSdvFeedsPersonalCenterHeaderView'"), R.id.sdvFeedsPersonalCenterHeaderView,
                "field 'mSdvFeedsPersonalCenterHeaderView'");

        target.mScrollLayout = (com.evvitia.widget.ScrollableLayout) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.scrollableLayout,
                        "field 'mScrollLayout'"), R.id.scrollableLayout, "field 'mScrollLayout'");

        target.mPagerSlidingTabStrip = (com.evvitia.widget.PagerSlidingTabStrip) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.pagerSlidingTabStrip,
                        "field 'mPagerSlidingTabStrip'"), R.id.pagerSlidingTabStrip,
                "field 'mPagerSlidingTabStrip'");

        target.mLoveCountTxt = (android.widget.TextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.txt_love_count,
                        "field 'mLoveCountTxt'"), R.id.txt_love_count, "field 'mLoveCountTxt'");

        target.mLabCountTxt = (android.widget.TextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.txt_lab_count,
                        "field 'mLabCountTxt'"), R.id.txt_lab_count, "field 'mLabCountTxt'");

        target.personaltopline = (android.view.View) finder.findRequiredView(source,
                R.id.view_personalline, "field 'personaltopline'");
    }

    /**
     * Must clear exactly the nine fields that bind assigns.
     */
    public void unbind(T target) {
        target.line = null;
        target.mViewPager = null;
        target.mSpiderWebChart = null;
        target.mSdvFeedsPersonalCenterHeaderView = null;
        target.mScrollLayout = null;
        target.mPagerSlidingTabStrip = null;
        target.mLoveCountTxt = null;
        target.mLabCountTxt = null;
        target.personaltopline = null;
    }

}
