/*
 * Header-view and load-more-footer operations that QDRecyclerAdapter implements; its positions and
 * view types depend on getHeaderViewCount.
 */
package com.evvitia.ui.ui.views;

import android.view.View;

/**
 * 描述类:headerview 定义的接口
 */
public interface QDRecyclerAdapterInterface {
    public void addHeaderView(View mHeadView);
    public void removeHeaderView(View mHeadView);
    public void addHeaderView(int index, View mHeadView);
    public int getHeaderViewCount();
    public void setNeedLoadMoreFooter(boolean needLoadMoreFooter);
}
