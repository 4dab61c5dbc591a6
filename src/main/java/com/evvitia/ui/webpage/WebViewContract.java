/*
 * Web page contract: view operations for loading and navigation, and a presenter that also handles
 * web toolbar and nav bar actions plus scroll and title events.
 */
package com.evvitia.ui.webpage;

import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.navbar.NavBarContract;

public interface WebViewContract {

    interface View extends BaseView<Presenter> {

        void loadUrl(String urlString);

        void close();

        String getTitle();

        void goBack();

        void goForward();

        void reload();

        void share();
    }

    interface Presenter extends BasePresenter, WebToolbarContract.Presenter, NavBarContract.Presenter {
        /**
         * Receives the current and previous scroll offsets.
         */
        void onScroll(float scrollX, float scrollY, float oldScrollX, float oldScrollY);
        void receiveTitle(String title);
    }

}
