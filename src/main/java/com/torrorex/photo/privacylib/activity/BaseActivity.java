/*
 * Base screen for the privacy library's activities. It keeps the activity itself as `context` and
 * owns a handler that holds the activity only weakly, so handler messages reach the
 * `dispatchMessage` hook only while the activity is still alive. It reports page start and end and
 * resume and pause to the Umeng `MobclickAgent` from `onResume` and `onPause`. A result with
 * request code 42 has its URI saved in `SettingsPrefs`, and on KitKat and later a persistable
 * grant is taken on that URI. `checkLockScreen` lets subclasses leave fake mode and send the user
 * to the lock screen.
 */
package com.torrorex.photo.privacylib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.SettingsPrefs;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class BaseActivity extends Activity {

    protected Context context;
    /**
     * Created when the field is initialised, before `onCreate`, so it exists for any subclass
     * code. `onDestroy` clears it.
     */
    protected Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Empty by default. Subclasses override it to handle messages sent through `handler`; it is
     * only called while the activity is still reachable.
     */
    protected void dispatchMessage(Message msg) {
    }

    public void applyBarBackground(View... views) {
        // A null varargs array is skipped, but a null element inside the array would throw.
        if (views != null) {
            for (View view : views) {
                view.setBackgroundResource(PrivacyLibResources.Drawable.bar);
            }

        }
    }

    /**
     * The flags are flipped before the lock screen starts, so a second call does nothing until
     * fake mode is set again. Lock type 3 makes `LockActivity` open in its verify stage.
     */
    protected void checkLockScreen() {
        if (PrivacyConfig.isFakeMode) {
            PrivacyConfig.isFakeMode = false;
            PrivacyConfig.isHideMode = true;
            Intent intent = new Intent(this.context, LockActivity.class);
            intent.putExtra(PrivacyConfig.START_LOCK_TYPE, 3);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only request code 42 is handled. The URI is stored first, and then only the read and
        // write grant bits that the result actually carries are taken as a persistable permission,
        // so access can outlast a restart.
        if (resultCode == Activity.RESULT_OK && requestCode == 42) {
            Uri uri = intent.getData();
            SettingsPrefs.putUri(this.context, PrivacyLibResources.String.key_internal_uri_extsdcard_input, uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pending messages and posted runnables are dropped before teardown, so delayed tasks such
        // as the lock screen's never run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static and holding only a `WeakReference`, so a queued message does not keep a finished
     * activity in memory.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        private ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }
}
