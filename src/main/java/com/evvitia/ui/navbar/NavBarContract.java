/*
 * Defines how the navigation bar and its presenter talk. The presenter receives left and right
 * button clicks, and the view exposes setters for the side buttons, title, background, divider and
 * scroll-driven fade.
 */
package com.evvitia.ui.navbar;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

public interface NavBarContract {
    interface Presenter extends BasePresenter{
        void onClickLeft();
        void onClickRight();
    }

    interface View extends BaseView<Presenter>{
        void setLeftHide(boolean isHide);
        void setRightHide(boolean isHide);
        void setLeftText(String text);
        void setLeftText(@StringRes int resId);
        void setRightText(String text);
        void setRightText(@StringRes int resId);
        void setRightTextColor(@ColorRes int colorResId);
        void setRightImgResource(int resId);
        void setTitle(String title);
        void setTitle(@StringRes int resId);
        /**
         * ColumnToolBarBehavior passes values from 0 to 1 here.
         */
        void changeAlpha(float a);
        void setBackground(int resId);
        void setLineVisiable(boolean show);
    }
}
