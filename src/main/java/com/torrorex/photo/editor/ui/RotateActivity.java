/*
 * Rotates and flips the current BitmapHistory bitmap with RotateImageView and returns the view's
 * bitmap. The four transform buttons pass one of the int codes in FLIP_HORIZONTAL, FLIP_VERTICAL,
 * ROTATE_LEFT or ROTATE_RIGHT to rotateQuarter or flipImage. Each also moves the SeekBarHint back
 * to 45 and sets modified, and the bar reports to a RotateSeekListener. A back press shows an
 * ExitDialog once modified is set, and the right header button saves through saveResult.
 * ThemeUtils styles the root, header and title.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.view.RotateImageView;
import com.torrorex.photo.editor.ui.view.SeekBarHint;
import com.torrorex.photo.flags.theme.ThemeUtils;

/**
 * Rotate picture activity.
 */
public class RotateActivity extends BaseActivity implements View.OnClickListener {



    private View rootLayout;
    private LinearLayout headerLayout;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView leftButton;
    private ImageView rightButton;

    private Button leftRotateButton;
    private Button rightRotateButton;
    private Button horizontalButton;
    private Button verticalButton;
    private SeekBarHint rotateBar;

    RotateImageView imageView;
    int angle;
    boolean modified;
    ExitDialog unsavedDialog;
    /**
     * Action codes handed to the image view: 0 and 1 go to flipImage, and 2 and 3 go to
     * rotateQuarter.
     */
    int FLIP_HORIZONTAL = 0;
    int FLIP_VERTICAL = 1;
    int ROTATE_LEFT = 2;
    int ROTATE_RIGHT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bitmap bitmap = BitmapHistory.getInstance().getCurrentBitmap();
        // Without a current bitmap, the activity finishes before inflating its layout.
        if(bitmap == null) {
            finish();
        } else {
            Log.e("123","srcWidth:"+bitmap.getWidth()+" srcHeight:"+bitmap.getHeight());
            setContentView(R.layout.edit_activity_rotate);
            initViews();
            setTitleRes(R.string.edit_txt_sort_rotate);

            imageView = findViewById(R.id.iv_image);
            imageView.setBitmap(bitmap);
            rotateBar.setTag(false);
            // setMax is not called here, so 45 is measured against whatever maximum the bar
            // already has.
            rotateBar.setProgress(45);
            rotateBar.setOnSeekBarChangeListener(new RotateSeekListener(this));

            applyTheme();
        }
    }


    private void initViews() {
        rootLayout=findViewById(R.id.layout_root);
        headerLayout= findViewById(R.id.layout_header);

        titleView= findViewById(R.id.tv_title);
        leftButton= findViewById(R.id.iv_left);
        rightButton= findViewById(R.id.iv_right);

        leftRotateButton= findViewById(R.id.btn_left);
        rightRotateButton= findViewById(R.id.btn_right);
        horizontalButton= findViewById(R.id.btn_horizontal);
        verticalButton= findViewById(R.id.btn_vertical);
        rotateBar= findViewById(R.id.bar_rotate);

        leftRotateButton.setOnClickListener(this);
        rightRotateButton.setOnClickListener(this);
        horizontalButton.setOnClickListener(this);
        verticalButton.setOnClickListener(this);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View target) {

        int id=target.getId();
        if(id==R.id.btn_left){
            // Every transform sets modified and resets the bar to 45 before calling the image
            // view.
            modified = true;
            rotateBar.setProgress(45);
            imageView.rotateQuarter(ROTATE_LEFT);
        }
        else if(id==R.id.btn_right){
            modified = true;
            rotateBar.setProgress(45);
            imageView.rotateQuarter(ROTATE_RIGHT);
        }
        else if(id==R.id.btn_horizontal){
            modified = true;
            rotateBar.setProgress(45);
            imageView.flipImage(FLIP_HORIZONTAL);
        }
        else if(id==R.id.btn_vertical){
            modified = true;
            rotateBar.setProgress(45);
            imageView.flipImage(FLIP_VERTICAL);
        }else if(id==R.id.iv_left){
            // The back header button shares onBackPressed, so it gets the same unsaved-changes
            // check.
            onBackPressed();
        }
        else if(id==R.id.iv_right){
            saveResult();
        }
    }

    /**
     * Marks the history changed, then returns the bitmap from getBimap. The log reads that
     * bitmap's width and height, so this step expects a non-null bitmap.
     */
    final void saveResult() {

        BitmapHistory.getInstance().setChanged(true);
        Bitmap bitmap = imageView.getBimap();
        Log.e("123","saveWidth:"+bitmap.getWidth()+" saveHeight:"+bitmap.getHeight());
        returnBitmap(bitmap);
    }

    @Override
    public void onBackPressed() {
        // A modified picture shows the ExitDialog with its dismiss listener; otherwise the default
        // back behavior closes the activity.
        if (modified) {
            unsavedDialog = new ExitDialog(context);
            unsavedDialog.show();
            unsavedDialog.setOnDismissListener(new RotateDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Styles the root layout, the header and the title through ThemeUtils, and takes the back icon
     * from getBackIcon rather than from a fixed drawable.
     */
    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyRootTheme(context, rootLayout);
        ThemeUtils.applyHeaderTheme(context, headerLayout);
        ThemeUtils.applyTextTheme(context, new TextView[]{ titleView});
        leftButton.setImageResource(ThemeUtils.getBackIcon());

    }
}
