package com.dev.core.app;

/**
 * 
 * 项目常量
 */
public class Canstant {


    /** 等待数据 */
    public final static String FETCH = "fetch data, please wait";
}
