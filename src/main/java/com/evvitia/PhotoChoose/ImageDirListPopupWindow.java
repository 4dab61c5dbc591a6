/*
 * Shows the image folders in a popup holding a full-width list; tapping a row passes that folder
 * to the registered listener, and a touch outside closes the popup. The constructor builds the
 * content view, binds the list into mDirListView and only then sets up the adapter and listeners,
 * since initView reads that field.
 */
package com.evvitia.PhotoChoose;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.List;

/**
 * 图片文件夹列表
 */
public class ImageDirListPopupWindow extends PopupWindow {

    private Context mContext;

    @Bind(R.id.list_dir)
    ListView mDirListView;

    private List<ImageFloder> mDataList;

    private ImageDirAdapter mAdapter;

    private OnImageDirClickListener mImageDirClickListener;

    public ImageDirListPopupWindow(Context context, List<ImageFloder> data) {
        // Width fills the parent and height is 70% of the screen height, truncated: a 1920-pixel
        // screen gives 1344; the last argument makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.view_image_dir_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (LocalDisplay.SCREEN_HEIGHT_PIXELS * 0.7),
                true);
        this.mContext = context;
        this.mDataList = data;
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true marks the outside touch as handled after dismissing; every other
                // touch returns false and reaches the list as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mAdapter = new ImageDirAdapter(mContext, mDataList);
        mDirListView.setAdapter(mAdapter);
        mDirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (null != mImageDirClickListener) {
                    // The adapter shows this same mDataList, so the row position indexes the
                    // folder shown in that row; with no listener set the tap does nothing.
                    mImageDirClickListener.onImageDirClick(mDataList.get(i));
                }
            }
        });
    }

    public void setOnImageDirClickListener(OnImageDirClickListener listener) {
        this.mImageDirClickListener = listener;
    }

    public interface OnImageDirClickListener {
        public void onImageDirClick(ImageFloder floder);
    }
}
