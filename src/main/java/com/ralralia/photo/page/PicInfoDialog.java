/*
 * Dialog that shows a media item's file details: size and dimensions, name and folder, dates, EXIF
 * summary, camera model, flash, and an address for its location. The constructor reads the
 * coordinates; onCreate binds the views, fills them from the item and the file on disk, and starts
 * InfoLookupThread when coordinates exist. That thread stores the address and posts
 * MESSAGE_LOCATION to handler. PicInfoHandler then shows the map panel with the address. Taps on
 * the root view close the dialog, and the map button opens the coordinates in a map app.
 */
package com.ralralia.photo.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.myphoto.R;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.proxy.AddressResolver;
import com.ralralia.photo.util.AppHelper;
import com.ralralia.photo.util.DateUtils2;
import com.ralralia.photo.util.StorageUtils2;

import java.io.File;

public class PicInfoDialog extends Dialog implements View.OnClickListener {

    LinearLayout mainLayout;
    View lineView;
    TextView sizeTitle;
    TextView createTitle;
    TextView modifyTitle;
    TextView pathTextView;
    TextView exifTextView;
    TextView cameraTextView;
    TextView flashTextView;
    TextView nameTextView;
    TextView placeTextView;
    TextView sizeTextView;
    TextView createTextView;
    TextView modifyTextView;
    TextView exifTitle;
    TextView cameraTitle;
    TextView flashTitle;

    View rootLayout;

    Button mapButton;
    View mapLayout;

    Context context;
    MediaItem item;
    /**
     * Latitude at index 0, longitude at index 1, filled by the item in the constructor; the pair
     * (0, 0) means no location.
     */
    double[] latlng = new double[2];
    boolean hideFileName;

    /**
     * Written by InfoLookupThread and read by PicInfoHandler; null until a lookup succeeds.
     */
    String address;

    /**
     * Shared what-code between the lookup thread that sends it and PicInfoHandler that handles it.
     */
    static final int MESSAGE_LOCATION = 101;

