/*
 * Declares the web toolbar's contract: a bare view type paired with a presenter for close, back,
 * reload, forward and share.
 */
package com.evvitia.ui.webpage;

import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

public interface WebToolbarContract{

    interface View extends BaseView<Presenter>{

    }

    interface Presenter extends BasePresenter {

        void onClose();
        void onGoBack();
        void onReload();
        void onGoForward();
        void onShare();
    }

}
