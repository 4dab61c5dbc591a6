/*
 * Shows options in a two-column list: row i of the adapter holds options 2i and 2i+1 of one flat
 * list. Data comes in through addNew, addTop and addBottom. These share the optionIds set, so an
 * option whose id is already present is dropped, and the list refreshes when something changed.
 * getView builds or reuses a row of two WaterfallViewHolders and hands each option to
 * configViewHolder, which fills text, images, praise state and a per-option background color. Taps
 * on a cell's action area call back onClickPraise with the option id, and updatePraiseNumber
 * writes a new count back into the list and redraws.
 */
package com.evvitia.ui.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.QuestionDetailOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MobListAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Ids already in list, kept in step with it so duplicates are skipped; it is cleared together
     * with list in addTop.
     */
    private Set<Integer> optionIds;
    private ArrayList<QuestionDetailOptions> list;
    private QDBaseActivity mContext;
    private PraiseDAO praiseDAO;

    /**
     * Scratch holder for the color just taken from the palette cycle in configViewHolder.
     */
    private int color;

    private OnMobClickListener onClickListener;
    /**
     * Palette loaded from R.array.mob_options_bg in the constructor; the empty array is only the
     * value before that runs.
     */
    private int[] mobOptionsBgColor = new int[0];
    /**
     * Next palette slot to hand out; it wraps around modulo the palette length.
     */
    private int currentOptionsBgIndex = 0;
    //用于缓存固定id 背景颜色
    private HashMap<Integer,Integer> bgColor = new HashMap<>();
    
    /**
     * Callbacks for the host; onClickPraise is fired from onClick with the tapped option's id.
     */
    public interface OnMobClickListener {
        public void onClickOption(int position);

        public void onClickPraise(int id);

    }

    public MobListAdapter(QDBaseActivity context) {
        mContext = context;
        mobOptionsBgColor = context.getResources().getIntArray(R.array.mob_options_bg);
        praiseDAO = PraiseDAO.getInstance();
        optionIds = new HashSet<>();
        list = new ArrayList<>();
    }

    /**
     * Puts a new option at index 0, ahead of all others, which shifts every later option by one
     * slot and so changes the pairing of every row; an id already present is ignored with no
     * refresh.
     */
    public void addNew(QuestionDetailOptions options) {
        if (!optionIds.contains(options.getId())) {
            optionIds.add(options.getId());
            list.add(0, options);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空列表后重新添加数据
     */
    public void addTop(List<QuestionDetailOptions> topList) {
        // Set and list are cleared together so ids from the old data don't block the fresh ones;
        // the refresh then comes from addBottom, which fires only if at least one option was
        // added.
        optionIds.clear();
        list.clear();
        addBottom(topList);
    }

    /**
     * Appends in order after existing options and refreshes only when addData reports a new id.
     */
    public void addBottom(List<QuestionDetailOptions> bottomList) {
        if(addData(bottomList)) {
         notifyDataSetChanged();
        }
    }

    /**
     * Adds each option whose id is not yet known, also skipping repeats inside dataList itself,
     * and returns true if at least one was added. Example: with existing ids {1,2}, input ids
     * [2,3,3] add only 3 and return true.
     */
    private boolean addData(List<QuestionDetailOptions> dataList) {
        boolean isChange = false;
        for (QuestionDetailOptions options : dataList) {
            if (!optionIds.contains(options.getId())) {
                optionIds.add(options.getId());
                list.add(options);
                isChange = true;
            }
        }

        return isChange;
    }

    @Override
    public int getCount() {
        // Two options per row, rounded up: 5 options give (5+1)/2 = 3 rows, the last holding one
        // option; 0 options give 0 rows.
        return list != null ? (list.size() + 1) / 2 : 0;
    }

    @Override
    public List<QuestionDetailOptions> getItem(int i) {
        List<QuestionDetailOptions> l = null;
        if (list != null) {
            int total = list.size();
            // The second option exists only when index 2i+1 is inside the list. With 5 options,
            // row 1 checks 5 > 3 and gets options 2 and 3; row 2 checks 5 > 5, fails and gets only
            // option 4.
            if (total > i * 2+1) {
                l = new ArrayList<>(2);
                l.add(list.get(i * 2));
                l.add(list.get(i * 2 + 1));
            } else {
                l = new ArrayList<>(1);
                l.add(list.get(i * 2));
            }

        }

        return l;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View itemView = null;
        MobListViewHolder mobListViewHolder;
        if (list != null) {
            List<QuestionDetailOptions> questionDetailOptions = getItem(i);
            if (view == null) {
                mobListViewHolder = new MobListViewHolder();
                mobListViewHolder.viewHolder1 = new WaterfallViewHolder();
                mobListViewHolder.viewHolder2 = new WaterfallViewHolder();
                // The layout root must be a ViewGroup whose first two children are identical cells
                // carrying the ids looked up below; child 0 is the left option and child 1 the
                // right.
                view = LayoutInflater.from(mContext).inflate(R.layout.view_moblist_item, null);
                ViewGroup parentView = (ViewGroup) view;
                //view 填充
                View item = parentView.getChildAt(0);
                mobListViewHolder.viewHolder1.itemView=item;
                mobListViewHolder.viewHolder1.mob_elite_image = (ImageView) item.findViewById(R.id.mob_elite_image);
                mobListViewHolder.viewHolder1.linearlayoutWaterfallAction = (LinearLayout) item.findViewById(R.id.linearlayoutWaterfallAction);
                mobListViewHolder.viewHolder1.relativeLayoutWaterfallBg = (RelativeLayout) item.findViewById(R.id.relativeLayoutWaterfallBg);
                mobListViewHolder.viewHolder1.textViewWaterfallLikedNum = (TextView) item.findViewById(R.id.textViewWaterfallLikedNum);
                mobListViewHolder.viewHolder1.textViewWaterfallContent = (TextView) item.findViewById(R.id.textViewWaterfallContent);
                mobListViewHolder.viewHolder1.textViewWaterfallTitle = (TextView) item.findViewById(R.id.textViewWaterfallTitle);
                mobListViewHolder.viewHolder1.cubeImageViewWaterfallHeader = (ImageView) item.findViewById(R.id.cubeImageViewWaterfallHeader);
                mobListViewHolder.viewHolder1.cubeImageViewWaterfallLogo = (ImageView) item.findViewById(R.id.cubeImageViewWaterfallLogo);
                mobListViewHolder.viewHolder1.textViewWaterfallLikedImage = (ImageView) item.findViewById(R.id.textViewWaterfallLikedImage);
                mobListViewHolder.viewHolder1.mob_fg = (ImageView) item.findViewById(R.id.mob_fg);

                View item2 = parentView.getChildAt(1);
                mobListViewHolder.viewHolder2.itemView=item2;
                mobListViewHolder.viewHolder2.mob_elite_image = (ImageView) item2.findViewById(R.id.mob_elite_image);
                mobListViewHolder.viewHolder2.linearlayoutWaterfallAction = (LinearLayout) item2.findViewById(R.id.linearlayoutWaterfallAction);
                mobListViewHolder.viewHolder2.relativeLayoutWaterfallBg = (RelativeLayout) item2.findViewById(R.id.relativeLayoutWaterfallBg);
                mobListViewHolder.viewHolder2.textViewWaterfallLikedNum = (TextView) item2.findViewById(R.id.textViewWaterfallLikedNum);
                mobListViewHolder.viewHolder2.textViewWaterfallContent = (TextView) item2.findViewById(R.id.textViewWaterfallContent);
                mobListViewHolder.viewHolder2.textViewWaterfallTitle = (TextView) item2.findViewById(R.id.textViewWaterfallTitle);
                mobListViewHolder.viewHolder2.cubeImageViewWaterfallHeader = (ImageView) item2.findViewById(R.id.cubeImageViewWaterfallHeader);
                mobListViewHolder.viewHolder2.cubeImageViewWaterfallLogo = (ImageView) item2.findViewById(R.id.cubeImageViewWaterfallLogo);
                mobListViewHolder.viewHolder2.textViewWaterfallLikedImage = (ImageView) item2.findViewById(R.id.textViewWaterfallLikedImage);
                mobListViewHolder.viewHolder2.mob_fg = (ImageView) item2.findViewById(R.id.mob_fg);
                // The holder is stored in the tag so a recycled row skips all the lookups above.
                view.setTag(mobListViewHolder);
            } else {
                mobListViewHolder = (MobListViewHolder) view.getTag();
            }

            // Every bind re-applies all cell state, because a recycled row still shows the options
            // it last held.
            configViewHolder(mobListViewHolder.viewHolder1, questionDetailOptions.get(0));
            if (questionDetailOptions.size() == 2) {
                mobListViewHolder.viewHolder2.itemView.setVisibility(View.VISIBLE);
                configViewHolder(mobListViewHolder.viewHolder2, questionDetailOptions.get(1));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout when the
                // last row has a single option.
                mobListViewHolder.viewHolder2.itemView.setVisibility(View.INVISIBLE);
            }
            itemView = view;

        }
        return itemView;
    }

    private class MobListViewHolder {
            WaterfallViewHolder viewHolder1;
            WaterfallViewHolder viewHolder2;
    }
    
    /**
     * View references for one cell; the same ids occur in both cells, so each is looked up inside
     * its own cell view rather than in the row.
     */
    private class WaterfallViewHolder{
        View itemView;
        ImageView mob_elite_image;//精英标识
        LinearLayout linearlayoutWaterfallAction;

        RelativeLayout relativeLayoutWaterfallBg;
        TextView textViewWaterfallLikedNum;
        TextView textViewWaterfallContent;
        TextView textViewWaterfallTitle;
        ImageView cubeImageViewWaterfallHeader;
        ImageView cubeImageViewWaterfallLogo;
        ImageView textViewWaterfallLikedImage;
        ImageView mob_fg;
        
    }

    /**
     * Binds one option to one cell. The action area's tag carries the option id that onClick reads
     * back, and getPerfect() == 2 shows the elite badge.
     */
    private void configViewHolder(WaterfallViewHolder holder, QuestionDetailOptions optionsObj) {
        if (optionsObj != null && holder != null) {
            holder.linearlayoutWaterfallAction.setTag(optionsObj.getId());
            holder.linearlayoutWaterfallAction.setOnClickListener(this);
            if (optionsObj.getPerfect() == 2) {
                holder.mob_elite_image.setVisibility(View.VISIBLE);
            } else {
                holder.mob_elite_image.setVisibility(View.GONE);
            }
            holder.textViewWaterfallTitle.setText(optionsObj.getAuthor().getName());
            if (TextUtils.isEmpty(optionsObj.getImage())) {
                holder.cubeImageViewWaterfallLogo.setVisibility(View.GONE);
                //每张mob 配一个默认背景颜色，颜色循环
                if(!bgColor.containsKey(optionsObj.getId())){
                    color = mobOptionsBgColor[currentOptionsBgIndex];
                    currentOptionsBgIndex = (currentOptionsBgIndex + 1) % mobOptionsBgColor.length;
                    bgColor.put(optionsObj.getId(),color);
                    holder.relativeLayoutWaterfallBg.setBackgroundColor(color);
                }else{
                    holder.relativeLayoutWaterfallBg.setBackgroundColor(bgColor.get(optionsObj.getId()));
                }
                holder.textViewWaterfallContent.setMaxLines(10);
                holder.textViewWaterfallContent.setGravity(Gravity.CENTER);
                // Contents longer than 8 characters drop from size 20 to 13; for example, 8
                // characters stay at 20 and 9 go to 13.
                if(optionsObj.getContent().length()>8){
                    holder.textViewWaterfallContent.setTextSize(13);
                }else{
                    holder.textViewWaterfallContent.setTextSize(20);
                }
                //如无背景图片，使用默认颜色，隐藏遮罩层
                holder.mob_fg.setVisibility(View.GONE);
            } else {
                holder.cubeImageViewWaterfallLogo.setVisibility(View.VISIBLE);
                // With an image, the background is a fixed night or day color rather than the
                // cached palette color, and content shrinks to 3 left-aligned lines.
                holder.relativeLayoutWaterfallBg.setBackgroundColor(mContext.getQDConfigManager().isNightMode()?mContext.getResources().getColor(R.color.night_mode_bg):mContext.getResources().getColor(R.color.gray));
                holder.textViewWaterfallContent.setMaxLines(3);
                holder.textViewWaterfallContent.setGravity(Gravity.LEFT);
                ImageUtil.getInstance().displayImage(optionsObj.getImage(), holder.cubeImageViewWaterfallLogo);
                holder.textViewWaterfallContent.setTextSize(13);
                //如有背景图片，启用遮罩层
                holder.mob_fg.setVisibility(View.VISIBLE);
            }
            ImageUtil.getInstance().displayRoundedImage(optionsObj.getAuthor().getAvatar(), holder.cubeImageViewWaterfallHeader);

            holder.textViewWaterfallContent.setText(optionsObj.getContent());
            holder.textViewWaterfallLikedNum.setText(String.format(mContext.getResources().getString(R.string.likeit_number), optionsObj.getPraise_count()));
            // Liked state comes from the local PraiseDAO record for this option id, not from the
            // option object, and drives the like icon's selected state.
            boolean isPraise = praiseDAO.isPraise(optionsObj.getId(), QDEnum.COPEnum.OPTION.value);
            holder.textViewWaterfallLikedImage.setSelected(isPraise);

        }
    }

    /**
     * Finds the first option with selectId, sets its count and redraws; an id not in the list
     * changes nothing and triggers no refresh.
     */
    public void updatePraiseNumber(int selectId, int likeNumber) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            QuestionDetailOptions questionDetailOptions = list.get(i);
            if (questionDetailOptions.getId() == selectId) {
                questionDetailOptions.setPraise_count(likeNumber);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the action area has this adapter as its listener; its tag is the Integer option id
        // set in configViewHolder.
        switch (view.getId()) {
            case R.id.linearlayoutWaterfallAction:
                if (null != onClickListener) {
                    onClickListener.onClickPraise((Integer)view.getTag());
                }
                break;
            default:
                break;
        }
    }

    public OnMobClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnMobClickListener(OnMobClickListener listener) {
        onClickListener = listener;
    }
}
