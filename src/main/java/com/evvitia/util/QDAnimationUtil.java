/*
 * Animates views with Rebound springs, moving a view along X or Y from a start offset to an end
 * offset. Each call builds its own SpringSystem and spring. The spring's listener writes the
 * current value into the view's translation on every update through NineOldAndroids ViewHelper.
 * showSubMenus applies the bottom-in motion to every child of a group: each child starts one real
 * screen height below its place and settles at zero. The top-in and left-in variants negate the
 * spring value, so positive start values place the view above or to the left.
 */
package com.evvitia.util;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.view.ViewHelper;
import com.ixdaro.util.LocalDisplay;

/**
 * 分类，二级目录，展开，动画Util
 */

public class QDAnimationUtil {

    // 屏幕的高度
    private final static int SCREENHEIGHT = LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS;
    // 执行动画用的时间 默认是300
    private final static int DURATION = 300;
    /**
     * Config
     */
    private final static double TENSION = 40;
    /**
     * Origami tension 40 and friction 6 are what showSubMenus passes; with friction this low
     * against the tension, the spring overshoots and bounces before it rests.
     */
    private final static double FRICTION = 6;

    /**
     * 带反弹的动画效果
     *
     * @param view
     * @param startValue
     * @param endValue
     * @param tension
     * @param friction
     */
    public static void animateVerticalBottomin(final View view, float startValue, float endValue, double tension, double friction) {
        // A fresh spring system per call keeps concurrent animations on different views
        // independent; no reference to the spring is kept, so it cannot be stopped from this
        // class.
        SpringSystem mSpringSystem = SpringSystem.create();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        // The current value is set and the listener attached before setEndValue starts the motion,
        // so the listener sees every update. For example, start 1920 and end 0 moves the view from
        // 1920 px below its layout position up to rest on it.
        mSpringSystem.createSpring()
                .setCurrentValue(startValue)
                .setSpringConfig(config)
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        // Translation is an offset from the layout position, so the end value 0
                        // means the view's laid-out place.
                        ViewHelper.setTranslationY(view, value);
                    }

                }).setEndValue(endValue);
    }

    /**
     * 执行动画
     *
     * @param view
     */
    public static void showSubMenus(final ViewGroup view) {
        // A null group is ignored silently.
        if (view == null) {
            return;
        }
        final int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            final View item = view.getChildAt(i);
            // All children start together, each on its own spring, from one screen height down.
            animateVerticalBottomin(item, SCREENHEIGHT, 0.0f, TENSION, FRICTION);
        }
    }

    /**
     * Same as the bottom-in method, but with a negated value: start 300 and end 0 moves the view
     * from 300 px above its layout position down onto it.
     */
    public static void animateVerticalTopin(final View view, float startValue, float endValue, double tension, double friction) {
        SpringSystem mSpringSystem = SpringSystem.create();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        mSpringSystem.createSpring()
                .setCurrentValue(startValue)
                .setSpringConfig(config)
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        // Negating the spring value turns positive offsets into upward
                        // translation.
                        ViewHelper.setTranslationY(view, -value);

                    }

                }).setEndValue(endValue);
    }

    /**
     * 带反弹的动画效果向左划入
     *
     * @param view
     * @param startValue
     * @param endValue
     * @param tension
     * @param friction
     */
    public static void animateViewDirectionLeftin(final View view, float startValue, float endValue, double tension, double friction) {
        // With start 500 and end 0, the view begins 500 px left of its layout position and springs
        // right into place, because the value is negated.
        SpringSystem mSpringSystem = SpringSystem.create();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        mSpringSystem.createSpring()
                .setCurrentValue(startValue)
                .setSpringConfig(config)
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        ViewHelper.setTranslationX(view, -value);
                    }

                }).setEndValue(endValue);
    }


    /**
     * 带反弹的动画效果从右边滑入
     *
     * @param view
     * @param startValue
     * @param endValue
     * @param tension
     * @param friction
     */
    public static void animateViewDirectionRightIn(final View view, float startValue, float endValue, double tension, double friction) {
        SpringSystem mSpringSystem = SpringSystem.create();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        mSpringSystem.createSpring()
                .setCurrentValue(startValue)
                .setSpringConfig(config)
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        // Unnegated X: start 500 places the view 500 px right of its position, and
                        // it springs left to 0.
                        ViewHelper.setTranslationX(view, value);
                    }

                }).setEndValue(endValue);
    }

}
