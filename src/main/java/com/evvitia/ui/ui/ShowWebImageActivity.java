/*
 * Shows a list of image URLs from the launching intent as full-screen, zoomable pages that can be
 * swiped, and can copy the page on screen from the image loader's disk cache into external
 * storage. onCreate first completes the URLs against an optional host prefix. It then passes the
 * list to the inner pager adapter and wires up the page counter, the tap-to-close handlers and the
 * save button. The adapter and the activity share one imageUrls list, so the pages, the counter
 * and saveImageToGallery all index into the same data. ViewPagerFixed wraps the pager's touch
 * handling so that an IllegalArgumentException thrown inside it is logged instead of propagated.
 */
package com.evvitia.ui.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.supportlibrary.views.banner.BannerAdapter;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowWebImageActivity extends QDBaseActivity {

    /**
     * Holds the same imageUrls list it is given through setData, so its count is the page count
     * used by the counter text.
     */
    private PaperAdater paperAdater;
    private ViewPagerFixed viewPaperShowBigImage;//图片的paper
    private RelativeLayout relativeLayoutShowWebImage;//图片的layout
    public static final String EXTRA_SHOW_WEB_IMAGE_KEY = "EXTRA_SHOW_WEB_IMAGE_KEY";//接收图片list
    public static final String EXTRA_SHOW_WEB_IMAGE_KEY_POSTION = "EXTRA_SHOW_WEB_IMAGE_KEY_POSTION";//当前展示第几张图片
    public static final String EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY = "EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY";//图片前缀，如果传递过来的图片url不全，就会用此字段补全
    /**
     * Starting page read from the intent, default 0; it goes to setCurrentItem and is also used
     * for the first counter text.
     */
    private int currentDisplayPostion = 0;
    private TextView curNumTextView;//页数
    private ImageView imageViewShowWebImageDownload = null;//下载按钮
    private ArrayList<String> imageUrls = new ArrayList<>();//所用的image url
    private String defaultImageHost;//图片前缀，如果传递过来的图片url不全，就会用此字段补全

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_webimage);
        List<String> receiveImageList = getIntent().getStringArrayListExtra(EXTRA_SHOW_WEB_IMAGE_KEY);
        currentDisplayPostion = getIntent().getIntExtra(EXTRA_SHOW_WEB_IMAGE_KEY_POSTION, 0);
        // With no URLs the activity returns right after setting the layout: no pager is added, no
        // listeners are set and the counter keeps its layout text.
        if (receiveImageList == null || receiveImageList.size() == 0) return;
        defaultImageHost = getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY);
        if (!TextUtils.isEmpty(defaultImageHost)) {//如果前缀不为空，说明要合并url地址，才是要加载的图片地址
            for (String url : receiveImageList) {
                // A URL starting with "http" (this includes "https") is kept as is. Any other URL
                // gets the prefix joined with exactly one slash, e.g. host "H" with "/a.png" or
                // with "a.png" both give "H/a.png".
                if (url.startsWith("http")) {
                    imageUrls.add(url);
                } else if (url.startsWith("/")) {
                    imageUrls.add(defaultImageHost + url);
                } else {
                    imageUrls.add(defaultImageHost + "/" + url);
                }
            }
        } else {//url地址就是图片的地址
            imageUrls.addAll(receiveImageList);
        }

        // The pager is built in code instead of being taken from the layout, then sized to fill
        // its parent.
        viewPaperShowBigImage = new ViewPagerFixed(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPaperShowBigImage.setLayoutParams(layoutParams);
        paperAdater = new PaperAdater();
        paperAdater.setData(imageUrls);
        viewPaperShowBigImage.setAdapter(paperAdater);
        // setCurrentItem runs before the page-change listener is attached, so the first page does
        // not go through onPageSelected; its counter text is set at the end of onCreate instead.
        viewPaperShowBigImage.setCurrentItem(currentDisplayPostion);
        relativeLayoutShowWebImage = (RelativeLayout) findViewById(R.id.relativeLayoutShowWebImage);
        relativeLayoutShowWebImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Index 0 makes the pager the first child of the layout, so the views declared in the
        // layout, such as the download button and counter, draw above it.
        relativeLayoutShowWebImage.addView(viewPaperShowBigImage, 0);
        imageViewShowWebImageDownload = (ImageView) findViewById(R.id.imageViewShowWebImageDownload);
        imageViewShowWebImageDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast only appears on success; a false result, e.g. for an image not yet in
                // the disk cache, gives no feedback.
                if (saveImageToGallery()) {
                    displayToast(getText(R.string.image_save_toast).toString());
                }
            }
        });

        viewPaperShowBigImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // curNumTextView is assigned further down in onCreate; this callback only runs on
                // later page changes, when it is already set. Page index 2 of 5 shows "3/5".
                curNumTextView.setText(String.format("%s/%s", position + 1, paperAdater.getCount()));//重新显示页数
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        curNumTextView = (TextView) findViewById(R.id.curNum);
        curNumTextView.setText(String.format("%s/%s", currentDisplayPostion + 1, paperAdater.getCount()));//每次进来就更新
    }

    /**
     * Copies the current image from the loader's disk cache into the "Evvitia" folder on external
     * storage; nothing is downloaded here. Returns false if the folder cannot be created, the
     * index is out of range, the image is not cached yet, or copying fails.
     */
    public boolean saveImageToGallery() {
        // The folder is created on first use; if mkdirs fails the save stops before any file is
        // read.
        File path = new File(Environment.getExternalStorageDirectory(), "Evvitia");
        if (!path.exists()) {
            if (!path.mkdirs()) return false;
        }
        int curItem = viewPaperShowBigImage.getCurrentItem();
        // Guards the index taken from the pager against the list size.
        if(imageUrls != null && imageUrls.size() > curItem) {
            String url = imageUrls.get(curItem);
            try {
                File file = ImageUtil.getInstance().getDiskCacheFile(url);
                if (file != null && file.exists()) {
                    String suffix = ".jpg";
                    // Only URLs ending in ".gif" or containing ".gif?" (a GIF with a query string)
                    // are saved as .gif; every other image gets .jpg whatever its real format.
                    if(url.contains(".gif?") || url.endsWith(".gif")) {
                        suffix = ".gif";
                    }
                    // The millisecond timestamp names the copy, so saving one image twice creates
                    // two files.
                    String name = System.currentTimeMillis() + suffix;
                    File dest = new File(path, name);
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                        fileOutputStream = new FileOutputStream(dest);
                        // Copies the cached bytes unchanged in 5 KB chunks until read returns -1
                        // at end of file.
                        byte[] bytes = new byte[5 * 1024];
                        int len;
                        while ((len = inputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, len);
                        }
                        fileOutputStream.flush();
                    } finally {
                        // The nested finally blocks make sure the input stream is closed even when
                        // closing the output stream throws.
                        try {
                            if (fileOutputStream != null) fileOutputStream.close();
                        } finally {
                            if (inputStream != null) inputStream.close();
                        }
                    }
                    // The broadcast below asks the scanner to index the copied file so it appears
                    // in the gallery.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + dest.getAbsolutePath())));
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Reached when the loader has no cached file for the URL, i.e. the image has not been
            // loaded yet.
            return false;
        }
        return false;
    }

    /**
     * 给ViewPager提供adapter
     */
    private class PaperAdater extends BannerAdapter {
        /**
         * Set by setData to the activity's imageUrls; the reference itself is stored, so both
         * names see the same list.
         */
        private List<String> mDataList;

        /**
         * desc:设置数据
         */
        public void setData(List<String> dataList) {
            mDataList = dataList;
        }

        /**
         * desc:清除数据源
         */
        public void cleaData() {
            // After this, getCount returns 0 and getItem returns null, while getView still reads
            // imageUrls directly.
            if (mDataList != null) {
                mDataList = null;
            }
        }

        public String getItem(int position) {
            return mDataList == null ? null : mDataList.get(position);
        }

        @Override
        public int getPositionForIndicator(int position) {
            // Maps a pager position into the data range for an indicator, e.g. position 7 with 5
            // images gives 2; with no data it returns 0 instead of taking a modulo by zero.
            return mDataList == null || mDataList.size() == 0 ? 0 : position % mDataList.size();
        }

        @Override
        public View getView(LayoutInflater inflater, int position) {
            // Each page is a new zoomable PhotoView inflated without a parent; tapping the photo
            // closes the activity, just like a tap on the surrounding layout.
            PhotoView view = (PhotoView) inflater.inflate(R.layout.view_show_big_img_item, null);
            view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // Reads the activity's list rather than mDataList; they are the same list because
            // setData was given imageUrls.
            String url = imageUrls.get(position);
            ImageUtil.getInstance().displayImage(url, view);
            view.setId(position);
            return view;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    public class ViewPagerFixed extends ViewPager {
        public ViewPagerFixed(Context context) {
            super(context);
        }

        public ViewPagerFixed(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // An IllegalArgumentException from the pager's own touch handling is logged, and the
            // event is reported as not handled instead of ending the activity.
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                QLog.e(QDTAG, "ViewPagerFixed-onTouchEvent", ex);
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Same handling for interception: on the exception the pager does not intercept, so
            // the event goes on to the child page.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                QLog.e(QDTAG, "ViewPagerFixed-onInterceptTouchEvent", ex);
            }
            return false;
        }
    }

    @Override
    protected String getPageTag() {
        // Page tag returned to the base activity.
        return "H5中的图片浏览";
    }
}
