/*
 * Fixed rendering switches. Two of them depend on the SDK level of the device and are computed
 * once, when the class is initialized.
 */
package com.ralralia.photo.common.common;

import android.os.Build;

/** How the GL root renders on this platform. */
public final class RenderConfig {
    public static final boolean USE_SOFTWARE_GL = false;
    public static final boolean USE_32BIT_COLOR = true;
    /**
     * True from API 16 on, and LIGHTS_OUT_SUPPORTED from API 14 on.
     */
    public static final boolean POST_ON_ANIMATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean LIGHTS_OUT_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    private RenderConfig() {
    }
}
