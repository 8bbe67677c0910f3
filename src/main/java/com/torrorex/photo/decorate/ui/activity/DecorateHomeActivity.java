/*
 * Start screen that lets the user pick a JPEG and then opens DecorateActivity on it in frame or
 * sticker mode. The start button and the drawer menu items set decorateType and launch the system
 * content picker. onActivityResult turns the returned Uri into a file path with MediaFileUtil, and
 * startDecorate loads that file into BitmapHistory before starting DecorateActivity with the path
 * and decorateType. decorateType is kept in a field because the choice has to last until the
 * picker's result comes back.
 */
package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.util.MediaFileUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.decorate.ui.adapter.MenuAdapter;

public class DecorateHomeActivity extends BaseActivity implements DrawerLayout.DrawerListener, View.OnClickListener, MenuAdapter.OnMenuItemClickListener {
    /**
     * Two request codes, chosen by SDK level in openPicker; onActivityResult handles both the same
     * way.
     */
    private static final int REQUEST_PICK_MODERN = 2;
    private static final int REQUEST_PICK_LEGACY = 4;
    /** What the picked photo opens, as DecorateActivity reads "decorate_type": 2 frames (Start's), 1 stickers. */
    private int decorateType = 2;

    TextView startMakeButton;
    DrawerLayout drawer;
    private View leftMenu;
    private TextView menuAppName;
    private RecyclerView menuList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DecorateResources.LayoutResources.home_activity_layout);
        initViews();
    }

    private void initViews() {
        startMakeButton = findViewById(DecorateResources.ViewIdResources.start_make_tv);
        startMakeButton.setOnClickListener(this);
        drawer = findViewById(DecorateResources.ViewIdResources.drawer_view);
        // The scrim behind the open drawer uses the black_tran_38 color, and setDrawerListener
        // routes slide events to onDrawerSlide.
        drawer.setScrimColor(getResources().getColor(DecorateResources.ColorResources.black_tran_38));
        drawer.setDrawerListener(this);

        initMenu();
    }

    private void initMenu() {
        leftMenu = findViewById(DecorateResources.ViewIdResources.left_menu_layout);
        menuAppName = findViewById(DecorateResources.ViewIdResources.menu_app_name_tv);

        menuList = findViewById(DecorateResources.ViewIdResources.menu_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        menuList.setLayoutManager(layoutManager);
        menuList.setHasFixedSize(true);
        // MenuAdapter is given this activity, which receives item clicks through onMenuItemClick.
        menuList.setAdapter(new MenuAdapter(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == DecorateResources.ViewIdResources.start_make_tv) {
            decorateType = 2;
            openPicker();
        }
    }

    private void openPicker() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a
        // stream, limited to image/jpeg.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, REQUEST_PICK_MODERN);
        } else {
            startActivityForResult(intent, REQUEST_PICK_LEGACY);
        }
    }

    private void startDecorate(String pic) {
        // A null or empty path shows a tip instead of launching the decorate screen.
        if (TextUtils.isEmpty(pic)) {
            ToastUtil.show(this, DecorateResources.StringResources.decorate_pic_empty_tip);
        } else {
            // the frame and sticker screens draw the history's picture: it holds the picked photo
            BitmapHistory.getInstance().load(this, Uri.fromFile(new java.io.File(pic)));
            Intent intent = new Intent(this, DecorateActivity.class);
            intent.putExtra(DecorateActivity.EXTRA_USER_PIC_PATH, pic);
            intent.putExtra("decorate_type", decorateType);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are dropped, and a null result intent is ignored too, so in both cases
        // no decorate screen opens.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_PICK_MODERN:
            case REQUEST_PICK_LEGACY:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = MediaFileUtil.getPathFromUri(this, uri);
                    startDecorate(path);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Runs on every slide step, raising the menu above the content and requesting layout so
        // the menu draws on top while it moves.
        drawer.bringChildToFront(leftMenu);
        drawer.requestLayout();
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onMenuItemClick(int position) {
        // Position 0 opens frames (type 2) and position 1 opens stickers (type 1); any other
        // position does nothing.
        switch (position) {
            case 0:
                decorateType = 2;
                openPicker();
                break;
            case 1:
                decorateType = 1;
                openPicker();
                break;

        }
    }
}
