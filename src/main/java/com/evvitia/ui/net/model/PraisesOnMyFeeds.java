/*
 * Wraps one PraisesOnMyFeed under the praises field, which stays null until setPraises is called.
 */
package com.evvitia.ui.net.model;

/**
 * @Description: 我的消息 赞数据结构
 */
public class PraisesOnMyFeeds {
    private PraisesOnMyFeed praises = null;

    public PraisesOnMyFeed getPraises() {
        return praises;
    }

    public void setPraises(PraisesOnMyFeed praises) {
        this.praises = praises;
    }
}
