/*
 * Outer pager with one page per category, titled by the category's title. Each page inflates
 * item_parent_page and fills its nested pager with a ChildPagerAdapter built from the category's
 * wallpapers, which reports label clicks to the same ClickListener. It also wires a touch listener
 * and a page-change listener, given the nested pager or its indicator strip. Pages are created on
 * demand and removed on destroy. As a BasePagerAdapter, every page is rebuilt after
 * notifyDataSetChanged.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.torrorex.wallpaperclient.AppResources.IdRes;
import com.torrorex.wallpaperclient.AppResources.LayoutRes;
import com.torrorex.wallpaperclient.listener.ClickListener;
import com.torrorex.wallpaperclient.model.Category;
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.torrorex.wallpaperclient.ui.view.MyViewPager;

import java.util.List;

/**
 * 父ViewPager
 *
 */
public class ParentPagerAdapter extends BasePagerAdapter {
    private Context context;
    private List<Category> categories;
    ClickListener callback;
    boolean allowSwipe = true;

    float touchX;
    float touchY;

    float totalMoveX;
    float totalMoveY;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public ParentPagerAdapter(Context context, List<Category> categories, ClickListener callback) {
        super(context);
        this.context = context;
        this.categories = categories;
        this.callback = callback;
    }

    /**
     * 获取一共有多少个孩子
     */
    @Override
    public int getCount() {
        // A null category list gives no pages.
        return categories == null ? 0 : categories.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 初始化一个孩子
     */
    public View createPage(ViewGroup container, int position) {
        View view = inflater.inflate(LayoutRes.item_parent_page, null);
        // Each page view takes its position as id; for example, the third category's page gets id
        // 2.
        view.setId(position);
        Category category = categories.get(position);

        MyViewPager childViewPager = view.findViewById(IdRes.child_view_pager);
        LinearLayout indicators = view.findViewById(IdRes.layout_page_images);
        bindChildPager(childViewPager, indicators, category.wallpapers);
        container.addView(view,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        return view;

    }

    private void bindChildPager(MyViewPager childViewPager, LinearLayout indicators, List<Wallpaper> labels) {
        // A new child adapter is built each time the page is instantiated, so its label pages and
        // indicator dots are rebuilt from the category's wallpapers.
        PagerAdapter adapter = new ChildPagerAdapter(context, labels, indicators, callback);
        childViewPager.setAdapter(adapter);
        childViewPager.setOnTouchListener(new PagerTouchListener(this, childViewPager));
        childViewPager.addOnPageChangeListener(new IndicatorPageListener(this, indicators));
    }

    /**
     * 销毁一个孩子
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 设置标题
     *
     * @see PagerAdapter#getPageTitle(int)
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read straight from the category at that position.
        return categories.get(position).title;
    }


}
