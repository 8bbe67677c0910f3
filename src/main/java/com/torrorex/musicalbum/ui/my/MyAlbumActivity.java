/*
 * Screen listing the user's saved albums in a grid. onCreate binds the views and starts an
 * asynchronous load, and the adapter is created only when the albums arrive. The edit button
 * toggles edit mode, which shows the delete bar and switches the adapter into select mode. Delete
 * removes the marked albums from the grid, then deletes their directories.
 */
package com.torrorex.musicalbum.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.FileUtil;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.ui.activity.BaseActivity;

import java.io.File;
import java.util.List;

public class MyAlbumActivity extends BaseActivity {

    private LinearLayout deleteLayout;
    private TextView editText;
    private GridView albumGrid;
    private AlbumGridAdapter adapter;
    private AlbumLoader loader;
    /**
     * Mirrors the adapter's select mode and is flipped by each tap on the edit button.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        bindViews();
        initLoader();
    }

    private void initLoader() {
        loader = new AlbumLoader();
        AlbumLoadListener loadListener = new AlbumLoadListener(this);
        loader.loadAlbums(this, loadListener);
    }

    void showAlbums(List<AlbumTemplate> list) {
        adapter = new AlbumGridAdapter(this, list);
        albumGrid.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.edit_tv) {
            // The adapter exists only after the albums are delivered, so taps before then are
            // ignored.
            if (adapter == null) {
                return;
            }
            // Toggle Edit mode
            editMode = !editMode;
            setEditMode(editMode);
            // Entering or leaving select mode clears all marks.
            adapter.setSelectMode(editMode);
        } else if (id == R.id.delete_ll) {
            onDeleteClicked();
        }
    }

    private void bindViews() {
        deleteLayout = this.findViewById(R.id.delete_ll);
        editText = this.findViewById(R.id.edit_tv);
        albumGrid = this.findViewById(R.id.album_grid);
    }


    private void onDeleteClicked() {
        deleteSelected();
    }

    /**
     * Takes marked albums out of the grid, then deletes the file at each one's dirPath. With
     * nothing marked it only shows a toast.
     */
    private void deleteSelected() {
        // The grid is updated before any files are deleted. Edit mode stays on afterwards.
        List<AlbumTemplate> remove = adapter.removeSelected();
        if (remove == null || remove.size() == 0) {
            Toast.makeText(getApplicationContext(), "请选择相册", Toast.LENGTH_SHORT).show();
        } else {
            for (AlbumTemplate template : remove) {
                FileUtil.deleteFile(new File(template.dirPath));
            }
        }
    }

    /**
     * The delete bar is visible only in edit mode, and the edit label switches between its two
     * texts.
     */
    private void setEditMode(boolean edit) {
        if (edit) {
            deleteLayout.setVisibility(View.VISIBLE);
            editText.setText("取消");
        } else {
            deleteLayout.setVisibility(View.GONE);
            editText.setText("编辑");
        }
    }
}
