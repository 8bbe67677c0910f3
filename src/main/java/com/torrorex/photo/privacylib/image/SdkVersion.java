/*
 * Static checks of the running API level. KitKat is an exact match, the rest are "at least"
 * comparisons through isSdkAtLeast, and isAndroidL just delegates to isLollipopOrLater.
 */
package com.torrorex.photo.privacylib.image;

import android.os.Build;

public abstract class SdkVersion {
  public static boolean isKitKat() {
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
  }

  public static boolean isLollipopOrLater() {
    return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
  }

  public static boolean isAndroidL() {
    return isLollipopOrLater();
  }

  public static boolean isAndroidR() {
    return isSdkAtLeast(Build.VERSION_CODES.R);
  }

  public static boolean isSdkAtLeast(int target) {
    return Build.VERSION.SDK_INT >= target;
  }

}
