/*
 * Fills a list or grid with square cells, one per resolved app entry, each showing the entry's
 * icon and label loaded through the given PackageManager. Cells follow the view-holder pattern: a
 * cell is inflated only when no recycled view is offered, and its holder is kept in the view's tag
 * for later binds.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.util.DensityUtils;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	Context context;
	PackageManager packageManager;
	private List<ResolveInfo> apps;
	private LayoutInflater inflater;
	private int itemSize;

	public AppListAdapter(Context context,
			List<ResolveInfo> items, PackageManager packageManager) {
		this.context = context;
		this.apps = items;
		inflater = LayoutInflater.from(context);
		// Three square cells span the screen width less 32dp; on a 1080px screen at density 3 this
		// gives (1080 - 96) / 3 = 328px per side, with integer division dropping any remainder.
		itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils
				.dipToPx(context, 32.0F)) / 3;
		this.packageManager = packageManager;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no cells.
		return (apps == null) ? 0 : apps.size();
	}

	public ResolveInfo getItemAt(int position) {
		return apps.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.LayoutRes.item_wallpaper_set_as, parent, false);
			holder = new AppViewHolder(convertView);
			convertView.setTag(holder);
			// The square size is set only on freshly inflated cells; recycled cells keep the size
			// they were given here.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					itemSize, itemSize);
			convertView.setLayoutParams(params);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		ResolveInfo item = apps.get(position);
		holder.iconView.setImageDrawable(item.loadIcon(packageManager));
		holder.labelView.setText(item.loadLabel(packageManager));
		// The text theme is applied on every bind, so recycled cells get it as well as new ones.
		ThemeUtils.applyTextTheme(context, new TextView[]{holder.labelView});
		return convertView;
	}

	public class AppViewHolder {
		ImageView iconView;
		TextView labelView;

		public AppViewHolder(View convertView) {
			iconView = convertView.findViewById(AppResources.IdRes.iv_icon);
			labelView = convertView.findViewById(AppResources.IdRes.tv_name);
		}
	}

}
