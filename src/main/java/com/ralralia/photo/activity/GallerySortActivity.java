/*
 * Lets the user reorder photo galleries by dragging, then saves the new order through
 * PhotoSortManager. initViews sets the layout, buttons and theme, and the theme picks the row
 * layout. initList then loads the items and the hidden count, sorts the items, and attaches
 * SortAdapter. It also attaches a DragSortController built from the public flag fields, plus the
 * drop and remove listeners. SortAdapter's insert and remove calls renumber each item's order
 * field, and rows are dimmed by that order and by their position. Saving writes the items list as
 * it stands and returns RESULT_OK, while the back paths finish without saving.
 */
package com.ralralia.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.ralralia.myphoto.R;
import com.ralralia.photo.ads.PhotoSortManager;
import com.ralralia.photo.ads.PhotoSortManager.ItemComparator;
import com.ralralia.photo.ads.PhotoSortManager.WheelItem;

import java.util.Collections;
import java.util.List;

public class GallerySortActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The drag-sort list, which takes its drag handling from the controller built in
     * createController.
     */
    DragSortListView dragListView;

    ImageView backButton, rightButton;
    TextView titleView, saveButton, galleryLabel, dragLabel;

    PhotoSortManager repository;
    SortAdapter adapter;
    List<WheelItem> items;

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private int thumbnailSize;
    private int hiddenCount;
    private int itemLayoutRes;

    /**
     * Public settings read only when createController runs, so changing them afterwards does not
     * affect the existing controller.
     */
    public int dragInitMode = 0;
    public int removeMode = 1;
    public boolean removeEnabled = false;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    /**
     * Both listeners are built at construction, before onCreate, and keep a reference to this
     * activity.
     */
    private DragSortListView.DropListener dropListener =
            new GallerySortDropListener(this);
    private DragSortListView.RemoveListener removeListener =
            new GallerySortRemoveListener(this);
    /**
     * While true, row 0 shows its tips view.
     */
    boolean showFirstTip = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(context);
        // initViews must come first, because applyTheme inside it sets itemLayoutRes, which
        // SortAdapter uses for every row.
        initViews();
        initList();
    }

    private void initViews() {
        setContentView(R.layout.activity_gallery_sort);
        dragListView = findViewById(R.id.drag_list_main);

        backButton = findViewById(R.id.iv_left);
        backButton.setImageResource(R.drawable.btn_back_selector);
        backButton.setOnClickListener(this);
        rightButton = findViewById(R.id.iv_right);
        rightButton.setOnClickListener(this);
        saveButton = findViewById(R.id.tv_right);
        saveButton.setText(R.string.btn_save);
        saveButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.title_gallery_sort);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        galleryLabel = findViewById(R.id.tv_gallery);
        dragLabel = findViewById(R.id.tv_drag);

        imageLoader = ImageLoaderConfigs.createLoader(context, true);
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.gallery_img_size);
        applyTheme();
    }

    private void initList() {
        repository = new PhotoSortManager(context);
        repository.loadAll();

        // Read before sorting; updateOrderNumbers later uses it to decide how many trailing items
        // get negative orders.
        hiddenCount = repository.getHiddenCount();
        items = repository.getAllItems();
        Collections.sort(items, new ItemComparator());

        DragSortController controller = createController(dragListView);

        adapter = new SortAdapter();
        dragListView.setAdapter(adapter);
        // The same controller serves as float view manager and touch listener, so touches on the
        // list reach it and can start drags.
        dragListView.setFloatViewManager(controller);
        dragListView.setOnTouchListener(controller);
        dragListView.setDragEnabled(dragEnabled);
        dragListView.setDropListener(dropListener);
        dragListView.setRemoveListener(removeListener);
    }

    public DragSortController createController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        // Drags start only from the drag_handle view in each row, and click-removal looks for
        // click_remove. Whether removal happens at all is switched by removeEnabled, false by
        // default.
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(removeEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragInitMode);
        controller.setRemoveMode(removeMode);
        return controller;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.tv_right || id == R.id.iv_right) {
            saveAndFinish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void saveAndFinish() {
        // Persists the current list order together with the order fields set by the last
        // insertItem or removeItem call.
        repository.saveOrder(items);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void applyTheme() {
        ThemeUtils.applyBackground(context, findViewById(R.id.layout_root));
        ThemeUtils.applyTitleBar(context, findViewById(R.id.layout_title));
        ThemeUtils.applyTitleTextColor(context, new TextView[]{titleView});
        ThemeUtils.applyTitleTextColor(context, new TextView[]{saveButton});
        backButton.setImageResource(ThemeUtils.getBackIconRes());
        rightButton.setImageResource(ThemeUtils.getConfirmIconRes());

        // Odd theme indices use the dark variant of the item layout
        int theme = ThemeUtils.getThemeIndex(context);
        // Theme index 1 gives item_gallery_sort_b and white labels, while index 0 gives the
        // default layout with black labels. Both labels switch together.
        if (theme % 2 == 1) {
            itemLayoutRes = R.layout.item_gallery_sort_b;
            galleryLabel.setTextColor(getResources().getColor(R.color.md_white_2));
            dragLabel.setTextColor(getResources().getColor(R.color.md_white_2));
        } else {
            itemLayoutRes = R.layout.item_gallery_sort;
            galleryLabel.setTextColor(getResources().getColor(R.color.md_black_1));
            dragLabel.setTextColor(getResources().getColor(R.color.md_black_1));
        }
    }

    // Numbers the items downwards from the top; the last hiddenCount entries get negative orders
    private void updateOrderNumbers() {
        // With 10 items and hiddenCount 3, numbering starts at 6: the first seven get 6 down to 0,
        // and the last three get -1, -2 and -3.
        int number = items.size() - hiddenCount - 1;
        for (WheelItem item : items) {
            item.order = number--;
        }
    }

    /**
     * Adapter over the shared items list. Positions map straight to list indices, and item ids are
     * just positions, so an item's id changes when it moves.
     */
    class SortAdapter extends BaseAdapter {
        private String countSuffix;

        public SortAdapter() {
            countSuffix = " " + getString(R.string.gallery_select_num);
        }

        @Override
        public Object getItem(int position) {
            return getSortItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public WheelItem getSortItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void removeItem(WheelItem object) {
            // removeItem and insertItem renumber right after changing the list, so the order
            // fields match list positions after each change, then refresh the rows.
            items.remove(object);
            updateOrderNumbers();
            notifyDataSetChanged();
        }

        public void insertItem(WheelItem object, int index) {
            items.add(index, object);
            updateOrderNumbers();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are rebound in full, including alpha and tips visibility, so a reused
            // view does not keep the previous item's look.
            if (convertView == null) {
                convertView = createView(parent);
            }
            bindView(convertView, position);
            return convertView;
        }

        private View createView(ViewGroup parent) {
            View view = inflater.inflate(itemLayoutRes, parent, false);
            SortItemHolder holder = new SortItemHolder();
            holder.disableIcon = view.findViewById(R.id.iv_disable);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.countView = view.findViewById(R.id.tv_num);
            holder.dragHandle = view.findViewById(R.id.drag_handle);

            holder.itemLayout = view.findViewById(R.id.layout_item);
            holder.backgroundView = view.findViewById(R.id.layout_bg);
            holder.tipsView = view.findViewById(R.id.tv_tips);
            view.setTag(holder);
            return view;
        }

        private boolean isFirstItem(int position) {
            return position == 0 && showFirstTip;
        }

        private void bindView(View convertView, int position) {
            WheelItem item = getSortItem(position);
            SortItemHolder holder = (SortItemHolder) convertView.getTag();

            holder.nameView.setText(item.name);
            holder.countView.setText(item.photoCount + countSuffix);

            ImageSize displaySize = new ImageSize(thumbnailSize, thumbnailSize);
            // The cover is loaded into disableIcon from the local file path at the square
            // thumbnail size.
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(item.getCoverPath()), holder.disableIcon,
                    displaySize);


            // Hidden items (negative order) are drawn at 0.382 alpha. Among the rest, rows past
            // position 6 use 0.618: with 10 items and none hidden, rows 0 to 6 are opaque and rows
            // 7 to 9 are faded.
            if (item.order < 0) {
                holder.itemLayout.setAlpha(0.382f);
            } else {
                if (position > 6) {
                    holder.itemLayout.setAlpha(0.618f);
                } else {
                    holder.itemLayout.setAlpha(1.0f);
                }
            }

            holder.tipsView.setVisibility(isFirstItem(position) ? View.VISIBLE : View.GONE);
        }

        class SortItemHolder {
            ImageView disableIcon, dragHandle;
            TextView nameView, countView;
            View itemLayout, backgroundView;
            View tipsView;
        }
    }
}
