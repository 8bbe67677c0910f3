/*
 * Lets the user choose a frame for the current picture, shows it in a collage view, and supports
 * saving and deleting frames. After the first layout, loadFrames shows progress and asks
 * FrameLoader for frames with ACTION_SELECT. Loader callbacks are posted to FrameHandler. On
 * ACTION_SELECT it installs the list and renders the first frame; on ACTION_REFRESH it refills the
 * list and restores the selection. Item clicks render a frame, and the "more" entry opens the
 * resource manager. On resume the fragment reloads when a new frame session flag is set, and
 * otherwise applies the static pendingFrame. selectedIndex and selectedFrame are kept in step with
 * the adapter's selected position.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import com.torrorex.photo.decorate.frame2.StringUtils;
import com.torrorex.musicalbum.bitmap.ImageUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.ExifUtils;
import com.torrorex.photo.decorate.frame2.FrameLoader;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.decorate.ui.activity.MoreFrameActivity;
import com.torrorex.photo.decorate.ui.fragment.BaseFragment;
import com.torrorex.photo.decorate.ui.dialog.ProgressDialog;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.httplibrary.report.ReportBuilder;
import com.torrorex.photo.httplibrary.report.RequestParam;
import com.torrorex.photo.sticker.util.DownloadFlags;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.torrorex.photo.sticker.ui.dialog.DeleteConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrameFragment extends BaseFragment implements ExifUtils.SaveCallback, FrameLoader.FrameLoadListener, PhotoFrameAdapter.FrameSelectListener, DeleteConfirmDialog.ConfirmListener {
    /**
     * The action codes double as the what values of FrameHandler messages.
     */
    public static final int ACTION_SELECT = 0;
    public static final int ACTION_REFRESH = 1;
    /**
     * 1024 keeps the failure message apart from the action codes 0 and 1.
     */
    private static final int MSG_LOAD_FAILED = 1024;
    /**
     * Static, so it is shared across instances. It is set after the resource manager is started
     * and cleared on every resume.
     */
    public static boolean returningFromResMgr = false;
    /**
     * Static frame chosen elsewhere and applied on resume. It is cleared by any item click and by
     * onDestroy.
     */
    public static FrameLayer pendingFrame = null;

    /**
     * Set in onAttach and nulled in onDestroy. The save runnables read it directly.
     */
    Context hostContext;

    private CollageView collageView;
    private RecyclerView frameList;
    private PhotoFrameAdapter frameAdapter;
    private LinearLayoutManager layoutManager;
    private Bitmap previewBitmap;
    private Bitmap bitmap;
    private String picPath;
    private List<FrameLayer> frames;
    private Handler frameHandler;
    private FrameLayer selectedFrame;
    private int selectedIndex;
    private FrameLayer frameToDelete;
    ProgressDialog progress;

    /**
     * Reused list that collectDownloadedIds refills before the resource manager opens.
     */
    ArrayList<Integer> downloadedFrameIds = new ArrayList<>();

    /**
     * Set after opening the resource manager, so the next normal item click renders even if its
     * index equals selectedIndex.
     */
    private boolean forceReload = false;

    private void setupAdapter() {
        // The adapter is created only once. Later changes reach it through the same list object
        // and notifyDataSetChanged.
        if (frameList.getAdapter() == null) {
            frameAdapter = new PhotoFrameAdapter(hostContext, frames, this);
            frameList.setAdapter(frameAdapter);
        }
    }

    public static PhotoFrameFragment newInstance(String picPath) {
        PhotoFrameFragment fragment = new PhotoFrameFragment();
        Bundle bundle = new Bundle();
        // The path is stored under "user_pic_path" and read back in onCreate.
        bundle.putString("user_pic_path", picPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null == arguments) {
            // hostContext is already set here because onAttach runs before onCreate.
            ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_pic_empty_tip);
            getActivity().finish();
        }
        picPath = arguments.getString("user_pic_path");
        if (StringUtils.isBlank(picPath)) {
            ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_pic_empty_tip);
            getActivity().finish();
        }

        // Clearing the session flag means refreshOnResume reloads only if the flag is set again
        // after this fragment was created.
        DownloadFlags.setNewFrameSession(false);
        DownloadFlags.setHasNewDownloadFrame(false);
    }

    @Override
    public boolean isSaveSkipped() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(DecorateResources.LayoutResources.decorate_fragment_photo_frame, container, false);
        // The progress dialog is created once and kept if the view is created again.
        if (progress == null) {
            progress = new ProgressDialog(hostContext);
        }
        collageView = v.findViewById(DecorateResources.ViewIdResources.collageView);
        frameList = v.findViewById(DecorateResources.ViewIdResources.recyclerView);
        layoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(layoutManager);
        frameList.setItemAnimator(new DefaultItemAnimator());
        return v;
    }

    final void loadFrames() {
        // FrameHandler dismisses this dialog when the loaded or failed message arrives.
        progress.show();
        FrameLoader.loadFrames(hostContext, ACTION_SELECT, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for the first layout pass through LayoutReadyListener.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    private void renderFrame(FrameLayer frame) {
        // The image saved in BitmapHistory fills the area given by the frame's start and end
        // points.
        CollageTemplate template = CollageLayoutBuilder.toCollageItem(frame, BitmapHistory.getInstance().getSavePath());
        collageView.getHelper().setCollage(template);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;
        // The handler is created here on the main thread, so loader results are handled on it.
        frameHandler = new FrameHandler(hostContext);
    }

    @Override
    public void onDestroy() {
        pendingFrame = null;
        // Both bitmaps are recycled only when present and not yet recycled, then dropped.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
        hostContext = null;
    }

    @Override
    public boolean saveAndFinish() {
        // Captures the collage exactly as shown, pushes it with report params, and finishes the
        // host. The params are null when there is no valid selection.
        Bitmap capture = ImageUtils.captureView(collageView);
        BitmapHistory.getInstance().push(capture, buildShareParams());
        getActivity().finish();
        return true;
    }

    final ReportBuilder buildShareParams() {
        // Returns null unless the selected frame is still in the list. For the third frame, "ax"
        // is 2.
        if (null == selectedFrame || null == frames || !frames.contains(selectedFrame)) {
            return null;
        }
        final int frameIndex = frames.indexOf(selectedFrame);
        final String frameName = selectedFrame.name;

        ReportBuilder builder = new ReportBuilder(hostContext);
        builder.addExtra(new RequestParam("p", ((Activity) hostContext).getClass().getSimpleName()));
        builder.addExtra(new RequestParam("aw", frameName));
        builder.addExtra(new RequestParam("ax", frameIndex));
        builder.addExtra(new RequestParam("m", 1));
        return builder;
    }

    /**
     * Posts the share step to the host activity's UI thread. ShareRunnable then shares, opens
     * ShareActivity, and finishes the activity.
     */
    @Override
    public void onSaveSuccess(final String path) {
        ((Activity) hostContext).runOnUiThread(new ShareRunnable(this, path));
    }

    /**
     * Posts the failure handling to the host activity's UI thread, which dismisses progress and
     * shows a toast.
     */
    @Override
    public void onSaveError(ExifUtils.SaveError error) {
        ((Activity) hostContext).runOnUiThread(new SaveFailedRunnable(this));
    }

    @Override
    public void onFramesLoaded(int action, List<FrameLayer> frames) {
        // An empty result is ignored here, so only onFramesEmpty sends the failure message.
        if (frames == null || frames.isEmpty()) return;
        // The action becomes the message's what and the list its obj, so FrameHandler can tell a
        // first load from a refresh.
        Message msg = frameHandler.obtainMessage(action, frames);
        frameHandler.sendMessage(msg);
    }

    @Override
    public void onFramesEmpty(int action) {
        frameHandler.sendEmptyMessage(MSG_LOAD_FAILED);
    }

    @Override
    public void onItemClick(int viewType, int index, FrameLayer frame) {
        // Any click cancels the pending frame from the resource manager.
        pendingFrame = null;

        // The "more" entry opens the resource manager. forceReload makes the next selection
        // re-render even when the index is unchanged.
        if (viewType == PhotoFrameAdapter.VIEW_TYPE_MORE) {
            forceReload = true;
            // The "more" entry is highlighted and both download flags are cleared before leaving
            // for the resource manager.
            frameAdapter.setSelectedPosition(index);
            frameAdapter.notifyDataSetChanged();
            DownloadFlags.setNewFrameSession(false);
            DownloadFlags.setHasNewDownloadFrame(false);
            openResourceManager();
        } else {
            // Out-of-range indexes, a null frame, or a missing adapter end the click silently.
            if (frames == null || index < 0 || index >= frames.size()) return;
            if (frame == null || frameAdapter == null) return;
            // A repeated click on the selected index does nothing unless forceReload is set. After
            // "more", clicking index 2 while selectedIndex is 2 still renders once.
            if (!forceReload && index == selectedIndex) return;
            forceReload = false;
            selectedIndex = index;
            selectedFrame = frame;
            frameAdapter.setSelectedPosition(index);
            frameAdapter.notifyDataSetChanged();
            // The old bitmap is recycled before the new frame is rendered.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            renderFrame(frames.get(index));
        }
    }

    private void openResourceManager() {
        // The resource manager receives the indexes of frames currently marked visible.
        collectDownloadedIds();
        Intent intent = new Intent(hostContext, ResMgrActivity.class);
        intent.putExtra("res_page_type", 8);
        intent.putIntegerArrayListExtra(MoreFrameActivity.EXTRA_DOWNLOADED_FRAME_IDS, downloadedFrameIds);
        startActivity(intent);
        // Set after startActivity so that onResume can tell the fragment is returning from the
        // resource manager.
        returningFromResMgr = true;
    }

    @Override
    public void onItemLongClick(int viewType, int index, FrameLayer frame) {
        if (viewType == PhotoFrameAdapter.VIEW_TYPE_MORE) {
            forceReload = true;
            frameAdapter.setSelectedPosition(index);
            frameAdapter.notifyDataSetChanged();
            openResourceManager();
        } else {
            // Frames with mode 0 cannot be deleted. The hint is shown and the delete target is
            // cleared.
            if (frame.mode == 0) {
                ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_delete_frame_res_hint);
                frameToDelete = null;
                return;
            }
            frameToDelete = frame;
            // Confirming in this dialog calls onConfirmed, which deletes frameToDelete.
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(hostContext, this);
            dialog.show();
        }
    }

    private void collectDownloadedIds() {
        downloadedFrameIds.clear();
        if (frames == null || frames.isEmpty()) return;
        for (FrameLayer frame : frames) {
            if (frame.visible) {
                downloadedFrameIds.add(frame.index);
            }
        }
    }

    private void refreshOnResume() {
        // Nothing happens until the first load has installed a list.
        if (frames == null) return;

        // A new download session triggers a full reload with ACTION_REFRESH, and FrameHandler
        // applies pendingFrame. Otherwise the pending frame is selected directly.
        if (DownloadFlags.isNewFrameSession()) {
            DownloadFlags.setNewFrameSession(false);
            progress.show();
            FrameLoader.loadFrames(hostContext, ACTION_REFRESH, this);
            return;
        }

        applyPendingSelection();
    }

    private void applyPendingSelection() {
        // Frames are compared by index, so a pending frame that is already selected changes
        // nothing.
        if (pendingFrame == null || (selectedFrame != null && selectedFrame.index == pendingFrame.index)) {
            return;
        }

        selectedFrame = pendingFrame;
        selectedIndex = FrameLoader.indexOfFrame(selectedFrame, frames);
        // The frame is taken again from the list, so selectedFrame is the list's own object.
        selectedFrame = frames.get(selectedIndex);

        frameAdapter.setSelectedPosition(selectedIndex);
        // Scrolls when the item after the selection is not visible. With selectedIndex 5 and last
        // visible 4, the target is 6, clamped to the range from 0 to count - 1.
        if (layoutManager.findLastVisibleItemPosition() < selectedIndex + 1) {
            int position = selectedIndex + 1;
            if (position >= frameAdapter.getItemCount()) {
                position = frameAdapter.getItemCount() - 1;
            }
            position = position < 0 ? 0 : position;
            frameList.scrollToPosition(position);
        }
        frameAdapter.notifyDataSetChanged();
        // selectedIndex is already set, so onItemClick renders only while forceReload is still
        // set, as it is after opening the resource manager.
        notifySelectionChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
        returningFromResMgr = false;
    }

    @Override
    public void onConfirmed() {
        if (frameToDelete == null) {
            ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_delete_frame_res_hint);
            return;
        }

        // The list is changed only after FrameLoader reports that the deletion succeeded.
        boolean deleted = FrameLoader.deleteFrame(frameToDelete);
        if (!deleted) {
            ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_delete_frame_res_hint);
            return;
        }

        // deletedIndex is taken before removal, so it can be compared with selectedIndex.
        int deletedIndex = frames.indexOf(frameToDelete);
        if (deletedIndex < 0) {
            ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_delete_frame_res_hint);
            return;
        }

        // An empty list leaves nothing to show, so the host activity finishes.
        frames.remove(frameToDelete);
        if (frames.isEmpty()) {
            getActivity().finish();
        } else if (deletedIndex == selectedIndex) {
            // When the selected frame is deleted, the index is clamped to the new last item. With
            // 4 frames and index 3 deleted, the selection becomes 2 and that frame is rendered.
            while (selectedIndex >= frames.size()) {
                selectedIndex--;
            }

            selectedFrame = frames.get(selectedIndex);
            frameAdapter.setSelectedPosition(selectedIndex);
            frameAdapter.notifyDataSetChanged();
            if (bitmap != null && !previewBitmap.isRecycled()) {
                bitmap.recycle();
            }
            renderFrame(frames.get(selectedIndex));
        } else {
            // Deleting an earlier frame shifts the selection down by one. Deleting 1 while 4 is
            // selected leaves 3, which is the same frame.
            if (deletedIndex < selectedIndex) {
                selectedIndex--;
            }
            selectedFrame = frames.get(selectedIndex);
            frameAdapter.setSelectedPosition(selectedIndex);
            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replays the selection through onItemClick as a normal item, which also clears pendingFrame.
     */
    private void notifySelectionChanged() {
        if (selectedFrame != null) {
            onItemClick(PhotoFrameAdapter.VIEW_TYPE_ITEM, selectedIndex, selectedFrame);
        }
    }

    private class FrameHandler extends Handler {
        private WeakReference<Context> contextRef;

        public FrameHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are handled whenever the reference field exists.
            if (contextRef == null) return;
            switch (msg.what) {
                case ACTION_SELECT:
                    // On the first load, the loader's list becomes frames, and index 0 is selected
                    // and rendered.
                    frames = (List<FrameLayer>) msg.obj;
                    setupAdapter();
                    selectedIndex = 0;
                    selectedFrame = frames.get(0);
                    renderFrame(selectedFrame);
                    progress.dismiss();
                    break;
                case ACTION_REFRESH:
                    // The list is refilled in place, so the adapter, which shares this list, sees
                    // the new items.
                    frames.clear();
                    frames.addAll((List<FrameLayer>) msg.obj);
                    frameAdapter.notifyDataSetChanged();

                    // A pending frame that differs from the current selection takes over.
                    // Otherwise the current selection is looked up in the new list.
                    if (pendingFrame != null && (selectedFrame == null || selectedFrame.index != pendingFrame.index)) {
                        selectedFrame = pendingFrame;
                    }

                    selectedIndex = FrameLoader.indexOfFrame(selectedFrame, frames);
                    selectedFrame = frames.get(selectedIndex);
                    frameAdapter.setSelectedPosition(selectedIndex);
                    if (layoutManager.findLastVisibleItemPosition() < selectedIndex + 1) {
                        // Scrolls to the selection when the item after it is not visible.
                        frameList.scrollToPosition(selectedIndex);
                    }
                    frameAdapter.notifyDataSetChanged();
                    progress.dismiss();
                    // Renders the restored selection through onItemClick, subject to its
                    // same-index check.
                    notifySelectionChanged();
                    break;
                case MSG_LOAD_FAILED:
                    // A failed load only shows a toast and closes progress, so any existing list
                    // stays.
                    ToastUtil.show(hostContext, DecorateResources.StringResources.decorate_frame_load_failed);
                    progress.dismiss();
                    break;
            }
        }
    }
}
