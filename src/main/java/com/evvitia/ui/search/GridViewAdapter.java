/*
 * Shows a list of GridViewItemData as rows of up to three text cells and reports a tap on a cell
 * to one listener, with the row position and a column index. getView inflates a row layout only
 * when no recycled view is given, and keeps the cell references in a ViewHolder stored as the
 * view's tag. Each bind then sets the text, visibility and a fresh click listener for every cell.
 * The listener can be set or replaced at any time, because a click reads the field when it
 * happens.
 */
package com.evvitia.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list reference as given; getCount treats null as empty.
     */
    private List<GridViewItemData> mCategoryFeeds;
    private Context mContext;
    private OnTextClickListener mTextClickListener;

    public GridViewAdapter(Context context, List<GridViewItemData> data) {
        this.mCategoryFeeds = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mCategoryFeeds == null ? 0 : mCategoryFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mTextClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // attached as the tag; otherwise the tag set here earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_category, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GridViewItemData itemData = mCategoryFeeds.get(position);

        // A null or empty string hides the cell with GONE, so its space collapses. The listener is
        // replaced on every bind so that a recycled row reports its current position: a view moved
        // from row 3 to row 7 then reports 7.
        if (!TextUtils.isEmpty(itemData.left)) {
            holder.leftTxt.setVisibility(View.VISIBLE);
            holder.leftTxt.setText(itemData.left);
            holder.leftTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTextClickListener != null) {
                        mTextClickListener.onTextClick(position, 0);
                    }
                }
            });
        } else {
            holder.leftTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.center)) {
            holder.centerTxt.setVisibility(View.VISIBLE);
            holder.centerTxt.setText(itemData.center);
            holder.centerTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTextClickListener != null) {
                        mTextClickListener.onTextClick(position, 1);
                    }
                }
            });
        } else {
            holder.centerTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.right)) {
            holder.rightTxt.setVisibility(View.VISIBLE);
            holder.rightTxt.setText(itemData.right);
            holder.rightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTextClickListener != null) {
                        mTextClickListener.onTextClick(position, 2);
                    }
                }
            });
        } else {
            holder.rightTxt.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Inner holder whose fields ButterKnife fills from the row view in the constructor, using the
     * ids in the annotations.
     */
    public class ViewHolder {
        @Bind(R.id.txt_left)
        TextView leftTxt;
        @Bind(R.id.txt_center)
        TextView centerTxt;
        @Bind(R.id.txt_right)
        TextView rightTxt;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnTextClickListener {
        /**
         * columnIndex is the column within the row: 0 is left, 1 is center and 2 is right. position
         * is the adapter position captured when the view was bound.
         */
        void onTextClick(int position, int columnIndex);
    }
}
