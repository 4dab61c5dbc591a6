/*
 * Displays a swipeable, zoomable full-screen gallery of images from a web page, opened with a
 * serialized list of JSMeta items (image URL plus caption) and a start index in the intent.
 * onCreate resolves relative URLs against an optional host, then fills jsMetas. That list is
 * shared by the PaperAdater pages, the caption overlay, the page counter, image saving and the
 * share card. Each page's image load records a scaled height in imageHeights, and the share button
 * reads it to size the card image. The caption overlay is created once, on the first page that has
 * text, and after that only its text is replaced.
 */
package com.evvitia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.views.ShareDialog;
import com.evvitia.ui.views.banner.BannerAdapter;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 查看h5中的图片
 */
public class ShowWebImageActivity extends NativeBaseActivity {
    /**
     * intent-交互的键
     */
    public static final String EXTRA_SHOW_WEB_IMAGE_KEY = "EXTRA_SHOW_WEB_IMAGE_KEY";
    /**
     * intent-交互的键
     */
    public static final String EXTRA_SHOW_WEB_IMAGE_KEY_POSTION = "EXTRA_SHOW_WEB_IMAGE_KEY_POSTION";
    /**
     * intent-交互的键
     */
    public static final String EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY = "EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY";
    // 文章标题
    public static final String EXTRA_SHOW_WEB_IMAGE_TITLE = "EXTRA_SHOW_WEB_IMAGE_TITLE";
    //文章url
    public static final String EXTRA_SHOW_WEB_IMAGE_URL = "EXTRA_SHOW_WEB_IMAGE_URL";
    /**
     * Start index taken from the intent (default 0); it is only read during onCreate to pick the
     * first page and set the counter.
     */
    private int currentDisplayPostion = 0;
    private ViewPagerFixed viewPaperShowBigImage;
    private PaperAdater paperAdater;
    private ImageView ivBack;
    private FrameLayout flShowWebImage;
    private TextView curNumTextView;

    private ImageView imageViewShowWebImageShare = null;
    /**
     * Single list read by the activity and, through setData, held by the adapter; URLs in it are
     * already absolute when a host was supplied.
     */
    private ArrayList<JSMeta> jsMetas = new ArrayList<>();
    private String defaultImageHost;
    private String articleTitle;
    private String articleUrl;
    /**
     * Set once the caption overlay exists, so later page changes only update imageDetail instead
     * of stacking another overlay.
     */
    private boolean isDetailAdd = false;
    private TextView imageDetail;

