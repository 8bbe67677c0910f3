/*
 * Shows scanned photos in a grid with sticky headers, split into four groups with header ids 3 to
 * 6, always in the order small, screenshot, thumb, blur. A collapsed group shows at most its first
 * six items, taken from preview lists that refreshPreviews rebuilds on every notifyDataSetChanged.
 * An expanded group shows its whole list. getCount, getHeaderId, getItem and bindItemListeners all
 * turn a flat grid position into a group and an index by adding up the visible counts of the
 * groups before it, so they must agree on that order. Header clicks toggle expansion or
 * select-all, cell clicks toggle one item's checked state, and each then redraws through
 * notifyDataSetChanged and, for cell clicks, reports to the ItemActionListener.
 */
package com.torrorex.photo.cleaner.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.DisplayUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UselessPhotoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	/**
	 * Keys passed to View.getTag(int) when bindItemListeners looks for a click listener it can
	 * reuse on a cell's icon or picture.
	 */
	private static final int TAG_KEY_CHECK = 0;
	private static final int TAG_KEY_IMAGE = 1;
	/**
	 * Number of items a collapsed group shows. A group needs more than this many items before it
	 * gets an expand arrow and before its expand click does anything.
	 */
	private static final int MAX_PREVIEW_COUNT = 6;

	private LayoutInflater inflater;
	private Context context;

	// 小图类型
	private List<ScanItem> smallPhotos;
	/**
	 * Starts false, so each group opens collapsed. ExpandClickListener flips it, and the count
	 * methods read it to pick the full list or the preview.
	 */
	private boolean smallExpanded = false;
	/**
	 * First items of smallPhotos, at most MAX_PREVIEW_COUNT. This instance is cleared and refilled
	 * in place, never replaced after the first refresh.
	 */
	private List<ScanItem> smallPreview;

	// 截屏图类型
	private List<ScanItem> screenshotPhotos;
	private boolean screenshotExpanded = false;
	private List<ScanItem> screenshotPreview;

	// 缩略图类型
	private List<ScanItem> thumbPhotos;
	private boolean thumbExpanded = false;
	private List<ScanItem> thumbPreview;

	// 模糊图类型
	private List<ScanItem> blurPhotos;
	private boolean blurExpanded = false;
	private List<ScanItem> blurPreview;



	/**
	 * Per-group select-all state, shown by the header icon. Select-all clicks flip these, and
	 * updateSelectAllFlags recomputes one after a single item is checked or unchecked.
	 */
	boolean smallAllSelected = false;
	boolean screenshotAllSelected = false;
	boolean thumbAllSelected = false;
	boolean blurAllSelected = false;

	/**
	 * Side length in pixels of each square cell, used for both the cell layout and the image load
	 * size.
	 */
	protected int itemSize;
	private ItemActionListener listener;

	/**
	 * Target size handed to the image loader, matching the square cell.
	 */
	ImageSize imageSize;

	/**
	 * Keeps the given lists by reference, so callers may change them and then call
	 * notifyDataSetChanged. Any list may be null, and it then counts as an empty group.
	 */
	public UselessPhotoAdapter(Context context, List<ScanItem> smallPhotos, List<ScanItem> screenshotPhotos,
							   List<ScanItem> thumbPhotos, List<ScanItem> blurPhotos, ItemActionListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.smallPhotos = smallPhotos;
		this.screenshotPhotos = screenshotPhotos;
		this.thumbPhotos = thumbPhotos;
		this.blurPhotos = blurPhotos;

		refreshPreviews();

		this.listener = listener;

		// Screen width minus a 16 dp margin, split into three columns. If getScreenWidth gives
		// 1080 and dpToPx gives 48, itemSize is 1032 / 3 = 344.
		itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16F)) / 3;
		imageSize = new ImageSize(itemSize, itemSize);
	}

	/**
	 * Rebuilds the previews before the base class tells the grid to reload, so getCount and
	 * getItem already see the new first-six slices of changed lists.
	 */
	@Override
	public void notifyDataSetChanged() {
		refreshPreviews();
		super.notifyDataSetChanged();
	}

	/**
	 * Clears each preview and copies up to MAX_PREVIEW_COUNT leading items from its source list. A
	 * null or empty source leaves the preview empty.
	 */
	private void refreshPreviews() {
		if (smallPreview == null) {
			smallPreview = new ArrayList<ScanItem>();
		} else {
			smallPreview.clear();
		}

		if (screenshotPreview == null) {
			screenshotPreview = new ArrayList<ScanItem>();
		} else {
			screenshotPreview.clear();
		}

		if (thumbPreview == null) {
			thumbPreview = new ArrayList<ScanItem>();
		} else {
			thumbPreview.clear();
		}

		if (blurPreview == null) {
			blurPreview = new ArrayList<ScanItem>();
		} else {
			blurPreview.clear();
		}

		// With 10 small photos the loop copies indices 0 to 5 and breaks at 6. With 4 it copies
		// all 4.
		if (smallPhotos != null && !smallPhotos.isEmpty()) {
			int count = smallPhotos.size();
			for (int i = 0; i < count; i++) {
				if (i >= MAX_PREVIEW_COUNT) {
					break;
				}
				smallPreview.add(smallPhotos.get(i));
			}
		}

		if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
			int count = screenshotPhotos.size();
			for (int i = 0; i < count; i++) {
				if (i >= MAX_PREVIEW_COUNT) {
					break;
				}
				screenshotPreview.add(screenshotPhotos.get(i));
			}
		}

		if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
			int count = thumbPhotos.size();
			for (int i = 0; i < count; i++) {
				if (i >= MAX_PREVIEW_COUNT) {
					break;
				}
				thumbPreview.add(thumbPhotos.get(i));
			}
		}

		if (blurPhotos != null && !blurPhotos.isEmpty()) {
			int count = blurPhotos.size();
			for (int i = 0; i < count; i++) {
				if (i >= MAX_PREVIEW_COUNT) {
					break;
				}
				blurPreview.add(blurPhotos.get(i));
			}
		}


	}

	/**
	 * Sets the group's flag to true only if every item in it is checked, and stops at the first
	 * unchecked item with the flag false. A null or empty group, or an id outside 3 to 6, leaves
	 * the flags unchanged.
	 */
	private void updateSelectAllFlags(long groupId) {
		if (groupId == 3) {
			if (smallPhotos == null || smallPhotos.isEmpty()) {
				return;
			}
			smallAllSelected = true;
			for (ScanItem scanItem : smallPhotos) {
				if (!scanItem.checked) {
					smallAllSelected = false;
					return;
				}
			}
		} else if (groupId == 4) {
			if (screenshotPhotos == null || screenshotPhotos.isEmpty()) {
				return;
			}
			screenshotAllSelected = true;
			for (ScanItem scanItem : screenshotPhotos) {
				if (!scanItem.checked) {
					screenshotAllSelected = false;
					return;
				}
			}
		} else if (groupId == 5) {
			if (thumbPhotos == null || thumbPhotos.isEmpty()) {
				return;
			}
			thumbAllSelected = true;
			for (ScanItem scanItem : thumbPhotos) {
				if (!scanItem.checked) {
					thumbAllSelected = false;
					return;
				}
			}
		} else if (groupId == 6) {
			if (blurPhotos == null || blurPhotos.isEmpty()) {
				return;
			}
			blurAllSelected = true;
			for (ScanItem scanItem : blurPhotos) {
				if (!scanItem.checked) {
					blurAllSelected = false;
					return;
				}
			}
		}
	}

	/**
	 * Walks the running totals of visible counts. With 6 small items shown, 0 screenshots, 3
	 * thumbs and 2 blurs, positions 0 to 5 give 3, positions 6 to 8 give 5 and positions 9 to 10
	 * give 6. The count > 0 checks skip empty groups.
	 */
	@Override
	public long getHeaderId(int position) {
		// 根据各分组当前显示的数量，计算其headerId
		int countSmall = countSmallItems(false);
		if (position < countSmall && countSmall > 0) {
			return 3;
		}
		int countScreenshot = countScreenshotItems(false);
		if (position < countSmall + countScreenshot && countScreenshot > 0) {
			return 4;
		}
		int countThumb = countThumbItems(false);
		if (position < countSmall + countScreenshot + countThumb && countThumb > 0) {
			return 5;
		}
		int countBlur = countBlurItems(false);
		if (position < countSmall + countScreenshot + countThumb + countBlur && countBlur > 0) {
			return 6;
		}
		// A position past every visible group falls back to the thumb group id.
		return 5;

	}

	/**
	 * Reuses the recycled header's holder from its tag and redraws it for whichever group this
	 * position belongs to. A recycled header may have belonged to another group before.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_header_useless, null);
			holder = new HeaderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		long headerId = getHeaderId(position);
		if (headerId == 3) {
			// The title shows the full size of the group, not the number of cells visible.
			holder.title.setText(String.format(Locale.getDefault(),
				context.getString(ResourceIds.StringRes.small_photo_count), smallPhotos.size()));
			// Down arrow when expanded, right arrow when collapsed, and no drawable when the whole
			// group fits in the preview. This matches the check in ExpandClickListener.
			if (countSmallItems(true) > MAX_PREVIEW_COUNT) {
				if (smallExpanded) {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_down_white, 0);
				} else {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_right_white, 0);
				}
			} else {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// The filled icon when the flag is set. Otherwise ThemeUtils picks between the black
			// and the default unselected icon.
			holder.selectAllBox.setImageResource(smallAllSelected ? ResourceIds.ExtraDrawableRes.btn_selectall : ThemeUtils.chooseThemeRes(ResourceIds.ExtraDrawableRes.btn_select_black, ResourceIds.ExtraDrawableRes.btn_select));
		} else if (headerId == 4) {
			holder.title.setText(String.format(Locale.getDefault(),
				context.getString(ResourceIds.StringRes.screenshot_photo_count), screenshotPhotos.size()));
			if (countScreenshotItems(true) > MAX_PREVIEW_COUNT) {
				if (screenshotExpanded) {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_down_white, 0);
				} else {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_right_white, 0);
				}
			} else {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			holder.selectAllBox.setImageResource(screenshotAllSelected ? ResourceIds.ExtraDrawableRes.btn_selectall : ThemeUtils.chooseThemeRes(ResourceIds.ExtraDrawableRes.btn_select_black, ResourceIds.ExtraDrawableRes.btn_select));
		} else if (headerId == 5) {
			holder.title.setText(String.format(Locale.getDefault(),
				context.getString(ResourceIds.StringRes.thumb_photo_count), thumbPhotos.size()));
			if (countThumbItems(true) > MAX_PREVIEW_COUNT) {
				if (thumbExpanded) {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_down_white, 0);
				} else {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_right_white, 0);
				}
			} else {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			holder.selectAllBox.setImageResource(thumbAllSelected ? ResourceIds.ExtraDrawableRes.btn_selectall : ThemeUtils.chooseThemeRes(ResourceIds.ExtraDrawableRes.btn_select_black, ResourceIds.ExtraDrawableRes.btn_select));
		} else if (headerId == 6) {
			holder.title.setText(String.format(Locale.getDefault(),
				context.getString(ResourceIds.StringRes.blur_photo_count), blurPhotos.size()));
			if (countBlurItems(true) > MAX_PREVIEW_COUNT) {
				if (blurExpanded) {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_down_white, 0);
				} else {
					holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ExtraDrawableRes.useless_photo_right_white, 0);
				}
			} else {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			holder.selectAllBox.setImageResource(blurAllSelected ? ResourceIds.ExtraDrawableRes.btn_selectall : ThemeUtils.chooseThemeRes(ResourceIds.ExtraDrawableRes.btn_select_black, ResourceIds.ExtraDrawableRes.btn_select));
		}

		// Text color is read from the theme on every bind, so a recycled header follows the
		// current theme.
		int resId = ThemeUtils.getTextColorRes();
		holder.title.setTextColor(context.getResources().getColor(resId));

		bindHeaderListeners(holder, headerId);
		return convertView;
	}

	/**
	 * Each header keeps its two click listeners in the plain tags of its title and select-all
	 * views and only updates their group id. Headers are recycled across groups, so the id must be
	 * reset on every bind.
	 */
	private void bindHeaderListeners(HeaderHolder holder, long groupId) {
		if (holder == null) {
			return;
		}

		SelectAllClickListener selectAllClickListener = (SelectAllClickListener) holder.selectAllBox.getTag();
		if (selectAllClickListener == null) {
			selectAllClickListener = new SelectAllClickListener();
			holder.selectAllBox.setTag(selectAllClickListener);
		}
		selectAllClickListener.setGroupId(groupId);
		holder.selectAllBox.setOnClickListener(selectAllClickListener);

		ExpandClickListener expandClickListener = (ExpandClickListener) holder.title.getTag();
		if (expandClickListener == null) {
			expandClickListener = new ExpandClickListener();
			holder.title.setTag(expandClickListener);
		}
		expandClickListener.setGroupId(groupId);
		holder.title.setOnClickListener(expandClickListener);
	}



	/**
	 * Sum of the visible counts, so collapsed groups add at most MAX_PREVIEW_COUNT each.
	 */
	@Override
	public int getCount() {
		return countSmallItems(false) + countScreenshotItems(false) + countThumbItems(false) + countBlurItems(false);
	}

	/**
	 * With ignoreExpanded true, returns the full list size. Otherwise returns the full size when
	 * expanded and the preview size when collapsed. A null or empty list gives 0. The other three
	 * count methods work the same way for their groups.
	 */
	private int countSmallItems(boolean ignoreExpanded) {
		int count = 0;
		if (ignoreExpanded) {
			if (smallPhotos != null && !smallPhotos.isEmpty()) {
				count = smallPhotos.size();
			}
		} else {
			if (smallExpanded) {
				if (smallPhotos != null && !smallPhotos.isEmpty()) {
					count = smallPhotos.size();
				}
			} else {
				if (smallPreview != null && !smallPreview.isEmpty()) {
					count = smallPreview.size();
				}
			}
		}
		return count;
	}

	private int countScreenshotItems(boolean ignoreExpanded) {
		int count = 0;
		if (ignoreExpanded) {
			if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
				count = screenshotPhotos.size();
			}
		} else {
			if (screenshotExpanded) {
				if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
					count = screenshotPhotos.size();
				}
			} else {
				if (screenshotPreview != null && !screenshotPreview.isEmpty()) {
					count = screenshotPreview.size();
				}
			}
		}
		return count;
	}

	private int countThumbItems(boolean ignoreExpanded) {
		int count = 0;
		if (ignoreExpanded) {
			if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
				count = thumbPhotos.size();
			}
		} else {
			if (thumbExpanded) {
				if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
					count = thumbPhotos.size();
				}
			} else {
				if (thumbPreview != null && !thumbPreview.isEmpty()) {
					count = thumbPreview.size();
				}
			}
		}
		return count;
	}

	private int countBlurItems(boolean ignoreExpanded) {
		int count = 0;
		if (ignoreExpanded) {
			if (blurPhotos != null && !blurPhotos.isEmpty()) {
				count = blurPhotos.size();
			}
		} else {
			if (blurExpanded) {
				if (blurPhotos != null && !blurPhotos.isEmpty()) {
					count = blurPhotos.size();
				}
			} else {
				if (blurPreview != null && !blurPreview.isEmpty()) {
					count = blurPreview.size();
				}
			}
		}
		return count;
	}

	/**
	 * Removes the visible counts of the earlier groups to get an index inside the matching group's
	 * full list. This is correct while collapsed too, because a preview is that list's leading
	 * slice. Gives null for a position beyond all groups.
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;
		int countSmall = countSmallItems(false);
		if (position < countSmall && countSmall > 0) {
			item = smallPhotos.get(position);
		} else {
			int countScreenshot = countScreenshotItems(false);
			if (position < countScreenshot + countSmall && countScreenshot > 0) {
				// With 6 small items visible and 3 screenshots, position 7 maps to
				// screenshotPhotos.get(1).
				item = screenshotPhotos.get(position - countSmall);
			} else {
				int countThumb = countThumbItems(false);
				if (position < countThumb + countScreenshot + countSmall && countThumb > 0) {
					item = thumbPhotos.get(position - countScreenshot - countSmall);
				} else {
					int countBlur = countBlurItems(false);
					if (position < countBlur + countThumb + countScreenshot + countSmall && countBlur > 0) {
						item = blurPhotos.get(position - countThumb - countScreenshot - countSmall);
					}
				}
			}
		}
		return item;
	}

	/**
	 * The flat position doubles as the id, so ids shift when a group above expands or collapses.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles the cell and its ItemHolder, loads the thumbnail and shows the checked state, then
	 * binds the click listeners again for this position.
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ItemHolder holder;
		if (view == null) {
			holder = new ItemHolder();
			view = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_useless, viewGroup, false);
			// Forces a square cell of itemSize, whatever size the layout asks for.
			view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			holder.picture = view.findViewById(ResourceIds.IdRes.item_iv_pic);
			holder.selectIcon = view.findViewById(ResourceIds.IdRes.item_iv_select);
			holder.whiteMask = view.findViewById(ResourceIds.IdRes.item_white);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}

		// The context is cast to Activity here, so the adapter expects an Activity context. Once
		// it is finishing, the cell is returned without loading an image or binding listeners.
		if (((Activity) context).isFinishing()) {
			return view;
		}
		final ScanItem scanItem = (ScanItem) getItem(position);
		// The picture's plain tag records the path it last loaded. A redraw of the same item,
		// which follows every notifyDataSetChanged, skips a new load, while a recycled cell
		// showing another item loads again.
		if (!scanItem.path.equals(holder.picture.getTag())) {
			holder.picture.setTag(scanItem.path);
			ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(scanItem.path), new ImageViewAware(holder.picture), ImageConfig.getErrorOptions(), imageSize, null, null);
		}

		int groupType = (int) getHeaderId(position);
		// The group id from getHeaderId is 3 to 6, so the int cast keeps its value.
		bindItemListeners(holder, position, groupType, scanItem);

		holder.whiteMask.setVisibility(scanItem.checked ? View.VISIBLE : View.GONE);
		holder.selectIcon.setImageResource(scanItem.checked ? ResourceIds.ExtraDrawableRes.selected : ResourceIds.ExtraDrawableRes.select);

		return view;
	}

	/**
	 * Binds the cell's listeners. The check listener gets the flat position, while the image
	 * listener gets the index inside the group, worked out with the same subtraction as getItem.
	 */
	private void bindItemListeners(ItemHolder holder, int position, int groupType, ScanItem item) {
		if (holder == null || holder.selectIcon == null || holder.picture == null) {
			return;
		}

		// No listener is stored under this key, so a new one is created on each bind and bound to
		// the current row.
		CheckClickListener clickListener = (CheckClickListener) holder.selectIcon.getTag(TAG_KEY_CHECK);
		if (clickListener == null) {
			clickListener = new CheckClickListener();
		}
		clickListener.bind(position, item, groupType, holder);
		holder.selectIcon.setOnClickListener(clickListener);

		ImageClickListener imageClickListener = (ImageClickListener) holder.picture.getTag(TAG_KEY_IMAGE);
		if (imageClickListener == null) {
			imageClickListener = new ImageClickListener();
		}
		// 图片点击回调使用分组内的下标
		int index = position;
		// With 6 small items visible and 3 screenshots, position 7 in group 4 gives index 1. Any
		// other group value keeps the flat position.
		switch (groupType) {
			case 3:
				index = position;
				break;
			case 4:
				index = position - countSmallItems(false);
				break;
			case 5:
				index = position - countSmallItems(false) - countScreenshotItems(false);
				break;
			case 6:
				index = position - countSmallItems(false) - countScreenshotItems(false) - countThumbItems(false);
				break;
		}
		imageClickListener.bind(index, item, groupType, holder);
		holder.picture.setOnClickListener(imageClickListener);
	}

	/**
	 * Title and select-all views of one header, looked up once per inflated header.
	 */
	public class HeaderHolder {
		TextView title;
		ImageView selectAllBox;

		public HeaderHolder(View convertView) {
			this.title = convertView.findViewById(ResourceIds.IdRes.small_photo_count);
			this.selectAllBox = convertView.findViewById(ResourceIds.IdRes.small_photo_select_all_checkbox);
		}
	}

	/**
	 * Picture, check icon and checked overlay of one grid cell.
	 */
	public class ItemHolder {
		ImageView picture;
		ImageView selectIcon;
		ImageView whiteMask;
	}

	/**
	 * Holds the row data set by the latest bind, so a click reports the item the cell shows now.
	 */
	private abstract class ItemClickListener implements View.OnClickListener {
		protected int position;
		protected ScanItem item;
		protected int groupType;
		protected ItemHolder holder;

		public void bind(int position, ScanItem item, int groupType, ItemHolder holder) {
			this.position = position;
			this.item = item;
			this.groupType = groupType;
			this.holder = holder;
		}
	}

	/**
	 * groupId starts at 0, which matches no group until bindHeaderListeners sets it.
	 */
	private abstract class GroupClickListener implements View.OnClickListener {
		protected long groupId = 0;

		public void setGroupId(long groupId) {
			this.groupId = groupId;
		}
	}

	/**
	 * Toggles a group between preview and full list, but only for groups with more than
	 * MAX_PREVIEW_COUNT items. For smaller groups it returns without redrawing.
	 */
	private class ExpandClickListener extends GroupClickListener {
		@Override
		public void onClick(View v) {
			if (groupId == 3) {
				if (countSmallItems(true) <= MAX_PREVIEW_COUNT) {
					return;
				}
				smallExpanded = !smallExpanded;
			} else if (groupId == 4) {
				if (countScreenshotItems(true) <= MAX_PREVIEW_COUNT) {
					return;
				}
				screenshotExpanded = !screenshotExpanded;
			} else if (groupId == 6) {
				if (countBlurItems(true) <= MAX_PREVIEW_COUNT) {
					return;
				}
				blurExpanded = !blurExpanded;
			} else if (groupId == 5) {
				if (countThumbItems(true) <= MAX_PREVIEW_COUNT) {
					return;
				}
				thumbExpanded = !thumbExpanded;
			}
			// Rebuilds previews and reloads the grid. Positions of every later group shift by the
			// change in this group's visible count.
			notifyDataSetChanged();
		}
	}

	/**
	 * Flips the group's flag and copies the new value to every item in the group, hidden ones too.
	 * For a null or empty list the flag still flips.
	 */
	private class SelectAllClickListener extends GroupClickListener {
		@Override
		public void onClick(View v) {
			if (groupId == 3) {
				smallAllSelected = !smallAllSelected;
				if (smallPhotos != null && !smallPhotos.isEmpty()) {
					for (ScanItem scanItem : smallPhotos) {
						scanItem.checked = smallAllSelected;
					}
				}
			} else if (groupId == 4) {
				screenshotAllSelected = !screenshotAllSelected;
				if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
					for (ScanItem scanItem : screenshotPhotos) {
						scanItem.checked = screenshotAllSelected;
					}
				}
			} else if (groupId == 5) {
				thumbAllSelected = !thumbAllSelected;
				if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
					for (ScanItem scanItem : thumbPhotos) {
						scanItem.checked = thumbAllSelected;
					}
				}
			} else if (groupId == 6) {
				blurAllSelected = !blurAllSelected;
				if (blurPhotos != null && !blurPhotos.isEmpty()) {
					for (ScanItem scanItem : blurPhotos) {
						scanItem.checked = blurAllSelected;
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Flips one item's state and updates its icon and overlay at once, then redraws so the
	 * header's select-all icon follows.
	 */
	private class CheckClickListener extends ItemClickListener {
		@Override
		public void onClick(View v) {
			item.checked = !item.checked;
			if (holder != null && holder.selectIcon != null && holder.whiteMask != null) {
				holder.selectIcon.setImageResource(item.checked ? ResourceIds.ExtraDrawableRes.selected : ResourceIds.ExtraDrawableRes.select);
				holder.whiteMask.setVisibility(item.checked ? View.VISIBLE : View.GONE);
				// Only one unchecked item needs to be seen to clear the flag, so the whole group
				// is scanned only when it may now be fully checked.
				updateSelectAllFlags(groupType);
			}
			notifyDataSetChanged();
			if (listener != null) {
				// Passes the flat grid position and a constant 0 as the type.
				listener.onCheckChanged(position, item, 0);
			}
		}
	}

	/**
	 * Sends the index inside the group and the group id 3 to 6 to the listener.
	 */
	private class ImageClickListener extends ItemClickListener {

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onImageClick(position, item, groupType);
			}
		}
	}
	
	/**
	 * Callbacks to the owning screen. In this adapter, onCheckChanged gets a flat position and
	 * onImageClick gets the index inside the group with its group id.
	 */
	public interface ItemActionListener {
		public void onExpandChanged(boolean isExpand, long groupId);
		public void onSelectAllChanged(boolean isSelectAll, long groupId);
		public void onCheckChanged(int position, ScanItem item, int type);
		public void onImageClick(int position, ScanItem item, int type);
	}
}
