/*
 * Recolours list item views for night or day mode from colour resources. Each update method sets
 * the same views in both branches and only swaps the night and day resource, so a reused view
 * holder carries no colour over from the other mode. getColor resolves ids through the Context
 * given at construction.
 */
package com.evvitia.ui.controller;

import android.content.Context;

import com.evvitia.ui.R;
import com.evvitia.ui.ui.adapter.ArticleListAdapter;

public class ArticleListAdapterNightModeController {
    private Context mContext;

    public ArticleListAdapterNightModeController(Context context){
        mContext = context;
    }

    /**
     * Styles the two wrapped article rows alike: the board colour for the row backgrounds, the
     * primary text colour for titles and the secondary text colour for dates. isNightMode only
     * picks which resource set is used.
     */
    public void updateWrapArticle(ArticleListAdapter.SmallViewHolder smallViewHolder, boolean isNightMode){
        //rlWAL1
        if (isNightMode){
            // background
            smallViewHolder.relativeLayoutWrap_1.setBackgroundColor(getColor(R.color.board_color_night));

            smallViewHolder.textViewArticleWrapTitle_1.setTextColor(getColor(R.color.title_text_black_color_night));
            //article next date
            smallViewHolder.textViewArticleWrapDate_1.setTextColor(getColor(R.color.title_secondary_text_color_night));
            // background
            smallViewHolder.relativeLayoutWrap_2.setBackgroundColor(getColor(R.color.board_color_night));
            //article next title
            smallViewHolder.textViewArticleWrapTitle_2.setTextColor(getColor(R.color.title_text_black_color_night));
            //article next date
            smallViewHolder.textViewArticleWrapDate_2.setTextColor(getColor(R.color.title_secondary_text_color_night));
        }else {
            // background
            smallViewHolder.relativeLayoutWrap_1.setBackgroundColor(getColor(R.color.board_color_day));
            //article next title
            smallViewHolder.textViewArticleWrapTitle_1.setTextColor(getColor(R.color.title_text_black_color_day));
            //article next date
            smallViewHolder.textViewArticleWrapDate_1.setTextColor(getColor(R.color.title_secondary_text_color_day));

            // background
            smallViewHolder.relativeLayoutWrap_2.setBackgroundColor(getColor(R.color.board_color_day));
            //article next title
            smallViewHolder.textViewArticleWrapTitle_2.setTextColor(getColor(R.color.title_text_black_color_day));
            //article next date
            smallViewHolder.textViewArticleWrapDate_2.setTextColor(getColor(R.color.title_secondary_text_color_day));
        }
    }

    /**
     * The title takes the primary text colour, the content the secondary one, and the second child
     * layout the board colour.
     */
    public void updateResearchArticle(ArticleListAdapter.ResearchDetailsViewHolder researchDetailsViewHolder, boolean isNightMode){
        if (isNightMode){
            //title_research
            researchDetailsViewHolder.textViewResearchTitle.setTextColor(getColor(R.color.title_text_black_color_night));
            //content_research
            researchDetailsViewHolder.textViewResearchContent.setTextColor(getColor(R.color.title_secondary_text_color_night));
            researchDetailsViewHolder.linearLayoutResearchItemChild2.setBackgroundColor(getColor(R.color.board_color_night));
        }else {
            //title_research
            researchDetailsViewHolder.textViewResearchTitle.setTextColor(getColor(R.color.title_text_black_color_day));
            //content_research
            researchDetailsViewHolder.textViewResearchContent.setTextColor(getColor(R.color.title_secondary_text_color_day));
            researchDetailsViewHolder.linearLayoutResearchItemChild2.setBackgroundColor(getColor(R.color.board_color_day));
        }
    }

    /**
     * Uses the single-argument Resources.getColor, which takes no theme, so the Context must stay
     * set for the controller's life.
     */
    private int getColor(int id){
        return mContext.getResources().getColor(id);
    }
}
