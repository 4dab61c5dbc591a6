/*
 * Feeds a ListView with one row per ImageFloder, showing its first image as a thumbnail, its name
 * and its count. Rows are inflated once and then recycled. A ViewHolder bound by ButterKnife is
 * kept as the view's tag, and each getView call refills its widgets from the item at that
 * position.
 */
package com.evvitia.widget.photochoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.ui.R;

import java.util.List;

public class ImageDirAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageFloder> mFloderList;

    public ImageDirAdapter(Context context, List<ImageFloder> dataList) {
        mContext = context;
        mFloderList = dataList;
    }

    @Override
    public int getCount() {
        // A null list behaves as empty, which also keeps getItem from being called on it.
        return mFloderList == null ? 0 : mFloderList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFloderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_image_dir_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ImageFloder item = (ImageFloder) getItem(position);
        ImageManager.displayImage(mContext, "file:///" + item.getFirstImagePath(), viewHolder.itemImg);
        viewHolder.itemNameTxt.setText(item.getName());
        // Appending an empty string turns the count into text, because setText with a bare int
        // would be read as a string resource id.
        viewHolder.itemCountTxt.setText(item.getCount() + "");
        return view;
    }

    class ViewHolder {

        @Bind(R.id.img_pic_dir)
        ImageView itemImg;

        @Bind(R.id.txt_item_name)
        TextView itemNameTxt;

        @Bind(R.id.txt_item_count)
        TextView itemCountTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
