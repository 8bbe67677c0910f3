/*
 * Edits one album page as a collage: a CollageView shows the page's image slots, a floating
 * toolbar acts on the selected slot, and a horizontal strip lists filters for it. The screen is
 * always in one of three modes, normal, toolbar or picker, once views are set up, and the back
 * key, collage callbacks and item selection changes move it between them. Photos come from picker
 * activities through onActivityResult, while EditImageLoader loads filters and calls back
 * onFilterListLoaded and onEffectApplied. Here the page comes from the template intent extra;
 * subclasses override initTemplate, initViews, savePage and onPathReady to read and save the page
 * elsewhere.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ImageUtils;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.PageInfo;
import com.torrorex.musicalbum.ui.activity.AlbumSelectMediaActivity;
import com.torrorex.musicalbum.ui.activity.AlbumSelectSingleActivity;
import com.torrorex.musicalbum.ui.activity.BaseActivity;
import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.collage.model.CollageTemplate;

import java.util.ArrayList;
import java.util.List;

public class BasePageEditActivity extends BaseActivity implements AlbumSelectorBase.PathCallback,
        FilterAdapter.FilterSelectListener, EditImageLoader.EditCallback, CollageView.OnItemListener {
    protected CollageView collageView;
    private ViewGroup toolbar;

    /**
     * Screen modes: MODE_NORMAL shows no panel, MODE_TOOLBAR the floating toolbar over the
     * selected item, MODE_PICKER the filter strip; the values only need to differ.
     */
    private static final int MODE_NORMAL = 0x1001;
    private static final int MODE_TOOLBAR = 0x1002;
    private static final int MODE_PICKER = 0x1003;

    /**
     * addPicture and pickSingle share REQUEST_PICK_SINGLE, so both pickers end in
     * applySingleImage.
     */
    private static final int REQUEST_PICK_MEDIA = 1;
    private static final int REQUEST_PICK_SINGLE = 2;


    /**
     * Starts at 0, which matches no mode, until setupViews calls hideAllPanels during initViews.
     */
    private int mode;

    protected AlbumSelectorBase templatePresenter;
    private EditImageLoader filterPanel;
    private FilterAdapter filterAdapter;
    private RecyclerView filterList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_edit);
        // initTemplate runs before initViews so a subclass can build the collage from the
        // presenter in initViews; initViews still runs when initTemplate has called finish.
        initTemplate();
        initViews();
    }

    protected void initTemplate() {
        Intent intent = getIntent();
        AlbumPage template = (AlbumPage) intent.getSerializableExtra("template");
        if (template == null) {
            finish();
            return;
        }
        // The presenter holds the page and its item count, which pickMedia and applyPickedPhotos
        // compare against.
        templatePresenter = new AlbumSelectorBase();
        templatePresenter.setListener(this);
        templatePresenter.reset();
        templatePresenter.setPage(template);
    }

    protected void initViews() {
        collageView = findViewById(R.id.collageView);
        toolbar = findViewById(R.id.toolbar);
        filterList = findViewById(R.id.recyclerView);
        collageView.setItemListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(llm);
        setupViews();
    }

    private void setupViews() {
        hideAllPanels();
    }


    @Override
    public void onClickEvent(View view) {
        // The base class handles each click first, then the ids below are matched.
        super.onClickEvent(view);
        int id = view.getId();
        if (id == R.id.right_btn) {
            savePage();
        } else if (id == R.id.back_btn) {
            handleBack();
        } else if (id == R.id.addBtn) {
            pickMedia();
        } else if (id == R.id.btn_filter) {
            showFilter();
        } else if (id == R.id.btn_add_pic) {
            addPicture();
        } else if (id == R.id.btn_rotation) {
            collageView.setRotate90();
        } else if (id == R.id.btn_zoom_in) {
            collageView.zoomIn();
        } else if (id == R.id.btn_zoom_out) {
            collageView.zoomOut();
        }
    }

    protected void savePage() {
        ImageUtils.captureView(collageView);

        collageView.getPicWidth();
        collageView.getPicHeight();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void handleBack() {
        // Back closes the screen only in normal mode; from toolbar or picker mode it only returns
        // to normal.
        if (mode == MODE_NORMAL) {
            finish();
        } else if (mode == MODE_PICKER) {
            hideAllPanels();
        } else if (mode == MODE_TOOLBAR) {
            hideAllPanels();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The multi-photo picker returns paths for all slots, the single picker one path for
            // the selected slot.
            if (requestCode == REQUEST_PICK_MEDIA) {
                ArrayList<String> filePaths = data.getStringArrayListExtra("photoPaths");
                applyPickedPhotos(filePaths);
            } else if (requestCode == REQUEST_PICK_SINGLE) {
                String filePath = data.getStringExtra("photoPath");
                applySingleImage(filePath);
            }
        }
    }

    public void hideAllPanels() {
        // Mode and visibility change together. positionToolbar reads filterList visibility to pick
        // its bottom limit.
        mode = MODE_NORMAL;
        filterList.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
    }

    public void showToolbar() {
        mode = MODE_TOOLBAR;
        filterList.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        positionToolbar();
    }

    private void positionToolbar() {
        // Requires a selected item in the collage, because its view is read without a null check.
        View itemView = collageView.getSelectItem();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int itemLeft = itemView.getLeft();
        int itemWidth = itemView.getWidth();
        int tbWidth = toolbar.getWidth();
        // Centers the toolbar on the item, then clamps it to the collage. Example: item left 100,
        // width 200, toolbar 300 gives 100 + (200 - 300) / 2 = 50; with a collage 320 wide the
        // upper limit is 20, so left becomes 20.
        int left = Math.min(Math.max(itemLeft + (itemWidth - tbWidth) / 2, 0), collageView.getWidth() - toolbar.getWidth());
        int itemTop = itemView.getTop();
        int itemHeight = itemView.getHeight();
        int itemBottom = itemTop + itemHeight;
        int top;
        // The toolbar sits just below the item but stays above the bottom edge, and above the
        // filter strip when that strip is visible.
        if (filterList.getVisibility() == View.VISIBLE) {
            // Example: item bottom 900, collage 1000 high, toolbar 80, strip 120 gives min(900,
            // 800) = 800, so the toolbar moves up onto the item to stay clear of the strip.
            top = Math.min(itemBottom, collageView.getHeight() - toolbar.getHeight() - filterList.getHeight());
        } else {
            top = Math.min(itemBottom, collageView.getHeight() - toolbar.getHeight());
        }
        lp.leftMargin = left;
        lp.topMargin = top;
        toolbar.setLayoutParams(lp);
    }

    public void showFilterList(List<PageInfo> filters) {
        mode = MODE_PICKER;
        toolbar.setVisibility(View.INVISIBLE);
        filterList.setVisibility(View.VISIBLE);
        // The adapter is created once with filterPanel, which showFilter creates before any list
        // arrives; later lists only replace its items.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(this, filters, this, filterPanel);
        } else {
            filterAdapter.setItems(filters);
        }
        filterList.setAdapter(filterAdapter);
        // Highlights the filter that matches the collage's current fill index.
        filterAdapter.selectByValue(collageView.getFillIndex());
    }

    @Override
    public void onUpperItemClick() {
        // In toolbar or picker mode this returns to normal mode; in normal mode it does nothing.
        if (mode == MODE_PICKER) {
            hideAllPanels();
        } else if (mode == MODE_TOOLBAR) {
            hideAllPanels();
        }
    }

    @Override
    public void onGridChanged(CollageTemplate.ImageItem itemGrid) {
        // A grid change reported by the collage opens the add-picture picker.
        addPicture();
    }

    @Override
    public void onItemSelected(View view, boolean selected) {
        // With selected true, only normal mode reacts, by showing the toolbar; with selected
        // false, normal and toolbar modes show and reposition the toolbar, and picker mode reloads
        // filters for the new item.
        if (selected) {
            if (mode == MODE_NORMAL) {
                showToolbar();
            }
        } else {
            if (mode == MODE_NORMAL) {
                showToolbar();
            } else if (mode == MODE_TOOLBAR) {
                showToolbar();
            } else if (mode == MODE_PICKER) {
                showFilter();
            }
        }
    }

    @Override
    public void onFilterSelected(int index) {
        // The progress dialog stays up until onEffectApplied hides it; the filter is applied to
        // the bitmap rotateBitmap gives for the collage's current rotation.
        progressDialog.showProgress("");
        filterPanel.applyEffect(this, filterPanel.rotateBitmap(collageView.getRotate()), index);
    }

    @Override
    public void onFilterListLoaded(List<PageInfo> items) {
        showFilterList(items);
    }

    @Override
    public void onEffectApplied(Bitmap bitmap, int filterId) {
        progressDialog.hideProgress();
        collageView.setFillBmp(bitmap, filterId);
    }

    private void showFilter() {
        if (filterPanel == null) {
            filterPanel = new EditImageLoader(this, this);
        }
        // Earlier bitmaps are released first; an item without positive width and height is not
        // loaded, but the filter list still loads.
        filterPanel.releaseBitmaps();
        CollageTemplate.ImageItem itemGrid = collageView.getItemGrid();
        if (itemGrid != null && itemGrid.width > 0 && itemGrid.height > 0) {
            filterPanel.loadImage(this, itemGrid.thumbUrl, itemGrid.width, itemGrid.height, itemGrid.transform != null ? itemGrid.transform.rotation : 0f, collageView.getZoom());
        }
        filterPanel.loadFilterList(this);
    }

    private void pickMedia() {
        // The picker is told how many photos the page needs; a page with no items opens nothing.
        int size = templatePresenter.getItemCount();
        if (size > 0) {
            Intent intent = new Intent(this.context, AlbumSelectMediaActivity.class);
            intent.putExtra("albumPages", size);
            intent.putExtra("privacy_type", 3);
            ((Activity) context).startActivityForResult(intent, REQUEST_PICK_MEDIA);
        }
    }

    private void pickSingle() {
        Intent intent = new Intent(this.context, AlbumSelectSingleActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_PICK_SINGLE);
    }

    private void addPicture() {
        try {
            // prefer the host app's picker when it is bundled, else fall back to the built-in one
            Class cls = Class.forName("com.ralralia.photo.module.AlbumSelectActivity");
            Intent intent = new Intent(this.context, cls);
            intent.putExtra("modeName", getString(R.string.album_select_add));
            ((Activity) context).startActivityForResult(intent, REQUEST_PICK_SINGLE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            pickSingle();
        }
    }


    private void applySingleImage(String filePath) {
        // In picker mode the filter panel reloads so it works on the new image.
        if (filePath != null) {
            collageView.setSingleImg(filePath);
            if (mode == MODE_PICKER) {
                showFilter();
            }
        }
    }

    private void applyPickedPhotos(ArrayList<String> filePaths) {
        // Photos are applied only when their count equals the page's item count; a null list or
        // any other count is ignored.
        if (filePaths != null && filePaths.size() == templatePresenter.getItemCount() && collageView != null) {
            collageView.getHelper().buildFromPaths(templatePresenter.getPage(), filePaths);
        }
    }

    @Override
    public void onPathReady(String filePath) {
    }
}
