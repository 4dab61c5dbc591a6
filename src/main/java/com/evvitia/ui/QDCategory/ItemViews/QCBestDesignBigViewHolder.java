/*
 * Shows six design thumbnails for one post and keeps a foreground view hidden until all six have
 * finished loading. When a DownloadListener is set, bindData writes two entries, keyed by post id,
 * into the listener's maps: a countdown of pending images and the foreground view that belongs to
 * the post. Each image view is tagged with the post id so that the listener's load callbacks can
 * find that countdown. Without a listener the foreground simply stays visible.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.net.model.ArticleMeta;

import java.util.HashMap;

public class QCBestDesignBigViewHolder extends QCViewHolderBase {
    private ImageView bestdesign_fg;
    private ImageView cubeImageViewArticleSixe_1;
    private ImageView cubeImageViewArticleSixe_2;
    private ImageView cubeImageViewArticleSixe_3;
    private ImageView cubeImageViewArticleSixe_4;
    private ImageView cubeImageViewArticleSixe_5;
    private ImageView cubeImageViewArticleSixe_6;
    private DownloadListener downloadListener;

    public QCBestDesignBigViewHolder(View convertView) {
        super(convertView);
        bestdesign_fg = (ImageView) convertView.findViewById(R.id.bestdesign_fg);
        cubeImageViewArticleSixe_1 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_1);
        cubeImageViewArticleSixe_2 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_2);
        cubeImageViewArticleSixe_3 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_3);
        cubeImageViewArticleSixe_4 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_4);
        cubeImageViewArticleSixe_5 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_5);
        cubeImageViewArticleSixe_6 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_6);
    }

    @Override
    public void bindData(ArticleMeta articleMeta) {
        if (downloadListener == null) {
            bestdesign_fg.setVisibility(View.VISIBLE);
        } else {
            // The stored foreground always follows the holder now showing the post.
            downloadListener.getBestDesignFgMap().values().remove(bestdesign_fg);
            // Removing this view from the map values first drops its entry for the post the holder
            // showed before, so a late load of the old post cannot reveal it; remove on values
            // deletes a single matching entry.
            downloadListener.getBestDesignFgMap().put(articleMeta.getPost().getId(), bestdesign_fg);
            // For example, the first bind of post 42 stores 6 and hides the foreground, and after
            // six completed loads the listener has counted down to 0 and shown it. A later rebind
            // of post 42 then finds 0 and shows it at once, while a rebind at count 3 keeps it
            // hidden.
            if (downloadListener.getBestDesignImageDownLoadNumMap().containsKey(articleMeta.getPost().getId())) {
                int downNum = downloadListener.getBestDesignImageDownLoadNumMap().get(articleMeta.getPost().getId());
                if (downNum <= 0) {
                    bestdesign_fg.setVisibility(View.VISIBLE);
                } else {
                    bestdesign_fg.setVisibility(View.GONE);
                }
            } else {
                // On the first bind of a post, the count starts at 6, matching the six image
                // views below.
                bestdesign_fg.setVisibility(View.GONE);
                downloadListener.getBestDesignImageDownLoadNumMap().put(articleMeta.getPost().getId(), 6);
            }
        }
        // The tags go on before any load starts because the listener reads each view's tag as the
        // post id when a load completes.
        cubeImageViewArticleSixe_1.setTag(articleMeta.getPost().getId());
        cubeImageViewArticleSixe_2.setTag(articleMeta.getPost().getId());
        cubeImageViewArticleSixe_3.setTag(articleMeta.getPost().getId());
        cubeImageViewArticleSixe_4.setTag(articleMeta.getPost().getId());
        cubeImageViewArticleSixe_5.setTag(articleMeta.getPost().getId());
        cubeImageViewArticleSixe_6.setTag(articleMeta.getPost().getId());
        // With fewer than six designs, or none, no image is loaded, so a fresh countdown stays at
        // 6 and the foreground stays hidden.
        if (articleMeta.getDesigns() != null && articleMeta.getDesigns().size() >= 6) {
            ImageUtil.getInstance().displayImage(articleMeta.getDesigns().get(0), cubeImageViewArticleSixe_1, downloadListener);
            ImageUtil.getInstance().displayImage(articleMeta.getDesigns().get(1), cubeImageViewArticleSixe_2, downloadListener);
            ImageUtil.getInstance().displayImage(articleMeta.getDesigns().get(2), cubeImageViewArticleSixe_3, downloadListener);
            ImageUtil.getInstance().displayImage(articleMeta.getDesigns().get(3), cubeImageViewArticleSixe_4, downloadListener);
            ImageUtil.getInstance().displayImage(articleMeta.getDesigns().get(4), cubeImageViewArticleSixe_5, downloadListener);
            ImageUtil.getInstance().displayImage(articleMeta.getDesigns().get(5), cubeImageViewArticleSixe_6, downloadListener);
        }
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * This must be set before bindData for the countdown to run; QCItemViewController passes
     * itself here when it creates this holder.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void configNightMode(boolean isNightMode) {

    }

    /**
     * Combines the image-load callbacks with the shared state: one map from post id to the number
     * of images still pending, and one from post id to the foreground view to reveal when that
     * number reaches zero.
     */
    public interface DownloadListener extends ImageLoadingListener {
        HashMap<Integer, Integer> getBestDesignImageDownLoadNumMap();

        HashMap<Integer, View> getBestDesignFgMap();
    }
}
