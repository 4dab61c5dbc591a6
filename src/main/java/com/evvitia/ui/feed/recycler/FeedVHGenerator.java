/*
 * Maps each FeedItemData to an integer view type and each view type to a view holder class. It
 * builds holders through the superclass and then attaches shared horizontal-list controllers.
 * getItemType branches on which payload the item carries. Post items go through getDisplayStyle,
 * which checks composite lists, ad subtypes, post genres and the big/small display type in a fixed
 * order. Holders with a horizontal list share one HorizontalRecyclerController per holder class,
 * each backed by its own RecycledViewPool created in the constructor, so inner rows of the same
 * kind recycle views across outer rows.
 */
package com.evvitia.ui.feed.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvitia.controller.AdController;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeaturedInfo;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.TopicMeta;
import com.evvitia.ui.feed.lab.viewHolder.TopicCategoryVH;
import com.evvitia.ui.feed.lab.viewHolder.TopicDetailVH;
import com.evvitia.ui.feed.recycler.viewholder.AdHollowVH;
import com.evvitia.ui.feed.recycler.viewholder.AdLongScrollVH;
import com.evvitia.ui.feed.recycler.viewholder.AdNormalBigVH;
import com.evvitia.ui.feed.recycler.viewholder.AdNormalSmallVH;
import com.evvitia.ui.feed.recycler.viewholder.AdVideoVH;
import com.evvitia.ui.feed.recycler.viewholder.ColumnAdVH;
import com.evvitia.ui.feed.recycler.viewholder.ColumnMySubVH;
import com.evvitia.ui.feed.recycler.viewholder.ColumnVH;
import com.evvitia.ui.feed.recycler.viewholder.ExperimentSeriesVH;
import com.evvitia.ui.feed.recycler.viewholder.ExperimentVH;
import com.evvitia.ui.feed.recycler.viewholder.FeaturedColumnVH;
import com.evvitia.ui.feed.recycler.viewholder.FeaturedTopicVH;
import com.evvitia.ui.feed.recycler.viewholder.HeadlineVH;
import com.evvitia.ui.feed.recycler.viewholder.HorizontalRecyclerController;
import com.evvitia.ui.feed.recycler.viewholder.LabVH;
import com.evvitia.ui.feed.recycler.viewholder.LargeVH;
import com.evvitia.ui.feed.recycler.viewholder.LargeVideoVH;
import com.evvitia.ui.feed.recycler.viewholder.PersonalCenterVH;
import com.evvitia.ui.feed.recycler.viewholder.SmallVH;
import com.evvitia.ui.feed.recycler.viewholder.SmallVideoVH;
import com.evvitia.ui.feed.recycler.viewholder.WeeklyPickVH;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHGenerator;

public class FeedVHGenerator extends VHGenerator<FeedItemData, FeedBaseViewHolder<FeedItemData>> {

    //小图
    public static final int QD_FEED_STYLE_SMALL = 1;
    //大图
    public static final int QD_FEED_STYLE_LARGE = 2;
    //Lab
    public static final int QD_FEED_STYLE_LAB = 3;
    //实验
    public static final int QD_FEED_STYLE_EXPERIMENT = 4;
    //实验系列
    public static final int QD_FEED_STYLE_EXPERIMENT_SERIES = 5;
    //栏目
    public static final int QD_FEED_STYLE_COLUMN = 6;
    //首页卡片流
    public static final int QD_FEED_STYLE_COMPOSITE = 7;
    //个人中心
    public static final int QD_FEED_STYLE_PERSONAL_CENTER = 8;
    //普通小图广告
    public static final int QD_FEED_STYLE_NORMAL_SMALL_AD = 9;
    //视频图片左广告
    public static final int QD_FEED_STYLE_VIDEO_AD_LEFT = 10;
    //专场详情
    public static final int QD_FEED_STYLE_TOPIC_DETAIL = 11;
    //专场
    public static final int QD_FEED_STYLE_TOPIC_CATEGOTY = 12;
    //每周精选
    public static final int QD_FEED_STYLE_WEEKLY = 13;
    //大视频
    public static final int QD_FEED_LARGE_VIDEO = 14;
    //小视频
    public static final int QD_FEED_SMALL_VIDEO = 15;
    //专栏入口Column
    public static final int QD_FEED_FEATURED_COLUMN = 16;
    //专题入口Topic
    public static final int QD_FEED_FEATURED_TOPIC = 17;
    /**
     * Maps to AdNormalBigVH; chosen for video ads without a cached file on big display types, and
     * for title-hidden big ads.
     */
    public static final int QD_FEED_STYLE_NORMAL_BIG_AD = 18;

    /**
     * Returned for items that carry only a ColumnAdMeta; its holder receives the shared column-ad
     * controller.
     */
    public static final int QD_FEED_STYLE_COLUMN_AD = 19;

