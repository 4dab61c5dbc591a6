/*
 * Callbacks a list screen implements for pull-to-refresh, load-more and refresh completion.
 */
package com.evvitia.ui.ui.views;

/**
 * 加载数据
 * 
 */
public interface OnRefreshAndLoadMoreListener
{
    
    /**
     * 当下拉刷新时，执行更新数据的代码
     */
    public void onRefreshBegin();
    
    /**
     * 当点击加载更多时，执行加载的代码
     */
    public void onLoadMore();

    public void onUIRefreshComplete();
}
