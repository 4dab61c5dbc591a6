/*
 * Feeds a list of image folders to a list view, one row per folder showing its first image, its
 * name and its image count. Rows are recycled: the holder made for a new row is kept in the view's
 * tag and reused whenever the list hands that row back.
 */
package com.evvitia.PhotoChoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.image.ImageManager;
import com.evvitia.ui.R;

import java.util.List;

public class ImageDirAdapter extends BaseAdapter {

    private Context mContext;

    private List<ImageFloder> mFloderList;

    public ImageDirAdapter(Context context, List<ImageFloder> list) {
        mContext = context;
        mFloderList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving the attaching to the list view.
            view = LayoutInflater.from(mContext).inflate(R.layout.view_image_dir_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageFloder floder = (ImageFloder) getItem(i);
        ImageManager.displayImage(mContext, "file:///" + floder.getFirstImagePath(), holder.itemImg);
        holder.itemNameTxt.setText(floder.getName());
        // Appending an empty string turns the count into text; passing the int alone would make
        // setText look it up as a string resource id.
        holder.itemCountTxt.setText(floder.getCount() + "");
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
