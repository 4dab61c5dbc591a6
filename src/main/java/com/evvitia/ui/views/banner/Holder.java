package com.evvitia.ui.views.banner;

import android.content.Context;
import android.view.View;

/**
 * 如果想自定义ViewPAger的Item, 就要实现此类
 */
public interface Holder<T> {

    /**
     * 创建具体的View, 你可以在这里创建View和控件的初始化
     */
    View createView(Context context);

    /**
     * let you to update data when scrolling to the position
     */
    void UpdateUI(Context context, int position, T data);
}
