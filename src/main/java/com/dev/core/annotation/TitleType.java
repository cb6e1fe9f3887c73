package com.dev.core.annotation;

/**
 * Header Style
 *
 */
public enum TitleType {
    TITLE,
    /**
     * 不显示标题栏
     */
    NOTITLE,

    /**
     * AnnotationUtils treats OVERLAY the same as TITLE.
     */
    OVERLAY
}
