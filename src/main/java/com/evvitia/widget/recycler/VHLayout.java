/*
 * Marks a ViewHolder class with its layout resource, kept at runtime so BaseViewHolder.newInstance
 * can read it and inflate that layout.
 */
package com.evvitia.widget.recycler;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义标记的注解ViewHolder对应的LayoutId
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface VHLayout {
    @LayoutRes int layoutId();
}
