/*
 * Connects LabTotResultFragment's view fields to the views of an inflated layout. bind looks up
 * each of the thirteen ids in source and assigns each view, cast to its field's type. unbind sets
 * the same thirteen fields back to null. ButterKnife.bind(this, view) in the fragment's setupViews
 * relies on this class.
 */
package com.evvitia.ui.lab.tot.result;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabTotResultFragment$$ViewBinder<T extends LabTotResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when its id is absent from
        // the layout, so every id below must exist in fragment_question_result.
        view = finder.findRequiredView(source, R.id.img_logo, "field 'mLogoImg'");
        // castView casts to the type of the target field, so the view with this id must be an
        // ImageView. Each later pair follows the same pattern, so for example progressbar_footer
        // must be a LabTotResultLineView and the two cele and friends layouts must be ViewGroups.
        target.mLogoImg = finder.castView(view, R.id.img_logo, "field 'mLogoImg'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'mContentTxt'");
        target.mContentTxt = finder.castView(view, R.id.txt_content, "field 'mContentTxt'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mNameTxt'");
        target.mNameTxt = finder.castView(view, R.id.txt_name, "field 'mNameTxt'");
        view = finder.findRequiredView(source, R.id.view_chart, "field 'mChartView'");
        target.mChartView = finder.castView(view, R.id.view_chart, "field 'mChartView'");
        view = finder.findRequiredView(source, R.id.progressbar_footer, "field 'mProgressView'");
        target.mProgressView = finder.castView(view, R.id.progressbar_footer, "field 'mProgressView'");
        view = finder.findRequiredView(source, R.id.txt_left, "field 'mLeftTxt'");
        target.mLeftTxt = finder.castView(view, R.id.txt_left, "field 'mLeftTxt'");
        view = finder.findRequiredView(source, R.id.txt_right, "field 'mRightTxt'");
        target.mRightTxt = finder.castView(view, R.id.txt_right, "field 'mRightTxt'");
        view = finder.findRequiredView(source, R.id.layout_cele_title, "field 'mCeleTitleLayout'");
        target.mCeleTitleLayout = finder.castView(view, R.id.layout_cele_title, "field 'mCeleTitleLayout'");
        view = finder.findRequiredView(source, R.id.layout_cele_result, "field 'mCeleResultLayout'");
        target.mCeleResultLayout = finder.castView(view, R.id.layout_cele_result, "field 'mCeleResultLayout'");
        view = finder.findRequiredView(source, R.id.layout_friends_title, "field 'mFriendsTitleLayout'");
        target.mFriendsTitleLayout = finder.castView(view, R.id.layout_friends_title, "field 'mFriendsTitleLayout'");
        view = finder.findRequiredView(source, R.id.layout_friends_result, "field 'mFriendsResultLayout'");
        target.mFriendsResultLayout = finder.castView(view, R.id.layout_friends_result, "field 'mFriendsResultLayout'");
        view = finder.findRequiredView(source, R.id.img_ok, "field 'mOkImg'");
        target.mOkImg = finder.castView(view, R.id.img_ok, "field 'mOkImg'");
    }
    
    @Override
    public void unbind(T target) {
        target.mLogoImg = null;
        target.mTitleTxt = null;
        target.mContentTxt = null;
        target.mNameTxt = null;
        target.mChartView = null;
        target.mProgressView = null;
        target.mLeftTxt = null;
        target.mRightTxt = null;
        target.mCeleTitleLayout = null;
        target.mCeleResultLayout = null;
        target.mFriendsTitleLayout = null;
        target.mFriendsResultLayout = null;
        target.mOkImg = null;
    }
}
