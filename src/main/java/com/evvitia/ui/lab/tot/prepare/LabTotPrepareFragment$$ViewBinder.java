/*
 * Connects LabTotPrepareFragment's view fields to the inflated layout and releases them again.
 * bind looks up each view by resource id through the finder, which fails if the id is absent, and
 * casts it to the field's declared type; unbind clears the same fields. The field list must stay
 * in step with the fragment's @Bind annotations: a field left out of bind is never filled, and a
 * field left out of unbind keeps its view referenced after teardown.
 */
package com.evvitia.ui.lab.tot.prepare;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabTotPrepareFragment$$ViewBinder<T extends LabTotPrepareFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the inflated root that the fragment passes to ButterKnife.bind; the quoted field
     * name appears only in the error raised when a required view is missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Plain View fields need no cast, so the found view is assigned directly.
        target.mPerpareLayout = finder.findRequiredView(source, R.id.layout_perpare, "field 'mPerpareLayout'");
        // castView throws if the found view is not of the field's type, so the layout element
        // behind each id must match the class of its field.
        target.mLogoImg = finder.castView(finder.findRequiredView(source, R.id.img_logo, "field 'mLogoImg'"), R.id.img_logo, "field 'mLogoImg'");
        target.mAttenedTxt = finder.castView(finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mAttenedTxt'"), R.id.tvHowManyAttendedNumber, "field 'mAttenedTxt'");
        target.mAttenedImg = finder.castView(finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mAttenedImg'"), R.id.ivHowManyAttendedNew, "field 'mAttenedImg'");
        target.mPerpareTitleTxt = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'mPerpareTitleTxt'"), R.id.txt_title, "field 'mPerpareTitleTxt'");
        target.mPerpareContentTxt = finder.castView(finder.findRequiredView(source, R.id.txt_content, "field 'mPerpareContentTxt'"), R.id.txt_content, "field 'mPerpareContentTxt'");
        target.mGenderLayout = finder.findRequiredView(source, R.id.layout_gender, "field 'mGenderLayout'");
        target.mGenderTitleTxt = finder.castView(finder.findRequiredView(source, R.id.txt_gender_title, "field 'mGenderTitleTxt'"), R.id.txt_gender_title, "field 'mGenderTitleTxt'");
        target.mGenderGroup = finder.castView(finder.findRequiredView(source, R.id.group_gender, "field 'mGenderGroup'"), R.id.group_gender, "field 'mGenderGroup'");
        target.mSeekLayout = finder.findRequiredView(source, R.id.layout_seek, "field 'mSeekLayout'");
        target.mSeekTitle = finder.castView(finder.findRequiredView(source, R.id.txt_seek_title, "field 'mSeekTitle'"), R.id.txt_seek_title, "field 'mSeekTitle'");
        target.mSelectBar = finder.castView(finder.findRequiredView(source, R.id.seekbar_select, "field 'mSelectBar'"), R.id.seekbar_select, "field 'mSelectBar'");
        target.mSeekLeftTitleTxt = finder.castView(finder.findRequiredView(source, R.id.txt_seek_left, "field 'mSeekLeftTitleTxt'"), R.id.txt_seek_left, "field 'mSeekLeftTitleTxt'");
        target.mSeekRightTitleTxt = finder.castView(finder.findRequiredView(source, R.id.txt_seek_right, "field 'mSeekRightTitleTxt'"), R.id.txt_seek_right, "field 'mSeekRightTitleTxt'");
        target.mSeekLeftContentTxt = finder.castView(finder.findRequiredView(source, R.id.img_seek_left, "field 'mSeekLeftContentTxt'"), R.id.img_seek_left, "field 'mSeekLeftContentTxt'");
        target.mSeekRightContentTxt = finder.castView(finder.findRequiredView(source, R.id.img_seek_right, "field 'mSeekRightContentTxt'"), R.id.img_seek_right, "field 'mSeekRightContentTxt'");
        target.mNextImg = finder.castView(finder.findRequiredView(source, R.id.img_next, "field 'mNextImg'"), R.id.img_next, "field 'mNextImg'");
    }

    /**
     * Sets every field bound above back to null, so the views and their context can be released
     * once the fragment no longer needs them.
     */
    @Override
    public void unbind(T target) {
        target.mPerpareLayout = null;
        target.mLogoImg = null;
        target.mAttenedTxt = null;
        target.mAttenedImg = null;
        target.mPerpareTitleTxt = null;
        target.mPerpareContentTxt = null;
        target.mGenderLayout = null;
        target.mGenderTitleTxt = null;
        target.mGenderGroup = null;
        target.mSeekLayout = null;
        target.mSeekTitle = null;
        target.mSelectBar = null;
        target.mSeekLeftTitleTxt = null;
        target.mSeekRightTitleTxt = null;
        target.mSeekLeftContentTxt = null;
        target.mSeekRightContentTxt = null;
        target.mNextImg = null;
    }
}
