/*
 * Declares a runtime type annotation holding the layout resource id that AnnotationUtils sets as
 * Activity content or inflates for a Fragment.
 */
package com.dev.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义layout 布局注释
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Layout {
	public int value();
}
