/*
 * Robolectric tests that drive the camera screens from start to end. They cover the home button
 * that hands off to CameraMainActivityPlus, which asks the system camera for a photo through
 * ACTION_IMAGE_CAPTURE. They also cover the in-app CameraMainActivity with its flash, ratio,
 * switch and shutter buttons, the TakePhoto shortcut and the WeChat entry activity. Each test
 * builds activities, clicks views by id and drains the main looper so posted work runs, then
 * checks the started intents, view visibility, camera parameters, MediaStore row counts and the
 * files written. setUp runs before every test, and jpeg() supplies the bytes a camera would write.
 */
package com.torrorex.photo.camerawiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.ralralia.photo.app.GalleryActivity;
import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

/** The camera's jobs: the home's camera button through the system camera, the in-app camera, its shortcut and WeChat's entry. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    /**
     * Encodes an 80x60 solid blue bitmap as a JPEG at quality 90. The tests write these bytes into
     * the system camera's EXTRA_OUTPUT target, so the saved photo is a real, non-empty image.
     */
    static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Runs before every test, so each test begins with the app host started and an empty
     * FileProvider root cache.
     */
    @Before
    public void setUp() {
        stubs.AppHost.start();
        // the file provider keeps the roots of the first test's storage; each test has its own
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * Counts every row of the external images table. Tests compare this count before and after an
     * action rather than checking an absolute number, so photos that already exist do not matter;
     * try-with-resources closes the cursor.
     */
    static int photosInMediaStore() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void homeCameraButtonTakesAPhotoWithTheSystemCameraAndOpensItForEditing() throws Exception {
        Activity home = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Drains work the home screen posted during setup so its views are ready before the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(com.ralralia.myphoto.R.id.iv_camera).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraMainActivityPlus.class.getName(), start.getComponent().getClassName());
        // The baseline is taken before the camera screen exists, so the check below counts only
        // the photo this flow adds.
        int before = photosInMediaStore();

        // Built from the intent the home screen started, so the screen sees the same extras the
        // real hand-off carries.
        CameraMainActivityPlus plus = Robolectric.buildActivity(CameraMainActivityPlus.class, start).setup().get();
        // Setting the screen up is enough for it to ask the system camera for a photo; nothing is
        // clicked first.
        Intent capture = shadowOf(plus).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the system camera writes its photo where EXTRA_OUTPUT points and answers OK
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing through the content resolver to the EXTRA_OUTPUT uri plays the system camera's
        // part.
        try (OutputStream out = plus.getContentResolver().openOutputStream(output)) {
            out.write(jpeg());
        }
        // receiveResult routes the OK to the screen's onActivityResult, and after idling exactly
        // one new MediaStore row must exist.
        shadowOf(plus).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, photosInMediaStore());

        plus.findViewById(AppResources.IdRes.layout_reduction).performClick();
        Intent edit = shadowOf(plus).getNextStartedActivity();
        assertEquals(MainEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the photo under the "intent_uri_edit_image" extra, and its file must
        // hold data, not just exist.
        Uri photo = edit.getParcelableExtra("intent_uri_edit_image");
        assertTrue(new java.io.File(photo.getPath()).length() > 0);
    }

    /** Turning the device while the system camera is open, or while its photo is shown, neither loses the photo nor opens the camera again. */
    @Test
    public void systemCameraPhotoOutlivesARotation() throws Exception {
        // The controller is kept so recreate() can destroy and rebuild the activity as a rotation
        // does, carrying its saved state.
        org.robolectric.android.controller.ActivityController<CameraMainActivityPlus> screen =
                Robolectric.buildActivity(CameraMainActivityPlus.class).setup();
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        CameraMainActivityPlus plus = screen.recreate().get();
        // No new capture request after recreation shows the rebuilt screen did not open the system
        // camera a second time.
        assertNull(shadowOf(plus).getNextStartedActivityForResult());
        try (OutputStream out = plus.getContentResolver().openOutputStream(output)) {
            out.write(jpeg());
        }
        int before = photosInMediaStore();
        // The result is delivered straight to the recreated instance with request code 100. That
        // instance never started the capture itself, so the request must be remembered across the
        // rotation.
        shadowOf(plus).callOnActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(before + 1, photosInMediaStore());

        // A second rotation happens while the saved photo is shown; the photo must still reach the
        // editor through layout_reduction.
        plus = screen.recreate().get();
        assertNull(shadowOf(plus).getNextStartedActivityForResult());
        plus.findViewById(AppResources.IdRes.layout_reduction).performClick();
        Uri photo = shadowOf(plus).getNextStartedActivity().getParcelableExtra("intent_uri_edit_image");
        assertTrue(new File(photo.getPath()).length() > 0);
    }

    /** The flash menu offers only what the camera in use has, also after switching to one with fewer modes. */
    @Test
    public void flashMenuFollowsTheSwitchedCamera() {
        // Seeds camera 0 with four flash modes and camera 1 with only off and torch. The test
        // relies on these values still being there when the activity opens the same ids.
        for (int id = 0; id < 2; id++) {
            Camera camera = Camera.open(id);
            camera.getParameters().set("flash-mode-values", id == 0 ? "on,off,auto,torch" : "off,torch");
            camera.release();
        }
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click opens the flash menu, which shows auto for camera 0. The second click
        // closes it before the switch.
        activity.findViewById(AppResources.IdRes.iv_switch_flash).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.IdRes.layout_flash_auto).getVisibility());
        activity.findViewById(AppResources.IdRes.iv_switch_flash).performClick();
        activity.findViewById(AppResources.IdRes.switch_camera).performClick();
        activity.findViewById(AppResources.IdRes.iv_switch_flash).performClick();
        // After switching to camera 1, the reopened menu hides on and auto, which that camera
        // lacks, and keeps torch.
        assertEquals(View.GONE, activity.findViewById(AppResources.IdRes.layout_flash_on).getVisibility());
        assertEquals(View.GONE, activity.findViewById(AppResources.IdRes.layout_flash_auto).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.IdRes.layout_flash_light).getVisibility());
    }

    @Test
    public void inAppCameraSwitchesFlashRatioAndCameraTakesAPhotoAndShowsIt() throws Exception {
        // the device's back camera (the stand-in's 0; 1 faces front) has a flash and pictures of three shapes
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Sizes of three shapes: 640x480 is 4:3, 1280x720 is 16:9 and 480x480 is 1:1, so the
        // engine should list three ratio sizes.
        parameters.set("picture-size-values", "640x480,1280x720,480x480");
        parameters.set("flash-mode-values", "on,off,auto,torch");
        camera.release();

        // the launcher's shortcut opens the camera
        Activity shortcut = Robolectric.buildActivity(TakePhoto.class).setup().get();
        Intent open = shadowOf(shortcut).getNextStartedActivity();
        assertTrue(shortcut.isFinishing());
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.getCameraEngine().ratioSizes.size());
        activity.findViewById(AppResources.IdRes.iv_switch_flash).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.IdRes.layout_flash).getVisibility());
        activity.findViewById(AppResources.IdRes.layout_flash_light).performClick();
        // Choosing layout_flash_light must leave the live camera's flash mode at torch.
        assertEquals("torch", activity.getCameraEngine().getCameraController().getCamera().getParameters().getFlashMode());

        activity.findViewById(AppResources.IdRes.iv_size).performClick();
        // Idles for 500 ms so delayed work after the ratio click runs before the picture size is
        // read. The size must end up as 1280x720, the only 16:9 size above.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Camera.Size size = activity.getCameraEngine().getCameraController().getCamera().getParameters().getPictureSize();
        assertEquals("16:9", com.torrorex.photo.camerawiz.preview.Preview.getAspectRatio(size.width, size.height));

        // two shots within one second are two photos
        int before = photosInMediaStore();
        activity.findViewById(AppResources.IdRes.iv_takephoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(AppResources.IdRes.iv_takephoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, photosInMediaStore());
        File[] shots = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(2, shots.length);
        assertTrue(shots[0].length() > 0 && shots[1].length() > 0);
        assertEquals(activity.getString(AppResources.StringRes.edit_picture_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(AppResources.IdRes.switch_camera).performClick();
        // The switch must reopen the camera with id 1, the one after the back camera used so far.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // the thumbnail opens nothing until the camera's photo list, loaded on its own thread since the camera opened, is in
        com.ralralia.photo.GalleryTestSupport.waitFor(() -> activity.pendingLoader.isFinished(), 1200, 25);
        activity.findViewById(AppResources.IdRes.iv_thumb).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
        Activity photos = Robolectric.buildActivity(PhotoPagerActivity.class, pager).setup().get();
        // The pager must stay open when built from the thumbnail's intent.
        assertTrue(!photos.isFinishing());
    }

    /** With one camera the switch button is hidden and the ratio button keeps its place at the right, clear of Back. */
    @Test
    public void oneCameraLeavesTheRatioButtonClearOfBack() {
        // Registers only one camera, a back-facing one with id 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(AppResources.IdRes.switch_camera).getVisibility());
        View ratio = activity.findViewById(AppResources.IdRes.iv_size);
        // The ratio button must start at or right of Back's right edge and end flush with its
        // parent's right edge.
        assertTrue(ratio.getLeft() >= activity.findViewById(AppResources.IdRes.iv_home).getRight());
        assertEquals(((View) ratio.getParent()).getWidth(), ratio.getRight());
    }

    @Test
    public void weChatsAnswerIsLoggedAndTheEntryCloses() {
        // The entry gets errCode -2, which the assertions expect to be logged as ERR_USER_CANCEL
        // under tag "cmfsea", the first entry for that tag.
        Intent answer = new Intent().putExtra("errCode", -2);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        assertNotNull(ShadowLog.getLogsForTag("cmfsea"));
        assertEquals("ERR_USER_CANCEL", ShadowLog.getLogsForTag("cmfsea").get(0).msg);
    }
}
