/*
 * Horizontal list dialog for picking a privacy folder. onCreate wires a FolderListAdapter over the
 * shared items list and starts LoadItemsThread, whose result reaches items through handler.
 * Tapping the first entry opens a new-folder dialog with this dialog as its PathChangeListener.
 * Tapping any other entry, or getting a new folder back through onPathAdded, reports the path to
 * the PathCallback and closes this dialog.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.FolderListAdapter;
import com.torrorex.photo.privacylib.listener.PathCallback;
import com.torrorex.photo.privacylib.listener.PathChangeListener;
import com.torrorex.photo.privacylib.model.FileRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 文件夹列表弹窗
 */

public class PrivacyListDialog extends BaseDialog implements View.OnClickListener, FolderListAdapter.OnFolderClickListener, PathChangeListener {

    LinearLayout rootLayout;
    LinearLayout mainLayout;
    RecyclerView recyclerView;
    RelativeLayout bottomLayout;
    TextView titleView;

    private LinearLayoutManager layoutManager;
    FolderListAdapter adapter;
    List<FileRecord> items = new ArrayList<>();

    /**
     * A separate DialogManager for the nested new-folder dialog; it is built from this dialog's
     * context, which DialogManager casts to Activity.
     */
    private DialogManager dialogs;

    //接口返回事件
    private PathCallback listener;
    private String title;

    public PrivacyListDialog(Context context, PathCallback listener, String title) {
        super(context, PrivacyLibResources.Style.MyPrivacyDialogWithAnim);
        this.listener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PrivacyLibResources.Layout2.dialog_privacy_list);

        rootLayout = findViewById(PrivacyLibResources.Id.layout_root);
        mainLayout = findViewById(PrivacyLibResources.Id.layout_main);
        recyclerView = findViewById(PrivacyLibResources.Id.recyclerView);
        titleView = findViewById(PrivacyLibResources.Id.tv_privacy_list_title);
        titleView.setText(title);
        mainLayout.setOnClickListener(this);

        dialogs = new DialogManager(context);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter shares items. LoadItemsThread sends the folders with message 1 to handler,
        // which fills that list.
        adapter = new FolderListAdapter(context, items, this);
        recyclerView.setAdapter(adapter);

        this.loadItems();
        this.applyTheme();

    }

    /**
     * Created as a field initializer, so it exists before onCreate starts the loading thread.
     */
    protected Handler handler = new ListHandler(this);

    private void loadItems() {

        Thread thread = new LoadItemsThread(this);

        thread.start();
    }

    @Override
    public void onClick(View v) {
        // Tapping the main layout area closes the dialog without choosing a path.
        if (v.getId() == PrivacyLibResources.Id.layout_main) {
            dismiss();
        }
    }

    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyBackgrounds(context, new View[]{rootLayout});
        ThemeUtils.applyBackgrounds(context, new View[]{bottomLayout});
        ThemeUtils.applyTextColor(context, new TextView[]{titleView});
    }

    @Override
    public void onFolderClick(int pos, FileRecord item) {
        // Position 0 opens the new-folder dialog instead of choosing a folder; the new name comes
        // back through onPathAdded.
        if (pos == 0) {
            dialogs.showNewFolder(this);
        } else {
            if (listener != null) {
                // The item's folderPath is passed as the chosen path.
                listener.onPathChosen(item.folderPath);
            }

            // Skips dismissing when the window is no longer attached or showing.
            dismissIfAttached();
        }
    }

    @Override
    public void onPathAdded(String path) {
        // Reached from the new-folder dialog's save: the created or already existing folder path
        // is passed on as the choice.
        if (listener != null) {
            listener.onPathChosen(path);
        }

        dismissIfAttached();
    }

    @Override
    public void onPathRemoved(String path) {

    }
}
