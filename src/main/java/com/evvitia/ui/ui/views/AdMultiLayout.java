/*
 * Full-screen slideshow that plays a list of ad image files in a SliderBanner and reports through
 * LauncherActivity.IAdlayoutCallBack when the user is done. The constructor inflates the layout
 * and wires a cancel button and a touch listener, but beginPlay must then be called to supply the
 * files and the callback that those listeners and the auto-player use. The show ends on cancel,
 * when the auto-player reports it has finished, or when the user swipes left on the last page.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.views.banner.AutoPlayer;
import com.evvitia.supportlibrary.views.banner.BannerAdapter;
import com.evvitia.supportlibrary.views.banner.SliderBanner;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.LauncherActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class AdMultiLayout extends RelativeLayout {


    private SliderBanner sliderBanner;
    private TextView textViewWhatsNewCancel;
    private Context mContext = null;
    /**
     * beginPlay replaces the whole list; the adapter reads this field directly, so it has to be
     * set before notifyDataSetChanged.
     */
    private List<File> mDatas = new ArrayList<>();
    private AdMultiAdapter adMultiAdapter;
    private LauncherActivity.IAdlayoutCallBack mIAdlayoutCallBack;

    public AdMultiLayout(Context context) {
        this(context, null);
    }

    public AdMultiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMultiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewRes(context);
    }


    private void initViewRes(Context context) {
        mContext = context;
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with this as the parent, so the layout's views are attached directly as
        // children of this RelativeLayout.
        View view = from.inflate(R.layout.activity_whatsnew, this);
        sliderBanner = (SliderBanner) view.findViewById(R.id.sliderBanner);
        textViewWhatsNewCancel = (TextView) view.findViewById(R.id.textViewWhatsNewCancel);
        textViewWhatsNewCancel.setVisibility(View.VISIBLE);
        textViewWhatsNewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until beginPlay stores a callback this is null, so cancel does nothing before
                // then.
                if (mIAdlayoutCallBack != null) {
                    mIAdlayoutCallBack.onFinish(AdMultiLayout.this);
                }
            }
        });
        adMultiAdapter = new AdMultiAdapter();
        sliderBanner.setAdapter(adMultiAdapter);
        sliderBanner.setViewPagerOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swipe tracking runs only on the last page; elsewhere the start position is reset
                // so a stale value cannot cause a finish later. With 3 files, the check passes
                // when getCurrentItem() returns 2.
                if (sliderBanner.getCurrentItem() == adMultiAdapter.getCount() - 1) {
                    int action = event.getAction();
                    float x = event.getX();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Remembers where the finger went down; on release, a smaller x means
                            // the finger moved left.
                            mStartDragX = x;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            // 只监听向左滑动
                            if (x < mStartDragX) {
                                // Reachable only once there is a page, and pages exist only after
                                // beginPlay has stored the callback, because with no files
                                // getCount() - 1 is -1 and never equals the current item.
                                mIAdlayoutCallBack.onFinish(AdMultiLayout.this);
                            } else {
                                mStartDragX = 0;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        default:
                            break;
                    }
                } else {
                    mStartDragX = 0;
                }
                return true;
            }
        });
    }


    public void beginPlay(List<File> datas, int intervalMillSeconds, LauncherActivity.IAdlayoutCallBack iAdlayoutCallBack) {
        // A null or empty list finishes at once without storing the callback, so cancel, touches
        // and the auto-player stay inert.
        if (datas == null || datas.size() == 0) {
            iAdlayoutCallBack.onFinish(this);
            return;
        }
        mDatas = datas;
        mIAdlayoutCallBack = iAdlayoutCallBack;
        adMultiAdapter.notifyDataSetChanged();
        // The total duration is split evenly across pages: 6000 ms over 3 files gives 2000 ms per
        // page. Integer division drops any remainder, so 1000 ms over 3 files gives 333 ms each.
        sliderBanner.setTimeInterval(intervalMillSeconds / datas.size());
        sliderBanner.beginPlay();
        sliderBanner.setIAutoPlayerCallBack(new AutoPlayer.IAutoPlayerCallBack() {
            @Override
            public void onFinished() {
                mIAdlayoutCallBack.onFinish(AdMultiLayout.this);
            }
        });
    }


    //==========================Adapter==========================================
    private float mStartDragX;

    private class AdMultiAdapter extends BannerAdapter {

        public AdMultiAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the pager shows no pages.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Page objects are treated as the page views themselves, matching the cast in
            // destroyItem.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public View getView(LayoutInflater layoutInflater, int position) {
            // Reuses the single-ad layout for each page; its own cancel button is hidden because
            // this layout has one shared cancel button.
            View currentView = layoutInflater.inflate(R.layout.view_ad_layout, null);
            GifImageView gifImageViewAdLayout = (GifImageView) currentView.findViewById(R.id.gifImageViewAdLayout);

            File file = mDatas.get(position);
            // Paths that contain ".gif" anywhere, including in a directory name, are set by URI;
            // all others are loaded by absolute path through ImageUtil.
            boolean isContainGifSuffix = isContainGifSuffix(file);
            if (isContainGifSuffix) {  // gif 文件直接按 URI 加载
                gifImageViewAdLayout.setImageURI(Uri.fromFile(file));
            } else {
                ImageUtil.getInstance().displayGifImage(file.getAbsolutePath(), gifImageViewAdLayout);
            }
            gifImageViewAdLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            TextView textViewAdLayoutCancel = (TextView) currentView.findViewById(R.id.textViewAdLayoutCancel);
            textViewAdLayoutCancel.setVisibility(View.GONE);
            return currentView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page on
            // notifyDataSetChanged, so a new list from beginPlay replaces the old pages.
            return POSITION_NONE;
        }

        @Override
        public int getPositionForIndicator(int position) {
            // Maps a page position to an index into the files: with 3 files, position 7 gives 1.
            return position % getCount();
        }

        private boolean isContainGifSuffix(File file) {
            return file.getAbsolutePath().contains(".gif");
        }
    }
}
