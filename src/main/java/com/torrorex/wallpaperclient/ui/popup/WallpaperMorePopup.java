/*
 * Builds and shows the wallpaper page's overflow popup with save, share and set-as rows. It
 * inflates the layout, applies the theme to the three labels and their rows, and gives each row
 * its own click listener. Each listener forwards to the one TaskListener and then dismisses the
 * same PopupWindow. The popup is placed just below the anchor view, with its left edge 200dp to
 * the left of the anchor's right edge.
 */
package com.torrorex.wallpaperclient.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.listener.TaskListener;
import com.torrorex.wallpaperclient.util.DensityUtils;

public class WallpaperMorePopup {
	public static void show(Context context,View dropView,final TaskListener taskListener){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popView = layoutInflater.inflate(AppResources.LayoutRes.popup_window_wallpaper_page_more, null);
		LinearLayout saveLayout = popView.findViewById(AppResources.IdRes.layout_wallpaper_save);
		LinearLayout shareLayout = popView.findViewById(AppResources.IdRes.layout_wallpaper_share);
		LinearLayout setAsLayout = popView.findViewById(AppResources.IdRes.layout_wallpaper_set_as);
		
		TextView tvSave = popView.findViewById(AppResources.IdRes.tv_save);
		TextView tvShare = popView.findViewById(AppResources.IdRes.tv_share);
		TextView tvSetAs = popView.findViewById(AppResources.IdRes.tv_set);
		
		// Text colors and row backgrounds are themed before the window exists, so the popup
		// appears already styled.
		ThemeUtils.applyTextTheme(context, new TextView[]{tvSave,tvShare,tvSetAs});
		ThemeUtils.applyLayoutTheme(context, saveLayout,shareLayout,setAsLayout);
		// The window wraps its content and is created focusable (last argument true), so it takes
		// input focus while shown.
		final PopupWindow popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchInterceptor());
		saveLayout.setOnClickListener(new SaveClickListener(taskListener, popupWindow));
		shareLayout.setOnClickListener(new ShareClickListener(taskListener, popupWindow));
		setAsLayout.setOnClickListener(new SetAsClickListener(taskListener, popupWindow));
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(AppResources.DrawableRes.pop_bg));
		int[] location = new int[2] ;
		dropView.getLocationInWindow(location);
		// Example: an anchor at window x=800 with width 100, and 200dp = 400px, gives x =
		// 800+100-400 = 500; y is the anchor's bottom edge.
		popupWindow.showAtLocation(dropView,Gravity.TOP|Gravity.LEFT, location[0]+dropView.getWidth() - DensityUtils.dpToPx(context, 200.0f) , location[1]+dropView.getHeight());
	}
}
