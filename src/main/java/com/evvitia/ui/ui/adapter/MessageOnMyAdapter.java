/*
 * A ListView adapter that turns a list of MessageOnMyMeta items into two row layouts: comment
 * notices and discount-code entries. getView asks getItemViewType for the layout, and each layout
 * builder inflates its row once, keeps the child views in a holder on the row's tag, and rebinds
 * all data on every call. Data comes in through addDataTop, which replaces the list, or
 * addDataBottom, which appends to it; both refresh the list view. A long press on a discount row's
 * code or description text stores that row's holder in clearFocus. showContextMenu and
 * hideContextMenu then switch focusability on those two views, and both do nothing until such a
 * long press has happened.
 */
package com.evvitia.ui.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.net.model.MessageOnMyMeta;
import com.evvitia.ui.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageOnMyAdapter extends BaseAdapter implements OnClickListener, OnLongClickListener {

    private Context mContext = null;

    private LayoutInflater layoutInflater;

    private List<MessageOnMyMeta> mList = new ArrayList<>();

    private final int DISPLAY_COMMENTS = 0;
    private final int DISPLAY_DISCOUNT_CODE = 1;
    /**
     * Must match the number of distinct values getItemViewType can return (0 and 1). ListView
     * requires every view type to be below this count.
     */
    private int DISPLAY_LAYOUT_COUNT = 2;

    public MessageOnMyAdapter(Context context) {

        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents. The old list is emptied, and the adapter then holds the caller's list
     * itself, so later addDataBottom calls append into that same list. The identity check skips
     * the clear when the same list is passed back, which would otherwise empty the data being
     * installed.
     */
    public void addDataTop(List<MessageOnMyMeta> data) {

        if (data != null) {

            if (this.mList != data) {
                this.mList.clear();
            }
            this.mList = data;

            MessageOnMyAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Appends to whichever list is current. A null argument is ignored and causes no refresh.
     */
    public void addDataBottom(List<MessageOnMyMeta> data) {

        if (data != null) {
            mList.addAll(data);

            MessageOnMyAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public MessageOnMyMeta getItem(int position) {
        return this.mList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable once addDataTop swaps the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // The genre decides the layout. Genres accepted by isDiscountCode get the discount row,
        // and every other genre, including 1 and 2, falls through to the comments row.
        int type = mList.get(position).getGenre();

        if (mList != null && Constants.IGenreType.isDiscountCode(type)) {
            return DISPLAY_DISCOUNT_CODE;
        }
        else if (mList != null && (type == 1
                                   || type == 2)) {
            return DISPLAY_COMMENTS;
        }

        return DISPLAY_COMMENTS;
    }

    @Override
    public int getViewTypeCount() {
        return DISPLAY_LAYOUT_COUNT;
    }

    /**
     * ListView recycles rows per view type, so a non-null convertView here always came from the
     * same layout as displayType. That is what makes the holder casts in the builders safe to rely
     * on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageOnMyMeta itemData = getItem(position);
        int displayType = getItemViewType(position);

        switch (displayType) {
            case DISPLAY_COMMENTS:
                convertView = displayCommentsView(convertView, itemData);
                break;
            case DISPLAY_DISCOUNT_CODE:
                convertView = displayDiscountCodeView(convertView, itemData);
                break;
        }
        return convertView;
    }

    /**
     * Inflates and caches the views only when no recycled row is given; otherwise it reuses the
     * holder from the tag. Every text and image is then reset from itemData so a recycled row
     * shows no stale content.
     */
    private View displayCommentsView(View parentView, final MessageOnMyMeta itemData) {

        CommentsViewHolder itemVH;
        if (parentView == null) {
            parentView = this.layoutInflater.inflate(R.layout.view_my_send_comments_liked_item, null);
            itemVH = new CommentsViewHolder();


            itemVH.textViewMyDynaMyContent = (TextView) parentView.findViewById(R.id.textViewMySendCommentMyContent);

            itemVH.textViewMyDynaTargetContent = (TextView) parentView.findViewById(R.id.textViewMyDynaTargetContent);

            itemVH.textViewMyDynaTargetDate = (TextView) parentView.findViewById(R.id.textViewMyDynaTargetDate);

            itemVH.textViewMyDynaTargetReplay = (TextView) parentView.findViewById(R.id.textViewMyDynaTargetReplay);

            itemVH.textViewMyDynaTargetTitle = (TextView) parentView.findViewById(R.id.textViewMyDynaTargetTitle);

            itemVH.cubeImageViewMyDynaTargetLogo = (ImageView) parentView.findViewById(R.id.cubeImageViewMyDynaTargetLogo);

            parentView.setTag(itemVH);
        }
        else {
            itemVH = (CommentsViewHolder) parentView.getTag();
        }

        // Bound on every call so a recycled row posts its current item
        itemVH.textViewMyDynaTargetReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts the row's own item on the bus, so subscribers receive the MessageOnMyMeta
                // that was tapped.
                BusProvider.getInstance().post(itemData);
            }
        });

        // Loads the sender's face image as a rounded image into the logo view.
        ImageUtil.getInstance().displayRoundedImage(itemData.getUserface(), itemVH.cubeImageViewMyDynaTargetLogo);

        itemVH.textViewMyDynaTargetTitle.setText(itemData.getUsername());
        itemVH.textViewMyDynaTargetContent.setText(itemData.getContent());

        String strDate = QDUtil.getSocialDateDisplay(itemData.getPublish_time());

        // Appends a fixed Chinese suffix meaning "commented on you" to the social-style date text.
        itemVH.textViewMyDynaTargetDate.setText(strDate + "评论了你");

        // Shows the target as name and content joined by a colon, for example username "u1" and
        // content "hi" give "u1:hi".
        itemVH.textViewMyDynaMyContent.setText(itemData.getTarget_username() + ":" + itemData.getTarget_content());

        return parentView;
    }

    /**
     * Follows the same inflate-or-reuse pattern as the comments row, and also sets click targets
     * and per-item visibility.
     */
    private View displayDiscountCodeView(View parentView, final MessageOnMyMeta itemData) {

        final DiscountCodeViewHolder itemVH;
        if (parentView == null) {
            parentView = this.layoutInflater.inflate(R.layout.view_my_dyna_discount, null);

            itemVH = new DiscountCodeViewHolder();

            itemVH.textViewMyDynaDiscountDetail = (TextView) parentView.findViewById(R.id.textViewMyDynaDiscountDetail);
            itemVH.textViewMyDynaDiscountCode = (TextView) parentView.findViewById(R.id.textViewMyDynaDiscountCode);
            itemVH.textViewMyDynaDiscountDes = (TextView) parentView.findViewById(R.id.textViewMyDynaDiscountDes);
            itemVH.textViewMyDynaDiscountDate = (TextView) parentView.findViewById(R.id.textViewMyDynaDiscountDate);
            itemVH.textViewMyDynaDiscountTitle = (TextView) parentView.findViewById(R.id.textViewMyDynaDiscountTitle);
            itemVH.imageViewMyDynaDiscountDisplay = (ImageView) parentView.findViewById(R.id.imageViewMyDynaDiscountDisplay);
            itemVH.viewMyDynaDiscountDivider = parentView.findViewById(R.id.viewMyDynaDiscountDivider);

            // The code and description views carry the holder as their own tag, so the long-click
            // listeners can recover the row's holder from the view they receive.
            itemVH.textViewMyDynaDiscountCode.setTag(itemVH);
            itemVH.textViewMyDynaDiscountDes.setTag(itemVH);

            parentView.setTag(itemVH);
        }
        else {
            itemVH = (DiscountCodeViewHolder) parentView.getTag();
        }

        itemVH.textViewMyDynaDiscountTitle.setText(itemData.getTitle());
        itemVH.textViewMyDynaDiscountDes.setText(itemData.getContent());

        itemVH.textViewMyDynaDiscountDate.setText(QDUtil.getSocialDateDisplay(itemData.getPublish_time()));
        itemVH.textViewMyDynaDiscountCode.setText(itemData.getDescription());

        // Records this row as the one last long-pressed. Returning false leaves the event
        // unconsumed, so the view's own long-press handling still runs.
        itemVH.textViewMyDynaDiscountCode.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                clearFocus = (DiscountCodeViewHolder) v.getTag();

                return false;
            }
        });
        itemVH.textViewMyDynaDiscountDes.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                clearFocus = (DiscountCodeViewHolder) v.getTag();

                return false;
            }
        });
        // Both the detail text and the banner open the item's URL through ActivityController,
        // using the adapter's context.
        itemVH.textViewMyDynaDiscountDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityController.DisplayDetailFromUrl(MessageOnMyAdapter.this.mContext, itemData.getUrl());
            }
        });
        itemVH.imageViewMyDynaDiscountDisplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityController.DisplayDetailFromUrl(MessageOnMyAdapter.this.mContext, itemData.getUrl());
            }
        });

        // The image load is requested even for an empty banner, and the view is then hidden below.
        ImageUtil.getInstance().displayImage(itemData.getBanner(), itemVH.imageViewMyDynaDiscountDisplay);

        // Visibility is set in both branches because rows are recycled. A banner hidden for an
        // earlier item would otherwise stay hidden.
        if (TextUtils.isEmpty(itemData.getBanner())) {
            itemVH.imageViewMyDynaDiscountDisplay.setVisibility(View.GONE);
        }
        else {
            itemVH.imageViewMyDynaDiscountDisplay.setVisibility(View.VISIBLE);
        }

        // An empty description hides both the code text, which shows the description, and the
        // divider above it. Both are shown again otherwise.
        if (TextUtils.isEmpty(itemData.getDescription())) {
            itemVH.viewMyDynaDiscountDivider.setVisibility(View.GONE);
            itemVH.textViewMyDynaDiscountCode.setVisibility(View.GONE);
        }
        else {
            itemVH.viewMyDynaDiscountDivider.setVisibility(View.VISIBLE);
            itemVH.textViewMyDynaDiscountCode.setVisibility(View.VISIBLE);
        }

        return parentView;
    }

    /**
     * Empty implementation of the interface method.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Reports every long press as unhandled.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Child views of a comment row, looked up once at inflation.
     */
    private class CommentsViewHolder {

        private ImageView cubeImageViewMyDynaTargetLogo;
        private TextView textViewMyDynaTargetTitle;
        private TextView textViewMyDynaTargetDate;
        private TextView textViewMyDynaTargetContent;
        private TextView textViewMyDynaMyContent;

        private TextView textViewMyDynaTargetReplay;
    }

    /**
     * Child views of a discount row. The code and description views also point back to this holder
     * through their own tags.
     */
    private class DiscountCodeViewHolder {

        private View viewMyDynaDiscountDivider;
        private TextView textViewMyDynaDiscountTitle;
        private TextView textViewMyDynaDiscountDetail;
        private TextView textViewMyDynaDiscountDate;
        private TextView textViewMyDynaDiscountDes;
        private TextView textViewMyDynaDiscountCode;
        private ImageView imageViewMyDynaDiscountDisplay;
    }

    // Holder of the row last long-pressed, whose text views get their focus toggled
    private DiscountCodeViewHolder clearFocus;

    /**
     * Takes focus away from the last long-pressed row's code and description views and makes them
     * non-focusable. It then sends each view a click through performClick.
     */
    public void hideContextMenu() {

        if (clearFocus != null) {
            clearFocus.textViewMyDynaDiscountCode.clearFocus();
            clearFocus.textViewMyDynaDiscountCode.setFocusableInTouchMode(false);
            clearFocus.textViewMyDynaDiscountCode.setFocusable(false);
            clearFocus.textViewMyDynaDiscountCode.performClick();

            clearFocus.textViewMyDynaDiscountDes.clearFocus();
            clearFocus.textViewMyDynaDiscountDes.setFocusableInTouchMode(false);
            clearFocus.textViewMyDynaDiscountDes.setFocusable(false);
            clearFocus.textViewMyDynaDiscountDes.performClick();
        }
    }

    /**
     * Reverses hideContextMenu for the same row: each of the two views requests focus and is made
     * focusable again, including in touch mode.
     */
    public void showContextMenu() {

        if (clearFocus != null) {
            clearFocus.textViewMyDynaDiscountCode.requestFocus();
            clearFocus.textViewMyDynaDiscountCode.setFocusableInTouchMode(true);
            clearFocus.textViewMyDynaDiscountCode.setFocusable(true);

            clearFocus.textViewMyDynaDiscountDes.requestFocus();
            clearFocus.textViewMyDynaDiscountDes.setFocusableInTouchMode(true);
            clearFocus.textViewMyDynaDiscountDes.setFocusable(true);

        }
    }

}
