/*
 * Renders a composite headline card: a header with either the post title or the first news line
 * plus an image, a list of two or three news lines inflated at bind time, and an action row with
 * comment, praise and date. The constructor binds the views and makes a tap on the column action
 * bar report an analytics event and open that column's list. bindData stores the FeedModel that
 * the click listener reads, fills the header by index type, rebuilds the news lines, recolours
 * them through configNightMode, records the post in HeaderLineDAO and places the date.
 * configNightMode relies on item being refilled first, since it recolours only the views held
 * there.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.HeaderLineDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.NewsListBean;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.QDColumnActionBar;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@VHLayout(layoutId = R.layout.view_feeds_style_composite)
public class HeadlineVH extends FeedBaseViewHolder<FeedItemData> {


    @Bind(R.id.llFeedsStyleCompositeDesList)
    LinearLayout mLlFeedsStyleCompositeDesList;
    @Bind(R.id.llComposite)
    LinearLayout llComposite;
    @Bind(R.id.tvCompositeTitle)
    TextView tvCompositeTitle;
    @Bind(R.id.tvCompositeImage)
    ImageView tvCompositeImage;
    @Bind(R.id.ivFeedsStyleCompositeItemTitleDot)
    ImageView ivFeedsStyleCompositeItemTitleDot;
    @Bind(R.id.tvFeedsStyleCompositeItemTitle)
    TextView tvFeedsStyleCompositeItemTitle;
    @Bind(R.id.qdActionBar)
    QDColumnActionBar qdActionBar;
    @Bind(R.id.tvViewHolderActionCategory)
    TextView mTvViewHolderActionCategory;
    @Bind(R.id.tvViewHolderActionComment)
    CommentOrPraiseTextView mTvViewHolderActionComment;
    @Bind(R.id.tvViewHolderActionPraise)
    CommentOrPraiseTextView mTvViewHolderActionPraise;
    @Bind(R.id.tvViewHolderActionDate)
    TextView mTvViewHolderActionDate;

    @Bind(R.id.moreNews)
    View moreNews;
    /**
     * Replaced on every bindData call and read by the action bar click listener; it stays null
     * until the first bind, which is why the listener checks it.
     */
    private FeedModel feedModel;
    private boolean mIsChangeViewStyle = false;

    /**
     * Holds the news-line views added by the current bind; bindData clears and refills it so that
     * configNightMode recolours only the lines now shown.
     */
    private ArrayList<View> item = new ArrayList<View>();

    public HeadlineVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        qdActionBar.isDisplayShareViewEnable(false);
        qdActionBar.isDisplaySubViewEnable(false);
        // The listener is set once in the constructor and reads feedModel at tap time, so a tap
        // always acts on the post bound most recently.
        qdActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole chain down to the column is checked because the tap can come before
                // any bind, or for a post that has no column, and then nothing happens.
                if (feedModel != null && feedModel.getPost() != null && feedModel.getPost().getColumn() != null) {
                    // The column name goes into the analytics event before the column list
                    // activity is started with the column id, using the action bar's own context.
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Feed_News_Category_Tapped.toString(), "栏目名", feedModel.getPost().getColumn().getName());//普通控件点击事件
                    qdActionBar.getContext().startActivity(ColumnListActivity.normalInstance(qdActionBar.getContext(), feedModel.getPost().getColumn().getId()));
                }
            }
        });
    }

    @Override
    public void bindData(FeedItemData data) {
        feedModel = data.getNormalBean();
        ArrayList<NewsListBean> itemdatas = feedModel.getNewsList();
        // Two lines is the cap for NEWS_WITH_TITLE; NEWS_WITHOUT_TITLE raises it to three further
        // down.
        int maxItemCount = 2;
        // NEWS_WITH_TITLE shows the post title and hides the single dot header line.
        // NEWS_WITHOUT_TITLE hides the title and puts the first news item's description in that
        // header line, which is why the list later starts at index 1.
        if (feedModel.getIndexType() == QDEnum.FeedIndexType.NEWS_WITH_TITLE.value) {
            tvCompositeTitle.setVisibility(View.VISIBLE);
            tvCompositeTitle.setText(feedModel.getPost().getTitle());
            ImageManager.displayImage(tvCompositeImage.getContext(), feedModel.getPost().getImage(), tvCompositeImage);
            ivFeedsStyleCompositeItemTitleDot.setVisibility(View.GONE);
            tvFeedsStyleCompositeItemTitle.setVisibility(View.GONE);
        } else if (feedModel.getIndexType() == QDEnum.FeedIndexType.NEWS_WITHOUT_TITLE.value) {
            tvCompositeTitle.setVisibility(View.GONE);
            ImageManager.displayImage(tvCompositeImage.getContext(), feedModel.getPost().getImage(), tvCompositeImage);
            ivFeedsStyleCompositeItemTitleDot.setVisibility(View.VISIBLE);
            tvFeedsStyleCompositeItemTitle.setVisibility(View.VISIBLE);
            // get(0) needs at least one news item in this branch.
            tvFeedsStyleCompositeItemTitle.setText(itemdatas.get(0).getDescription());
        } else {
            // Any other index type returns here, before the list, colours, DAO record and date are
            // touched, so those views keep whatever the previous bind left in them.
            return;
        }
        qdActionBar.buildActionBarStyle(feedModel.getPost().getColumn());
        // The old lines are removed from both the layout and item before rebuilding, so rebinding
        // a recycled holder never doubles the list.
        mLlFeedsStyleCompositeDesList.removeAllViews();
        item.clear();
        // Example: NEWS_WITH_TITLE with five items shows indices 0 and 1; NEWS_WITHOUT_TITLE with
        // five items shows 1 and 2, because index 0 is already in the header; NEWS_WITHOUT_TITLE
        // with one item shows no lines.
        int startPosition = feedModel.getIndexType() == QDEnum.FeedIndexType.NEWS_WITHOUT_TITLE.value ? 1 : 0;
        if (feedModel.getIndexType() == QDEnum.FeedIndexType.NEWS_WITHOUT_TITLE.value) {
            maxItemCount = 3;
        }
        // Capping by the list size keeps get(i) in range; with fewer items than the cap, the loop
        // stops at the last item.
        maxItemCount = Math.min(itemdatas.size(), maxItemCount);
        for (int i = startPosition; i < maxItemCount; ++i) {
            NewsListBean itemModel = itemdatas.get(i);
            // With a null parent, the layout_ attributes of the item's root are dropped, and
            // addView later gives the line the list's default layout params.
            View newsItem = LayoutInflater.from(getContext()).inflate(R.layout.view_feeds_style_composite_item, null);
            String itemDescription = itemModel.getDescription();
            TextView mtvFeedsStyleCompositeItemTitle = (TextView) newsItem.findViewById(R.id.tvFeedsStyleCompositeItemTitle);
            View compositeLine = newsItem.findViewById(R.id.compositeLine);
            ImageView compositeImage = (ImageView) newsItem.findViewById(R.id.compositeImage);
            // When the headline genre is 2, each line's image is hidden but still takes up its
            // space, because INVISIBLE is used rather than GONE.
            if (feedModel.getHeadline_genre() == 2) {
                compositeImage.setVisibility(View.INVISIBLE);
            }
            // Keywords found in the description are drawn in bold through spannableStringText.
            mtvFeedsStyleCompositeItemTitle.setText(spannableStringText(itemDescription, itemModel.getKeywords()));
            // The last line added drops its divider; for example, with maxItemCount 3 only the
            // line at i = 2 hides it. Because every line is freshly inflated, no earlier line
            // needs to be reset.
            if ((maxItemCount - 1) == i) {
                compositeLine.setVisibility(View.GONE);
            }
            mLlFeedsStyleCompositeDesList.addView(newsItem);
            item.add(newsItem);
        }
        // This runs after the loop so the day or night colours reach the newly inflated lines.
        configNightMode(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        // The post's id, genre and start time are saved with the flag false every time the card
        // reaches this point.
        MManagerCenter.getManager(HeaderLineDAO.class).save(feedModel.getPost().getId(), feedModel.getPost().getGenre(), feedModel.getPost().getStartTime(), false);

        mTvViewHolderActionCategory.setVisibility(View.GONE);
        mTvViewHolderActionComment.setCommentTotalNum(feedModel.getPost().getCommentCount());
        mTvViewHolderActionPraise.setPraiseNum(feedModel.getPost().getPraiseCount());

        // This gives the praise view the id that the date's RIGHT_OF rule below refers to.
        mTvViewHolderActionPraise.setId(R.id.home_small_praise);
        String publishTime = QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime());
        mTvViewHolderActionDate.setText(publishTime);

        //日期居中放置(居评论和点赞右)的一些控制
        float categoryWdith = getTextViewWidth(mTvViewHolderActionCategory);
        // The measured widths of the category and the date are always added up, while the comment
        // and praise widths are added only when their counts are non-zero.
        float dateWidth = getTextViewWidth(mTvViewHolderActionDate);
        float sum = categoryWdith + dateWidth;
        if (feedModel.getPost().getCommentCount() != 0) {
            float commentWidth = getTextViewWidth(mTvViewHolderActionComment);
            sum += commentWidth;
        }
        if (feedModel.getPost().getPraiseCount() != 0) {
            float praiseWidth = getTextViewWidth(mTvViewHolderActionPraise);
            sum += praiseWidth;
        }

        // The action row may take half the screen width minus 25 dp in pixels; for example, a 1080
        // px screen where dp2px(25) gives 75 leaves 465 px.
        float availableWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / 2 - LocalDisplay.dp2px(25.0F);

        RelativeLayout.LayoutParams dateLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A row wider than that space puts the date at the parent's left with a leading newline,
        // so it drops below the row; otherwise the date sits to the right of the praise view on
        // the same line.
        if (sum > availableWidth) {
            dateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mTvViewHolderActionDate.setText("\n" + publishTime);
        } else {
            dateLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.home_small_praise);
            mTvViewHolderActionDate.setText(publishTime);
        }
        // Fresh params are built on each bind, so rules from the previous bind do not pile up on
        // the date view.
        mTvViewHolderActionDate.setLayoutParams(dateLayoutParams);
    }

    /**
     * Recolours each current news line's divider and text, then the header title, the header line
     * and the more-news text. The header colours are also set inside the loop, so when there are
     * no lines only the block after the loop sets them.
     */
    private void configNightMode(boolean isNight) {
        for (Iterator<View> iter = item.iterator(); iter.hasNext(); ) {
            View newsItem = iter.next();
            TextView mtvFeedsStyleCompositeItemTitle = (TextView) newsItem.findViewById(R.id.tvFeedsStyleCompositeItemTitle);
            View compositeLine = newsItem.findViewById(R.id.compositeLine);
            if (isNight) {
                compositeLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.composite_line_night));
                tvCompositeTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvFeedsStyleCompositeItemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
                mtvFeedsStyleCompositeItemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            } else {
                compositeLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider));
                tvCompositeTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
                tvFeedsStyleCompositeItemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
                mtvFeedsStyleCompositeItemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            }
        }
        // The more-news text is looked up inside the moreNews view, so that view's layout must
        // contain tvMoreNews.
        TextView tvMoreNews = (TextView) moreNews.findViewById(R.id.tvMoreNews);
        if (isNight) {
            tvCompositeTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvFeedsStyleCompositeItemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            tvMoreNews.setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
        } else {
            tvCompositeTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.column_title));
            tvFeedsStyleCompositeItemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            tvMoreNews.setTextColor(ContextCompat.getColor(getContext(), R.color.home_gengduoxinwen));
        }
    }

    /**
     * Only the first occurrence of each keyword is bolded; for example, "rain in rain" with the
     * keyword "rain" bolds characters 0 to 4 only. A null keyword list returns the text unstyled.
     */
    private SpannableString spannableStringText(String str, List<String> keywords) {
        SpannableString sp = new SpannableString(str);
        if (keywords != null) {
            for (String keyword : keywords) {
                if (str.contains(keyword)) {
                    int index = str.indexOf(keyword);
                    int length = keyword.length();
                    StyleSpan bss = new StyleSpan(Typeface.BOLD);
                    sp.setSpan(bss, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sp;
    }

    private boolean isChangeViewStyle() {
        return mIsChangeViewStyle;
    }

    public void setIsChangeViewStyle(boolean isChangeViewStyle) {
        mIsChangeViewStyle = isChangeViewStyle;
    }

    /**
     * Maps a month index from 0 to 11 to its three-letter English abbreviation; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getMonth(int month) {
        String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        return months[month];
    }

    /**
     * The view is measured with no width or height limit, so the result is the full width of its
     * current text regardless of the parent; bindData therefore measures after setting the text.
     */
    private float getTextViewWidth(TextView textView) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        return textView.getMeasuredWidth();
    }
}
