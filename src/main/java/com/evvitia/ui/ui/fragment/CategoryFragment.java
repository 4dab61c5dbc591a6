/*
 * Shows one pull-to-refresh article list with a title bar: the home feed, a category, a tag,
 * favourites, questionnaires or a radar list, chosen by the CategoryDataObj the fragment receives
 * as input. onRefreshBegin resets the paging cursor and calls requestCategoriesArticles, which
 * picks the request for the list type. onResponse and onResponseCache decide whether a reply is
 * the first page, splice in feed ads through AdInsertSlave, and give the rows to QCAdapter at the
 * top or the bottom. lastDataTime, isHasMore, isLastListEmpty and isLoading are shared by the
 * request, response and load-more paths, and isLoading blocks a new request until a response or
 * error clears it. Otto subscriptions redraw changed items, reload favourites after praise or
 * login changes, and switch night-mode colours.
 */
package com.evvitia.ui.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.views.banner.CycleViewPager;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.QDCategory.QCAdapter;
import com.evvitia.ui.QDCategory.QCRefreshView;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.AdController;
import com.evvitia.ui.controller.AdInsertSlave;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.EventModel.EventArticleMetaChange;
import com.evvitia.ui.data.EventModel.EventCOPChange;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.data.UserInformationManager;
import com.evvitia.ui.net.NetConfigs.RequestCategoriesArticles;
import com.evvitia.ui.net.NetConfigs.RequestGetGuestFavDataList;
import com.evvitia.ui.net.NetConfigs.RequestHomesDada;
import com.evvitia.ui.net.NetConfigs.RequestMyFavorite;
import com.evvitia.ui.net.NetConfigs.RequestQuestionnaireLists;
import com.evvitia.ui.net.NetConfigs.RequestRadarList;
import com.evvitia.ui.net.NetConfigs.RequestTagsArticles;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.ArticleListEntity;
import com.evvitia.ui.net.model.ArticleLists;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.net.model.PostGuestFavBase;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.SliderBannerController;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * 首页栏目
 */
public class CategoryFragment extends QDBaseFragment implements OnRefreshAndLoadMoreListener {

    /**
     * Paging cursor passed to the next request; 0 marks the first page. It usually holds the
     * server's last_time, but for guest favourites it holds an index into guestFavBaseList.
     */
    private long lastDataTime = 0;
    /**
     * Local favourites snapshot, loaded in onRefreshBegin only for a guest on the MYFAV list;
     * requestCategoriesArticles slices ids from it by index.
     */
    private List<PostGuestFavBase> guestFavBaseList;
    /**
     * Number of guest favourite ids sent in each request and added to the cursor per page.
     */
    private final int MaxDataNumPerPage = 12;

    /**
     * Describes which list to show and how to set up the title bar. The setters return this so
     * they can be chained, as setupViews does for the HOME default. titleText starts as an empty
     * string, and equals calls equals on the other object's title, so that title is expected to be
     * non-null.
     */
    public static class CategoryDataObj {
        private QDEnum.CategoryFragmentEnum mCurCategoryFragmetType;
        private int categoryId;
        private String titleText = "";
        private boolean isTitlebarLeftBtnVisiable = false;
        private boolean showTitle = true;

        public CategoryDataObj setIsTitlebarLeftBtnVisiable(boolean isTitlebarLeftBtnVisiable) {
            this.isTitlebarLeftBtnVisiable = isTitlebarLeftBtnVisiable;
            return this;
        }

        public CategoryDataObj setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public CategoryDataObj setCategoryFragmetType(QDEnum.CategoryFragmentEnum mCurCategoryFragmetType) {
            this.mCurCategoryFragmetType = mCurCategoryFragmetType;
            return this;
        }

        public CategoryDataObj setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public QDEnum.CategoryFragmentEnum getmCurCategoryFragmetType() {
            return mCurCategoryFragmetType;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getTitleText() {
            return titleText;
        }

        public boolean isTitlebarLeftBtnVisiable() {
            return isTitlebarLeftBtnVisiable;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public CategoryDataObj setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * onEnter uses this to decide whether the screen must be rebuilt. All five fields must
         * match; otherwise it falls back to Object.equals, which is reference identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof CategoryDataObj) {
                CategoryDataObj obj = (CategoryDataObj) o;
                if (obj.getmCurCategoryFragmetType() == this.getmCurCategoryFragmetType() &&
                        obj.getCategoryId() == this.getCategoryId() &&
                        obj.getTitleText().equals(this.getTitleText()) &&
                        obj.isTitlebarLeftBtnVisiable() == this.isTitlebarLeftBtnVisiable() &&
                        obj.isShowTitle() == this.isShowTitle()
                        ) {
                    return true;
                }
            }
            return super.equals(o);
        }

