/*
 * Binds a best-design post into a small tile showing its image and its comment and praise counts.
 * A count of zero hides its counter view, and any other value shows the view with the number
 * through setNum; night mode changes nothing here.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.views.CommentOrPraiseTextView;

public class QCBestDesignSmallViewHolder extends QCViewHolderBase {
    private FrameLayout relativewLayoutAd;
    private ImageView cubeImageViewAmazingDesign;
    private CommentOrPraiseTextView textViewAmazingDesignComment;
    private CommentOrPraiseTextView textViewAmazingDesignLike;

    /**
     * All four views are looked up once here, so each bind only sets content on a recycled tile.
     */
    public QCBestDesignSmallViewHolder(View convertView) {
        super(convertView);
        relativewLayoutAd = (FrameLayout) convertView.findViewById(R.id.relativewLayoutAd);
        cubeImageViewAmazingDesign = (ImageView) convertView.findViewById(R.id.cubeImageViewAmazingDesign);
        textViewAmazingDesignComment = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewAmazingDesignComment);
        textViewAmazingDesignLike = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewAmazingDesignLike);
    }

    @Override
    public void bindData(ArticleMeta articleMeta) {
        // Visibility is set in both branches because tiles are reused: a tile that showed a count
        // for one post must hide it for a post that has none.
        if(articleMeta.getPost().getComment_count() == 0){
            textViewAmazingDesignComment.setVisibility(View.GONE);
        }else {
            textViewAmazingDesignComment.setVisibility(View.VISIBLE);
            textViewAmazingDesignComment.setNum(articleMeta.getPost().getComment_count());
        }
        if(articleMeta.getPost().getPraise_count() == 0){
            textViewAmazingDesignLike.setVisibility(View.GONE);
        }else {
            textViewAmazingDesignLike.setVisibility(View.VISIBLE);
            textViewAmazingDesignLike.setNum(articleMeta.getPost().getPraise_count());
        }
        ImageUtil.getInstance().displayImage(articleMeta.getImage(), cubeImageViewAmazingDesign);
    }

    @Override
    public void configNightMode(boolean isNightMode) {

    }
}
