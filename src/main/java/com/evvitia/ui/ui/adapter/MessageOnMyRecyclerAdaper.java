/*
 * Shows a list of MessageOnMyMeta records as two kinds of rows: comment rows and discount-code
 * rows, with the row kind picked from each record's genre. Data enters through addDataTop, which
 * replaces the whole list, and addDataBottom, which appends to it. Each bind applies day or night
 * colors from mIsNightMode, and updateNightUi flips that flag and rebinds everything. A tap on a
 * comment row opens the commented post by the post's genre, and its reply button posts the record
 * on the event bus. Discount rows open their URL from the banner or detail link. Long-press menus
 * on their selectable text views are tracked so only the latest one keeps focus.
 */
package com.evvitia.ui.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.net.model.MessageOnMyMeta;
import com.evvitia.ui.ui.views.QDRecyclerAdapter;
import com.evvitia.ui.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageOnMyRecyclerAdaper extends QDRecyclerAdapter implements View.OnClickListener, View.OnCreateContextMenuListener {
    private QDBaseActivity mContext = null;
    private List<MessageOnMyMeta> mList;
    private LayoutInflater layoutInflater;
    /**
     * View type ids returned by qdGetItemViewType and switched on in qdOnCreateViewHolder; any
     * other value makes view holder creation throw.
     */
    private final int TYPE_COMMENTS = 0, TYPE_DISCOUNT_CODE = 1;
    public final String TAG = "MessageOnMyRecyclerAdaper";
    /**
     * Read once in the constructor and afterwards changed only through updateNightUi; every bind
     * picks its color set from it.
     */
    private boolean mIsNightMode = false;
    /**
     * Last text view whose context menu was created, kept so its focus can be cleared when another
     * one is long-pressed or when clearFocusTextView is called.
     */
    private View curFocusView;

    public MessageOnMyRecyclerAdaper(QDBaseActivity context) {
        mList = new ArrayList<MessageOnMyMeta>();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        // The night setting is captured here, so a later config change is not seen until
        // updateNightUi is called.
        mIsNightMode = mContext.getQDConfigManager().isNightMode();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        QLog.w(TAG, "onAttachedToRecyclerView");
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        QLog.w(TAG, "onDetachedFromRecyclerView");
    }

    /**
     * 用新数据替换现有数据
     *
     * @param listData
     */
    public void addDataTop(List<MessageOnMyMeta> listData) {
        // A null argument is ignored and leaves the current rows untouched, while an empty list
        // clears every row.
        if (listData != null) {
            // This empties the list object held until now before the reference is swapped. From
            // then on the adapter keeps the caller's own list, so later addDataBottom calls append
            // into that same object.
            mList.clear();
            mList = listData;
            notifyDataSetChanged();
        }
    }

    /**
     * 底部插入数据
     *
     * @param listData
     */
    public void addDataBottom(List<MessageOnMyMeta> listData) {
        // Appends after the existing rows, and null is ignored. The whole list is rebound rather
        // than only the new range.
        if (listData != null) {
            mList.addAll(listData);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder qdOnCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_COMMENTS:
                // Inflating with a null parent means the root view's layout_width and
                // layout_height attributes are not applied as layout params.
                holder = new VHCommentItem(layoutInflater.inflate(R.layout.view_my_send_comments_liked_item, null));
                break;
            case TYPE_DISCOUNT_CODE:
                holder = new VHDiscountCodeItem(layoutInflater.inflate(R.layout.view_my_dyna_discount, null));
                break;
            default:
                // Only 0 and 1 are produced by qdGetItemViewType, so any other viewType reaching
                // this point is rejected with an exception.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void qdOnBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The holder class, not the record, picks the branch; qdOnCreateViewHolder made the holder
        // from this same position's view type.
        if (viewHolder instanceof MessageOnMyRecyclerAdaper.VHCommentItem) {
            final MessageOnMyMeta itemData = getItem(position);
            MessageOnMyRecyclerAdaper.VHCommentItem commentsViewHolder = (MessageOnMyRecyclerAdaper.VHCommentItem) viewHolder;
            //  夜间模式
            if (mIsNightMode) {
                commentsViewHolder.dividerMyDyna.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
                commentsViewHolder.relativewLayoutCommentsLiked.setBackgroundColor(getColor(R.color.board_color_night));
                commentsViewHolder.textViewMyDynaTargetTitle.setTextColor(getColor(R.color.title_text_black_color_night));
                commentsViewHolder.textViewMyDynaTargetReplay.setBackgroundResource(R.drawable.icon_replay_comments_day);
                commentsViewHolder.textViewMyDynaTargetDate.setTextColor(getColor(R.color.title_secondary_text_color_night));
                commentsViewHolder.textViewMyDynaTargetContent.setTextColor(getColor(R.color.title_text_black_color_night));
                commentsViewHolder.textViewMySendCommentMyContent.setTextColor(getColor(R.color.title_text_black_color_night));
            } else {
                commentsViewHolder.dividerMyDyna.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
                commentsViewHolder.relativewLayoutCommentsLiked.setBackgroundColor(getColor(R.color.board_color_day));
                commentsViewHolder.textViewMyDynaTargetTitle.setTextColor(getColor(R.color.title_text_black_color_day));
                commentsViewHolder.textViewMyDynaTargetReplay.setBackgroundResource(R.drawable.icon_replay_comments_night);
                commentsViewHolder.textViewMyDynaTargetDate.setTextColor(getColor(R.color.title_secondary_text_color_day));
                commentsViewHolder.textViewMyDynaTargetContent.setTextColor(getColor(R.color.title_text_black_color_day));
                commentsViewHolder.textViewMySendCommentMyContent.setTextColor(getColor(R.color.title_text_black_color_day));
            }
            // A new listener is attached on each bind so it captures the record now shown in this
            // reused row.
            commentsViewHolder.textViewMyDynaTargetReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped record itself is the event; whichever subscriber is registered on
                    // the bus decides what a reply does.
                    BusProvider.getInstance().post(itemData);
                }
            });
            ImageUtil.getInstance().displayRoundedImage(itemData.getUserface(), commentsViewHolder.cubeImageViewMyDynaTargetLogo);
            commentsViewHolder.textViewMyDynaTargetTitle.setText(itemData.getUsername());
            commentsViewHolder.textViewMyDynaTargetContent.setText(itemData.getContent());
            String date = QDUtil.getSocialDateDisplay(itemData.getPublish_time());
            // The relative date from QDUtil gets a fixed Chinese suffix meaning "commented on
            // you".
            commentsViewHolder.textViewMyDynaTargetDate.setText(date + "评论了你");
            // Shows the commented target as "name:content"; null fields would print as the text
            // "null".
            commentsViewHolder.textViewMySendCommentMyContent.setText(itemData.getTarget_username() + ":" + itemData.getTarget_content());
            // The record is stored on the row so the shared onClick below can read it back without
            // knowing the position.
            commentsViewHolder.itemView.setTag(itemData);
            commentsViewHolder.itemView.setOnClickListener(this);
        } else if (viewHolder instanceof MessageOnMyRecyclerAdaper.VHDiscountCodeItem) {
            final MessageOnMyMeta itemData = getItem(position);
            MessageOnMyRecyclerAdaper.VHDiscountCodeItem discountCodeViewHolder = (MessageOnMyRecyclerAdaper.VHDiscountCodeItem) viewHolder;

            if (mIsNightMode) {
                discountCodeViewHolder.viewMyDynaDiscountDivider.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
                discountCodeViewHolder.relativeLayoutDiscount.setBackgroundColor(getColor(R.color.board_color_night));
                discountCodeViewHolder.textViewMyDynaDiscountTitle.setTextColor(getColor(R.color.title_text_black_color_night));
                discountCodeViewHolder.textViewMyDynaDiscountDate.setTextColor(getColor(R.color.title_text_808080_color_night));
                discountCodeViewHolder.textViewMyDynaDiscountDes.setTextColor(getColor(R.color.title_text_black_color_night));
                discountCodeViewHolder.textViewMyDynaDiscountCode.setTextColor(getColor(R.color.title_text_black_color_night));
            } else {
                discountCodeViewHolder.viewMyDynaDiscountDivider.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
                discountCodeViewHolder.relativeLayoutDiscount.setBackgroundColor(getColor(R.color.board_color_day));
                discountCodeViewHolder.textViewMyDynaDiscountTitle.setTextColor(getColor(R.color.title_text_black_color_day));
                discountCodeViewHolder.textViewMyDynaDiscountDate.setTextColor(getColor(R.color.title_text_808080_color_day));
                discountCodeViewHolder.textViewMyDynaDiscountDes.setTextColor(getColor(R.color.title_text_black_color_day));
                discountCodeViewHolder.textViewMyDynaDiscountCode.setTextColor(getColor(R.color.title_text_black_color_day));
            }
            discountCodeViewHolder.textViewMyDynaDiscountTitle.setText(itemData.getTitle());
            discountCodeViewHolder.textViewMyDynaDiscountDes.setText(itemData.getContent());
            discountCodeViewHolder.textViewMyDynaDiscountDate.setText(QDUtil.getSocialDateDisplay(itemData.getPublish_time()));
            discountCodeViewHolder.textViewMyDynaDiscountCode.setText(itemData.getDescription());
            // Making both texts selectable lets a long press start text selection; that long press
            // also reaches onCreateContextMenu, which was set up in the holder.
            discountCodeViewHolder.textViewMyDynaDiscountCode.setTextIsSelectable(true);
            discountCodeViewHolder.textViewMyDynaDiscountDes.setTextIsSelectable(true);
            discountCodeViewHolder.textViewMyDynaDiscountDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read when the tap happens from the record captured at bind time.
                    // The link is hidden below when that URL is empty, but the banner listener has
                    // no such check.
                    ActivityController.DisplayDetailFromUrl(mContext, itemData.getUrl()); //显示详情
                }
            });
            // TextUtils.isEmpty is true for both null and "", so either case hides the detail
            // link.
            if (TextUtils.isEmpty(itemData.getUrl())) {
                discountCodeViewHolder.textViewMyDynaDiscountDetail.setVisibility(View.GONE);
            } else {
                discountCodeViewHolder.textViewMyDynaDiscountDetail.setVisibility(View.VISIBLE);
            }
            discountCodeViewHolder.imageViewMyDynaDiscountDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityController.DisplayDetailFromUrl(mContext, itemData.getUrl()); //显示详情
                }
            });
            // The load is requested before the visibility check, so an empty banner is passed to
            // the image loader and the view is then hidden.
            ImageUtil.getInstance().displayImage(itemData.getBanner(), discountCodeViewHolder.imageViewMyDynaDiscountDisplay);
            if (TextUtils.isEmpty(itemData.getBanner())) {
                discountCodeViewHolder.imageViewMyDynaDiscountDisplay.setVisibility(View.GONE);
            } else {
                discountCodeViewHolder.imageViewMyDynaDiscountDisplay.setVisibility(View.VISIBLE);
            }
            // The divider and the code text are shown or hidden together, so a record with no
            // description shows neither.
            if (TextUtils.isEmpty(itemData.getDescription())) {
                discountCodeViewHolder.viewMyDynaDiscountDivider.setVisibility(View.GONE);
                discountCodeViewHolder.textViewMyDynaDiscountCode.setVisibility(View.GONE);
            } else {
                discountCodeViewHolder.viewMyDynaDiscountDivider.setVisibility(View.VISIBLE);
                discountCodeViewHolder.textViewMyDynaDiscountCode.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Updates the flag and rebinds every row, so the color branches in qdOnBindViewHolder run
     * again for visible items.
     */
    public void updateNightUi(boolean isNightMode) {
        mIsNightMode = isNightMode;
        notifyDataSetChanged();
    }

    /**
     * Resolves a color resource id to its ARGB value through the activity's resources.
     */
    private int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    @Override
    public int qdGetItemCount() {
        return mList.size();
    }

    @Override
    public int qdGetItemViewType(int position) {
        // Example: a record whose genre Constants.IGenreType.isDiscountCode accepts maps to 1 and
        // gets a VHDiscountCodeItem; every other genre maps to 0 and gets a comment row.
        int genre = mList.get(position).getGenre();
        return (mList != null) ? (Constants.IGenreType.isDiscountCode(genre) ? TYPE_DISCOUNT_CODE : TYPE_COMMENTS) : TYPE_COMMENTS;
    }

    /**
     * Takes a position in 0 to size-1; anything outside makes the list throw
     * IndexOutOfBoundsException.
     */
    public MessageOnMyMeta getItem(int position) {
        return mList.get(position);
    }


    @Override
    public void onClick(View view) {
        // The tag is set only on comment rows in qdOnBindViewHolder; a view without one yields
        // null and nothing happens.
        MessageOnMyMeta itemData = (MessageOnMyMeta) view.getTag();
        // Discount-code records are excluded, and routing uses the genre of the attached post, not
        // the message's own genre.
        if (itemData != null && !Constants.IGenreType.isDiscountCode(itemData.getGenre())) {
            // Vote, mob and article posts each open their own screen with the post id and the
            // source label "MyMessage"; any other post genre does nothing.
            if (Constants.IGenreType.isVote(itemData.getPost().getGenre())) {
                ActivityController.DisplayVote(mContext, itemData.getPost().getId(), "MyMessage"); //显示详情
            } else if (Constants.IGenreType.isMob(itemData.getPost().getGenre())) {
                ActivityController.DisplayMob(mContext, itemData.getPost().getId(), "MyMessage");
            } else if (Constants.IGenreType.isArticle(itemData.getPost().getGenre())) {
                ActivityController.DisplayArticle(mContext, itemData.getPost().getId(), "MyMessage"); //显示详情
            }
        }
    }

    /** View Holder Start */
    private class VHCommentItem extends RecyclerView.ViewHolder {
        /**
         * Views for one comment row, looked up once here so binding does no findViewById calls.
         */
        View dividerMyDyna;
        RelativeLayout relativewLayoutCommentsLiked;
        TextView textViewMySendCommentMyContent;
        TextView textViewMyDynaTargetContent;
        TextView textViewMyDynaTargetDate;
        TextView textViewMyDynaTargetReplay;
        TextView textViewMyDynaTargetTitle;
        ImageView cubeImageViewMyDynaTargetLogo;

        public VHCommentItem(View itemView) {
            super(itemView);
            dividerMyDyna = itemView.findViewById(R.id.dividerMyDyna);
            relativewLayoutCommentsLiked = (RelativeLayout) itemView.findViewById(R.id.relativewLayoutCommentsLiked);
            textViewMySendCommentMyContent = (TextView) itemView.findViewById(R.id.textViewMySendCommentMyContent);
            textViewMyDynaTargetContent = (TextView) itemView.findViewById(R.id.textViewMyDynaTargetContent);
            textViewMyDynaTargetDate = (TextView) itemView.findViewById(R.id.textViewMyDynaTargetDate);
            textViewMyDynaTargetReplay = (TextView) itemView.findViewById(R.id.textViewMyDynaTargetReplay);
            textViewMyDynaTargetTitle = (TextView) itemView.findViewById(R.id.textViewMyDynaTargetTitle);
            cubeImageViewMyDynaTargetLogo = (ImageView) itemView.findViewById(R.id.cubeImageViewMyDynaTargetLogo);


        }
    }

    /**
     * Views for one discount row; it also acts as the context-menu listener source for its two
     * selectable texts.
     */
    private class VHDiscountCodeItem extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayoutDiscount;
        TextView textViewMyDynaDiscountDetail;
        TextView textViewMyDynaDiscountCode;
        TextView textViewMyDynaDiscountDes;
        TextView textViewMyDynaDiscountDate;
        TextView textViewMyDynaDiscountTitle;
        ImageView imageViewMyDynaDiscountDisplay;
        View viewMyDynaDiscountDivider;

        public VHDiscountCodeItem(View itemView) {
            super(itemView);
            // Discount holders are not put back in the recycled pool, so each time such a row is
            // needed a fresh holder is built.
            setIsRecyclable(false);
            relativeLayoutDiscount = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutDiscount);
            textViewMyDynaDiscountDetail = (TextView) itemView.findViewById(R.id.textViewMyDynaDiscountDetail);
            textViewMyDynaDiscountCode = (TextView) itemView.findViewById(R.id.textViewMyDynaDiscountCode);
            textViewMyDynaDiscountDes = (TextView) itemView.findViewById(R.id.textViewMyDynaDiscountDes);
            textViewMyDynaDiscountDate = (TextView) itemView.findViewById(R.id.textViewMyDynaDiscountDate);
            textViewMyDynaDiscountTitle = (TextView) itemView.findViewById(R.id.textViewMyDynaDiscountTitle);
            imageViewMyDynaDiscountDisplay = (ImageView) itemView.findViewById(R.id.imageViewMyDynaDiscountDisplay);
            viewMyDynaDiscountDivider = itemView.findViewById(R.id.viewMyDynaDiscountDivider);
            // The code text view carries its own holder as a tag.
            textViewMyDynaDiscountCode.setTag(this);
            // Both selectable texts report menu creation to this adapter, which is how
            // curFocusView learns of each long press.
            textViewMyDynaDiscountDes.setOnCreateContextMenuListener(MessageOnMyRecyclerAdaper.this);
            textViewMyDynaDiscountCode.setOnCreateContextMenuListener(MessageOnMyRecyclerAdaper.this);
        }
    }
    /** View Holder End */


    /** Keeps only the most recently long-pressed text view focused */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Clearing the previous view first leaves only the newly long-pressed view focused; no
        // menu items are added here.
        if (curFocusView != null)
            curFocusView.clearFocus();
        curFocusView = v;
    }

    /**
     * Meant for outside callers to drop the current selection; resetting the field stops a later
     * long press from clearing a view that is no longer tracked.
     */
    public void clearFocusTextView() {
        if (curFocusView != null) {
            curFocusView.clearFocus();
            curFocusView = null;
        }
    }
}
