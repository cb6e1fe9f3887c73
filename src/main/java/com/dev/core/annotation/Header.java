/*
 * Declares a runtime type annotation read by AnnotationUtils: the NOTITLE type removes the title
 * bar, otherwise a nonzero headerRes installs that custom title layout, and the defaults keep the
 * system title.
 */
package com.dev.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 选择默认使用系统title bar,还是自定义的Title布局 <br/>
 * NOTITLE:不使用
 * <p>
 * 当{@link #headerRes}有值时：表示自定义 </p> 反之：表示使用Android系统的标题
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Header {
    public int headerRes() default 0;

    public TitleType type() default TitleType.TITLE;
}
