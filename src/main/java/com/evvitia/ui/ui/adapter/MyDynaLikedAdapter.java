/*
 * Lists the likes other users gave to the current user's content, one row per PraisesOnMyMeta
 * entry. Each row shows the user's avatar and name, the liked content, and a relative time
 * followed by a fixed suffix, with colors taken from the night or day palette. The mode is read
 * from the activity's config when the adapter is built. After that it changes only through
 * setUpNightMode, which redraws the rows.
 */
package com.evvitia.ui.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.net.model.PraisesOnMyMeta;
import com.evvitia.ui.util.QDUtil;

import java.util.ArrayList;

/**
 *我的动态，点赞adapter
 */
public class MyDynaLikedAdapter extends BaseAdapter{

    /**
     * Backing list; both add methods change it without notifying, so callers must call
     * notifyDataSetChanged after them for the list to redraw.
     */
    private ArrayList<PraisesOnMyMeta> mDataLists;
    private LayoutInflater layoutInflater;
    private QDBaseActivity qdBaseActivity;
    private boolean isNightMode;

    public MyDynaLikedAdapter(QDBaseActivity qdBaseActivity) {
        mDataLists = new ArrayList<>();
        this.qdBaseActivity = qdBaseActivity;
        layoutInflater = LayoutInflater.from(qdBaseActivity);
        isNightMode = qdBaseActivity.getQDConfigManager().isNightMode();
    }

    /**
     * Replaces all entries with dataLists; no refresh is triggered here.
     */
    public void addTopData(ArrayList<PraisesOnMyMeta> dataLists){
        mDataLists.clear();
        mDataLists.addAll(dataLists);
    }

    /**
     * Appends dataLists after the existing entries, keeping their order; no refresh is triggered
     * here.
     */
    public void addBootomData(ArrayList<PraisesOnMyMeta> dataLists){
        mDataLists.addAll(dataLists);
    }

    @Override
    public int getCount() {
        return mDataLists.size();
    }

