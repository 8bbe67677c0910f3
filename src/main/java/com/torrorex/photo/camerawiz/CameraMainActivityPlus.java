/*
 * An activity that starts the system camera when it is first created, aims the shot at a freshly
 * prepared file shared through a content Uri, and then shows the captured photo with back, edit
 * and delete actions. onCreate either restores the target file, start time and shown flag written
 * by onSaveInstanceState, or prepares a new target and starts the capture request; if no request
 * could be started, the activity finishes. onActivityResult accepts the target file if the camera
 * wrote it, otherwise writes the returned thumbnail into it, otherwise takes the newest JPEG in
 * the media store dated after startTime. A successful result goes to the file helper and then to
 * showPhoto, which builds the viewer and the mediaItem the click actions rely on; every failed
 * path finishes the activity.
 */
package com.torrorex.photo.camerawiz;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.editor.module.senior.ui.SeniorActivity;
import com.torrorex.photo.editor.util.ImageLoaderConfig;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.activity.BaseActivity;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraMainActivityPlus extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by showPhoto, so non-null means the viewer is on screen; onSaveInstanceState saves
     * that as photoShown, and the delete and edit actions do nothing while it is null.
     */
    MediaItem mediaItem;
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private CameraFileHelper fileHelper;
    /**
     * Target the camera writes into; the media store fallback in onActivityResult may replace it
     * with another file.
     */
    private File captureFile;

    private RelativeLayout rootLayout;
    private LinearLayout headerLayout, toolerLayout;
    private ImageView leftImage, reductionImage, deleteImage, seniorImage;
    private TextView reductionText, titleText, deleteText, seniorText;
    private LinearLayout  reductionLayout, seniorLayout, deleteLayout;

    private DialogManager dialogManager;

    /**
     * Wall-clock milliseconds taken just before the capture starts, compared with DATE_TAKEN so
     * that photos older than this capture are ignored.
     */
    long startTime;

    View layoutEdit;

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileHelper = new CameraFileHelper(context);
        // On recreation no second capture is started; the photo is rebuilt only if it had already
        // been shown, and the early return keeps the camera from being launched again.
        if (savedInstanceState != null) {
            startTime = savedInstanceState.getLong("startTime");
            String path = savedInstanceState.getString("captureFile");
            if (path != null) captureFile = new File(path);
            if (savedInstanceState.getBoolean("photoShown") && captureFile != null) showPhoto(captureFile);
            return;
        }
        boolean isStartRequest = false;
        // On IOException captureFile stays null, no request is started and the activity finishes
        // below.
        prepareCaptureFile();
        if (captureFile != null) {
            // Models whose name starts with "Fire" get no EXTRA_OUTPUT, so their result always
            // goes through the media store query in onActivityResult.
            if (!Build.MODEL.startsWith("Fire")) {
                // A file: Uri can't leave the app since Android 7; the camera app gets a content Uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".camera.files", captureFile));
                // Without these grants the camera app could not open the content Uri to write the
                // photo.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            try {
                startTime = System.currentTimeMillis();
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                // Reached only if startActivityForResult did not throw, for example when no
                // activity can handle the capture intent.
                isStartRequest = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isStartRequest)
            finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("startTime", startTime);
        if (captureFile != null) outState.putString("captureFile", captureFile.getAbsolutePath());
        outState.putBoolean("photoShown", mediaItem != null);
    }
    
    

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture ends the activity whatever the request code.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        boolean takePicResult = false;
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // prepareCaptureFile deletes any file already at this path, so existence here means
            // the file was written after the capture began.
            if (captureFile != null && captureFile.exists()) {
                takePicResult = true;
            } else {
                // captureFile can be null here, for example when no target could be restored after
                // this activity was recreated. A fresh target is then created for the thumbnail to be
                // written into.
                if (captureFile == null) {
                    prepareCaptureFile();
                }
                if (captureFile != null && data != null && data.hasExtra("data")) {
                    Bitmap bitmap = null;
                    if (!Build.MODEL.startsWith("Fire")) {
                        // The "data" extra is read as a Bitmap here, but not on "Fire" models,
                        // which fall through to the media store query.
                        bitmap = data.getParcelableExtra("data");
                    }
                    if (bitmap != null) {
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(captureFile);
                            // The photo counts as taken only if compress reports success; quality
                            // 100 is the highest JPEG setting.
                            takePicResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } catch (Exception e) {
                            e.printStackTrace();
                            takePicResult = false;
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Fall back to the newest JPEG taken after the capture was started
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type=?", new String[]{"image/jpeg"}, "datetaken desc");
                        // Only the first row is checked; because the query sorts by datetaken
                        // descending, it is the newest JPEG. Example: startTime 5000 and newest
                        // datetaken 4800 gives no result and the activity finishes.
                        if (cursor != null && cursor.moveToNext()) {
                            String dataStr = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            long datetaken = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN));
                            if (datetaken > startTime) {
                                // From here captureFile points at the media store file rather than
                                // the prepared target, and the helper and viewer use that file.
                                captureFile = new File(dataStr);
                                takePicResult = true;
                            }
                        }
                        if (cursor != null) cursor.close();
                    }
                }
            }
        }
        if (takePicResult) {
            try {
                // A helper failure is only logged; the photo is still shown.
                fileHelper.handleCapturedFile(captureFile, true, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            showPhoto(captureFile);
        } else
            finish();
    }

    /**
     * Creates the capture target and removes any file already at that path, so that the existence
     * check in onActivityResult only sees a new capture.
     */
    private void prepareCaptureFile() {
        try {
            captureFile = fileHelper.createImageFile(CameraFileHelper.TYPE_IMAGE);
            if (captureFile.exists()) {
                captureFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showPhoto(File file) {
        String photoPath = file.getAbsolutePath();
        // Id -1 and a file Uri; this item is what deleteCurrent and openEditor act on.
        mediaItem = new MediaItem(-1L, photoPath, "image/jpeg", Uri.parse("file://" + photoPath));
        // The layout is set here, not in onCreate, so until a photo exists the activity has no
        // views.
        setContentView(R.layout.activity_camera_main_plus);
        ImageView imageView = findViewById(R.id.iv_image);
        ImageLoaderConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(photoPath), imageView);

        // titlebar
        rootLayout = findViewById(R.id.layout_root);
        leftImage = findViewById(R.id.iv_left);
        titleText = findViewById(R.id.tv_title);
        toolerLayout = findViewById(R.id.layout_tooler);
        reductionLayout = findViewById(R.id.layout_reduction);
        reductionImage = findViewById(R.id.iv_reduction);
        reductionText = findViewById(R.id.tv_reduction);
        seniorLayout = findViewById(R.id.layout_senior);
        seniorImage = findViewById(R.id.iv_senior);
        seniorText = findViewById(R.id.tv_senior);
        deleteLayout = findViewById(R.id.layout_del);
        deleteImage = findViewById(R.id.iv_del);
        deleteText = findViewById(R.id.tv_del);
        headerLayout = findViewById(R.id.layout_header);

        // Overwritten by the themed back icon in applyIcons.
        leftImage.setImageResource(R.drawable.btn_back_selector);
        reductionText.setText(getString(R.string.edit));
        headerLayout.setVisibility(View.VISIBLE);
        toolerLayout.setVisibility(View.VISIBLE);


        // titlebar
        leftImage.setOnClickListener(this);
        reductionLayout.setVisibility(View.VISIBLE);
        reductionLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        layoutEdit = findViewById(R.id.layout_edit);
        layoutEdit.setVisibility(View.GONE);
        layoutEdit.setOnClickListener(this);


        // header_bg
        applyBarBackground(headerLayout, toolerLayout);
        // Created together with mediaItem, so deleteCurrent, which checks mediaItem, never reaches
        // a null dialogManager.
        dialogManager = new DialogManager(this.context);
        applyIcons();
    }

    private void applyIcons() {
        // init runs before the apply calls and the icon getters that follow.
        ThemeUtils.init(context);
        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyHeaderBackground(context, headerLayout);
        ThemeUtils.applyBarBackgrounds(context, new View[]{toolerLayout});
        ThemeUtils.applyTextColors(context, new TextView[]{titleText, reductionText, deleteText, seniorText});
        leftImage.setImageResource(ThemeUtils.getBackIcon());
        deleteImage.setImageResource(ThemeUtils.getDeleteIcon());
        reductionImage.setImageResource(ThemeUtils.getEditIcon());
        seniorImage.setImageResource(ThemeUtils.getSeniorIcon());
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();


        // Dispatches by view id; an id with no matching branch is ignored.
        if (id == R.id.iv_left) {
            onBackPressed();

        } else if (id == R.id.layout_del) {
            deleteCurrent();

        } else if (id == R.id.layout_reduction) {
            openEditor(MainEditActivity.class);

        } else if (id == R.id.layout_senior) {
            openEditor(SeniorActivity.class);

        }
    }

    private void deleteCurrent() {
        if (mediaItem != null) {
            // The listener receives this activity.
            dialogManager.showDelete(1, 0, mediaItem, false, false, new DeleteResultListener(this));

        }
    }

    /**
     * The activity finishes only when moveToRecycle reports success; otherwise it stays on the
     * photo.
     */
    protected void deleteMedia(MediaItem item) {
        if (PrivacyFiles.moveToRecycle(this.context, item)) {
            finish();
        }
    }

    /**
     * Checks run in order: the item must be an image, must not be a GIF, and its file must still
     * exist. Each failed check shows its own toast, and the editor is started with the file Uri
     * under "intent_uri_edit_image".
     */
    private void openEditor(Class<?> clz) {
        if (mediaItem != null) {
            if (mediaItem.isImage()) {
                if (!MediaStoreUtils.isGifItem(mediaItem)) {
                    File file = new File(mediaItem.path);
                    if (file.exists()) {
                        Intent intent = new Intent(this.context, clz);
                        intent.putExtra("intent_uri_edit_image", Uri.parse("file://" + file.getAbsolutePath()));
                        this.context.startActivity(intent);
                    } else {
                        ToastUtils.showShortRes(this.context, R.string.tip_no_exist);
                    }
                } else {
                    ToastUtils.showShortRes(this.context, R.string.tip_gif_nowrite);
                }
            } else {
                ToastUtils.showShortRes(this.context, R.string.tip_video_nowrite);
            }
        }
    }

}
