/*
 * Copies the views of a system-message row into the fields of a SystemMessageVH. bind looks each
 * one up by id in the source, casts it to the field's type and stores it. unbind clears the same
 * five fields again.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.AnalysisHtmlTextView;

public class SystemMessageVH$$ViewBinder<T extends SystemMessageVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from the layout, so all five ids must exist
        // in the row layout; the quoted string names the field in that failure message.
        view = finder.findRequiredView(source, R.id.img_logo, "field 'mLogoImg'");
        target.mLogoImg = finder.castView(view, R.id.img_logo, "field 'mLogoImg'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
        view = finder.findRequiredView(source, R.id.txt_publish_time, "field 'mTimeTxt'");
        target.mTimeTxt = finder.castView(view, R.id.txt_publish_time, "field 'mTimeTxt'");
        view = finder.findRequiredView(source, R.id.txt_jump, "field 'mJumpTxt'");
        target.mJumpTxt = finder.castView(view, R.id.txt_jump, "field 'mJumpTxt'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'mContentTxt'");
        target.mContentTxt = finder.castView(view, R.id.txt_content, "field 'mContentTxt'");
    }

    @Override
    public void unbind(T target) {
        target.mLogoImg = null;
        target.mTitleTxt = null;
        target.mTimeTxt = null;
        target.mJumpTxt = null;
        target.mContentTxt = null;
    }
}
