package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralralia.myphoto.R;
import com.torrorex.photo.cleaner.constant.SlimLevels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSlimActivityTest {
    private File photo;

    @Before
    public void setUp() throws Exception {
        stubs.AppHost.start();
        // a camera-sized photo of noise: large on disk, as the slim wants (over 800 KB)
        photo = new File(stubs.AppHost.photoFolder(), "Camera/IMG_20240820_074501.jpg");
        BufferedImage image = new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < 1800; y++) {
            for (int x = 0; x < 2400; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "jpg", photo);
    }

    /** The low level scales the photo down; saving over the original keeps the smaller file in its place. */
    @Test
    public void slimsAndOverwritesPhoto() throws Exception {
        long before = photo.length();
        PhotoSlimActivity slim = openPhoto();
        slim.findViewById(R.id.tv_low_quality).performClick();
        waitFor(() -> slim.selectedQuality == SlimLevels.LOW);
        slim.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        waitFor(slim::isFinishing);

        assertTrue(photo.length() < before);
        assertFalse(new File(photo.getPath() + "_temp").exists());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertEquals(SlimLevels.LOW, bounds.outWidth);
    }

    /** Saving over the original when no slimmer copy was made leaves the photo as it was. */
    @Test
    public void saveWithoutSlimmedCopyKeepsPhoto() {
        long before = photo.length();
        assertFalse(com.ralralia.photo.util.ImageUtils.commitTempImage(RuntimeEnvironment.getApplication(), 0,
                photo.getPath(), photo.getPath(), null));
        assertEquals(before, photo.length());
    }

    /** A photo gone from the media store leaves the screen with nothing to slim; its load ends without a crash. */
    @Test
    public void photoGoneFromMediaStoreLoadsNothing() {
        Intent open = new Intent().putExtra("PHOTO_URI", ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999999));
        PhotoSlimActivity slim = Robolectric.buildActivity(PhotoSlimActivity.class, open).setup().get();
        slim.loadImageInfo();
        assertEquals(0, slim.fileSize);
    }

    /** A photo that can no longer be read when a level is tapped closes the slimming dialog and says so. */
    @Test
    public void failedSlimClosesDialog() throws Exception {
        PhotoSlimActivity slim = openPhoto();
        assertTrue(photo.delete());
        slim.findViewById(R.id.tv_low_quality).performClick();
        Dialog slimming = ShadowDialog.getLatestDialog();
        waitFor(() -> !slimming.isShowing());
        assertEquals(slim.getString(R.string.slim_help_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Saving when the slimmed copy is gone keeps the screen open and says that saving failed, not that it saved. */
    @Test
    public void failedSaveSaysSo() throws Exception {
        PhotoSlimActivity slim = openPhoto();
        slim.findViewById(R.id.tv_low_quality).performClick();
        waitFor(() -> slim.selectedQuality == SlimLevels.LOW);
        assertTrue(new File(photo.getPath() + "_temp").delete());
        slim.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        assertFalse(slim.isFinishing());
        assertEquals(slim.getString(R.string.edit_txt_save_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Save-to while no storage is mounted closes the saving dialog and says so. */
    @Test
    public void saveToWithoutStorageClosesDialog() throws Exception {
        PhotoSlimActivity slim = openPhoto();
        slim.findViewById(R.id.tv_low_quality).performClick();
        waitFor(() -> slim.selectedQuality == SlimLevels.LOW);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        slim.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_saveto).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        assertEquals(slim.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());
    }

    /** The slim screen on the test's photo, once its size is read. */
    private PhotoSlimActivity openPhoto() throws InterruptedException {
        long id;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[] {photo.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            id = c.getLong(0);
        }
        Intent open = new Intent().putExtra("PHOTO_URI", ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        PhotoSlimActivity slim = Robolectric.buildActivity(PhotoSlimActivity.class, open).setup().get();
        waitFor(() -> slim.fileSize > 0);
        return slim;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        com.ralralia.photo.GalleryTestSupport.waitFor(done, 200, 50);
    }
}