        @Override
        public String toString() {
            // Comma-joined in the order type, id, title, showTitle, left button; this differs from
            // the field order.
            return getmCurCategoryFragmetType() + "," + getCategoryId() + "," + getTitleText() + "," + isShowTitle() + "," + isTitlebarLeftBtnVisiable();
        }
    }

    private CategoryDataObj categoryDataObj;

    private QCRefreshView qdRefreshListView;
    private QCAdapter adapter;
    private TitleBar viewTitleHeaderBar;
    private SliderBannerController sliderBannerController;

    /**
     * Value returned by adapter.addTopData or addBottomData for the last page added; it is passed
     * to hasMoreLoadData with isHasMore.
     */
    private boolean isLastListEmpty;

    /**
     * Gates onLoadMore. Set from the server's has_more, or from the guest cursor compared with the
     * local list size.
     */
    private boolean isHasMore;

    private AdInsertSlave adInsertSlave;


    /**
     * True while a request is in flight; requestCategoriesArticles returns early while it is set,
     * and onResponse and onResponseError clear it.
     */
    private boolean isLoading;

    /**
     * Rebuilds only when the fragment already has input and the new input differs by
     * CategoryDataObj.equals. In that case the rows are cleared, the title bar is reapplied and
     * the first page is reloaded. The adapter's type name and any banner header built in
     * setupViews stay as they were.
     */
    @Override
    public void onEnter(Object dataIn) {
        if (mDataIn != null) {
            if (!mDataIn.equals(dataIn)) {
                // dataIn must be a CategoryDataObj, or this cast throws.
                categoryDataObj = (CategoryDataObj) dataIn;
                adapter.clearData();
                adapter.notifyDataSetChanged();
                titlebarLogic(categoryDataObj);
                onRefreshBegin();
            }
        }
        super.onEnter(dataIn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pullrefresh_titlebar;
    }

    @Override
    protected void setupViews(View contentView) {
        // With no input the fragment falls back to the HOME feed with category id 0.
        categoryDataObj = (CategoryDataObj) mDataIn;
        if (categoryDataObj == null) {
            categoryDataObj = new CategoryDataObj()
                    .setCategoryFragmetType(QDEnum.CategoryFragmentEnum.HOME)
                    .setCategoryId(0);
        }
        qdRefreshListView = (QCRefreshView) contentView.findViewById(R.id.category_refreshListView);
        qdRefreshListView.setOnRefreshAndLoadMoreListener(this);
        viewTitleHeaderBar = (TitleBar) contentView.findViewById(R.id.viewTitleHeaderBar);
        // The adapter is created here and attached later in setupData, after the header view has
        // been added.
        adapter = new QCAdapter(getContext(), categoryDataObj.getmCurCategoryFragmetType().name());
        titlebarLogic(categoryDataObj);


        // Only HOME gets a banner header, so sliderBannerController stays null for other types;
        // every play call is guarded by the same HOME check.
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, null);
            CycleViewPager sliderBanner = (CycleViewPager) headerView.findViewById(R.id.sliderBanner);
            // The banner spans the full screen width at the controller's fixed height.
            LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS, SliderBannerController.Height);
            sliderBanner.setLayoutParams(lyp);
            sliderBannerController = new SliderBannerController(getContext(), sliderBanner);
            adapter.addHeaderView(headerView);
        }
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.BESTDESIGN) {
            adapter.setIsBestDesignCategory(true);
        }


        // Scroll events are forwarded only when hosted by MainActivity; the activity is told
        // whether the motion is upward or still (dy <= 0).
        if (getActivity() instanceof MainActivity) {
            final MainActivity activity = (MainActivity) getActivity();
            qdRefreshListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    activity.onChildScrollStateChange(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    activity.onChildScroll(dy <= 0);
                }
            });
        }


    }


    /**
     * Reapplies title bar visibility, the left button, the title text and the back handling from
     * the given data; it is called both on setup and when onEnter switches data.
     */
    private void titlebarLogic(CategoryDataObj categoryDataObj) {
        this.viewTitleHeaderBar.setVisibility(categoryDataObj.isShowTitle() ? View.VISIBLE : View.GONE);
        if (categoryDataObj.isTitlebarLeftBtnVisiable) {
            viewTitleHeaderBar.getImageViewTitleBarLeft().setVisibility(View.VISIBLE);
        } else {
            viewTitleHeaderBar.getImageViewTitleBarLeft().setVisibility(View.GONE);
        }
        viewTitleHeaderBar.setTitle(categoryDataObj.titleText);
        this.viewTitleHeaderBar.onBack();

        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV) {
            View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_empty, null);
            ((TextView) emptyLayout.findViewById(R.id.textViewDynamicEmpty)).setText(getString(R.string.empty_data_my_fav));

        }
    }


    /**
     * The adapter is attached before the first load so the response has a list to fill.
     */
    @Override
    protected void setupData() {
        qdRefreshListView.setAdapter(adapter);
        onRefreshBegin();
    }

    /**
     * Marks the request finished, then treats the reply as the first page when the request was
     * sent with lastTime 0. Page one replaces the rows and replays the banners; later pages are
     * appended. Paging state is then updated, and the refresh is completed whatever the status.
     */
    @Override
    public void onResponse(QDRequestParamsInterface htmlRequestParamsInterface, JsonData jsonData) {
        isLoading = false;
        boolean isFirstPage = false;
        // Each request type keeps its own cursor, so the check is repeated per class; any other
        // request type leaves isFirstPage false, and its rows are appended.
        if (htmlRequestParamsInterface instanceof RequestCategoriesArticles) {
            RequestCategoriesArticles requestCategoriesArticles = (RequestCategoriesArticles) htmlRequestParamsInterface;
            if (requestCategoriesArticles.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (htmlRequestParamsInterface instanceof RequestHomesDada) {
            RequestHomesDada requestHomesDada = (RequestHomesDada) htmlRequestParamsInterface;
            if (requestHomesDada.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (htmlRequestParamsInterface instanceof RequestTagsArticles) {
            RequestTagsArticles requestTagsArticles = (RequestTagsArticles) htmlRequestParamsInterface;
            if (requestTagsArticles.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (htmlRequestParamsInterface instanceof RequestMyFavorite) {
            RequestMyFavorite requestMyFavorite = (RequestMyFavorite) htmlRequestParamsInterface;
            if (requestMyFavorite.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (htmlRequestParamsInterface instanceof RequestRadarList) {
            RequestRadarList requestRadarList = (RequestRadarList) htmlRequestParamsInterface;
            if (requestRadarList.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (htmlRequestParamsInterface instanceof RequestQuestionnaireLists) {
            RequestQuestionnaireLists requestPaperList = (RequestQuestionnaireLists) htmlRequestParamsInterface;
            if (requestPaperList.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (htmlRequestParamsInterface instanceof RequestGetGuestFavDataList) {
            // The guest favourites request carries ids rather than a time, so the fragment's own
            // cursor decides; it is still 0 here because it is advanced only further down.
            if (lastDataTime == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        }

        // Only status 200 changes the list. Any other status shows the server message, and a reply
        // that fails to parse shows nothing, but both still complete the refresh below.
        ArticleListEntity articleListEntity = QDJsonUtil.Json2Object(jsonData.toString(), ArticleListEntity.class);
        if (articleListEntity != null && articleListEntity.getMeta().getStatus() == 200) {
            if (isFirstPage) {
                // insertFeedsAD must run before the rows are added, because on the first page it
                // also resets the ad positions used by later pages.
                isLastListEmpty = adapter.addTopData(insertFeedsAD(articleListEntity.getResponse(), true));
                if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME) {
                    sliderBannerController.play(insertBannersAD(articleListEntity.getResponse()));
                }
            } else {
                isLastListEmpty = adapter.addBottomData(insertFeedsAD(articleListEntity.getResponse(), false));
            }

            if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV &&
                    !MMServiceCenter.getService(UserInformationManager.class).isLogin()) {


                // For guest favourites, lastDataTime counts the ids requested so far rather than
                // holding a server timestamp. With 30 local favourites and 12 per page, it goes
                // 12, 24, 30. At 30, 30 <= 30 still sets isHasMore, and the next load stops in
                // requestCategoriesArticles because lastTime >= length.
                lastDataTime = guestFavBaseList != null
                        ? Math.min(lastDataTime + MaxDataNumPerPage, guestFavBaseList.size())
                        : lastDataTime + articleListEntity.getResponse().getFeeds().getList().size();
                // Without a local list there is nothing left to page, so loading more is switched
                // off.
                if (guestFavBaseList != null) {
                    isHasMore = lastDataTime <= guestFavBaseList.size();
                } else {
                    isHasMore = false;
                }

                // Pushes the guest paging state to the list footer right away; onUIRefreshComplete
                // below pushes the same two values again.
                qdRefreshListView.hasMoreLoadData(isLastListEmpty, isHasMore);

            } else {
                // Server-paged lists take has_more and last_time as given; last_time becomes the
                // next request's lastTime.
                isHasMore = articleListEntity.getResponse().getFeeds().isHas_more();
                lastDataTime = articleListEntity.getResponse().getFeeds().getLast_time();
            }


            if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV && // 已登录用户，同步喜欢的文章到本地
                    MMServiceCenter.getService(UserInformationManager.class).isLogin()) {
                // Each post on the page is saved with value 1 and the article type, so every page
                // a logged-in user loads repeats the save for the posts it contains.
                List<ArticleMeta> articleMetaList = articleListEntity.getResponse().getFeeds().getList();
                for (ArticleMeta articleMeta : articleMetaList) {
                    PraiseDAO.getInstance().save(articleMeta.getPost().getId(), 1, QDEnum.COPEnum.ARTICLE.value);
                }
            }
        } else if (articleListEntity != null) {
            displayToast(articleListEntity.getMeta().getMsg());
        }


        // Both the pull indicator and the load-more footer are finished on every reply, including
        // failed statuses.
        qdRefreshListView.onRefreshComplete();
        onUIRefreshComplete();
    }

    /**
     * Clears isLoading so later requests can run, and tells the footer the list is empty with more
     * to load. lastDataTime and isHasMore are left unchanged, so a later onLoadMore asks for the
     * same cursor again.
     */
    @Override
    public void onResponseError(QDRequestParamsInterface httpRequestParamsInterface, Object error) {
        isLoading = false;
        qdRefreshListView.onRefreshComplete();
        qdRefreshListView.hasMoreLoadData(true, true);
    }

    /**
     * Cached replies are used only for the first page, to fill the rows and banners early. They do
     * not touch isLoading, lastDataTime or isHasMore, which only onResponse sets. The guest
     * favourites request is not checked here, so its cached data is never applied.
     */
    @Override
    public void onResponseCache(QDRequestParamsInterface requestObject, JsonData jsonData) {
        boolean isFirstPage = false;
        if (requestObject instanceof RequestCategoriesArticles) {
            RequestCategoriesArticles requestCategoriesArticles = (RequestCategoriesArticles) requestObject;
            if (requestCategoriesArticles.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (requestObject instanceof RequestHomesDada) {
            RequestHomesDada requestHomesDada = (RequestHomesDada) requestObject;
            if (requestHomesDada.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (requestObject instanceof RequestTagsArticles) {
            RequestTagsArticles requestTagsArticles = (RequestTagsArticles) requestObject;
            if (requestTagsArticles.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (requestObject instanceof RequestMyFavorite) {
            RequestMyFavorite requestMyFavorite = (RequestMyFavorite) requestObject;
            if (requestMyFavorite.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (requestObject instanceof RequestRadarList) {
            RequestRadarList requestRadarList = (RequestRadarList) requestObject;
            if (requestRadarList.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        } else if (requestObject instanceof RequestQuestionnaireLists) {
            RequestQuestionnaireLists requestPaperList = (RequestQuestionnaireLists) requestObject;
            if (requestPaperList.getmLastTime() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
        }
        if (isFirstPage) {

            ArticleListEntity articleListEntity = QDJsonUtil.Json2Object(jsonData.toString(), ArticleListEntity.class);
            if (articleListEntity != null && articleListEntity.getMeta().getStatus() == 200) {
                isLastListEmpty = adapter.addTopData(insertFeedsAD(articleListEntity.getResponse(), true));
                if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME) {
                    sliderBannerController.play(insertBannersAD(articleListEntity.getResponse()));
                }
            }
        }
    }


    /**
     * Last ad background file reported by AdInsertSlave after an insert; it is drawn behind the
     * list only on HOME.
     */
    private File comboBgFile = null;

    /**
     * Merges ads into a page of feed rows. The AdInsertSlave is created once and kept across
     * pages. Its ad list is replaced only on the first page, so later pages keep placing ads from
     * that list; a first page without ad feeds clears it with null.
     */
    private List<ArticleMeta> insertFeedsAD(ArticleLists articleLists, boolean isFirstPage) {
        if (adInsertSlave == null) {
            adInsertSlave = new AdInsertSlave();
        }

        if (isFirstPage) {
            if (articleLists.getAd_feeds() != null) {
                adInsertSlave.setLocationAdList(articleLists.getAd_feeds().getList());
            } else {
                adInsertSlave.setLocationAdList(null);
            }
        }
        List<ArticleMeta> result = adInsertSlave.doInsertAd(articleLists.getFeeds().getList(), isFirstPage, (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME));
        comboBgFile = adInsertSlave.getAdComboBackground();
        // HOME decodes the background file when it exists. Every other type clears and hides the
        // background image, so nothing from an earlier feed stays visible.
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME) {
            if (comboBgFile != null && comboBgFile.isFile() && comboBgFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(comboBgFile.getAbsolutePath());
                qdRefreshListView.getImageViewRecyclerViewComboBg().setImageBitmap(bitmap);
            }
        } else {
            qdRefreshListView.getImageViewRecyclerViewComboBg().setImageBitmap(null);
            qdRefreshListView.getImageViewRecyclerViewComboBg().setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Merges ad banners into the server banners by each ad's location, only on HOME and only when
     * both lists are non-empty. For example, banners [A,B,C] and ads at 1 and 10 give count 3; 1 <
     * 3 inserts X at index 1, giving [A,X,B,C], and count becomes 4; 10 >= 4 appends Y, giving
     * [A,X,B,C,Y]. Otherwise the server banner list is returned as it is.
     */
    private List<ArticleMeta> insertBannersAD(ArticleLists articleLists) {
        List<ArticleMeta> articleBanners;
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME && (articleLists.getBanners().getList() != null && articleLists.getBanners().getList().size() > 0) && (articleLists.getAd_banners().getList() != null && articleLists.getAd_banners().getList().size() > 0)) {
            int length = articleLists.getBanners().getList().size();
            int count = length;
            // Works on a copy, so the server banner list itself is not changed by the inserts.
            articleBanners = new ArrayList<>(articleLists.getBanners().getList());
            for (ArticleMeta articleMeta : articleLists.getAd_banners().getList()) {
                int ad_location = articleMeta.getAdvertisement().getAd_location();
                if (ad_location >= count) {
                    articleBanners.add(articleMeta);
                } else {
                    articleBanners.add(ad_location, articleMeta);
                }
                count++;
            }

        } else {
            articleBanners = articleLists.getBanners().getList();
        }
        return articleBanners;
    }

    /**
     * Resets the cursor to 0, reloads the local favourites snapshot for a guest, and asks for the
     * first page. HOME and PAPER also ask AdController for ads. If a request is still loading, the
     * new one is skipped, and only the cursor and snapshot are reset.
     */
    @Override
    public void onRefreshBegin() {
        lastDataTime = 0;
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV &&
                !MMServiceCenter.getService(UserInformationManager.class).isLogin()) { // 如果游客
            guestFavBaseList = PraiseDAO.getInstance().selectGuestFavBaseList();
        }
        requestCategoriesArticles(lastDataTime);
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME ||
                categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.PAPER) {
            //请求广告
            MMServiceCenter.getService(AdController.class).requestAD();
        }
    }

    /**
     * Sends the request that matches the list type. Category and best-design lists share one call
     * keyed by category id. Logged-in favourites page by time. Guest favourites send a page of
     * local ids, or finish at once when there is nothing left.
     */
    private void requestCategoriesArticles(long lastTime) {
        if (!isLoading) {
            isLoading = true;
            if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.CATEGORY ||
                    categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.BESTDESIGN
                    ) {
                getRequestManager().requestCategoriesArticles(categoryDataObj.categoryId, lastTime);
            } else if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV) {
                if (MMServiceCenter.getService(UserInformationManager.class).isLogin()) {
                    getRequestManager().requestMyFavorite(lastTime);
                } else {
                    if (guestFavBaseList != null && guestFavBaseList.size() != 0) {
                        int length = guestFavBaseList.size();

                        // The cursor has passed the end of the local list, so paging stops without
                        // a request and the footer shows no more data.
                        if (lastTime >= length) {
                            isLoading = false;
                            isLastListEmpty = true;
                            isHasMore = false;
                            onUIRefreshComplete();
                            return;
                        }
                        List<Integer> postIds = new ArrayList<>();
                        // Takes up to twelve ids from the cursor onward; with lastTime 24 and 30
                        // local favourites, indexes 24 to 29 give 6 ids.
                        for (int i = (int) lastTime; i < lastTime + MaxDataNumPerPage; i++) {
                            if (i < length) {
                                postIds.add(guestFavBaseList.get(i).getId());
                            } else {
                                break;
                            }
                        }
                        if (postIds.size() > 0) {
                            getRequestManager().requestGetGuestFavData(postIds);
                        }
                    } else {
                        // A guest with no local favourites gets an empty list and a finished
                        // refresh without any network call.
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                        isLastListEmpty = true;
                        isHasMore = false;
                        qdRefreshListView.onRefreshComplete();
                        onUIRefreshComplete();
                    }
                }


            } else if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.HOME) {
                getRequestManager().requestHomes(lastTime);
            } else if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.TAG) { // tag
                getRequestManager().requestTagsArticles(categoryDataObj.categoryId, lastTime);
            } else if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.PAPER) {// 答题列表
                getRequestManager().requestRequestQuestionnaireLists(lastTime);
            } else if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.SPIDERWEBCHART) {// 蜘蛛网图列表
                getRequestManager().requestRadarList(categoryDataObj.categoryId, lastTime);
            }
        }
    }

    /**
     * The view is null until setupViews has run, so this is a no-op before the fragment's views
     * exist.
     */
    public void scrollTop() {
        if (qdRefreshListView != null) {
            qdRefreshListView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Returns the adapter's current rows, ads included, as they appear in the list.
     */
    public List<ArticleMeta> getHoldArticles() {
        return adapter.getArticleMetaList();
    }

    /**
     * Continues from the last cursor only while more data is reported; requestCategoriesArticles
     * still ignores the call if a load is in flight.
     */
    @Override
    public void onLoadMore() {
        if (isHasMore) {
            requestCategoriesArticles(lastDataTime);
        }
    }

    /**
     * Pushes the current empty and has-more state to the list footer.
     */
    @Override
    public void onUIRefreshComplete() {
        qdRefreshListView.hasMoreLoadData(isLastListEmpty, isHasMore);
    }

    /**
     * The adapter finds and redraws the matching row from the event's type and id.
     */
    @Subscribe
    public void receiveArticleMetaChange(EventArticleMetaChange e) {
        adapter.qdNotifyItemChanged(e.getDetailEnum(), e.getDetailId());
    }

    /**
     * A praise change on an article with a count other than -1 reloads the list only when this
     * fragment shows favourites, so the list reflects the change.
     */
    @Subscribe
    public void receiveCOPDataChane(EventCOPChange e) { // 点赞。喜欢。收藏
        if (e.getType() == QDEnum.DetailEnum.ARTICLE &&
                e.getPraiseCount() != -1 &&
                categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV) {
            onRefreshBegin();
        }
    }

    /**
     * On a login change, a favourites list drops its rows and, when the new user id is non-zero,
     * the guest snapshot; it then reloads. Other list types only redraw.
     */
    @Subscribe
    public void receiveUserUpdate(UserInformation userInformation) { // 登录
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV) {
            adapter.clearData();
            if (userInformation.getUser_id() != 0) {
                if (guestFavBaseList != null) {
                    guestFavBaseList.clear();
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (categoryDataObj.mCurCategoryFragmetType == QDEnum.CategoryFragmentEnum.MYFAV) {
            onRefreshBegin();
        }
    }

    /**
     * Applies the day or night background colour and passes the mode on to the list view.
     */
    @Subscribe
    public void setupNightMode(EventNightMode e) {
        boolean isNightMode = e.isNightMode();
        if (isNightMode) {
            qdRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_night));
        } else {
            qdRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_day));
        }
        qdRefreshListView.changeNightMode(e.isNightMode());
    }

    /**
     * Tag built from the title and type; it is empty before any CategoryDataObj is set.
     */
    @Override
    protected String getPageTag() {
        return categoryDataObj == null ? "" : "title:" + categoryDataObj.getTitleText() + ", type:" + categoryDataObj.getmCurCategoryFragmetType();
    }

}
