/*
 * Shows the received web images in a swipeable pager with a "current/total" counter and the
 * current image's caption. It lets the user share a rendered card of the current image or save
 * that image to external storage. buildView copies the received list into jsMetas, prefixing
 * relative URLs with the default host, then wires the adapter and listeners; every later step
 * looks images up in jsMetas by pager position. The adapter's image loads and the share card share
 * one field, imageHeight, and saving is reached both from the share dialog and from a long press
 * on a photo.
 */
package com.evvitia.ui.showwebimg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.ShareDialog;
import com.evvitia.widget.banner.BannerAdapter;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowWebImageFragment extends QDBaseFragment
{
    /**
     * Width the share card image is scaled to; the image's height/width ratio times this gives its
     * height.
     */
    private static final int SHARE_IMAGE_WIDTH=688;
    /**
     * Images actually shown, filled by buildView; the adapter, the page listener, the share card
     * and the save step all index into it by pager position.
     */
    private ArrayList<ShowWebImageActivity.JSMeta> jsMetas = new ArrayList<ShowWebImageActivity.JSMeta>();
    @Bind(R.id.txt_count)
    TextView mTitleBar;
    @Bind(R.id.pager_fix)
    ViewPagerFixed mPagerFix;
    @Bind(R.id.txt_descript)
    TextView mDescTxt;
    @Bind(R.id.img_back)
    ImageView mBackImg;
    @Bind(R.id.img_share)
    ImageView mShareImg;
    @Bind(R.id.layout_tool)
    ViewGroup mToolLayout;
    private PaperAdater paperAdater;
    private ShowWebImageData mData;
    /**
     * Height for the share card image, overwritten by each page's image load from that image's
     * ratio and read when a share card is built.
     */
    private int imageHeight;
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_show_webimage;
    }

    @Override
    protected String getPageTag()
    {
        return "H5中的图片浏览";
    }

    @Override
    protected void setupViews(View v)
    {
        // Fields must be bound before buildView, which uses them.
        ButterKnife.bind(this, v);
        buildView();
    }

    @Override
    protected void setupData()
    {
        // buildView reads mData, so this assignment must already have happened when setupViews
        // runs.
        mData = (ShowWebImageData) mUIData;
    }

    private void buildView()
    {
        // With a null or empty list it returns before any adapter or listener is set, including
        // the back button's.
        if (mData.receiveImageList == null || mData.receiveImageList.size() == 0)
            return;
        // URL rule with a default host H: a URL starting with "http" is kept, "/a.png" becomes
        // "H/a.png", and "a.png" becomes "H/a.png". Each meta in the received list is changed in
        // place before it is added.
        if (!TextUtils.isEmpty(mData.defaultHost))
        {
            for (ShowWebImageActivity.JSMeta meta : mData.receiveImageList)
            {
                String imgString = meta.getImage();
                if (!imgString.startsWith("http"))
                {
                    if (imgString.startsWith("/"))
                    {
                        imgString = mData.defaultHost + imgString;
                    }
                    else
                    {
                        imgString = mData.defaultHost + "/" + imgString;
                    }
                }
                meta.setImage(imgString);
                jsMetas.add(meta);

            }
        }
        else
        {
            for (ShowWebImageActivity.JSMeta meta : mData.receiveImageList)
            {
                jsMetas.add(meta);
            }
        }

        paperAdater = new PaperAdater();
        paperAdater.setData(jsMetas);
        mPagerFix.setAdapter(paperAdater);
        // The start index must lie within the list, since it also indexes jsMetas just below.
        mPagerFix.setCurrentItem(mData.currentDisplayPostion);
        // The counter is 1-based: index 0 of 5 images shows "1/5".
        mTitleBar.setText(String.format("%s/%s", mData.currentDisplayPostion + 1, paperAdater.getCount()));
        // The caption is set only when non-empty; otherwise the text view keeps its prior text.
        if (!TextUtils.isEmpty(jsMetas.get(mData.currentDisplayPostion).getText()))
            mDescTxt.setText(jsMetas.get(mData.currentDisplayPostion).getText());
        if(mData.isShowShare){
            mShareImg.setVisibility(View.VISIBLE);
        }else{
            mShareImg.setVisibility(View.GONE);
        }
        mShareImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Each tap builds a new dialog and a new share card; the card view is inflated
                // here without a parent and is later rendered to an image file.
                ShareDialog shareDialog = new ShareDialog(mActivity, true, false);
                shareDialog.setSaveArticleImageListener(new ShareDialog.SaveArticleImageListener() {
                    @Override
                    public void save() {
                        if (saveImageToGallery())
                        {
                            displayToast(getText(R.string.image_save_toast).toString());
                        }
                    }
                });

                // The page index is captured at tap time, so the card, the caption and the shared
                // data all describe the same image even if the pager moves afterwards.
                final int curItem = mPagerFix.getCurrentItem();
                final View shareView = LayoutInflater.from(mActivity).inflate(R.layout.view_share_image, null);
                final TextView shareTitleTxt = (TextView) shareView.findViewById(R.id.tvShareImageTitle);
                final TextView userStatusTxt = (TextView) shareView.findViewById(R.id.userStatus);
                final TextView shareDescTxt =(TextView)shareView.findViewById(R.id.tvShareImageDes) ;
                final ImageView  ivShareImage=(ImageView)shareView.findViewById(R.id.iv_share_pic);
                final ImageView  userIcon=(ImageView)shareView.findViewById(R.id.userIcon);
                shareTitleTxt.setText(mData.articleTitle);
                shareDescTxt.setText(jsMetas.get(curItem).getText());
                // Logged-in users get their name in the status text and their avatar as a round
                // 30dp bitmap; everyone else gets the default icon and the fixed word "我".
                if (getUserInformationManager().isLogin() )
                {

                    userStatusTxt.setText(QDUtil.spannableStringText(getString(R.string.share_pic, getUserInformationManager().getUserInformation()
                            .getUserName()), getUserInformationManager().getUserInformation().getUserName()));
                    ImageManager.loadBitmapSyncWithRound(mActivity, getUserInformationManager().getUserInformation().getUserIcon(), new SimpleTarget<Bitmap>(LocalDisplay.dp2px(30), LocalDisplay.dp2px(30))
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            userIcon.setImageBitmap(resource);
                        }
                    }) ;
                }
                else
                {
                    userIcon.setImageDrawable(ContextCompat.getDrawable(mActivity,QDUtil.getDefaultIcon()));
                    userStatusTxt.setText(QDUtil.spannableStringText(getString(R.string.share_pic, "我"), "我"));
                }


                // Starts with the height from the most recent image load; setResource below
                // replaces it with the height of this page's image once it loads.
                ivShareImage.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));

                // Loads the page's image again for the card. A bitmap drawable is shown as is,
                // while a GIF contributes only its first frame, so the card stays still. Example:
                // a 400-wide, 300-high bitmap gives ratio 0.75 and a height of 0.75 × 688 = 516.
                ImageManager.displayOriginalImage(mActivity, jsMetas.get(curItem).getImage(), new ImageViewTarget(ivShareImage)
                {

                    @Override
                    protected void setResource(Object resource) {

                        Bitmap shareBitmap = null;
                        if(resource instanceof GlideBitmapDrawable){
                            ivShareImage.setImageDrawable((GlideBitmapDrawable)resource);
                            shareBitmap = ((GlideBitmapDrawable) resource).getBitmap();
                        }else if(resource instanceof GifDrawable)
                        {
                            shareBitmap = ((GifDrawable) resource).getFirstFrame();
                            ivShareImage.setImageBitmap(shareBitmap);
                        }
                        if (shareBitmap != null)
                        {
                            float shareRatio = (float) shareBitmap.getHeight() / (float) shareBitmap.getWidth();
                            ivShareImage.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (shareRatio * SHARE_IMAGE_WIDTH)));
                        }

                    }
                });
                ImageView qrImageView = (ImageView) shareView.findViewById(R.id.ivQR);
                // QR image for the article URL; when none is made, the QR view keeps its layout
                // content.
                File qrImage = QDUtil.createShareCardQRImage(mData.articleUrl, mActivity);
                if (qrImage != null)
                    qrImageView.setImageURI(Uri.fromFile(qrImage));
                shareDialog.setDelegate(new ShareDialog.ShareDialogDelegate() {
                    @Override
                    public void configShareEntity(ShareDialog dialog) {
                        ShareDialog.ShareDataEntity entity = new ShareDialog.ShareDataEntity();
                        // The card is rendered to a PNG only when the dialog asks for share data,
                        // so the file shows the card as it is at that moment, including the image
                        // if it has finished loading.
                        entity.setLocalImagePath(getShareImageFilePath(curItem, shareView));
                        ArticleShare articleShare = new ArticleShare();
                        articleShare.setText(jsMetas.get(curItem).getText());
                        articleShare.setTitle(mData.articleTitle);
                        articleShare.setUrl(mData.articleUrl);
                        articleShare.setImage(jsMetas.get(curItem).getImage());
                        entity = QDUtil.shareSina(entity, articleShare);
                        dialog.setShareDataEntity(entity);
                    }
                });
                shareDialog.show();
                // The analytics event is reported on every share tap, whether or not the user goes
                // on to share.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ShareWords.toString(), "ArticleTitle", mData.articleTitle);
            }
        });
        mPagerFix.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Same 1-based counter as above, updated on each page change. The caption is set
                // here even when empty, which clears the previous page's text.
                mTitleBar.setText(String.format("%s/%s", position + 1, paperAdater.getCount()));
                mDescTxt.setText(jsMetas.get(position).getText());
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        mBackImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mActivity.finish();
            }
        });
    }

    /**
     * Photo taps call this and hideDesc in turn; mData.ishideDesc records which one ran last, so
     * the state is kept in the parcelled data.
     */
    public void showDesc()
    {
        mTitleBar.setVisibility(View.VISIBLE);
        mToolLayout.setVisibility(View.VISIBLE);
    }

    public void hideDesc()
    {
        mTitleBar.setVisibility(View.GONE);
        mToolLayout.setVisibility(View.GONE);
    }

    public String getShareImageFilePath(int postion, View view)
    {
        if (view != null)
        {
            // The millisecond timestamp in the name gives each call its own file.
            return QDUtil.saveShareViewToDisk(view, "shareImage" + "-" + System.currentTimeMillis() + ".png", true);
        }
        return null;
    }

    /**
     * Copies the cached original of the current page into the "Evvitia" folder on external storage.
     * Returns false if the folder can't be made, the index is out of range, no cached file exists,
     * or an IOException occurs.
     */
    private boolean saveImageToGallery()
    {
        // Files go to a fixed folder at the root of external storage; if that folder is missing
        // and mkdirs fails, the save ends with false.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Evvitia");
        if (!appDir.exists())
        {
            if (!appDir.mkdirs())
            {
                return false;
            }
        }
        int currentItem = mPagerFix.getCurrentItem();
        // The current page index is checked against the list size before it is used.
        if (jsMetas != null && jsMetas.size() > currentItem)
        {
            String imageUrl = jsMetas.get(currentItem).getImage();

            try
            {
                // Only a copy already in the image cache is saved; nothing is downloaded here.
                final File originFile = ImageManager.getCachedImageOnDisk(imageUrl);
                if (originFile != null && originFile.exists())
                {
                    final InputStream fis = new FileInputStream(originFile);
                    String suffixName=".jpg";
                    String lowerImageUrl=imageUrl.toLowerCase();
                    // The suffix comes from the URL, not the file content: "x.GIF?w=1" lowercases
                    // to contain ".gif?" and gets ".gif"; any other URL gets ".jpg".
                    if(lowerImageUrl.contains(".gif?")||lowerImageUrl.endsWith(".gif")||lowerImageUrl.contains(".gif-"))
                    {
                        suffixName=".gif";
                    }
                    // The file name is the current time in milliseconds plus the suffix.
                    String fileName = System.currentTimeMillis() + suffixName;
                    File file = new File(appDir, fileName);
                    FileUtils.writeFile(file, fis);
                    // The media-scanner broadcast asks the system to index the new file so that
                    // gallery apps list it.
                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    return true;
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Pager adapter over the jsMetas list; each page is a PhotoView with its own tap, long-press
     * and image-load handling.
     */
    private class PaperAdater extends BannerAdapter
    {
        private List<ShowWebImageActivity.JSMeta> mDataList;

        public void setData(List<ShowWebImageActivity.JSMeta> list)
        {
            mDataList = list;
        }

        /**
         * Drops the list reference, after which getCount returns 0 and getItem returns null;
         * jsMetas itself is left as it is.
         */
        public void cleaData()
        {
            if (mDataList != null)
            {
                mDataList = null;
            }
        }

        public ShowWebImageActivity.JSMeta getItem(int position)
        {
            if (mDataList == null)

                return null;
            return mDataList.get(position);
        }


        @Override
        public int getPositionForIndicator(int position)
        {
            if (mDataList == null || mDataList.size() == 0)
            {
                return 0;
            }
            return position % mDataList.size();
        }

        @Override
        public View getView(LayoutInflater inflater, int position)
        {
            // A fresh view is inflated for each page with no recycling, and the layout's root must
            // be a PhotoView for the cast below.
            View convertView = inflater.inflate(R.layout.view_show_big_img_item, null);
            final PhotoView photoView = (PhotoView) convertView;
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
            {
                @Override
                public void onPhotoTap(View view, float x, float y)
                {
                    // A tap toggles the title and toolbar for all pages at once, since these views
                    // belong to the fragment, not to the page.
                    if (mData.ishideDesc)
                    {
                        showDesc();
                        mData.ishideDesc = false;
                    }
                    else
                    {
                        hideDesc();
                        mData.ishideDesc = true;
                    }
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // The long press is consumed by returning true in both branches, so no other
                    // long-click handling follows, even when no dialog is shown.
                    if (v != null && v.getContext() != null)
                    {
                        Context context = v.getContext();
                        final QDCustomDialog dialog = new QDCustomDialog(context);
                        dialog.setMessage("是否要保存图片").setPositiveButton("保存", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (saveImageToGallery())
                                {
                                    displayToast(getText(R.string.image_save_toast).toString());
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                    return true;
                }
            });
            // Reads jsMetas directly rather than mDataList; buildView passes that same list to
            // setData, so both hold the same items.
            String imageUrl = ShowWebImageFragment.this.jsMetas.get(position).getImage();
            ImageManager.displayOriginalImage(mActivity, imageUrl, new ImageViewTarget(photoView)
            {

                @Override
                protected void setResource(Object resource) {

                    float  ratio=0f;
                    // Only Glide bitmap and GIF drawables are set on the view; any other resource
                    // is not shown and leaves ratio at 0, which makes imageHeight 0.
                    if(resource instanceof GlideBitmapDrawable){

                           photoView.setImageDrawable(((GlideBitmapDrawable) resource).getCurrent());
                          Bitmap  bitmap=((GlideBitmapDrawable) resource).getBitmap();
                           ratio=(float)bitmap.getHeight()/(float)bitmap.getWidth();

                    }else if(resource instanceof GifDrawable){


                        photoView.setImageDrawable((GifDrawable)resource);
                        ((GifDrawable) resource).start();
                        Bitmap bitmap=((GifDrawable) resource).getFirstFrame();
                        ratio=(float)bitmap.getHeight()/(float)bitmap.getWidth();

                    }
                    // Whichever page loads last sets imageHeight, which the next share card starts
                    // from.
                    ShowWebImageFragment.this.imageHeight=(int)(ratio*SHARE_IMAGE_WIDTH);
                    QLog.w(QDTAG,"  resource "+resource +"   ratio  "+ratio +"  imageHeight  "+imageHeight);
                }
            });

            return convertView;
        }

        @Override
        public int getCount()
        {
            if (mDataList == null)
            {
                return 0;
            }

            return mDataList.size();
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE marks every existing page as invalid, so the pager rebuilds its pages
            // when the data set changes instead of keeping the old views.
            return POSITION_NONE;
        }
    }
}
