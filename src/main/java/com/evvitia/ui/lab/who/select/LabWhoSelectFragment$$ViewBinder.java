/*
 * Finds the fragment's four bound views by id in the given source, casts each one to its field
 * type and stores it on the target. unbind clears the same four fields again.
 */
package com.evvitia.ui.lab.who.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.NumberCircleView;

public class LabWhoSelectFragment$$ViewBinder<T extends LabWhoSelectFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so a layout that lacks any of these ids breaks at bind time rather than later through a
        // null field.
        target.mNumberCircleView = (NumberCircleView) finder.castView((View) finder.findRequiredView(source, R.id.view_number, "field 'mNumberCircleView'"), R.id.view_number, "field 'mNumberCircleView'");
        target.mQuestionTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_question_title, "field 'mQuestionTitle'"), R.id.txt_question_title, "field 'mQuestionTitle'");
        target.mQuestionImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_question_title, "field 'mQuestionImg'"), R.id.img_question_title, "field 'mQuestionImg'");
        target.mOptionsLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_options, "field 'mOptionsLayout'"), R.id.layout_options, "field 'mOptionsLayout'");
    }

    @Override
    public void unbind(T target) {
        // After this the target's view fields are null until the next bind.
        target.mNumberCircleView = null;
        target.mQuestionTitle = null;
        target.mQuestionImg = null;
        target.mOptionsLayout = null;
    }
}
