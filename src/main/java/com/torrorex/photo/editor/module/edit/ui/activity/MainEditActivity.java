/*
 * Main editing screen: it loads the image Uri from the intent into the shared BitmapHistory, shows
 * the edit categories in a ViewPager with one dot per page, and opens a chosen item through
 * EditModeManager. The undo, redo and save buttons use their selected state as an enabled flag,
 * set from the history by refreshToolbar on onStart and after each undo or redo. The same refresh
 * puts the current bitmap in the edit thumbnail and asks BitmapEffects.startLutGenerate for a
 * histogram, which comes back through onResult. Opening or closing the menu swaps the header for
 * the category content, and two flags decide which histogram views show.
 */
package com.torrorex.photo.editor.module.edit.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.module.edit.EditModeManager;
import com.torrorex.photo.editor.module.edit.effect.BitmapEffects;
import com.torrorex.photo.editor.module.edit.model.AdapterBinding;
import com.torrorex.photo.editor.module.edit.model.FilterGroup;
import com.torrorex.photo.editor.module.edit.ui.adapter.CategoryAdapter;
import com.torrorex.photo.editor.module.edit.ui.adapter.EditPageAdapter;
import com.torrorex.photo.editor.module.senior.callback.BitmapCallback;
import com.torrorex.photo.editor.ui.BaseActivity;
import com.torrorex.photo.editor.ui.ShareActivity;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.editor.util.ToastUtil;
import com.torrorex.photo.editor.util.ViewVisibilityHelper;
import com.torrorex.photo.face.ImageMath;
import com.torrorex.photo.flags.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class MainEditActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, CategoryAdapter.OnItemClickListener, BitmapCallback {

    RelativeLayout rootLayout;
    RelativeLayout headerLayout;
    ImageView backButton;
    ImageView undoButton;
    ImageView redoButton;
    ImageView saveButton;
    ImageView editButton;
    ViewPager editPager;
    ImageView menuButton;
    ImageView closeMenuButton;
    ImageView histogramView;
    TextView histogramLabel;
    ImageView showHistogramButton;
    RelativeLayout menuContentLayout;
    RelativeLayout contentLayout;
    LinearLayout pointsLayout;
    EditPageAdapter pageAdapter;

    List<FilterGroup> editItems;
    List<View> pointViews;
    Uri imageUri;
    List<AdapterBinding> pageItems = new ArrayList<AdapterBinding>();
    /**
     * True while the category menu is open; the whole histogram group is then hidden whatever
     * histogramShown says.
     */
    boolean histogramHidden = true;
    /**
     * The user's choice between the full histogram and only the small show button; it counts only
     * when histogramHidden is false.
     */
    boolean histogramShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResources.activity_main_edit);
        // context is set before ImageMath.init and the later helper calls, which all take it.
        context = this;
        ImageMath.init(context);
        imageUri = getIntent().getParcelableExtra(EditConstants.EXTRA_EDIT_URI);
        // Without a Uri no view is looked up and the view fields stay null; onBackPressed
        // null-checks menuContentLayout before using it.
        if (imageUri != null) {
            BitmapHistory.getInstance().load(context, imageUri);
            // Follows load, so it acts on the history just filled from imageUri.
            BitmapHistory.getInstance().shrinkToMaxEdge();
            rootLayout = findViewById(AppResources.IdResources.layout_root_edit);
            headerLayout = findViewById(AppResources.IdResources.layout_header);
            backButton = findViewById(AppResources.IdResources.iv_back);
            undoButton = findViewById(AppResources.IdResources.iv_undo);
            redoButton = findViewById(AppResources.IdResources.iv_redo);
            saveButton = findViewById(AppResources.IdResources.iv_save);
            editButton = findViewById(AppResources.IdResources.iv_edit);
            menuButton = findViewById(AppResources.IdResources.iv_menu);
            closeMenuButton = findViewById(AppResources.IdResources.iv_close_menu);
            histogramView = findViewById(AppResources.IdResources.iv_histogram);
            histogramLabel = findViewById(AppResources.IdResources.tv_histogram);
            showHistogramButton = findViewById(AppResources.IdResources.iv_show_histogram);
            editPager = findViewById(AppResources.IdResources.vp_edit);
            menuContentLayout = findViewById(AppResources.IdResources.layout_menu_content);
            contentLayout = findViewById(AppResources.IdResources.layout_content);
            pointsLayout = findViewById(AppResources.IdResources.layout_points);
            editPager.addOnPageChangeListener(this);
            // setupPager reads histogramView's layout params, so the views must be bound before it
            // runs.
            setupPager();
            backButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
            closeMenuButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
            saveButton.setImageResource(ResourceIds.Drawable2.black_edit_save);
            undoButton.setImageResource(ResourceIds.Drawable2.black_edit_undo);
            redoButton.setImageResource(ResourceIds.Drawable2.black_edit_redo);
            backButton.setOnClickListener(this);
            undoButton.setOnClickListener(this);
            redoButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            closeMenuButton.setOnClickListener(this);
            menuContentLayout.setOnClickListener(this);
            histogramView.setOnClickListener(this);
            showHistogramButton.setOnClickListener(this);
            // All three start unselected, i.e. disabled for onClick; onStart's refreshToolbar then
            // sets them from the history.
            undoButton.setSelected(false);
            redoButton.setSelected(false);
            saveButton.setSelected(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including coming back from another activity, so the buttons,
        // thumbnail and histogram follow the latest history.
        refreshToolbar(null);
    }

    private void setupPager() {
        this.pageItems.clear();
        this.editItems = EditModeManager.getCategories();
        this.pageAdapter = new EditPageAdapter(this.context, this.editItems, this);
        this.editPager.setAdapter(this.pageAdapter);
        setupPointIndicators();
        // Display width in pixels, used only to cap the histogram size below.
        int dispWidth = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.histogramView.getLayoutParams();
        // The default histogram is 420 x 168 px, a 2.5 to 1 ratio; on narrow screens it takes half
        // the width with the same ratio, e.g. a 720 px display gives 360 x 144.
        params.width = 420;
        params.height = 168;
        if (dispWidth / 2 < 420) {
            params.width = dispWidth / 2;
            params.height = (int) (params.width / 2.5f);
        }
        this.histogramView.setLayoutParams(params);
    }

    private void setupPointIndicators() {
        // Each dot is 4 dp square with an 8 dp margin on every side, so neighbouring dots sit 16
        // dp apart.
        int indicatorSize = DensityUtil.dpToPx(this.context, 4.0f);
        int indicatorGap = DensityUtil.dpToPx(this.context, 8.0f);
        // Cleared and rebuilt with a new list so a second call does not leave duplicate dots.
        this.pointsLayout.removeAllViews();
        this.pointViews = new ArrayList<View>();
        for (int i = 0; i < this.editItems.size(); i++) {
            View point = new View(this.context);
            this.pointViews.add(point);
            point.setBackgroundResource(AppResources.DrawableResources.edit_shape_point);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            layoutParams.setMargins(indicatorGap, indicatorGap, indicatorGap, indicatorGap);
            this.pointsLayout.addView(point, layoutParams);
        }
        this.pointsLayout.requestLayout();
        // Page 0 is highlighted because a ViewPager starts on its first page.
        highlightPoint(0);
    }

    /**
     * Walks the dots with a running index; an index outside the list leaves every dot plain.
     */
    private void highlightPoint(int index) {
        int pointIndex = 0;
        for (View pointView : this.pointViews) {
            if (pointIndex == index) {
                pointView.setBackgroundResource(AppResources.DrawableResources.edit_shape_point_c);
            } else {
                pointView.setBackgroundResource(AppResources.DrawableResources.edit_shape_point);
            }
            pointIndex++;
        }
    }

    private void refreshToolbar(Bitmap preview) {
        try {
            // The selected state doubles as the enabled flag that onClick checks before undo, redo
            // or save.
            this.undoButton.setSelected(BitmapHistory.getInstance().hasPrevious());
            this.redoButton.setSelected(BitmapHistory.getInstance().hasNext());
            this.saveButton.setSelected(BitmapHistory.getInstance().hasHistory());
            // A null preview, as from onStart, falls back to the history's current bitmap; if that
            // is null too, the thumbnail keeps its old image but startLutGenerate still gets null.
            if (preview == null) {
                preview = BitmapHistory.getInstance().getCurrentBitmap();
            }
            if (preview != null) {
                this.editButton.setImageBitmap(preview);
            }
            BitmapEffects.startLutGenerate(this.context, this, preview);
        } catch (Exception e) {
            // Any exception from the history or the LUT call is printed, and the rest of the
            // refresh is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.IdResources.iv_back) {
            onBackPressed();
        } else if (viewId == AppResources.IdResources.iv_undo) {
            // Acts only when the button is selected, i.e. the history has a previous step; the
            // bitmap previous() returns goes straight to refreshToolbar as the preview.
            if (this.undoButton.isSelected()) {
                refreshToolbar(BitmapHistory.getInstance().previous());
            }
        } else if (viewId == AppResources.IdResources.iv_redo) {
            if (this.redoButton.isSelected()) {
                refreshToolbar(BitmapHistory.getInstance().next());
            }
        } else if (viewId == AppResources.IdResources.iv_save) {
            if (this.saveButton.isSelected()) {
                // Saves peekBitmap only while the history has entries, which is what saveButton's
                // selected state tracks.
                saveBitmap(BitmapHistory.getInstance().peekBitmap(), true);
            }
        } else if (viewId == AppResources.IdResources.iv_menu) {
            // Opening the menu hides the header and menu button and shows the category content;
            // setting histogramHidden to true hides the whole histogram group meanwhile.
            ViewVisibilityHelper.hideLayout(this.context, this.headerLayout);
            ViewVisibilityHelper.hideView(this.context, this.menuButton);
            ViewVisibilityHelper.showView(this.context, this.contentLayout);
            ViewVisibilityHelper.showLayout(this.context, this.menuContentLayout);
            this.histogramHidden = true;
            updateHistogramVisibility();
        } else if (viewId == AppResources.IdResources.iv_close_menu || viewId == AppResources.IdResources.layout_menu_content) {
            // The close button and a tap on the menu background both reverse the opening steps and
            // let the histogram return in its last chosen form.
            ViewVisibilityHelper.showView(this.context, this.menuButton);
            ViewVisibilityHelper.showLayout(this.context, this.headerLayout);
            ViewVisibilityHelper.hideView(this.context, this.contentLayout);
            ViewVisibilityHelper.hideLayout(this.context, this.menuContentLayout);
            this.histogramHidden = false;
            updateHistogramVisibility();
        } else if (viewId == AppResources.IdResources.iv_histogram) {
            // Tapping the histogram collapses it to the show button; tapping that button brings it
            // back.
            this.histogramShown = false;
            updateHistogramVisibility();
        } else if (viewId == AppResources.IdResources.iv_show_histogram) {
            this.histogramShown = true;
            updateHistogramVisibility();
        }
    }

    @Override
    public void onItemClick(int categoryIndex, int itemIndex) {
        // Passes the chosen indexes to EditModeManager together with the image Uri this screen was
        // opened with.
        EditModeManager.openEditMode(this.context, categoryIndex, this.imageUri, itemIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the history has entries is the screen reset to the header with the menu
        // closed, setting visibility directly rather than through ViewVisibilityHelper.
        if (BitmapHistory.getInstance().hasHistory()) {
            this.headerLayout.setVisibility(View.VISIBLE);
            this.menuButton.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            this.menuContentLayout.setVisibility(View.GONE);
            this.histogramHidden = false;
            updateHistogramVisibility();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot indicators in step with the pager.
        highlightPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu the same way the close button does; only with the menu
        // closed, or the views unbound, does the activity handle back normally.
        if (this.menuContentLayout != null && this.menuContentLayout.getVisibility() == View.VISIBLE) {
            ViewVisibilityHelper.showView(this.context, this.menuButton);
            ViewVisibilityHelper.showLayout(this.context, this.headerLayout);
            ViewVisibilityHelper.hideView(this.context, this.contentLayout);
            ViewVisibilityHelper.hideLayout(this.context, this.menuContentLayout);
            this.histogramHidden = false;
            updateHistogramVisibility();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts SaveCompleteTask through runOnUiThread, so the toast and the next activity start on
     * the UI thread whichever thread calls this.
     */
    @Override
    protected void onImageSaved(String imageUrl) {
        ((Activity) this.context).runOnUiThread(new SaveCompleteTask(imageUrl));
    }

    @Override
    public void onResult(Bitmap histogram) {
        // Receives the bitmap through the BitmapCallback interface and shows it in histogramView.
        this.histogramView.setImageBitmap(histogram);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared BitmapHistory singleton so the next editing session starts empty.
        BitmapHistory.getInstance().reset();
        super.onDestroy();
        // Sets the exit animation as the activity goes away.
        overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in,
                AppResources.AnimResources.dialog_push_alpha_out);
    }

    public void updateHistogramVisibility() {
        // There are three states: histogramHidden hides all three views; otherwise histogramShown
        // shows the histogram and its label, and if it is false only the show button appears.
        if (this.histogramHidden) {
            this.histogramView.setVisibility(View.GONE);
            this.histogramLabel.setVisibility(View.GONE);
            this.showHistogramButton.setVisibility(View.GONE);
        } else if (this.histogramShown) {
            this.histogramView.setVisibility(View.VISIBLE);
            this.histogramLabel.setVisibility(View.VISIBLE);
            this.showHistogramButton.setVisibility(View.GONE);
        } else {
            this.histogramView.setVisibility(View.GONE);
            this.histogramLabel.setVisibility(View.GONE);
            this.showHistogramButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the UI thread after a save. It calls uploadAll, marks the history unchanged, shows a
     * toast, and opens ShareActivity with the saved URL. It then clears BaseActivity's saving flag
     * and dismisses its tips.
     */
    class SaveCompleteTask implements Runnable {
        public String url;

        public SaveCompleteTask(String file) {
            this.url = file;
        }

        @Override
        public void run() {
            BitmapHistory.getInstance().uploadAll(MainEditActivity.this.context);
            BitmapHistory.getInstance().setChanged(false);
            ToastUtil.show(MainEditActivity.this.context,
                    MainEditActivity.this.getString(AppResources.StringResources.edit_picture_saved));
            Intent intent = new Intent(MainEditActivity.this.context, ShareActivity.class);
            intent.putExtra(ShareActivity.EXTRA_URL_SHARE_IMAGE, this.url);
            MainEditActivity.this.startActivity(intent);
            MainEditActivity.this.saving = false;
            MainEditActivity.this.tipHelper.dismissAll();
        }
    }
}
