/*
 * Loads a source image and a mask into the scratch view when created, closing the screen if
 * loading fails, then attaches a size listener to the seek bar and click listeners to four
 * buttons, each built around this activity. The nested task takes the view's mask bitmap when it
 * is constructed and, off the main thread, clears every pixel lying outside the shared region
 * field. It then crops the bitmap to the bounds of the pixels that remain and shows the result in
 * the preview image. The region field has to be set before the task runs, because the crop reads
 * it for every pixel.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.ui.view.AnchorView;
import com.torrorex.photo.editor.ui.view.ScratchView;

public class ScratchActivity extends BaseActivity {
	private SeekBar seekBar;
	Bitmap maskBitmap;
	private ImageView previewView;
	/**
	 * Masking with 0x00ffffff keeps white's RGB bits but zeroes the alpha byte, so erased pixels
	 * become fully transparent.
	 */
	int eraseColor = Color.WHITE & 0x00ffffff;
	ScratchView scratchView;
	AnchorView anchorView;
	Region region;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.edit_activity_scratch);
		previewView = findViewById(IdResources.iv_pre);
		scratchView = findViewById(IdResources.scratchView);
		anchorView = findViewById(IdResources.anchorView);
		String srcFilePath = "/storage/sdcard0/DCIM/Camera/2.jpg";
		String maskFilePath = "/storage/sdcard0/ralraliaPhoto/RalraLia Photos/1.png";
		// Loading happens before the seek bar and buttons are wired, so a failed load finishes the
		// activity without attaching any listener.
		if (!scratchView.loadImages(srcFilePath, maskFilePath)) {
			finish();
			return;
		}
		seekBar = findViewById(IdResources.seekbar);

        seekBar.setOnSeekBarChangeListener(new ScratchSizeListener(this));

		findViewById(IdResources.btn_scratch).setOnClickListener(new ScratchUndoClickListener(this));
		findViewById(IdResources.btn_eraser).setOnClickListener(new ScratchClearClickListener(this));
		findViewById(IdResources.btn_anchor).setOnClickListener(new ScratchShowClickListener(this));
		findViewById(IdResources.iv_right).setOnClickListener(new ScratchSelectClickListener(this));
	}

	/**
	 * 抠图
	 */
	class MaskCropTask extends AsyncTask<Void, Void, Bitmap> {
		public MaskCropTask() {
			// The bitmap is taken when the task is constructed, not when it runs, and cropToMask
			// writes into that same object rather than into a copy.
			maskBitmap = scratchView.getMaskBitmap();
		}

		@Override
		protected Bitmap doInBackground(Void... voids) {
			return cropToMask(voids);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showResult(bitmap);
		}

		/**
		 * Makes every pixel outside the region transparent and tracks the bounding box of pixels
		 * inside it. -1 means "not yet set" for top and left; bottom and right start at 0.
		 */
		protected Bitmap cropToMask(Void... voids) {
			int w = maskBitmap.getWidth();
			int h = maskBitmap.getHeight();
			int top = -1, bottom = 0, left = -1, right = 0;
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (!region.contains(x, y)) {
						maskBitmap.setPixel(x, y, eraseColor);
					} else {
						if (top == -1) {
							top = y;
						}
						// Rows only increase, so this keeps the last inside row seen; a region
						// whose only inside row is 0 leaves bottom at 0, which is still the
						// correct value.
						if (bottom == 0 || bottom < y) {
							bottom = y;
						}
						if (left == -1 || x < left) {
							left = x;
						}
						// Same rule for columns: right ends as the largest inside x, and 0 is also
						// correct when that is the only inside column.
						if (right == 0 || right < x) {
							right = x;
						}
					}
				}
			}
			// Returns null when top is never set, as with an empty region. A
			// region over x 10..50 and y 20..80 crops a 41x61 bitmap starting at (10,20).
			return top != -1 ? Bitmap.createBitmap(maskBitmap, left, top, right - left + 1, bottom - top + 1) : null;
		}

		/**
		 * Runs on the main thread through onPostExecute; a null result from an empty region still
		 * makes the preview visible, just with no image.
		 */
		protected void showResult(Bitmap result) {
			previewView.setImageBitmap(result);
			previewView.setVisibility(View.VISIBLE);
		}
	}

}
