/*
 * Shows the image files of one folder as selectable cells and tracks which ones the user picked.
 * Each cell builds a full path from the current folder and the file name; taps add or remove that
 * path in mSelectedImage, and every time a cell is drawn its icon and tint are reset from that
 * list, so recycled cells never keep another photo's state.
 */
package com.evvitia.PhotoChoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.image.ImageManager;
import com.evvitia.ui.R;

import java.util.LinkedList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mImgList;

    /**
     * Full paths in tap order; the contains check before each add keeps every path in the list at
     * most once.
     */
    private LinkedList<String> mSelectedImage = new LinkedList<>();

    private String mDirPath;

    public SelectPhotoAdapter(Context context, List<String> list, String dir) {
        mContext = context;
        mImgList = list;
        mDirPath = dir;
    }

    /**
     * Only the folder changes while the file names stay the same list; selections are full paths,
     * so those made in another folder stay selected.
     */
    public void update(String dir) {
        mDirPath = dir;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so later taps still change what the caller holds.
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_select, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = (String) getItem(i);
        // For example folder /sdcard/DCIM and item a.jpg give /sdcard/DCIM/a.jpg, the key used for
        // selection.
        final String imgPath = mDirPath + "/" + item;
        
        final ImageButton selectBtn = holder.photoSelectBtn;
        ImageManager.displayImage(mContext, "file:///" + imgPath, holder.photoImg);
        
        // A tap toggles the path in the selection and changes both the button icon and the colour
        // filter.
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已经选择过该图片。
                if (mSelectedImage.contains(imgPath)) {
                    mSelectedImage.remove(imgPath);
                    selectBtn.setImageResource(R.drawable.icon_pic_unselected);
                    holder.photoImg.setColorFilter(null);
                } else {
                    mSelectedImage.add(imgPath);
                    selectBtn.setImageResource(R.drawable.icon_pic_selected);
                    holder.photoImg.setColorFilter(mContext.getResources().getColor(R.color.night_mask));
                }
            }
        });
        
        
        
        // A reused cell still shows the icon and tint of the photo it showed before, so both are
        // set here from the selection list.
        if (mSelectedImage.contains(imgPath)) {
            holder.photoSelectBtn.setImageResource(R.drawable.icon_pic_selected);
            holder.photoImg.setColorFilter(mContext.getResources().getColor(R.color.night_mask));
        } else {
            holder.photoSelectBtn.setImageResource(R.drawable.icon_pic_unselected);
            holder.photoImg.setColorFilter(null);
        }
        return convertView;
        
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
