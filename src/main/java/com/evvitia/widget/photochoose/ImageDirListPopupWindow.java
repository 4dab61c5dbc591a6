/*
 * Shows the image directories in a focusable popup list and reports the tapped directory to a
 * listener. The constructor inflates the layout and binds the list, then initView wires up the
 * background, outside-touch dismissal, the adapter and item clicks. One list backs both the
 * adapter and the click lookup, so positions match.
 */
package com.evvitia.widget.photochoose;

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

public class ImageDirListPopupWindow extends PopupWindow {
    private Context mContext;

    @Bind(R.id.list_dir)
    ListView mDirListView;

    private ImageDirAdapter mAdapter;

    private List<ImageFloder> mDataList;

    public ImageDirListPopupWindow(Context context, List<ImageFloder> dataList) {
        // Width fills the parent and height is 70% of the screen height, cut to an int; for
        // example, 1920 px gives 1344. The final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.view_image_dir_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (LocalDisplay.SCREEN_HEIGHT_PIXELS * 0.7), true);
        mContext = context;
        mDataList = dataList;
        // This must run before initView, which uses mDirListView.
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        // An empty drawable gives the popup a background, which PopupWindow relies on to dismiss
        // on outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed; other touches pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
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
                // The listener is read at click time, so it may be set after construction. With
                // none set, taps do nothing.
                if (mImageDirClickListener != null) {
                    mImageDirClickListener.onImageDirClick(mDataList.get(i));
                }
            }
        });
    }

    public void setOnImageDirClickListener(OnImageDirClickListener imageDirClickListener) {
        mImageDirClickListener = imageDirClickListener;
    }

    private OnImageDirClickListener mImageDirClickListener;

    public interface OnImageDirClickListener {
        void onImageDirClick(ImageFloder floder);
    }

}