    @Override
    public PraisesOnMyMeta getItem(int i) {
        return mDataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyDynaLikedViewHolder myDynaLikedViewHolder;
        if (view == null){
            // The content and reply views are hidden once, at inflation; nothing later shows them
            // again, so recycled rows keep them hidden.
            view = layoutInflater.inflate(R.layout.view_my_send_comments_liked_item,null);
            myDynaLikedViewHolder = new MyDynaLikedViewHolder();
            myDynaLikedViewHolder.dividerMyDyna = view.findViewById(R.id.dividerMyDyna);
            myDynaLikedViewHolder.relativewLayoutCommentsLiked = (RelativeLayout)view.findViewById(R.id.relativewLayoutCommentsLiked);
            myDynaLikedViewHolder.textViewMySendCommentMyContent = (TextView)view.findViewById(R.id.textViewMySendCommentMyContent);
            myDynaLikedViewHolder.textViewMyDynaTargetContent = (TextView)view.findViewById(R.id.textViewMyDynaTargetContent);
            myDynaLikedViewHolder.textViewMyDynaTargetContent.setVisibility(View.GONE);
            myDynaLikedViewHolder.textViewMyDynaTargetDate = (TextView)view.findViewById(R.id.textViewMyDynaTargetDate);
            myDynaLikedViewHolder.textViewMyDynaTargetReplay = (TextView)view.findViewById(R.id.textViewMyDynaTargetReplay);
            myDynaLikedViewHolder.textViewMyDynaTargetReplay.setVisibility(View.GONE);
            myDynaLikedViewHolder.textViewMyDynaTargetTitle = (TextView)view.findViewById(R.id.textViewMyDynaTargetTitle);
            myDynaLikedViewHolder.cubeImageViewMyDynaTargetLogo = (ImageView)view.findViewById(R.id.cubeImageViewMyDynaTargetLogo);
            view.setTag(myDynaLikedViewHolder);
        } else {
            myDynaLikedViewHolder = (MyDynaLikedViewHolder)view.getTag();
        }

        // Colors are set on every bind, not only at inflation, because a recycled row may have
        // been drawn under the other mode before setUpNightMode changed it.
        if(isNightMode){
            myDynaLikedViewHolder.dividerMyDyna.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            myDynaLikedViewHolder.relativewLayoutCommentsLiked.setBackgroundColor(getColor(R.color.board_color_night));
            myDynaLikedViewHolder.textViewMyDynaTargetTitle.setTextColor(getColor(R.color.title_text_black_color_night));
            myDynaLikedViewHolder.textViewMyDynaTargetReplay.setBackgroundResource(R.drawable.icon_replay_comments_day);
            myDynaLikedViewHolder.textViewMyDynaTargetDate.setTextColor(getColor(R.color.title_secondary_text_color_night));
            myDynaLikedViewHolder.textViewMyDynaTargetContent.setTextColor(getColor(R.color.title_text_black_color_night));
            myDynaLikedViewHolder.textViewMySendCommentMyContent.setTextColor(getColor(R.color.title_text_black_color_night));
        }else{
            myDynaLikedViewHolder.dividerMyDyna.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            myDynaLikedViewHolder.relativewLayoutCommentsLiked.setBackgroundColor(getColor(R.color.board_color_day));
            myDynaLikedViewHolder.textViewMyDynaTargetTitle.setTextColor(getColor(R.color.title_text_black_color_day));
            myDynaLikedViewHolder.textViewMyDynaTargetReplay.setBackgroundResource(R.drawable.icon_replay_comments_night);
            myDynaLikedViewHolder.textViewMyDynaTargetDate.setTextColor(getColor(R.color.title_secondary_text_color_day));
            myDynaLikedViewHolder.textViewMyDynaTargetContent.setTextColor(getColor(R.color.title_text_black_color_day));
            myDynaLikedViewHolder.textViewMySendCommentMyContent.setTextColor(getColor(R.color.title_text_black_color_day));
        }

        PraisesOnMyMeta praisesOnMyMeta = getItem(i);
        ImageUtil.getInstance().displayRoundedImage(praisesOnMyMeta.getUserface(), myDynaLikedViewHolder.cubeImageViewMyDynaTargetLogo);
        myDynaLikedViewHolder.textViewMyDynaTargetTitle.setText(praisesOnMyMeta.getUsername());
        myDynaLikedViewHolder.textViewMyDynaTargetContent.setText(praisesOnMyMeta.getTarget_content());
        // The publish time becomes a social-style date string, and the fixed suffix is appended to
        // it.
        String socialDateDisplay = QDUtil.getSocialDateDisplay(praisesOnMyMeta.getPublish_time());
        myDynaLikedViewHolder.textViewMyDynaTargetDate.setText(socialDateDisplay+"赞了你");
        // The liked content is set both here and on the hidden target-content view above.
        myDynaLikedViewHolder.textViewMySendCommentMyContent.setText(praisesOnMyMeta.getTarget_content());
        return view;
    }

    /**
     * Stores the new mode and redraws the rows so getView re-applies the matching colors.
     */
    public void setUpNightMode(boolean isNightMode){
        this.isNightMode = isNightMode;
        notifyDataSetChanged();
    }

    private class MyDynaLikedViewHolder{
        private View dividerMyDyna;//分界线
        private RelativeLayout relativewLayoutCommentsLiked;//背景
        private TextView textViewMySendCommentMyContent;
        private TextView textViewMyDynaTargetContent;
        private TextView textViewMyDynaTargetDate;
        private TextView textViewMyDynaTargetReplay;
        private TextView textViewMyDynaTargetTitle;
        private ImageView cubeImageViewMyDynaTargetLogo;
    }

    /**
     * Resolves a color resource id through the activity's resources.
     */
    private int getColor(int color){
        return qdBaseActivity.getResources().getColor(color);
    }

}
