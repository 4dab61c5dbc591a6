/*
 * Navigation bar behavior that logs the view starting each nested scroll and otherwise keeps the
 * default, which returns false, so the bar takes part in no nested scroll.
 */
package com.evvitia.ui.personalcenter;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.log.QLog;

public class PersonalCenterNavBarBehavior extends CoordinatorLayout.Behavior<NavBarView> {

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NavBarView child, View directTargetChild, View target, int nestedScrollAxes) {
        QLog.i("behavior---->", target.toString());

        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
