/*
 * Lists the photo galleries from PhotoSortManager, sorted by its ItemComparator, and lets the user
 * tick galleries before confirming. onCreate builds the views and theme first, which fixes the row
 * layout, then loads and sorts the items, pre-selects the first and attaches SelectAdapter. Each
 * row shows the name, photo count, cover thumbnail and a check state read from the item's selected
 * flag, plus a click listener given that item. Confirming collects the selected items and either
 * shows a toast or hands them to a GallerySelectSaveRunnable on a new thread. ActionHandler,
 * created on the main thread in onCreate, turns its two message codes into opening
 * PhotoMoveActivity or showing the same toast.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.ralralia.myphoto.R;
import com.ralralia.photo.ads.PhotoSortManager;
import com.ralralia.photo.ads.PhotoSortManager.ItemComparator;
import com.ralralia.photo.ads.PhotoSortManager.WheelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GallerySelectActivity extends BaseActivity implements View.OnClickListener {
    private GallerySelectActivity activity;
    ImageView backButton, rightButton;
    TextView titleView, galleryLabel;
    ListView listView;
    private SelectAdapter adapter;

    /**
     * Package-visible so code outside this class can post to it. The no-argument Handler binds to
     * the looper of the thread running onCreate.
     */
    ActionHandler handler;
    private PhotoSortManager repository;
    private List<WheelItem> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private int thumbnailSize;
    private int itemLayoutRes;

    /**
     * Message codes understood by ActionHandler.handleMessage.
     */
    public static final int MSG_OPEN_MOVE = 0;
    public static final int MSG_NO_SELECTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_select);
        activity = this;
        inflater = LayoutInflater.from(activity);
        handler = new ActionHandler();
        // Must run before loadGallery, because applyTheme inside it sets itemLayoutRes, which the
        // adapter inflates for every row.
        initViews();
        loadGallery();
    }

    private void loadGallery() {
        repository = new PhotoSortManager(activity);
        repository.loadAll();
        items = repository.getAllItems();
        // Sorting happens before the adapter is attached, so row positions follow the comparator
        // order.
        Collections.sort(items, new ItemComparator());

        // Pre-selects the top item, so confirming without touching anything saves one gallery
        // instead of showing the empty-selection toast. An empty list leaves nothing selected.
        if (items.size() > 0) {
            WheelItem wheelItem = items.get(0);
            wheelItem.selected = true;
        }

        adapter = new SelectAdapter();
        listView.setAdapter(adapter);
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_left);
        rightButton = findViewById(R.id.iv_right);
        titleView = findViewById(R.id.tv_title);
        galleryLabel = findViewById(R.id.tv_gallery);
        listView = findViewById(R.id.lv_gallery);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Pixel size used for both width and height of the square thumbnail requested in bindView.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.gallery_img_size);
        imageLoader = ImageLoaderConfigs.createLoader(activity, true);

        titleView.setText(R.string.menu_organize);
        applyTheme();
    }

    private void applyTheme() {
        ThemeUtils.applyBackground(activity, findViewById(R.id.layout_root));
        ThemeUtils.applyTitleBar(activity, findViewById(R.id.layout_title));
        ThemeUtils.applyTitleTextColor(activity, new TextView[]{titleView});
        backButton.setImageResource(ThemeUtils.getBackIconRes());
        rightButton.setImageResource(R.drawable.btn_ok);
        // Odd theme indices use the dark variant of the item layout
        int theme = ThemeUtils.getThemeIndex(activity);
        // The layout and label colour are chosen together: theme index 3 gives
        // item_gallery_select_b and a white label, while index 2 gives the default layout and a
        // black label.
        if (theme % 2 == 1) {
            galleryLabel.setTextColor(getResources().getColor(R.color.md_white_2));
            itemLayoutRes = R.layout.item_gallery_select_b;
        } else {
            galleryLabel.setTextColor(getResources().getColor(R.color.md_black_1));
            itemLayoutRes = R.layout.item_gallery_select;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_right) {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        List<WheelItem> selectItems = new ArrayList<>();
        for (WheelItem item : items) {
            if (item.selected) {
                selectItems.add(item);
            }
        }

        // With no selected item the user only gets a toast and stays on this screen. Otherwise the
        // save work runs off the main thread with its own list of the selected items.
        if (selectItems.size() == 0) {
            ToastUtil.show(activity, R.string.tip_select_one);
        } else {
            GallerySelectSaveRunnable runnable = new GallerySelectSaveRunnable(
                    GallerySelectActivity.this, selectItems);
            new Thread(runnable).start();
        }
    }

    class SelectAdapter extends BaseAdapter {
        private String countSuffix;

        public SelectAdapter() {
            // The suffix is built once, so a row with 12 photos reads 12 followed by a space and
            // the gallery_select_num string.
            countSuffix = " " + getString(R.string.gallery_select_num);
        }

        @Override
        public Object getItem(int position) {
            return getGalleryItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public WheelItem getGalleryItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is offered. bindView
            // overwrites every shown field, so no text or check state leaks from the previous
            // item.
            if (convertView == null) {
                convertView = createView(parent);
            }
            bindView(convertView, position);
            return convertView;
        }

        private View createView(ViewGroup parent) {
            View view = inflater.inflate(itemLayoutRes, parent, false);
            SelectItemHolder holder = new SelectItemHolder();
            holder.thumbnail = view.findViewById(R.id.iv_img);
            holder.checkBox = view.findViewById(R.id.iv_check);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.countView = view.findViewById(R.id.tv_num);
            holder.itemLayout = view.findViewById(R.id.layout_item);
            holder.backgroundView = view.findViewById(R.id.layout_bg);
            view.setTag(holder);
            return view;
        }

        private void bindView(View convertView, int position) {
            WheelItem item = getGalleryItem(position);
            SelectItemHolder holder = (SelectItemHolder) convertView.getTag();

            holder.nameView.setText(item.name);
            holder.countView.setText(item.photoCount + countSuffix);

            ImageSize displaySize = new ImageSize(thumbnailSize, thumbnailSize);
            // The cover path is wrapped with the file scheme so the loader reads it from local
            // storage, requested at the square thumbnail size.
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(item.getCoverPath()), holder.thumbnail, displaySize);

            holder.checkBox.setSelected(item.selected);
            // A fresh listener is set on every bind because a recycled row would otherwise still
            // act on the item it showed before.
            holder.itemLayout.setOnClickListener(new GallerySelectCheckListener(this, item));
        }

        class SelectItemHolder {
            ImageView thumbnail, checkBox;
            TextView nameView, countView;
            View itemLayout, backgroundView;
        }
    }

    class ActionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the handler's thread, so it can start activities and show toasts even when
            // the message was sent from another thread.
            switch (msg.what) {
                case MSG_OPEN_MOVE:
                    Intent intent = new Intent(GallerySelectActivity.this.activity, PhotoMoveActivity.class);
                    GallerySelectActivity.this.activity.startActivity(intent);
                    GallerySelectActivity.this.finish();
                    break;
                case MSG_NO_SELECTION:
                    ToastUtil.show(GallerySelectActivity.this.activity, R.string.tip_select_one);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
