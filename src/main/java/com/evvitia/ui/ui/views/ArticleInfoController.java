/*
 * Builds and fills the block of views shown under an article: an optional related-articles list,
 * five recommendation tiles sized from the screen width, a comment count and an optional author
 * card. getArticleInfoView inflates all of this once and caches the root view. calDimen must run
 * first, and the constructor does this, because the tile sizes come from its results. The five
 * tile fields must be set before configCommendView reads them. A tile tapped through onClick opens
 * its article at once; onTouch instead starts a DelayThread that waits 500 ms and then posts to
 * DelayHandler, unless stopDelayThread has cleared the shared volatile delayFlag first.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleInfo;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.AuthorInfoActivity;
import com.evvitia.ui.ui.adapter.ArticleListAdapter;
import com.evvitia.ui.util.AnalyticsHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class ArticleInfoController implements View.OnTouchListener, View.OnClickListener, ImageLoadingListener {
	/**
	 * Source of the five recommendation lists read by getRecommendList; after the first build it
	 * is only swapped, not re-rendered.
	 */
	private ArticleInfo articleInfo;
	private View articleInfoView;
    private int paddingLeft;
    private int paddingTop;
    private int paddingInner;
    private int bigImageHeight;
    private int smallImageHeight;

    private LayoutInflater inflater;
    private QDBaseActivity mContext;
	/**
	 * Tile views found in getArticleInfoView, so they stay null until the first build; index 0 is
	 * the large tile and indexes 1 to 4 are the small ones.
	 */
	private View article_recommond1;
	private View article_recommond2;
	private View article_recommond3;
	private View article_recommond4;
	private View article_recommond5;

    /**
     * Overwritten by every configBigCommendView call, so it holds the colour of the most recent
     * build.
     */
    private int dividerColor = 0xFF666666;

    public ArticleInfoController(QDBaseActivity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        calDimen();
		// Built here so that messages from DelayThread are handled on the looper of the thread
		// that creates this controller.
		delayHandler = new DelayHandler(mContext);
    }


    /**
     * Maps indexes 0 to 4 onto the tile fields; 5 passes the guard but matches no case and returns
     * null, as any negative index does.
     */
    private View getUnUserRecommendView(int index) {
        if(index > 5) return null;
        View unuse = null;
        switch (index) {
            case 0:
                unuse = article_recommond1;
                break;
            case 1:
                unuse = article_recommond2;
                break;
            case 2:
                unuse = article_recommond3;
                break;
            case 3:
                unuse = article_recommond4;
                break;
            case 4:
                unuse = article_recommond5;
                break;
        }
        return unuse;
    }

    /**
     * Uses the same index order as getUnUserRecommendView, so list i fills tile i; it returns null
     * when articleInfo is unset or the index is out of range.
     */
    @Nullable
    private List<ArticleMeta> getRecommendList(int index){
        if(index > 5 || articleInfo == null) return null;
        switch (index) {
            case 0:
                return articleInfo.getRecommend();
            case 1:
                return articleInfo.getRecommend_two();
            case 2:
                return articleInfo.getRecommend_three();
            case 3:
                return articleInfo.getRecommend_four();
            case 4:
                return articleInfo.getRecommend_five();
        }
        return null;
    }

    /**
     * 配置推荐view
     */
    private void configCommendView(){

        List<ArticleMeta> recommendList;
        ArticleMeta resultArticleMeta;
        // show the last unread item of each list; if all are read, the first one

        for (int i = 0; i < 5; i++) {
            // A missing list leaves its tile exactly as the layout inflated it.
            recommendList = getRecommendList(i);
            if (recommendList == null) continue;
            resultArticleMeta = null;
            // For an empty list the inner loop never runs, resultArticleMeta stays null and the
            // tile is skipped.
            int count = recommendList.size();

            // Example: for items [A, B, C] where C is read and B is unread, the scan visits C and
            // then breaks at B, so B is shown.
            for (int j = count - 1; j >= 0; j--) {
                resultArticleMeta = recommendList.get(j);
                if (!ReadDAO.getInstance().isRead(resultArticleMeta.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value)) {
                    break;
                }
            }
            // After a full scan with every item read, this holds index 0.
            if (resultArticleMeta != null) {
                View recommendView = getUnUserRecommendView(i);
                if(recommendView == null) continue;
                TextView recommendText = (TextView) recommendView.findViewById(R.id.articleInfoRecommend_Textview);
                recommendText.setText(resultArticleMeta.getPost().getTitle());
                ImageView recommendImage = (ImageView) recommendView.findViewById(R.id.articleInfoRecommend_Imageview);
                ImageUtil.getInstance().displayImage(resultArticleMeta.getImage(), recommendImage);
                // The tag is what onClick and onTouch use to pick the article to open.
                recommendView.setTag(resultArticleMeta);
                recommendView.setOnClickListener(this);
            }
        }
    }

    /**
     * 配置更多推荐
     * */
    private void configBigCommendView(LinearLayout bigRecommendView, List<ArticleMeta> related) {
        // The adapter's own row views are reused here, so each related item looks like a row in
        // the "recommend" list.
        ArticleListAdapter adapter = new ArticleListAdapter(mContext, "recommend");
        adapter.addBottomData(related);
        int count = adapter.getCount();

        // Night mode takes the divider colour from resources; day mode uses the fixed grey.
        if(mContext.getQDConfigManager().isNightMode()){
            dividerColor = mContext.getResources().getColor(R.color.article_divider_bg);
        }else{
            dividerColor = 0xFF666666;
        }

        // Each row is placed between two 1-pixel lines, so adjacent rows show the bottom line of
        // one and the top line of the next, with the article_info_margin gap between them.
        for (int i = 0; i < count; i++) {
            View line1 = new View(mContext);
            line1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line1.setBackgroundColor(dividerColor);
            bigRecommendView.addView(line1);

            // Null parent and convertView make the adapter build a fresh row. Any fixed height it
            // set is kept, and the width is forced to match the parent.
            View view = adapter.getDropDownView(i, null, null);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (view.getLayoutParams() != null) {
                height = view.getLayoutParams().height;
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            view.setPadding(0, 0, 0, 0);
            bigRecommendView.addView(view);

            View line2 = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.article_info_margin));
            line2.setLayoutParams(lp);
            line2.setBackgroundColor(dividerColor);
            bigRecommendView.addView(line2);
        }
    }

    public View getArticleInfoView(final ArticleInfo articleInfo) {
        // Only the first call builds the views; later calls fall through to the else branch and
        // return the cached root.
        if (articleInfoView == null) {
            this.articleInfo = articleInfo;
            articleInfoView = inflater.inflate(R.layout.article_info_view, null);

            // The ViewStub is inflated only when there are related items, so an empty or null list
            // adds no views.
            List<ArticleMeta> related = articleInfo.getRelated();
            if (related != null && related.size() > 0) {
                ViewStub viewStub = (ViewStub) articleInfoView.findViewById(R.id.article_info_bigrecommend_viewstub);
                LinearLayout bigRecommendView = (LinearLayout) viewStub.inflate();
                configBigCommendView(bigRecommendView, related);
            }

            ViewGroup recommondLayout = (ViewGroup) articleInfoView.findViewById(R.id.articleInfoRecommendLayout);
            // The container height is one large tile, one small tile, the inner gap and top
            // padding on both sides; for example 500 + 240 + 20 + 2 × 16 = 792 px.
            recommondLayout.setLayoutParams(new LinearLayout.LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS, bigImageHeight + smallImageHeight + paddingTop * 2 + paddingInner));

            article_recommond1 = recommondLayout.findViewById(R.id.article_recommond1);
            article_recommond1.findViewById(R.id.articleInfoRecommend_fg).setBackgroundResource(R.drawable.recommend_fg_big);

            article_recommond2 = recommondLayout.findViewById(R.id.article_recommond2);
            article_recommond2.findViewById(R.id.articleInfoRecommend_fg).setBackgroundResource(R.drawable.recommend_fg_small);

            article_recommond3 = recommondLayout.findViewById(R.id.article_recommond3);
            article_recommond3.findViewById(R.id.articleInfoRecommend_fg).setBackgroundResource(R.drawable.recommend_fg_small);

            article_recommond4 = recommondLayout.findViewById(R.id.article_recommond4);
            article_recommond4.findViewById(R.id.articleInfoRecommend_fg).setBackgroundResource(R.drawable.recommend_fg_small);

            article_recommond5 = recommondLayout.findViewById(R.id.article_recommond5);
            article_recommond5.findViewById(R.id.articleInfoRecommend_fg).setBackgroundResource(R.drawable.recommend_fg_small);


            // The large tile is square, bigImageHeight on each side; the small tiles have the same
            // width and smallImageHeight as their height.
            article_recommond1.setLayoutParams(new LinearLayout.LayoutParams(bigImageHeight, bigImageHeight));
            // One LayoutParams object is shared by tiles 2, 4 and 5, so a later change to its
            // margins moves all three. Tile 3 gets its own params with no top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bigImageHeight, smallImageHeight);
            params.setMargins(0, paddingInner, 0, 0);
            article_recommond2.setLayoutParams(params);
            article_recommond3.setLayoutParams(new LinearLayout.LayoutParams(bigImageHeight, smallImageHeight));
            article_recommond4.setLayoutParams(params);
            article_recommond5.setLayoutParams(params);

            commentCountTextView = (TextView) articleInfoView.findViewById(R.id.article_commentcount);
            // commentCountTextView must be assigned before this call, or setCommentCount does
            // nothing.
            setCommentCount(articleInfo.getPost().getComment_count());

            // The author card exists only when the author is present and flagged to show;
            // otherwise its stub is never inflated.
            if (articleInfo.getAuthor() != null && articleInfo.getAuthor().isShow()) {
                ViewStub author_info = (ViewStub) articleInfoView.findViewById(R.id.view_stub_author_info);
                author_info.inflate();
                author_info.setVisibility(View.VISIBLE);
                View authorView = articleInfoView.findViewById(R.id.author_info_view);
                // The listener holds the articleInfo passed to this first call, not the field, so
                // it keeps opening that author after the field is swapped.
                authorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AuthorInfoActivity.class);
                        intent.putExtra("KEY_AUTHOR_ID", articleInfo.getAuthor().getId());
                        intent.putExtra("KEY_AUTHOR_NAME", articleInfo.getAuthor().getName());
                        mContext.startActivity(intent);
                    }
                });
                ImageUtil.getInstance().loadImage(articleInfo.getAuthor().getBackground_image());
                TextView articleName = (TextView) articleInfoView.findViewById(R.id.article_name);
                articleName.setText(articleInfo.getAuthor().getName());
                TextView articleDescription = (TextView) articleInfoView.findViewById(R.id.article_description);
                articleDescription.setText(articleInfo.getAuthor().getDescription());

                ImageView avatar = (ImageView) articleInfoView.findViewById(R.id.article_avatar);
                // The controller is passed as the load listener, so the four callbacks at the end
                // of the class receive this avatar load.
                ImageUtil.getInstance().displayRoundedImage(articleInfo.getAuthor().getAvatar(), avatar, this);

                View viewAuthorInfoDivider_1 = articleInfoView.findViewById(R.id.viewAuthorInfoDivider_1);
                View viewAuthorInfoDivider_2 = articleInfoView.findViewById(R.id.viewAuthorInfoDivider_2);

                // An empty or null description hides the text together with both dividers, so no
                // stray lines are left around an empty space.
                if (!TextUtils.isEmpty(articleInfo.getAuthor().getDescription())) {
                    viewAuthorInfoDivider_1.setVisibility(View.VISIBLE);
                    viewAuthorInfoDivider_2.setVisibility(View.VISIBLE);
                    articleDescription.setVisibility(View.VISIBLE);
                } else {
                    viewAuthorInfoDivider_1.setVisibility(View.GONE);
                    viewAuthorInfoDivider_2.setVisibility(View.GONE);
                    articleDescription.setVisibility(View.GONE);
                }
            }
            // This must run last, after the five tile fields are assigned, because it fills them
            // by index.
            configCommendView();
        } else {
            // The views are not rebuilt here; titles, images and the comment count keep the data
            // from the first build until setCommentCount or a fresh controller changes them.
            if (this.articleInfo != articleInfo) {
                this.articleInfo = articleInfo;
            }
        }
        return articleInfoView;
    }

    private TextView commentCountTextView;
    /**
     * Before getArticleInfoView has run, the text view is null and the call is ignored. Zero or a
     * negative count hides the label; otherwise the count is formatted into the comments_number
     * string.
     */
    public void setCommentCount(int commentCount) {
        if (commentCountTextView != null) {
            if (commentCount <= 0) {
                commentCountTextView.setVisibility(View.GONE);
            } else {
                commentCountTextView.setVisibility(View.VISIBLE);
                commentCountTextView.setText(String.format(mContext.getResources().getText(R.string.comments_number).toString(), commentCount));
            }
        }
    }


    private void calDimen() {
        int screenWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        paddingInner = mContext.getResources().getDimensionPixelOffset(R.dimen.article_recommend_innermargin);
        paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.article_paddingLeft);
        paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.article_recommend_paddingTop);

        // Integer division truncates. For example, with a 1080 px screen, paddingLeft 30 and
        // paddingInner 20: big = (1080 − 60 − 20) / 2 = 500 and small = (500 − 20) / 2 = 240, so
        // two small tiles plus the gap fill the large tile's height.
        bigImageHeight = (screenWidth - paddingLeft * 2 - paddingInner) / 2;
        smallImageHeight = (bigImageHeight - paddingInner) / 2;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // An exact class match is required, so tags whose class is a subclass of ArticleMeta are
        // ignored.
        if (tag != null && tag.getClass() == ArticleMeta.class) {
            ArticleMeta recommend = (ArticleMeta) tag;
            if (mContext != null && recommend != null) {
                // The analytics event is counted before navigation, and only for a tapped tile
                // that carries an article.
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Related_Article_Tapped);
                ActivityController.DisplayDetailActivity(mContext, recommend.getPost(), "recommend");
            }
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		QLog.w("articleInfoView的点击", "action:" + action);
		//这里只做点击事件处理，所以不用不跟踪MOVE和UP
		delayFlag = true;
		Object tag = v.getTag();
		if (tag != null && tag.getClass() == ArticleMeta.class) {
			ArticleMeta recommend = (ArticleMeta) tag;
			DelayThread delayThread = new DelayThread(recommend);
			delayThread.start();
		}
		// Returning false lets the event go on to the view's other handlers, such as the click
		// listener.
		return false;
	}
	
    private DelayHandler delayHandler;

    private static final int MsgArticleWhat = 1001;
    /**
     * Static and holding only a weak reference, so a queued message does not keep the activity
     * alive. If the context has been collected, the message is dropped.
     */
    private static class DelayHandler extends Handler {
        private final WeakReference<Context> contextWeakReference;
        public DelayHandler(Context context){
            this.contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MsgArticleWhat) {
                ArticleMeta recommend = (ArticleMeta) msg.obj;
                Context context = contextWeakReference.get();
                if(context != null && recommend != null){
                    ActivityController.DisplayDetailActivity(context, recommend.getPost(), "recommend");
                }
            }
        }
    }
    
    /**
     * Written on the touch-handling thread and read by each DelayThread after its sleep, so it
     * must be volatile to be seen across threads.
     */
    private volatile boolean delayFlag;
    
    /**
     * An inner class, so it reads the outer delayFlag and delayHandler when it wakes, not when it
     * is created.
     */
    class DelayThread extends Thread{
    	ArticleMeta recommend;
		public DelayThread(ArticleMeta recommend) {
			this.recommend=recommend;
		}
    	
    	@Override
    	public void run() {
    		try {
				Thread.sleep(500);
				// The flag is checked only once, after the 500 ms sleep; clearing it during the
				// sleep cancels the post. An interrupt or any exception ends the thread silently
				// with no message.
				if(delayFlag){
					delayHandler.sendMessage(delayHandler.obtainMessage(MsgArticleWhat, recommend));
					QLog.w("DelayThread", "delayFlag为true");
				}else{
					QLog.w("DelayThread", "delayFlag为false");
				}
			} catch (Exception e) {
			}
    	}
    }
    
    /**
     * Does not interrupt sleeping threads; it only makes them skip their message when they wake.
     */
    public void stopDelayThread(){
    	delayFlag=false;
    }

	/**
	 * The avatar load reports to these four callbacks, and none of them changes the view or state.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
