/*
 * Holds one constant boolean flag, fixed at false at compile time.
 */
package com.edmodo.cropper;

public final class a_2 {
    // 是否为Debug 模式
    public static final boolean a = false;
}
