/*
 * Shows one column author as a card: the view inflates its own layout and binds its child views,
 * then setData fills the avatar, name and description and makes the card open that author's page
 * when tapped.
 */
package com.evvitia.ui.columnlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.ui.R;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

public class ColumnAuthorView extends LinearLayout {

    @Bind(R.id.img_author_icon)
    ImageView mAuthorIcon;
    @Bind(R.id.txt_author_name)
    TextView mAuthorName;
    @Bind(R.id.txt_author_desc)
    TextView mAuthorDesc;
    @Bind(R.id.layout_author)
    ViewGroup mAuthorLayout;

    private Context mContext;
    private ArticleAuthor mAuthor;

    public ColumnAuthorView(Context context) {
        this(context, null);
    }

    public ColumnAuthorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnAuthorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true, inflate returns this view itself, so the bound fields are
        // children of this layout.
        View itemView = inflater.inflate(R.layout.view_column_author, this, true);
        // 绑定View
        ButterKnife.bind(this, itemView);
    }

    public void setData(ArticleAuthor author) {
        // A null author is ignored, so the card keeps whatever it showed before, including an
        // earlier click target.
        if (author == null) {
            return;
        }
        this.mAuthor = author;
        ImageManager.displayRoundAsCircleImage(mContext, mAuthor.getAvatar(), mAuthorIcon, R.drawable.icon_default_avator);
        // An empty name or description leaves the existing text in place instead of clearing it.
        if (!TextUtils.isEmpty(mAuthor.getName())) {
            mAuthorName.setText(mAuthor.getName());
        }
        if (!TextUtils.isEmpty(mAuthor.getDescription())) {
            mAuthorDesc.setText(mAuthor.getDescription());
        }
        mAuthorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAuthor is read at tap time, so a later setData call changes which id is passed
                // to the "author" route.
                RouterManager.open(mContext, "author", new BundleUtils().putInt("id", mAuthor.getId()).toBundle());
            }
        });
    }
}
