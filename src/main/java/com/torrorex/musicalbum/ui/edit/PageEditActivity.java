/*
 * Page editor opened from AlbumEditActivity that takes the page and its grid items from the shared
 * GridCacheManager instead of an intent extra and builds the collage from them. On save it renders
 * the collage through AlbumSelectHelper, and onPathReady returns the image path as imgPath with
 * RESULT_OK, which AlbumEditActivity passes to onPageImageChanged.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Intent;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.photo.collage.CollageBuilder;
import com.torrorex.photo.collage.model.CollageTemplate;

import java.util.List;

public class PageEditActivity extends BasePageEditActivity {

    @Override
    protected void initTemplate() {
        getIntent();
        AlbumPage template = GridCacheManager.getInstance().getCurrentItem();
        List<CollageTemplate.ImageItem> items = GridCacheManager.getInstance().getCurrentGrid();
        if (template == null) {
            finish();
            return;
        }
        // savePage casts the presenter to AlbumSelectHelper, so this type is required here.
        templatePresenter = new AlbumSelectHelper();
        templatePresenter.setListener(this);
        templatePresenter.reset();
        templatePresenter.setPage(template).setItems(items);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (collageView != null && templatePresenter != null) {
            collageView.getHelper().buildFromItems(templatePresenter.getPage(), templatePresenter.getItems());
        }
    }

    @Override
    protected void savePage() {
        CollageBuilder.CollageData data = collageView.getCollageGridsInfo();
        // With no background or an empty size there is nothing to render, so the screen closes
        // without setting a result.
        if (data.background == null || data.width <= 0 || data.height <= 0) {
            finish();
        } else {
            progressDialog.showProgress(getString(R.string.edit_save_tip));
            AlbumSelectHelper helper = (AlbumSelectHelper) templatePresenter;
            // The saved path comes back through onPathReady, which hides the progress dialog
            // and finishes.
            helper.generateGrid(this, data);
            collageView.clearCache();
            EditImageLoader.clearCachedImage(getApplication());
        }
    }

    @Override
    public void onPathReady(String filePath) {
        progressDialog.hideProgress();
        Intent intent = new Intent();
        // A null path still returns RESULT_OK but without imgPath, and the caller then skips the
        // update.
        if (filePath != null) {
            intent.putExtra("imgPath", filePath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
