/*
 * Shows the template grid and drives its loading. onCreate finds the views and creates the loader,
 * then themes the views, then starts a load; theming and loading need what initViews sets, so this
 * order matters. List callbacks are passed to the UI thread as ShowListTask or EmptyStateTask,
 * which read this activity's package-visible fields. Download callbacks go to the adapter and are
 * dropped while finishing or before any list is shown. Clicking the empty hint retries the load.
 */
package com.torrorex.musicalbum.ui.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.model.AlbumResult;
import com.torrorex.musicalbum.ui.activity.BaseActivity;
import com.torrorex.musicalbum.ui.my.MyAlbumActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.download.Downloader;
import com.torrorex.photo.httplibrary.download.Downloader2;

import java.util.List;

public class TemplateMainActivity extends BaseActivity implements TemplateLoader.LoaderCallback, Downloader.DownloadListener2 {

    private TextView myTextView;
    private TextView titleTextView;
    GridView gridView;
    TemplateAdapter adapter;
    TemplateLoader loader;
    private ImageView backButton;
    private View topView;
    TextView emptyHintTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templet_list);
        initViews();
        initData();
        loadTemplates();
    }

    private void initViews() {
        loader = new TemplateLoader(this);
        myTextView = findViewById(R.id.my_tv);
        topView = findViewById(R.id.top);
        titleTextView = findViewById(R.id.title_tv);
        emptyHintTextView = findViewById(R.id.empty_hint_tv);
        backButton = findViewById(R.id.back_btn);
        gridView = findViewById(R.id.templet_grid);
        // The grid starts visible and the hint hidden; EmptyStateTask and ShowListTask switch them
        // later.
        emptyHintTextView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    private void loadTemplates() {
        loader.load(this, this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int id = view.getId();
        if (id == R.id.my_tv) {
            Intent intent = new Intent(this, MyAlbumActivity.class);
            startActivity(intent);
        } else if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.empty_hint_tv) {
            // Retries the load; the loader ignores the call while a network request is still
            // pending.
            loadTemplates();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ThemeUtils.initTheme(context);
        ThemeUtils.setTitleBarBackground(context, topView);
        backButton.setImageResource(ThemeUtils.getBackIconRes());
        ThemeUtils.setTitleTextColor(context, new TextView[]{titleTextView});
        ThemeUtils.setTitleTextColor(context, new TextView[]{myTextView});
        ThemeUtils.setContentBackground(context, findViewById(R.id.layout_root));
        ThemeUtils.setContentTextColor(context, new TextView[]{emptyHintTextView});
    }

    @Override
    public void onTemplatesLoaded(int id, List<AlbumResult.PhotoInfo> templates) {
        if (isFinishing())
            return;

        // A null or empty list leaves the screen as it is, so an empty cache neither clears an
        // existing grid nor shows the hint.
        if (templates == null || templates.isEmpty())
            return;

        ((Activity) context).runOnUiThread(new ShowListTask(this, templates));
    }

    @Override
    public void onTemplatesFailed(int id) {
        ((Activity) context).runOnUiThread(new EmptyStateTask(this));
    }

    @Override
    public void onProgress(int downloadId, long read, long count) {
        if (isFinishing())
            return;

        // No adapter exists before the first list is shown, so progress in that window is dropped.
        if (adapter != null)
            adapter.onDownloadProgress(downloadId, read, count);
    }

    /**
     * Successful finishes arrive here: TemplateZipDownloader calls reportSuccess after unzipping.
     * This marks the template downloaded and opens it.
     */
    @Override
    public void onSuccess(int downloadId, String filePath) {
        if (isFinishing())
            return;

        if (adapter != null) {
            hideProgress();
            adapter.onDownloadComplete(downloadId, filePath);
        }
    }

    @Override
    public void onResult(int downloadId, Downloader2.ErrorCode errorCode) {
        if (isFinishing())
            return;

        // Failures land here; the adapter marks the item failed and shows an error toast.
        if (adapter != null) {
            hideProgress();
            adapter.onDownloadError(downloadId, errorCode);
        }
    }
}
