/*
 * A frame view that inflates the topic action bar layout into itself. It fills its logo and name
 * from the first inserted-content entry of a TopicMeta.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.TopicMeta;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;

/**
 * 专题基础视图
 */

public class TopicActionBar extends FrameLayout {
    @Bind(R.id.img_action_bar_logo)
    ImageView mLogoImg;
    @Bind(R.id.txt_action_bar_name)
    TextView mNameTxt;
    @Bind(R.id.img_action_bar_go)
    ImageView mGoImg;
    @Bind(R.id.layout_topic_action_bar)
    RelativeLayout mLlColumnActionBar;

    public TopicActionBar(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and binding
        // happen whichever constructor is used.
        this(context, null);
    }

    public TopicActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated layout to the frame. Binding must follow
        // inflation so the fields can find their views.
        View view = LayoutInflater.from(context).inflate(R.layout.view_topic_action_bar, this);
        ButterKnife.bind(this, view);
    }

    public void buildActionBarStyle(TopicMeta topicMeta) {
        QDUtil.accretionArea(mGoImg);
        // Only the first insertContent entry is read, so an empty list throws
        // IndexOutOfBoundsException. An empty or null icon falls back to the bundled logo
        // drawable; otherwise the icon loads as a circle.
        if (TextUtils.isEmpty(topicMeta.getInsertContent().get(0).getIcon())) {
            mLogoImg.setImageResource(R.drawable.icon_my_sub_logo);
        } else {
            ImageManager.displayRoundAsCircleImage(getContext(), topicMeta.getInsertContent().get(0).getIcon(), mLogoImg);
        }
        mNameTxt.setText(topicMeta.getInsertContent().get(0).getTitle());
    }


}
