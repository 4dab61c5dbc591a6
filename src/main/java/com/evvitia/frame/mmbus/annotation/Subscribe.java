/*
 * Runtime-retained method annotation shaped like OnSubscribe, except that runThread defaults to
 * MAIN rather than POSTING.
 */
package com.evvitia.frame.mmbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
/**
 * 1.此注释作用在方法上
 * 2.调用方法时，可以在注解中定义该订阅方法在哪个线程中调用
 */
public @interface Subscribe {
    RunThread runThread() default RunThread.MAIN;
}
