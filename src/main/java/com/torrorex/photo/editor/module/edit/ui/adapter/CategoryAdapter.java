/*
 * Shows a list of Bounds entries as fixed-size grid cells and reports a tapped cell's id and label
 * resource to one OnItemClickListener. The constructor works out the cell size once from the
 * display: a third of the screen width, and a height of at least 112 dp. onCreateViewHolder
 * applies that size to every inflated cell. onBindViewHolder fills the cell's views and attaches a
 * click listener, reusing one listener per cell that is stored as the root layout's tag.
 */
package com.torrorex.photo.editor.module.edit.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.module.edit.model.Bounds;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:添加特效场景Adapter
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
	/**
	 * Cell size in pixels, set once in the constructor and applied to every cell created
	 * afterwards.
	 */
	int itemWidth, itemHeight;
	private Context context;
	private List<Bounds> items = new ArrayList<>();
	private OnItemClickListener listener;


	/**
	 * Receives the item's id (Bounds.id) and its label resource id (Bounds.labelRes).
	 */
	public interface OnItemClickListener {
		void onItemClick(int id, int labelId);
	}

	/**
	 * One instance lives on each cell view, and setData runs on every bind, so a reused view
	 * reports the item it currently shows.
	 */
	private class ItemClickListener implements View.OnClickListener {
		private int id;
		private int labelResId;

		public void setData(int id, int labelResId) {
			this.id = id;
			this.labelResId = labelResId;
		}

		@Override
		public void onClick(View view) {
			if (listener != null) {
				listener.onItemClick(id, labelResId);
			}
		}
	}
	
	public CategoryAdapter(Context context, OnItemClickListener listener,
			List<Bounds> items) {
		this.listener = listener;
		this.items = items;
		this.context = context;
		// 获取屏幕信息
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenW = windowManager.getDefaultDisplay().getWidth();
		// Height left for the grid after subtracting 164 dp (44+60+60) from the display height.
		int screenH = windowManager.getDefaultDisplay().getHeight() - DensityUtil.dpToPx(context, 44+60+60);
		itemWidth = screenW / 3;
		itemHeight = DensityUtil.dpToPx(context, 112);
		// Cells keep 112 dp unless four rows of that height fall short of the remaining height, in
		// which case each row takes a quarter of it. For example, at 3 px/dp, 112 dp is 336 px;
		// with screenH of 1600, 4*336=1344 is less than 1600, so itemHeight becomes 400.
		if (itemHeight * 4 < screenH) {
			itemHeight = screenH / 4;
		}
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The cell is inflated without a parent, so the layout params set on the next line are the
		// only size it gets.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.item_edit_category_layout, null);
		v.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
		return new CategoryViewHolder(v);
	}

	@Override
	public void onBindViewHolder(CategoryViewHolder viewHolder, int position) {
		// Bounds fields map to views: backgroundRes, iconRes, labelRes, and id as the click id. A
		// field of 0 or less leaves its view as the holder last had it.
		Bounds bounds = items.get(position);
		if (bounds.backgroundRes > 0) {
			viewHolder.backgroundLayout.setBackgroundResource(bounds.backgroundRes);
			viewHolder.bottomText.setText(bounds.labelRes);
			viewHolder.bottomText.setVisibility(View.VISIBLE);
		}
		if (bounds.iconRes > 0){
			viewHolder.icon.setImageResource(bounds.iconRes);
			viewHolder.titleText.setText(bounds.labelRes);
		}
		bindClickListener(viewHolder, bounds);
	}

	/**
	 * A listener is created only when the tag is empty, which keeps one listener per view across
	 * rebinds.
	 */
	private void bindClickListener(CategoryViewHolder viewHolder, Bounds bounds) {
		if(viewHolder != null){
			ItemClickListener clickListener = (ItemClickListener) viewHolder.rootLayout.getTag();
			if(clickListener == null){
				clickListener = new ItemClickListener();
				viewHolder.rootLayout.setTag(clickListener);
			}
			clickListener.setData(bounds.id, bounds.labelRes);
			viewHolder.rootLayout.setOnClickListener(clickListener);
		}
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both give zero cells.
		return items != null && !items.isEmpty() ? items.size() : 0;
	}

	// 自定义ViewHolder类
	public class CategoryViewHolder extends RecyclerView.ViewHolder{
		// 自定义成员变量
		public ImageView icon;
		public RelativeLayout rootLayout;
		public LinearLayout backgroundLayout;
		public TextView titleText, bottomText;

		// 构造方法
		public CategoryViewHolder(View itemView) {
			super(itemView);
			rootLayout = itemView.findViewById(IdResources.layout_item_root);
			backgroundLayout = itemView.findViewById(IdResources.layout_bg);
			icon = itemView.findViewById(IdResources.iv_item);
			titleText = itemView.findViewById(IdResources.tv_item);
			bottomText = itemView.findViewById(IdResources.tv_bottom);
		}
	}
}
