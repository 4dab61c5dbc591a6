package com.evvitia.ui.views.banner;

/**
 * 指示器需要实现的方法，实现了这几个方法，就可以用作指示器
 */
public interface PagerIndicator {

    /***
     * 获取当前的位置
     */
    int getCurrentIndex();

    /***
     * 获取点的总数
     */
    int getTotal();

    /***
     * 设置显示数字的控件
     */
    void setNum(int num);

    /***
     * 设置当前页的位置
     */
    void setSelected(int selectedPosition);
}
