package com.evvitia.ui.base;

/**
 * Views that show a toast built from any message object.
 */
public interface ToastView {
    void showToast(Object object);
}
