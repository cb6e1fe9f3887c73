/*
 * Declares a runtime annotation for types that carries a content view resource, shadow width and
 * drawable, behind offset, fade degree and touch mode setting.
 */
package com.dev.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 注释 内容 注释
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindContentView {
    int contentViewRes();

    int shadowWidthRes();

    int shadowDrawable();

    int behindOffsetRes();

    float fadeDegree();

    int TouchModeAbove();

}
