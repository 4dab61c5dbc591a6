/*
 * Chooses and builds the view holder for each article in the category list, and acts as the
 * image-load listener that drives the six-image holder's countdown. getItemType maps an
 * ArticleMeta to one of the DISPLAY_ constants, createQCViewHolder turns that constant into a
 * holder with its layout, and isItemFullSpan tells the grid whether the item spans both columns.
 * In best-design mode every item gets the small best-design tile whatever its type. The controller
 * owns one ListCategoryImageLoadingListener shared by all holders it creates, plus two lazily
 * built maps shared by all six-image holders.
 */
package com.evvitia.ui.QDCategory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDCategory.ItemViews.QCADLabViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCBestDesignBigViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCBestDesignSmallViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCBigViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCLabViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCNoneViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCReportViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCSmallViewHolder;
import com.evvitia.ui.QDCategory.ItemViews.QCViewHolderBase;
import com.evvitia.ui.R;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.adapter.ListCategoryImageLoadingListener;

import java.util.HashMap;

public class QCItemViewController implements QCBestDesignBigViewHolder.DownloadListener {
    public static final int DISPLAY_SMALL_IMAGE = 0;
    public static final int DISPLAY_BIG_IMAGE = 1;
    public static final int DISPLAY_AMAZING_DESIGN = 2;
    public static final int DISPLAY_LAB = 3;
    public static final int DISPLAY_REPORT = 4;
    public static final int DISPLAY_LABS_AD = 5;
    public static final int DISPLAY_COMBO_AD = 6;
    /**
     * One past the largest DISPLAY_ constant, that is, the count of view types 0 to 6.
     */
    public static final int DISPLAY_LAYOUT_COUNT = 7;
    private LayoutInflater layoutInflater;
    private ListCategoryImageLoadingListener listCategoryImageLoadingListener;
    /**
     * When true, createQCViewHolder ignores the view type and isItemFullSpan always answers false.
     */
    private boolean isBestDesignCategory;

    public QCItemViewController(Activity activity) {
        layoutInflater = LayoutInflater.from(activity);
        isBestDesignCategory = false;
        listCategoryImageLoadingListener = new ListCategoryImageLoadingListener();
    }

    public boolean isBestDesignCategory() {
        return isBestDesignCategory;
    }

    public void setIsBestDesignCategory(boolean isBestDesignCategory) {
        this.isBestDesignCategory = isBestDesignCategory;
    }

    /**
     * viewType is expected to be a value returned by getItemType; any other value matches no case
     * in the switch and is handled by the fallback below.
     */
    public QCViewHolderBase createQCViewHolder(ViewGroup parent, int viewType) {
        QCViewHolderBase viewHolder = null;
        if (isBestDesignCategory) {
            viewHolder = new QCBestDesignSmallViewHolder(layoutInflater.inflate(R.layout.qcitem_bestdesign_small, parent, false));
        } else {
            switch (viewType) {
                case DISPLAY_SMALL_IMAGE:
                    viewHolder = new QCSmallViewHolder(layoutInflater.inflate(R.layout.qcitem_small, parent, false));
                    break;
                case DISPLAY_BIG_IMAGE:
                    viewHolder = new QCBigViewHolder(layoutInflater.inflate(R.layout.view_article_match, parent, false));
                    break;
                case DISPLAY_AMAZING_DESIGN:
                    // Only this holder gets the controller as its DownloadListener, which connects
                    // its post-id countdown to onLoadingComplete below.
                    viewHolder = new QCBestDesignBigViewHolder(layoutInflater.inflate(R.layout.view_article_six_image, parent, false));
                    ((QCBestDesignBigViewHolder) viewHolder).setDownloadListener(this);
                    break;
                case DISPLAY_LAB:
                    viewHolder = new QCLabViewHolder(layoutInflater.inflate(R.layout.view_research_listview_item, parent, false));
                    break;
                case DISPLAY_REPORT:
                    viewHolder = new QCReportViewHolder(layoutInflater.inflate(R.layout.view_research_listview_item, parent, false));
                    break;
                case DISPLAY_LABS_AD:
                    viewHolder = new QCADLabViewHolder(layoutInflater.inflate(R.layout.view_research_listview_item, parent, false));
                    break;
                case DISPLAY_COMBO_AD:
                    viewHolder = new QCNoneViewHolder(layoutInflater.inflate(R.layout.qcitem_none, parent, false));
                    break;
            }
        }
        if (viewHolder != null) viewHolder.setListCategoryImageLoadingListener(listCategoryImageLoadingListener);
        //白名单过滤后，未被能正确过滤下来的数据类型
        if (viewHolder == null) {
            // A type that matched no case still yields a small-image holder, so the caller never
            // receives null, and the event is logged as an error.
            viewHolder=new QCSmallViewHolder(layoutInflater.inflate(R.layout.qcitem_small, parent, false));
            QLog.e("QCItemViewController", "createQCViewHolder, viewHolder==null, 白名单未能正确过滤");
        }
        return viewHolder;
    }

