/*
 * Shows a three-page intro that the user turns by dragging on touch_image, then opens MainActivity
 * from a button on the last page. The touch listener measures each drag from the press point.
 * While the finger moves, setRlAlpha fades the layout covering the next or previous page. On
 * release, the listener either changes cur and calls setPageAnimation, or calls
 * setRlAlphaWithANimation to undo a short drag. setItemAlpha then applies the resting alphas for
 * cur. The alpha values imply that page one covers page two and page two covers page three, so
 * only the first two layouts ever change.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.util.StatusBarUtil;
import com.ixdaro.app.UIData;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;

import java.io.InputStream;

public class WhatsNewActivity extends NativeBaseActivity {

    private static final String TAG = "WhatsNewActivity";

    @Bind(R.id.rl_whatsnew_page1)
    RelativeLayout pageOneLayout;
    @Bind(R.id.rl_whatsnew_page2)
    RelativeLayout pageTwoLayout;
    @Bind(R.id.rl_whatsnew_page3)
    RelativeLayout pageThreeLayout;
    @Bind(R.id.start_home)
    ImageView mStartHomeImg;
    @Bind(R.id.img_page1)
    ImageView pageImg1;
    @Bind(R.id.img_page2)
    ImageView pageImg2;
    @Bind(R.id.img_page3)
    ImageView pageImg3;
    @Bind(R.id.touch_image)
    RelativeLayout touch_image;

    /**
     * Stays in 0..2 because the touch handler only raises cur while it is below 2 and only lowers
     * it while it is above 0.
     */
    private int cur = 0;//当前页面

    //第三页进入首页按钮的点击区域
    private int startHomeleft = 0;
    private int startHomeright = 0;
    private int startHometop = 0;
    private int startHomebottom = 0;

    //触摸事件的起始x,结束x,滑动过程中的透明度
    private float oldX = 0;
    private float newX = 0;
    /**
     * Last drag alpha; the release path reads it as the starting alpha of any animation and then
     * resets it to 0.
     */
    private float alpha = 0;

    /**
     * Horizontal drags of 10 px or less in either direction cause no fade.
     */
    private static final float CHANGE_DISTANCE = 10;
    /**
     * Drag distance at which the fade reaches its limit, computed once at class initialization.
     * Example: if it is 540, a 270 px left drag gives alpha 1 - 270/540 = 0.5.
     */
    private static final float GONG_DISTANCE = LocalDisplay.SCREEN_WIDTH_PIXELS / 2;
    /**
     * Release distance beyond which the page turns. If it is 135, a 200 px release turns the page,
     * but a 100 px release is undone by animation.
     */
    private static final float FLIP_DISTANCE = LocalDisplay.SCREEN_WIDTH_PIXELS / 8;

    //点击坐标
    private float clickX = 0;
    private float clickY = 0;

    //页面透明度动画
    private AlphaAnimation showAnimation;
    /**
     * Each animation is rebuilt on every use. setItemAlpha compares a view's current animation
     * with hideAnmation by identity.
     */
    private AlphaAnimation hideAnmation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the status bar calls is printed, and creation carries on.
        try {
            StatusBarUtil.setStatusBarDarkText(getWindow(), false);
            StatusBarUtil.setStatusBarColorNotOpaque(getWindow(), ContextCompat.getColor(this, R.color.article_status_bar_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before any bound field is touched; the generated binder fills all eight fields
        // here.
        ButterKnife.bind(this);
        //设置3页背景图片
        pageImg1.setImageBitmap(getImageFromAssets("img/bg_whatsnew_bg_1.jpg"));
        pageImg2.setImageBitmap(getImageFromAssets("img/bg_whatsnew_bg_2.jpg"));
        pageImg3.setImageBitmap(getImageFromAssets("img/bg_whatsnew_bg_3.jpg"));

        //处理滑动翻页和第三页按钮的点击
        touch_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN returns true so the gesture keeps arriving here, and UP returns true after
                // handling the release.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        QLog.w(TAG, "ACTION_DOWN");
                        // The press point is recorded only here, and every later distance is
                        // measured from it.
                        oldX = event.getX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        QLog.w(TAG, "ACTION_MOVE");
                        // A left drag fades the layout above the next page. Example: press at 500,
                        // finger at 300, GONG_DISTANCE 540 gives alpha 1 - 200/540 ≈ 0.63, clamped
                        // at 0.
                        if (oldX - event.getX() > CHANGE_DISTANCE && cur < 2) {
                            //向左滑动,透明度变化
                            alpha = 1 - ((oldX - event.getX()) / GONG_DISTANCE);
                            if (alpha < 0) alpha = 0;
                            setRlAlpha(true, true, alpha);

                        } else if (event.getX() - oldX > CHANGE_DISTANCE && cur > 0) {
                            //向右滑动,透明度逐渐显示
                            alpha = (event.getX() - oldX) / GONG_DISTANCE;
                            // A right drag fades the layout above the current page back in.
                            // Example: 200 px gives 200/540 ≈ 0.37, capped at 1.
                            if (alpha > 1) alpha = 1;
                            setRlAlpha(true, false, alpha);

                        } else {
                            // Drags too short to count, or drags toward a missing page, restore
                            // the resting alphas of the current page.
                            alpha = 0;
                            setRlAlpha(false, true, alpha);
                        }

                        return false;
                    case MotionEvent.ACTION_UP:

                        QLog.w(TAG, "ACTION_UP");
                        clickX = event.getX();
                        clickY = event.getY();
                        // On page three, a release inside the bounds recorded in initPageThree
                        // clicks the button. The page-turn check below still runs afterwards.
                        if (clickX >= startHomeleft && clickX <= startHomeright
                                && clickY >= startHometop && clickY <= startHomebottom && cur == 2) {
                            mStartHomeImg.performClick();
                        }
                        newX = event.getX();
                        //完成的滑动动画,当滑动距离大于1/8的宽度时,开启完整动画
                        if (oldX - newX > FLIP_DISTANCE && cur < 2) {
                            //向左完整滑动
                            cur++;
                            // cur changes first, so setPageAnimation receives the new page.
                            // Example: on page 0, a 200 px left release makes cur 1, and page one
                            // fades from the drag alpha to 0.
                            setPageAnimation(cur, true);

                        } else if (newX - oldX > FLIP_DISTANCE && cur > 0) {
                            //向右完整滑动
                            cur--;
                            // Example: on page 1, a long right release makes cur 0, and page one
                            // fades in from the drag alpha to 1.
                            setPageAnimation(cur, false);

                        } else {
                            // Left drags animate back to 1, and right drags back to 0. Example: on
                            // page 1, a 50 px right drag leaves page one at about 0.09 and
                            // animates it to 0.
                            setRlAlphaWithANimation(oldX - newX > 0, oldX - newX > 0 ? 1 : 0);

                        }
                        // Reset after the animations above have read alpha, so the next gesture
                        // starts clean.
                        oldX = 0;
                        newX = 0;
                        alpha = 0;
                        clickX = 0;
                        clickY = 0;

                        return true;
                }
                return false;
            }
        });

        initPageThree();
    }

    //滑动距离不足以翻页时,用动画恢复当前页面的透明度
    private void setRlAlphaWithANimation(boolean isGone, float toAlpha) {
        // An alpha of exactly 0 or 1 leaves no partial fade to undo. A short drag sets 0 during
        // MOVE, so it returns here without touching any view.
        if (alpha == 0 || alpha == 1) {
            return;
        }
        if (pageOneLayout == null || pageTwoLayout == null) {
            return;
        }
        if (isGone) {
            showAnimation = new AlphaAnimation(alpha, toAlpha);
            showAnimation.setDuration(500);
            showAnimation.setFillAfter(true);
        } else {
            hideAnmation = new AlphaAnimation(alpha, toAlpha);
            hideAnmation.setDuration(500);
            hideAnmation.setFillAfter(true);
        }

        // On page 0 only left drags can have faded a layout, and on page 2 only right drags, so
        // each of those cases handles one direction.
        switch (cur) {
            case 0:
                if (isGone) {
                    pageOneLayout.startAnimation(showAnimation);
                }

                break;
            case 1:
                if (isGone) {
                    pageTwoLayout.startAnimation(showAnimation);
                } else {
                    pageOneLayout.startAnimation(hideAnmation);
                }
                break;
            case 2:
                if (!isGone) {
                    pageTwoLayout.startAnimation(hideAnmation);
                }
                break;
            default:
                break;
        }
        // This sets the view's own alpha to the resting values at once, except a layout fading
        // out, which keeps 1 so the fill-after animation draws the transition.
        setItemAlpha();
    }

    /**
     * @param isGone     是否使用传入的透明度,false时恢复当前页面的默认透明度
     * @param isToSecond 是否是到第二页
     * @param aimAlpha   要设置的透明度
     */
    private void setRlAlpha(boolean isGone, boolean isToSecond, float aimAlpha) {

        // On page 1, isToSecond picks page two for a left drag and page one for a right drag.
        // Without isGone, both layouts get the page-1 resting values.
        switch (cur) {
            case 0:
                if (isGone) {
                    pageOneLayout.setAlpha(aimAlpha);
                } else {
                    pageOneLayout.setAlpha(1);
                }
                break;
            case 1:
                if (isToSecond) {
                    if (isGone) {
                        pageTwoLayout.setAlpha(aimAlpha);
                    } else {
                        pageTwoLayout.setAlpha(1);
                        pageOneLayout.setAlpha(0);
                    }

                } else {
                    if (isGone) {
                        pageOneLayout.setAlpha(aimAlpha);
                    } else {
                        pageOneLayout.setAlpha(0);
                    }

                }
                break;
            case 2:
                if (isGone) {
                    pageTwoLayout.setAlpha(aimAlpha);
                } else {
                    pageTwoLayout.setAlpha(0);
                }

                break;
            default:
                break;
        }
    }

    //翻页后的动画效果
    private void setPageAnimation(int current, boolean isToSecond) {

        // current is the already-updated cur. Clearing the other layouts' animations drops any
        // fill-after state left from earlier gestures.
        switch (current) {

            case 0:
                if (alpha != 1) {
                    showAnimation = new AlphaAnimation(alpha, 1);
                    showAnimation.setDuration(500);
                    showAnimation.setFillAfter(true);
                    pageTwoLayout.clearAnimation();
                    pageThreeLayout.clearAnimation();
                    // Skips the animation when page one is already fully shown, for example after
                    // a drag capped at 1.
                    if (pageOneLayout.getAlpha() != 1)
                        pageOneLayout.startAnimation(showAnimation);
                }
                setItemAlpha();
                break;
            case 1:
                if (isToSecond) {
                    // A left turn onto page 1 fades page one out, starting from where the drag
                    // left it.
                    if (alpha != 0) {
                        hideAnmation = new AlphaAnimation(alpha, 0);
                        hideAnmation.setDuration(500);
                        hideAnmation.setFillAfter(true);
                        pageTwoLayout.clearAnimation();
                        pageThreeLayout.clearAnimation();
                        if (pageOneLayout.getAlpha() != 0)
                            pageOneLayout.startAnimation(hideAnmation);
                    }

                } else {
                    // A right turn back onto page 1 fades page two in.
                    if (alpha != 1) {
                        showAnimation = new AlphaAnimation(alpha, 1);
                        showAnimation.setDuration(500);
                        showAnimation.setFillAfter(true);
                        pageOneLayout.clearAnimation();
                        pageThreeLayout.clearAnimation();
                        if (pageTwoLayout.getAlpha() != 1)
                            pageTwoLayout.startAnimation(showAnimation);
                    }

                }
                setItemAlpha();
                break;
            case 2:
                // Reached only by a left turn from page 1, so page two fades out to reveal page
                // three.
                if (alpha != 0) {
                    hideAnmation = new AlphaAnimation(alpha, 0);
                    hideAnmation.setDuration(500);
                    hideAnmation.setFillAfter(true);
                    pageOneLayout.clearAnimation();
                    pageThreeLayout.clearAnimation();
                    if (pageTwoLayout.getAlpha() != 0)
                        pageTwoLayout.startAnimation(hideAnmation);
                }
                setItemAlpha();
                break;
            default:
                break;
        }

    }

    //按当前页面设置各页的alpha值
    private void setItemAlpha() {
        // Resting alphas: page 0 shows both layouts, page 1 hides page one, and page 2 hides both.
        switch (cur) {
            case 0:
                pageOneLayout.setAlpha(1);
                pageTwoLayout.setAlpha(1);
                break;
            case 1:
                pageOneLayout.setAlpha(0);
                pageTwoLayout.setAlpha(1);
                break;
            case 2:
                pageOneLayout.setAlpha(0);
                pageTwoLayout.setAlpha(0);
                break;
            default:
                break;
        }
        // A layout fading out keeps its own alpha at 1; the fill-after animation carries it to 0.
        if (hideAnmation != null) {
            if (pageOneLayout.getAnimation() == hideAnmation) pageOneLayout.setAlpha(1);
            if (pageTwoLayout.getAnimation() == hideAnmation) pageTwoLayout.setAlpha(1);
        }
    }

    private void initPageThree() {

        mStartHomeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iWantGoHome();
            }
        });
        // The bounds are read when the posted runnable runs, in the parent's coordinates. Until
        // then all four are 0, so the release test matches only the point (0,0).
        mStartHomeImg.post(new Runnable() {
            @Override
            public void run() {
                startHomeleft = mStartHomeImg.getLeft();
                startHomeright = mStartHomeImg.getRight();
                startHometop = mStartHomeImg.getTop();
                startHomebottom = mStartHomeImg.getBottom();
            }
        });
    }

    /**
     * 跳转到主页
     */
    private void iWantGoHome() {
        // Clears the first-open flag before leaving. finish() then removes this screen, so Back
        // from MainActivity does not return to it.
        getQDConfigManager().setisFirstOpen(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Any exception, such as a missing asset, is swallowed and null is returned.
     */
    private Bitmap getImageFromAssets(String fileName) {
        Bitmap image = null;
        AssetManager am = getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {

        }

        return image;

    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_whatsnew;
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected String getPageTag() {
        return "介绍页";
    }
}
