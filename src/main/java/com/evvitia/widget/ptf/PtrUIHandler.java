package com.evvitia.widget.ptf;

/**
 * This interface is use to notify user that you should re-init ui position and status.
 */
public interface PtrUIHandler {
    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     * @param frame
     */
    void onUIReset(PtrFrameLayout frame);
    /**
     * prepare for refresh
     * @param frame
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);
    /**
     * refresh begin
     * @param frame
     */
    void onUIRefreshBegin(PtrFrameLayout frame);
    /**
     * refresh complete
     * @param frame
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * Gets both the current and last position, so handlers can compare moves without keeping their
     * own state.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos, int lastPos, float percent,float x);

}
