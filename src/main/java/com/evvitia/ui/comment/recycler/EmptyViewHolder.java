/*
 * Shows the placeholder row when there are no comments, with a prompt text and a night-mode image
 * chosen once in the constructor.
 */
package com.evvitia.ui.comment.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.LocalDisplay;

@VHLayout(layoutId = R.layout.view_data_empty_show)
public class EmptyViewHolder extends FeedBaseViewHolder<CommentItemData> {

    @Bind(R.id.ivEmpty)
    ImageView ivEmpty;
    @Bind(R.id.tvEmptyText)
    TextView tvEmptyText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tvEmptyText.setText("你来留下第一条评论吧！");
        // Only night mode swaps the image; otherwise the layout's own drawable stays.
        if (MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
            ivEmpty.setImageResource(R.drawable.icon_comment_empty_night);
        }
        // The row wraps its content instead of using its layout height, and gains 24dp of extra
        // top padding on top of whatever padding the layout already set.
        itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop() + LocalDisplay.dp2px(24), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    /**
     * Nothing here depends on the item, so binding leaves the views as the constructor set them.
     */
    @Override
    public void bindData(CommentItemData data) {

    }
}
