/*
 * Renders the placeholder row shown when a message list has no items. The row's empty type selects
 * a prompt text, and each bind applies fixed image padding and full-size layout params to the text
 * view.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.mymessage.MyMessageItemData;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_data_empty_show) public class MyMessageEmptyVH extends Model.BaseViewHolder<MyMessageItemData> {
     /**
      * These codes are matched against MyMessageItemData.getEmptyType(); the sent-comments
      * fragment passes SENDCOMMENT_ADAPTER.
      */
     public static final int COMMENT_ADAPTER = 1;//我收到的评论
     public static final int PRAISE_ADAPTER = 2;//我收到的赞
     public static final int SYSTEM_MESSAGE_ADAPTER = 3;//我收到的系统消息
     public static final int SENDCOMMENT_ADAPTER = 4;//我发出的评论
     @Bind(R.id.tvEmptyText) TextView qdDataEmptyView;
     @Bind(R.id.ivEmpty) ImageView ivEmpty;

     public MyMessageEmptyVH(View itemView) {
          super(itemView);
          ButterKnife.bind(this, itemView);
     }

     @Override
     public void bindData(MyMessageItemData data) {
          // An empty type that matches none of the four codes leaves the text as it was before.
          switch (data.getEmptyType()) {
               case COMMENT_ADAPTER :
                    qdDataEmptyView.setText("我收到的评论会出现在这里");
                    break;
               case SENDCOMMENT_ADAPTER :
                    qdDataEmptyView.setText("我发出的评论会出现在这里");
                    break;
               case PRAISE_ADAPTER :
                    qdDataEmptyView.setText("我收到的赞会出现在这里");
                    break;
               case SYSTEM_MESSAGE_ADAPTER :
                    qdDataEmptyView.setText("我收到的系统消息会出现在这里");
                    break;
          }
          // The padding values are raw pixels rather than dp, so the visible gap changes with
          // screen density.
          ivEmpty.setPadding(0, 200, 0, 50);
          // The layout params are rebuilt on each bind, so the text view fills its parent no
          // matter which empty type was shown before.
          qdDataEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
     }
}
