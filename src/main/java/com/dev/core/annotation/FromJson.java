package com.dev.core.annotation;

/**
 * json 数据
 */
public @interface FromJson {
}