    /**
     * Card height computed by the most recent image load; imageHeights keeps the same value per
     * page position.
     */
    private int imageHeight;
    private SparseIntArray imageHeights = new SparseIntArray();
    /**
     * Width the share card image is scaled against: a loaded image's height/width ratio times this
     * gives its card height.
     */
    private static final int SHARE_IMAGE_WIDTH = 688;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_webimage);
        ArrayList<JSMeta> receiveImageList = (ArrayList<JSMeta>) getIntent().getSerializableExtra(EXTRA_SHOW_WEB_IMAGE_KEY);
        currentDisplayPostion = getIntent().getIntExtra(EXTRA_SHOW_WEB_IMAGE_KEY_POSTION, 0);
        articleTitle = getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_TITLE);
        articleUrl = getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_URL);
        // With no images, setup stops here, so the pager, counter, caption and click listeners are
        // never created.
        if (receiveImageList == null || receiveImageList.size() == 0) {
            return;
        }
        defaultImageHost = getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY);
        if (!TextUtils.isEmpty(defaultImageHost)) {
            for (JSMeta jsMeta : receiveImageList) {
                String url = jsMeta.getImage();
                // URLs that already start with "http" are kept. Otherwise the host is prefixed
                // with exactly one slash: host H and "img/a.jpg" or "/img/a.jpg" both become
                // "H/img/a.jpg".
                if (!url.startsWith("http")) {
                    if (url.startsWith("/")) {
                        url = defaultImageHost + url;
                    } else {
                        url = defaultImageHost + "/" + url;
                    }
                }
                // The JSMeta objects from the intent are changed in place and then added, so
                // jsMetas holds the same objects with rewritten URLs.
                jsMeta.setImage(url);
                jsMetas.add(jsMeta);
            }
        } else {
            for (JSMeta jsMeta : receiveImageList) {
                jsMetas.add(jsMeta);
            }
        }
        viewPaperShowBigImage = new ViewPagerFixed(this);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The pager leaves 50dp at the top and 60dp at the bottom of the frame uncovered.
        fl.setMargins(0, LocalDisplay.dp2px(50), 0, LocalDisplay.dp2px(60));
        viewPaperShowBigImage.setLayoutParams(fl);
        paperAdater = new PaperAdater();
        paperAdater.setData(jsMetas);
        viewPaperShowBigImage.setAdapter(paperAdater);
        // This runs before the page-change listener is attached below, so the listener does not
        // see it; the counter and caption for the first page are set by hand just after.
        viewPaperShowBigImage.setCurrentItem(currentDisplayPostion);
        flShowWebImage = (FrameLayout) findViewById(R.id.flShowWebImage);
        flShowWebImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        curNumTextView = (TextView) findViewById(R.id.curNum);
        // The counter is 1-based: start index 2 with 5 images shows "3/5".
        curNumTextView.setText(String.format("%s/%s", currentDisplayPostion + 1, paperAdater.getCount()));
        flShowWebImage.addView(viewPaperShowBigImage, fl);
        // isDetailAdd is still false here, so the overlay is added only when the starting page has
        // a caption; otherwise onPageSelected adds it later.
        if (!isDetailAdd && !TextUtils.isEmpty(jsMetas.get(currentDisplayPostion).getText())) {
            addScrollandTextView(flShowWebImage, jsMetas.get(currentDisplayPostion).getText());
        }
        imageViewShowWebImageShare = (ImageView) findViewById(R.id.imageViewShowWebImageShare);
        imageViewShowWebImageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog s = new ShareDialog(ShowWebImageActivity.this, true, false);
                s.setSaveArticleImageListener(new ShareDialog.SaveArticleImageListener() {
                    @Override
                    public void save() {
                        if (saveImageToGallery()) {
                            displayToast(getText(R.string.image_save_toast).toString());
                        }
                    }
                });
                // The page index is captured when the share button is tapped, so the card and the
                // shared data both refer to that page even if the pager moves while the dialog is
                // open.
                final int curItem = viewPaperShowBigImage.getCurrentItem();
                final View shareView = LayoutInflater.from(ShowWebImageActivity.this).inflate(R.layout.view_share_image, null);
                TextView tvShareTitle = (TextView) shareView.findViewById(R.id.tvShareImageTitle);
                final TextView userStatus = (TextView) shareView.findViewById(R.id.userStatus);
                TextView tvShareImageDes = (TextView) shareView.findViewById(R.id.tvShareImageDes);
                ImageView ivShareImage = (ImageView) shareView.findViewById(R.id.iv_share_pic);
                final ImageView userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
                tvShareTitle.setText(articleTitle);
                tvShareImageDes.setText(jsMetas.get(curItem).getText());

                // A logged-in user's name and round avatar are drawn into the card; otherwise a
                // default icon and the word "我" are used.
                if (getUserInformationManager().isLogin()) {
                    userStatus.setText(QDUtil.spannableStringText(getString(R.string.share_pic, getUserInformationManager().getUserInformation().getUserName()), getUserInformationManager().getUserInformation().getUserName()));
                    ImageManager.loadBitmapSyncWithRound(ShowWebImageActivity.this, getUserInformationManager().getUserInformation().getUserIcon(), new SimpleTarget<Bitmap>(LocalDisplay.dp2px(30), LocalDisplay.dp2px(30)) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            userIcon.setImageBitmap(resource);
                        }
                    });
                } else {
                    userIcon.setImageDrawable(ContextCompat.getDrawable(ShowWebImageActivity.this, QDUtil.getDefaultIcon()));
                    userStatus.setText(QDUtil.spannableStringText(getString(R.string.share_pic, "我"), "我"));
                }

                // The height recorded for this page is used, or WRAP_CONTENT if this page has not
                // loaded yet.
                ivShareImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeights.get(curItem, LinearLayout.LayoutParams.WRAP_CONTENT)));
                // Loads the full image into the card's image view. A GIF contributes only its
                // first frame as a still bitmap; any other resource type leaves the view empty.
                ImageManager.displayOriginalImage(ShowWebImageActivity.this, jsMetas.get(curItem).getImage(), new ImageViewTarget(ivShareImage) {
                    @Override
                    protected void setResource(Object resource) {
                        if (resource instanceof GlideBitmapDrawable) {
                            ivShareImage.setImageDrawable((GlideBitmapDrawable) resource);
                        } else if (resource instanceof GifDrawable) {
                            ivShareImage.setImageBitmap(((GifDrawable) resource).getFirstFrame());

                        }
                    }
                });

                ImageView ivQR = (ImageView) shareView.findViewById(R.id.ivQR);
                // QR image for the article URL; if QDUtil returns no file, the QR view keeps its
                // layout default.
                File file = QDUtil.createShareCardQRImage(articleUrl, ShowWebImageActivity.this);
                if (file != null) {
                    ivQR.setImageURI(Uri.fromFile(file));
                }

                s.setDelegate(new ShareDialog.ShareDialogDelegate() {

                    @Override
                    public void configShareEntity(
                            ShareDialog shareDialog) {
                        ShareDialog.ShareDataEntity entity = new ShareDialog.ShareDataEntity();
                        // The card view is written to an image file only when the dialog asks for
                        // share data, so it has already been filled by the steps above.
                        entity.setLocalImagePath(getShareImageFilePath(curItem, shareView));
                        ArticleShare share = new ArticleShare();
                        share.setText(jsMetas.get(curItem).getText());
                        share.setTitle(articleTitle);
                        share.setUrl(articleUrl);
                        share.setImage(jsMetas.get(curItem).getImage());
                        shareDialog.setShareDataEntity(QDUtil.shareSina(entity, share));
                    }
                });
                s.show();
                // Reported each time the share dialog is shown, tagged with the article title.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ShareWords.toString(), "ArticleTitle", articleTitle);
            }
        });
        viewPaperShowBigImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter uses the new position plus one over the adapter count.
                curNumTextView.setText(String.format("%s/%s", position + 1, paperAdater.getCount()));
                // Once the overlay exists, its text is replaced even when the new page has no
                // caption, so the old caption never stays on screen. Before that, only a page with
                // text creates the overlay.
                if (isDetailAdd) {
                    imageDetail.setText(jsMetas.get(position).getText());
                } else {
                    if (!TextUtils.isEmpty(jsMetas.get(position).getText())) {
                        addScrollandTextView(flShowWebImage, jsMetas.get(position).getText());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * 添加文字和scrollview
     */
    private void addScrollandTextView(FrameLayout viewGroup, String text) {

        imageDetail = new TextView(this);
        FrameLayout.LayoutParams tv_fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageDetail.setTextColor(Color.WHITE);
        imageDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        imageDetail.setPadding(LocalDisplay.dp2px(15), 0, 0, 0);
        imageDetail.setGravity(Gravity.TOP);
        ScrollView scrollText1 = new ScrollView(this);
        FrameLayout.LayoutParams two_fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        two_fl.setMargins(0, LocalDisplay.dp2px(440), 0, LocalDisplay.dp2px(60));
        scrollText1.setLayoutParams(two_fl);
        scrollText1.addView(imageDetail, tv_fl);
        scrollText1.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        View text_bg1 = new View(this);
        text_bg1.setLayoutParams(two_fl);
        text_bg1.setBackgroundResource(R.drawable.icon_showweb_text_mengban);
        viewGroup.addView(text_bg1);
        viewGroup.addView(scrollText1);
        imageDetail.setText(text);
        isDetailAdd = true;
    }

    /**
     * Passes the card view and a name built from the current time in milliseconds, such as
     * "shareImage-<millis>.png", to QDUtil.saveShareViewToDisk and returns its result. Returns
     * null for a null view.
     */
    public String getShareImageFilePath(int pos, View shareView) {
        if (shareView != null) {
            return QDUtil.saveShareViewToDisk(shareView, "shareImage-" + System.currentTimeMillis() + ".png", true);
        }

        return null;
    }

    // 保存图片到相册
    private boolean saveImageToGallery() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Evvitia");

        if (!appDir.exists()) {
            // 创建文件夹
            if (!appDir.mkdirs()) {
                return false;
            }
        }

        // The page shown now is used, not the one that was long-pressed or shared, so the caller's
        // page does not matter.
        int curItem = viewPaperShowBigImage.getCurrentItem();

        if (jsMetas != null && jsMetas.size() > curItem) {
            String url = jsMetas.get(curItem).getImage();
            try {
                File file = ImageManager.getCachedImageOnDisk(url);
                if (file != null && file.exists()) {
                    String defaultExtension = ".jpg";

                    // The extension is guessed from the URL alone: "a.gif" or "a.gif?w=1" give
                    // ".gif"; everything else, PNG included, is saved as ".jpg".
                    if (url.contains(".gif?") || url.endsWith(".gif")) {
                        defaultExtension = ".gif";
                    }
                    // The file is named by the current time in milliseconds, so repeated saves of
                    // one image make separate files.
                    String fileName = System.currentTimeMillis() + defaultExtension;
                    File newFile = new File(appDir, fileName);
                    InputStream fis = new FileInputStream(file);
                    FileUtils.writeFile(newFile, fis);

                    // Asks the media scanner to index the new file so gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + newFile.getAbsolutePath())));
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Page adapter over the same list as jsMetas. getView reads jsMetas directly, while the count
     * and items come from mDataList.
     */
    private class PaperAdater extends BannerAdapter {
        private List<JSMeta> mDataList;

        public void setData(List<JSMeta> data) {
            this.mDataList = data;
        }

        /**
         * Drops the list reference, after which getCount returns 0 and getItem returns null.
         */
        public void cleaData() {
            if (mDataList != null) {
                mDataList = null;
            }
        }

        public JSMeta getItem(int position) {

            return mDataList == null ? null : mDataList.get(position);
        }

        /**
         * Maps a page position to a real item index by modulo: position 7 with 5 items gives 2; an
         * empty or null list gives 0.
         */
        @Override
        public int getPositionForIndicator(int position) {
            return (mDataList == null || mDataList.size() == 0) ? 0 : position % mDataList.size();
        }

        @Override
        public View getView(LayoutInflater layoutInflater, final int position) {
            // Each page is a new PhotoView. Tapping the photo closes the screen, and a long press
            // saves the current image.
            final PhotoView convertView = (PhotoView) layoutInflater.inflate(R.layout.view_show_big_img_item, null);
            convertView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (saveImageToGallery()) {
                        displayToast(getText(R.string.image_save_toast).toString());
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            String url = jsMetas.get(position).getImage();

            ImageManager
                    .displayOriginalImage(ShowWebImageActivity.this, url,
                            new ImageViewTarget(convertView) {
                                @Override
                                protected void setResource(Object resource) {
                                    // Records height over width of the loaded image, scaled to the
                                    // card width. An 800×600 bitmap gives 0.75 × 688 = 516.
                                    // Resources of other types leave the ratio at 0 and record a
                                    // height of 0.
                                    float ratio = 0f;
                                    if (resource instanceof GlideBitmapDrawable) {
                                        convertView.setImageDrawable(((GlideBitmapDrawable) resource).getCurrent());
                                        ratio = (float) ((GlideBitmapDrawable) resource).getBitmap().getHeight() / ((GlideBitmapDrawable) resource).getBitmap().getWidth();
                                    } else if (resource instanceof GifDrawable) {
                                        convertView.setImageDrawable((GifDrawable) resource);
                                        ((GifDrawable) resource).start();
                                        ratio = (float) ((GifDrawable) resource).getFirstFrame().getHeight() / ((GifDrawable) resource).getFirstFrame().getWidth();
                                    }
                                    imageHeight = (int) (ratio * SHARE_IMAGE_WIDTH);
                                    // Stored per position so the share card uses the height of the
                                    // page being shared; before a page loads, the lookup falls
                                    // back to WRAP_CONTENT.
                                    imageHeights.put(position, imageHeight);
                                    QLog.w(QDTAG, "  resource " + resource + "   ratio  " + ratio + "  imageHeight  " + imageHeight);
                                }
                            });
            return convertView;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        /**
         * POSITION_NONE makes ViewPager treat every page as changed when the data set changes, so
         * pages are rebuilt rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * ViewPager whose touch handlers catch an IllegalArgumentException thrown by the base class,
     * log it, and return false, so the event is treated as unhandled instead of crashing.
     */
    public class ViewPagerFixed extends ViewPager {

        public ViewPagerFixed(Context context) {
            super(context);
        }

        public ViewPagerFixed(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                QLog.e(QDTAG, "ViewPagerFixed-onTouchEvent", ex);
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                QLog.e(QDTAG, "ViewPagerFixed-onInterceptTouchEvent", ex);
            }
            return false;
        }
    }

    /**
     * One image entry: a URL and an optional caption. It is Serializable so the list can travel as
     * an intent extra; onCreate may rewrite image in place to an absolute URL.
     */
    public static class JSMeta implements Serializable {
        private String image;
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * Fixed tag string this screen supplies to NativeBaseActivity.
     */
    @Override
    protected String getPageTag() {
        return "H5中的图片浏览";
    }
}
