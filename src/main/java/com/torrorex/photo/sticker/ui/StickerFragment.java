/*
 * Runs the sticker editing screen: the current edited bitmap is shown with a sticker layer over
 * it, sized to fit the available area, and a horizontal list of stickers sits below. Stickers
 * reach the layer in three ways: a click in the list, the static pendingSticker applied once the
 * layer exists, or a local broadcast carrying a downloaded sticker. Saving exports the composed
 * bitmap, pushes it onto the shared BitmapHistory together with per-sticker usage reports, and
 * finishes the activity. onCreate must run before the views are built, because it creates the
 * loader that both the list and the layer use.
 */
package com.torrorex.photo.sticker.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.frame2.ExifUtils;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.fragment.BaseFragment;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.httplibrary.report.ReportBuilder;
import com.torrorex.photo.httplibrary.report.RequestParam;
import com.torrorex.photo.sticker.util.DownloadFlags;
import com.torrorex.photo.sticker.model.Sticker;
import com.torrorex.photo.sticker.model.StickerAdapter;
import com.torrorex.photo.sticker.model.StickerLoader;
import com.torrorex.photo.sticker.ui.dialog.DeleteConfirmDialog;
import com.torrorex.photo.sticker.widget.view.StickerItem;
import com.torrorex.photo.sticker.widget.view.StickerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴图 主fragment 控制整个贴图View和相关交互
 */
public class StickerFragment extends BaseFragment implements ExifUtils.SaveCallback {

    /**
     * Argument key under which newInstance stores the image file path; onCreate reads it back.
     */
    public static final String IMAGE_URL_KEY = "IMAGE_URL";

    LoadingDialog loadingDialog;
    int selectedIndex = 0;
    private StickerLoader stickerRepository;

    RelativeLayout popLayout;
    StickerLayout stickerView;

    RecyclerView stickerList;

    Context context;
    private View mRootView;
    private String imageUrl;
    private Bitmap bitmap;
    boolean ready = false;

    private ImageView imageView;

    StickerAdapter stickerAdapter;
    List<Sticker> stickers;

    public static final int REQUEST_CODE = 99;
    // 通过广播获取单个贴图，再显示到贴图界面中
    LocalBroadcastManager broadcastManager;
    /**
     * Registered in onAttach and unregistered in onDetach, so broadcasts are only handled while
     * the fragment is attached.
     */
    private BroadcastReceiver receiver;
    // 是否进入了更多贴图界面
    public static boolean returningFromMore = false;

    /**
     * Static, so it is shared by every instance. It is set from outside, applied in onResume or
     * when the sticker layout is built, and cleared on item click and in onDestroy.
     */
    public static Sticker pendingSticker;

    /**
     * Putting the path in the arguments Bundle, not a field, lets the framework restore it when
     * the fragment is recreated.
     */
    public static StickerFragment newInstance(String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_KEY, imageUrl);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only one action is registered; onReceive still checks the action before acting.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_sticker_res_click");
        receiver = new StickerBroadcasterReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onDetach() {
        // Guards against onDetach running without a matching registration, and nulling the
        // receiver afterwards stops it being unregistered twice.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        receiver = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is the hosting activity; openShare and showSaveFailed later cast it to Activity.
        context = getActivity();
        // Assumes the fragment was built by newInstance; without arguments getArguments() is null
        // and this line throws.
        imageUrl = getArguments().getString(IMAGE_URL_KEY);

        loadingDialog = new LoadingDialog(this.context);

        // Must exist before onCreateView, since initStickerList and refreshStickerLayout both use
        // it.
        stickerRepository = new StickerLoader(context);

        DownloadFlags.setNewDownloadSticker(false);
    }

    @Override
    public boolean isSaveSkipped() {
        return false;
    }

    /**
     * saveStickerResult always returns true, so this result is always true.
     */
    @Override
    public boolean saveAndFinish() {
        boolean ok = saveStickerResult();
        collectStickerStats();
        return ok;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.sticker_fragment_sticker, container, false);

        bindViews(mRootView);

