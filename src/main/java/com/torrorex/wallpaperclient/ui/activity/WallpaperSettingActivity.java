/*
 * Settings screen with a single switch, the wifi-only wallpaper flag kept in WallpaperPrefs, plus
 * a themed declaration text. onCreate finds the views, sets the title, and sets the switch icon
 * from the stored flag before applying the theme. Tapping the whole row or the switch icon flips
 * the stored flag and its icon. The back icon leaves the screen.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.AppResources.ColorRes;
import com.torrorex.wallpaperclient.AppResources.DrawableRes;
import com.torrorex.wallpaperclient.AppResources.IdRes;
import com.torrorex.wallpaperclient.AppResources.LayoutRes;
import com.torrorex.wallpaperclient.AppResources.StringRes;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;

public class WallpaperSettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rootLayout;
	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleView;

	private LinearLayout wifiLayout;
	private ImageView switchButton;

	private ImageView iconView;
	private TextView wifiTitleView;
	private TextView declareTitleView;
	private TextView declareContentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_wallpaper_setting);
		initUI();
		setUI();
		// This runs after setUI, so the themed back icon replaces the btn_back_selector image set
		// there.
		applyTheme();
	}

	private void initUI() {
		rootLayout = findViewById(IdRes.layout_root);
		titleLayout = findViewById(IdRes.title_layout);
		backButton = findViewById(IdRes.wallpaper_client_iv_left);
		titleView = findViewById(IdRes.wallpaper_client_tv_title);
		wifiLayout = findViewById(IdRes.layout_wifi_setting);
		switchButton = findViewById(IdRes.iv_right);

		iconView = findViewById(IdRes.iv_icon);
		wifiTitleView = findViewById(IdRes.tv_wifi_title);
		declareTitleView = findViewById(IdRes.tv_declare_title);
		declareContentView = findViewById(IdRes.tv_declare_content);

		backButton.setOnClickListener(this);
		wifiLayout.setOnClickListener(this);
		switchButton.setOnClickListener(this);

	}

	private void setUI() {
		titleLayout.setBackgroundColor(getResources().getColor(ColorRes.white));
		backButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
		titleView.setText(StringRes.title_wallpaper_setting);
		// The switch icon starts from the stored value: ic_on when wifi-only is set, ic_off
		// otherwise.
		boolean isWifiChecked = WallpaperPrefs.isWallpaperWifiOnly(context);
		switchButton.setImageResource(isWifiChecked ? DrawableRes.ic_on : DrawableRes.ic_off);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == IdRes.wallpaper_client_iv_left) {
			onBackPressed();
		} else if (v.getId() == IdRes.layout_wifi_setting || v.getId() == IdRes.iv_right) {
			toggleWifi();
		}
	}

	/**
	 * Reads the flag, saves its inverse, and draws the icon for the new value. The icon is chosen
	 * from the old value, so an old value of true stores false and shows ic_off.
	 */
	private void toggleWifi() {
		boolean isWifiOnly = WallpaperPrefs.isWallpaperWifiOnly(context);
		WallpaperPrefs.setWallpaperWifiOnly(context, !isWifiOnly);
		switchButton.setImageResource(isWifiOnly ? DrawableRes.ic_off : DrawableRes.ic_on);
	}

	private void applyTheme() {
		ThemeUtils.initTheme(context);
		ThemeUtils.applyRootBackground(context, rootLayout);
		ThemeUtils.applyHeaderBackground(context, titleLayout);
		// Only the wifi row gets the item background. The declaration title shares the title
		// colour, while its content gets the content colour.
		ThemeUtils.applyItemBackgrounds(context, new View[]{wifiLayout});
		ThemeUtils.applyTitleTextColors(context, new TextView[]{titleView, wifiTitleView, declareTitleView});
		ThemeUtils.applyContentTextColors(context, new TextView[]{declareContentView});
		backButton.setImageResource(ThemeUtils.getBackIcon());

		iconView.setImageResource(ThemeUtils.getSettingIcon());
	}
}
