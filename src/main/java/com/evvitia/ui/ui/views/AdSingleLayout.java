/*
 * Shows one ad image and then reports completion through LauncherActivity.IAdlayoutCallBack,
 * either after a delay or when the user taps cancel. The constructor builds the view;
 * updateImageRes loads the file, stores the callback and queues a delayed message whose handler
 * calls onFinish. Cancel removes queued messages with what 0 before calling onFinish itself.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.LauncherActivity;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/**
 * 广告界面
 */

public class AdSingleLayout extends RelativeLayout implements View.OnClickListener {


    private static final int ANIMATION_TIME = 2500;
    private GifImageView gifImageViewAdLayout;
    private TextView textViewAdLayoutCancel;
    private LauncherActivity.IAdlayoutCallBack iAdlayoutCallBack;

    public AdSingleLayout(Context context) {
        this(context, null);
    }

    public AdSingleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewRes(context);
    }

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * this view and handleMessage runs there; any message it receives leads to onFinish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Exceptions thrown by the callback are caught and printed, so they do not propagate
            // out of handleMessage.
            try {
                if (iAdlayoutCallBack != null) {
                    iAdlayoutCallBack.onFinish(AdSingleLayout.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initViewRes(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated without a parent and then attached with addView, so the XML root's layout
        // params are not used.
        View view = from.inflate(R.layout.view_ad_layout, null);
        gifImageViewAdLayout = (GifImageView) view.findViewById(R.id.gifImageViewAdLayout);
        gifImageViewAdLayout.setOnClickListener(this);
        textViewAdLayoutCancel = (TextView) view.findViewById(R.id.textViewAdLayoutCancel);
        textViewAdLayoutCancel.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button's id is acted on; clicks from the image view fall through.
        switch (v.getId()) {
            case R.id.textViewAdLayoutCancel:
                // Queued finish messages are removed first, so the timer cannot call onFinish
                // again after cancel.
                handler.removeMessages(0);
                if (iAdlayoutCallBack != null) {
                    iAdlayoutCallBack.onFinish(this);
                }
                break;
        }
    }


    public void updateImageRes(File file, int totalMillSecond, LauncherActivity.IAdlayoutCallBack iAdlayoutCallBack) {
        // A null file finishes at once; the callback is not stored and no timer is queued.
        if (file == null) {
            if (iAdlayoutCallBack != null) {
                iAdlayoutCallBack.onFinish(this);
            }
            return;
        }
        boolean isContainGifSuffix = isContainGifSuffix(file);
        // Paths that contain ".gif" anywhere are set by URI; all others are loaded by absolute
        // path through ImageUtil.
        if (isContainGifSuffix) {  // gif 文件直接按 URI 加载
            gifImageViewAdLayout.setImageURI(Uri.fromFile(file));
        } else {
            ImageUtil.getInstance().displayGifImage(file.getAbsolutePath(), gifImageViewAdLayout);

        }
        // Replaces the listener set in initViewRes, so taps on the image no longer reach onClick.
        gifImageViewAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.iAdlayoutCallBack = iAdlayoutCallBack;
        // Each call queues its own delayed finish, so the callback can see more than one finish.
        // Cancel removes pending finishes before calling onFinish.
        Message msg = handler.obtainMessage(0);
        // The delay is counted from this call: with totalMillSecond 3000, onFinish runs about 3 s
        // later unless cancel removes the message first.
        handler.sendMessageDelayed(msg, totalMillSecond);
    }

    private boolean isContainGifSuffix(File file) {
        return file.getAbsolutePath().contains(".gif");
    }
}
