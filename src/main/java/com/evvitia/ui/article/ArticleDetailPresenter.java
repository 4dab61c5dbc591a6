/*
 * Coordinates an article detail screen. start shows loading, loads the page by article id and
 * fetches post metadata, whose genre and page style then pick one of four layouts through
 * getArticleType. Callbacks from the page's JavaScript bridge (page ready, card expand, subscribe,
 * text selection) drive the toolbar, share dialog, read statistics and the return to the scroll
 * position that articleDetailDestory saves. onScroll measures how far the user keeps scrolling one
 * way and toggles immersive full screen, which hides or shows the toolbar. The toolbar and share
 * presenters must be bound before start, clicks or scroll events, because those paths use them
 * directly.
 */
package com.evvitia.ui.article;

import android.os.Handler;
import android.text.TextUtils;

import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.ReadDAO;
import com.evvitia.data.database.RecentlyReadDao;
import com.evvitia.data.event.EventLoginOperation;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.webview.ArticleDetailInterface;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.ArticleInfo;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.ShareCardFileFactory;
import com.evvitia.ui.sharecard.Slave;
import com.evvitia.ui.toolbar.ToolBarContract;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;

/**
 * Login and subscribe events are received so the page can refresh its user info and column
 * subscription state.
 */
public class ArticleDetailPresenter implements ArticleDetailContract.Presenter, EventLoginOperation,EventSubscribeStatus {

    private static final String TAG = "ArticleDetailPresenter";

    private ArticleDetailContract.View view;

    private QDDetailInfoRequest<ArticleInfo> mInfoRequest;

    private ArticleData mArticleData;

    private ShareDialogContract.Presenter mSharePresenter;

    private ToolBarContract.Presenter mToolBarPresenter;

    private boolean mFullScreen = false;
    /**
     * True while a card inside the page is expanded; the back button then collapses the card
     * instead of closing the screen.
     */
    private boolean cardOpen = false;

    /**
     * Pixel distance, converted from 50dp, that the user must keep scrolling in one direction
     * before immersive mode toggles.
     */
    private final int SCROLL_OFFSET_PIXELS = LocalDisplay.dp2px(50);
    /**
     * Direction seen by the previous onScroll call: 1 down, -1 up, 0 still.
     */
    private byte lastScrollDirection;
    /**
     * Pixels scrolled so far in the current direction; after a toggle it is set to
     * Integer.MIN_VALUE, so the threshold can't be reached again until the direction changes and
     * it resets to zero.
     */
    private int currentDirectionScrollOffset;
    private boolean isHoldToolBar;  //滚动到上次阅读位置后短时间内不切换toolbar
    private Slave mSlave;

    public ArticleDetailPresenter(ArticleDetailContract.View view, ArticleData articleData, QDDetailInfoRequest<ArticleInfo> infoRequest) {
        this.view = view;
        // Registers with the view so its UI and web events come back to this presenter.
        this.view.setPresenter(this);
        this.mInfoRequest = infoRequest;
        this.mArticleData = articleData;
    }

    @Override
    public void bindToolBarPresenter(ToolBarContract.Presenter presenter) {
        this.mToolBarPresenter = presenter;
        mToolBarPresenter.setOnBackClickListener(new ToolBarContract.OnClickListener() {
            @Override
            public void onClick() {
                if (cardOpen) {
                    cardOpen = false;
                    view.getArticleDetailView().callCollapseCard();
                    // Card articles get toolbar alpha 1 while a card is open, so collapsing the
                    // card returns the toolbar to transparent.
                    if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.CardArticle){
                        mToolBarPresenter.changeToolbarBackground(0);
                    }
                    mToolBarPresenter.setCollapseButton(cardOpen);
                } else {
                    view.closeActivity();
                }
            }
        });