    /**
     * Returned for a column item whose id matches the my-subscribe sentinel, and maps to
     * ColumnMySubVH.
     */
    public static final int QD_FEED_STYLE_COLUMN_MY_SUB = 20;

    //侧滑
    public static final int QD_FEED_STYLE_SIDE_SLIPS = 21;

    //平面
    public static final int QD_FEED_STYLE_HOLLOW = 22;

    /**
     * Returned by getItemType when no branch matches, such as a topic with null or empty
     * insertContent or a featured entry of another type. getViewHolderClass has no case for 0 and
     * falls back to SmallVH.
     */
    public static final int QD_FEED_STYLE_UNKNOW = 0;


    /**
     * One pool per horizontal-list holder kind, so inner item views recycle only among rows of
     * that same kind.
     */
    private RecyclerView.RecycledViewPool columnPool;

    private RecyclerView.RecycledViewPool topicDetailPool;

    private RecyclerView.RecycledViewPool topicCategoryPool;

    private RecyclerView.RecycledViewPool columnAdPool;

    private RecyclerView.RecycledViewPool mySubPool;

    private RecyclerView.RecycledViewPool adLongScrollPool;

    /**
     * Each controller is created lazily with the first holder of its kind and then shared by every
     * later holder of that kind.
     */
    private HorizontalRecyclerController mMySubHorizontalRecyclerController;
    private HorizontalRecyclerController mColumnHorizontalRecyclerController;

    private HorizontalRecyclerController mDetailHorizontalRecyclerController;

    private HorizontalRecyclerController mCategoryHorizontalRecyclerController;

    private HorizontalRecyclerController mColumnAdHorizontalRecyclerController;

    private HorizontalRecyclerController mAdLongScrollRecyclerController;

