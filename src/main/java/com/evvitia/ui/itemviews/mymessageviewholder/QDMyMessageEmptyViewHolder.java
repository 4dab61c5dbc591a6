/*
 * Fills the placeholder row shown when a message list's first page is empty. The bean's record is
 * the Integer emptyViewType given to the adapter. buildDatas picks the hint text by matching that
 * value against the four adapter constants, then sets the image, its padding and the text view's
 * layout.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;

public class QDMyMessageEmptyViewHolder extends QDMyMsgViewHolderBase {

    @Bind(R.id.tvEmptyText)
    TextView qdDataEmptyView;
    @Bind(R.id.ivEmpty)
    ImageView ivEmpty;

    public static final int SYSTEM_MESSAGE_ADAPTER = 3;//好奇心
    public static final int COMMENT_ADAPTER = 1;//回复
    public static final int SENDCOMMENT_ADAPTER = 4;//我的评论
    public static final int PRAISE_ADAPTER = 2;//赞


    public QDMyMessageEmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void buildDatas(MyMsgFlowBean myMsgFlowBean) {

        // The record is the Integer the adapter stored in buildTopData; for example 2 selects the
        // praise hint.
        int type = (Integer) myMsgFlowBean.getNormalBean();
        // There is no default branch: a value outside 1 to 4 leaves the text as it was.
        switch (type){
            case COMMENT_ADAPTER:
                qdDataEmptyView.setText("我收到的评论会出现在这里");
                break;
            case SYSTEM_MESSAGE_ADAPTER:
                qdDataEmptyView.setText("我收到的好奇心消息会出现在这里");
                break;
            case PRAISE_ADAPTER:
                qdDataEmptyView.setText("我收到的赞会出现在这里");
                break;
            case SENDCOMMENT_ADAPTER:
                qdDataEmptyView.setText("我发出的评论会出现在这里");
        }

        // Padding is in pixels: 200 above the image and 50 below it.
        ivEmpty.setPadding(0, 200, 0, 50);
        ivEmpty.setImageResource(R.drawable.icon_not_login_logo);
        // The text view is given match-parent width and height as a LinearLayout child.
        qdDataEmptyView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

    }


}
