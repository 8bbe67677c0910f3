/*
 * Opens editor and share screens one at a time, each with only the extras it reads, rather than
 * through the gallery. Each test drives its screen by clicks, touch events or direct listener
 * calls. It then checks pixels, the history or the started intents. The helpers from
 * EditorTestSupport supply the sample photo, open a tool, wait on the main looper and render
 * views. BitmapHistory is the shared singleton through which tool screens read the image and
 * publish their result.
 */
package com.torrorex.photo.editor;

import static com.torrorex.photo.editor.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.torrorex.photo.editor.ui.FaceSlimeActivity;
import com.torrorex.photo.editor.ui.LightActivity;
import com.torrorex.photo.editor.ui.MaskActivity;
import com.torrorex.photo.editor.ui.RotateActivity;
import com.torrorex.photo.editor.ui.ShareActivity;
import com.torrorex.photo.editor.ui.mosaic.MosaicView2;
import com.torrorex.photo.editor.visualedit.ui.SynthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/** The share screen and the editor screens that the gallery reaches by other ways. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void shareWatermarksAndOffersTheSystemChooser() {
        File file = photo();
        // A made-up receiver is registered with the shadow package manager for ACTION_SEND and
        // ACTION_SEND_MULTIPLE of image types, so the share screen finds a target and builds a
        // chooser.
        ComponentName target = new ComponentName("com.example.share", "com.example.share.Send");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);
        // url_share_image carries a plain file path, not a uri.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("url_share_image", file.getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        share.findViewById(R.id.share_crop_pic_btn).performClick();
        idle();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the real send intent; its EXTRA_STREAM uri points at the shared copy,
        // whose path is decoded here.
        Bitmap shared = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        Bitmap original = BitmapFactory.decodeFile(file.getPath());
        int w = shared.getWidth(), h = shared.getHeight();
        // Compares the bottom-right region, starting at three quarters of the width and seven
        // eighths of the height and one pixel short of the edges; for a 400x320 image that is
        // 99x39 pixels at (300, 280), and at least one of them must differ from the original.
        Bitmap corner = Bitmap.createBitmap(original, w * 3 / 4, h * 7 / 8, w / 4 - 1, h / 8 - 1);
        assertTrue("watermark in the corner", changedPixels(corner, Bitmap.createBitmap(shared, w * 3 / 4, h * 7 / 8, w / 4 - 1, h / 8 - 1)) > 0);
    }

    /** The share dialog, closed by a tap beside its bar, tells the dismiss listener that it was given. */
    @Test
    public void shareDialogClosedTellsItsDismissListener() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        boolean[] closed = {false};
        // The owner argument is null; the listener flips the flag through a one-element array,
        // because a lambda can capture only effectively final locals.
        com.torrorex.photo.editor.share.ShareDialog dialog = new com.torrorex.photo.editor.share.ShareDialog(host, null, d -> closed[0] = true);
        dialog.show();
        // layout_main is the area around the dialog's bar, and a click there must dismiss the
        // dialog.
        dialog.findViewById(R.id.layout_main).performClick();
        idle();
        assertTrue(closed[0]);
    }

    @Test
    public void wechatShareOfAThumbnailSizedPictureIsSent() throws Exception {
        // A blank 128 by 128 picture, written to the cache as JPEG at quality 90, stands for a
        // thumbnail-sized share.
        File small = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(small)) {
            Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new com.torrorex.photo.editor.share.ShareManager().shareImageToFriend(RuntimeEnvironment.getApplication(), small.getPath());
        // The send is seen only through Robolectric's captured log: some message under the WXAPI
        // tag must contain "request img".
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("WXAPI").stream().anyMatch(log -> log.msg.contains("request img")));
    }

    @Test
    public void maskStrokePaintsThePhotoBackOverTheFire() throws Exception {
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getPath());
        // MaskActivity reads its picture from the select_picture_path list; the test passes one
        // path.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MaskActivity.class).putStringArrayListExtra("select_picture_path", picked);
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class, open).setup().get();
        android.view.ViewGroup canvas = mask.findViewById(R.id.canvas_layout);
        // The paint view is added to the canvas only after the picture loads, and settle gives it
        // time to lay out before it is drawn.
        await(() -> canvas.getChildCount() > 0);
        settle(200);
        MosaicView2 paint = (MosaicView2) canvas.getChildAt(0);
        render(paint);
        // before is the mask output with the fire layer over the whole photo, taken before any
        // touch.
        Bitmap before = paint.getMaskBitmap();
        // a finger stroke down the middle, across the whole picture: the fire layer is strongest at its bottom
        long t = SystemClock.uptimeMillis();
        // The stroke runs down the vertical centre line in 20 moves from y 0 to the full height,
        // each one twentieth lower and 20 ms later, and ends with the up event at 440 ms.
        float x = paint.getWidth() / 2f;
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int i = 1; i <= 20; i++) {
            paint.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, paint.getHeight() * i / 20f, 0));
        }
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, paint.getHeight(), 0));
        render(paint);
        Bitmap after = paint.getMaskBitmap();
        Bitmap original = BitmapFactory.decodeFile(picked.get(0));
        int painted = 0;
        // Samples every second pixel each way, red channel only (bits 16 to 23). A pixel counts
        // when the fire pulled it more than 40 away from the photo and the stroke brought it back
        // within 8; photo 120, before 200 and after 125 counts.
        for (int y = 0; y < after.getHeight(); y += 2) {
            for (int i = 0; i < after.getWidth(); i += 2) {
                int photo = original.getPixel(i, y) >> 16 & 0xff;
                // a pixel where the fire was, which the stroke turned back into the photo's
                if (Math.abs((before.getPixel(i, y) >> 16 & 0xff) - photo) > 40 && Math.abs((after.getPixel(i, y) >> 16 & 0xff) - photo) <= 8) {
                    painted++;
                }
            }
        }
        // More than 100 restored samples shows the brush reached the picture along the stroke.
        assertTrue("pixels painted: " + painted, painted > 100);
    }

    @Test
    public void maskClosesOnAPictureThatCannotBeRead() throws Exception {
        ArrayList<String> picked = new ArrayList<>();
        // gone.jpg names a path in the photo's folder with no file behind it, so loading fails and
        // the screen must close itself.
        picked.add(new File(photo().getParentFile(), "gone.jpg").getPath());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MaskActivity.class).putStringArrayListExtra("select_picture_path", picked);
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class, open).setup().get();
        await(mask::isFinishing);
    }

    @Test
    public void lightRaisesBrightnessAndSaves() {
        LightActivity light = openTool(LightActivity.class);
        Bitmap before = BitmapHistory.getInstance().getCurrentBitmap();
        SeekBar bar = light.findViewById(R.id.bar_light);
        // Setting the progress alone does not apply it; the change is taken when tracking stops,
        // so onStopTrackingTouch is called directly with the bar at 220.
        bar.setProgress(220);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        light.findViewById(R.id.iv_right).performClick();
        Bitmap after = BitmapHistory.getInstance().getCurrentBitmap();
        // After confirming, the mean green of the history's bitmap must exceed the earlier one by
        // more than 20 out of 255.
        assertTrue(meanGreen(after) > meanGreen(before) + 20);
    }

    /**
     * Averages green over every fourth pixel in both directions; the divisor rounds rows and
     * columns up, so a 10 by 10 bitmap samples 3 by 3 at 0, 4 and 8.
     */
    static double meanGreen(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y += 4) for (int x = 0; x < b.getWidth(); x += 4) sum += (b.getPixel(x, y) >> 8) & 0xff;
        return sum / (double) ((b.getHeight() + 3) / 4 * ((b.getWidth() + 3) / 4));
    }

    @Test
    public void olderRotateScreenTurnsAQuarter() throws Exception {
        // RotateActivity is the older rotate screen; settle gives its image time to load before
        // the buttons are used.
        RotateActivity rotate = openTool(RotateActivity.class);
        settle(100);
        rotate.findViewById(R.id.btn_right).performClick();
        rotate.findViewById(R.id.iv_right).performClick();
        assertTrue(rotate.isFinishing());
        Bitmap step = BitmapHistory.getInstance().getCurrentBitmap();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo().getPath(), size);
        assertTrue((step.getWidth() > step.getHeight()) != (size.outWidth > size.outHeight));
    }

    @Test
    public void synthOverlaysThePictureChosenInPipSelect() {
        Uri uri = Uri.fromFile(photo());
        // The photo is loaded into the shared history before SynthActivity starts, because the
        // screen draws its base from there.
        BitmapHistory.getInstance().load(RuntimeEnvironment.getApplication(), uri);
        org.robolectric.android.controller.ActivityController<SynthActivity> screen = Robolectric.buildActivity(SynthActivity.class).setup();
        SynthActivity synth = screen.get();
        // Setting the history's path after setup, then pausing and resuming, stands for returning
        // with a pick; the resumed screen must put a drawable in the canvas's second child.
        BitmapHistory.getInstance().path = photo().getPath();
        screen.pause().resume();
        android.view.ViewGroup canvas = synth.findViewById(R.id.layout_canvas);
        assertNotNull(((ImageView) canvas.getChildAt(1)).getDrawable());
    }

    @Test
    public void faceSlimeWarpsAlongTheDrag() throws Exception {
        FaceSlimeActivity slime = openTool(FaceSlimeActivity.class);
        ImageView view = slime.findViewById(R.id.iv_edit);
        // The copy keeps the pixels from before the drag even if the view's bitmap is later
        // changed.
        Bitmap before = ((BitmapDrawable) view.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // The slime callbacks are called directly for a 30 pixel drag to the right from the
        // image's centre; the warp shows up later, so the test waits until the shown bitmap
        // differs from the copy.
        slime.onSlimeStart(view.getWidth() / 2, view.getHeight() / 2);
        slime.onSlimeEnd(view.getWidth() / 2 + 30, view.getHeight() / 2);
        await(() -> ((BitmapDrawable) view.getDrawable()).getBitmap() != null && changedPixels(before, ((BitmapDrawable) view.getDrawable()).getBitmap()) > 0);
    }

    @Test
    public void cropLibrarySavesToTheMediaStoreAndShares() throws Exception {
        File file = photo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.torrorex.photo.irregularcroplib.activity.CropActivity.class)
                .putExtra("uri_crop_image", Uri.fromFile(file).toString());
        com.torrorex.photo.irregularcroplib.activity.CropActivity crop =
                Robolectric.buildActivity(com.torrorex.photo.irregularcroplib.activity.CropActivity.class, open).setup().get();
        // Confirming saves the crop to the media store and then starts the library's share screen
        // with the new row id in id_share_image; -1 marks a missing extra.
        crop.findViewById(R.id.btn_ok).performClick();
        await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent share = shadowOf(crop).getNextStartedActivity();
        long id = share.getLongExtra("id_share_image", -1);
        assertTrue(id >= 0);
        com.torrorex.photo.irregularcroplib.activity.ShareActivity shown =
                Robolectric.buildActivity(com.torrorex.photo.irregularcroplib.activity.ShareActivity.class, share).setup().get();
        // Given that id, the library's share screen must stay open.
        assertTrue(!shown.isFinishing());
    }
}
