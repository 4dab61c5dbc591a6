/*
 * List row for one comment the user sent: the item it replied to, the user's own text and a
 * relative publish date. createView inflates the row and caches its child views in fields, and
 * showData fills those fields from a MessageOnMyMeta, so createView must run first. The replied-to
 * item is shown one of two ways: as an author block with avatar, name and text, or as a single
 * plain text line when author data is missing.
 */
package com.evvitia.ui.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.views.list.ViewHolderBase;
import com.evvitia.ui.R;
import com.evvitia.ui.net.model.MessageOnMyMeta;
import com.evvitia.ui.util.QDUtil;

public class MySendCommentViewHolder extends ViewHolderBase<MessageOnMyMeta> implements View.OnClickListener {

    private RelativeLayout relativewLayoutMySendCommentAuthor;
    private TextView textViewMySendCommentTargetContent;
    private TextView textViewMySendCommentTargetTitle;
    private ImageView cubeImageViewMySendCommentTargetLogo;
    private TextView textViewMySendCommentConent;
    private TextView textViewMySendCommentDate;
    private TextView textViewMySendCommentMyContent;


    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // any container.
        View view = layoutInflater.inflate(R.layout.view_my_send_comment, null);
        relativewLayoutMySendCommentAuthor = (RelativeLayout) view.findViewById(R.id.relativewLayoutMySendCommentAuthor);
        textViewMySendCommentTargetContent = (TextView) view.findViewById(R.id.textViewMySendCommentTargetContent);
        textViewMySendCommentTargetTitle = (TextView) view.findViewById(R.id.textViewMySendCommentTargetTitle);
        cubeImageViewMySendCommentTargetLogo = (ImageView) view.findViewById(R.id.cubeImageViewMySendCommentTargetLogo);
        textViewMySendCommentConent = (TextView) view.findViewById(R.id.textViewMySendCommentConent);
        textViewMySendCommentDate = (TextView) view.findViewById(R.id.textViewMySendCommentDate);
        textViewMySendCommentMyContent = (TextView) view.findViewById(R.id.textViewMySendCommentMyContent);
        return view;
    }

    @Override
    public void showData(int position, MessageOnMyMeta itemData) {
        // The author block needs both a non-empty name and a non-empty avatar URL; if either is
        // null or "", the row falls back to the plain target text.
        if (itemData.getTarget_username() == null || itemData.getTarget_userface() == null || TextUtils.isEmpty(itemData.getTarget_username()) || TextUtils.isEmpty(itemData.getTarget_userface())) {
            // Each branch sets the visibility of both views, because a recycled row may still be
            // showing the other layout from its previous item.
            relativewLayoutMySendCommentAuthor.setVisibility(View.GONE);
            textViewMySendCommentConent.setVisibility(View.VISIBLE);
            textViewMySendCommentConent.setText(itemData.getTarget_content());
        } else {
            relativewLayoutMySendCommentAuthor.setVisibility(View.VISIBLE);
            textViewMySendCommentConent.setVisibility(View.GONE);
            ImageUtil.getInstance().displayRoundedImage(itemData.getTarget_userface(), cubeImageViewMySendCommentTargetLogo);
            textViewMySendCommentTargetTitle.setText(itemData.getTarget_username());
            textViewMySendCommentTargetContent.setText(itemData.getTarget_content());
        }

        // The user's own text and the date are filled the same way in both cases, after the
        // branch.
        textViewMySendCommentMyContent.setText(itemData.getContent());
        textViewMySendCommentDate.setText(QDUtil.getSocialDateDisplay(itemData.getPublish_time()));
    }

    @Override
    public void onClick(View v) {

    }
}
