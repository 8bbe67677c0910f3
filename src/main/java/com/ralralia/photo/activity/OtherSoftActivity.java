/*
 * Lets the user pick a picture by browsing one folder at a time. onCreate adds a 48 dp blank
 * header to the grid, shows a loading dialog and starts LoadAlbumsThread. Tapping the title
 * toggles a drop-down folder catalog whose visibility is tracked in catalogShown, which onClick
 * and onBackPressed share. Picking a folder clears the checked flags, marks the catalog position
 * and runs LoadPhotosTask for it. Each grid cell gets a PickResultClickListener that carries its
 * position.
 */
package com.ralralia.photo.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.adapter.FolderSelectAdapter;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;
import com.ralralia.myphoto.R;
import com.ralralia.photo.util.ImageOptions;
import com.ralralia.photo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherSoftActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ImageView leftIcon;
    TextView titleView;
    TextView rightText;
    ImageView rightIcon;
    FolderSelectAdapter catalogAdapter;
    PhotoGridAdapter gridAdapter;
    DisplayImageOptions displayOptions;
    DialogManager dialogManager;

    LinearLayout catalogLayout;
    ListView foldList;
    LinearLayout headerLayout;
    /**
     * Must change together with catalogLayout's visibility. Every branch that shows or hides the
     * catalog updates both.
     */
    boolean catalogShown;
    RelativeLayout rootLayout;

    GridViewWithHeaderAndFooter gridView;

    /**
     * The same list object is handed to gridAdapter in onCreate, so changes to its items, such as
     * clearing checked, show on the next bind.
     */
    List<MediaItem> items = new ArrayList<MediaItem>();

    List<FileItem> folders = new ArrayList<FileItem>();

    Handler handler = new AlbumHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_soft);
        rootLayout = findViewById(R.id.layout_root);
        gridView = findViewById(R.id.activity_gridview);
        headerLayout = findViewById(R.id.layout_header);
        leftIcon = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right);
        foldList = findViewById(R.id.lv_fold);
        catalogLayout = findViewById(R.id.layout_catalog);
        // A blank view one screen wide and 48 dp tall is added as the grid's header row.
        View header = new View(mContext);
        header.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.dpToPx(mContext, 48.0F)));
        gridView.addHeaderView(header);
        foldList.setOnItemClickListener(this);
        leftIcon.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        leftIcon.setImageResource(R.drawable.btn_back_selector);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleView.setText(R.string.txt_choose_pic);
        displayOptions = ImageOptions.getPhotoOptions();
        dialogManager = new DialogManager(mContext);
        gridAdapter = new PhotoGridAdapter(mContext, items);
        gridView.setAdapter(gridAdapter);
        gridView.setVisibility(View.VISIBLE);
        dialogManager.showLoading();
        new LoadAlbumsThread(this).start();
        // Runs last, so the back icon from ThemeUtils replaces the btn_back_selector set above.
        applyTheme();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_left) {
            finish();
        } else if (viewId == R.id.tv_title) {
            if (catalogShown) {
                catalogShown = false;
                AnimHelper.pushTopOut(mContext, foldList);
                catalogLayout.setVisibility(View.GONE);
            } else {
                catalogShown = true;
                AnimHelper.pushTopIn(mContext, foldList);
                catalogLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.layout_catalog) {
            // Tapping the catalog's own layout only closes it and never opens it.
            if (catalogShown) {
                catalogShown = false;
                AnimHelper.pushTopOut(mContext, foldList);
                catalogLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectFolder(position);
    }

    /**
     * catalogAdapter must be non-null here. The checked flags are cleared before the new folder
     * loads so no earlier pick stays marked.
     */
    void selectFolder(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).checked) {
                items.get(i).checked = false;
            }
        }
        catalogAdapter.setSelectedPosition(position);
        dialogManager.showLoading();
        new LoadPhotosTask(this, position).execute();
    }

    @Override
    public void onBackPressed() {
        // Closes the catalog without the pushTopOut animation that onClick uses, and the activity
        // stays open.
        if (catalogShown) {
            catalogLayout.setVisibility(View.GONE);
            catalogShown = false;
            return;
        }
        super.onBackPressed();
    }

    class PhotoGridAdapter extends BaseAdapter {
        final OtherSoftActivity activity = OtherSoftActivity.this;
        List<MediaItem> items;

        private int itemSize;

        private DisplayImageOptions displayOptions;

        public void setItems(List<MediaItem> items) {
            this.items = items;
        }

        public class ViewHolder {
            ImageView picView;
            ImageView selectView;
            View playView;

            public ViewHolder(View v) {
                picView = v.findViewById(R.id.item_iv_pic);
                selectView = v.findViewById(R.id.item_iv_select);
                playView = v.findViewById(R.id.iv_play);
            }

        }

        private LayoutInflater inflater;

        public PhotoGridAdapter(Context context, List<MediaItem> items) {
            super();
            this.items = items;
            inflater = LayoutInflater.from(context);
            displayOptions = com.ralralia.photo.util.ImageOptions.getPhotoOptions();
            // Four cells share the screen width minus 16 dp. For example, on a 1080 px screen
            // where 16 dp is 48 px, each cell is (1080 - 48) / 4 = 258 px square.
            itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context,
                    16.0F)) / 4;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        // Positions are the same adapter positions that getView binds
        public MediaItem getEntry(int index) {
            // The header row is already excluded from these positions.
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            // Ids use the same positions as getEntry.
            return index;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, parent,
                        false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                        itemSize, itemSize);
                convertView.setLayoutParams(params);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MediaItem item = items.get(position);
            // A recycled cell whose image tag already equals this path skips the reload. The play
            // icon is hidden only when a new path is bound.
            if (!(item.path).equals(holder.picView.getTag())) {
                holder.picView.setTag(item.path);
                // Loads the file through the shared image loader into a 200 by 200 target size
                // using the small options.
                ImageLoaderConfigs.getLoader(mContext).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(item.path),
                        new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.picView), ImageLoaderConfigs.getSmallOptions(),
                        new com.nostra13.universalimageloader.core.assist.ImageSize(200, 200), null, null);
                holder.playView.setVisibility(View.GONE);
            }
            // Set on every bind, because a recycled cell may have shown a checked item before.
            holder.selectView.setVisibility(item.checked ? View.VISIBLE
                    : View.GONE);
            // A new listener is made on each bind so it holds the current position, not the one
            // the recycled view had before.
            convertView.setOnClickListener(new PickResultClickListener(this, position));
            return convertView;
        }
    }

    private void applyTheme() {
        ThemeUtils.applyRootBackground(mContext, rootLayout);
        ThemeUtils.applyHeaderBackground(mContext, headerLayout);
        ThemeUtils.applyTextColor(mContext, new TextView[]{titleView});
        leftIcon.setImageResource(ThemeUtils.getBackIcon());
        Drawable titleDrawable = ThemeUtils.getTitleArrow(mContext);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // its minimum size first or the arrow would not appear.
        titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, titleDrawable, null);
    }
}
