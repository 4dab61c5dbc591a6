/*
 * Factory interface whose createHolder call supplies a new page holder.
 */
package com.evvitia.ui.views.banner;

/**
 * 创建一个CBPageView 的接口，方便用户自己创建假轮播
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
