package com.example.config;

/**
 * DEBUG is a constant false, so checks against it are inlined when compiled.
 */
public final class AppFlags {
    /**
     * 总体设置 debug 开关
     */
    public static final boolean DEBUG = false;
}
