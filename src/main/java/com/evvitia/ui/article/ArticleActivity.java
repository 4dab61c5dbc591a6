/*
 * Hosts the article detail screen. It reads the article id and a numeric style from the launching
 * intent into ArticleData, then reuses or creates an ArticleDetailFragment. It builds an
 * ArticleDetailPresenter from that fragment, the data and one ArticleDetailRequest, which the
 * toolbar and share dialog presenters also receive. The presenter is registered on the event bus
 * for login and subscription events, and unregistered as a whole. On most devices, text selection
 * gets a custom action menu whose items forward copy, share and search to the presenter and then
 * close the selection mode.
 */
package com.evvitia.ui.article;

import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventLoginOperation;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.ui.R;
import com.evvitia.ui.article.ArticleDetailContract.ArticleType;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.share.ShareDialogPresenter;
import com.evvitia.ui.sharecard.Slave;
import com.evvitia.ui.toolbar.ToolbarPresenter;
import com.evvitia.util.OSUtils;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;
import com.ixdaro.util.BusProvider;

@RouterMap(key = "id=int")
public class ArticleActivity extends NativeBaseActivity {

    /**
     * Same object as mUIData, cast once in initDatas.
     */
    private ArticleData mArticleData;
    private ArticleDetailPresenter presenter;
    /**
     * Action mode whose menu was replaced. It is non-null only between onActionModeStarted and
     * onActionModeFinished, so the menu is inflated once per mode.
     */
    private ActionMode mActionMode = null;

    @Override
    protected void initDatas() {
        mArticleData = (ArticleData) mUIData;
        // A missing id extra leaves articleId at -1. Style 1, 2 and 3 map to long, card and
        // series/weekly types; any other value leaves type as ArticleData set it, and
        // NormalArticle is never chosen here.
        mArticleData.articleId = getIntent().getIntExtra("id", -1);
        int articleStyle = getIntent().getIntExtra("style", -1);
        if (articleStyle == 1) {//普通html文章
            mArticleData.type = ArticleType.LongArticle;
        } else if (articleStyle == 2) {//卡片
            mArticleData.type = ArticleType.CardArticle;
        } else if (articleStyle == 3) {//系列和周刊
            mArticleData.type = ArticleType.SeriesOrWeeklyArticle;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ArticleDetailRequest request = new ArticleDetailRequest(mArticleData.articleId);
        // An existing fragment, such as one restored by the fragment manager, is reused instead of
        // stacking a second one; the presenter is rebuilt in both cases.
        ArticleDetailFragment fragment = (ArticleDetailFragment) findFragment(ArticleDetailFragment.class);
        if (fragment == null) {
            fragment = ArticleDetailFragment.newInstance(getQDConfigManager().isNightMode(), mArticleData.type);
            startFirstFragment(fragment);
        }
        presenter = new ArticleDetailPresenter(fragment, mArticleData, request);
        ToolbarPresenter toolbarPresenter = initToolBar(QDEnum.DetailEnum.ARTICLE, request);
        presenter.bindToolBarPresenter(toolbarPresenter);
        ShareDialogPresenter sharePresenter = initShareDialog(request);
        presenter.bindSharePresenter(sharePresenter, Slave.newInstance(this));
    }

    @Override
    protected String getPageTag() {
        return "文章详情";
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.frame_detail;
    }

    @Override
    protected UIData initUIData() {
        return new ArticleData();
    }

    @Override
    protected boolean nightWindowForbid() {
        return true;
    }

    @Override
    protected void busReigister() {
        super.busReigister();
        // Needs presenter already built by initViews.
        BusProvider.getBus().register(EventLoginOperation.class, presenter);
        BusProvider.getBus().register(EventSubscribeStatus.class, presenter);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(presenter);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // On these two systems the system's own selection menu is kept untouched. Elsewhere the
        // menu is cleared and replaced by article_menu, and only for a mode not yet captured.
        if (OSUtils.isLEUI() || OSUtils.isVIVO()) {
            super.onActionModeStarted(mode);
        } else {
            if (mActionMode == null) {
                mActionMode = mode;
                Menu menu = mode.getMenu();
                menu.clear();
                MenuInflater menuInflater = new MenuInflater(this);
                menuInflater.inflate(R.menu.article_menu, menu);
            }
            super.onActionModeStarted(mode);
        }
    }

    public void onContextualMenuItemClicked(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.copy :
                presenter.onCopyText();
                break;
            case R.id.shareText:
                presenter.onShareText();
                break;
            case R.id.search :
                presenter.onSearchText();
                break;
            default:
                break;
        }

        // Closing the mode dismisses the selection menu and, through onActionModeFinished, clears
        // mActionMode so the next selection gets the custom menu again.
        if (mActionMode != null){
            mActionMode.finish();
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        mActionMode = null;
        super.onActionModeFinished(mode);
    }

    public String getArticleShareUrl(){
        // Returns an empty string, never null, when the data, its share object or its URL is
        // missing.
        if (mArticleData != null && mArticleData.articleShare != null && !TextUtils.isEmpty(mArticleData.articleShare.getUrl())){
            return (mArticleData.articleShare.getUrl());
        }

        return "";
    }


}