        return mRootView;
    }

    /**
     * Expects a layout that contains R.id.layout_pop and R.id.rv_res.
     */
    private void bindViews(View view) {
        popLayout = view.findViewById(R.id.layout_pop);

        stickerList = view.findViewById(R.id.rv_res);
        // The list is filled at once, but the image and sticker layer are only built in the posted
        // runnable, so the list can show before the layer exists.
        initStickerList();

        // 初始化贴图layout布局尺寸
        popLayout.post(new RefreshStickerLayoutRunnable(this));
    }

    /**
     * Sizes the image area to fit popLayout and rebuilds the image view and sticker layer. It
     * reads popLayout's width and height, so it must run after that view has been measured.
     */
    public void refreshStickerLayout() {
        // 计算控件最大区域，方便动态计算bitmap size
        int maxWidth = popLayout.getWidth();
        int maxHeight = popLayout.getHeight();

        // If it's first time edit, use the original size otherwise use edited size
        BitmapFactory.Options options = new BitmapFactory.Options();
        int width = 0, height = 0;
        // A null size means the history has no edited bitmap yet, so the dimensions are read from
        // the file's bounds without decoding its pixels.
        int[] bitmapSize = BitmapHistory.getInstance().getBitmapSize();
        if (null == bitmapSize) {
            int orientation = BitmapUtils.getExifRotation(imageUrl);

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUrl, options);
            width = options.outWidth;
            height = options.outHeight;

            // For images with extra rotation
            if (orientation == 90 || orientation == 270) {
                width = options.outHeight;
                height = options.outWidth;
            }
        } else {
            width = bitmapSize[0];
            height = bitmapSize[1];
        }
        int showImageWidth, showImageHeight;
        // The same helper is called with width and height swapped in every pair to get the display
        // height.
        showImageWidth = com.torrorex.photo.sticker.util.BitmapUtils.fitSize(maxWidth, maxHeight, width, height);
        showImageHeight = com.torrorex.photo.sticker.util.BitmapUtils.fitSize(maxHeight, maxWidth, height, width);

        // 拿到图片
        options.inJustDecodeBounds = false;
        options.inSampleSize = com.torrorex.photo.sticker.util.BitmapUtils.calculateSampleSize(width, height,
                showImageWidth, showImageHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(showImageWidth, showImageHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The shown bitmap comes from the history, not from the file; it is the same object later
        // passed to exportBitmap.
        bitmap = BitmapHistory.getInstance().getCurrentBitmap();

        // Clears the old views so repeated calls don't stack layers; the image view is reused, but
        // a new StickerLayout replaces the old one each time.
        popLayout.removeAllViews();
        if (null == imageView) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageBitmap(bitmap);
        stickerView = new StickerLayout(context, showImageWidth, showImageHeight, stickerRepository);
        // The image is added before the layer so the layer draws on top, and the shared centred
        // params keep both the same size and position.
        popLayout.addView(imageView, params);
        popLayout.addView(stickerView, params);
        // Applies a sticker that was chosen before the layer existed, such as one set before
        // onResume.
        if (pendingSticker != null) {
            selectSticker(pendingSticker);
        }
    }

    private void initStickerList() {
        // This list is shared with the adapter and is the list searched by indexOf in
        // selectSticker and onConfirmed.
        stickers = stickerRepository.loadAll();

        stickerList.setLayoutManager(
                new LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter =
                new StickerAdapter(context, stickers, stickerRepository, new StickerItemListener());
        stickerList.setAdapter(stickerAdapter);
    }

    /**
     * Needs the sticker layer to exist, since stickerView is used directly; finishing the activity
     * ends the editing screen.
     */
    private boolean saveStickerResult() {
        Bitmap bm = stickerView.exportBitmap(bitmap);
        BitmapHistory.getInstance().push(bm, collectStickerStats());
        this.getActivity().finish();
        return true;
    }

    /**
     * 保存回调
     */
    @Override
    public void onSaveSuccess(String path) {
        openShare(path);
    }

    @Override
    public void onSaveError(ExifUtils.SaveError error) {
        showSaveFailed();
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread, and otherwise queues it
     * there.
     */
    private void openShare(final String path) {
        ((Activity) context).runOnUiThread(new ShareImageRunnable(this, path));
    }

    // 统计贴图使用次数
    private List<ReportBuilder> collectStickerStats() {
        // One report per sticker on the layer, holding the activity class name, folder and index.
        // The index can be -1 for a sticker not found in the list, or 100 for one placed from a
        // broadcast.
        List<ReportBuilder> reportBuilderList = new ArrayList<>();

        for (StickerItem frameSticker : stickerView.getFrameStickerList()) {
            ReportBuilder reportBuilder = new ReportBuilder(context);
            reportBuilder.addExtra(new RequestParam("p", context.getClass().getSimpleName()));
            reportBuilder.addExtra(new RequestParam("aw", frameSticker.folderName));
            reportBuilder.addExtra(new RequestParam("ax", frameSticker.index));
            reportBuilder.addExtra(new RequestParam("m", 1));
            reportBuilderList.add(reportBuilder);
        }

        return reportBuilderList;
    }

    private void showSaveFailed() {
        ((Activity) context).runOnUiThread(new PictureSaveFailedRunnable(this));
    }

    /**
     * Returns an empty list when loadDisk gives null or no stickers.
     */
    private ArrayList<Integer> getStickerIds() {
        List<Sticker> localStickers = stickerRepository.loadDisk();
        ArrayList<Integer> ids = new ArrayList<>();
        if (localStickers != null && localStickers.size() > 0) {
            for (Sticker sticker : localStickers) {
                ids.add(sticker.getId());
            }
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Reloads on every resume so stickers added on the resource screen appear in the list.
        stickers = stickerRepository.loadAll();
        stickerAdapter.setStickers(stickers);
        // Only applies the pending sticker once the layer exists; before that,
        // refreshStickerLayout applies it.
        if (pendingSticker != null && stickerView != null) {
            selectSticker(pendingSticker);
        }
        returningFromMore = false;
        super.onResume();
    }

    //  处理在主界面选中后要显示的贴图
    private void selectSticker(Sticker pendingSticker) {
        // index is the sticker's position in the current list as found by indexOf, or -1 when the
        // list doesn't contain it.
        if (pendingSticker != null) {
            StickerItem selectedSticker = new StickerItem();
            int index = stickers.indexOf(pendingSticker);
            selectedSticker.index = index;
            selectedSticker.folderName = pendingSticker.getFolderName();
            selectedSticker.imagePath = pendingSticker.getImagePath();
            stickerView.selectSticker(selectedSticker);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pendingSticker is static, so it is cleared here to keep a later instance from applying a
        // stale sticker.
        pendingSticker = null;
    }

    class StickerItemListener implements StickerAdapter.OnStickerActionListener, DeleteConfirmDialog.ConfirmListener {

        /**
         * Holds the sticker from a long click until the confirm dialog answers; it is null when
         * the long-clicked sticker cannot be deleted.
         */
        private Sticker pendingDelete;

        @Override
        public void onStickerClick(int position, Sticker sticker) {
            // Cleared so onResume doesn't re-apply an earlier pending sticker after this click.
            pendingSticker = null;
            // The MORE entry opens the resource manager (page type 7) instead of placing a
            // sticker; onResume resets returningFromMore when this screen comes back.
            if (Sticker.StickerSource.MORE == sticker.getGroup()) {
                DownloadFlags.setNewFrameSession(false);
                DownloadFlags.setHasNewDownloadFrame(false);
                Intent startIntent = new Intent(context, ResMgrActivity.class);
                startIntent.putExtra("res_page_type", 7);
                startActivity(startIntent);
                returningFromMore = true;
            } else {
                selectSticker(sticker);
            }
        }

        @Override
        public void onStickerLongClick(int position, Sticker sticker) {
            // Only DISK stickers can be deleted; any other source shows a hint and clears
            // pendingDelete.
            if (Sticker.StickerSource.DISK == sticker.getGroup()) {
                pendingDelete = sticker;
                new DeleteConfirmDialog(context, this).show();
            } else {
                ToastUtil.show(context, R.string.decorate_delete_asset_res_hint);
                pendingDelete = null;
            }
        }

        @Override
        public void onConfirmed() {
            if (pendingDelete != null) {
                boolean success = stickerRepository.deleteSticker(pendingDelete);
                if (success) {
                    // The position is found before removal because notifyItemRemoved needs the old
                    // position.
                    int removedPosition = stickers.indexOf(pendingDelete);
                    if (removedPosition >= 0) {
                        stickers.remove(removedPosition);
                        stickerAdapter.notifyItemRemoved(removedPosition);
                        StickerItem deletedSticker = new StickerItem();
                        // The sticker was just removed from the list, so this yields -1 unless the
                        // list held a second equal entry.
                        int index = stickers.indexOf(pendingDelete);
                        deletedSticker.index = index;
                        deletedSticker.folderName = pendingDelete.getFolderName();
                        deletedSticker.imagePath = pendingDelete.getImagePath();
                        stickerView.removeSticker(deletedSticker);
                    } else {
                        ToastUtil.show(context, R.string.decorate_delete_failed);
                    }
                } else {
                    ToastUtil.show(context, R.string.decorate_delete_failed);
                }
            } else {
                ToastUtil.show(context, R.string.decorate_delete_failed);
            }
        }
    }

    // 监听 本地广播接收
    public class StickerBroadcasterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-checks the action, since onReceive can be given any intent.
            if (null != intent && "action_sticker_res_click".equals(intent.getAction())) {
                handleDownloadedSticker(intent);
                Log.e("yychai", "onReceive");
            }
        }
    }

    private void handleDownloadedSticker(Intent intent) {
        // A missing extra gives null and is ignored. The layer must already be built, since
        // stickerView is used without a check.
        Sticker downloadedSticker = (Sticker) intent.getSerializableExtra("clicked_downloaded_sticker_res");
        if (null != downloadedSticker) {
            StickerItem frameSticker = new StickerItem();
            // Broadcast stickers get the fixed index 100 instead of a list position; that value
            // also ends up in the usage report.
            frameSticker.index = 100;
            frameSticker.folderName = downloadedSticker.getFolderName();
            frameSticker.imagePath = downloadedSticker.getImagePath();
            stickerView.selectSticker(frameSticker);
        }
    }
}
