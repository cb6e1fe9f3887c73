/*
 * Declares a runtime field annotation holding the view id that AnnotationUtils looks up and
 * assigns to the field after the layout is set or inflated.
 */
package com.dev.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FindViewById
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FindById {
    public int value();
}
