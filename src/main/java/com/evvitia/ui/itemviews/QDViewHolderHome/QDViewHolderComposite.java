/*
 * Renders one composite headline feed entry. buildDatas reads the entry's FeedModel and shows
 * either a month and day date box or a break image, the column name as title, up to three child
 * descriptions with their keywords in bold, and a trailing footer row. It then recolors everything
 * for the current night mode and records the headline through HeaderLineDAO. The inflated rows are
 * kept in item so configNightMode can recolor them. A tap on llComposite records the headline
 * again, routes to its detail screen and logs an analytics event.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.DataBase.HeaderLineDAO;
import com.evvitia.data.QDConfigManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderComposite extends QDViewHolderFeedBase implements View.OnClickListener {
    @Bind(R.id.llFeedsStyleCompositeDesList)
    LinearLayout mLlFeedsStyleCompositeDesList;
    @Bind(R.id.llTopCorner)
    LinearLayout llTopCorner;
    @Bind(R.id.llComposite)
    LinearLayout llComposite;
    @Bind(R.id.month)
    TextView month;
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.tvCompositeTitle)
    TextView tvCompositeTitle;
    @Bind(R.id.dataImg)
    LinearLayout dataImag;
    @Bind(R.id.breakImg)
    ImageView breakImg;

    /**
     * Entry from the last buildDatas; onClick reads it, so a click is expected only after a bind.
     */
    private FeedModel feedModel;
    private View moreNews;
    private boolean mIsChangeViewStyle = false;
    private ArrayList<View> item = new ArrayList<>();

    public QDViewHolderComposite(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        llComposite.setOnClickListener(this);
    }


    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {

        feedModel = feedsFlowBean.getNormalBean();

        // Genre value 2 swaps the date box for the break image and, further down, hides each row's
        // dot; any other value shows the publish date.
        if (feedModel.getHeadline_genre() == 2) {
            breakImg.setVisibility(View.VISIBLE);
            dataImag.setVisibility(View.GONE);
        } else {
            dataImag.setVisibility(View.VISIBLE);
            breakImg.setVisibility(View.GONE);
            // Time.month is zero-based and monthDay is the one-based day, so a publish time on
            // March 7 gives getMonth(2) = "MAR" and the day text "7".
            Time time = new Time();
            time.set(QDUtil.convertMillis(feedModel.getPost().getPublish_time()));

            month.setText(getMonth(time.month));
            day.setText((time.monthDay) + "");
        }
        tvCompositeTitle.setText(feedModel.getPost().getColumn().getName());
        List<FeedModel.HeadlineChildItem> compostieLists = feedModel.getList();

        // Clearing both the container and item first keeps a rebind from stacking new rows on top
        // of the previous entry's rows.
        mLlFeedsStyleCompositeDesList.removeAllViews();
        item.clear();

        int count = 0;
        for (FeedModel.HeadlineChildItem info : compostieLists) {
            // count runs 0, 1 and 2 before the break, so at most three rows are shown; a list of
            // five items shows only its first three.
            if (count > 2) {
                break;
            }
            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_feeds_style_composite_item, null);
            String text = info.getDescription();
            TextView tv = (TextView) v.findViewById(R.id.tvFeedsStyleCompositeItemTitle);
            View line = v.findViewById(R.id.compositeLine);
            ImageView dot = (ImageView) v.findViewById(R.id.compositeImage);

            if (feedModel.getHeadline_genre() == 2) {
                dot.setVisibility(View.INVISIBLE);
            }

            tv.setText(spannableStringText(text,info.getKeywords()));
            // The divider is hidden on the row that is the last element of the whole list, so with
            // three or fewer items the final row has no line below it.
            if (compostieLists.size() - 1 == count) {
                line.setVisibility(View.GONE);
            }

            mLlFeedsStyleCompositeDesList.addView(v);
            count++;
            item.add(v);
        }

        // The footer row goes after the item rows and is kept in moreNews so configNightMode can
        // recolor its text.
        moreNews = LayoutInflater.from(getContext()).inflate(R.layout.view_feeds_style_composite_footview, null);
        mLlFeedsStyleCompositeDesList.addView(moreNews);
        configNightMode(MManagerCenter.getManager(QDConfigManager.class).isNightMode());

        // Records the headline by post id, genre and start time with a false flag each time the
        // entry is bound.
        MManagerCenter.getManager(HeaderLineDAO.class).save(feedModel.getPost().getId(), feedModel.getPost().getGenre(), feedModel.getPost().getStart_time(), false);
    }


    /**
     * Recolors only the rows held in item, plus the title and the footer, so it needs buildDatas
     * to have filled item and set moreNews first. The title color is set inside the loop, so with
     * no rows the title keeps its previous color.
     */
    private void configNightMode(boolean isNightMode){
        for (View v : item) {
            TextView tv = (TextView) v.findViewById(R.id.tvFeedsStyleCompositeItemTitle);
            View line = v.findViewById(R.id.compositeLine);
            if (isNightMode) {
                line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.composite_line_night));
                tvCompositeTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tv.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            } else {
                line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.divider));
                tvCompositeTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.column_title));
                tv.setTextColor(ContextCompat.getColor(getContext(),R.color.column_title));
            }
        }

        TextView tvMoreNews = (TextView) moreNews.findViewById(R.id.tvMoreNews);
        if (isNightMode) {
            tvMoreNews.setTextColor(ContextCompat.getColor(getContext(),R.color.night_home_comment_and_praise));
        } else {
            tvMoreNews.setTextColor(ContextCompat.getColor(getContext(),R.color.home_gengduoxinwen));
        }
    }

    @Override
    public void change() {

    }

    /**
     * Bolds the first occurrence of each keyword: indexOf gives the start and the span covers the
     * keyword's length. For the text "new phone launch" and the keyword "phone", characters 4 to 9
     * become bold. Later occurrences stay plain, and a null keyword array returns the text
     * unstyled.
     */
    private SpannableString spannableStringText(String text, String[] keyWords) {
        SpannableString spannableString = new SpannableString(text);
        if(keyWords!=null){
            for (String word : keyWords) {
                if (text.contains(word)) {
                    int i = text.indexOf(word);
                    int titleSize = word.length();

                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), i,
                            i + titleSize,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    private boolean isChangeViewStyle() {
        return mIsChangeViewStyle;
    }

    public void setIsChangeViewStyle(boolean mIsChangeViewStyle) {
        this.mIsChangeViewStyle = mIsChangeViewStyle;
    }

    /**
     * Records the headline with the same arguments as buildDatas, routes to the detail screen with
     * the source "item", then logs the post's title and id.
     */
    @Override
    public void onClick(View v) {
        MManagerCenter.getManager(HeaderLineDAO.class).save(feedModel.getPost().getId(), feedModel.getPost().getGenre(), feedModel.getPost().getStart_time(), false);
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "item");

        Map<String, String> map = new HashMap<>();
        map.put("title", feedModel.getPost().getTitle());
        map.put("id", feedModel.getPost().getId() + "");
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Home_Feed_Compostite_Cell_Tap, map);

    }

    /**
     * Maps a zero-based month index to its three-letter upper-case name; an index outside 0 to 11
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getMonth(int month) {
        String[] monthStr = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        return monthStr[month];
    }
}
