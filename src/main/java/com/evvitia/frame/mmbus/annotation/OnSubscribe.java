/*
 * Runtime-retained method annotation whose runThread element defaults to POSTING, whereas
 * Subscribe defaults to MAIN.
 */
package com.evvitia.frame.mmbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnSubscribe {
    RunThread runThread() default RunThread.POSTING;
}