    public PicInfoDialog(Context context, MediaItem item, boolean hideName) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Has to come before setContentView in onCreate, because a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.item = item;
        item.getLatLong(latlng);
        hideFileName = hideName;
        addressResolver = new AddressResolver(this.context);
    }

    AddressResolver addressResolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_info);
        mainLayout = findViewById(R.id.layout_main);
        lineView = findViewById(R.id.view_line);
        sizeTitle = findViewById(R.id.tv_size);
        createTitle = findViewById(R.id.tv_create);
        ;
        modifyTitle = findViewById(R.id.tv_modify_time);
        ;
        nameTextView = findViewById(R.id.dialog_pic_info_name_textView);
        sizeTextView = findViewById(R.id.dialog_pic_info_size_textview);
        createTextView = findViewById(R.id.dialog_pic_info_create_time_textview);
        modifyTextView = findViewById(R.id.dialog_pic_info_modify_time_textview);

        pathTextView = findViewById(R.id.dialog_pic_info_path_textView);
        rootLayout = findViewById(R.id.layout_root);
        // Tapping anywhere on the root layout dismisses the dialog, as onClick shows.
        rootLayout.setOnClickListener(this);

        mapButton = findViewById(R.id.btn_map);
        mapButton.setOnClickListener(this);
        mapLayout = findViewById(R.id.layout_map);

        exifTitle = findViewById(R.id.tv_exif);
        exifTextView = findViewById(R.id.dialog_pic_info_exif_textview);
        cameraTitle = findViewById(R.id.tv_camera);
        cameraTextView = findViewById(R.id.dialog_pic_info_camera_textview);
        flashTitle = findViewById(R.id.tv_flash);
        flashTextView = findViewById(R.id.dialog_pic_info_flash_textview);
        placeTextView = findViewById(R.id.tv_place);
        String path = item.getPath();
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing file skips all field filling and dismisses the dialog in the else branch.
        if (file != null && file.exists()) {
            int width = item.getWidth();
            int height = item.getHeight();
            long size = item.getSize();

            // A size of 0 from the item falls back to the length of the file on disk.
            if (size == 0) {
                size = file.length();
            }

            // Read the dimensions from the file when the item has none
            if (width == 0 || height == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header, so no pixels are allocated; if decoding fails the
                // out sizes are not positive and the check below drops the dimensions.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = options.outWidth;
                height = options.outHeight;
            }

            // For a 4000x3000 image the text is the formatted size followed by "/4000x3000"; with
            // unknown dimensions only the size shows.
            if (width > 0 && height > 0) {
                sizeTextView.setText(Formatter.formatFileSize(this.context, size) + "/" + width + "x" + height);
            } else {
                sizeTextView.setText(Formatter.formatFileSize(this.context, size));
            }
            // Stays null when the name is hidden, so the path view is left empty as well.
            String pathStr = null;
            //显示文件名称
            if (!hideFileName) {
                if (!TextUtils.isEmpty(path)) {
                    int index = path.lastIndexOf('/');
                    // For "/DCIM/a.jpg" the last slash is at 5, giving "/DCIM/"; a path like
                    // "/a.jpg" has its slash at 0 and keeps pathStr null.
                    if (index > 0) {
                        pathStr = path.substring(0, index + 1);
                    }
                }

                nameTextView.setText(file.getName());
            }

            pathTextView.setText(pathStr);
            if (latlng[0] == 0 && latlng[1] == 0) {//没有位置信息
                mapLayout.setVisibility(View.GONE);
            } else {
                lookupAddress();
            }
            // A result of 0 or less shows the unknown label instead of a date; the modified time
            // below follows the same rule.
            long createTime = DateUtils2.normalizeTimestamp(item.dateTaken);//创建时间
            if (createTime > 0) {
                createTextView.setText(DateUtils2.formatTimestamp(createTime));
            } else {
                createTextView.setText(R.string.btn_unknown);
            }

            long modifyTime = DateUtils2.normalizeTimestamp(item.dateModified);//修改时间
            if (modifyTime > 0) {
                modifyTextView.setText(DateUtils2.formatTimestamp(modifyTime));
            } else {
                modifyTextView.setText(R.string.btn_unknown);
            }
            // The EXIF summary, camera model and flash each fall back to the unknown label when
            // the value is null or empty.
            String exif = StorageUtils2.getExifSummary(item.exifData);
            if (exif == null || exif.isEmpty()) {
                exifTextView.setText(R.string.btn_unknown);
            } else {
                exifTextView.setText(exif);
            }

            String camera = StorageUtils2.getExifModel(item.exifData);
            if (camera == null || camera.isEmpty()) {
                cameraTextView.setText(R.string.btn_unknown);
            } else {
                cameraTextView.setText(camera);
            }
            String flash = StorageUtils2.getExifFlash(item.exifData);
            DebugLog.logInfo("123", "flash:" + flash);
            if (flash == null || flash.isEmpty()) {
                flashTextView.setText(R.string.btn_unknown);
            } else {

                try {
                    // Only numeric codes 1 and 9 show the open text, and any other number shows
                    // the close text. Text that is not a number throws NumberFormatException and
                    // shows unknown.
                    int code = Integer.valueOf(flash);
                    if (code == 1 || code == 9) {
                        flashTextView.setText(R.string.txt_open);
                    } else {
                        flashTextView.setText(R.string.txt_close);
                    }
                } catch (Exception e) {
                    flashTextView.setText(R.string.btn_unknown);
                    e.printStackTrace();
                }
            }

        } else {

            // Dismisses from onCreate, but applyBackground below still runs on the views found
            // above.
            this.dismiss();
        }
        // Theming runs last so that it covers the views in both branches.
        applyBackground();
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * builds the dialog and runs the lookup result there.
     */
    Handler handler = new PicInfoHandler(this);


    /**
     * Starts a new thread on each call; it is called only from onCreate when coordinates are
     * present.
     */
    private void lookupAddress() {

        //查询地址
        new InfoLookupThread(this).start();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_root) {
            this.dismiss();
        } else if (id == R.id.btn_map) {
            // openMap returning false shows a toast instead of leaving the tap with no result.
            if (!AppHelper.openMap(context, latlng[0], latlng[1])) {
                ToastUtil.show(context, R.string.tip_map_error);
            }
        }

    }

    /**
     * Value views get the primary text color, while titles and the path get the secondary color.
     */
    private void applyBackground() {
        mainLayout.setBackgroundResource(ThemeUtils.getDialogBackground());
        mapLayout.setBackgroundResource(ThemeUtils.getPanelBackground());
        lineView.setBackgroundResource(ThemeUtils.getDividerBackground());
        TextView[] textViews = {nameTextView, sizeTextView, createTextView, modifyTextView, exifTextView, cameraTextView, flashTextView, placeTextView};
        ThemeUtils.applyPrimaryTextColor(context, textViews);
        ThemeUtils.applySecondaryTextColor(context, new TextView[]{pathTextView,sizeTitle,createTitle,modifyTitle,exifTitle,cameraTitle,flashTitle});
    }
}
