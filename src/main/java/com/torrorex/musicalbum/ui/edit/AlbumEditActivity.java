/*
 * Shows an album's pages as a horizontal thumbnail strip with a large preview of the selected
 * page, and sends the user on to page editing, music selection and preview. The album arrives as a
 * serialized intent extra, and the shared GridCacheManager singleton loads its pages and calls
 * back onAlbumReady, which builds the adapter and shows the selected page. Page and music results
 * come back through onActivityResult and are handed to the same manager, which also holds the
 * selected index that onTemplateSelected sets and reads. onDestroy calls reset on the manager and
 * drops the reference.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ImageUtils;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.ui.activity.BaseActivity;

import java.util.List;

public class AlbumEditActivity extends BaseActivity implements TemplateAdapter.TemplateSelectListener, GridCacheManager.ReadyListener {

    private TemplateAdapter templateAdapter;
    protected TextView titleView;
    private ImageView pageImage;
    private RecyclerView pageList;

    /**
     * Request codes that let onActivityResult tell a music-list result from a page-editor result,
     * so the two values must differ.
     */
    private static final int MUSIC_REQUEST = 3;
    private static final int PAGE_REQUEST = 4;
    /**
     * Shared singleton holding the loaded album, its pages and the selected index; null before
     * loadAlbum gets it and after onDestroy.
     */
    private GridCacheManager controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_edit);
        // Views are bound before loading so pageList already exists if onAlbumReady is called back
        // during loadAlbum.
        initViews();
        loadAlbum();
    }

    private void loadAlbum() {
        Intent intent = getIntent();
        // A missing album finishes the activity before the manager is obtained, so controller
        // stays null and onDestroy skips reset.
        AlbumTemplate album = (AlbumTemplate) intent.getSerializableExtra("album");
        if (album == null) {
            finish();
            return;
        }
        // the page index is read but editing always starts at the first page
        intent.getIntExtra("page", 0);
        controller = GridCacheManager.getInstance();
        // The listener is registered before loading so that onAlbumReady can fire for this load.
        controller.setReadyListener(this, this);
        controller.loadAlbum(this, album.id);
        // onAlbumReady reads this index to mark the page in the strip and show it in the preview.
        controller.setSelectedIndex(0);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_tv);
        pageImage = findViewById(R.id.imageView);
        pageList = findViewById(R.id.recyclerView);
        // Horizontal layout so the page thumbnails scroll sideways under the preview.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        pageList.setLayoutManager(llm);
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finishEdit();
        } else if (id == R.id.preview_btn) {
            openPreview();
        } else if (id == R.id.addBtn || id == R.id.imageView) {
            openPageEditor();
        } else if (id == R.id.musicListBtn) {
            openMusicList();
        }
    }

    private void openPageEditor() {
        // PageEditActivity reads the current page from this same shared manager, so no extra is
        // put on the intent; with no current page nothing opens.
        AlbumPage page = controller.getCurrentItem();
        if (page != null) {
            Intent intent = new Intent(this, PageEditActivity.class);
            startActivityForResult(intent, PAGE_REQUEST);
        }
    }

    private void openMusicList() {
        Intent intent = new Intent(context, MusicListActivity.class);
        AlbumTemplate album = controller.getAlbum();
        // With no album loaded, the music list starts without an albumId extra.
        if (album != null) {
            intent.putExtra("albumId", album.id);
        }
        startActivityForResult(intent, MUSIC_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so data is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == MUSIC_REQUEST) {
                String filePath = data.getStringExtra("musicPath");
                applyMusic(filePath);
            } else if (requestCode == PAGE_REQUEST) {
                String filePath = data.getStringExtra("imgPath");
                onPageImageChanged(filePath);
            }
        }
    }

    private void onPageImageChanged(String filePath) {
        if (filePath != null) {
            // The new image is loaded and recorded by the manager, then the current page is
            // selected again so the preview reloads its thumbnail before the strip redraws.
            templateAdapter.loadFileImage(filePath);
            controller.onAlbumSaved(filePath);
            int checkIndex = controller.getSelectedIndex();
            onTemplateSelected(checkIndex);
            templateAdapter.notifyDataSetChanged();
        }
    }

    private void applyMusic(String path) {
        if (path != null) {
            controller.saveMusic(this, path);
        }
    }

    @Override
    public void onTemplateSelected(int position) {
        // The current item is used without a null check, so a valid index is required; a null
        // bitmap leaves the previous preview on screen.
        controller.setSelectedIndex(position);
        AlbumPage item = controller.getCurrentItem();
        Bitmap bitmap = ImageUtils.loadBitmapWithRotation(item.getThumbPath());
        if (bitmap != null) {
            pageImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onAlbumReady() {
        // The adapter is built once from the manager's page list; later ready callbacks reuse it
        // and only reapply the selection.
        if (templateAdapter == null) {
            List<AlbumPage> templates = controller.getItems();
            templateAdapter = new TemplateAdapter(this, templates, this);
        }
        pageList.setAdapter(templateAdapter);
        int selectIndex = controller.getSelectedIndex();
        templateAdapter.selectPosition(selectIndex);
        onTemplateSelected(selectIndex);
    }

    private void openPreview() {
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("album", controller.getAlbum());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishEdit, and super.onKeyDown is not called for that key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishEdit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishEdit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset runs only when loadAlbum reached the manager; the early-finish path leaves
        // controller null.
        if (controller != null) {
            controller.reset();
        }
        controller = null;
    }
}
