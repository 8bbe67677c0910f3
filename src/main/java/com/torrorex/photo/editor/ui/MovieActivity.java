/*
 * Lays the current BitmapHistory bitmap into a letterboxed band with a tappable caption, and saves
 * the framed result. onCreate sizes the band to the full display width with a height of five
 * eighths of that width. It centers the band vertically by giving the top and bottom bars equal
 * heights, then places a MovieImageView inside. Tapping the caption opens an EditMovieDialog
 * seeded with the current caption. Saving needs a non-empty caption and crops the band out of
 * contentLayout's drawing cache. imageTop and imageWidth are shared between the layout step and
 * the crop.
 */
package com.torrorex.photo.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.dialog.EditMovieDialog;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.view.MovieImageView;
import com.torrorex.photo.editor.util.DisplayOptions;
import com.torrorex.photo.editor.util.ToastUtil;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;

/**
 * Frames the current picture like a movie still with an editable caption.
 */
public class MovieActivity extends BaseActivity implements View.OnClickListener {

    private MovieImageView movieImageView;
    View rootView;
    EditMovieDialog captionDialog;
    ExitDialog unsavedDialog;
    String caption;
    boolean modified;

    /**
     * Display size in pixels from the default display, read once in onCreate.
     */
    private int displayWidth, displayHeight;
    /**
     * Band size: the full display width, and a height of five eighths of it in integer math.
     */
    private int imageWidth, imageHeight;
    /**
     * Height of each bar above and below the band, and also the y offset where saveResult starts
     * its crop.
     */
    private int imageTop;

    private TextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;

    private RelativeLayout contentLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout imageLayout;
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private RelativeLayout textLayout;
    TextView captionView;

    DisplayImageOptions imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapHistory.getInstance().getCurrentBitmap();
        if (bitmap == null) {
            finish();
        } else {

            // Get dimensions
            WindowManager wm = (WindowManager) getSystemService(
                    Context.WINDOW_SERVICE);
            displayWidth = wm.getDefaultDisplay().getWidth();
            displayHeight = wm.getDefaultDisplay().getHeight();
            imageWidth = displayWidth;
            // For a display 1080 pixels wide, this gives 1080 * 5 / 8 = 675.
            imageHeight = imageWidth * 5 / 8;
            // Render view

            LayoutInflater factory = getLayoutInflater();
            rootView = LayoutInflater.from(MovieActivity.this).inflate(R.layout.edit_activity_movie, null);

            setContentView(rootView);
            initViews();

            imageLoader = DisplayOptions.getRoundedOptions();
            // A radius of 1 and a black offset of 3, 3 pixels put a drop shadow under the caption
            // text.
            captionView.setShadowLayer(1, 3, 3, Color.BLACK);
            captionView.setText(R.string.edit_txt_image_captions_hint);
            titleView.setText(R.string.edit_txt_movie_title);

            // Create view
            try {
                // If the MovieImageView constructor throws a RuntimeException, the activity
                // finishes, and the return skips the remaining layout work that needs the view.
                movieImageView = new MovieImageView(this, bitmap);
            } catch (RuntimeException e) {
                e.printStackTrace();
                finish();
                return;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageLayout.addView(movieImageView, params);
            movieImageView.setImageBitmap(bitmap);

            // Set image position.
            imageTop = displayHeight / 2 - imageHeight / 2;
            // imageTop is displayHeight / 2 - imageHeight / 2. With a 1920-pixel display and a
            // 675-pixel band, that is 960 - 337 = 623. Giving both bars this height centers the
            // band.
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout
                    .getLayoutParams();
            topParams.height = imageTop;
            topLayout.setLayoutParams(topParams);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout
                    .getLayoutParams();
            bottomParams.height = imageTop;
            bottomLayout.setLayoutParams(bottomParams);
            titleView.setTextColor(getResources().getColor(R.color.edit_color_title));

            // Runs after the title color is set, so the theme's white color wins.
            applyTheme();
        }

    }

    private void initViews() {
        rootLayout= findViewById(R.id.layout_root);
        headerLayout= findViewById(R.id.layout_header);
        leftButton= findViewById(R.id.iv_left);
        titleView= findViewById(R.id.tv_title);
        rightButton= findViewById(R.id.iv_right);
        contentLayout= findViewById(R.id.layout_content);
        topLayout= findViewById(R.id.linearlayout_top);
        bottomLayout= findViewById(R.id.linearlayout_bottom);
        imageLayout= findViewById(R.id.layout_image);
        textLayout= findViewById(R.id.layout_text);
        captionView= findViewById(R.id.tv_text);
        captionView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View target) {
        int id = target.getId();
        if (id == R.id.tv_text) {
            showCaptionDialog();
        } else if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.iv_right) {
            // A null or empty caption blocks saving and shows a toast instead; modified is not
            // consulted here.
            if(caption==null||"".equals(caption)){
                ToastUtil.show(context, R.string.edit_txt_subtitle_edit_no);
            }else{
                saveResult();
            }
        }
    }

    /**
     * Creates a new dialog on each tap and passes the current caption, so editing starts from it.
     * The dismiss listener is attached before show.
     */
    private void showCaptionDialog() {
        captionDialog = new EditMovieDialog(context, caption);
        captionDialog.setOnDismissListener(new CaptionDismissListener(this));
        captionDialog.show();
    }

    /**
     * Renders contentLayout into its drawing cache and copies a strip that starts at imageTop, is
     * imageWidth wide and is as tall as movieImageView, so the bars are cut away. After the copy,
     * the cache is destroyed and recycled. The history is then marked changed and the crop is
     * returned.
     */
    final void saveResult() {
        // Get bitmap.
        contentLayout.setDrawingCacheEnabled(true);
        contentLayout.buildDrawingCache();
        Bitmap cacheBitmap = contentLayout.getDrawingCache();
        Bitmap result = Bitmap.createBitmap(cacheBitmap, 0, imageTop, imageWidth,
                movieImageView.getHeight());
        contentLayout.destroyDrawingCache();

        if (cacheBitmap != null) {
            cacheBitmap.recycle();
        }

        BitmapHistory.getInstance().setChanged(true);
        returnBitmap(result);
    }

    @Override
    public void onBackPressed() {
        // modified decides the path: when true, an ExitDialog is shown; when false, the back press
        // closes directly.
        if (modified) {
            unsavedDialog = new ExitDialog(context);
            unsavedDialog.show();
            unsavedDialog.setOnDismissListener(new MovieExitDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }




    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        titleView.setTextColor(context.getResources().getColor(R.color.edit_white));
    }
}
