/*
 * Marks a type with the layout resource it inflates; runtime retention lets this be read through
 * reflection.
 */
package com.evvitia.views.Recycler;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface VHLayout {
    @LayoutRes
    int layoutId();
}
