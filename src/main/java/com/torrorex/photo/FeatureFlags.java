package com.torrorex.photo;

/**
 * 应用内功能开关（调试开关等）
 */
public final class FeatureFlags {

    /**
     * 调试日志开关，固定关闭。
     */
    public static final boolean ENABLE_DEBUG_LOG = false;
}
