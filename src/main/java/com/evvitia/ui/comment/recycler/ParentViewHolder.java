/*
 * Shows a top-level comment with its own layout while keeping every binding and click rule of
 * ChildViewHolder, so that layout needs the same view ids.
 */
package com.evvitia.ui.comment.recycler;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_comments_list_item)
public class ParentViewHolder extends ChildViewHolder {

    public ParentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(CommentItemData data) {
        super.bindData(data);
    }

}
