/*
 * Feeds a horizontal list of ten crop shapes, from a free crop to 16:9, into a RecyclerView and
 * keeps one of them highlighted. Taps go through a click listener that each row reuses: it moves
 * the highlight and reports the item's id to the caller. The id differs from the list position.
 * The selection starts at position 0, the free crop, and lives only in this adapter, so the caller
 * learns of a change only through the callback.
 */
package com.torrorex.photo.editor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class CropSizeAdapter extends RecyclerView.Adapter<CropSizeAdapter.CropSizeViewHolder> {

    /**
     * Receives the ItemInfo index of the tapped shape (1 to 10), not its list position.
     */
    public interface CropSizeSelectListener {
        void onSizeSelected(int sizeIndex);
    }

    public class CropSizeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout thumbLayout;
        public ImageView thumbImage;
        public TextView thumbText;

        public CropSizeViewHolder(View baseView) {
            super(baseView);
            thumbLayout = baseView.findViewById(AppResources.IdResources.crop_size_thumb_layout);
            thumbImage = baseView.findViewById(AppResources.IdResources.crop_size_thumb_iv);
            thumbText = baseView.findViewById(AppResources.IdResources.crop_size_thumb_tv);
        }

    }

    /**
     * Attached to a row's layout and stored on it as a tag, so a recycled row rebinds this object
     * instead of allocating a new one.
     */
    private class CropSizeClickListener implements View.OnClickListener {

        private int position;

        /**
         * The id passed to the callback, kept apart from position because the two differ by one.
         */
        private int itemId;

        public void bind(int position, int itemId) {
            this.position = position;
            this.itemId = itemId;
        }

        @Override
        public void onClick(View v) {
            // The highlight moves before the callback runs, so the caller sees the new state
            // already drawn.
            selectIndex(position);
            if (listener != null) {
                listener.onSizeSelected(itemId);
            }
        }
    }

    private Context context;
    private List<ItemInfo> items = new ArrayList<>();
    private CropSizeSelectListener listener;

    /**
     * List position of the highlighted row; 0 highlights the free-crop entry at start.
     */
    private int selectedIndex = 0;

    public CropSizeAdapter(Context ctx, CropSizeSelectListener listener) {
        this.context = ctx;
        this.listener = listener;
        loadItems();
    }

    /**
     * Tapping the row that is already selected does nothing, so no rebind happens.
     */
    private void selectIndex(int position) {
        if (position == this.selectedIndex) {
            return;
        }

        this.selectedIndex = position;
        // Rebinds every row so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    /**
     * Fills the list once, from the constructor. Ids run from 1 to 10 in list order, so each id is
     * its position plus one: "3:2" sits at position 3 and reports 4.
     */
    private void loadItems() {
        // The free crop reuses the 1:1 icon, and its label comes from string resources while the
        // ratio labels are literals.
        ItemInfo freeSize = new ItemInfo(1, AppResources.DrawableResources.btn_cut_11
                , context.getResources().getString(AppResources.StringResources.edit_txt_crop_free));
        ItemInfo ratio1v1 = new ItemInfo(2, AppResources.DrawableResources.btn_cut_11, "1:1");
        ItemInfo ratio2v3 = new ItemInfo(3, AppResources.DrawableResources.btn_cut_23, "2:3");
        ItemInfo ratio3v2 = new ItemInfo(4, AppResources.DrawableResources.btn_cut_32, "3:2");
        ItemInfo ratio3v4 = new ItemInfo(5, AppResources.DrawableResources.btn_cut_34, "3:4");
        ItemInfo ratio4v3 = new ItemInfo(6, AppResources.DrawableResources.btn_cut_43, "4:3");
        ItemInfo ratio4v5 = new ItemInfo(7, AppResources.DrawableResources.btn_cut_45, "4:5");
        ItemInfo ratio5v4 = new ItemInfo(8, AppResources.DrawableResources.btn_cut_54, "5:4");
        ItemInfo ratio9v16 = new ItemInfo(9, AppResources.DrawableResources.btn_cut_916, "9:16");
        ItemInfo ratio16v9 = new ItemInfo(10, AppResources.DrawableResources.btn_cut_169, "16:9");

        items.add(freeSize);
        items.add(ratio1v1);
        items.add(ratio2v3);
        items.add(ratio3v2);
        items.add(ratio3v4);
        items.add(ratio4v3);
        items.add(ratio4v5);
        items.add(ratio5v4);
        items.add(ratio9v16);
        items.add(ratio16v9);
    }

    @Override
    public CropSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CropSizeViewHolder baseView, int position) {
        bindItem(baseView, position);
    }

    /**
     * Inflates a row against the parent without attaching it, since RecyclerView attaches rows
     * itself.
     */
    public CropSizeViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutResources.crop_size_item_layout, parent, false);
        return new CropSizeViewHolder(v);
    }

    public void bindItem(CropSizeViewHolder baseView, int position) {
        ItemInfo item = items.get(position);
        // Selection shows through the image's selected state, which the row's drawables can style.
        if (position == selectedIndex) {
            baseView.thumbImage.setSelected(true);

        } else {
            baseView.thumbImage.setSelected(false);

        }
        baseView.thumbImage.setImageResource(item.value);
        baseView.thumbText.setText(item.label);
        bindClickListener(baseView, item, position);
    }

    private void bindClickListener(CropSizeViewHolder baseView, ItemInfo item, final int position) {
        // Looks up the listener stored on this layout under a fixed tag key; a row that has never
        // been bound has none yet.
        CropSizeClickListener listenerTag = (CropSizeClickListener) baseView.thumbLayout.getTag(AppResources.IdResources.tag_listener_id);
        if(listenerTag == null) {
            listenerTag = new CropSizeClickListener();
            baseView.thumbLayout.setTag(AppResources.IdResources.tag_listener_id, listenerTag);
        }
        // Rebinding updates the position and id, because a recycled row may now show a different
        // item.
        listenerTag.bind(position, item.index);
        baseView.thumbLayout.setOnClickListener(listenerTag);

    }

    @Override
    public int getItemCount() {
        // The list is created empty at construction, so this check only protects against it being
        // cleared or replaced.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

}
