/*
 * Shows the current image from BitmapHistory at full size in a canvas, with a 200dp overlay image
 * view on top and a tab strip built from EffectCatalog. onCreate must run initData before
 * initViews, because building the tab strip needs tabPanel and effectCatalog. initViews must run
 * before initImages, because canvasLayout must be found first. The right title icon starts a
 * picture-selection activity looked up by class name. Each time this activity resumes,
 * refreshOverlay decodes the path left in the shared BitmapHistory.path into the overlay.
 */
package com.torrorex.photo.editor.visualedit.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.editor.ui.BaseActivity;

public class SynthActivity extends BaseActivity {
    private RelativeLayout tabsLayout;
    private RelativeLayout operationBasicLayout;
    private RelativeLayout operationPlusLayout;
    private RelativeLayout canvasLayout;
    private TextView titleView;

    private ImageView baseImageView;
    private ImageView overlayImageView;
    private Bitmap baseBitmap;
    private Bitmap resultBitmap;
    Bitmap overlayBitmap;
    int modeIndex = 0;
    /**
     * Sixteen Android PorterDuff modes in alphabetical order; modeIndex starts at 0, which selects
     * ADD.
     */
    PorterDuff.Mode[] porterDuffModes = {PorterDuff.Mode.ADD, PorterDuff.Mode.DARKEN, PorterDuff.Mode.DST, PorterDuff.Mode.DST_ATOP,
            PorterDuff.Mode.DST_IN, PorterDuff.Mode.DST_OUT, PorterDuff.Mode.DST_OVER, PorterDuff.Mode.LIGHTEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.SRC,
            PorterDuff.Mode.SRC_ATOP, PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_OUT, PorterDuff.Mode.SRC_OVER};

    private TabPanel tabPanel;
    private EffectCatalog effectCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initImages();
    }

    /**
     * onResume runs after onCreate on first start and again on return from the picture selector,
     * so the overlay picks up any path set there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOverlay();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dispatches by view id: the left icon behaves like back, the right icon opens the picture
     * selector, and other ids do nothing.
     */
    public void onClickEvent(View v) {
        int id = v.getId();
        if (id == AppResources.IdResources.iv_left) {
            onBackPressed();
        } else if (id == AppResources.IdResources.iv_right) {
            openPipSelect();
        }
    }

    private void initData() {
        // Takes the bitmap BitmapHistory currently holds; initImages shows this same object.
        baseBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        // Resets the shared path to empty. refreshOverlay runs in onResume right after onCreate,
        // so it skips decoding until the selector stores a new path.
        BitmapHistory.getInstance().path = new String();
        effectCatalog = new EffectCatalog(context);
        // The listener ignores selections, so clicking a tab only changes the tabs' selected
        // state.
        tabPanel = new TabPanel(context, new EmptyTabSelectListener());
    }

    private void initViews() {
        setContentView(AppResources.LayoutResources.edit_activity_synthesizer);
        tabsLayout = findViewById(AppResources.IdResources.layout_tabs);
        operationBasicLayout = findViewById(AppResources.IdResources.layout_operation_basic);
        operationPlusLayout = findViewById(AppResources.IdResources.layout_operation_plus);
        canvasLayout = findViewById(AppResources.IdResources.layout_canvas);
        titleView = findViewById(AppResources.IdResources.tv_title);
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // createTabView builds the strip on its first call and clicks the first tab, which reaches
        // the no-op listener.
        tabsLayout.addView(tabPanel.createTabView(effectCatalog.getTabs()), tabLayoutParams);
    }

    private void initImages() {
        baseImageView = new ImageView(context);
        overlayImageView = new ImageView(context);
        baseImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlayImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams baseImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams overlayImageParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(context, 200.0F), DensityUtil.dpToPx(context, 200.0F));
        canvasLayout.addView(baseImageView, baseImageParams);
        canvasLayout.addView(overlayImageView, overlayImageParams);
        baseImageView.setImageBitmap(baseBitmap);
    }

    private void refreshOverlay() {
        // Decodes only when a path is set, using the same 200dp bounds as the overlay view. An
        // empty path leaves the previous overlay bitmap in place.
        if (!TextUtils.isEmpty(BitmapHistory.getInstance().path)) {
            overlayBitmap = BitmapUtils.decodeFitInside(BitmapHistory.getInstance().path,
                    DensityUtil.dpToPx(context, 200.0F), DensityUtil.dpToPx(context, 200.0F));
            overlayImageView.setImageBitmap(overlayBitmap);
        }
    }

    private void openPipSelect() {
        // The target activity is resolved by name at run time. If the class is absent, the stack
        // trace is printed and nothing opens.
        Class<?> pipSelectActivityClass = null;
        try {
            pipSelectActivityClass = Class.forName("com.ralralia.photo.module.PipSelectActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(context, pipSelectActivityClass);
        // This extra tells the opened activity which screen launched it.
        intent.putExtra("ComponentName", "SynthActivity");
        context.startActivity(intent);
        // Swaps the default transition for fade animations; it is called after startActivity so it
        // applies to that launch.
        overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in, AppResources.AnimResources.dialog_push_alpha_out);
    }

    /**
     * Listener handed to TabPanel that ignores every tab key it receives.
     */
    class EmptyTabSelectListener implements TabPanel.TabSelectListener {
        @Override
        public void onTabSelected(String tabKey) {
            // noop
        }
    }

}