    /**
     * Only small-image and combo-ad items take a single column of the two-column grid; every other
     * type spans the full width, and in best-design mode no item does.
     */
    public boolean isItemFullSpan(ArticleMeta articleMeta) {
        boolean isFullSpan = false;
        if (!isBestDesignCategory) {
            int itemType = getItemType(articleMeta);
            switch (itemType) {
                case DISPLAY_SMALL_IMAGE:
                case DISPLAY_COMBO_AD:
                    isFullSpan = false;
                    break;
                default:
                    isFullSpan = true;
                    break;
            }
        }
        return isFullSpan;
    }

    /**
     * The checks run in a fixed order and the first match wins, so reports outrank every genre
     * test. An item of type 2 that is not a report and not genre 13, 1000 or 1001 becomes
     * DISPLAY_BIG_IMAGE even if its genre is 22001. Anything matching none of the tests, including
     * type 1, stays DISPLAY_SMALL_IMAGE.
     */
    public int getItemType(ArticleMeta articleMeta) {
        int itemType = QCItemViewController.DISPLAY_SMALL_IMAGE;
        if (Constants.IGenreType.isReport(articleMeta.getPost().getGenre())) {
            itemType = QCItemViewController.DISPLAY_REPORT;
        } else if (articleMeta.getPost().getGenre() == 13 ) {
            itemType = QCItemViewController.DISPLAY_AMAZING_DESIGN;
        } else if(articleMeta.getPost().getGenre() == 1000 || articleMeta.getPost().getGenre() == 1001) {
            itemType = QCItemViewController.DISPLAY_LAB;
        } else if (articleMeta.getType() == 2 || isLabsAdDisplayStyle(articleMeta)) {
            itemType = QCItemViewController.DISPLAY_BIG_IMAGE;
        } else if (isLabsAdDisplayTitleStyle(articleMeta)) {
            itemType = QCItemViewController.DISPLAY_LABS_AD;
        } else if(articleMeta.getPost().getGenre() == 22001) {
            itemType = QCItemViewController.DISPLAY_COMBO_AD;
        } else if (articleMeta.getType() == 1) {
            itemType = QCItemViewController.DISPLAY_SMALL_IMAGE;
        }
        return itemType;
    }

    /**
     * 判断这个广告是不是lab 广告以图片类型显示
     *
     * @param articleMeta
     * @return
     */
    private boolean isLabsAdDisplayStyle(ArticleMeta articleMeta) {
        // True for labs location or timeline ads whose title_reveal equals AD_STYLE; getItemType
        // shows these as big images. Because && stops early, getAdvertisement() is read only after
        // the genre test passes.
        return (Constants.IGenreType.isLabsLocationAd(articleMeta.getPost().getGenre())
                || Constants.IGenreType.isLabsTimeLineAd(articleMeta.getPost().getGenre()))
                && articleMeta.getAdvertisement().getTitle_reveal() ==QDEnum.ADConfigTitleReveal.AD_STYLE.value;
    }

    /**
     * 判断这个广告是不是lab 广告以标题类型显示
     *
     * @param articleMeta
     * @return
     */
    private boolean isLabsAdDisplayTitleStyle(ArticleMeta articleMeta) {
        // The title-style counterpart: the same labs ad genres with title_reveal equal to
        // ARTICLE_STYLE, which getItemType maps to the DISPLAY_LABS_AD research row.
        return (Constants.IGenreType.isLabsLocationAd(articleMeta.getPost().getGenre())
                || Constants.IGenreType.isLabsTimeLineAd(articleMeta.getPost().getGenre()))
                && articleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.ARTICLE_STYLE.value;
    }

    /**
     * Both maps are keyed by post id: one holds the images still pending for each six-image post,
     * the other the foreground view to reveal for it. The getters build them on first use, so all
     * reads go through the getters rather than these fields.
     */
    private HashMap<Integer, Integer> mBestDesignImageDownLoadNumMap;
    private HashMap<Integer, View> mBestDesignFgMap;

    @Override
    public HashMap<Integer, Integer> getBestDesignImageDownLoadNumMap() {
        if (mBestDesignImageDownLoadNumMap == null) {
            mBestDesignImageDownLoadNumMap = new HashMap<>();
        }
        return mBestDesignImageDownLoadNumMap;
    }

    @Override
    public HashMap<Integer, View> getBestDesignFgMap() {
        if (mBestDesignFgMap == null) {
            mBestDesignFgMap = new HashMap<>();
        }
        return mBestDesignFgMap;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * Failed or cancelled loads leave the countdown untouched, so a post with any failed image
     * keeps its foreground hidden.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view's tag is read as the post id that QCBestDesignBigViewHolder set before starting
        // the load.
        int tagId = (Integer) view.getTag();
        if (getBestDesignImageDownLoadNumMap().containsKey(tagId)) {
            int num = getBestDesignImageDownLoadNumMap().get(tagId);
            // The count falls only while it is above zero, so extra completions, such as images
            // reloaded on a rebind at 0, never push it negative. The foreground is revealed only
            // on the step that reaches zero, so six loads take 6 to 0 and show it once.
            if (num > 0) {
                num--;
                getBestDesignImageDownLoadNumMap().put(tagId, num);
                if (num == 0) {
                    // The foreground is looked up when the count reaches zero, so it is the view
                    // of whichever holder currently shows this post; if no holder has registered
                    // one, nothing changes.
                    View viewFg = getBestDesignFgMap().get(tagId);
                    if (viewFg != null) {
                        viewFg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
