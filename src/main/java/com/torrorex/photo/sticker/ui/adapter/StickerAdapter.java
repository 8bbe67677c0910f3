/*
 * Feeds a RecyclerView with one row per sticker or frame package, optionally preceded by a banner
 * row that can carry an ad image and a sticker/frame tab switcher. The mode field picks which
 * package list is shown and steers binding, loading and download callbacks; value 4 means stickers
 * and 5 means frames. Binding a package whose contents are still null sends an ApiClient request,
 * or reads a cached result offline, and responses are posted to MainHandler, which attaches the
 * list to the matching package and rebinds. startStickerDownload and onFrameClick either store an
 * already local item in a static pending field of StickerFragment or PhotoFrameFragment and finish
 * ResMgrActivity, or download its zip through Downloader2, unpack it and post completion or
 * failure to the handler, tracking the in-flight item in pendingSticker or pendingFrame.
 */
package com.torrorex.photo.sticker.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.decorate.DecorateResources.ColorResources;
import com.torrorex.photo.decorate.DecorateResources.DrawableImages;
import com.torrorex.photo.decorate.DecorateResources.LayoutResources;
import com.torrorex.photo.decorate.DecorateResources.StringResources;
import com.torrorex.photo.decorate.DecorateResources.ViewIdResources;
import com.torrorex.photo.decorate.frame.FrameInfoRequest;
import com.torrorex.photo.decorate.frame.FrameListResult;
import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.decorate.loader.ImageLoaderHelper;
import com.torrorex.photo.decorate.ui.activity.MoreFrameActivity;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.dialog.ProgressDialog;
import com.torrorex.photo.decorate.ui.photoFrame.PhotoFrameFragment;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.decorate.frame2.FileUtils;
import com.torrorex.photo.decorate.frame2.FrameLoader;
import com.ralralia.photo.util.NetworkUtil;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.download.Downloader2;
import com.torrorex.photo.sticker.bubble.BubbleInfoRequest;
import com.torrorex.photo.sticker.bubble.BubbleInfoResult;
import com.torrorex.photo.sticker.model.Sticker;
import com.torrorex.photo.sticker.model.Sticker.StickerSource;
import com.torrorex.photo.sticker.model.StickerGroup;
import com.torrorex.photo.sticker.model.StickerLoader;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.torrorex.photo.sticker.ui.StickerFragment;
import com.torrorex.photo.sticker.ui.StickerResActivity;
import com.torrorex.photo.sticker.util.DownloadFlags;
import com.torrorex.photo.view.CircleImageView;
import com.ralralia.photo.ads.AdUploadManager;
import com.ralralia.photo.model.AdInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerAdapter extends RecyclerView.Adapter implements DialogInterface.OnCancelListener,
		LoadingDialog.DismissListener, Downloader2.DownloadListener2, ApiClient.ResponseListener {
	/**
	 * MODE_STICKER and MODE_FRAME are only used with offsets: sticker mode is MODE_STICKER + 3,
	 * which is 4, and frame mode is MODE_FRAME + 5, which is 5; any other mode value makes
	 * bindPackageItem leave the row empty.
	 */
	private static final int MODE_FRAME = 0;
	private static final int MODE_STICKER = 1;
	private int mode = MODE_STICKER + 3;

	/**
	 * TYPE_AD marks the banner row at position 0; every other position reports view type 0, and
	 * both types inflate the same layout.
	 */
	private static final int TYPE_AD = 1;
	private static final int TYPE_ITEM = 2;

	/**
	 * Set from DeviceUtils.isChineseLocale; when true, bindPackageItem uses 15 and 13 sp for name
	 * and description text instead of 14 and 12.
	 */
	private boolean isCompact = true;
	List<StickerGroup> stickerPackages;
	List<StickerGroup> framePackages;

	private LayoutInflater inflater;

	private AdInfo userConfig;

	/**
	 * bannerType 6 forces the banner row even without an ad and shows the tabs inside it; 7 and 8
	 * hide the tabs.
	 */
	private int bannerType;

	// Text Color
	private int colorLight, colorNormal, colorDark;



	private Context context;

	/**
	 * Thumbnail geometry in pixels, computed once in the constructor and applied by
	 * ItemHolder.findThumbnail.
	 */
	private final int itemMargin;
	private final int itemWidth;
	private final int itemHeight;

	/**
	 * The context must be an Activity, because MainHandler is built from it with a cast; the
	 * constructor also reads the ready splash ad, computes thumbnail size and loads local stickers
	 * or frames for the initial mode.
	 */
	public StickerAdapter(Context context, List<StickerGroup> stickerPackages, List<StickerGroup> framePackages,
			int bannerType, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		this.stickerPackages = stickerPackages;
		this.framePackages = framePackages;
		this.mode = mode;
		this.bannerType = bannerType;


		isCompact = DeviceUtils.isChineseLocale(this.context);

		colorLight = this.context.getResources().getColor(ColorResources.decorate_indicator_light);
		colorNormal = this.context.getResources().getColor(ThemeUtils.getNormalColor());
		colorDark = this.context.getResources().getColor(ColorResources.decorate_indicator_dark);

		// userConfig counts as a usable ad only when both imageUrl and linkUrl are non-empty; that
		// test is repeated in getItemViewType, getItemCount, bindItem, bindBanner and
		// isBannerShown.
		userConfig  = AdUploadManager.getInstance(this.context).getReadySplash();

		handler = new MainHandler((Activity) this.context);

		itemMargin = ScreenUtils.dpToPx(this.context, 16.0F);
		int screenWidth = ScreenUtils.getScreenWidth(this.context);
		// Four thumbnails share a row with five margins, one left of each plus one right of the
		// fourth: with a 1080 px screen and a 48 px margin (16 dp at 3x density), (1080 - 240) / 4
		// gives 210 px.
		itemWidth = (screenWidth - 5 * itemMargin) / 4;
		// Sticker thumbnails are square; otherwise the height is 1.38 times the width, so 210 px
		// wide gives (int) 289.8, which is 289 px tall.
		if (MODE_STICKER + 3 == mode) {
			itemHeight = itemWidth;
		} else {
			itemHeight = ((int) (itemWidth * 1.38f));
		}

		initSources();
	}

	/**
	 * Fills stickerList from disk in sticker mode, keeping a list already loaded, or rebuilds
	 * frameList from local frames otherwise; these lists are later matched by id or index against
	 * network results to mark items as already downloaded.
	 */
	private void initSources() {

		// init stickers
		if (MODE_STICKER + 3 == mode) {
			// check disk stickers
			if (null == stickerLoader) {
				stickerLoader = new StickerLoader(context);
			}
			if (stickerList == null) {
				stickerList = stickerLoader.loadDisk();
			}
		}
		// init frames
		else {
			frameList = new ArrayList<FrameLayer>();
			FrameLoader.loadLocalFrames(context, frameList);
		}
	}

	/**
	 * Only the field changes; no list is reloaded and no refresh is triggered here.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	private OnActionListener listener;

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the banner whenever a full ad exists or bannerType is 6; all other
		// positions return 0.
		boolean hasAd = (userConfig != null && !TextUtils.isEmpty(userConfig.imageUrl) && !TextUtils
				.isEmpty(userConfig.linkUrl)) || bannerType == 6;
		if (hasAd && position == 0) {
			return TYPE_AD;
		}
		return 0;
	}

	@Override
	public int getItemCount() {
		// A complete ad (both image and link URL) or bannerType 6 adds the leading banner row, as in
		// getItemViewType. With the banner and an empty package list, the count is 1, just the banner.
		boolean hasAd = (userConfig != null && !TextUtils.isEmpty(userConfig.imageUrl) && !TextUtils
				.isEmpty(userConfig.linkUrl)) || bannerType == 6;
		int count = 0;
		if (hasAd) {
			// Mode 4 counts sticker packages; any other mode counts frame packages.
			if (mode == MODE_STICKER + 3) {
				count = (stickerPackages == null || stickerPackages.isEmpty()) ? 1 : stickerPackages.size() + 1;
			} else {
				count = (framePackages == null || framePackages.isEmpty()) ? 1 : framePackages.size() + 1;
			}
		} else {
			if (mode == MODE_STICKER + 3) {
				count = (stickerPackages == null || stickerPackages.isEmpty()) ? 0 : stickerPackages.size();
			} else {
				count = (framePackages == null || framePackages.isEmpty()) ? 0 : framePackages.size();
			}
		}
		return count;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ItemHolder) holder, position);
	}

	/**
	 * Every row, banner or package, inflates the same layout; binding later shows either the
	 * banner part or the package part.
	 */
	public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(LayoutResources.sticker_item_layout, parent, false);
		return new ItemHolder(view);
	}

	/**
	 * With a banner, position 0 binds the banner and tab state and later positions map to package
	 * index position - 1, so position 3 shows package 2; without a banner the position is the
	 * index.
	 */
	public void bindItem(ItemHolder holder, int position) {
		boolean hasAd = (userConfig != null && !TextUtils.isEmpty(userConfig.imageUrl) && !TextUtils
				.isEmpty(userConfig.linkUrl)) || bannerType == 6;
		if (hasAd) {
			if (getItemViewType(position) == TYPE_AD) {
				bindBanner(holder, position);
				updateTabState(holder, mode);
			} else {
				bindPackageItem(holder, position - 1);
			}
		} else {
			bindPackageItem(holder, position);
		}
	}

	private void bindBanner(ItemHolder holder, int position) {
		// The banner and package parts share one layout, so both visibilities are set on every
		// bind of a recycled holder.
		holder.bannerItem.setVisibility(View.VISIBLE);
		holder.itemRoot.setVisibility(View.GONE);
		ThemeUtils.applyViewTheme(context, holder.bannerItem);

		boolean hasAd = (userConfig != null && !TextUtils.isEmpty(userConfig.imageUrl) && !TextUtils
				.isEmpty(userConfig.linkUrl));
		if (hasAd) {
			holder.bannerImage.setVisibility(View.VISIBLE);
			// The view tag holds the URL last requested, so rebinding the same banner does not ask
			// the image loader again.
			String tag = (String) holder.bannerImage.getTag();
			String current = userConfig.imageUrl;
			if (!TextUtils.isEmpty(current) && !current.equals(tag)) {
				holder.bannerImage.setTag(current);
				ImageLoaderHelper.getImageLoader(context).displayImage(
						current,
						holder.bannerImage,
						ImageLoaderHelper.getDisplayOptions());
			}
		} else {
			holder.bannerImage.setVisibility(View.GONE);
		}

		// Other bannerType values leave the tabs' visibility as the recycled view last had it.
		if (bannerType == 6) {
			holder.tabsLayout.setVisibility(View.VISIBLE);
		} else if (bannerType == 7) {
			holder.tabsLayout.setVisibility(View.GONE);
		} else if (bannerType == 8) {
			holder.tabsLayout.setVisibility(View.GONE);
		}

		// pkg is null here, so a banner click reports a null package to onPackageClick.
		bindBannerListeners(holder, null, position);
	}

	public boolean isBannerShown() {
		boolean hasAd = (userConfig != null && !TextUtils.isEmpty(userConfig.imageUrl) && !TextUtils
				.isEmpty(userConfig.linkUrl));
		return hasAd || bannerType == 6;
	}

	/**
	 * Listeners are cached on the views under the decorate_tag_listener key and re-pointed at the
	 * current position and holder, so a recycled view keeps one listener object per view instead
	 * of getting a new one each bind.
	 */
	private void bindBannerListeners(ItemHolder holder, StickerGroup pkg, int position) {
		// bind banner view click listener
		ItemClickListener clickListener;
		Object cachedListener = holder.bannerImage.getTag(ViewIdResources.decorate_tag_listener);
		if (cachedListener == null) {
			clickListener = new ItemClickListener();
			holder.bannerImage.setTag(ViewIdResources.decorate_tag_listener, clickListener);
		} else {
			clickListener = (ItemClickListener) cachedListener;
		}
		clickListener.setPosition(position, pkg);
		holder.bannerImage.setOnClickListener(clickListener);

		// bind tabs click listener
		TabClickListener tabListener;
		Object cachedTabListener = holder.decorateTab.getTag(ViewIdResources.decorate_tag_listener);
		if (cachedTabListener == null) {
			tabListener = new TabClickListener();
			holder.decorateTab.setTag(ViewIdResources.decorate_tag_listener, tabListener);
		} else {
			tabListener = (TabClickListener) cachedTabListener;
		}
		// The frame tab switches to mode 5 and the sticker tab below to mode 4; TabClickListener
		// compares these against the current mode.
		tabListener.setHolder(holder, MODE_FRAME + 5);
		holder.decorateTab.setOnClickListener(tabListener);

		cachedTabListener = holder.stickerTab.getTag(ViewIdResources.decorate_tag_listener);
		if (cachedTabListener == null) {
			tabListener = new TabClickListener();
			holder.stickerTab.setTag(ViewIdResources.decorate_tag_listener, tabListener);
		} else {
			tabListener = (TabClickListener) cachedTabListener;
		}
		tabListener.setHolder(holder, MODE_STICKER + 3);
		holder.stickerTab.setOnClickListener(tabListener);

	}

	/**
	 * Does nothing without a link URL; the activity class is looked up by name at runtime and
	 * started with the link in the "ad_link_url" extra, and a missing class is only logged.
	 */
	private void openAdActivity() {
		if (null == userConfig || TextUtils.isEmpty(userConfig.linkUrl)) {
			return;
		}

		Class adClass;
		try {
			adClass = Class.forName("com.ralralia.photo.activity.ADShowActivity");
			if (null != adClass) {
				Intent intent = new Intent(context, adClass);
				intent.putExtra("ad_link_url", userConfig.linkUrl);
				context.startActivity(intent);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both parts are hidden first, so a missing package list or an unknown mode leaves an empty
	 * row; position is an index into the package list, already shifted past the banner.
	 */
	private void bindPackageItem(ItemHolder holder, int position) {
		holder.bannerItem.setVisibility(View.GONE);
		holder.itemRoot.setVisibility(View.GONE);
		StickerGroup pkg;

		if (mode == MODE_STICKER + 3 ) {
			if (stickerPackages == null) {
				return;
			}
			pkg = stickerPackages.get(position);
		} else if (mode == MODE_FRAME + 5) {
			if (framePackages == null) {
				return;
			}
			pkg = framePackages.get(position);
		} else {
			return;
		}
		holder.itemRoot.setVisibility(View.VISIBLE);

		// set icon
		String tag = (String) holder.packageIcon.getTag();
		String current = pkg.getCoverUrl();
		if (!TextUtils.isEmpty(current) && !current.equals(tag)) {
			holder.packageIcon.setTag(current);
			ImageLoaderHelper.getImageLoader(context).displayImage(
					current,
					holder.packageIcon,
					ImageLoaderHelper.getDisplayOptions());
		}

		// set package info
		if (isCompact) {
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		} else {
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		holder.nameText.setText(pkg.getUrl());
		holder.descText.setText(pkg.getFolder());

		// show new or hot flag if necessary
		if (pkg.getOrder() == 2) {
			holder.packageFlag.setImageResource(DrawableImages.pkg_flag_hot);
		} else if (pkg.getOrder() == 1) {
			holder.packageFlag.setImageResource(DrawableImages.pkg_flag_new);
		} else {
			holder.packageFlag.setImageBitmap(null);
		}

		// The listener captures pkg and its list index; a new one is created on each bind.
		holder.moreLayout.setOnClickListener(new StickerItemClickListener(this, position, pkg));

		// With bannerType 6 and theme mode 0 the row gets a plain white background; otherwise the
		// current theme is applied.
		if (bannerType == 6) {
			if (ThemeUtils.getThemeMode(context) == 0) {
				holder.itemRoot.setBackgroundColor(context.getResources().getColor(ColorResources.decorate_white));
			} else {
				ThemeUtils.applyViewTheme(context, holder.itemRoot);
			}
		} else {
			ThemeUtils.applyViewTheme(context, holder.itemRoot);
		}
		ThemeUtils.applyPrimaryTextTheme(context, new TextView[]{holder.nameText});
		ThemeUtils.applySecondaryTextTheme(context, new TextView[]{holder.descText});
		holder.titleText.setText(pkg.getUrl());
		ThemeUtils.applyPrimaryTextTheme(context, new TextView[]{holder.titleText});
		ThemeUtils.applyPrimaryTextTheme(context, new TextView[]{holder.moreText});
		holder.moreText.setBackgroundResource(ThemeUtils.selectThemeResource(
				DrawableImages.more, DrawableImages.more_black));

		// While a package's stickers or frames are null its thumbnails keep whatever the recycled
		// view showed and a request is sent; when the answer arrives the list is attached and
		// notifyDataSetChanged binds again through the other branch.
		if (mode == MODE_STICKER + 3 ) {
			if (pkg.stickers == null) {
				loadStickerPackage(pkg);
			} else {
				List<Sticker> stickers = pkg.stickers;
				// At most eight thumbnails are shown; slots past the list size are hidden.
				bindStickerThumb(position, holder.thumbnail1, stickers, 0);
				bindStickerThumb(position, holder.thumbnail2, stickers, 1);
				bindStickerThumb(position, holder.thumbnail3, stickers, 2);
				bindStickerThumb(position, holder.thumbnail4, stickers, 3);
				bindStickerThumb(position, holder.thumbnail5, stickers, 4);
				bindStickerThumb(position, holder.thumbnail6, stickers, 5);
				bindStickerThumb(position, holder.thumbnail7, stickers, 6);
				bindStickerThumb(position, holder.thumbnail8, stickers, 7);
			}
		} else {
			if (pkg.frames == null) {
				loadFramePackage(pkg);
			} else {
				List<FrameLayer> frames = pkg.frames;
				bindFrameThumb(position, holder.thumbnail1, frames, 0);
				bindFrameThumb(position, holder.thumbnail2, frames, 1);
				bindFrameThumb(position, holder.thumbnail3, frames, 2);
				bindFrameThumb(position, holder.thumbnail4, frames, 3);
				bindFrameThumb(position, holder.thumbnail5, frames, 4);
				bindFrameThumb(position, holder.thumbnail6, frames, 5);
				bindFrameThumb(position, holder.thumbnail7, frames, 6);
				bindFrameThumb(position, holder.thumbnail8, frames, 7);
			}
		}

	}

	/**
	 * packagePosition is the package's list index and position the sticker's index within it; an
	 * index past the end hides the view and removes its click listener.
	 */
	private void bindStickerThumb(int packagePosition, CircleImageView iconView, List<Sticker> stickers, int position) {
		if (position < stickers.size()) {
			Object tag = iconView.getTag();
			Sticker sticker = stickers.get(position);
			String current = sticker.getName();
			// The image is requested when the view's tag is missing or differs from the sticker
			// name, which serves as the image URI.
			if (tag == null || !tag.equals(current)) {
				ImageLoaderHelper.getImageLoader(context).displayImage(
						current,
						iconView,
						ImageLoaderHelper.getDisplayOptions());
			}
			// Downloaded stickers show a full progress ring; others show their stored progress,
			// which the download callbacks update.
			if (sticker.isDownloaded()) {
				iconView.completeProgress();
			} else {
				iconView.setProgress(sticker.getProgress());
			}
			iconView.setOnClickListener(new SubItemClickListener(this, packagePosition, sticker));
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setOnClickListener(null);
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same slot logic as bindStickerThumb, with the frame's overlayPath as the image shown.
	 */
	private void bindFrameThumb(int packagePosition, CircleImageView iconView, List<FrameLayer> frames, int position) {
		if (position < frames.size()) {
			iconView.setVisibility(View.VISIBLE);
			Object tag = iconView.getTag();
			FrameLayer frame = frames.get(position);
			String current = frame.overlayPath;
			if (tag == null || !tag.equals(current)) {
				ImageLoaderHelper.getImageLoader(context).displayImage(
						current,
						iconView,
						ImageLoaderHelper.getDisplayOptions());
			}
			// visible is set when the frame is found locally (onFrameListLoaded,
			// refreshStickerState) or when its download finishes (markFrameDownloaded), so it
			// picks a full or empty progress ring.
			if (frame.visible) {
				iconView.completeProgress();
			} else {
				iconView.resetProgress();
			}
			iconView.setOnClickListener(new DecorateItemClickListener(this, packagePosition, frame));
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setOnClickListener(null);
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * The selected tab gets colorLight for text and indicator, the other tab colorNormal text and
	 * a colorDark indicator; a mode other than 4 or 5 changes nothing.
	 */
	private void updateTabState(ItemHolder holder, int mode) {
		switch (mode) {
		case MODE_STICKER + 3:
			holder.stickerTabText.setSelected(true);
			holder.stickerTabText.setTextColor(colorLight);
			holder.stickerIndicator.setBackgroundColor(colorLight);
			holder.decorateTabText.setSelected(false);
			holder.decorateTabText.setTextColor(colorNormal);
			holder.decorateIndicator.setBackgroundColor(colorDark);
			break;
		case MODE_FRAME + 5:
			holder.stickerTabText.setSelected(false);
			holder.stickerTabText.setTextColor(colorNormal);
			holder.stickerIndicator.setBackgroundColor(colorDark);
			holder.decorateTabText.setSelected(true);
			holder.decorateTabText.setTextColor(colorLight);
			holder.decorateIndicator.setBackgroundColor(colorLight);
			break;
		}
	}

	/**
	 * Index of the package whose detail screen was last opened; refreshStickerState reads it and
	 * then resets it to -1.
	 */
	int selectedPosition;

	/**
	 * Packages with count 0 open StickerResActivity, others MoreFrameActivity, both with the
	 * package index and its URL string as extras.
	 */
	void openDetail(int position, StickerGroup pkg) {
		selectedPosition = position;

		if (pkg.getCount() == 0) {
			Intent intent = new Intent(context, StickerResActivity.class);
			intent.putExtra("DOWNLOADED_STICKER_PKG", pkg.getIndex());
			intent.putExtra("DOWNLOADED_STICKER_NAME", pkg.getUrl());
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, MoreFrameActivity.class);
			intent.putExtra("DOWNLOADED_STICKER_PKG", pkg.getIndex());
			intent.putExtra("DOWNLOADED_STICKER_NAME", pkg.getUrl());
			context.startActivity(intent);
		}
	}

	/**
	 * Online, the request goes out through one shared ApiClient created on first use with this
	 * adapter as listener; offline, a cached result, if any, is passed straight to onResponse,
	 * which still routes it through the handler.
	 */
	private void loadStickerPackage(StickerGroup pkg) {
		BubbleInfoRequest request = new BubbleInfoRequest(context, pkg.getIndex());
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (apiClient == null) {
				apiClient = new ApiClient();
				apiClient.setListener(this);
			}
			apiClient.sendJson(request);
		} else {
			BubbleInfoResult result = request.loadCached();
			if (result != null) {
				onResponse(request.getId(), result);
			}
		}
	}

	/**
	 * Same flow as loadStickerPackage with a frame request, whose third constructor argument is
	 * null.
	 */
	private void loadFramePackage(StickerGroup pkg) {
		FrameInfoRequest request = new FrameInfoRequest(context, pkg.getIndex(), null);
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (apiClient == null) {
				apiClient = new ApiClient();
				apiClient.setListener(this);
			}
			apiClient.sendJson(request);
		} else {
			FrameListResult result = request.loadCachedResult();
			if (result != null) {
				onResponse(request.getId(), result);
			}
		}
	}

	@Override
	public void onFailure(int requestId) {

	}

	/**
	 * Created in the constructor; every list result and download outcome reaches the views through
	 * it.
	 */
	MainHandler handler;

	@Override
	public void onResponse(int requestId, BaseResult result) {
		// Request id 200 is handled as a sticker list and 100 as a frame list. A null result, a
		// result code other than 200, or any other id goes to onFailure.
		if (requestId == 200) {
			if (result != null && result.resultCode == 200) {
				handler.sendMessage(handler.obtainMessage(MSG_STICKER_LIST_RESULT, result));
			} else {
				onFailure(requestId);
			}
		} else if (requestId == 100) {
			if (result != null && result.resultCode == 200) {
				handler.sendMessage(handler.obtainMessage(MSG_FRAME_LIST_RESULT, result));
			} else {
				onFailure(requestId);
			}
		}

	}

	/**
	 * Message codes for MainHandler; the download-complete messages carry the item id in arg1, and
	 * only the frame case reads it.
	 */
	private final static int MSG_STICKER_LIST_RESULT = 1;
	private final static int MSG_FRAME_LIST_RESULT = 2;
	private final static int MSG_STICKER_DOWNLOAD_COMPLETE = 1027;
	private final static int MSG_STICKER_DOWNLOAD_FAILED = 1026;
	private final static int MSG_STICKER_DOWNLOAD_PROGRESS = 1028;
	private final static int MSG_FRAME_DOWNLOAD_COMPLETE = 2051;
	private final static int MSG_FRAME_DOWNLOAD_FAILED = 2050;

	/**
	 * Holds the Activity weakly and drops every message once it has been collected, so late
	 * network or download callbacks do not touch a finished screen.
	 */
	private class MainHandler extends Handler {
		private WeakReference<Activity> activityRef;

		public MainHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case MSG_FRAME_LIST_RESULT:
				onFrameListLoaded(msg.obj);
				break;
			case MSG_STICKER_LIST_RESULT:
				onStickerListLoaded(msg.obj);
				break;
			// Download failure and completion both clear the pending item, rebind all rows and
			// dismiss the progress dialog, which startStickerDownload or onFrameClick created
			// before the download began; only failures show a toast.
			case MSG_STICKER_DOWNLOAD_FAILED:
				pendingSticker = null;
				notifyDataSetChanged();
				loadingDialog.dismiss();
				ToastUtil.show(context, StringResources.decorate_network_frame_download_failed);
				break;
			case MSG_STICKER_DOWNLOAD_COMPLETE:
				pendingSticker = null;
				notifyDataSetChanged();
				loadingDialog.dismiss();

				break;
			case MSG_STICKER_DOWNLOAD_PROGRESS:
				notifyDataSetChanged();
				break;
			case MSG_FRAME_DOWNLOAD_COMPLETE:
				// arg1 carries the frame index set in onSuccess; markFrameDownloaded applies it
				// only if it matches pendingFrame, so pendingFrame is cleared after that call, not
				// before.
				int index = msg.arg1;
				markFrameDownloaded(index);
				pendingFrame = null;
				notifyDataSetChanged();
				loadingDialog.dismiss();

				break;
			case MSG_FRAME_DOWNLOAD_FAILED:
				pendingFrame = null;
				notifyDataSetChanged();
				loadingDialog.dismiss();
				ToastUtil.show(context, StringResources.decorate_network_frame_download_failed);
				break;
			}
		}
	}

	/**
	 * Marks each network frame whose index matches a local frame as visible, then attaches the
	 * list to the first package whose index equals the result's resultType and refreshes once.
	 */
	private void onFrameListLoaded(Object object) {
		FrameListResult result = (FrameListResult) object;
		if (result != null && result.frames != null && !result.frames.isEmpty() && frameList != null
				&& !frameList.isEmpty()) {
			for (FrameLayer frame : result.frames) {
				for (FrameLayer localFrame : frameList) {
					if (localFrame.index == frame.index) {
						frame.visible = true;
						break;
					}
				}
			}
		}
		if (framePackages != null) {
			for (StickerGroup pkg : framePackages) {
				if (pkg.getIndex() == result.resultType) {
					pkg.frames = result.frames;
					notifyDataSetChanged();
					break;
				}
			}

		}
	}

	/**
	 * For every network sticker whose id matches a disk sticker, copies the disk folder, paths and
	 * time and flags it downloaded with source DISK, so its thumbnail shows as complete; the list
	 * then goes to the package whose index equals resultType.
	 */
	private void onStickerListLoaded(Object object) {
		BubbleInfoResult result = (BubbleInfoResult) object;
		if (result != null && result.items != null && !result.items.isEmpty()) {
			if (stickerList != null && !stickerList.isEmpty()) {
				for (Sticker item : result.items) {
					for (Sticker local : stickerList) {
						if (local.getId() == item.getId()) {
							item.setDownloaded(true);
							item.setGroup(StickerSource.DISK);
							item.setFolderName(local.getFolderName());
							item.setFolderPath(local.getFolderPath());
							item.setImagePath(local.getImagePath());
							item.setThumbPath(local.getThumbPath());
							item.setModifiedTime(local.getModifiedTime());
							break;
						}
					}
				}
			}
		}
		if (stickerPackages != null) {
			for (StickerGroup pkg : stickerPackages) {
				if (pkg.getIndex() == result.resultType) {
					pkg.stickers = result.items;
					notifyDataSetChanged();
					break;
				}
			}

		}
	}

	/**
	 * Disk stickers from StickerLoader, used to mark network stickers as downloaded.
	 */
	List<Sticker> stickerList;
	StickerLoader stickerLoader;
	/**
	 * These helpers are created lazily on first use by the load and download methods.
	 */
	LocalBroadcastManager broadcastManager;
	ProgressDialog loadingDialog;
	ApiClient apiClient;

	/**
	 * Local frames from FrameLoader, matched by index against network frames.
	 */
	List<FrameLayer> frameList;

	/**
	 * Re-reads disk stickers or local frames and re-marks only the items of the package at
	 * selectedPosition, then resets selectedPosition to -1, so a second call does nothing until
	 * openDetail runs again.
	 */
	public void refreshStickerState() {
		// An out-of-range index, including the -1 left by a previous call, only resets and
		// returns.
		if (selectedPosition < 0 || selectedPosition >= getItemCount()) {
			selectedPosition = -1;
			return;
		}
		if (MODE_STICKER + 3 == mode) {
			stickerList = stickerLoader.loadDisk();
			// selectedPosition is used directly as a package list index, without the banner
			// offset.
			List<Sticker> stickers = stickerPackages.get(selectedPosition).stickers;
			if (stickerList != null && !stickerList.isEmpty() && stickers != null && !stickers.isEmpty()) {
				// Unlike onStickerListLoaded there is no break, so every matching disk entry is
				// applied and the last one wins.
				for (Sticker item : stickers) {
					for (Sticker local : stickerList) {
						if (local.getId() == item.getId()) {
							item.setDownloaded(true);
							item.setGroup(StickerSource.DISK);
							item.setFolderName(local.getFolderName());
							item.setFolderPath(local.getFolderPath());
							item.setImagePath(local.getImagePath());
							item.setThumbPath(local.getThumbPath());
							item.setModifiedTime(local.getModifiedTime());
						}
					}
				}
				notifyDataSetChanged();
			}
		} else {
			// frameList is replaced by a new list before local frames are reloaded.
			frameList = new ArrayList<FrameLayer>();
			FrameLoader.loadLocalFrames(context, frameList);
			if (!frameList.isEmpty()) {
				List<FrameLayer> frames = framePackages.get(selectedPosition).frames;
				if (frames != null && !frames.isEmpty()) {
					for (FrameLayer frame : frames) {
						for (FrameLayer localFrame : frameList) {
							if (localFrame.index == frame.index) {
								frame.visible = true;
							}
						}
					}
				}
				notifyDataSetChanged();
			}
		}
		selectedPosition = -1;
	}

	/**
	 * Shared by sticker and frame downloads; this adapter receives all of its callbacks.
	 */
	Downloader2 downloader;

	/**
	 * The sticker or frame whose download is in flight; callbacks compare its id or index with the
	 * download's user data and ignore anything else.
	 */
	Sticker pendingSticker;
	private FrameLayer pendingFrame;

	/**
	 * A null sticker shows the resource-destroyed toast; a downloaded one goes to
	 * StickerFragment.pendingSticker and ResMgrActivity is finished; otherwise a download needs a
	 * network and a non-empty category.
	 */
	void startStickerDownload(int position, Sticker sticker) {
		if (null == sticker) {
			ToastUtil.show(context, StringResources.decorate_network_sticker_resource_destroyed);
			return;
		}
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(context);
		}
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
		}
		if (sticker.isDownloaded()) {
			StickerFragment.pendingSticker = sticker;
			ResMgrActivity.finishInstance();
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				if (!TextUtils.isEmpty(sticker.getCategory())) {
					if (downloader == null) {
						downloader = new Downloader2();
						downloader.setListener(this);
					}
					// pendingSticker is set before the download starts so progress, success and
					// error callbacks can match it by id.
					pendingSticker = sticker;
					loadingDialog.show(
							context.getString(StringResources.decorate_down_loading),
							201, 60000, this, this);
					// The sticker id is the user data that comes back to onSuccess, onProgress and
					// onError; the category is the download source and the zip goes to the path
					// FileUtils gives for this id.
					downloader.download(sticker.getId(), sticker.getCategory(),
							FileUtils.getStickerZipPath(context, sticker.getId()));
				} else {
					ToastUtil.show(context, StringResources.decorate_network_sticker_resource_destroyed);
				}
			} else {
				ToastUtil.show(context, StringResources.decorate_network_error);
			}
		}

	}

	/**
	 * Frame counterpart of startStickerDownload: visible frames go to
	 * PhotoFrameFragment.pendingFrame and finish ResMgrActivity, others are downloaded from
	 * backgroundPath with the frame index as user data.
	 */
	void onFrameClick(int position, FrameLayer frame) {
		if (null == frame) {
			ToastUtil.show(context, StringResources.decorate_network_frame_resource_destroyed);
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
		}
		if (frame.visible) {
			PhotoFrameFragment.pendingFrame = frame;
			ResMgrActivity.finishInstance();
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				if (!TextUtils.isEmpty(frame.backgroundPath)) {
					if (downloader == null) {
						downloader = new Downloader2();
						downloader.setListener(this);
					}
					pendingFrame = frame;
					// User data 101 matches the frame-download case in onDismissWithResult, which
					// toasts and cancels the downloader.
					loadingDialog.show(
							context.getString(StringResources.decorate_down_loading),
							101, 60000, this, this);
					downloader.download(frame.index, frame.backgroundPath,
							FileUtils.getFrameZipPath(context, frame.index));
				} else {
					ToastUtil.show(context, StringResources.decorate_network_frame_resource_destroyed);
				}
			} else {
				ToastUtil.show(context, StringResources.decorate_network_error);
			}
		}
	}

	/**
	 * Callbacks to the host: a banner click reports position and package, and a tab click reports
	 * the newly chosen mode.
	 */
	public static interface OnActionListener {
		void onPackageClick(int position, StickerGroup pkg);

		void onModeChanged(int mode);
	}

	/**
	 * Both branches open the detail screen for pkg with position 0, whichever view was clicked.
	 */
	class PackageClickListener implements View.OnClickListener {
		StickerGroup pkg;

		public PackageClickListener(StickerGroup pkg) {
			this.pkg = pkg;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == ViewIdResources.btn_download) {
				openDetail(0, pkg);
			} else {
				openDetail(0, pkg);
			}
		}
	}

	/**
	 * Attached to the banner image: starts the ad activity, then reports the click with the
	 * position and package set by bindBannerListeners.
	 */
	public class ItemClickListener extends BaseClickListener {
		@Override
		public void onClick(View v) {
			openAdActivity();
			if (listener != null) {
				listener.onPackageClick(position, pkg);
			}
		}

	}

	/**
	 * Does nothing without a listener or when the tab's mode is already current; otherwise
	 * switches mode, notifies the host and recolors the tabs in the holder given to setHolder.
	 */
	public class TabClickListener extends BaseClickListener {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				if (mode != type) {
					mode = type;
					listener.onModeChanged(mode);
					updateTabState(holder, mode);
				}
			}
		}

	}

	/**
	 * Carries per-bind state so a listener cached on a view can be re-pointed when the holder is
	 * recycled; setPosition feeds ItemClickListener and setHolder feeds TabClickListener.
	 */
	abstract class BaseClickListener implements View.OnClickListener {
		protected int position;
		protected StickerGroup pkg;
		protected int type;
		protected ItemHolder holder;

		public void setPosition(int position, StickerGroup pkg) {
			this.position = position;
			this.pkg = pkg;
		}

		public void setHolder(ItemHolder holder, int type) {
			this.holder = holder;
			this.type = type;
		}
	}

	/**
	 * Looks up both the banner views and the package views of the shared row layout once, at
	 * creation.
	 */
	class ItemHolder extends RecyclerView.ViewHolder {

		RelativeLayout itemRoot;
		ImageView packageIcon;
		ImageView packageFlag;
		TextView nameText;
		TextView descText;
		ImageView downloadButton;

		View itemView;

		View bannerItem;
		ImageView bannerImage;
		View tabsLayout;
		View stickerTab;
		TextView stickerTabText;
		View stickerIndicator;
		View decorateTab;
		TextView decorateTabText;
		View decorateIndicator;

		View moreLayout;
		TextView titleText;
		TextView moreText;
		CircleImageView thumbnail1;
		CircleImageView thumbnail2;
		CircleImageView thumbnail3;
		CircleImageView thumbnail4;
		CircleImageView thumbnail5;
		CircleImageView thumbnail6;
		CircleImageView thumbnail7;
		CircleImageView thumbnail8;

		public ItemHolder(View itemView) {
			super(itemView);

			itemRoot = itemView.findViewById(ViewIdResources.sticker_item);
			packageIcon = itemView.findViewById(ViewIdResources.iv_pkg_icon);
			packageFlag = itemView.findViewById(ViewIdResources.iv_pkg_flag);
			nameText = itemView.findViewById(ViewIdResources.tv_name);
			descText = itemView.findViewById(ViewIdResources.tv_txt);
			downloadButton = itemView.findViewById(ViewIdResources.btn_download);
			this.itemView = itemView;

			bannerItem = itemView.findViewById(ViewIdResources.banner_item);
			bannerImage = itemView.findViewById(ViewIdResources.iv_banner);
			tabsLayout = itemView.findViewById(ViewIdResources.layout_tabs);
			stickerTab = itemView.findViewById(ViewIdResources.tab_sticker);
			stickerTabText = itemView.findViewById(ViewIdResources.tv_sticker);
			stickerIndicator = itemView.findViewById(ViewIdResources.sticker_indicator);
			decorateTab = itemView.findViewById(ViewIdResources.decorate_layout);
			decorateTabText = itemView.findViewById(ViewIdResources.tv_decorate);
			decorateIndicator = itemView.findViewById(ViewIdResources.decorate_indicator);

			titleText = itemView.findViewById(ViewIdResources.tv_title);
			moreText = itemView.findViewById(ViewIdResources.tv_more);
			moreLayout = itemView.findViewById(ViewIdResources.layout_more);
			thumbnail1 = findThumbnail(itemView, ViewIdResources.iv_pic_1);
			thumbnail2 = findThumbnail(itemView, ViewIdResources.iv_pic_2);
			thumbnail3 = findThumbnail(itemView, ViewIdResources.iv_pic_3);
			thumbnail4 = findThumbnail(itemView, ViewIdResources.iv_pic_4);
			thumbnail5 = findThumbnail(itemView, ViewIdResources.iv_pic_5);
			thumbnail6 = findThumbnail(itemView, ViewIdResources.iv_pic_6);
			thumbnail7 = findThumbnail(itemView, ViewIdResources.iv_pic_7);
			thumbnail8 = findThumbnail(itemView, ViewIdResources.iv_pic_8);
		}

		/**
		 * Progress rings are enabled only if the adapter is in mode 4 when the holder is created.
		 * Margins form the four-column grid: every thumbnail has left and bottom margins, the
		 * first row (1 to 4) also a top margin, and the last of each row (4 and 8) a right margin.
		 */
		private CircleImageView findThumbnail(View itemView, int resId) {
			CircleImageView view = itemView.findViewById(resId);
			if (mode == MODE_STICKER + 3) {
				view.enableProgress();
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);

			if (resId == ViewIdResources.iv_pic_1 || resId == ViewIdResources.iv_pic_2
					|| resId == ViewIdResources.iv_pic_3 || resId == ViewIdResources.iv_pic_4) {
				layoutParams.topMargin = itemMargin;
			}
			layoutParams.bottomMargin = itemMargin;
			layoutParams.leftMargin = itemMargin;
			if (resId == ViewIdResources.iv_pic_4 || resId == ViewIdResources.iv_pic_8) {
				layoutParams.rightMargin = itemMargin;
			}
			view.setLayoutParams(layoutParams);

			return view;

		}

	}

	@Override
	public void onSuccess(int id, String path) {
		if (MODE_STICKER + 3 == mode) {
			// Order: extract, log the analytics event, record disk paths on pendingSticker, then
			// post completion; saveStickerInfo clears pendingSticker when the ids match, so the
			// handler's clearing then finds it already null.
			if (extractSticker(path, id)) {
				reportDownload(id);
				saveStickerInfo(id, path);
				Message message = handler.obtainMessage(MSG_STICKER_DOWNLOAD_COMPLETE, id, 0);
				handler.sendMessage(message);

				DownloadFlags.setNewDownloadSticker(true);
			} else {
				handler.sendEmptyMessage(MSG_STICKER_DOWNLOAD_FAILED);
			}
		} else {
			// Frames are unpacked by FileUtils.unzip, then both frame flags are set before
			// completion is posted with the index in arg1.
			if (extractFrame(path, id)) {
				reportDownload(id);

				DownloadFlags.setNewFrameSession(true);

				DownloadFlags.setHasNewDownloadFrame(true);

				Message message = handler.obtainMessage(MSG_FRAME_DOWNLOAD_COMPLETE, id, 0);
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(MSG_FRAME_DOWNLOAD_FAILED);
			}
		}

	}

	/**
	 * Unpacks into the zip's own folder; any exception counts as failure.
	 */
	private boolean extractFrame(String path, int index) {
		File zip = new File(path);
		boolean ok;
		try {
			ok = FileUtils.unzip(path, zip.getParent(), index, true);
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	/**
	 * Applies only if the pending sticker still has this id. With path /data/st/12.zip, folderPath
	 * is /data/st, folder is sticker_12 and the image path becomes
	 * disk:/data/st/sticker_12/sticker.png, the folder extractSticker unpacks into.
	 */
	private void saveStickerInfo(int id, String path) {
		Sticker s = pendingSticker;
		if (s != null && s.getId() == id) {
			String folder = "sticker_" + id;
			String folderPath = path.substring(0, path.lastIndexOf(File.separator));
			File folderFile = new File(folderPath);
			s.setProgress(100L);
			s.setDownloaded(true);
			s.setGroup(StickerSource.DISK);
			s.setFolderName(folder);
			s.setFolderPath(folderPath);
			s.setImagePath("disk:" + folderPath + File.separator + folder + File.separator
					+ "sticker.png");
			s.setThumbPath("disk:" + folderPath + File.separator + folder + File.separator
					+ "sticker_thumb.jpg");
			s.setModifiedTime(folderFile.lastModified());
			pendingSticker = null;
		}
	}

	/**
	 * Logs a Umeng event with the id as a string; frames and stickers report the same event name.
	 */
	private void reportDownload(int id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("download_sticker_id", "" + id);
		MobclickAgent.onEvent(context, "sticker_res_download", map);
	}

	/**
	 * Success means unzip returned a non-empty root folder name, so an archive without a directory
	 * entry counts as failure, as does any exception; the zip is kept.
	 */
	private boolean extractSticker(String path, int id) {
		File zip = new File(path);
		String rootFolderName = "";
		boolean ok = false;
		try {
			rootFolderName = unzip(path, zip.getParent(), false, "sticker_" + id);
			if (!TextUtils.isEmpty(rootFolderName)) {
				ok = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	/**
	 * Unpacks into targetPath, renaming the archive's top folder to targetFileName, and returns
	 * that folder's original name, or an empty string when a delete, mkdirs, createNewFile or path
	 * check fails.
	 */
	public static String unzip(String zipFile, String targetPath, boolean deleteZip, String targetFileName)
			throws Exception {
		int count;
		String rootFolderName = "";
		String unzipName = "";
		File file = null;
		FileOutputStream fos = null;
		byte data[] = new byte[1024];
		// Canonical form with a trailing separator, so a sibling folder that merely shares the
		// prefix does not pass the check below.
		String targetRoot = new File(targetPath).getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		ZipEntry entry;
		try {
		// any failure returns an empty name right away
		while ((entry = zis.getNextEntry()) != null) {
			unzipName = entry.getName();
			if (entry.isDirectory()) {
				// Drops the trailing slash of a directory entry: "hearts/" becomes "hearts".
				rootFolderName = unzipName.substring(0, unzipName.length() - 1);
				// Every directory entry points at the same targetFileName folder, which is wiped
				// and recreated.
				file = new File(targetPath + File.separator + targetFileName);
				// delete existing folder and files
				if (file.exists()) {
					if (file.isDirectory()) {
						if (!FileUtils.deleteRecursively(file)) {
							return "";
						}
					} else {
						if (!file.delete()) {
							return "";
						}
					}
				}
				if (!file.mkdirs()) {
					return "";
				}
			} else {
				// The entry's folder is swapped for the target name: with root "hearts" and target
				// "sticker_12", "hearts/a.png" becomes "sticker_12/a.png".
				unzipName = unzipName.replace(rootFolderName, targetFileName);
				file = new File(targetPath + File.separator + unzipName);
				// entries must stay inside the target folder
				if (!file.getCanonicalPath().startsWith(targetRoot)) {
					return "";
				}
				if (file.exists()) {
					if (file.isDirectory()) {
						if (!FileUtils.deleteRecursively(file)) {
							return "";
						}
					} else {
						if (!file.delete()) {
							return "";
						}
					}
				}
				if (file.createNewFile()) {
					fos = new FileOutputStream(file);
					try {
					// ZipInputStream.read returns -1 at the end of the current entry, so each file
					// gets exactly its own bytes, copied 1024 at a time.
					while ((count = zis.read(data)) != -1) {
						fos.write(data, 0, count);
						fos.flush();
					}
					} finally {
						fos.close();
					}
				} else {
					return "";
				}
			}
		}
		// When deleteZip is set, the zip is deleted, but only after every entry has been
		// written.
		if (deleteZip) {
			File zip = new File(zipFile);
			if (zip.exists()) {
				zip.delete();
			}
		}
		} finally {
			// The zip stream is closed even on the early empty-string returns inside the try.
			zis.close();
		}
		return rootFolderName;
	}

	@Override
	public void onProgress(int userData, long progress, long total) {
		Sticker s;
		if (MODE_STICKER + 3 == mode) {
			s = pendingSticker;
			if (s != null && s.getId() == userData) {
				s.setProgress(total);
				handler.sendEmptyMessage(MSG_STICKER_DOWNLOAD_PROGRESS);
			}
		}
	}

	@Override
	public void onError(int userData, Downloader2.ErrorCode error) {
		if (MODE_STICKER + 3 == mode) {
			Sticker s = pendingSticker;
			if (s != null && s.getId() == userData) {
				s.setProgress(0L);
				handler.sendEmptyMessage(MSG_STICKER_DOWNLOAD_FAILED);
			}
		} else {
			FrameLayer f = pendingFrame;
			if (f != null && f.index == userData) {
				handler.sendEmptyMessage(MSG_FRAME_DOWNLOAD_FAILED);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (apiClient != null) {
			apiClient.cancel(Integer.valueOf(100));
		}
		if (downloader != null) {
			downloader.cancel();
		}

	}

	@Override
	public void onDismissWithResult(LoadingDialog loadingDialog, int userData) {
		switch (userData) {
		case 100:
			ToastUtil.show(context, StringResources.decorate_request_frame_failed);
			if (apiClient != null) {
				apiClient.cancel(Integer.valueOf(100));
			}
			break;
		case 101:
			ToastUtil.show(context, StringResources.decorate_network_frame_download_failed);
			if (downloader != null) {
				downloader.cancel();
			}
			break;
		}

	}

	/**
	 * Ignores indexes that do not match the pending frame, so a completion for another frame marks
	 * nothing.
	 */
	private void markFrameDownloaded(int index) {
		FrameLayer f = pendingFrame;
		if (f != null && f.index == index) {
			f.visible = true;
		}
	}
}
