/*
 * Connects the ten views of a SendCommentToUserVH layout to the holder's fields. bind resolves
 * each id from the source, requires it to exist and casts it to the field's type. unbind sets all
 * ten fields back to null. The description, date, comment, article title, article logo and the two
 * layout ids are the same ids the MySendCommentVH binder looks up, so both layouts must define
 * them.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SendCommentToUserVH$$ViewBinder<T extends SendCommentToUserVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup and only holds a view between its find and cast
        // calls.
        View view;
        // Each findRequiredView call fails with the quoted field description when its id is
        // missing, so every id listed here must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
        target.mDescriptionTxt = (TextView) finder.castView(view, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommentDate, "field 'mDateTxt'");
        target.mDateTxt = (TextView) finder.castView(view, R.id.tvMySendCommentDate, "field 'mDateTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_comment_conent, "field 'mCommentContentTxt'");
        target.mCommentContentTxt = (TextView) finder.castView(view, R.id.txt_comment_conent, "field 'mCommentContentTxt'");
        view = (View) finder.findRequiredView(source, R.id.img_user_icon, "field 'mUserIconImg'");
        target.mUserIconImg = (ImageView) finder.castView(view, R.id.img_user_icon, "field 'mUserIconImg'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_name, "field 'mUserNameTxt'");
        target.mUserNameTxt = (TextView) finder.castView(view, R.id.txt_user_name, "field 'mUserNameTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_content, "field 'mUserCommentTxt'");
        target.mUserCommentTxt = (TextView) finder.castView(view, R.id.txt_user_content, "field 'mUserCommentTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_article_title, "field 'mArticleTitleTxt'");
        target.mArticleTitleTxt = (TextView) finder.castView(view, R.id.txt_article_title, "field 'mArticleTitleTxt'");
        // The post logo view is stored in mArtivleLogoImg; renaming that field means changing this
        // line and the matching unbind line together.
        view = (View) finder.findRequiredView(source, R.id.img_article_logo, "field 'mArtivleLogoImg'");
        target.mArtivleLogoImg = (ImageView) finder.castView(view, R.id.img_article_logo, "field 'mArtivleLogoImg'");
        view = (View) finder.findRequiredView(source, R.id.layout_article, "field 'mArticleLayout'");
        target.mArticleLayout = (ViewGroup) finder.castView(view, R.id.layout_article, "field 'mArticleLayout'");
        // Both containers are cast to ViewGroup, so any ViewGroup subclass in the layout satisfies
        // these ids.
        view = (View) finder.findRequiredView(source, R.id.layout_comment, "field 'mCommentLayout'");
        target.mCommentLayout = (ViewGroup) finder.castView(view, R.id.layout_comment, "field 'mCommentLayout'");
    }

    /**
     * Clears the same ten fields set in bind, keeping the two methods field-for-field in step.
     */
    @Override
    public void unbind(T target) {
        target.mDescriptionTxt = null;
        target.mDateTxt = null;
        target.mCommentContentTxt = null;
        target.mUserIconImg = null;
        target.mUserNameTxt = null;
        target.mUserCommentTxt = null;
        target.mArticleTitleTxt = null;
        target.mArtivleLogoImg = null;
        target.mArticleLayout = null;
        target.mCommentLayout = null;
    }
}
