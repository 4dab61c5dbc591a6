/*
 * Lists what a hosting screen offers its pages: it shows and hides three kinds of loading
 * indicator, displays toasts from text or a resource id, and reaches the shared config and user
 * managers. The SimpleBaseActivity constant is a ready implementation. In it every display call
 * does nothing, and only the two manager getters do work, by looking the managers up in
 * MManagerCenter.
 */
package com.evvitia.ui.base;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

public interface IBaseActivity {
    void showLoadingView();

    void dismissLoadingView();

    void showPenLoadingView();

    void dismissPenLoadingView();

    void showLoadingMsg();

    void showLoadingMsg(int resId);

    void showLoadingMsg(String msg);

    void dismissLoadingMsg();

    QDConfigManager getQDConfigManager();

    UserInformationManager getUserInformationManager();

    void displayToast(String content);

    void displayToast(int resId);

    /**
     * Shared no-op instance. An interface field is implicitly static and final, so every caller
     * gets this same object, and showing or dismissing anything through it has no visible effect.
     */
    IBaseActivity SimpleBaseActivity = new IBaseActivity() {
        @Override
        public void showLoadingView() {

        }

        @Override
        public void dismissLoadingView() {

        }

        @Override
        public void showPenLoadingView() {

        }

        @Override
        public void dismissPenLoadingView() {

        }

        @Override
        public void showLoadingMsg() {

        }


        @Override
        public void showLoadingMsg(int resId) {

        }

        @Override
        public void showLoadingMsg(String msg) {

        }

        @Override
        public void dismissLoadingMsg() {

        }

        @Override
        public QDConfigManager getQDConfigManager() {
            return MManagerCenter.getManager(QDConfigManager.class);
        }

        @Override
        public UserInformationManager getUserInformationManager() {
            return MManagerCenter.getManager(UserInformationManager.class);
        }

        @Override
        public void displayToast(String content) {

        }

        @Override
        public void displayToast(int resId) {

        }
    };

}
