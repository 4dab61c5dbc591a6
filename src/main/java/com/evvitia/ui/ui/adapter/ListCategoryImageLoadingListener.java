/*
 * Image loader callback for article list images. It shows a whitened copy of the bitmap when the
 * view's tag is an ArticleMeta recorded as read, and the plain bitmap otherwise. onLoadingComplete
 * reads the tag, and isRead maps the post genre, or for ads the ad type, to a detail type and asks
 * ReadDAO whether that post id with that type was read. The start, failure and cancel callbacks do
 * nothing.
 */
package com.evvitia.ui.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitia.supportlibrary.util.BitmapUtil;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleMeta;

/**
 * ListCategory图片加载
 *
 */
public class ListCategoryImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        //已读则转换图片颜色
        if (loadedImage == null || view == null) {
            return;
        }
        // The cast assumes the loader only targets ImageViews. A tag that is not an ArticleMeta
        // falls through to the plain bitmap.
        ImageView imageView = (ImageView) view;
        Object object = view.getTag();
        if (object != null && object instanceof ArticleMeta && loadedImage != null) {
            ArticleMeta articleMeta = (ArticleMeta) object;
            boolean isRead = isRead(articleMeta);
            if (isRead) {
                imageView.setImageBitmap(BitmapUtil.convertRGBImageToColor(loadedImage, Color.WHITE));
            } else {
                imageView.setImageBitmap(loadedImage);
            }
        } else {
            imageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }


    /**
     * Genre checks run in order: article, mob, vote, then ad, and the first match picks the detail
     * type. Ads count only when their ad type is web link or normal. Any other genre or ad type
     * returns false without a database lookup.
     */
    public boolean isRead(ArticleMeta articleMeta) {
        boolean isArticleType = false;
        QDEnum.DetailEnum detailType = QDEnum.DetailEnum.ARTICLE;
        if (Constants.IGenreType.isArticle(articleMeta.getPost().getGenre())) {
            isArticleType = true;
            detailType = QDEnum.DetailEnum.ARTICLE;
        } else if (Constants.IGenreType.isMob(articleMeta.getPost().getGenre())) {
            isArticleType = true;
            detailType = QDEnum.DetailEnum.MOB;
        } else if (Constants.IGenreType.isVote(articleMeta.getPost().getGenre())) {
            isArticleType = true;
            detailType = QDEnum.DetailEnum.VOTE;
        } else if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
            if (articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.WEB_LINK.value) {
                isArticleType = true;
                detailType = QDEnum.DetailEnum.WEBVIEW;
            } else if (articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.NORMAL.value) {
                isArticleType = true;
                detailType = QDEnum.DetailEnum.ARTICLE;
            }
        }
        if (isArticleType) {
            // The lookup passes both the post id and the detail type value.
            return ReadDAO.getInstance().isRead(articleMeta.getPost().getId(), detailType.value);
        }
        return false;
    }
}
