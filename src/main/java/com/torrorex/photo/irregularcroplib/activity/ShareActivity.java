/*
 * Shows a media-store image chosen by id and lets the user send it through the share flow.
 * onCreate rebuilds a content Uri from the id extra, decodes it for the thumbnail, and finishes at
 * once if decoding yields nothing. shareImage hands that same Uri to ShareUtils.share.
 */
package com.torrorex.photo.irregularcroplib.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.irregularcroplib.R;
import com.torrorex.photo.irregularcroplib.c.ShareUtils;
import com.torrorex.photo.irregularcroplib.c.ToastUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * CropActivity puts the long media-store id under this key.
     */
    public static final String EXTRA_SHARE_IMAGE_ID = "id_share_image";
    LinearLayout headerLayout;
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvRight;
    ImageView ivRight;

    Button btnCropPic;
    ImageView thumbImageView;

    private Bitmap shareBitmap;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imageUri = Uri.parse("content://media/external/images/media/" + getIntent().getLongExtra(EXTRA_SHARE_IMAGE_ID, 0));
        ContentResolver cr = this.getContentResolver();
        InputStream in = null;
        try {
            in = cr.openInputStream(imageUri);
            shareBitmap = BitmapFactory.decodeStream(in);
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
        // Without a decoded bitmap the activity closes before any view is bound.
        if (shareBitmap == null) {
            finish();
            return;
        }

        headerLayout = findViewById(R.id.layout_header);
        ivLeft = findViewById(R.id.iv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        thumbImageView = findViewById(R.id.thumb_share_iv);
        btnCropPic = findViewById(R.id.share_crop_pic_btn);

        headerLayout.setBackgroundResource(R.color.white);
        tvTitle.setText(R.string.share_pic);
        // The back icon comes from the ui module's resources, not this library's R.
        ivLeft.setImageResource(com.torrorex.photo.ui.R.drawable.btn_back_selector);

        thumbImageView.setImageBitmap(shareBitmap);
        ivLeft.setOnClickListener(this);
        btnCropPic.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();

        } else if (id == R.id.share_crop_pic_btn) {
            shareImage();

        }
    }

    void shareImage() {
        // With no share target found, a toast is shown and nothing is sent.
        if (ShareUtils.getShareTargets(this, false).isEmpty()) {
            ToastUtils.showShortRes(this, R.string.tip_no_share);
        } else {
            // share takes a list, so the single image Uri is wrapped in one.
            ArrayList<Uri> uris = new ArrayList<Uri>();
            uris.add(imageUri);
            ShareUtils.share(context, null, uris, null, null);
        }
    }

}
