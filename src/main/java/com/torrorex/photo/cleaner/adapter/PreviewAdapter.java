/*
 * Makes one full-screen pager page per ScanItem, inflating the page layout with the inflater from
 * MyPagerAdapter. Each page picks between a tiled large-image view and a zoomable photo view,
 * depending on BitmapSaver.isLargeImage, and hides the other. The view it shows gets a click or
 * tap listener that is handed this adapter. instantiateItem returns the page view itself, which is
 * why isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.torrorex.photo.cleaner.adapter;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.BitmapSaver;
import com.torrorex.photo.privacylib.adapter.MyPagerAdapter;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreviewAdapter extends MyPagerAdapter {

    Context context;
    List<ScanItem> items;
    View.OnClickListener clickListener;
    int layoutMode;

    public PreviewAdapter(Context context, List<ScanItem> items, int layoutMode, View.OnClickListener clickListener){
        super(context);
        this.context = context;
        this.items = items;
        this.layoutMode = layoutMode;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        View itemLayout = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_pager_pic, null);
        // The page's view id is set to its position, so the page can be looked up in the container
        // by that position.
        itemLayout.setId(position);
        // Both views come from the freshly inflated layout, and bindPage decides which one is
        // visible.
        bindPage(itemLayout.findViewById(ResourceIds.IdRes.photoView), itemLayout.findViewById(ResourceIds.IdRes.scaleImageView), items.get(position));
        container.addView(itemLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    // Large images are shown in the tiled view, others in the zoomable photo view.
    private void bindPage(PhotoView photoView, SubsamplingScaleImageView scaleImageView, ScanItem item) {

        Boolean isLarge = BitmapSaver.isLargeImage(context, item.path);
        if (isLarge) {
            showFullImage(photoView, scaleImageView, item);
        } else {
            showPhotoView(photoView, scaleImageView, item);
        }
    }


    private void showFullImage(PhotoView photoView, SubsamplingScaleImageView scaleImageView, ScanItem item) {
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        // The tiled view gets the raw path through ImageSource.uri rather than through the shared
        // image loader.
        scaleImageView.setImage(ImageSource.uri(item.path));
        scaleImageView.setOnClickListener(new PreviewScaleClickListener(this));
    }

    private void showPhotoView(final PhotoView photoView, SubsamplingScaleImageView scaleImageView, final ScanItem info) {
        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        // Smaller images load through the shared image loader, with the file scheme added to the
        // path.
        ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(info.path), photoView, ImageConfig.getPlainOptions());
        photoView.setOnViewTapListener(new PreviewTapListener(this));
    }

}
