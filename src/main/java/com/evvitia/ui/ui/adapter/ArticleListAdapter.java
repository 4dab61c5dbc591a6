/*
 * Turns batches of ArticleMeta into the rows of a ListView with seven view types, and binds each
 * row's views. addTopData and addBottomData run sortedList, which filters items by genre, records
 * each accepted item in a flat list and wraps it in a MultiArticleModel row. Small items are
 * paired two to a row, and an unpaired last one is carried into the next batch. getView picks a
 * display method from the row's filled field, reuses or inflates a holder-tagged view, then sets
 * padding based on the row above. Six-image rows share two post-id maps with onLoadingComplete,
 * which counts finished image loads and reveals a foreground view when all six are done.
 */
package com.evvitia.ui.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleCacheMgr;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.controller.ArticleListAdapterNightModeController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.MultiArticleModel;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.util.QDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter implements View.OnClickListener, ImageLoadingListener {
    /**
     * View-type ids returned by getItemViewType. ListView requires each to lie between 0 and
     * getViewTypeCount()-1, so these run from 0 to 6 against a count of 7. ListView also keeps one
     * recycle pool per id, so a recycled view handed back for a type was built for that same type.
     */
    private final int DISPLAY_SMALL_IMAGE = 0;
    private final int DISPLAY_BIG_IMAGE = 1;
    private final int DISPLAY_AMAZING_DESIGN = 2;
    private final int DISPLAY_MOB = 3;
    private final int DISPLAY_VOTING = 4;
    private final int DISPLAY_REPORT = 5;
    private final int DISPLAY_LABS_AD = 6;


    /**
     * Must stay one greater than the largest DISPLAY_ constant. A new row kind needs this raised,
     * or its type id falls outside the range ListView accepts.
     */
    private final int DISPLAY_LAYOUT_COUNT = 7;


    /**
     * Every item that passed the genre filter, in arrival order, including items that produced no
     * row. getArticleMetaList returns it as is, and clearData empties it.
     */
    private List<ArticleMeta> mArticleMetaList;
    /**
     * One entry per list row; getCount, getItem and getItemViewType all read it. sortedList is the
     * only method that adds rows, and it may also remove the last row to re-pair a small item.
     */
    private List<MultiArticleModel> mDataList;

    private LayoutInflater inflater;
    private QDBaseActivity mContext;
    /**
     * When true, small-item rows are drawn by displayAmazingDesignGridView instead of
     * displayWrapView. getView reads it on every call, so changing it affects rows bound
     * afterwards.
     */
    private boolean isBestDesign = false;

    /**
     * Maps a post id to the number of design images still loading for that six-image row. It is
     * set to 6 on first bind and lowered by onLoadingComplete. clearData does not empty it, so a
     * post id bound again after a refresh keeps its earlier count.
     */
    private HashMap<Integer, Integer> mBestDesignImageDownLoadNumMap;
    /**
     * Maps a post id to the foreground view of the row now showing that post. onLoadingComplete
     * uses it to reveal that view, because the callback only receives the image view that
     * finished.
     */
    private HashMap<Integer, View> mBestDesignFgMap;

    /**
     * Used as the loading listener for category thumbnails, and asked through isRead whether a
     * category label is drawn white or golden.
     */
    private ListCategoryImageLoadingListener listCategoryImageLoadingListener;

    /**
     * Applies night or day styling on each bind to research-layout and wrap rows; big, six-image
     * and grid rows never pass through it.
     */
    private ArticleListAdapterNightModeController nightController;

    /**
     * Passed to the detail activity when a non-ad item is opened and no click listener is set.
     */
    private String channel;

    public void setIsBestDesign(boolean isBestDesign) {
        this.isBestDesign = isBestDesign;
    }

    /**
     * Starts with no rows; rows appear only after addTopData or addBottomData. The activity
     * supplies resources, the night-mode flag from its config manager, and the context for
     * starting activities on click.
     */
    public ArticleListAdapter(QDBaseActivity context, String channel) {
        mContext = context;
        mDataList = new ArrayList<>();
        mArticleMetaList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        mBestDesignImageDownLoadNumMap = new HashMap<>();
        mBestDesignFgMap = new HashMap<>();
        listCategoryImageLoadingListener = new ListCategoryImageLoadingListener();
        nightController = new ArticleListAdapterNightModeController(context);
        this.channel = channel;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public MultiArticleModel getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The first non-null field decides the type, checked in this order; a row with none of
        // these fields set falls back to DISPLAY_SMALL_IMAGE. sortedList sets one field on each
        // new row, so the order matters only if a model carries more than one.
        return (mDataList.get(position).getReportArticleMeta() != null) ? DISPLAY_REPORT
                : (mDataList.get(position).getAmazingDesign() != null ? DISPLAY_AMAZING_DESIGN
                : (mDataList.get(position).getMobDetails() != null) ? DISPLAY_MOB
                : (mDataList.get(position).getVotingDetails() != null) ? DISPLAY_VOTING
                : (mDataList.get(position).getBigArticleMeta() != null) ? DISPLAY_BIG_IMAGE
                : (mDataList.get(position).getSmallArticleMeta() != null) ? DISPLAY_SMALL_IMAGE
                : (mDataList.get(position).getLabsAD() != null) ? DISPLAY_LABS_AD
                : DISPLAY_SMALL_IMAGE);
    }

    @Override
    public int getViewTypeCount() {
        return DISPLAY_LAYOUT_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each display method reuses convertView when ListView passes one back, casting its tag to
        // that method's holder, or else inflates a new view and tags it. Padding is set last
        // because it depends on the row above.
        MultiArticleModel itemData = getItem(position);
        int displayType = getItemViewType(position);
        switch (displayType) {
            case DISPLAY_BIG_IMAGE:
                convertView = displayMathView(convertView, itemData);
                break;
            case DISPLAY_SMALL_IMAGE:
                // The grid and wrap layouts share the DISPLAY_SMALL_IMAGE type, and so share one
                // recycle pool.
                if (isBestDesign) {
                    convertView = displayAmazingDesignGridView(convertView, itemData);
                } else {
                    convertView = displayWrapView(convertView, itemData);
                }
                break;
            case DISPLAY_AMAZING_DESIGN:
                convertView = displayAmazingDesignView(convertView, itemData);
                break;
            case DISPLAY_MOB:
                convertView = displayMobDeailView(convertView, itemData);
                break;
            case DISPLAY_VOTING:
                convertView = displayVotingDeailView(convertView, itemData);
                break;
            case DISPLAY_REPORT:
                convertView = displayReportView(convertView, itemData);
                break;
            case DISPLAY_LABS_AD:
                convertView = displayLabsAdView(convertView, itemData);
            default:
                break;
        }
        // Runs after binding, so the padding reflects this position and its neighbour rather than
        // wherever the recycled view was shown before.
        configConvertViewPadding(convertView, position);
        return convertView;
    }

    /**
     * True only when the row above is a small-item row; position 0 never gets top padding.
     */
    private boolean isNeedTopPadding(int position) {
        boolean needTopPadding = false;

        if (position != 0) {
            int displayType = getItemViewType(position - 1);
            if (displayType == DISPLAY_SMALL_IMAGE) {
                needTopPadding = true;
            }
        }

        return needTopPadding;
    }

    /**
     * Small-item rows keep the padding their layout gives them; every other type gets the 2 dp
     * spacing.
     */
    private boolean isNeedSetPadding(int position) {
        int displayType = getItemViewType(position);
        return displayType != DISPLAY_SMALL_IMAGE;
    }

    /**
     * Example: rows [small, big, big] give the first big row 2 dp top and bottom, give the second
     * big row only 2 dp bottom, and leave the small row untouched. Both branches set all four
     * sides, so a recycled view keeps no padding from its earlier position.
     */
    private void configConvertViewPadding(View convertView, int position) {
        if (convertView != null && isNeedSetPadding(position)) {
            if (isNeedTopPadding(position)) {
                convertView.setPadding(0, LocalDisplay.designedDP2px(2.0f), 0, LocalDisplay.designedDP2px(2.0f));
            } else {
                convertView.setPadding(0, 0, 0, LocalDisplay.designedDP2px(2.0f));
            }
        }
    }

    /**
     * Binds a small-item row in grid form: one or two cells from getSmallArticleMeta. Each cell's
     * frame is tagged with its own ArticleMeta, so a tap opens that item through onClick's
     * ArticleMeta path; the row view itself gets no click listener.
     */
    private View displayAmazingDesignGridView(View convertView, MultiArticleModel itemData) {
        AmazingDesignGridViewViewHolder amazingDesignGridViewViewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout-root size attributes from the XML are
            // dropped and ListView applies its defaults.
            convertView = inflater.inflate(R.layout.view_amazing_design, null);
            amazingDesignGridViewViewHolder = new AmazingDesignGridViewViewHolder();
            amazingDesignGridViewViewHolder.relativewLayoutAd_1 = (FrameLayout) convertView.findViewById(R.id.relativewLayoutAd_1);
            amazingDesignGridViewViewHolder.cubeImageViewAmazingDesign_1 = (ImageView) convertView.findViewById(R.id.cubeImageViewAmazingDesign_1);
            amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewAmazingDesignComment_1);
            amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewAmazingDesignLike_1);

            amazingDesignGridViewViewHolder.relativewLayoutAd_2 = (FrameLayout) convertView.findViewById(R.id.relativewLayoutAd_2);
            amazingDesignGridViewViewHolder.cubeImageViewAmazingDesign_2 = (ImageView) convertView.findViewById(R.id.cubeImageViewAmazingDesign_2);
            amazingDesignGridViewViewHolder.textViewAmazingDesignComment_2 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewAmazingDesignComment_2);
            amazingDesignGridViewViewHolder.textViewAmazingDesignLike_2 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewAmazingDesignLike_2);
            convertView.setTag(amazingDesignGridViewViewHolder);
        } else {
            amazingDesignGridViewViewHolder = (AmazingDesignGridViewViewHolder) convertView.getTag();
        }
        amazingDesignGridViewViewHolder.articleMeta = itemData.getReportArticleMeta();
        // One item hides the second cell with GONE. Otherwise the first two entries fill both
        // cells; sortedList only builds rows of one or two items.
        if (itemData.getSmallArticleMeta().size() == 1) {
            ArticleMeta articleMeta = (ArticleMeta) itemData.getSmallArticleMeta().get(0);
            // A zero count hides its label instead of showing 0. A non-zero count makes the label
            // visible again, because the view may be recycled from an item that hid it.
            if (articleMeta.getPost().getComment_count() == 0) {
                amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1.setVisibility(View.GONE);
            } else {
                amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1.setVisibility(View.VISIBLE);
                amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1.setNum(articleMeta.getPost().getComment_count());
            }
            if (articleMeta.getPost().getPraise_count() == 0) {
                amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1.setVisibility(View.GONE);
            } else {
                amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1.setVisibility(View.VISIBLE);
                amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1.setNum(articleMeta.getPost().getPraise_count());
            }
            ImageUtil.getInstance().displayImage(articleMeta.getImage(), amazingDesignGridViewViewHolder.cubeImageViewAmazingDesign_1);
            amazingDesignGridViewViewHolder.relativewLayoutAd_1.setTag(articleMeta);
            amazingDesignGridViewViewHolder.relativewLayoutAd_1.setOnClickListener(this);
            amazingDesignGridViewViewHolder.relativewLayoutAd_2.setVisibility(View.GONE);
        } else {
            // Cell 1 is bound the same way as in the one-item branch above, with the image loaded
            // before the counts.
            ArticleMeta articleMeta = (ArticleMeta) itemData.getSmallArticleMeta().get(0);
            ImageUtil.getInstance().displayImage(articleMeta.getImage(), amazingDesignGridViewViewHolder.cubeImageViewAmazingDesign_1);
            if (articleMeta.getPost().getComment_count() == 0) {
                amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1.setVisibility(View.GONE);
            } else {
                amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1.setVisibility(View.VISIBLE);
                amazingDesignGridViewViewHolder.textViewAmazingDesignComment_1.setNum(articleMeta.getPost().getComment_count());
            }
            if (articleMeta.getPost().getPraise_count() == 0) {
                amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1.setVisibility(View.GONE);
            } else {
                amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1.setVisibility(View.VISIBLE);
                amazingDesignGridViewViewHolder.textViewAmazingDesignLike_1.setNum(articleMeta.getPost().getPraise_count());
            }

            amazingDesignGridViewViewHolder.relativewLayoutAd_1.setTag(articleMeta);
            amazingDesignGridViewViewHolder.relativewLayoutAd_1.setOnClickListener(this);

            ArticleMeta twoArticleMeta = (ArticleMeta) itemData.getSmallArticleMeta().get(1);
            ImageUtil.getInstance().displayImage(twoArticleMeta.getImage(), amazingDesignGridViewViewHolder.cubeImageViewAmazingDesign_2);
            // The second cell's counts are set even when they are zero, and their visibility is
            // not changed.
            amazingDesignGridViewViewHolder.textViewAmazingDesignComment_2.setNum(twoArticleMeta.getPost().getComment_count());
            amazingDesignGridViewViewHolder.textViewAmazingDesignLike_2.setNum(twoArticleMeta.getPost().getPraise_count());
            amazingDesignGridViewViewHolder.relativewLayoutAd_2.setTag(twoArticleMeta);
            amazingDesignGridViewViewHolder.relativewLayoutAd_2.setOnClickListener(this);
            // Undoes the GONE that a one-item row may have left on this recycled view.
            amazingDesignGridViewViewHolder.relativewLayoutAd_2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds a report row on the shared research layout. The record count and description are made
     * visible and the tag row hidden only at inflation; each bind changes only images, texts and
     * styling. The whole row is clickable, and its holder carries the report item to onClick.
     */
    private View displayReportView(View convertView, MultiArticleModel itemData) {
        ResearchDetailsViewHolder researchDetailsViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_research_listview_item, null);

            researchDetailsViewHolder = new ResearchDetailsViewHolder();
            researchDetailsViewHolder.imageViewResearchNew = (ImageView) convertView.findViewById(R.id.imageViewResearchNew);
            researchDetailsViewHolder.linearLayoutResearchItemChild2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchItemChild2);
            researchDetailsViewHolder.linearLayoutResearchTag = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchTag);
            researchDetailsViewHolder.cubeImageViewResearchLogo = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchLogo);
            researchDetailsViewHolder.cubeImageViewResearchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchCategory);
            researchDetailsViewHolder.textViewResearchContent = (TextView) convertView.findViewById(R.id.textViewResearchContent);
            researchDetailsViewHolder.textViewResearchItemRecordCount = (TextView) convertView.findViewById(R.id.textViewResearchItemRecordCount);
            researchDetailsViewHolder.textViewResearchTitle = (TextView) convertView.findViewById(R.id.textViewResearchTitle);
            researchDetailsViewHolder.textViewResearchDes = (TextView) convertView.findViewById(R.id.textViewResearchDes);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchDes.setVisibility(View.VISIBLE);

            // A report view is only recycled into another report row, so this setting, made once,
            // holds for every later bind.
            researchDetailsViewHolder.linearLayoutResearchTag.setVisibility(View.GONE);

            convertView.setTag(researchDetailsViewHolder);
        } else {
            researchDetailsViewHolder = (ResearchDetailsViewHolder) convertView.getTag();
        }
        // The mode is read on every bind, so a mode change reaches a recycled row the next time it
        // is bound.
        nightController.updateResearchArticle(researchDetailsViewHolder, this.mContext.getQDConfigManager().isNightMode());

        // The holder keeps the item so onClick can read it when the row is tapped.
        researchDetailsViewHolder.articleMeta = itemData.getReportArticleMeta();
        ImageUtil.getInstance().displayImage(itemData.getReportArticleMeta().getImage(), researchDetailsViewHolder.cubeImageViewResearchLogo);
        ImageUtil.getInstance().displayImage(itemData.getReportArticleMeta().getPost().getCategory().getImage(), researchDetailsViewHolder.cubeImageViewResearchCategory);
        researchDetailsViewHolder.textViewResearchContent.setText(itemData.getReportArticleMeta().getPost().getDescription());
        researchDetailsViewHolder.textViewResearchTitle.setText(itemData.getReportArticleMeta().getPost().getTitle());
        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Binds a labs ad shown in article style. Unlike the report, genre 1000 and genre 1001 rows,
     * its holder also looks up the mask, the tag row and the category strip, because the ad and
     * non-ad branches below toggle them on every bind.
     */
    private View displayLabsAdView(View convertView, MultiArticleModel itemData) {

        ResearchDetailsViewHolder researchDetailsViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_research_listview_item, null);

            researchDetailsViewHolder = new ResearchDetailsViewHolder();
            researchDetailsViewHolder.linearLayoutResearchItemChild2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchItemChild2);
            researchDetailsViewHolder.imageViewResearchNew = (ImageView) convertView.findViewById(R.id.imageViewResearchNew);
            researchDetailsViewHolder.cubeImageViewResearchLogo = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchLogo);
            researchDetailsViewHolder.cubeImageViewResearchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchCategory);
            researchDetailsViewHolder.textViewResearchContent = (TextView) convertView.findViewById(R.id.textViewResearchContent);
            researchDetailsViewHolder.textViewResearchItemRecordCount = (TextView) convertView.findViewById(R.id.textViewResearchItemRecordCount);
            researchDetailsViewHolder.textViewResearchTitle = (TextView) convertView.findViewById(R.id.textViewResearchTitle);
            researchDetailsViewHolder.textViewResearchDes = (TextView) convertView.findViewById(R.id.textViewResearchDes);
            researchDetailsViewHolder.imageViewResearchListItemMask = (ImageView) convertView.findViewById(R.id.imageViewResearchListItemMask);

            researchDetailsViewHolder.linearLayoutResearchTag = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchTag);
            researchDetailsViewHolder.includeResearchListViewItemCategory = convertView.findViewById(R.id.includeResearchListViewItemCategory);
            researchDetailsViewHolder.cubeImageViewArticleCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleCategory);
            researchDetailsViewHolder.textViewArticleCategory = (TextView) convertView.findViewById(R.id.textViewArticleCategory);

            convertView.setTag(researchDetailsViewHolder);
        } else {
            researchDetailsViewHolder = (ResearchDetailsViewHolder) convertView.getTag();
        }
        nightController.updateResearchArticle(researchDetailsViewHolder, this.mContext.getQDConfigManager().isNightMode());

        researchDetailsViewHolder.articleMeta = itemData.getLabsAD();
        ImageUtil.getInstance().displayImage(itemData.getLabsAD().getImage(), researchDetailsViewHolder.cubeImageViewResearchLogo);
        ImageUtil.getInstance().displayImage(itemData.getLabsAD().getPost().getCategory().getImage(), researchDetailsViewHolder.cubeImageViewResearchCategory);

        // Items published today show the new marker and hide the record count and description.
        // Older items show the count as text, so a record count of 37 becomes "37". Both branches
        // set all three views because the row may be recycled.
        if (QDUtil.isToday(itemData.getLabsAD().getPost().getPublish_time())) {
            researchDetailsViewHolder.imageViewResearchNew.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.GONE);
            researchDetailsViewHolder.textViewResearchDes.setVisibility(View.GONE);
        } else {
            researchDetailsViewHolder.imageViewResearchNew.setVisibility(View.GONE);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchDes.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setText("" + itemData.getLabsAD().getPost().getRecord_count());
        }

        // Ad genres show a mask image loaded from the cover; other genres hide the mask.
        if (Constants.IGenreType.isAd(itemData.getLabsAD().getPost().getGenre())) {
            researchDetailsViewHolder.imageViewResearchListItemMask.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(itemData.getLabsAD().getCover().getImage(), researchDetailsViewHolder.imageViewResearchListItemMask);
        } else {
            researchDetailsViewHolder.imageViewResearchListItemMask.setVisibility(View.GONE);
        }

        // Ad genres replace the tag row and category image with the category strip. Its label
        // joins the category title and any super tag: "Travel" with "Guide" gives "Travel ·
        // Guide". With no category, the label is set to an empty string and no thumbnail loads.
        if (Constants.IGenreType.isAd(itemData.getLabsAD().getPost().getGenre())) {
            researchDetailsViewHolder.includeResearchListViewItemCategory.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.cubeImageViewResearchCategory.setVisibility(View.GONE);
            researchDetailsViewHolder.linearLayoutResearchTag.setVisibility(View.GONE);
            String category = "";
            if (itemData.getLabsAD().getPost().getCategory() != null) {
                category = itemData.getLabsAD().getPost().getCategory().getTitle();
                if (!TextUtils.isEmpty(itemData.getLabsAD().getPost().getSuper_tag())) {
                    category += " · " + itemData.getLabsAD().getPost().getSuper_tag();
                }

                // The thumbnail is tagged with the whole row model, whereas the wrap and big rows
                // tag their category thumbnail with an ArticleMeta.
                researchDetailsViewHolder.cubeImageViewArticleCategory.setTag(itemData);
                ImageUtil.getInstance().displayImage(itemData.getLabsAD().getPost().getCategory().getImage_small(), researchDetailsViewHolder.cubeImageViewArticleCategory, listCategoryImageLoadingListener);

            }
            researchDetailsViewHolder.textViewArticleCategory.setText(category);
        } else {
            researchDetailsViewHolder.includeResearchListViewItemCategory.setVisibility(View.GONE);
            researchDetailsViewHolder.linearLayoutResearchTag.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.cubeImageViewResearchCategory.setVisibility(View.VISIBLE);
        }
        // Title and description are set after the visibility toggles; the same calls run for ad
        // and non-ad genres.
        researchDetailsViewHolder.textViewResearchContent.setText(itemData.getLabsAD().getPost().getDescription());
        researchDetailsViewHolder.textViewResearchTitle.setText(itemData.getLabsAD().getPost().getTitle());
        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Binds a row built from a genre 1001 item on the research layout. The logo comes from the
     * post's image, not from the item's own image as in report and labs ad rows. The ad mask and
     * category strip are not touched here.
     */
    private View displayMobDeailView(View convertView, MultiArticleModel itemData) {
        ResearchDetailsViewHolder researchDetailsViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_research_listview_item, null);

            researchDetailsViewHolder = new ResearchDetailsViewHolder();
            researchDetailsViewHolder.linearLayoutResearchItemChild2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchItemChild2);
            researchDetailsViewHolder.imageViewResearchNew = (ImageView) convertView.findViewById(R.id.imageViewResearchNew);
            researchDetailsViewHolder.cubeImageViewResearchLogo = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchLogo);
            researchDetailsViewHolder.cubeImageViewResearchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchCategory);
            researchDetailsViewHolder.textViewResearchContent = (TextView) convertView.findViewById(R.id.textViewResearchContent);
            researchDetailsViewHolder.textViewResearchItemRecordCount = (TextView) convertView.findViewById(R.id.textViewResearchItemRecordCount);
            researchDetailsViewHolder.textViewResearchTitle = (TextView) convertView.findViewById(R.id.textViewResearchTitle);
            researchDetailsViewHolder.textViewResearchDes = (TextView) convertView.findViewById(R.id.textViewResearchDes);
            researchDetailsViewHolder.imageViewResearchListItemMask = (ImageView) convertView.findViewById(R.id.imageViewResearchListItemMask);
            convertView.setTag(researchDetailsViewHolder);
        } else {
            researchDetailsViewHolder = (ResearchDetailsViewHolder) convertView.getTag();
        }
        nightController.updateResearchArticle(researchDetailsViewHolder, this.mContext.getQDConfigManager().isNightMode());

        researchDetailsViewHolder.articleMeta = itemData.getMobDetails();
        ImageUtil.getInstance().displayImage(itemData.getMobDetails().getPost().getImage(), researchDetailsViewHolder.cubeImageViewResearchLogo);
        ImageUtil.getInstance().displayImage(itemData.getMobDetails().getPost().getCategory().getImage(), researchDetailsViewHolder.cubeImageViewResearchCategory);

        // Same today check as the labs ad row: the new marker for items published today, the
        // record count as text for older ones.
        if (QDUtil.isToday(itemData.getMobDetails().getPost().getPublish_time())) {
            researchDetailsViewHolder.imageViewResearchNew.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.GONE);
            researchDetailsViewHolder.textViewResearchDes.setVisibility(View.GONE);
        } else {
            researchDetailsViewHolder.imageViewResearchNew.setVisibility(View.GONE);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchDes.setVisibility(View.VISIBLE);
            researchDetailsViewHolder.textViewResearchItemRecordCount.setText("" + itemData.getMobDetails().getPost().getRecord_count());
        }

        researchDetailsViewHolder.textViewResearchContent.setText(itemData.getMobDetails().getPost().getDescription());
        researchDetailsViewHolder.textViewResearchTitle.setText(itemData.getMobDetails().getPost().getTitle());
        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Same layout and binding as the genre 1001 row, for genre 1000 items. Here the title and
     * description are set before the today check, which gives the same result.
     */
    private View displayVotingDeailView(View convertView, MultiArticleModel itemData) {
        ResearchDetailsViewHolder mobDetailsViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_research_listview_item, null);

            mobDetailsViewHolder = new ResearchDetailsViewHolder();
            mobDetailsViewHolder.linearLayoutResearchItemChild2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchItemChild2);
            mobDetailsViewHolder.imageViewResearchNew = (ImageView) convertView.findViewById(R.id.imageViewResearchNew);
            mobDetailsViewHolder.cubeImageViewResearchLogo = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchLogo);
            mobDetailsViewHolder.cubeImageViewResearchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchCategory);
            mobDetailsViewHolder.textViewResearchContent = (TextView) convertView.findViewById(R.id.textViewResearchContent);
            mobDetailsViewHolder.textViewResearchTitle = (TextView) convertView.findViewById(R.id.textViewResearchTitle);
            mobDetailsViewHolder.textViewResearchItemRecordCount = (TextView) convertView.findViewById(R.id.textViewResearchItemRecordCount);
            mobDetailsViewHolder.textViewResearchDes = (TextView) convertView.findViewById(R.id.textViewResearchDes);
            convertView.setTag(mobDetailsViewHolder);
        } else {
            mobDetailsViewHolder = (ResearchDetailsViewHolder) convertView.getTag();
        }
        nightController.updateResearchArticle(mobDetailsViewHolder, this.mContext.getQDConfigManager().isNightMode());

        mobDetailsViewHolder.articleMeta = itemData.getVotingDetails();
        ImageUtil.getInstance().displayImage(itemData.getVotingDetails().getPost().getImage(), mobDetailsViewHolder.cubeImageViewResearchLogo);
        ImageUtil.getInstance().displayImage(itemData.getVotingDetails().getPost().getCategory().getImage(), mobDetailsViewHolder.cubeImageViewResearchCategory);
        mobDetailsViewHolder.textViewResearchContent.setText(itemData.getVotingDetails().getPost().getDescription());
        mobDetailsViewHolder.textViewResearchTitle.setText(itemData.getVotingDetails().getPost().getTitle());
        if (QDUtil.isToday(itemData.getVotingDetails().getPost().getPublish_time())) {
            mobDetailsViewHolder.imageViewResearchNew.setVisibility(View.VISIBLE);
            mobDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.GONE);
            mobDetailsViewHolder.textViewResearchDes.setVisibility(View.GONE);
        } else {
            mobDetailsViewHolder.imageViewResearchNew.setVisibility(View.GONE);
            mobDetailsViewHolder.textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            mobDetailsViewHolder.textViewResearchDes.setVisibility(View.VISIBLE);
            mobDetailsViewHolder.textViewResearchItemRecordCount.setText("" + itemData.getVotingDetails().getPost().getRecord_count());
        }
        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Binds a six-image row for a genre 13 item. Each image load reports back to
     * onLoadingComplete, which uses the two post-id maps to reveal the foreground once all six
     * have loaded. The whole row is clickable, and the genre 13 item in its holder makes onClick
     * open the category screen.
     */
    private View displayAmazingDesignView(View convertView, MultiArticleModel itemData) {
        AmazingDesignViewHolder viewHolderAmazingDesign = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_article_six_image, null);
            viewHolderAmazingDesign = new AmazingDesignViewHolder();
            viewHolderAmazingDesign.bestdesign_fg = (ImageView) convertView.findViewById(R.id.bestdesign_fg);
            viewHolderAmazingDesign.cubeImageViewArticleSixe_1 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_1);
            viewHolderAmazingDesign.cubeImageViewArticleSixe_2 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_2);
            viewHolderAmazingDesign.cubeImageViewArticleSixe_3 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_3);
            viewHolderAmazingDesign.cubeImageViewArticleSixe_4 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_4);
            viewHolderAmazingDesign.cubeImageViewArticleSixe_5 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_5);
            viewHolderAmazingDesign.cubeImageViewArticleSixe_6 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleSixe_6);
            convertView.setTag(viewHolderAmazingDesign);
        } else {
            viewHolderAmazingDesign = (AmazingDesignViewHolder) convertView.getTag();
        }
        // Every bind registers this row's foreground view for its post, replacing any earlier
        // registration of the same view. The first bind of a post also sets a counter of 6, one per
        // design image, and hides the foreground until onLoadingComplete brings the counter to 0.
        // Later binds only read the counter: 0 or less means all images have already arrived.
        mBestDesignFgMap.values().remove(viewHolderAmazingDesign.bestdesign_fg);
        mBestDesignFgMap.put(itemData.getAmazingDesign().getPost().getId(), viewHolderAmazingDesign.bestdesign_fg);
        // Example: post 42 bound for the first time gets a counter of 6 and a hidden foreground.
        // Six completed loads bring the counter to 0 and show the foreground. Scrolling back later
        // finds 0 and shows it at once.
        if (mBestDesignImageDownLoadNumMap.containsKey(itemData.getAmazingDesign().getPost().getId())) {
            int downNum = (Integer) mBestDesignImageDownLoadNumMap.get(itemData.getAmazingDesign().getPost().getId());
            if (downNum <= 0) {
                viewHolderAmazingDesign.bestdesign_fg.setVisibility(View.VISIBLE);
            } else {
                viewHolderAmazingDesign.bestdesign_fg.setVisibility(View.GONE);
            }
        } else {
            mBestDesignFgMap.put(itemData.getAmazingDesign().getPost().getId(), viewHolderAmazingDesign.bestdesign_fg);
            viewHolderAmazingDesign.bestdesign_fg.setVisibility(View.GONE);
            mBestDesignImageDownLoadNumMap.put(itemData.getAmazingDesign().getPost().getId(), 6);
        }
        // onLoadingComplete casts the tag of any view loaded with this adapter as listener to int.
        // These six image views are the only views loaded that way, and each carries the post id.
        viewHolderAmazingDesign.cubeImageViewArticleSixe_1.setTag(itemData.getAmazingDesign().getPost().getId());
        viewHolderAmazingDesign.cubeImageViewArticleSixe_2.setTag(itemData.getAmazingDesign().getPost().getId());
        viewHolderAmazingDesign.cubeImageViewArticleSixe_3.setTag(itemData.getAmazingDesign().getPost().getId());
        viewHolderAmazingDesign.cubeImageViewArticleSixe_4.setTag(itemData.getAmazingDesign().getPost().getId());
        viewHolderAmazingDesign.cubeImageViewArticleSixe_5.setTag(itemData.getAmazingDesign().getPost().getId());
        viewHolderAmazingDesign.cubeImageViewArticleSixe_6.setTag(itemData.getAmazingDesign().getPost().getId());


        viewHolderAmazingDesign.articleMeta = itemData.getAmazingDesign();
        // With fewer than six designs no image loads, so the counter stays at 6 and the foreground
        // stays hidden. Designs beyond the sixth are ignored.
        if (itemData.getAmazingDesign() != null && itemData.getAmazingDesign().getDesigns() != null && itemData.getAmazingDesign().getDesigns().size() >= 6) {
            ImageUtil.getInstance().displayImage((String) itemData.getAmazingDesign().getDesigns().get(0), viewHolderAmazingDesign.cubeImageViewArticleSixe_1, this);
            ImageUtil.getInstance().displayImage((String) itemData.getAmazingDesign().getDesigns().get(1), viewHolderAmazingDesign.cubeImageViewArticleSixe_2, this);
            ImageUtil.getInstance().displayImage((String) itemData.getAmazingDesign().getDesigns().get(2), viewHolderAmazingDesign.cubeImageViewArticleSixe_3, this);
            ImageUtil.getInstance().displayImage((String) itemData.getAmazingDesign().getDesigns().get(3), viewHolderAmazingDesign.cubeImageViewArticleSixe_4, this);
            ImageUtil.getInstance().displayImage((String) itemData.getAmazingDesign().getDesigns().get(4), viewHolderAmazingDesign.cubeImageViewArticleSixe_5, this);
            ImageUtil.getInstance().displayImage((String) itemData.getAmazingDesign().getDesigns().get(5), viewHolderAmazingDesign.cubeImageViewArticleSixe_6, this);
        }
        // The click carries the holder, and the genre 13 item in it makes onClick open the
        // category screen instead of an article.
        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Binds a small-item row in wrap form. Cell 1 shows the first item. Cell 2 shows the second
     * item, or is made INVISIBLE when the row holds only one, which keeps its space in the layout,
     * unlike the GONE used in grid form. Each cell is tagged with its ArticleMeta and opens it
     * through onClick.
     */
    private View displayWrapView(View convertView, MultiArticleModel itemData) {
        SmallViewHolder viewHolderWrap = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_article_wrap, null);
            viewHolderWrap = new SmallViewHolder();
            viewHolderWrap.relativeLayoutWrap_1 = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutWrap_1);
            viewHolderWrap.linearLayoutArticleWrapCategoryTools_1 = (LinearLayout) convertView.findViewById(R.id.linearLayoutArticleWrapCategoryTools_1);
            viewHolderWrap.cubeImageViewArticleWrapLogo_1 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleWrapLogo_1);
            viewHolderWrap.cubeImageViewArticleWrapCategory_1 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleWrapCategory_1);
            viewHolderWrap.textViewArticleWrapCategory_1 = (TextView) convertView.findViewById(R.id.textViewArticleWrapCategory_1);
            viewHolderWrap.textViewArticleWrapLike_1 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewArticleWrapLike_1);
            viewHolderWrap.textViewArticleWrapComments_1 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewArticleWrapComments_1);
            viewHolderWrap.textViewArticleWrapTitle_1 = (TextView) convertView.findViewById(R.id.textViewArticleWrapTitle_1);
            viewHolderWrap.textViewArticleWrapDate_1 = (TextView) convertView.findViewById(R.id.textViewArticleWrapDate_1);
            viewHolderWrap.imageViewArticleWrapMask_1 = (ImageView) convertView.findViewById(R.id.imageViewArticleWrapMask_1);

            viewHolderWrap.relativeLayoutWrap_2 = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutWrap_2);
            viewHolderWrap.linearLayoutArticleWrapCategoryTools_2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutArticleWrapCategoryTools_2);
            viewHolderWrap.cubeImageViewArticleWrapLogo_2 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleWrapLogo_2);
            viewHolderWrap.cubeImageViewArticleWrapCategory_2 = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleWrapCategory_2);
            viewHolderWrap.textViewArticleWrapCategory_2 = (TextView) convertView.findViewById(R.id.textViewArticleWrapCategory_2);
            viewHolderWrap.textViewArticleWrapLike_2 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewArticleWrapLike_2);
            viewHolderWrap.textViewArticleWrapComments_2 = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewArticleWrapComments_2);
            viewHolderWrap.textViewArticleWrapTitle_2 = (TextView) convertView.findViewById(R.id.textViewArticleWrapTitle_2);
            viewHolderWrap.textViewArticleWrapDate_2 = (TextView) convertView.findViewById(R.id.textViewArticleWrapDate_2);
            viewHolderWrap.imageViewArticleWrapMask_2 = (ImageView) convertView.findViewById(R.id.imageViewArticleWrapMask_2);

            convertView.setTag(viewHolderWrap);
        } else {
            viewHolderWrap = (SmallViewHolder) convertView.getTag();
        }
        // Night styling is applied to the holder on every bind, using the current flag.
        nightController.updateWrapArticle(viewHolderWrap, this.mContext.getQDConfigManager().isNightMode());

        // Cell 1 is bound here exactly as in the two-item branch below.
        if (itemData.getSmallArticleMeta().size() == 1) {
            ArticleMeta oneArticleMeta = (ArticleMeta) itemData.getSmallArticleMeta().get(0);
            ImageUtil.getInstance().displayImage(oneArticleMeta.getImage(), viewHolderWrap.cubeImageViewArticleWrapLogo_1);

            // The category is empty when the post has none, and the category thumbnail load is
            // then skipped.
            String category = "";
            if (oneArticleMeta.getPost().getCategory() != null) {
                category = oneArticleMeta.getPost().getCategory().getTitle();
                viewHolderWrap.cubeImageViewArticleWrapCategory_1.setTag(oneArticleMeta);
                ImageUtil.getInstance().displayImage(oneArticleMeta.getPost().getCategory().getImage_small(), viewHolderWrap.cubeImageViewArticleWrapCategory_1, listCategoryImageLoadingListener);
            }

            viewHolderWrap.textViewArticleWrapCategory_1.setText(category);
            // The label is white when the listener reports the item as read, and golden otherwise.
            if (listCategoryImageLoadingListener.isRead(oneArticleMeta)) {
                viewHolderWrap.textViewArticleWrapCategory_1.setTextColor(Color.WHITE);
            } else {
                viewHolderWrap.textViewArticleWrapCategory_1.setTextColor(mContext.getResources().getColor(R.color.golden));
            }
            viewHolderWrap.textViewArticleWrapTitle_1.setText(oneArticleMeta.getPost().getTitle());
            viewHolderWrap.textViewArticleWrapDate_1.setText(QDUtil.getSocialDateDisplay(oneArticleMeta.getPost().getPublish_time()));

            // Ad genres show a mask loaded from the cover image; other genres hide it.
            if (Constants.IGenreType.isAd(oneArticleMeta.getPost().getGenre())) {
                viewHolderWrap.imageViewArticleWrapMask_1.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().displayImage(oneArticleMeta.getCover().getImage(), viewHolderWrap.imageViewArticleWrapMask_1);
            } else {
                viewHolderWrap.imageViewArticleWrapMask_1.setVisibility(View.GONE);
            }
            // AD_STYLE ads drop the title, date and counters, stretch the image to full height and
            // pin the tools bar to the top. addRule with 0 clears the old ALIGN_BOTTOM anchor. The
            // else branch reverses each change, which a recycled cell needs after it has shown an
            // ad.
            if (Constants.IGenreType.isAd(oneArticleMeta.getPost().getGenre()) && oneArticleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
                viewHolderWrap.textViewArticleWrapComments_1.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapLike_1.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapTitle_1.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapDate_1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolderWrap.cubeImageViewArticleWrapLogo_1.getLayoutParams();
                rl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewHolderWrap.cubeImageViewArticleWrapLogo_1.setLayoutParams(rl);
                RelativeLayout.LayoutParams toolsRl = (RelativeLayout.LayoutParams) viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.getLayoutParams();
                toolsRl.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                toolsRl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.setLayoutParams(toolsRl);
            } else {
                viewHolderWrap.textViewArticleWrapComments_1.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapLike_1.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapTitle_1.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapDate_1.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolderWrap.cubeImageViewArticleWrapLogo_1.getLayoutParams();
                rl.height = (int) mContext.getResources().getDimension(R.dimen.article_list_wrap_image_height);
                viewHolderWrap.cubeImageViewArticleWrapLogo_1.setLayoutParams(rl);
                RelativeLayout.LayoutParams toolsRl = (RelativeLayout.LayoutParams) viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.getLayoutParams();
                toolsRl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                toolsRl.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cubeImageViewArticleWrapLogo_1);
                viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.setLayoutParams(toolsRl);
            }
            // A category longer than six characters zeroes both counters: a nine-letter title
            // shows 0 and 0 instead of the post's counts. An empty category keeps the real counts.
            if (category.length() > 6) {
                viewHolderWrap.textViewArticleWrapLike_1.setNum(0);
                viewHolderWrap.textViewArticleWrapComments_1.setNum(0);
            } else {
                viewHolderWrap.textViewArticleWrapLike_1.setNum(oneArticleMeta.getPost().getPraise_count());
                viewHolderWrap.textViewArticleWrapComments_1.setNum(oneArticleMeta.getPost().getComment_count());
            }
            viewHolderWrap.relativeLayoutWrap_1.setTag(oneArticleMeta);
            viewHolderWrap.relativeLayoutWrap_1.setOnClickListener(this);
            // INVISIBLE keeps the hidden second cell's space in the layout.
            viewHolderWrap.relativeLayoutWrap_2.setVisibility(View.INVISIBLE);
        } else {
            // Cell 1 is bound exactly as in the one-item branch above.
            ArticleMeta oneArticleMeta = (ArticleMeta) itemData.getSmallArticleMeta().get(0);
            ImageUtil.getInstance().displayImage(oneArticleMeta.getImage(), viewHolderWrap.cubeImageViewArticleWrapLogo_1);

            String category = "";
            if (oneArticleMeta.getPost().getCategory() != null) {
                category = oneArticleMeta.getPost().getCategory().getTitle();
                viewHolderWrap.cubeImageViewArticleWrapCategory_1.setTag(oneArticleMeta);
                ImageUtil.getInstance().displayImage(oneArticleMeta.getPost().getCategory().getImage_small(), viewHolderWrap.cubeImageViewArticleWrapCategory_1, listCategoryImageLoadingListener);
            }

            viewHolderWrap.textViewArticleWrapCategory_1.setText(category);
            if (listCategoryImageLoadingListener.isRead(oneArticleMeta)) {
                viewHolderWrap.textViewArticleWrapCategory_1.setTextColor(Color.WHITE);
            } else {
                viewHolderWrap.textViewArticleWrapCategory_1.setTextColor(mContext.getResources().getColor(R.color.golden));
            }
            viewHolderWrap.textViewArticleWrapTitle_1.setText(oneArticleMeta.getPost().getTitle());
            viewHolderWrap.textViewArticleWrapDate_1.setText(QDUtil.getSocialDateDisplay(oneArticleMeta.getPost().getPublish_time()));


            if (Constants.IGenreType.isAd(oneArticleMeta.getPost().getGenre())) {
                viewHolderWrap.imageViewArticleWrapMask_1.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().displayImage(oneArticleMeta.getCover().getImage(), viewHolderWrap.imageViewArticleWrapMask_1);
            } else {
                viewHolderWrap.imageViewArticleWrapMask_1.setVisibility(View.GONE);
            }
            if (Constants.IGenreType.isAd(oneArticleMeta.getPost().getGenre()) && oneArticleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
                viewHolderWrap.textViewArticleWrapComments_1.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapLike_1.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapTitle_1.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapDate_1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolderWrap.cubeImageViewArticleWrapLogo_1.getLayoutParams();
                rl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewHolderWrap.cubeImageViewArticleWrapLogo_1.setLayoutParams(rl);
                RelativeLayout.LayoutParams toolsRl = (RelativeLayout.LayoutParams) viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.getLayoutParams();
                toolsRl.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                toolsRl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.setLayoutParams(toolsRl);

            } else {
                viewHolderWrap.textViewArticleWrapComments_1.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapLike_1.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapTitle_1.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapDate_1.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolderWrap.cubeImageViewArticleWrapLogo_1.getLayoutParams();
                rl.height = (int) mContext.getResources().getDimension(R.dimen.article_list_wrap_image_height);
                viewHolderWrap.cubeImageViewArticleWrapLogo_1.setLayoutParams(rl);
                RelativeLayout.LayoutParams toolsRl = (RelativeLayout.LayoutParams) viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.getLayoutParams();
                toolsRl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                toolsRl.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cubeImageViewArticleWrapLogo_1);
                viewHolderWrap.linearLayoutArticleWrapCategoryTools_1.setLayoutParams(toolsRl);
            }
            if (category.length() > 6) {
                viewHolderWrap.textViewArticleWrapLike_1.setNum(0);
                viewHolderWrap.textViewArticleWrapComments_1.setNum(0);
            } else {
                viewHolderWrap.textViewArticleWrapLike_1.setNum(oneArticleMeta.getPost().getPraise_count());
                viewHolderWrap.textViewArticleWrapComments_1.setNum(oneArticleMeta.getPost().getComment_count());
            }
            viewHolderWrap.relativeLayoutWrap_1.setTag(oneArticleMeta);
            viewHolderWrap.relativeLayoutWrap_1.setOnClickListener(this);

            // The second item goes through the same steps as the first, writing into the _2 views
            // and using category_2 for the length check.
            ArticleMeta nextArticleMeta = (ArticleMeta) itemData.getSmallArticleMeta().get(1);
            ImageUtil.getInstance().displayImage(nextArticleMeta.getImage(), viewHolderWrap.cubeImageViewArticleWrapLogo_2);
            String category_2 = "";
            if (nextArticleMeta.getPost().getCategory() != null) {
                category_2 = nextArticleMeta.getPost().getCategory().getTitle();
                viewHolderWrap.cubeImageViewArticleWrapCategory_2.setTag(nextArticleMeta);
                ImageUtil.getInstance().displayImage(nextArticleMeta.getPost().getCategory().getImage_small(), viewHolderWrap.cubeImageViewArticleWrapCategory_2, listCategoryImageLoadingListener);
            }
            viewHolderWrap.textViewArticleWrapCategory_2.setText(category_2);
            if (listCategoryImageLoadingListener.isRead(nextArticleMeta)) {
                viewHolderWrap.textViewArticleWrapCategory_2.setTextColor(Color.WHITE);
            } else {
                viewHolderWrap.textViewArticleWrapCategory_2.setTextColor(mContext.getResources().getColor(R.color.golden));
            }
            viewHolderWrap.textViewArticleWrapTitle_2.setText(nextArticleMeta.getPost().getTitle());
            viewHolderWrap.textViewArticleWrapDate_2.setText(QDUtil.getSocialDateDisplay(nextArticleMeta.getPost().getPublish_time()));

            if (Constants.IGenreType.isAd(nextArticleMeta.getPost().getGenre())) {
                viewHolderWrap.imageViewArticleWrapMask_2.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().displayImage(nextArticleMeta.getCover().getImage(), viewHolderWrap.imageViewArticleWrapMask_2);
            } else {
                viewHolderWrap.imageViewArticleWrapMask_2.setVisibility(View.GONE);
            }
            if (Constants.IGenreType.isAd(nextArticleMeta.getPost().getGenre()) && nextArticleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
                viewHolderWrap.textViewArticleWrapComments_2.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapLike_2.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapTitle_2.setVisibility(View.GONE);
                viewHolderWrap.textViewArticleWrapDate_2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolderWrap.cubeImageViewArticleWrapLogo_2.getLayoutParams();
                rl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewHolderWrap.cubeImageViewArticleWrapLogo_2.setLayoutParams(rl);
                RelativeLayout.LayoutParams toolsRl = (RelativeLayout.LayoutParams) viewHolderWrap.linearLayoutArticleWrapCategoryTools_2.getLayoutParams();
                toolsRl.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                toolsRl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                viewHolderWrap.linearLayoutArticleWrapCategoryTools_2.setLayoutParams(toolsRl);
            } else {
                viewHolderWrap.textViewArticleWrapComments_2.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapLike_2.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapTitle_2.setVisibility(View.VISIBLE);
                viewHolderWrap.textViewArticleWrapDate_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolderWrap.cubeImageViewArticleWrapLogo_2.getLayoutParams();
                rl.height = (int) mContext.getResources().getDimension(R.dimen.article_list_wrap_image_height);
                viewHolderWrap.cubeImageViewArticleWrapLogo_2.setLayoutParams(rl);
                RelativeLayout.LayoutParams toolsRl = (RelativeLayout.LayoutParams) viewHolderWrap.linearLayoutArticleWrapCategoryTools_2.getLayoutParams();
                toolsRl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                toolsRl.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cubeImageViewArticleWrapLogo_2);
                viewHolderWrap.linearLayoutArticleWrapCategoryTools_2.setLayoutParams(toolsRl);
            }
            if (category_2.length() > 6) {
                viewHolderWrap.textViewArticleWrapLike_2.setNum(0);
                viewHolderWrap.textViewArticleWrapComments_2.setNum(0);
            } else {
                viewHolderWrap.textViewArticleWrapLike_2.setNum(nextArticleMeta.getPost().getPraise_count());
                viewHolderWrap.textViewArticleWrapComments_2.setNum(nextArticleMeta.getPost().getComment_count());
            }
            viewHolderWrap.relativeLayoutWrap_2.setTag(nextArticleMeta);
            viewHolderWrap.relativeLayoutWrap_2.setOnClickListener(this);
            // Undoes the INVISIBLE that a one-item row may have left on this recycled view.
            viewHolderWrap.relativeLayoutWrap_2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds a big row. Its fixed height and padding are set only at inflation. The category text,
     * mask, title, tools bar and label colour are reset on every bind. The whole row is clickable
     * through its holder.
     */
    private View displayMathView(View convertView, MultiArticleModel itemData) {
        BigViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_article_match, null);

            viewHolder = new BigViewHolder();
            viewHolder.relativeLayoutArticleMath = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutArticleMath);
            viewHolder.relativeLayoutArticleMath.setPadding(0, LocalDisplay.designedDP2px(2.0f), 0, LocalDisplay.designedDP2px(2.0f));
            // The inflation had no parent, so the height is taken here from the dimension resource
            // instead of from the layout file.
            viewHolder.relativeLayoutArticleMath.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) mContext.getResources().getDimension(R.dimen.article_list_match_image_height)));

            viewHolder.linearLayoutArticleMatchTools = (LinearLayout) convertView.findViewById(R.id.linearLayoutArticleMatchTools);
            viewHolder.linearLayoutArticleMatchTools.setVisibility(View.VISIBLE);

            viewHolder.cubeImageViewArticleMatch = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleMatch);
            viewHolder.cubeImageViewArticleMatchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleCategory);
            viewHolder.textViewArticleMatchCategory = (TextView) convertView.findViewById(R.id.textViewArticleCategory);
            viewHolder.textViewArticleMatchTitle = (TextView) convertView.findViewById(R.id.textViewArticleMatchTitle);
            viewHolder.textViewArticleMathLike = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewArticleMathLike);
            viewHolder.textViewArticleMatchComments = (CommentOrPraiseTextView) convertView.findViewById(R.id.textViewArticleMatchComments);
            viewHolder.imageViewArticheMathMask = (ImageView) convertView.findViewById(R.id.imageViewArticheMathMask);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BigViewHolder) convertView.getTag();
        }
        viewHolder.articleMeta = itemData.getBigArticleMeta();
        ImageUtil.getInstance().displayImage(itemData.getBigArticleMeta().getImage(), viewHolder.cubeImageViewArticleMatch);

        String category = "";
        if (itemData.getBigArticleMeta().getPost().getCategory() != null) {
            category = itemData.getBigArticleMeta().getPost().getCategory().getTitle();
            // Example: category "Travel" with super tag "Guide" shows "Travel · Guide"; a null or
            // empty super tag leaves just "Travel".
            if (!TextUtils.isEmpty(itemData.getBigArticleMeta().getPost().getSuper_tag())) {
                category += " · " + itemData.getBigArticleMeta().getPost().getSuper_tag();
            }

            viewHolder.cubeImageViewArticleMatchCategory.setTag(viewHolder.articleMeta);
            ImageUtil.getInstance().displayImage(itemData.getBigArticleMeta().getPost().getCategory().getImage_small(), viewHolder.cubeImageViewArticleMatchCategory, listCategoryImageLoadingListener);
        }
        viewHolder.textViewArticleMatchCategory.setText(category);

        if (Constants.IGenreType.isAd(itemData.getBigArticleMeta().getPost().getGenre())) {
            viewHolder.imageViewArticheMathMask.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(itemData.getBigArticleMeta().getCover().getImage(), viewHolder.imageViewArticheMathMask);
        } else {
            viewHolder.imageViewArticheMathMask.setVisibility(View.GONE);
        }

        // AD_STYLE ads hide the title and the tools bar, leaving only the image and the mask.
        if (Constants.IGenreType.isAd(itemData.getBigArticleMeta().getPost().getGenre()) && itemData.getBigArticleMeta().getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
            viewHolder.textViewArticleMatchTitle.setVisibility(View.GONE);
            viewHolder.linearLayoutArticleMatchTools.setVisibility(View.GONE);
        } else {
            viewHolder.textViewArticleMatchTitle.setVisibility(View.VISIBLE);
            viewHolder.linearLayoutArticleMatchTools.setVisibility(View.VISIBLE);
        }

        // Uses the item just stored in the holder, so the colour follows the item now bound rather
        // than a recycled one.
        if (listCategoryImageLoadingListener.isRead(viewHolder.articleMeta)) {
            viewHolder.textViewArticleMatchCategory.setTextColor(Color.WHITE);
        } else {
            viewHolder.textViewArticleMatchCategory.setTextColor(mContext.getResources().getColor(R.color.golden));
        }
        viewHolder.textViewArticleMatchTitle.setText(itemData.getBigArticleMeta().getPost().getTitle());
        viewHolder.textViewArticleMathLike.setNum(itemData.getBigArticleMeta().getPost().getPraise_count());
        viewHolder.textViewArticleMatchComments.setNum(itemData.getBigArticleMeta().getPost().getComment_count());

        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Returns the field itself, so callers see later additions and clears.
     */
    public List<ArticleMeta> getArticleMetaList() {
        return mArticleMetaList;
    }

    /**
     * True when the last row of mDataList holds a single small item that the next batch may pair
     * with. sortedList sets it, and clearData clears it.
     */
    private boolean isLastSmall = false;

    /**
     * Replaces all rows with the given batch and returns true when nothing in it can be shown.
     * The list is notified of the change whether or not the batch is empty.
     */
    public boolean addTopData(List<ArticleMeta> list) {
        clearData();
        boolean isEmpty = addBottomData(list);
        // addBottomData does not notify for an empty batch, but clearData has already dropped
        // every row, so the list must still be told.
        if (isEmpty) {
            notifyDataSetChanged();
        }
        return isEmpty;
    }

    /**
     * Appends a batch after the current rows. It returns true when none of the batch's items
     * passed the genre filter, and only a non-empty batch notifies the list.
     */
    public boolean addBottomData(List<ArticleMeta> list) {
        boolean isEmpty = sortedList(list);
        if (!isEmpty) {
            notifyDataSetChanged();
        }
        return isEmpty;
    }

    public void clearData() {
        // Needs resetting: left true, the next sortedList would read the last row of an empty list
        // and throw.
        isLastSmall = false;
        mArticleMetaList.clear();
        mDataList.clear();
    }

    /**
     * Groups a batch into rows and returns true when no item passed canShow. Small items are
     * paired in arrival order, even across batches, while every other kind becomes its own row at
     * once. A small item can therefore appear below items that arrived after it.
     */
    private boolean sortedList(List<ArticleMeta> list) {
        List<ArticleMeta> temp = new ArrayList<>();
        if (isLastSmall) {
            // isLastSmall means the last row is a small row holding one item, so index 0 is that
            // item. Its row is removed so it can pair with this batch's first small item.
            temp.add(mDataList.get(mDataList.size() - 1).getSmallArticleMeta().get(0));
            mDataList.remove(mDataList.size() - 1);
            isLastSmall = false;
        }

        boolean isEmpty = true;
        int size = list.size();
        // Example: a first batch [A, B, C], all type 1, gives rows [A, B] and [C] and sets
        // isLastSmall. A second batch [D type 1, E type 2] removes [C], pairs C with D as [C, D],
        // adds E as a big row and clears isLastSmall.
        for (int i = 0; i < size; i++) {
            ArticleMeta articleMeta = list.get(i);
            // Items whose genre fails canShow are skipped entirely: no flat-list entry, no row,
            // and no effect on the return value.
            if (!Constants.IGenreType.canShow(articleMeta.getPost().getGenre())) {
                continue;
            }
            mArticleMetaList.add(articleMeta);
            // Every accepted item is passed to QDArticleCacheMgr.autoDownload before its row kind
            // is chosen.
            QDArticleCacheMgr.autoDownload(articleMeta);
            isEmpty = false;
            // The branches are tried in order and the first match wins. An item that matches none
            // of them, such as one whose type is neither 1 nor 2 and whose genre is not listed
            // here, stays in mArticleMetaList but gets no row.
            if (Constants.IGenreType.isReport(articleMeta.getPost().getGenre())) {
                MultiArticleModel multiArticleModel = new MultiArticleModel();
                multiArticleModel.setReportArticleMeta(articleMeta);
                mDataList.add(multiArticleModel);
            } else if (articleMeta.getPost().getGenre() == 13) {
                MultiArticleModel multiArticleModel = new MultiArticleModel();
                multiArticleModel.setAmazingDesign(articleMeta);
                mDataList.add(multiArticleModel);
            } else if (articleMeta.getPost().getGenre() == 1000) {
                MultiArticleModel multiArticleModel = new MultiArticleModel();
                multiArticleModel.setVotingDetails(articleMeta);
                mDataList.add(multiArticleModel);
            } else if (articleMeta.getPost().getGenre() == 1001) {
                MultiArticleModel multiArticleModel = new MultiArticleModel();
                multiArticleModel.setMobDetails(articleMeta);
                mDataList.add(multiArticleModel);
            } else if (articleMeta.getType() == 2 || isLabsAdDisplayStyle(articleMeta)) {
                MultiArticleModel multiArticleModel = new MultiArticleModel();
                multiArticleModel.setBigArticleMeta(articleMeta);
                mDataList.add(multiArticleModel);
            } else if (isLabsAdDisplayTitleStyle(articleMeta)) {
                MultiArticleModel multiArticleModel = new MultiArticleModel();
                multiArticleModel.setLabsAD(articleMeta);
                mDataList.add(multiArticleModel);
            } else if (articleMeta.getType() == 1) {
                // Small items wait in temp until two are collected, and a fresh temp list starts
                // after each pair. Example: with C carried over, the first new small item D
                // completes [C, D] and temp restarts empty.
                temp.add(articleMeta);
                if (temp.size() == 2) {
                    MultiArticleModel multiArticleModel = new MultiArticleModel();
                    multiArticleModel.setSmallArticleMeta(temp);
                    mDataList.add(multiArticleModel);
                    temp = new ArrayList<>();
                }
            }
        }
        // A leftover single item becomes a one-item row and is marked for pairing with the next
        // batch. When the batch adds no small item, a carried item is simply put back as the same
        // one-item row.
        if (temp.size() > 0) {
            MultiArticleModel multiArticleModel = new MultiArticleModel();
            multiArticleModel.setSmallArticleMeta(temp);
            mDataList.add(multiArticleModel);
            isLastSmall = true;
        } else {
            isLastSmall = false;
        }
        return isEmpty;
    }

    /**
     * True for labs location or timeline ads whose title reveal is AD_STYLE; sortedList puts these
     * in a big row.
     */
    private boolean isLabsAdDisplayStyle(ArticleMeta articleMeta) {
        boolean isBigShow = false;
        if (Constants.IGenreType.isLabsLocationAd(articleMeta.getPost().getGenre()) || Constants.IGenreType.isLabsTimeLineAd(articleMeta.getPost().getGenre())) {
            if (articleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
                isBigShow = true;
            }
        }
        return isBigShow;
    }

    /**
     * True for the same ad genres when the title reveal is ARTICLE_STYLE; sortedList gives these a
     * labs ad row. Other reveal values match neither method, and such items fall through to the
     * type check.
     */
    private boolean isLabsAdDisplayTitleStyle(ArticleMeta articleMeta) {
        boolean isBigShow = false;
        if (Constants.IGenreType.isLabsLocationAd(articleMeta.getPost().getGenre()) || Constants.IGenreType.isLabsTimeLineAd(articleMeta.getPost().getGenre())) {
            if (articleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.ARTICLE_STYLE.value) {
                isBigShow = true;
            }
        }
        return isBigShow;
    }

    @Override
    public void onClick(View view) {
        ArticleMeta articleMeta = null;
        Object obj = view.getTag();
        if (obj instanceof ArticleListAdapterViewHolder) {
            articleMeta = ((ArticleListAdapterViewHolder) obj).articleMeta;

            // A genre 13 row opens its category screen and returns before the listener is checked,
            // so a set listener never receives these row clicks.
            if (articleMeta.getPost().getGenre() == 13) {
                ActivityController.DisplayBestDesignCategory(mContext, articleMeta.getPost().getCategory());
                return;
            }
        } else if (obj instanceof ArticleMeta) {
            articleMeta = (ArticleMeta) obj;
        }

        // A set listener replaces the default routing. Otherwise ads open through
        // displayAdvertising, and every other item opens its post in the detail activity with this
        // adapter's channel.
        if (articleMeta != null) {
            if (onClickArticleMetaListener != null) {
                onClickArticleMetaListener.onClickMeta(articleMeta);
            } else {
                if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
                    ActivityController.displayAdvertising(mContext, articleMeta);
                } else {
                    ActivityController.DisplayDetailActivity(mContext, articleMeta.getPost(), channel);
                }
            }
        }
    }

    /**
     * Null by default; passing null to setOnClickArticleMetaListener brings back the default
     * routing.
     */
    private OnClickArticleMetaListener onClickArticleMetaListener;

    /**
     * Receives every resolved click except whole-row clicks on genre 13 items.
     */
    public interface OnClickArticleMetaListener {
        public void onClickMeta(ArticleMeta articleMeta);
    }

    public void setOnClickArticleMetaListener(OnClickArticleMetaListener onClickArticleMetaListener) {
        this.onClickArticleMetaListener = onClickArticleMetaListener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int tagId = (int) view.getTag();
        if (mBestDesignImageDownLoadNumMap.containsKey(tagId)) {
            int num = (int) mBestDesignImageDownLoadNumMap.get(tagId);
            if (num > 0) {
                num--;
                mBestDesignImageDownLoadNumMap.put(tagId, num);
                if (num == 0) {
                    // Whichever foreground view is registered for the post at this moment is
                    // revealed, even if that row view was rebound after the loads began.
                    View viewFg = (View) mBestDesignFgMap.get(tagId);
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

    /**
     * Holder for big rows, stored in the view's tag so a rebind skips findViewById.
     */
    private class BigViewHolder extends ArticleListAdapterViewHolder {

        private RelativeLayout relativeLayoutArticleMath;
        private LinearLayout linearLayoutArticleMatchTools;

        private ImageView cubeImageViewArticleMatch;
        private TextView textViewArticleMatchCategory;
        private TextView textViewArticleMatchTitle;
        private CommentOrPraiseTextView textViewArticleMathLike;
        private CommentOrPraiseTextView textViewArticleMatchComments;
        private ImageView cubeImageViewArticleMatchCategory;
        private ImageView imageViewArticheMathMask;

    }

    /**
     * Holder for wrap-form small rows, passed to the night controller on every bind; the _1 and _2
     * groups each make up one cell.
     */
    public class SmallViewHolder extends ArticleListAdapterViewHolder {
        public RelativeLayout relativeLayoutWrap_1;
        public LinearLayout linearLayoutArticleWrapCategoryTools_1;
        public ImageView cubeImageViewArticleWrapLogo_1;
        public ImageView cubeImageViewArticleWrapCategory_1;
        public TextView textViewArticleWrapCategory_1;
        public CommentOrPraiseTextView textViewArticleWrapLike_1;
        public CommentOrPraiseTextView textViewArticleWrapComments_1;
        public TextView textViewArticleWrapTitle_1;
        public TextView textViewArticleWrapDate_1;
        public ImageView imageViewArticleWrapMask_1;
        public RelativeLayout relativeLayoutWrap_2;
        public LinearLayout linearLayoutArticleWrapCategoryTools_2;
        public ImageView cubeImageViewArticleWrapLogo_2;
        public ImageView cubeImageViewArticleWrapCategory_2;
        public TextView textViewArticleWrapCategory_2;
        public CommentOrPraiseTextView textViewArticleWrapLike_2;
        public CommentOrPraiseTextView textViewArticleWrapComments_2;
        public TextView textViewArticleWrapTitle_2;
        public TextView textViewArticleWrapDate_2;
        public ImageView imageViewArticleWrapMask_2;
    }

    /**
     * Holder for six-image rows; bestdesign_fg is the view that mBestDesignFgMap registers for the
     * row's post.
     */
    private class AmazingDesignViewHolder extends ArticleListAdapterViewHolder {
        private ImageView cubeImageViewArticleSixe_1;
        private ImageView cubeImageViewArticleSixe_2;
        private ImageView cubeImageViewArticleSixe_3;
        private ImageView cubeImageViewArticleSixe_4;
        private ImageView cubeImageViewArticleSixe_5;
        private ImageView cubeImageViewArticleSixe_6;
        private ImageView bestdesign_fg;
    }

    /**
     * Holder for grid-form small rows; each cell's FrameLayout carries its own ArticleMeta tag and
     * click listener.
     */
    private class AmazingDesignGridViewViewHolder extends ArticleListAdapterViewHolder {
        private FrameLayout relativewLayoutAd_1;
        private ImageView cubeImageViewAmazingDesign_1;
        private CommentOrPraiseTextView textViewAmazingDesignComment_1;
        private CommentOrPraiseTextView textViewAmazingDesignLike_1;

        private FrameLayout relativewLayoutAd_2;
        private ImageView cubeImageViewAmazingDesign_2;
        private CommentOrPraiseTextView textViewAmazingDesignComment_2;
        private CommentOrPraiseTextView textViewAmazingDesignLike_2;
    }

    /**
     * Common base, so onClick can read the row's item from any holder type with a single
     * instanceof test.
     */
    private class ArticleListAdapterViewHolder {
        protected ArticleMeta articleMeta;
    }

    /**
     * Holder shared by the report, labs ad, genre 1000 and genre 1001 rows, all built on the
     * research list item layout, and passed to the night controller. Fields that a row's display
     * method does not look up stay null for that row type.
     */
    public class ResearchDetailsViewHolder extends ArticleListAdapterViewHolder {
        public LinearLayout linearLayoutResearchItemChild2;
        private ImageView imageViewResearchNew;
        private ImageView cubeImageViewResearchLogo;
        public TextView textViewResearchTitle;
        private ImageView cubeImageViewResearchCategory;
        public TextView textViewResearchContent;
        private TextView textViewResearchItemRecordCount;
        private TextView textViewResearchDes;
        private ImageView imageViewResearchListItemMask;
        private LinearLayout linearLayoutResearchTag;

        private View includeResearchListViewItemCategory;
        private ImageView cubeImageViewArticleCategory;
        private TextView textViewArticleCategory;

        public ResearchDetailsViewHolder() {
            super();
        }
    }
}
