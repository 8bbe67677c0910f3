/*
 * Supplies one ViewPager page per FilterGroup, each holding a title and a three-column grid of
 * that group's items shown through a CategoryAdapter. Every page gets its own CategoryAdapter, but
 * all of them share the listener passed in here, so a tap on any page reaches the same callback.
 * Pages are built and added in instantiateItem and removed in destroyItem, and no pager state is
 * saved or restored.
 */
package com.torrorex.photo.editor.module.edit.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.module.edit.model.FilterGroup;

import java.util.List;

/**
 * 功能:添加特效场景Pager适配器
 * 
 */
public class EditPageAdapter extends PagerAdapter {
	protected LayoutInflater inflater;
	/**
	 * Replaced on each inflatePage call, so it only refers to the grid manager of the most
	 * recently built page.
	 */
	GridLayoutManager layoutManager;
	CategoryAdapter.OnItemClickListener listener;
	Context context;
	List<FilterGroup> categories;

	public EditPageAdapter(Context context, List<FilterGroup> categories, CategoryAdapter.OnItemClickListener listener) {
		this.context = context;
		this.categories=categories;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	public View inflatePage(ViewGroup pager, int position) {
		View layout = inflater.inflate(LayoutResources.item_edit_pager_layout, null);
		// The page's view id is set to its position.
		layout.setId(position);

		TextView title = layout.findViewById(IdResources.tv_item);
		RecyclerView mRecyclerView = layout.findViewById(IdResources.recyclerView);

		// The title text comes from the group's getSortOrder value.
		title.setText(categories.get(position).getSortOrder());

		CategoryAdapter mAdapter = new CategoryAdapter(context, listener, categories.get(position).getItems());
		layoutManager = new GridLayoutManager(context, 3,
				GridLayoutManager.VERTICAL, false);
		// setHasFixedSize lets the grid skip re-measuring itself when its adapter content changes.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
		pager.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		return layout;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		return inflatePage(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself, so an identity check is enough to match
		// the two.
		return view == o;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null here, together with the empty restoreState, means pages are always
		// rebuilt from categories.
		return null;
	}

}
