/*
 * Delete-confirmation dialog with a title built from a count, a preview of one scanned item's
 * file, and cancel and delete buttons. Both buttons go through the same click handler, which
 * closes the dialog first, and only the delete button then calls the ConfirmListener. Views are
 * bound and themed in initViews, which BaseDialog runs from onCreate, so the view fields stay null
 * until the dialog is created.
 */
package com.torrorex.photo.cleaner.dialog;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.flags.theme.ThemeUtils;

/**
 * 
 * @description 削除確認のダイアログ
 * 
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	public interface ConfirmListener {
		void onConfirm();
	}

	LinearLayout layout;
	/**
	 * Number of items to delete, passed as the format argument of titleRes.
	 */
	int count;
	ScanItem item;
	int titleRes;
	TextView titleView, cancelView, deleteView, infoView;
	ImageView mediaView;

	ConfirmListener listener;

	public ConfirmDialog(Context context, int count, ScanItem item, int titleRes, ConfirmListener listener) {
		super(context, ResourceIds.StyleRes.MyDialog);
		this.count = count;
		this.item = item;
		this.titleRes = titleRes;
		this.listener = listener;
	}

	@Override
	public void initViews() {
		setContentView(ResourceIds.LayoutRes.cleaner_dialog_confirm);
		layout = findViewById(ResourceIds.IdRes.layout_main);
		titleView = findViewById(ResourceIds.IdRes.tv_title);
		mediaView = findViewById(ResourceIds.IdRes.iv_media);
		cancelView = findViewById(ResourceIds.IdRes.tv_cancle);
		deleteView = findViewById(ResourceIds.IdRes.tv_del);
		infoView = findViewById(ResourceIds.IdRes.tv_info);

		// titleRes must be a format string with one integer argument; for example, "Delete %d
		// photos?" with count 3 gives "Delete 3 photos?".
		titleView.setText(context.getString(titleRes, count));
		// item.path is wrapped as a file URI for the shared loader, and the plain options keep the
		// preview out of the memory and disk caches.
		ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.path), mediaView, ImageConfig.getPlainOptions());

		cancelView.setOnClickListener(this);
		deleteView.setOnClickListener(this);

		applyTheme();
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed for either button before the id check, so onConfirm runs while
		// it is already closing; with a null listener, delete only closes it.
		dismissIfShowing();
		if (v.getId() == ResourceIds.IdRes.tv_del) {
			if (listener != null)
				listener.onConfirm();
		}
	}

	private void applyTheme() {
		ThemeUtils.loadTheme(context);
		ThemeUtils.applyBackground(context, layout);
		ThemeUtils.applyTextColor(context, new TextView[] { titleView, infoView });
		// Only the cancel button gets the themed button colour; deleteView is not passed here.
		ThemeUtils.applyButtonTextColor(context, new TextView[] {  cancelView });
	}
}
