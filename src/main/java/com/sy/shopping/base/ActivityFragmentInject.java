/*
 * Runtime-retained class annotation that BaseActivity and BaseFragment read reflectively to pick
 * the layout and decide EventBus registration; without it they throw.
 */
package com.sy.shopping.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 初始化Activity以及Fragment常用参数
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFragmentInject {
     int contentViewId() default -1;

     boolean isOpenEventBus() default false;


}
