/*
 * Runs the camera screen: it builds the controls, reads preferences and device memory class, and
 * sends clicks to the Preview engine for capture, camera switching, flash modes and aspect ratio.
 * onCreate must create CameraAppInterface before Preview, because Preview is built from it.
 * onResume and onPause register and release the sensors and resume or pause the engine in step.
 * Saved photos go to the front of an in-memory list that the thumbnail passes to the pager. Ratio
 * taps store a resolution preference, and a delayed runnable then applies it.
 */
package com.torrorex.photo.camerawiz;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.camerawiz.camera.Camera2Checker;
import com.torrorex.photo.camerawiz.camera.CameraController;
import com.torrorex.photo.camerawiz.loader.PhotoLoader;
import com.torrorex.photo.camerawiz.preview.Preview;
import com.torrorex.photo.editor.util.ImageLoaderConfig;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.activity.BaseActivity;
import com.torrorex.photo.cleaner.util.DisplayUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class CameraMainActivity extends BaseActivity implements View.OnClickListener {
    //底部按钮
    private ImageView thumbView;        // 缩略图
    //top
    ImageView homeView;            // 返回
    ImageView flashSwitchView;        // 闪光灯切换
    //闪光灯布局参数
    private View flashLayout;            // 闪光灯布局
    private View flashOnLayout;        // 开灯布局
    private View flashOffLayout;        // 关灯布局
    private View flashAutoLayout;        // 自动布局
    private View flashLightLayout;        // 常亮布局
    private TextView flashOnText;            // 开灯
    private TextView flashOffText;        // 关灯
    private TextView flashAutoText;        // 自动
    private TextView flashLightText;        // 常亮
    private int normalTextColor;            //没有选中的颜色
    private int selectedTextColor;        //选中的颜色
    private RelativeLayout bottomLayout;    //底部layout
    private ImageView ratioView;            // 切换比例
    ImageView takePhotoView;        // 拍照按钮
    ImageView switchCameraView;        // 切换前后摄像头
    private RelativeLayout previewLayout;       //预览layout
    //非布局控件
    public static final String FLASH_ON_MODE = "flash_on";
    private static final String FLASH_OFF_MODE = "flash_off";
    private static final String FLASH_AUTO_MODE = "flash_auto";
    private static final String FLASH_TORCH_MODE = "flash_torch";
    private Uri lastPhotoUri;
    private ImageSize thumbSize;
    /**
     * Appended after capturedPhotos when the thumbnail opens the pager.
     */
    List<MediaItem> savedPhotos;
    /**
     * Created on the first successful save; each new photo is inserted at index 0, so the newest
     * comes first.
     */
    private List<MediaItem> capturedPhotos; // 照片列表，用于缩略图显示

    private boolean isCaptureIntent;    // activity 来自 启动拍照 的Intent
    private SensorManager sensorManager = null;
    private Sensor accelerometerSensor = null;
    private Sensor magneticSensor = null;
    CameraAppInterface appInterface = null;
    Preview cameraEngine = null;
    /**
     * Set in onCreate from the memory classes; isVeryLargeMemory can later be cleared by
     * disableHighRes and is never set true again outside onCreate.
     */
    private boolean isLargeMemory = false;
    private boolean isVeryLargeMemory = false;
    private boolean isCamera2Supported = false;
    /**
     * While this is non-null and not finished, thumbnail clicks are ignored; onDestroy cancels it.
     */
    PhotoLoader pendingLoader;

    private ArrayList<String> locationHistory = new ArrayList<>();
    /**
     * When true, gaining window focus does not reapply the system UI flags; applyWindowFlags
     * resets it to false.
     */
    boolean skipUiUpdate = false;
    List<String> flashModes;

    Runnable flashHideTask = new FlashHideRunnable(this);
    Handler handler;

    private SensorEventListener accelerometerListener = new AccelerometerListener(this);
    private SensorEventListener magneticListener = new MagneticListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the normal and the secure image-capture actions put the screen in capture mode,
        // which hides the thumbnail.
        isCaptureIntent = false;
        String action = getIntent().getAction();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action)) {
            isCaptureIntent = true;
        }

        setContentView(AppResources.LayoutRes.activity_camera_main);
        //初始化preferences
        PreferenceManager.setDefaultValues(context, AppResources.PreferenceRes.preferences, false);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // determine whether we are "small memory" or not
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Example: a large memory class of 256 and a normal class of 96 give isLargeMemory true
        // and isVeryLargeMemory false; a large class of 512 sets both.
        final int activityMemory = activityManager.getLargeMemoryClass();
        if (activityMemory >= 128) {
            isLargeMemory = true;
        }
        final int normalActivityMemory = activityManager.getMemoryClass();
        if (normalActivityMemory >= 128 || activityMemory >= 512) {
            isVeryLargeMemory = true;
        }

        // Must exist before the Preview built below, which takes it as its interface.
        appInterface = new CameraAppInterface(this, savedInstanceState);
        switchCameraView = findViewById(AppResources.IdRes.switch_camera);
        thumbView = findViewById(AppResources.IdRes.iv_thumb);
        homeView = findViewById(AppResources.IdRes.iv_home);
        takePhotoView = findViewById(AppResources.IdRes.iv_takephoto);
        flashSwitchView = findViewById(AppResources.IdRes.iv_switch_flash);
        flashLayout = findViewById(AppResources.IdRes.layout_flash);
        flashOnLayout = findViewById(AppResources.IdRes.layout_flash_on);
        flashOffLayout = findViewById(AppResources.IdRes.layout_flash_off);
        flashAutoLayout = findViewById(AppResources.IdRes.layout_flash_auto);
        flashLightLayout = findViewById(AppResources.IdRes.layout_flash_light);
        ratioView = findViewById(AppResources.IdRes.iv_size);
        bottomLayout = findViewById(AppResources.IdRes.layout_bottom);
        normalTextColor = getResources().getColor(AppResources.ColorRes.edit_white);
        selectedTextColor = getResources().getColor(AppResources.ColorRes.edit_color_pwd_gesture_right);
        flashLightText = findViewById(AppResources.IdRes.tv_flash_light);
        flashAutoText = findViewById(AppResources.IdRes.tv_flash_auto);
        flashOffText = findViewById(AppResources.IdRes.tv_flash_off);
        flashOnText = findViewById(AppResources.IdRes.tv_flash_on);

        // Set button click listener
        thumbView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        flashSwitchView.setOnClickListener(this);
        ratioView.setOnClickListener(this);
        flashOnLayout.setOnClickListener(this);
        flashOffLayout.setOnClickListener(this);
        flashAutoLayout.setOnClickListener(this);
        flashLightLayout.setOnClickListener(this);

        // Runs before Preview is constructed, so isCamera2Enabled already holds its result by
        // then.
        detectCamera2();
        // Also applies the system UI visibility and clears skipUiUpdate.
        applyWindowFlags();

        thumbView.setVisibility(isCaptureIntent ? View.GONE : View.VISIBLE);

        locationHistory.clear();
        // History is stored as a count plus keys suffixed 0..count-1; missing entries are skipped,
        // so the list can be shorter than the count.
        int locationHistorySize = sharedPreferences.getInt("save_location_history_size", 0);
        for (int i = 0; i < locationHistorySize; i++) {
            String location = sharedPreferences.getString("save_location_history_" + i, null);
            if (location != null) {
                locationHistory.add(location);
            }
        }

        // listen for orientation etc changes
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // Each sensor stays null when the device lacks it; onResume still passes these fields to
        // registerListener.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        previewLayout = findViewById(AppResources.IdRes.preview);
        cameraEngine = new Preview(appInterface, savedInstanceState, previewLayout);

        handler = new Handler();
        // Posted rather than run directly, so it runs on the main thread after onCreate returns.
        handler.post(flashHideTask);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        switchCameraView.setVisibility(cameraEngine.canSwitchCamera() ? View.VISIBLE : View.GONE);

        // 40 dp turned into pixels for a square target size, so the thumbnail decodes small.
        int thumbPixels = DisplayUtils.dpToPx(context, 40.0F);
        thumbSize = new ImageSize(thumbPixels, thumbPixels);

        // Last in onCreate because it needs thumbSize and thumbView set above.
        refreshThumbnail();
    }

    /**
     * Outside capture mode this shows the newest stored media, or hides the view if there is none,
     * and starts LoadPhotosTask either way; it does this each time it is called.
     */
    private void refreshThumbnail() {
        // Refresh thumb image
        if (isCaptureIntent) {
            thumbView.setVisibility(View.GONE);
        } else {
            MediaItem lastMedia = getStorage().getLatestMedia();
            if (lastMedia == null) {
                thumbView.setVisibility(View.GONE);
            } else {
                lastPhotoUri = lastMedia.uri;
                // The path is wrapped with the file scheme so the image loader reads it from local
                // storage.
                ImageLoaderConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(lastMedia.path), thumbView, thumbSize);
                thumbView.setVisibility(View.VISIBLE);
            }

            new LoadPhotosTask(this).execute();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void detectCamera2() {
        isCamera2Supported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Camera2Checker checker = new Camera2Checker(context);
            isCamera2Supported = true;
            if (checker.getCameraCount() == 0) {
                isCamera2Supported = false;
            }
            for (int i = 0; i < checker.getCameraCount() && isCamera2Supported; i++) {
                if (!checker.supportsCamera2(i)) {
                    isCamera2Supported = false;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Black root background behind the preview.
        getWindow().getDecorView().getRootView().setBackgroundColor(Color.BLACK);
        sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(magneticListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Rechecked on each resume, so location saving is switched off whenever location is
        // unavailable.
        checkLocationPermission();

        cameraEngine.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When skipUiUpdate is false, UI flags are reapplied only on gaining focus; losing focus
        // changes nothing.
        if (!skipUiUpdate) {
            if (hasFocus)
                applyUiVisibility();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(accelerometerListener);
        sensorManager.unregisterListener(magneticListener);
        // Location updates stop with the sensors so nothing keeps running while paused.
        appInterface.getLocationHelper().stopLocationUpdates();
        cameraEngine.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The engine is reconfigured before the superclass handles the change.
        cameraEngine.reconfigure();
        super.onConfigurationChanged(newConfig);
    }


    public void clickedTakePhoto(View view) {
        // The flash menu is closed first so it does not stay open over the capture.
        hideFlashMenu();
        this.takePicture();
    }

    public void clickedSwitchCamera(View view) {
        if (cameraEngine.canSwitchCamera()) {
            int n_cameras = cameraEngine.getCameraControllerManager().getNumberOfCameras();
            // Steps to the next camera and wraps: with 2 cameras, id 1 gives (1 + 1) % 2 = 0.
            int cameraID = (cameraEngine.getCameraId() + 1) % n_cameras;
            switchCameraView.setEnabled(false);
            cameraEngine.switchToCamera(cameraID);
            switchCameraView.setEnabled(true);
            // Flash button and menu are hidden for a camera with no flash and shown again for one
            // with flash.
            if (cameraEngine.isFlashUnavailable()) {
                flashSwitchView.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
            } else {
                flashSwitchView.setVisibility(View.VISIBLE);
            }
        }
    }

    public Bitmap loadIcon(int resId) {
        return null;
    }


    /**
     * True only on KitKat or later when the preference is the gui or everything mode; the default
     * low-profile value gives false.
     */
    boolean isImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String immersive_mode = sharedPreferences.getString(PreferenceKeys.getImmersiveModePreferenceKey(), "immersive_mode_low_profile");
            if (immersive_mode.equals("immersive_mode_gui") || immersive_mode.equals("immersive_mode_everything"))
                return true;
        }
        return false;
    }

    private Runnable hideUiRunnable = null;
    private Handler hideUiHandler = null;

    /**
     * Cancels any pending hide before posting a new one, so only the latest 5-second hide stays
     * pending.
     */
    final void scheduleUiHide() {
        if (hideUiHandler != null && hideUiRunnable != null)
            hideUiHandler.removeCallbacks(hideUiRunnable);
        hideUiHandler = new Handler();
        hideUiHandler.postDelayed(hideUiRunnable = new HideUiRunnable(this), 5000);
    }

    /**
     * Without immersive mode the low-profile or plain flags are set at once; with it, hiding waits
     * 5 seconds through scheduleUiHide.
     */
    void applyUiVisibility() {
        boolean immersive_mode = isImmersiveMode();
        if (!immersive_mode) {
            setImmersiveMode(true);
        } else {
            scheduleUiHide();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void setImmersiveMode(boolean immersive_preference) {
        if (immersive_preference) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isImmersiveMode()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                String immersive_mode = PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKeys.getImmersiveModePreferenceKey(), "immersive_mode_low_profile");
                if (immersive_mode.equals("immersive_mode_low_profile")) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                }
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void applyWindowFlags() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Keep-screen-on, show-when-locked and full brightness each default to true when the
        // preference is missing.
        if (sharedPreferences.getBoolean(PreferenceKeys.getKeepDisplayOnPreferenceKey(), true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (sharedPreferences.getBoolean(PreferenceKeys.getShowWhenLockedPreferenceKey(), true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (sharedPreferences.getBoolean(PreferenceKeys.getMaxBrightnessPreferenceKey(), true)) {
            // Full override forces maximum brightness; NONE returns control to the system setting.
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        } else {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        // The edited attributes take effect only once written back to the window.
        getWindow().setAttributes(layoutParams);

        applyUiVisibility();
        this.skipUiUpdate = false;
    }

    private void takePicture() {
        cameraEngine.takePicture();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Each part saves its own state only if it has been created.
        if (cameraEngine != null) {
            cameraEngine.onSaveInstanceState(state);
        }
        if (appInterface != null) {
            appInterface.onSaveInstanceState(state);
        }
    }

    boolean isSettingsChanged() {
        boolean settings_changed = false;
        if (cameraEngine.getCameraController() != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String resolution_value = sharedPreferences.getString(PreferenceKeys.getResolutionValuePreferenceKey(), cameraEngine.getCameraController().getDefaultResolutionValue());
            boolean resolution_is_different = !resolution_value.equals(cameraEngine.getCameraController().getDefaultResolutionValue());
            // Since && binds tighter than ||, this is true when a restart is required, or when the
            // stored resolution differs from the default and the engine supports changing it;
            // without an open camera it returns false.
            if (cameraEngine.isRestartRequired() || resolution_is_different && cameraEngine.supportsResolutionChange()) {
                settings_changed = true;
            }
        }
        return settings_changed;
    }

    /**
     * On a very-large-memory device the flag is cleared when the engine supports high resolution
     * or lists any size of at least 3840x2160, e.g. 4000x3000; once the first check clears it, the
     * size loop is skipped.
     */
    void updateHighResFlag() {
        if (isVeryLargeMemoryDevice()) {
            if (cameraEngine.supportsHighResolution()) {
                disableHighRes();
            }
        }
        if (isVeryLargeMemoryDevice()) {
            if (cameraEngine.getSupportedSizes() != null) {
                for (CameraController.Size size : cameraEngine.getSupportedSizes()) {
                    if (size.width >= 3840 && size.height >= 2160) {
                        disableHighRes();
                    }
                }
            }
        }
    }

    public boolean isLargeMemoryDevice() {
        return isLargeMemory;
    }

    public boolean isVeryLargeMemoryDevice() {
        return isVeryLargeMemory;
    }

    public boolean isCamera2Enabled() {
        return isCamera2Supported;
    }

    void disableHighRes() {
        isVeryLargeMemory = false;
    }

    public Preview getCameraEngine() {
        return this.cameraEngine;
    }

    /**
     * Delegates to appInterface, which onCreate creates.
     */
    public MediaStorage getStorage() {
        return appInterface.getStorage();
    }

    private void checkLocationPermission() {
        if (!this.appInterface.getLocationHelper().isLocationAvailable()) {
            // When location is unavailable, the user gets a toast and the location preference is
            // stored as false; apply writes in the background.
            cameraEngine.showToast(null, AppResources.StringRes.permission_location_not_available);
            // we turn off the location saving
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PreferenceKeys.getLocationPreferenceKey(), false);
            editor.apply();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.switch_camera) {
            clickedSwitchCamera(v);
        } else if (id == AppResources.IdRes.iv_home) {
            clickedBack(v);
        } else if (id == AppResources.IdRes.iv_takephoto) {
            clickedTakePhoto(v);
        } else if (id == AppResources.IdRes.layout_flash_on) {
            clickedSwitchFlash(v);
        } else if (id == AppResources.IdRes.layout_flash_off) {
            clickedSwitchFlash(v);
        } else if (id == AppResources.IdRes.layout_flash_auto) {
            clickedSwitchFlash(v);
        } else if (id == AppResources.IdRes.layout_flash_light) {
            clickedSwitchFlash(v);
        } else if (id == AppResources.IdRes.iv_switch_flash) {
            toggleFlashMenu();
        } else if (id == AppResources.IdRes.iv_size) {   //切换比例
            // With zero sizes or one size there is nothing to cycle to, so the tap does nothing.
            if (cameraEngine.ratioSizes.isEmpty() || cameraEngine.ratioSizes.size() == 1) {
            } else {
                //计算下一个比例
                currentRatio = nextRatio();
                if (!TextUtils.isEmpty(currentRatio)) {
                    CameraController.Size currentSize = getCurrentSize();
                    // Stored per camera as width and height joined by a space, e.g. "1920 1080".
                    String size = currentSize.width + " " + currentSize.height;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.putString(PreferenceKeys.getResolutionPreferenceKey(cameraEngine.getCameraId()), size);
                    editor.apply();
                    // Each tap cancels the pending apply and reposts it 400 ms later, so rapid
                    // taps apply only the last choice.
                    ratioHandler.removeCallbacks(ratioRunnable);
                    ratioHandler.postDelayed(ratioRunnable, 400);
                }
            }
        } else if (id == AppResources.IdRes.iv_thumb) {
            if (pendingLoader == null || pendingLoader.isFinished()) {
                List<MediaItem> data = new ArrayList<>();
                if (capturedPhotos != null && !capturedPhotos.isEmpty()) {
                    // Photos taken this session come first, newest first, followed by the loaded
                    // photos; position 0 therefore opens the newest.
                    data.addAll(0, capturedPhotos);
                }
                if (savedPhotos != null && !savedPhotos.isEmpty()) {
                    data.addAll(data.size(), savedPhotos);
                }
                if (data != null && !data.isEmpty()) {
                    Intent intent = new Intent(context, PhotoPagerActivity.class).putExtra("position", 0);
                    // The list is handed over through the static PrivacyConfig.hideItems field,
                    // not the intent.
                    PrivacyConfig.hideItems = data;
                    startActivity(intent);
                }
            }

        }
    }


    /**
     * 获取当前使用的比例的尺寸
     */
    private CameraController.Size getCurrentSize() {
        // When no size exists for currentRatio, it advances once more: sizes only for 4:3 and 16:9
        // with currentRatio 1:1 give 4:3; if that ratio is missing too, the result is null.
        CameraController.Size currentSize = cameraEngine.ratioSizes.get(currentRatio);
        if (currentSize == null) {
            currentRatio = nextRatio();
            currentSize = cameraEngine.ratioSizes.get(currentRatio);
        }
        return currentSize;
    }


    public void reloadCameraSettings() {
        String operation_name = null;
        // An active operation that is not locked is stopped and its name kept, so it can be
        // resumed after the settings reload.
        if (cameraEngine.getCameraController() != null && cameraEngine.isOperationActive() && !cameraEngine.isOperationLocked()) {
            operation_name = cameraEngine.getOperationName();
            cameraEngine.setOperationActive(false);
        }

        boolean need_reopen = false;
        if (cameraEngine.getCameraController() != null) {
            String preview_size_value = cameraEngine.getCameraController().getCurrentPreviewSizeValue();
            String preview_size_key = PreferenceKeys.getPreviewSizePreferenceKey();
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The controller default stands in when nothing is stored, so a reopen is needed only
            // if the stored or default size differs from the current one.
            String new_preview_size_value = sharedPreferences.getString(preview_size_key, cameraEngine.getCameraController().getDefaultPreviewSizeValue());
            if (!new_preview_size_value.equals(preview_size_value)) {

                need_reopen = true;
            }
        }
        this.checkLocationPermission();

        // Same preview size: reconfigure in place; otherwise, or with no controller, a full pause
        // and resume reopens the camera.
        if (!need_reopen && cameraEngine.getCameraController() != null) {
            cameraEngine.reconfigure();
            cameraEngine.reloadSettings();
            cameraEngine.setupCamera(false);
        } else {
            cameraEngine.onPause();
            cameraEngine.onResume();
        }

        // Resumed only if it was stopped above.
        if (operation_name != null) {
            cameraEngine.resumeOperation(operation_name, true, false);
        }
    }

    public void clickedBack(View view) {
        this.finish();
    }

    /**
     * 选择闪光灯方式
     */
    public void clickedSwitchFlash(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.layout_flash_on) {
            selectFlashMode(FLASH_ON_MODE);
        } else if (id == AppResources.IdRes.layout_flash_off) {
            selectFlashMode(FLASH_OFF_MODE);
        } else if (id == AppResources.IdRes.layout_flash_auto) {
            selectFlashMode(FLASH_AUTO_MODE);
        } else if (id == AppResources.IdRes.layout_flash_light) {
            selectFlashMode(FLASH_TORCH_MODE);
        } else if (id == AppResources.IdRes.iv_switch_flash) {
            toggleFlashMenu();
        }


    }

    private void selectFlashMode(String mode) {
        // The menu closes before the engine gets the mode.
        flashLayout.setVisibility(View.GONE);
        cameraEngine.setFlashMode(mode);
    }

    private void toggleFlashMenu() {
        if (flashLayout.getVisibility() == View.VISIBLE) {
            flashLayout.setVisibility(View.GONE);
        } else {
            // Queried again each time the menu opens, so it follows the current camera.
            flashModes = cameraEngine.getSupportedFlashModes();
            if (flashModes == null || flashModes.isEmpty()) {
                flashLayout.setVisibility(View.GONE);
            } else {
                flashOnLayout.setVisibility(View.GONE);
                flashOffLayout.setVisibility(View.GONE);
                flashAutoLayout.setVisibility(View.GONE);
                flashLightLayout.setVisibility(View.GONE);
                for (String flashMode : flashModes) {
                    // Matched by substring. All layouts are hidden above; this loop shows only
                    // the supported ones.
                    if (flashMode.contains(FLASH_ON_MODE)) {
                        flashOnLayout.setVisibility(View.VISIBLE);
                    } else if (flashMode.contains(FLASH_OFF_MODE)) {
                        flashOffLayout.setVisibility(View.VISIBLE);
                    } else if (flashMode.contains(FLASH_AUTO_MODE)) {
                        flashAutoLayout.setVisibility(View.VISIBLE);
                    } else if (flashMode.contains(FLASH_TORCH_MODE)) {
                        flashLightLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Shown even if no supported mode matched the four strings, which leaves the menu
                // with no rows.
                flashLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 照片保存后的处理：提示并更新缩略图
     */
    public void onPhotoSaved(boolean success, Uri imageSrcUri, String pathName) {
        if (success) {
            ToastUtil.show(context, getString(AppResources.StringRes.edit_picture_saved));
            this.lastPhotoUri = imageSrcUri;
            if (this.capturedPhotos == null) {
                this.capturedPhotos = new ArrayList<>();
            }
            // Session photos get id -1 and a fixed JPEG mime type.
            this.capturedPhotos.add(0, new MediaItem(-1L, pathName, "image/jpeg", imageSrcUri));
            ImageLoaderConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(pathName), thumbView, thumbSize);
            // A thumbnail hidden because there was no media appears after the first save, except
            // in capture mode.
            if (thumbView.getVisibility() == View.GONE) {
                thumbView.setVisibility(isCaptureIntent ? View.GONE : View.VISIBLE);
            }
        } else {
            ToastUtil.show(context, AppResources.StringRes.edit_picture_saved_failed);
        }
    }

    /**
     * 根据闪光灯模式更新选中状态和图标
     */
    public void updateFlashMode(String flashMode) {
        // All four labels are reset first, so exactly one is highlighted; an unknown mode leaves
        // all four plain and the icon unchanged.
        resetFlashTextColors();
        if (FLASH_ON_MODE.equals(flashMode)) {
            flashOnText.setTextColor(selectedTextColor);
            flashSwitchView.setImageResource(AppResources.DrawableRes.flashon);
        } else if (FLASH_OFF_MODE.equals(flashMode)) {
            flashOffText.setTextColor(selectedTextColor);
            flashSwitchView.setImageResource(AppResources.DrawableRes.flashoff);
        } else if (FLASH_AUTO_MODE.equals(flashMode)) {
            flashAutoText.setTextColor(selectedTextColor);
            flashSwitchView.setImageResource(AppResources.DrawableRes.flashauto);
        } else if (FLASH_TORCH_MODE.equals(flashMode)) {
            flashLightText.setTextColor(selectedTextColor);
            flashSwitchView.setImageResource(AppResources.DrawableRes.flashlight);
        }
    }

    private void resetFlashTextColors() {
        flashLightText.setTextColor(normalTextColor);
        flashAutoText.setTextColor(normalTextColor);
        flashOffText.setTextColor(normalTextColor);
        flashOnText.setTextColor(normalTextColor);
    }

    public void hideFlashMenu() {
        flashLayout.setVisibility(View.GONE);
    }

    Runnable ratioRunnable = new RatioChangeRunnable(this);
    /**
     * Created at field setup on the thread building the activity, so the ratio runnable runs on
     * that thread's looper.
     */
    Handler ratioHandler = new Handler();


    /**
     * Set from the applied preview size in applyRatioLayout and advanced by nextRatio on each
     * ratio tap.
     */
    String currentRatio;


    /**
     * 计算下一个比例
     */
    private String nextRatio() {
        String ratio = null;
        if (!TextUtils.isEmpty(currentRatio)) {
            if ("1:1".equals(currentRatio)) {        //1:1 -> 4:3
                ratio = "4:3";
            } else if ("4:3".equals(currentRatio)) {    //4:3 -> 16:9
                ratio = "16:9";
            } else if ("16:9".equals(currentRatio)) {    //16:9 -> 1:1
                ratio = "1:1";
            }
        }
        return ratio;
    }


    /**
     * With no ratio sizes the ratio button is hidden. Otherwise the ratio is derived from the
     * size: 1:1 and 16:9 center the preview, 4:3 places it below the top bar with a black bottom
     * bar, and 16:9 uses a bottom colour with alpha 0x4D, about 30% opaque. Any other ratio still
     * gets fresh match-parent params with no rule.
     */
    public void applyRatioLayout(CameraController.Size size) {
        if (cameraEngine.ratioSizes.isEmpty()) {
            ratioView.setVisibility(View.GONE);
        } else {
            currentRatio = Preview.getAspectRatio(size.width, size.height);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if ("1:1".equals(currentRatio)) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewLayout.setGravity(Gravity.CENTER);
                ratioView.setImageResource(AppResources.DrawableRes.ratio11);
                bottomLayout.setBackgroundColor(Color.TRANSPARENT);
            } else if ("4:3".equals(currentRatio)) {
                layoutParams.addRule(RelativeLayout.BELOW, AppResources.IdRes.layout_top);
                previewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                ratioView.setImageResource(AppResources.DrawableRes.ratio43);
                bottomLayout.setBackgroundColor(Color.BLACK);
            } else if ("16:9".equals(currentRatio)) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                ratioView.setImageResource(AppResources.DrawableRes.ratio169);
                bottomLayout.setBackgroundColor(0x4D25272A);
            }
            previewLayout.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ratio and hide callbacks are removed and the photo loader cancelled, so none of
        // them runs after destruction.
        ratioHandler.removeCallbacks(ratioRunnable);
        if (hideUiHandler != null && hideUiRunnable != null) {
            hideUiHandler.removeCallbacks(hideUiRunnable);
        }
        if (this.pendingLoader != null) {
            this.pendingLoader.cancel();
        }
    }
}
