/*
 * Displays an article in a web view with a comment list, an input toolbar and a custom scroll bar,
 * joining two independent loads: the page's own ready signal and an article-info network request.
 * setArguments resolves the post, either from a cache by id or from a passed-in info object.
 * setupViews wires the views, and setupData builds the input bar and comment controller, registers
 * the JavaScript bridge handlers, then starts the page load and, if needed, the info request. Each
 * completion sets its flag and calls configNextStep, which proceeds only once both flags are set,
 * so arrival order does not matter. Posts of genre 12 keep the page standalone, without the native
 * comment list, and relay comment and praise results back into the page.
 */
package com.evvitia.ui.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.controller.ArticleBaseMgr;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.EventModel.EventCOPChange;
import com.evvitia.ui.data.EventModel.EventQDWebViewLoadComplete;
import com.evvitia.ui.data.QDConfigManager;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.ArticleInfoEntity;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.net.model.ArticleInfo;
import com.evvitia.ui.net.model.ArticleMetaTag;
import com.evvitia.ui.ui.ArticleDetailsActivity;
import com.evvitia.ui.ui.adapter.CommentsAdapter;
import com.evvitia.ui.ui.views.ArticleScrollBarDrawable;
import com.evvitia.ui.ui.views.CommentController;
import com.evvitia.ui.ui.views.InputBar;
import com.evvitia.ui.ui.views.QDCommentView;
import com.evvitia.ui.ui.views.QDWebView.QDArticleWebChromeClient;
import com.evvitia.ui.ui.views.QDWebView.QDArticleWebView;
import com.evvitia.ui.ui.views.QDWebView.QDArticleWebViewClient;
import com.evvitia.ui.ui.views.QDWebView.WebViewJavascriptBridge;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class ArticleDetailFragment extends QDBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

	public static final String KEY_ARTICLEID = "articleID";
	public static final String KEY_ARTICLEINFO = "articleInfo";

	private ArticleFeedPost articleFeedPost;
	private QDCommentView mCommentView;
	private ArticleInfo articleInfo;
	private FrameLayout contentLayout;
	private View rootView;

	public QDArticleWebView getmWebView() {
		return mWebView;
	}

	private QDArticleWebView mWebView;
	private QDBaseActivity acticity;
	/**
	 * Set once article info is known: it was passed in, or the request answered or failed; after a
	 * failure articleInfo stays null.
	 */
	private boolean isInfoRequestComplete = false;
	/**
	 * Makes the page-ready handling run once, although it can be reached both from the bridge
	 * handler and from the event bus.
	 */
	private boolean isReceiveWebViewLoadComplete = false;
	private boolean isInitAdapter = false;
	private ArticleScrollBarDrawable scrollBarDrawable;
	private ImageView article_scrollbar;
	/**
	 * Tracks whether the custom scroll bar is shown, so setEnableScrollBar changes visibility only
	 * on a real switch.
	 */
	private boolean enableScrollBar = true;
	private CommentsAdapter commentsAdapter;
	private CommentController commentController;
	private InputBar inputBar;

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// A missing id gives -1; when the cache lookup returns nothing, the post of a passed-in
		// info object is the fallback.
		int articleId = args.getInt(KEY_ARTICLEID, -1);
		articleInfo = args.getParcelable(KEY_ARTICLEINFO);
		articleFeedPost = ArticleBaseMgr.getInstance().selectArticleBase(articleId);
		if (articleFeedPost == null && articleInfo != null){
			articleFeedPost = articleInfo.getPost();
		}

		// A passed-in info object means configFirstStep skips the network request.
		isInfoRequestComplete = articleInfo != null;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWebView != null) mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) mWebView.onResume();
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			// The web view is blanked and detached from both possible parents, the list header and
			// the frame, because which one holds it depends on genre and on whether the page
			// finished loading.
			mWebView.loadBlank();
			if (mCommentView != null) {
				mCommentView.removeHeaderView(mWebView);
			}
			if (contentLayout != null) {
				contentLayout.removeAllViews();
			}
		}

		if (isInfoRequestComplete) {
			TextView praiseView = inputBar.getPraiseView();
			if (praiseView != null) {
				String praise_type = QDEnum.COPEnum.ARTICLE.value;
				int count = 0;
				try {
					// The count is parsed from the displayed text, and non-numeric text leaves it
					// 0.
					count = Integer.valueOf((((TextView) praiseView).getText().toString()));
				} catch (Exception e) {
				}

				// Stores 1 when the count is nonzero and the praise view is selected, otherwise 2;
				// for example, "5" with the view selected gives 1, and "0" with it selected gives
				// 2.
				PraiseDAO.getInstance().save(articleFeedPost.getId(), count != 0 && praiseView.isSelected() ? 1 : 2, praise_type);
			}

		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_article_detail;
	}

	@Override
	protected void setupViews(View view) {
		rootView = view;
		mCommentView = (QDCommentView) view.findViewById(R.id.articleCommentView);
		mWebView = (QDArticleWebView) view.findViewById(R.id.articleWebviewView);
		contentLayout = (FrameLayout) view.findViewById(R.id.content_framelayout);
		article_scrollbar = (ImageView) view.findViewById(R.id.article_scrollbar);
		// The list's own bar is off because article_scrollbar stands in for it; configNextStep
		// turns it back on when article info is missing.
		mCommentView.setVerticalScrollBarEnabled(false);
		// The drawable is created once, on the first layout, sized to the frame's height at that
		// moment; later layout changes don't resize it.
		contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (scrollBarDrawable == null) {
					scrollBarDrawable = new ArticleScrollBarDrawable(getContext(), bottom - top);
					article_scrollbar.setImageDrawable(scrollBarDrawable);
				}
			}
		});

		mWebView.setWebChromeClient(new QDArticleWebChromeClient());
		QDArticleWebViewClient webViewClient = new QDArticleWebViewClient(getActivity());
		mWebView.setWebViewClient(webViewClient);

	}

	@Override
	protected void setupData() {
		if (getActivity() instanceof QDBaseActivity) {
			acticity = (QDBaseActivity) getActivity();
		} else {
			QLog.e(QDTAG, "getActivity() instanceof QDBaseActivity is NO");
			return;
		}

		// Without a post there is nothing to load, so the activity shows an error and closes.
		if (articleFeedPost == null) {
			acticity.displayToast("访问出错，请稍后重试");
			QLog.e(QDTAG, "ArticleFeedPost传送失败");
			acticity.finish();
			return;
		}

		inputBar = new InputBar(acticity, rootView, R.id.article_inputbar, true, true);
		inputBar.setInputBarType(articleFeedPost.getId(), QDEnum.DetailEnum.ARTICLE);

		int articleId = articleFeedPost.getId();
		commentsAdapter = new CommentsAdapter(acticity, mCommentView);
		commentController = new CommentController(acticity, commentsAdapter, inputBar, articleId, QDEnum.DetailEnum.ARTICLE);
		// Genre 12 hides the comment list and the scroll bar and gives the frame zero margins.
		if (articleFeedPost.getGenre() == 12) {
			mCommentView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			lp.setMargins(0,0,0,0);
			article_scrollbar.setVisibility(View.GONE);
		}

		// The bridge handlers are registered before configFirstStep starts the page load.
		configWebviewBridge();
		configFirstStep();
	}

	// webView与js的交互桥梁
	private void configWebviewBridge() {

		mWebView.configJavascriptBidge(getActivity());

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAppCacheEnabled(false);
		webSettings.setJavaScriptEnabled(true);

		// The page sends JSON with parent_id and username to open a reply to that comment;
		// malformed data is only logged.
		mWebView.getBridge().registerHandler("evvitia::comment", new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					commentController.onCommentClick(new InputBar.CommentTarget(jsonObject.getInt("parent_id"), jsonObject.getString("username")));
				} catch (JSONException e) {
					QLog.e(QDTAG, "js请求子评论JSON解析错误，data=" + data);
				}
			}
		});

		// Praise requests carry the comment id under "id".
		mWebView.getBridge().registerHandler("evvitia::commentPraise", new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
				QLog.w(QDTAG, "js请求子点赞，data=" + data);
				try {
					JSONObject jsonObject = new JSONObject(data);
					int parent_id = jsonObject.getInt("id");
					commentController.onParentLikedClick(parent_id);
				} catch (JSONException e) {
					QLog.e(QDTAG, "js请求子点赞JSON解析错误，data=" + data);
				}
			}
		});

		// The page's ready signal enters the same method as the event bus, where the flag makes
		// repeated signals harmless.
		mWebView.getBridge().registerHandler("evvitia::pageReady", new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
				QLog.w(QDTAG, "js请求-页面加载完成");
				receiveWebViewLoadComplete(new EventQDWebViewLoadComplete(mWebView));
			}
		});


		// Only genre 12 gets result callbacks, which push the "response" object from the returned
		// JSON back into the page.
		if (articleFeedPost.getGenre() == 12) {
			commentController.setOnCommentSuccessListener(new CommentController.OnCommentSuccessListener() {
				@Override
				public void callback(String data) {

					QLog.w(QDTAG, "js请求子评论成功返回数据，data=" + data);
					try {
						JSONObject jsonObject = new JSONObject(data);
						mWebView.getBridge().callHandler("evvitia::commentSuccess", jsonObject.get("response"));
					} catch (JSONException e) {
						QLog.e(QDTAG, "js请求子评论成功返回数据JSON解析错误，data=" + data);
					}
				}
			});

			commentController.setOnPraiseSuccessListener(new CommentController.OnPraiseSuccessListener() {
				@Override
				public void callback(String data) {
					QLog.w(QDTAG, "js请求子点赞成功返回数据，data=" + data);
					try {
						JSONObject jsonObject = new JSONObject(data);
						mWebView.getBridge().callHandler("evvitia::commentPraiseSuccess", jsonObject.get("response"));
					} catch (JSONException e) {
						QLog.e(QDTAG, "js请求子点赞成功返回数据JSON解析错误，data=" + data);
					}
				}
			});
		}

	}

	private void configFirstStep() {
		// The page load and the info request run in parallel; each completion path ends in
		// configNextStep.
		mWebView.loadArticle(articleFeedPost.getId());
		if (!isInfoRequestComplete){
			getRequestManager().requestArticleInfo(articleFeedPost.getId());
		}
	}

	@Subscribe
	public void receiveWebViewLoadComplete(EventQDWebViewLoadComplete event) {

		// Events carrying another web view are ignored.
		if (event.getWebView() == mWebView) {
			if (!isReceiveWebViewLoadComplete) {

				pageReady();

				// Marks the article read locally and reports one read statistic, guarded by the
				// flag.
				ReadDAO.getInstance().read(articleFeedPost.getId(), QDEnum.DetailEnum.ARTICLE);
				getRequestManager().requestReadStatistics("articles", articleFeedPost.getId());

				isReceiveWebViewLoadComplete = true;
				// For other genres the web view moves from the frame into the comment list as a
				// screen-wide header, so the article and its comments scroll as one list.
				if (articleFeedPost.getGenre() != 12) {
					contentLayout.removeView(mWebView);
					mWebView.setLayoutParams(new AbsListView.LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS, AbsListView.LayoutParams.WRAP_CONTENT));
					mCommentView.addHeaderView(mWebView);
					mCommentView.setAdapter(commentsAdapter);
				}
				configNextStep();

				if (acticity instanceof ArticleDetailsActivity){
					((ArticleDetailsActivity) acticity).loadComplete();
				}

			}

			QLog.w(QDTAG, "receiveWebViewLoadComplete");
		}

	}

	private void pageReady() {
		int fontSize = MMServiceCenter.getService(QDConfigManager.class).getFontSize();
		// Middle size sends nothing; small maps to "s" and any other value to "l". Night mode is
		// sent only when it is on.
		if (fontSize != QDEnum.EFontSize.MIDDLE.value){
			String size = "l";
			if (fontSize == QDEnum.EFontSize.SMALL.value){
				size = "s";
			}
			Map<String, String> stringMap = new HashMap<>();
			stringMap.put("size", size);
			mWebView.getBridge().callHandler("evvitia::setFontSize", stringMap);
		}


		boolean isNightMode = MMServiceCenter.getService(QDConfigManager.class).isNightMode();
		if (isNightMode){
			Map<String, Boolean> stringMap = new HashMap<>();
			stringMap.put("nightmode", true);
			mWebView.getBridge().callHandler("evvitia::toJS::pageConfig", stringMap);
		}
	}

	private void configNextStep() {
		// Runs only after both the page and the info request have finished, whichever came last.
		if (isReceiveWebViewLoadComplete && isInfoRequestComplete) {
			// With info, the toolbar gets counts and share data and, outside genre 12, the list
			// gets its info header, scroll listener and first comment load; without info only the
			// list's native scroll bar comes back.
			if (articleInfo != null) {
				inputBar.revertNormalToolbar();
				commentController.setArticleInfoShare(articleInfo.getShare());
				inputBar.setPraiseCount(articleInfo.getPost().getPraise_count());
				inputBar.setCommentCount(articleInfo.getPost().getComment_count());

				if (articleFeedPost.getGenre() != 12){
					mCommentView.setOnScrollListener(this);
					commentsAdapter.configInfoHeadView(articleInfo);
					commentController.loadData(mCommentView);
				}
			}else{
				mCommentView.setVerticalScrollBarEnabled(true);
			}


		}
	}

	@Override
	public void onResponse(QDRequestParamsInterface params, JsonData response) {
		if (params instanceof NetConfigs.RequestArticleInfo) {
			// A parse failure or an empty response still marks the request complete, so the page
			// goes on without info.
			ArticleInfoEntity articleInfoEntity = QDJsonUtil.Json2Object(response.toString(), ArticleInfoEntity.class);
			if (articleInfoEntity != null && articleInfoEntity.getResponse() != null) {
				articleInfo = articleInfoEntity.getResponse();
				// Copies the fresh counts onto the post object resolved in setArguments.
				articleFeedPost.setComment_count(articleInfo.getPost().getComment_count());
				articleFeedPost.setPraise_count(articleInfo.getPost().getPraise_count());
			}

			isInfoRequestComplete = true;

			configNextStep();
		}
	}

	@Override
	public void onResponseError(QDRequestParamsInterface params, Object response) {
		QLog.w(QDTAG,"onRequestErrorCallBack");
		if (params instanceof NetConfigs.RequestArticleInfo) {
			// An error also sets the flag, so configNextStep can still run and restore the native
			// scroll bar.
			isInfoRequestComplete = true;
			configNextStep();
		}
	}

	@Override
	protected String getPageTag() {
		return "文章详情";
	}

	@Override
	public void onClick(View view) {
		// The tag is cast without a check, so only views tagged with an ArticleMetaTag should use
		// this listener.
		ArticleMetaTag tag = (ArticleMetaTag) view.getTag();
		ActivityController.DisplayTag(acticity, tag);
	}

	@Subscribe
	public void receiveCOPDataChane(EventCOPChange event) {

		// A count of -1 means that count didn't change; praise is applied only when the change
		// targets the article itself.
		if (event.getType() == QDEnum.DetailEnum.ARTICLE && event.getId() == articleFeedPost.getId()) {
			if (event.getCommentCount() != -1){
				inputBar.setCommentCount(event.getCommentCount());
				if (articleFeedPost.getGenre() != 12)
					commentsAdapter.setTotalCommentCount(event.getCommentCount());

				articleFeedPost.setComment_count(event.getCommentCount());
			}

			if (event.getCopEnum() == QDEnum.COPEnum.ARTICLE && event.getPraiseCount() != -1){
				inputBar.setPraiseCount(event.getPraiseCount());
				articleFeedPost.setPraise_count(event.getPraiseCount());
			}
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Hysteresis: the bar shows when the web view's bottom is more than 300 px below the
		// list's, and hides when it is under 100 px once both loads are done. With the list bottom
		// at 1000 and the web view bottom at 1200, neither branch fires, so nothing changes.
		if (mWebView.getBottom() > view.getBottom() + 300){
			setEnableScrollBar(true);
		}

		if (isInfoRequestComplete && isReceiveWebViewLoadComplete && mWebView.getBottom() < view.getBottom() + 100) {
			setEnableScrollBar(false);
		}

		if (scrollBarDrawable != null && enableScrollBar) {
			int webviewHight = mWebView.computeVerticalScrollRange();
			// -getTop() is how far the web view header has scrolled off the top; together with its
			// full scroll range it sets the thumb position.
			scrollBarDrawable.setPosi(0 - mWebView.getTop(), webviewHight);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void setEnableScrollBar(boolean enableScrollBar) {
		if (this.enableScrollBar != enableScrollBar){
			this.enableScrollBar = enableScrollBar;
			article_scrollbar.setVisibility(enableScrollBar ? View.VISIBLE : View.GONE);
		}
	}
}
