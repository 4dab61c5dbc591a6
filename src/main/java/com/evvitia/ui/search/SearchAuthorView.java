/*
 * A clickable row showing one author's avatar, name and description. Tapping it logs a search
 * analytics event with the author's id and opens the author route for that id. Every constructor
 * ends in initView, which inflates the layout into this view and binds the fields, so setData can
 * be called right after construction.
 */
package com.evvitia.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

public class SearchAuthorView extends LinearLayout {
    @Bind(R.id.img_author_avator)
    ImageView mAuthorAvator;
    @Bind(R.id.txt_author_name)
    TextView mAuthorName;
    @Bind(R.id.txt_author_desc)
    TextView mAuthorDesc;
    private ArticleAuthor mAuthor;
    private Context mContext;

    public SearchAuthorView(Context context) {
        this(context, null);
    }

    public SearchAuthorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAuthorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout
        // and returns this view, so bind finds them here.
        ButterKnife.bind(this, LayoutInflater.from(mContext).inflate(R.layout.search_author_view, this, true));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Search_ReporterClick.toString(), "记者ID", String.valueOf(mAuthor.getId()));
                RouterManager.open(mContext, "author", new BundleUtils().putInt("id", mAuthor.getId()).toBundle());
            }
        });
    }

    public void setData(ArticleAuthor author) {
        // A null author leaves both the view and mAuthor unchanged.
        if (author == null) {
            return;
        }
        mAuthor = author;
        ImageManager.displayAvatorCircleImage(mContext, author.getAvatar(), mAuthorAvator);
        // An empty name or description is not written, so the text from the layout or from an
        // earlier author stays.
        if (!TextUtils.isEmpty(author.getName())) {
            mAuthorName.setText(author.getName());
        }
        if (!TextUtils.isEmpty(author.getDescription())) {
            mAuthorDesc.setText(author.getDescription());
        }
    }
}