        mToolBarPresenter.setOnShareClickListener(new ToolBarContract.OnClickListener() {
            @Override
            public void onClick() {
                if (null != mArticleData.feedMeta) {
                    // Card posts share through the share dialog; other genres first fetch the page
                    // HTML from the web view and share that through the toolbar presenter.
                    if (Constants.QDPostGenreGenreType.QDPostGenreCard == mArticleData.feedMeta.getGenre()) {
                        mSharePresenter.show();
                    } else {
                        view.getArticleDetailView().callHtmlBody(new ArticleDetailInterface.HtmlCallBack() {
                            @Override
                            public void matchBody(String htmlStr) {
                                mToolBarPresenter.shareArticleHtml(htmlStr);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void bindSharePresenter(ShareDialogContract.Presenter shareDialogPresenter, Slave mSlave) {
        this.mSharePresenter = shareDialogPresenter;
        this.mSlave = mSlave;
    }

    @Override
    public void start() {
        view.showLoading();
        // If onJsPageReady arrives while feedMeta is still null, getArticleType treats the article
        // as NormalArticle.
        view.getArticleDetailView().loadArticle(mArticleData.articleId);
        mInfoRequest.load(view, new QDDetailInfoRequest.QDDetailInfoCallBack<ArticleInfo>() {

            @Override
            public void onSuccess(ArticleInfo articleInfo) {
                mArticleData.feedMeta = articleInfo.getPost();
                mArticleData.articleShare = articleInfo.getShare();

                if (mArticleData.feedMeta != null) {
                    // The post is added to the recently read list only when metadata came back.
                    RecentlyReadDao.getInstance().save(mArticleData.feedMeta.getPostId(), mArticleData.feedMeta.getGenre());
                    view.configArticle(getArticleType(mArticleData.feedMeta), mArticleData.feedMeta.getTitle());
                    //更改系列文的状态栏背景（先隐藏顶部栏）
                    if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.SeriesOrWeeklyArticle){
                        // Series or weekly articles hide the toolbar and start with a transparent
                        // nav bar, which serialScroll later fades in.
                        mToolBarPresenter.setToolbarVisibility(false);
                        view.changeNavbarBg(0f);
                    }
                    //更改长文和卡片文的状态栏背景
                    if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.LongArticle || getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.CardArticle)
                        mToolBarPresenter.changeToolbarBackground(0);
                }
            }

            @Override
            public void onFail(RespError respError) {

            }
        });
    }

    @Override
    public void loginStatusChange(boolean isLogin) {
        if (isLogin){
            view.getArticleDetailView().callUserInfoChange();
        }
    }

    @Override
    public void onSubscribeChange(boolean success, int newSubscribeStatus, boolean showToast) {
        view.getArticleDetailView().callColumnSubscribeChange();
    }

    @Override
    public void onJsCardExpand() {
        cardOpen = true;
        if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.CardArticle) {
            mToolBarPresenter.changeToolbarBackground(1);
        }
        mToolBarPresenter.setCollapseButton(cardOpen);
    }


    @Override
    public void onJsPageReady() {
        // The page can report ready after the screen is torn down; nothing is touched then.
        if (view.isViewDestroyed()) {
            return;
        }
        view.getArticleDetailView().callUserInfoChange();
        view.getArticleDetailView().callColumnSubscribeChange();
        EvvitiaCGI.defaultCGI().requestReadStatistics("articles", mArticleData.articleId, RespBaseMeta.class, null);
        view.dismissLoading();
        //系列文不需要恢复上次的滚动位置
        if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.SeriesOrWeeklyArticle){
            return;
        }
        // Blocks setImmersiveFullScreen for 300 ms, so scroll events caused by jumping to the
        // saved position don't toggle the toolbar.
        isHoldToolBar = true;
        int position = ReadDAO.getInstance().getPosition(mArticleData.articleId, QDEnum.DetailEnum.ARTICLE);
        if (position > 0) {
            // The saved offset is shifted by the status bar height; a position of zero or less
            // leaves the page at the top.
            view.scrollTo(position + QDUtil.getStatusBarHeight());
            // Set directly instead of through setImmersiveFullScreen, which the hold flag would
            // block; mFullScreen is kept in step so later toggles compare against the real state.
            mFullScreen = true;
            view.setImmersiveFullScreen(true);
        }
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isHoldToolBar = false;
            }
        }, 300);
    }

    @Override
    public void onJsSubscribeColumn(int genre, int columnId) {
        // Any value of genre other than UN_SUBSCRIBE subscribes.
        if (QDEnum.SubscribeColumnToNative.UN_SUBSCRIBE.value == genre) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Column_UnSub_ArticleDetail.toString(),
                    "details", "详情页取消订阅icon点击");
            MManagerCenter.getManager(QDSubscribeManager.class).unSubscribe(columnId);
        } else {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Column_Subscribe_ArticleDetail.toString(),
                    "details", "详情页订阅icon点击");
            MManagerCenter.getManager(QDSubscribeManager.class).subscribe(columnId);
        }
    }


    @Override
    public void onPageLoadFinish(String url) {
        QLog.w(TAG, "onPageLoadFinish: " + url);
        if (view.isViewDestroyed()) {
            return;
        }
        view.dismissLoading();
    }

    @Override
    public void onCopyText() {
        view.showCopyToast();
    }

    @Override
    public void onShareText() {
        // Needs both post metadata and share info: the selected text is fetched asynchronously,
        // mSlave renders it into a share card image, and the file path opens the share dialog.
        if (mArticleData.feedMeta != null && mArticleData.articleShare != null) {
            view.getArticleDetailView().callHtmlSelectText(new ArticleDetailInterface.SelectTextCallBack() {
                @Override
                public void selectText(String content) {
                    // An empty selection or an empty image path stops sharing without a message.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    mSlave.getTextShareCardFilePath(mArticleData.feedMeta, mArticleData.articleShare, content
                            , new ShareCardFileFactory.LoadIconListener() {
                                @Override
                                public void getPath(String filePath) {
                                    if (TextUtils.isEmpty(filePath)) {
                                        return;
                                    }
                                    mSharePresenter.showWithImagePath(filePath);
                                }
                            });
                }
            });
            // Reported as soon as the selection is requested, even if the selection later turns
            // out empty.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ShareWords.toString(),
                    "ArticleTitle", mArticleData.feedMeta.getTitle());
        }
    }

    @Override
    public void onSearchText() {
        view.showSearchTextActivity();
    }

    @Override
    public void onTitleBarShare() {
        mSharePresenter.show();
    }


    @Override
    public void articleDetailDestory(int scrollY) {
        // Saves scrollY as the position onJsPageReady restores the next time this article opens.
        ReadDAO.getInstance().read(mArticleData.articleId, QDEnum.DetailEnum.ARTICLE, scrollY);
    }

    @Override
    public void onScroll(float totalHeight, float currentHeight, float lastTop, float currentTop) {
        QLog.w(TAG, "onScroll() called with: totalHeight = [" + totalHeight + "], currentHeight = [" + currentHeight + "], lastTop = [" + lastTop + "], currentTop = [" + currentTop + "]");

        // Down is currentTop rising, up is it falling; equal values count as a separate direction
        // of 0.
        int scrollDirection = 0;

            if (currentTop > lastTop) {
                scrollDirection = 1;
            } else if (currentTop < lastTop) {
                scrollDirection = -1;
            } else {
                scrollDirection = 0;
            }

            if (scrollDirection != lastScrollDirection) {

                currentDirectionScrollOffset = 0;
            } else {

                // The float distance is truncated to int by the compound assignment. Example with
                // SCROLL_OFFSET_PIXELS at 150: scrolling down from rest in 30 px steps, the first
                // step resets the offset to 0 and five more steps reach 150, entering full screen.
                currentDirectionScrollOffset += Math.abs(currentTop-lastTop);
            }

            // Leave the immersive mode if we scrolled up a certain threshold ...
            if (lastTop - currentTop > 0 && currentDirectionScrollOffset >= SCROLL_OFFSET_PIXELS) {
                // Adding later scroll distances to Integer.MIN_VALUE keeps the offset far below
                // the threshold, so the mode doesn't flip again in the same direction.
                currentDirectionScrollOffset = Integer.MIN_VALUE;
                setImmersiveFullScreen(false);
            }
            // ... or enter it if we scrolled down a certain threshold (no need to avoid the bottom mask if we're close to the bottom)
            else if (currentTop - lastTop > 0 && totalHeight - currentHeight > LocalDisplay.dp2px(45) && currentDirectionScrollOffset >= SCROLL_OFFSET_PIXELS) {
                currentDirectionScrollOffset = Integer.MIN_VALUE;
                setImmersiveFullScreen(true);
            }
            // Remove the immersive mode if we reach the bottom of the page
            else if (totalHeight - currentHeight <= LocalDisplay.dp2px(10)) {
                currentDirectionScrollOffset = 0;
                setImmersiveFullScreen(false);
            }



        //滚动上去时状态栏颜色的渐变
        if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.LongArticle && (currentTop >= 0 && currentTop <= LocalDisplay.dp2px(50))){
            // Alpha rises from 0 at the top to 1 at 50dp: with 50dp equal to 150 px, currentTop 75
            // gives 0.5.
            float alpha = currentTop / LocalDisplay.dp2px(50);
            mToolBarPresenter.changeToolbarBackground(alpha);
        }

        // Stored even when the direction is 0, so scrolling again after a pause counts as a
        // direction change.
        lastScrollDirection = (byte) scrollDirection;
    }

    @Override
    public void serialScroll(float velocityY) {
        //系列文顶部标题栏逐渐显示的方法
        if(getArticleType(mArticleData.feedMeta) == ArticleDetailContract.ArticleType.SeriesOrWeeklyArticle){
            // velocityY is divided by 100dp; at 300 px per 100dp, a value of 150 gives alpha 0.5.
            float alpha = velocityY/LocalDisplay.dp2px(100);
            view.changeNavbarBg(alpha);
        }
    }

    @Override
    public void setImmersiveFullScreen(boolean fullScreen) {
        // Acts only on a real change and not during the hold after restoring the scroll position;
        // toolbar visibility is always set to the inverse of full screen.
        if (mFullScreen != fullScreen && !isHoldToolBar) {
            QLog.w(TAG, "setImmersiveFullScreen: " + fullScreen);
            mFullScreen = fullScreen;
            view.setImmersiveFullScreen(fullScreen);
            mToolBarPresenter.setToolbarVisibility(!fullScreen);
        }
    }

    /**
     * 获取文章的样式
     */
    private ArticleDetailContract.ArticleType getArticleType(FeedMeta feedMeta) {
        // Card genre wins over page style; style 2 means series or weekly, 1 means long, and any
        // other style or null metadata gives NormalArticle.
        if (feedMeta != null) {
            if (feedMeta.getGenre() == Constants.QDPostGenreGenreType.QDPostGenreCard) {
                return ArticleDetailContract.ArticleType.CardArticle;
            } else if (feedMeta.getPageStyle() == 2) {
                return ArticleDetailContract.ArticleType.SeriesOrWeeklyArticle;
            } else if (feedMeta.getPageStyle() == 1) {
                return ArticleDetailContract.ArticleType.LongArticle;
            }
        }
        return ArticleDetailContract.ArticleType.NormalArticle;
    }
}
