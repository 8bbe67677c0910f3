/*
 * Lets the user crop an image given by a content Uri, either as a rectangle with a free or fixed
 * aspect ratio or as a freehand region, then saves it, adds it to the media store and opens
 * ShareActivity with its id. Both modes load the same decoded bitmap. cropMode decides which view
 * is shown and which save path the OK button takes. Rectangle crops are written by SaveCropTask
 * off the UI thread. Irregular crops go through IrregularCropView, which is configured with this
 * activity, and the CropCallback methods handle its results. A progress dialog is shown before
 * each save or mask step and dismissed in the matching result method.
 */
package com.torrorex.photo.irregularcroplib.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Region;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.photo.ui.dialog.BaseDialog;
import com.torrorex.photo.ui.dialog.LoadingDialog;
import com.torrorex.photo.irregularcroplib.R;
import com.torrorex.photo.irregularcroplib.callback.CropCallback;
import com.torrorex.photo.irregularcroplib.c.MediaStoreHelper;
import com.torrorex.photo.irregularcroplib.c.StorageUtils;
import com.torrorex.photo.irregularcroplib.view.IrregularCropView;
import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends BaseActivity implements View.OnClickListener, BaseDialog.ReadyListener, CropCallback {
    public static final String EXTRA_CROP_URI = "uri_crop_image";
    private static final int MODE_SQUARE = 0;
    private static final int MODE_IRREGULAR = 1;
    Button btnCutFree;
    Button btnCut11;
    Button btnCut23;
    Button btnCut32;
    Button btnCut34;
    Button btnCut43;
    Button btnCancel;
    Button btnOk;
    TextView tvSquare;
    TextView tvIrregular;
    LinearLayout layoutSquare;
    LinearLayout layoutIrregular;
    Button btnIrregularReset;
    TextView tvIrregularHint;
    CropImageView cropImageView;
    IrregularCropView irregularCropView;
    private Bitmap sourceBitmap;
    /**
     * Holds the six aspect buttons so selectAspectButton can keep exactly one of them selected.
     */
    private List<Button> aspectButtons;
    /**
     * Starts at the int default 0, which is MODE_SQUARE, matching the highlight set in onCreate;
     * only switchMode changes it.
     */
    private int cropMode;
    private LoadingDialog progressDialog;

    /**
     * Set on the UI thread in startCropSave and read by SaveCropTask on its background thread.
     */
    Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // The launching intent must carry EXTRA_CROP_URI as a string, because Uri.parse throws on
        // null.
        Uri sourceUri = Uri.parse(getIntent().getStringExtra(EXTRA_CROP_URI));
        ContentResolver cr = this.getContentResolver();
        InputStream in = null;
        try {
            in = cr.openInputStream(sourceUri);
            // decodeStream returns null for data it cannot decode, which the check below treats
            // the same as a missing file.
            sourceBitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            Log.e("Exception", e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("Exception", e.getMessage(), e);
                }
            }
        }
        // Finishing before any view lookup means no listener or view setup runs without a bitmap.
        if (sourceBitmap == null) {
            finish();
            return;
        }

        btnCutFree = findViewById(R.id.btn_cut_free);
        btnCut11 = findViewById(R.id.btn_cut_1_1);
        btnCut23 = findViewById(R.id.btn_cut_2_3);
        btnCut32 = findViewById(R.id.btn_cut_3_2);
        btnCut34 = findViewById(R.id.btn_cut_3_4);
        btnCut43 = findViewById(R.id.btn_cut_4_3);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        tvSquare = findViewById(R.id.tv_square);
        tvIrregular = findViewById(R.id.tv_irregular);
        layoutSquare = findViewById(R.id.layout_square);
        layoutIrregular = findViewById(R.id.layout_irregular);
        btnIrregularReset = findViewById(R.id.btn_irregular_reset);
        tvIrregularHint = findViewById(R.id.tv_irregular_hint);

        cropImageView = findViewById(R.id.CropImageView);
        irregularCropView = findViewById(R.id.irregular_crop);

        btnIrregularReset.setOnClickListener(this);
        tvSquare.setOnClickListener(this);
        tvIrregular.setOnClickListener(this);
        btnCutFree.setOnClickListener(this);
        btnCut11.setOnClickListener(this);
        btnCut23.setOnClickListener(this);
        btnCut32.setOnClickListener(this);
        btnCut34.setOnClickListener(this);
        btnCut43.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        aspectButtons = new ArrayList<>();
        aspectButtons.add(btnCutFree);
        aspectButtons.add(btnCut11);
        aspectButtons.add(btnCut23);
        aspectButtons.add(btnCut32);
        aspectButtons.add(btnCut34);
        aspectButtons.add(btnCut43);

        // Free ratio is marked as the starting choice without calling setFixedAspectRatio.
        btnCutFree.setSelected(true);

        cropImageView.setImageBitmap(sourceBitmap);

        // Passes the activity itself together with the shared source bitmap.
        irregularCropView.configure(sourceBitmap, this, 5, 0xffff0000, 0, true);

        tvSquare.setTextColor(getResources().getColor(R.color.btn_clicked));
        tvIrregular.setTextColor(getResources().getColor(R.color.white));
        // Created once and reused for every save and mask step.
        progressDialog = new LoadingDialog(this, "");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            onBackPressed();

        } else if (id == R.id.btn_ok) {
            // The rectangle crop happens on the UI thread in startCropSave, so the dialog is shown
            // before it starts.
            if (cropMode == MODE_SQUARE) {
                progressDialog.show();
                startCropSave();
            } else {
                Region region = irregularCropView.getRegion();
                // A null or empty region means nothing was drawn, so no save starts and the dialog
                // stays hidden.
                if (region == null || region.isEmpty()) {
                    Toast.makeText(this, R.string.txt_irregular_empty, Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    // Dismissing the dialog is left to onSaveResult.
                    irregularCropView.saveCrop();
                }
            }

        } else if (id == R.id.tv_square) {
            switchMode(MODE_SQUARE);

        } else if (id == R.id.tv_irregular) {
            switchMode(MODE_IRREGULAR);

        } else if (id == R.id.btn_irregular_reset) {
            // Swaps the reset button back to the hint, the reverse of what onCropReset does.
            btnIrregularReset.setVisibility(View.GONE);
            tvIrregularHint.setVisibility(View.VISIBLE);
            irregularCropView.resetCrop();

        } else if (id == R.id.btn_cut_free) {
            cropImageView.setFixedAspectRatio(false);
            selectAspectButton(R.id.btn_cut_free);

        } else if (id == R.id.btn_cut_1_1) {
            cropImageView.setFixedAspectRatio(true);
            // setAspectRatio takes width then height, so 2,3 below is portrait and 3,2 is
            // landscape.
            cropImageView.setAspectRatio(1, 1);
            selectAspectButton(R.id.btn_cut_1_1);

        } else if (id == R.id.btn_cut_2_3) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(2, 3);
            selectAspectButton(R.id.btn_cut_2_3);

        } else if (id == R.id.btn_cut_3_2) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 2);
            selectAspectButton(R.id.btn_cut_3_2);

        } else if (id == R.id.btn_cut_3_4) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 4);
            selectAspectButton(R.id.btn_cut_3_4);

        } else if (id == R.id.btn_cut_4_3) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(4, 3);
            selectAspectButton(R.id.btn_cut_4_3);
        }
    }

    private void selectAspectButton(int id) {
        // Selects the button whose id matches and clears the others; e.g. btn_cut_3_4 leaves only
        // btnCut34 selected, and an id not in the list clears all six.
        for (int i = 0; i < aspectButtons.size(); i++) {
            if (id == aspectButtons.get(i).getId()) {
                aspectButtons.get(i).setSelected(true);
            } else {
                aspectButtons.get(i).setSelected(false);
            }
        }
    }

    private void switchMode(int mode) {
        // Every visibility and color below comes from this one field, so the two modes' views
        // never show at the same time.
        cropMode = mode;
        tvSquare.setTextColor(getResources().getColor(cropMode == MODE_SQUARE ? R.color.btn_clicked : R.color.white));
        tvIrregular.setTextColor(getResources().getColor(cropMode == MODE_IRREGULAR ? R.color.btn_clicked : R.color.white));
        layoutSquare.setVisibility(cropMode == MODE_SQUARE ? View.VISIBLE : View.GONE);
        layoutIrregular.setVisibility(cropMode == MODE_IRREGULAR ? View.VISIBLE : View.GONE);
        cropImageView.setVisibility(cropMode == MODE_SQUARE ? View.VISIBLE : View.GONE);
        irregularCropView.setVisibility(cropMode == MODE_IRREGULAR ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveResult(String filePath) {
        progressDialog.dismiss();
        if (filePath != null) {
            // Only an id above -1 opens ShareActivity. The activity finishes in every case, and a
            // failed insert shows no message.
            long id = MediaStoreHelper.insertImage(this, filePath);
            if (id > -1) {
                Intent shareIntent = new Intent(this, ShareActivity.class);
                shareIntent.putExtra(ShareActivity.EXTRA_SHARE_IMAGE_ID, id);
                startActivity(shareIntent);
            }
        } else {
            Toast.makeText(this, R.string.txt_save_fail, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onCropResult(Bitmap croppedBitmap) {
        // A null bitmap is reported with the save-failure text, and the dialog is dismissed either
        // way.
        if(croppedBitmap != null) {
            irregularCropView.showPreview(croppedBitmap);
        } else {
            Toast.makeText(this, R.string.txt_save_fail, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onCropReset() {
        // Runs before masking: the reset button replaces the hint, and the dialog shown here is
        // dismissed in onCropResult.
        btnIrregularReset.setVisibility(View.VISIBLE);
        tvIrregularHint.setVisibility(View.GONE);
        progressDialog.show();
        irregularCropView.applyMask();
    }

    private void startCropSave() {
        // The crop is taken here, before the task starts, so the background thread only reads the
        // field and never touches the view.
        croppedBitmap = cropImageView.getCroppedImage();
        new SaveCropTask().execute();
    }


    @Override
    public void onReady() {
    }

    /**
     * A non-static inner class, so it can use croppedBitmap, progressDialog and the activity's
     * startActivity and finish.
     */
    class SaveCropTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return saveBitmapToFile();
        }

        @Override
        protected void onPostExecute(String filePath) {
            onFileSaved(filePath);
        }

        protected String saveBitmapToFile(Void... params) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // The PNG bytes are wrapped back into a stream because StorageUtils.copyStream takes
            // an InputStream and a target File.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            // Each save gets a fresh name from generateImageFileName inside the crop image
            // directory.
            File file = new File(StorageUtils.getCropImageDir(), StorageUtils.generateImageFileName());
            // Returns the absolute path only if the copy reports success, otherwise null.
            if (StorageUtils.copyStream(bis, file)) {
                return file.getAbsolutePath();
            }
            return null;
        }

        /**
         * Runs on the UI thread through onPostExecute and does the same steps as onSaveResult for
         * a rectangle crop.
         */
        protected void onFileSaved(String filePath) {
            progressDialog.dismiss();
            if (filePath != null) {
                long id = MediaStoreHelper.insertImage(CropActivity.this, filePath);
                if (id > -1) {
                    Intent shareIntent = new Intent(CropActivity.this, ShareActivity.class);
                    shareIntent.putExtra(ShareActivity.EXTRA_SHARE_IMAGE_ID, id);
                    startActivity(shareIntent);
                }
            } else {
                Toast.makeText(CropActivity.this, R.string.txt_save_fail, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

}