    /**
     * Pools are created eagerly here, while each controller waits until a matching holder is
     * built.
     */
    public FeedVHGenerator(LayoutInflater layoutInflater) {
        super(layoutInflater);
        columnPool = new RecyclerView.RecycledViewPool();
        topicDetailPool = new RecyclerView.RecycledViewPool();
        topicCategoryPool = new RecyclerView.RecycledViewPool();
        columnAdPool = new RecyclerView.RecycledViewPool();
        mySubPool = new RecyclerView.RecycledViewPool();
        adLongScrollPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * The instanceof chain stops at the first matching class, and holders of any other class get
     * no controller. Each controller is constructed with its kind's pool and the inflater's
     * context.
     */
    @Override
    public FeedBaseViewHolder<FeedItemData> buildViewHolder(ViewGroup parent, int itemType) {
        FeedBaseViewHolder<FeedItemData> baseViewHolder = super.buildViewHolder(parent, itemType);
        if (baseViewHolder instanceof ColumnMySubVH) {
            if (mMySubHorizontalRecyclerController == null) {
                mMySubHorizontalRecyclerController = new HorizontalRecyclerController(mySubPool, mLayoutInflater.getContext());
            }
            baseViewHolder.setHorizontalRecyclerController(mMySubHorizontalRecyclerController);

        } else if (baseViewHolder instanceof ColumnVH) {
            if (mColumnHorizontalRecyclerController == null) {
                mColumnHorizontalRecyclerController = new HorizontalRecyclerController(columnPool, mLayoutInflater.getContext());
            }
            baseViewHolder.setHorizontalRecyclerController(mColumnHorizontalRecyclerController);

        } else if (baseViewHolder instanceof TopicDetailVH) {
            if (mDetailHorizontalRecyclerController == null) {
                mDetailHorizontalRecyclerController = new HorizontalRecyclerController(topicDetailPool, mLayoutInflater.getContext());
            }
            baseViewHolder.setHorizontalRecyclerController(mDetailHorizontalRecyclerController);

        } else if (baseViewHolder instanceof TopicCategoryVH) {
            if (mCategoryHorizontalRecyclerController == null) {
                mCategoryHorizontalRecyclerController = new HorizontalRecyclerController(topicCategoryPool, mLayoutInflater.getContext());
            }
            baseViewHolder.setHorizontalRecyclerController(mCategoryHorizontalRecyclerController);

        } else if (baseViewHolder instanceof ColumnAdVH) {
            if (mColumnAdHorizontalRecyclerController == null) {
                mColumnAdHorizontalRecyclerController = new HorizontalRecyclerController(columnAdPool, mLayoutInflater.getContext());
            }
            baseViewHolder.setHorizontalRecyclerController(mColumnAdHorizontalRecyclerController);
        } else if (baseViewHolder instanceof AdLongScrollVH) {
            if (mAdLongScrollRecyclerController == null) {
                mAdLongScrollRecyclerController = new HorizontalRecyclerController(adLongScrollPool, mLayoutInflater.getContext());
            }
            baseViewHolder.setHorizontalRecyclerController(mAdLongScrollRecyclerController);
        }
        return baseViewHolder;
    }

    /**
     * Plain lookup from view type constant to holder class; unlisted types, including
     * QD_FEED_STYLE_UNKNOW, fall back to SmallVH.
     */
    @Override
    public Class<? extends FeedBaseViewHolder<FeedItemData>> getViewHolderClass(int viewType) {
        if (viewType == QD_FEED_STYLE_SMALL) {
            return SmallVH.class;
        } else if (viewType == QD_FEED_STYLE_LARGE) {
            return LargeVH.class;
        } else if (viewType == QD_FEED_STYLE_LAB) {
            return LabVH.class;
        } else if (viewType == QD_FEED_STYLE_EXPERIMENT) {
            return ExperimentVH.class;
        } else if (viewType == QD_FEED_STYLE_EXPERIMENT_SERIES) {
            return ExperimentSeriesVH.class;
        } else if (viewType == QD_FEED_STYLE_COLUMN_MY_SUB) {
            return ColumnMySubVH.class;
        } else if (viewType == QD_FEED_STYLE_COLUMN) {
            return ColumnVH.class;
        } else if (viewType == QD_FEED_STYLE_COMPOSITE) {
            return HeadlineVH.class;
        } else if (viewType == QD_FEED_STYLE_PERSONAL_CENTER) {
            return PersonalCenterVH.class;
        } else if (viewType == QD_FEED_STYLE_NORMAL_SMALL_AD) {
            return AdNormalSmallVH.class;
        } else if (viewType == QD_FEED_STYLE_NORMAL_BIG_AD) {
            return AdNormalBigVH.class;
        } else if (viewType == QD_FEED_STYLE_VIDEO_AD_LEFT) {
            return AdVideoVH.class;
        } else if (viewType == QD_FEED_STYLE_TOPIC_DETAIL) {
            return TopicDetailVH.class;
        } else if (viewType == QD_FEED_STYLE_TOPIC_CATEGOTY) {
            return TopicCategoryVH.class;
        } else if (viewType == QD_FEED_STYLE_WEEKLY) {
            return WeeklyPickVH.class;
        } else if (viewType == QD_FEED_LARGE_VIDEO) {
            return LargeVideoVH.class;
        } else if (viewType == QD_FEED_SMALL_VIDEO) {
            return SmallVideoVH.class;
        } else if (viewType == QD_FEED_FEATURED_COLUMN) {
            return FeaturedColumnVH.class;
        } else if (viewType == QD_FEED_FEATURED_TOPIC) {
            return FeaturedTopicVH.class;
        } else if (viewType == QD_FEED_STYLE_COLUMN_AD) {
            return ColumnAdVH.class;
        } else if (viewType == QD_FEED_STYLE_SIDE_SLIPS) {
            return AdLongScrollVH.class;
        } else if (viewType == QD_FEED_STYLE_HOLLOW) {
            return AdHollowVH.class;
        }
        return SmallVH.class;
    }

    /**
     * Payload kinds are checked in a fixed priority: post, column, topic, featured, column ad. The
     * first non-null getter decides the type. For example, a column with id -103 yields
     * QD_FEED_STYLE_COLUMN_MY_SUB, while any other column id yields QD_FEED_STYLE_COLUMN.
     */
    @Override
    public int getItemType(FeedItemData itemData) {
        FeedModel bean = itemData.getNormalBean();
        if (bean != null) {
            return getDisplayStyle(bean);
        } else {
            ColumnMeta columnBean = itemData.getColumnBean();
            if (columnBean != null) {
                if (columnBean.getId() == -104) {
                    return QD_FEED_STYLE_PERSONAL_CENTER;
                } else if (columnBean.getId() == -103) {
                    return QD_FEED_STYLE_COLUMN_MY_SUB;
                }
                return QD_FEED_STYLE_COLUMN;
            } else {
                TopicMeta topicMeta = itemData.getTopicBean();
                if (topicMeta != null) {
                    // One inserted content gives the detail style and more than one gives the
                    // category style. Null or empty content falls through to the unknown type, and
                    // a topic item never reaches the featured or column-ad checks.
                    if (topicMeta.getInsertContent() != null && topicMeta.getInsertContent().size() == 1) {
                        //专场
                        return QD_FEED_STYLE_TOPIC_DETAIL;
                    } else if (topicMeta.getInsertContent() != null && topicMeta.getInsertContent().size() > 1) {
                        //专场商店
                        return QD_FEED_STYLE_TOPIC_CATEGOTY;
                    }
                } else {
                    FeaturedInfo mFeaturedInfo = itemData.getFeaturedInfo();
                    if (mFeaturedInfo != null) {
                        // A featured entry whose type matches neither value also falls through to
                        // the unknown type.
                        if (mFeaturedInfo.getType() == QDEnum.FeaturedType.FEATURED_COLUMN.value) {
                            return QD_FEED_FEATURED_COLUMN;
                        } else if (mFeaturedInfo.getType() == QDEnum.FeaturedType.FEATURED_TOPIC.value) {
                            return QD_FEED_FEATURED_TOPIC;
                        }
                    } else {
                        if (itemData.getColumnAdBean() != null) {
                            return QD_FEED_STYLE_COLUMN_AD;
                        }
                    }
                }
            }
        }
        return QD_FEED_STYLE_UNKNOW;
    }

    /**
     * Earlier checks win even when later ones would also match. A non-empty sub-list or the
     * composite genre yields the composite style before any ad handling. An ad that matches none
     * of the ad branches falls through to the genre and display-type checks below.
     */
    private int getDisplayStyle(FeedModel feedModel) {
        if (feedModel.getList() != null && feedModel.getList().size() > 0) {
            return QD_FEED_STYLE_COMPOSITE;
        }
        if (feedModel.getPost().getGenre() == Constants.QDPostGenreGenreType.QDPostGenreComposite) {
            return QD_FEED_STYLE_COMPOSITE;
        }


        if (Constants.QDPostGenreGenreType.isAd(feedModel.getPost().getGenre())) {
            if (feedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {
                // video ads play inline only once their file is cached
                if (MManagerCenter.getManager(AdController.class).getFileDownloadManager()
                        .getDefaultCacheFile(feedModel.getPost().getDescription()).exists()) {
                    return QD_FEED_STYLE_VIDEO_AD_LEFT;
                } else if (Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType())) {
                    return QD_FEED_STYLE_NORMAL_BIG_AD;
                } else {
                    return QD_FEED_STYLE_NORMAL_SMALL_AD;
                }
            } else if (feedModel.getAdvertisement().getAd_type() == QDEnum.AdStyle.SIDE_SLIPS_STYLE.value) {
                return QD_FEED_STYLE_SIDE_SLIPS;
            } else if (feedModel.getAdvertisement().getAd_type() == QDEnum.AdStyle.HOLLOW_STYLE.value) {
                return QD_FEED_STYLE_HOLLOW;
            } else if (Constants.FeedsDisplayType.isDisplaySmallStyle(feedModel.getType()) && feedModel.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.NON_DISPLAYABLE.value) {
                return QD_FEED_STYLE_NORMAL_SMALL_AD;
            } else if (Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType()) && feedModel.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.NON_DISPLAYABLE.value) {
                return QD_FEED_STYLE_NORMAL_BIG_AD;
            }

        }

        // The genre predicates run in this order and the first one that holds decides the style.
        if (Constants.QDPostGenreGenreType.isLab(feedModel.getPost().getGenre())) {
            return QD_FEED_STYLE_LAB;
        }
        if (Constants.QDPostGenreGenreType.isExperiment(feedModel.getPost().getGenre())) {
            return QD_FEED_STYLE_EXPERIMENT;
        }
        if (Constants.QDPostGenreGenreType.isExperimentSeries(feedModel.getPost().getGenre())) {
            return QD_FEED_STYLE_EXPERIMENT_SERIES;
        }
        if (Constants.QDPostGenreGenreType.isPersonalCenter(feedModel.getPost().getGenre())) {
            return QD_FEED_STYLE_PERSONAL_CENTER;
        }
        if (Constants.QDPostGenreGenreType.isWeekly(feedModel.getPost().getGenre())) {
            return QD_FEED_STYLE_WEEKLY;
        }
        // A large-video genre whose display type is neither big nor small continues to the generic
        // checks below, which then also end in the small style.
        if (Constants.QDPostGenreGenreType.isLargeVideo(feedModel.getPost().getGenre())) {
            if (Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType())) {
                return QD_FEED_LARGE_VIDEO;
            } else if (Constants.FeedsDisplayType.isDisplaySmallStyle(feedModel.getType())) {
                return QD_FEED_SMALL_VIDEO;
            }
        }
        // Generic posts pick big or small images from the display type. For example, a post whose
        // type satisfies isDisplayBigStyle and matched no earlier rule returns
        // QD_FEED_STYLE_LARGE.
        if (Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType())) {
            return QD_FEED_STYLE_LARGE;
        } else if (Constants.FeedsDisplayType.isDisplaySmallStyle(feedModel.getType())) {
            return QD_FEED_STYLE_SMALL;
        }

        // anything else falls back to the small-image style
        return QD_FEED_STYLE_SMALL;
    }

}
