/*
 * Shows the photo file names of one directory as selectable thumbnails and keeps the list of
 * chosen files. Each name is joined to the current directory to form a full path, which serves as
 * both the thumbnail source and the key in the selection list. Tapping a thumbnail toggles that
 * path and restyles the row at once, and getView restores the style on every bind.
 */
package com.evvitia.widget.photochoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.ui.R;

import java.util.LinkedList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImgList;
    private String mDirPath;
    /**
     * Holds full paths in tap order. A path is added only when absent, so there are no duplicates.
     */
    private LinkedList<String> mSelectedImage = new LinkedList<String>();

    public SelectPhotoAdapter(Context context, List<String> dataList, String dirPath) {
        mContext = context;
        mImgList = dataList;
        mDirPath = dirPath;
    }

    /**
     * Only the directory changes, not the name list, so every name is rejoined with the new
     * directory. Selections made under the old directory are kept.
     */
    public void update(String path) {
        mDirPath = path;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made by the caller show up in the adapter.
     */
    public LinkedList<String> getSelectedImage() {
        return mSelectedImage;
    }

    @Override
    public int getCount() {
        return mImgList == null ? 0 : mImgList.size();
    }

    @Override
    public Object getItem(int i) {
        return mImgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_select, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String item = (String) getItem(position);
        // For example, directory /photos and name a.jpg give /photos/a.jpg.
        final String imgPath = mDirPath + "/" + item;
        final ImageButton selectBtn = viewHolder.photoSelectBtn;
        ImageManager.displayImage(mContext, "file:///" + imgPath, viewHolder.photoImg);
        // The listener is set again on every bind because rows are recycled. It captures this
        // position's path and button.
        viewHolder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flips both the button icon and the mask color filter.
                if (mSelectedImage.contains(imgPath)) {
                    mSelectedImage.remove(imgPath);
                    selectBtn.setImageResource(R.drawable.icon_pic_unselected);
                    ((ImageView) view).setColorFilter(null);
                } else {
                    mSelectedImage.add(imgPath);
                    selectBtn.setImageResource(R.drawable.icon_pic_selected);
                    ((ImageView) view).setColorFilter(mContext.getResources().getColor(R.color.night_mask));
                }
            }
        });

        // A recycled row may still carry another photo's look, so the icon and mask are reset here
        // from the selection state.
        if (mSelectedImage.contains(imgPath)) {
            viewHolder.photoSelectBtn.setImageResource(R.drawable.icon_pic_selected);
            viewHolder.photoImg.setColorFilter(mContext.getResources().getColor(R.color.night_mask));
        } else {
            viewHolder.photoSelectBtn.setImageResource(R.drawable.icon_pic_unselected);
            viewHolder.photoImg.setColorFilter(null);
        }
        return view;
    }

    class ViewHolder {
        @Bind(R.id.img_item_image)
        ImageView photoImg;

        @Bind(R.id.btn_select)
        ImageButton photoSelectBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
