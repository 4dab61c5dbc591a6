/*
 * Runs a four-page introduction slider that leads into the main screen. onCreate sizes the dot
 * indicator from the adapter's count and attaches the adapter. It then watches touches on the
 * pager so that a leftward drag ending on the last page fires the swipe-out listener. That
 * listener and the enter label shown on the last page both call iWantGoHome, which clears the
 * first-entry flag, starts MainActivity and finishes this activity so that Back does not return
 * here.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.views.banner.BannerAdapter;
import com.evvitia.supportlibrary.views.banner.SliderBanner;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;

public class WhatsNewActivity extends QDBaseActivity {
    private SliderBanner sliderBanner;
    private WhatsNewAdapter whatsNewAdapter;

    /**
     * The X position where the current drag began on the last page; it is reset to 0 on touches on
     * other pages, or when a lift is not to the left.
     */
    private float mStartDragX;
    private OnSwipeOutListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);
        sliderBanner = (SliderBanner) findViewById(R.id.sliderBanner);
        whatsNewAdapter = new WhatsNewAdapter();
        sliderBanner.setDotNum(whatsNewAdapter.getCount());
        sliderBanner.setAdapter(whatsNewAdapter);

        // On the last page, a leftward swipe leaves the introduction
        sliderBanner.setViewPagerOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the last page, index count - 1 (that is, 3), is watched; earlier pages just
                // reset the start point.
                if (sliderBanner.getCurrentItem() == whatsNewAdapter.getCount() - 1) {
                    int action = event.getAction();
                    float x = event.getX();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            mStartDragX = x;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            // Example: pressing at x 600 and lifting at x 200 gives 200 < 600, a
                            // leftward drag, so the activity leaves; lifting at or to the right of
                            // 600 resets the start instead.
                            if (x < mStartDragX) {
                                // mListener is assigned further down in onCreate, and touches
                                // arrive on the UI thread only after onCreate returns, so it is
                                // set by then.
                                mListener.onSwipeOutAtEnd();
                            } else {
                                mStartDragX = 0;
                            }
                            break;
                    }
                } else {
                    mStartDragX = 0;
                }
                // Every event is reported as handled, on every page.
                return true;
            }
        });

        setOnSwipeOutListener(new OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtEnd() {
                iWantGoHome();
            }
        });
    }


    private void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.mListener = listener;
    }

    private void iWantGoHome() {
        // Clears the first-entry flag before opening the main screen; finish then removes this
        // activity from the back stack.
        getQDConfigManager().setIsFirstEnter(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private class WhatsNewAdapter extends BannerAdapter {
        /**
         * Fixed page count; getView styles only positions 0 to 3, so any extra pages would appear
         * unstyled.
         */
        private int maxCount = 4;

        public WhatsNewAdapter() {
        }

        @Override
        public int getCount() {
            return maxCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View getView(LayoutInflater layoutInflater, int position) {
            // Each page is inflated fresh. Positions 0 to 2 show a top image, a slogan image and a
            // background, with margins passed to LocalDisplay as fractions.
            View currentView = layoutInflater.inflate(R.layout.view_whatsnew_item, null);
            ImageView imageViewWhatsNewTop = (ImageView) currentView.findViewById(R.id.imageViewWhatsNewTop);
            ImageView imageViewWhatsNewSlogan = (ImageView) currentView.findViewById(R.id.imageViewWhatsNewSlogan);
            TextView textViewWhatsNewEnter = (TextView) currentView.findViewById(R.id.textViewWhatsNewEnter);
            if (position == 0) {
                imageViewWhatsNewTop.setImageResource(R.drawable.icon_whats_new_slogan_1);
                imageViewWhatsNewTop.setLayoutParams(LocalDisplay.getLayoutParamsTopMargin(imageViewWhatsNewTop, 0.109375));
                imageViewWhatsNewSlogan.setImageResource(R.drawable.icon_whats_new_text_1);
                imageViewWhatsNewSlogan.setLayoutParams(LocalDisplay.getLayoutParamsBottomMargin(imageViewWhatsNewSlogan, 0.182291666666667));
                currentView.setBackgroundResource(R.drawable.icon_whats_new_bg_1);
            } else if (position == 1) {
                imageViewWhatsNewTop.setImageResource(R.drawable.icon_whats_new_slogan_2);
                imageViewWhatsNewTop.setLayoutParams(LocalDisplay.getLayoutParamsTopMargin(imageViewWhatsNewTop, 0.109375));
                imageViewWhatsNewSlogan.setImageResource(R.drawable.icon_whats_new_text_2);
                imageViewWhatsNewSlogan.setLayoutParams(LocalDisplay.getLayoutParamsBottomMargin(imageViewWhatsNewSlogan, 0.182291666666667));
                currentView.setBackgroundResource(R.drawable.icon_whats_new_bg_2);
            } else if (position == 2) {
                imageViewWhatsNewTop.setImageResource(R.drawable.icon_whats_new_slogan_3);
                imageViewWhatsNewTop.setLayoutParams(LocalDisplay.getLayoutParamsTopMargin(imageViewWhatsNewTop, 0.069270833333333));
                imageViewWhatsNewSlogan.setImageResource(R.drawable.icon_whats_new_text_3);
                imageViewWhatsNewSlogan.setLayoutParams(LocalDisplay.getLayoutParamsBottomMargin(imageViewWhatsNewSlogan, 0.182291666666667));
                currentView.setBackgroundResource(R.drawable.icon_whats_new_bg_3);
            } else if (position == 3) {
                imageViewWhatsNewTop.setLayoutParams(LocalDisplay.getLayoutParamsTopMargin(imageViewWhatsNewTop, 0.109375));
                imageViewWhatsNewTop.setImageResource(R.drawable.icon_whats_new_slogan_4);
                currentView.setBackgroundResource(R.drawable.icon_whats_new_bg_4);

                textViewWhatsNewEnter.setLayoutParams(LocalDisplay.getLayoutParamsBottomMargin(textViewWhatsNewEnter, 0.182291666666667));
                textViewWhatsNewEnter.setVisibility(View.VISIBLE);
                // The last page hides the slogan and shows the enter label, whose tap leaves the
                // introduction just as the swipe does.
                imageViewWhatsNewSlogan.setVisibility(View.GONE);
                textViewWhatsNewEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iWantGoHome();
                    }
                });
            }

            return currentView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed and rebuild it
            // whenever the adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public int getPositionForIndicator(int position) {
            // Maps a page index onto an indicator dot; for example, index 5 with 4 pages gives dot
            // 1.
            return position % getCount();
        }

    }

    private interface OnSwipeOutListener {
        public void onSwipeOutAtEnd();
    }


    @Override
    protected String getPageTag() {
        // A fixed tag that identifies this page to the base activity.
        return "介绍页";
    }
}
