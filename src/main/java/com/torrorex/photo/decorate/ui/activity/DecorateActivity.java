/*
 * Hosts one editing screen, either the photo-frame fragment or the sticker fragment, for a picture
 * whose path arrives in the launching intent. onCreate inflates the layout and binds the views
 * before it fetches the fragment manager and picks the fragment, because showFragment and the
 * title text both need them. The "decorate_type" extra decides which fragment is shown, and
 * currentFragment records it. The save and close buttons both hand off to that fragment:
 * saveAndFinish decides whether the shared BitmapHistory is flagged as changed, and isSaveSkipped
 * decides whether closing finishes the activity.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.ui.fragment.BaseFragment;
import com.torrorex.photo.decorate.ui.photoFrame.PhotoFrameFragment;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.sticker.ui.StickerFragment;

/**
 * 美化Activity
 *
 */
public class DecorateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Internal fragment codes used by showFragment and currentType. They differ from the intent's
     * "decorate_type" values, which setupDecorateType maps onto them.
     */
    private static final int TYPE_PHOTO_FRAME = 0;
    private static final int TYPE_STICKER = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * Intent key for the picture path; showFragment passes it to whichever fragment it has to
     * create.
     */
    public static final String EXTRA_USER_PIC_PATH = "user_pic_path";
    /**
     * The tags let showFragment find a fragment that the FragmentManager restored after
     * recreation, so it does not add a second copy.
     */
    private static final String TAG_PHOTO_FRAME = "photo_frame_fragment";
    private static final String TAG_STICKER = "sticker_fragment";

    TextView titleView;
    ImageView closeButton;
    View saveButton;
    private View bottomLayout;
    private View baseLayout;

    PhotoFrameFragment photoFrameFragment;
    StickerFragment stickerFragment;

    FragmentManager fragmentManager;
    private BaseFragment currentFragment;

    /**
     * Starts at -1, which matches no type, so the first showFragment call never returns early.
     */
    int currentType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DecorateResources.LayoutResources.decorate_activity_photo_frame);
        bindViews();
        fragmentManager = getSupportFragmentManager();
        setupDecorateType();
        setupCloseIcon();
    }

    private void setupCloseIcon() {
        closeButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
    }

    private void setupDecorateType() {
        // A missing extra defaults to 2. The mapping is 2 to TYPE_PHOTO_FRAME (0) with the frame
        // title and 1 to TYPE_STICKER (1) with the decals title; any other value, such as 5, falls
        // back to the frame screen.
        int decorateType = getIntent().getIntExtra("decorate_type", 2);
        switch (decorateType) {
            case 2:
                showFragment(TYPE_PHOTO_FRAME);
                titleView.setText(DecorateResources.StringResources.decorate_photo_frame);
                break;
            case 1:
                showFragment(TYPE_STICKER);
                titleView.setText(DecorateResources.StringResources.decorate_decals);
                break;
            default:
                showFragment(TYPE_PHOTO_FRAME);
                titleView.setText(DecorateResources.StringResources.decorate_photo_frame);
                break;
        }
    }

    private void bindViews() {
        titleView = findViewById(DecorateResources.ViewIdResources.tv_title);
        bottomLayout = findViewById(DecorateResources.ViewIdResources.bottom_layout);
        baseLayout = findViewById(DecorateResources.ViewIdResources.base_layout);

        closeButton = findViewById(DecorateResources.ViewIdResources.close_button);
        closeButton.setOnClickListener(this);
        saveButton = findViewById(DecorateResources.ViewIdResources.save_button);
        saveButton.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DecorateResources.ViewIdResources.close_button) {
            onClose();
        } else if (id == DecorateResources.ViewIdResources.save_button) {
            onSave();
        }
    }

    private void showFragment(int type) {
        // Asking again for the type already shown does nothing, so no duplicate transactions are
        // queued.
        if (type == currentType) {
            return;
        }
        switch (type) {
            case TYPE_PHOTO_FRAME:
                // Lookup order is the field first, then a fragment found by its tag, then a new
                // instance built with the path; only that last case reads the intent.
                if (photoFrameFragment == null) {
                    photoFrameFragment = (PhotoFrameFragment) fragmentManager.findFragmentByTag(TAG_PHOTO_FRAME);
                }
                if (photoFrameFragment == null) {
                    String path = getIntent().getStringExtra(EXTRA_USER_PIC_PATH);
                    photoFrameFragment = PhotoFrameFragment.newInstance(path);
                }
                currentType = TYPE_PHOTO_FRAME;
                currentFragment = photoFrameFragment;
                // A fresh fragment is added into content_layout under its tag, while one already
                // added is shown and the other type is hidden. commitAllowingStateLoss lets the
                // commit go through even after state is saved, at the price that the transaction
                // may be lost on restore.
                if (!photoFrameFragment.isAdded()) {
                    fragmentManager.beginTransaction().add(DecorateResources.ViewIdResources.content_layout, photoFrameFragment, TAG_PHOTO_FRAME).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().show(photoFrameFragment).commitAllowingStateLoss();
                    if (stickerFragment != null && stickerFragment.isAdded()) {
                        fragmentManager.beginTransaction().hide(stickerFragment).commitAllowingStateLoss();
                    }
                }
                break;
            case TYPE_STICKER:
                if (stickerFragment == null) {
                    stickerFragment = (StickerFragment) fragmentManager.findFragmentByTag(TAG_STICKER);
                }
                if (stickerFragment == null) {
                    String path = getIntent().getStringExtra(EXTRA_USER_PIC_PATH);
                    stickerFragment = StickerFragment.newInstance(path);
                }
                currentType = TYPE_STICKER;
                currentFragment = stickerFragment;
                if (!stickerFragment.isAdded()) {
                    fragmentManager.beginTransaction().add(DecorateResources.ViewIdResources.content_layout, stickerFragment, TAG_STICKER).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().show(stickerFragment).commitAllowingStateLoss();
                    if (photoFrameFragment != null && photoFrameFragment.isAdded()) {
                        fragmentManager.beginTransaction().hide(photoFrameFragment).commitAllowingStateLoss();
                    }
                }
                break;
            // TYPE_EMPTY only records the type; no fragment is touched and currentFragment keeps
            // its old value.
            case TYPE_EMPTY:
                currentType = TYPE_EMPTY;
                break;
        }
    }

    private void onDecorateTypeChanged(int decorateType) {
        switch (decorateType) {
            default:
                break;
        }
    }

    private void onSave() {
        // The BitmapHistory change flag is set only when the current fragment reports a successful
        // save; with no fragment, nothing happens.
        if (currentFragment != null && currentFragment.saveAndFinish()) {
            BitmapHistory.getInstance().setChanged(true);
        } else if (currentFragment != null) {
        }
    }

    private void onClose() {
        // Closing finishes only when there is no fragment, or when the fragment's isSaveSkipped
        // returns false; when it returns true, the activity stays open. overridePendingTransition
        // comes after finish so the fade animations apply to this exit.
        if (currentFragment != null && !currentFragment.isSaveSkipped()) {
            finish();
            overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in,
                    AppResources.AnimResources.dialog_push_alpha_out);
        } else if (currentFragment == null) {
            finish();
            overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in,
                    AppResources.AnimResources.dialog_push_alpha_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as the close button.
        onClose();
    }

}
