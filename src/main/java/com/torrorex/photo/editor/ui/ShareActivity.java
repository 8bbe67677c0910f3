/*
 * Opens an image passed in the intent either as a media-store id or as a file path, decodes it
 * into a mutable copy, and finishes early if neither extra is present or nothing could be decoded.
 * After filling the header and thumbnail, it applies a dark theme that overrides the header
 * colours set just before. On share, the bitmap is watermarked and written as a PNG to a temporary
 * path chosen at creation, before share targets are checked. If no target is found, a toast is
 * shown instead. The temporary file is deleted when the activity is destroyed.
 */
package com.torrorex.photo.editor.ui;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources.ColorResources;
import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.AppResources.StringResources;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.editor.util.ShareUtils;
import com.torrorex.photo.editor.util.ToastUtil;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.storage.StorageUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
    public static final String EXTRA_ID_SHARE_IMAGE = "id_share_image";
    public static final String EXTRA_URL_SHARE_IMAGE = "url_share_image";

    RelativeLayout rootLayout;
    LinearLayout headerLayout;
    ImageView leftImage;
    TextView titleView;
    TextView rightTextView;
    ImageView rightImage;
    ImageView thumbView;
    Button cropShareButton;

    private Bitmap bitmap;
    private Uri imageUri;
    private String tempPath;
    private Bitmap sourceBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.edit_activity_share);
        long shareId = getIntent().getLongExtra(EXTRA_ID_SHARE_IMAGE, -1);
        String shareUrl = getIntent().getStringExtra(EXTRA_URL_SHARE_IMAGE);
        if(shareId != -1) {
            imageUri = Uri.parse("content://media/external/images/media/" + shareId);
        } else if(shareUrl != null) {
            // Any exception or error while building the URI leaves imageUri null, and the check
            // below then finishes the activity.
            try {
                imageUri = Uri.fromFile(new File(shareUrl));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } else {
            finish();
            return;
        }
        if (imageUri == null) {
            finish();
            return;
        }
        ContentResolver cr = getContentResolver();
        InputStream isdis = null;
        try {
            isdis = cr.openInputStream(imageUri);
            sourceBitmap = BitmapFactory.decodeStream(isdis);
            if (sourceBitmap != null) {
                // The mutable copy keeps the decoded config, and the decoded original is recycled
                // straight away, so only one full-size bitmap stays in memory. Catching Error also
                // covers OutOfMemoryError during decode or copy, which leaves bitmap null and
                // finishes the screen.
                bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            }
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether decoding succeeded or threw.
            if (isdis != null) {
                try {
                    isdis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            finish();
            return;
        }
        rootLayout = findViewById(IdResources.layout_root);
        headerLayout = findViewById(IdResources.layout_header);
        leftImage = findViewById(IdResources.iv_left);
        titleView = findViewById(IdResources.tv_title);
        rightTextView = findViewById(IdResources.tv_right);
        rightImage = findViewById(IdResources.iv_right);
        thumbView = findViewById(IdResources.thumb_share_iv);
        cropShareButton = findViewById(IdResources.share_crop_pic_btn);
        // This white header is overwritten by applyDarkTheme at the end of onCreate.
        headerLayout.setBackgroundResource(ColorResources.edit_white);
        titleView.setText(StringResources.edit_share_pic);
        leftImage.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        thumbView.setImageBitmap(bitmap);
        leftImage.setOnClickListener(this);
        cropShareButton.setOnClickListener(this);
        // The name is generated once per activity instance, so every share from this screen
        // targets the same file.
        tempPath = StorageUtils.getDirectoryPath() + File.separator+ FileUtil.newPngFileName();
        applyDarkTheme();
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdResources.iv_left) {
			onBackPressed();
		} else if (id == IdResources.share_crop_pic_btn) {
			shareImage();
		}
	}

    /**
     * 分享图片
     */
    void shareImage() {
		try {
			File tempFile = new File(tempPath);
			// Only the first share writes the watermarked PNG; later shares find the file and
			// reuse it unchanged.
			if (!tempFile.exists()) {
				BitmapUtils.saveAsPng(BitmapUtils.addWatermark(context, bitmap), tempPath);
			}
			Uri path = Uri.fromFile(tempFile);
			// With no targets the method returns after the toast, but the PNG has already been
			// written and stays until onDestroy.
			if (ShareUtils.queryShareTargets(this, false).isEmpty()) {
				ToastUtil.show(this, StringResources.edit_tip_no_share);
				return;
			}
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(path);
			shareFile(tempFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The runnable gets this activity and the file's absolute path and is posted to the UI thread
	 * of context cast to Activity.
	 */
	private void shareFile(String fileString) {
		((Activity) context).runOnUiThread(new ShareSaveRunnable(this, fileString));
	}

	private void applyDarkTheme() {
        ThemeUtils.apply(context);
        headerLayout.setBackgroundResource(ColorResources.edit_black);
        titleView.setTextColor(context.getResources().getColor(ColorResources.edit_white));
        leftImage.setImageResource(ResourceIds.Drawable2.black_btn_back);
    }

	@Override
	protected void onDestroy() {
		// tempPath is still null if onCreate finished early, and new File(null) would throw, so
		// the null check comes first.
		if (tempPath != null) {
			File tempFile = new File(tempPath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
		Log.e("123", "ShareActivity onDestroy" + this);
        super.onDestroy();
	}
}
