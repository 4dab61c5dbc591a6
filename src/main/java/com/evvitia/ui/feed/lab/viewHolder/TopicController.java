/*
 * Picks and builds topic view holders: getItemType maps a list of column beans to a TopicFeedGenre
 * value and buildQDViewHolder inflates the matching layout for that value.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.TopicModel;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.itemviews.homeviewholder.QDViewHolderBase;

import java.util.List;

public  class TopicController {

    private LayoutInflater mLayoutInflater;

    public TopicController(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only the detail and category values are handled; any other viewType gives null.
     */
    public QDViewHolderBase buildQDViewHolder(ViewGroup parent, int viewType) {
        if (viewType == QDEnum.TopicFeedGenre.TOPIC_DETAIL.value) {
            return new QDViewHolderTopicDetail(mLayoutInflater.inflate(R.layout.view_topic_detail_layout, parent, false));
        } else if( viewType == QDEnum.TopicFeedGenre.TOPIC_CATEGORY.value ){
            return new QDViewHolderTopicCategory(mLayoutInflater.inflate(R.layout.view_topic_category_layout, parent, false));
        }
        return null;
    }

    /**
     * A null list yields the detail type; otherwise the first element decides, so a non-null list
     * needs at least one entry, and a model that is not a TopicModel also yields detail.
     */
    public int getItemType(List<ColumnsFlowBean> feedsFlowBeans) {
        if( feedsFlowBeans != null ){
            Object model = feedsFlowBeans.get(0).getColumnFlowBean();
            if( model instanceof TopicModel){
                return QDEnum.TopicFeedGenre.TOPIC_CATEGORY.value;
            }
        }
        return QDEnum.TopicFeedGenre.TOPIC_DETAIL.value;
    }
}
