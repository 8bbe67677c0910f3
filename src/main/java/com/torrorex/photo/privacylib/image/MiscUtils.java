/*
 * Assorted helpers: a cache budget derived from the heap limit, sleeps scaled by an item count, a
 * package-installed check, launching a video player, two alert dialogs showing external-SD tip
 * strings, and loading a native library from the app's files directory. Failures in the package,
 * video and library helpers are logged rather than thrown. playVideo also reports its failure
 * through its return value.
 */
package com.torrorex.photo.privacylib.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torrorex.photo.privacylib.PrivacyLibResources;

import java.io.File;

public final class MiscUtils {

    private static final String TAG = MiscUtils.class.getSimpleName();

    public static final long DEFAULT_DELAY_MS = 6;
    public static final int MAX_CACHE_BYTES = 100 * 1024 * 1024;

    public static long getMaxMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.maxMemory();
    }

    /**
     * Takes a third of the maximum heap, capped at MAX_CACHE_BYTES (100 MiB). A 256 MiB heap gives
     * 89478485 bytes. A 512 MiB heap's third, 178956970, exceeds the cap, so 104857600 is
     * returned.
     */
    public static int getHeapLimit() {
        long heapBytes = getMaxMemory();
        int maxBytes = (int) (heapBytes / 3);
        if (maxBytes <= MAX_CACHE_BYTES) {
            return maxBytes;
        }
        return MAX_CACHE_BYTES;
    }

    public static void sleepMillis(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Larger counts sleep less, stepping from 35 ms at 100 or fewer down to 5 ms above 2000. For
     * example, a count of 250 falls in the second band and sleeps 30 ms.
     */
    public static void sleepByCount(int count) {
        if (count <= 100) {
            sleepMillis(35);
        } else if (count <= 300) {
            sleepMillis(30);
        } else if (count <= 500) {
            sleepMillis(25);
        } else if (count <= 800) {
            sleepMillis(20);
        } else if (count <= 1000) {
            sleepMillis(15);
        } else if (count <= 2000) {
            sleepMillis(10);
        } else {
            sleepMillis(5);
        }
    }

    /**
     * When condition is false, the count is ignored and the shortest pause of 5 ms is used.
     */
    public static void sleepConditionally(int count, boolean condition) {
        if (condition) {
            sleepByCount(count);
        } else {
            sleepMillis(5);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            // A missing package throws NameNotFoundException, which leaves pi null, so the method
            // returns false.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    public static boolean playVideo(Context context, String videoPath) {
        boolean result = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + videoPath), "video/mp4");
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If no app
            // handles video/mp4, the caught exception makes the method return false.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static void showNoExtSdDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(context.getString(PrivacyLibResources.String.tip_noextsdw))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showNoExtSdDialogWithAction(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(activity.getString(PrivacyLibResources.String.tip_noextsdw_5))
                .setPositiveButton(android.R.string.ok,
                        new NoExtSdConfirmListener(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void loadLibrary(Context context, String libraryName) {
        // The library is loaded by absolute path from getFilesDir, so the file must already be
        // there. A load failure is only logged.
        File file = new File(context.getFilesDir(), libraryName);
        try {
            System.load(file.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
