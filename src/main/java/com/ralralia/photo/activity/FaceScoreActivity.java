/*
 * Runs face detection on one stored photo and draws the results over it: a frame around the face,
 * a score above it, and a column of attribute labels. onCreate decodes and rotates the bitmap and
 * works out how source pixels map onto the screen. It then starts detection, whose result comes
 * back as handler message 1031 (no face) or 1032 (a FaceInfo). layoutFaceLabels turns the
 * attribute scores into positioned LabelInfo entries, which are drawn through FaceScoreManager and
 * kept in labels. From there the user can save the labels to MediaDao, rescan, or share a
 * watermarked snapshot of the face layout.
 */
package com.ralralia.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.photo.util.ScreenUtils;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.editor.util.ShareUtils;
import com.torrorex.photo.face.FaceAttrIndex;
import com.torrorex.photo.face.FaceInfo;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.ralralia.myphoto.R;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.dialog.BaseDialog;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.dialog.FaceScanDialog;
import com.ralralia.photo.labeling.face.FaceScoreManager;
import com.ralralia.photo.labeling.refresh.RefreshHub;
import com.ralralia.photo.model.LabelInfo;
import com.ralralia.photo.util.StatEvents;
import com.ralralia.photo.util.StorageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceScoreActivity extends BaseActivity implements View.OnClickListener, BitmapUtils.ImageCallback {
    /**
     * Photo id from the intent, 0 when absent. It is the key under which labels are deleted and
     * saved.
     */
    private long imageId;
    private String imagePath;
    private Bitmap bitmap;

    private FaceInfo faceInfo;

    RelativeLayout rootLayout;
    RelativeLayout headerLayout;
    ImageView backButton;
    TextView titleView;
    RelativeLayout otherLabelLayout;
    RelativeLayout faceLayout;
    ImageView faceFrame;
    TextView scoreText;
    ImageView faceImage;
    RelativeLayout bottomLayout;
    ImageView rescanButton;
    ImageView saveButton;
    Button shareButton;


    private boolean showingLabels;
    private boolean dataReady;

    /**
     * EXIF rotation in degrees. Only 90, 180 and 270 cause the decoded bitmap to be rotated.
     */
    public int rotation;

    private int srcWidth;
    private int srcHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * Fit-inside scale and centring offsets, set once in onCreate. layoutFaceLabels uses them to
     * turn face bounds in source pixels into screen margins.
     */
    private float scale;
    private int scaledWidth;
    private int scaledHeight;
    private int offsetX;
    private int offsetY;

    /**
     * Attribute scores keyed by FaceAttrIndex, filled by fillAttributes on each layout pass.
     */
    private Map<Integer, Float> faceScores = new HashMap<Integer, Float>();
    Rect faceRect;
    private boolean hasSmile;

    /**
     * Score and attribute labels from the last layout. saveLabels persists exactly this list.
     */
    private List<LabelInfo> labels = new ArrayList<LabelInfo>();

    FaceScanDialog loadingDialog;

    /**
     * Receives the detection result posted to mHandler by startDetection. For 1032, dataReady is
     * set even when obj is not a FaceInfo, so the header and footer toggle becomes active either
     * way.
     */
    @Override
    protected void handCustomMessage(Message msg) {
        super.handCustomMessage(msg);
        switch (msg.what){
            case 1031:
                loadingDialog.dismiss();
                String tip = FaceScoreManager.getInstance(mContext,otherLabelLayout).getRandomArrayString(R.array.toast_no_face);
                ToastUtil.show(mContext,tip);
                finish();
                break;
            case 1032:
                if(msg.obj instanceof FaceInfo){
                    faceInfo = (FaceInfo)msg.obj;
                    loadingDialog.dismiss();
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (faceInfo != null){
                        layoutFaceLabels();
                    }
                }
                dataReady = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_face_score);
        imageId = getIntent().getLongExtra("INTENT_KEY_FACE_SCORE_IMAGE_ID", 0);
        imagePath = getIntent().getStringExtra("INTENT_KEY_FACE_SCORE_IMAGE_PATH");
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = findViewById(R.id.layout_header);
        backButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        otherLabelLayout = findViewById(R.id.layout_other_label);
        faceLayout = findViewById(R.id.layout_face);

        faceFrame = findViewById(R.id.iv_face_frame);
        scoreText = findViewById(R.id.tv_face_score_top_show);

        faceImage = findViewById(R.id.iv_face);
        bottomLayout = findViewById(R.id.layout_bottom);
        rescanButton = findViewById(R.id.iv_rescan);
        saveButton = findViewById(R.id.iv_save);
        shareButton = findViewById(R.id.iv_share);

        faceImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        shareDialog = new DialogManager(mContext);
        dialogManager = new com.torrorex.photo.editor.dialog.DialogManager(mContext);


        // Errors are caught as well as exceptions, so a decode failure such as running out of
        // memory leaves bitmap null instead of crashing.
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
        } catch(Exception e){
            e.printStackTrace();
        } catch (Error e){
            e.printStackTrace();
        }
        // The rotation is applied before the size is read, so srcWidth and srcHeight describe the
        // image as it is shown upright.
        rotation = BitmapUtils.getExifRotation(imagePath);
        if (rotation == 90 || rotation == 180 || rotation == 270){
            bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
        }
        // A photo that cannot be decoded ends the activity before any detection starts.
        if(bitmap == null){
            finish();
            return;
        }
        srcWidth = bitmap.getWidth();
        srcHeight = bitmap.getHeight();
        DebugLog.logInfo("123", "srcWidth:"+srcWidth+" srcHeight:"+srcHeight);

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        DebugLog.logInfo("123", "widthScreen:"+screenWidth+" heightScreen:"+screenHeight);


        // The image loader shows the photo itself, decoded at most at screen size. The bitmap
        // above is used only for its dimensions.
        ImageLoaderConfigs.getLoader(mContext)
                .displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath), new ImageViewAware(faceImage), ImageLoaderConfigs.getNormalOptions(), new ImageSize(screenWidth, screenHeight), null, null);


        // Picks the axis that limits the fit. For a 1080x1920 screen and a 4000x3000 photo, 0.5625
        // is not greater than 1.333, so scale = 1080/4000 = 0.27.
        if (((float)screenWidth / (float)screenHeight) > ((float)srcWidth / (float)srcHeight)){
            scale = (float)screenHeight / (float)srcHeight;
        } else {
            scale = (float)screenWidth / (float)srcWidth;
        }
        // With the example above, scaledWidth is 1080 and scaledHeight is 810.
        scaledWidth = (int)((float)srcWidth * scale);
        scaledHeight = (int)((float)srcHeight * scale);
        // The offsets centre the fitted image: (1080-1080)/2 = 0 and (1920-810)/2 = 555.
        offsetX = (screenWidth - scaledWidth) / 2;
        offsetY = (screenHeight - scaledHeight) / 2;

        startDetection();

        setupTheme();
    }

    /**
     * Clears any previous frame, score and labels, then shows the scan dialog. The dialog stays up
     * until handCustomMessage dismisses it for message 1031 or 1032.
     */
    private void startDetection(){
        faceFrame.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        otherLabelLayout.removeAllViews();

        loadingDialog = new FaceScanDialog(mContext);
        loadingDialog.show();

        // Detection reports back through mHandler rather than returning a value, so the layout
        // happens later on the handler's thread.
        FaceScoreManager.getInstance(mContext,otherLabelLayout).detectFace(imagePath,mHandler);
    }

    /**
     * Calls finish() after the default back handling, so the activity closes even if a subclass or
     * base class changes that handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Needs faceInfo to be non-null and the scale fields from onCreate to be set. Each call
     * rebuilds labels from scratch.
     */
    private void layoutFaceLabels() {
        File file = new File(imagePath);
        String savedFaceScore = null;
        if (file.exists()) {
            String fileName = file.getName();
            // A file name such as "f_87_f12.jpg" yields a saved score of "87", because "_f" first
            // occurs at index 4. In "f__f.jpg" it occurs at index 2, which is not greater than 2,
            // so nothing is taken.
            if (fileName.startsWith("f_") && fileName.contains("_f")) {
                int endIndex = fileName.indexOf("_f");
                if (endIndex > 2) {
                    savedFaceScore = fileName.substring(2, endIndex);
                }
            }
        }
        FaceScoreManager.getInstance(mContext,otherLabelLayout).fillAttributes(faceScores, faceInfo);
        // The smile flag changes the wording chosen for the score, age, glasses and hat texts.
        if (faceScores.get(FaceAttrIndex.SMILE) > 0.5f) {
            hasSmile = true;
        } else {
            hasSmile = false;
        }


        faceRect = faceInfo.getBounds();
        DebugLog.logInfo("123", "rect.left:"+faceRect.left+" rect.top:"+faceRect.top);
        // add face frame

        RelativeLayout.LayoutParams faceFrameParams = (RelativeLayout.LayoutParams) faceFrame.getLayoutParams();
        // Source bounds are scaled and then shifted by the centring offset. A face at left 2000
        // becomes 2000*0.27 + 0 = 540 pixels.
        int faceFrameLeft = (int)((float)faceRect.left * scale) + offsetX;
        faceFrameParams.leftMargin = faceFrameLeft;
        int faceFrameTop = (int)((float)faceRect.top * scale) + offsetY;
        faceFrameParams.topMargin = faceFrameTop;
        faceFrameParams.height = (int)((float)faceRect.height() * scale);
        int faceFrameWidth = (int)((float)faceRect.width() * scale);
        faceFrameParams.width = faceFrameWidth;
        faceFrame.setLayoutParams(faceFrameParams);
        faceFrame.setVisibility(View.VISIBLE);
        DebugLog.logInfo("123", "frameLeft:"+faceFrameLeft+" frameTop:"+faceFrameTop);

        // add face score
        String faceScoreText = FaceScoreManager.getInstance(mContext,otherLabelLayout).getAttractivenessText(faceScores, hasSmile);
        // A score saved in the file name takes the place of the newly computed one.
        if (savedFaceScore != null) {
            faceScoreText = savedFaceScore;
        }

        scoreText.setText(faceScoreText);
        RelativeLayout.LayoutParams scoreTextParams = (RelativeLayout.LayoutParams) scoreText
                .getLayoutParams();
        // Centres a box 72 pixels wider than the measured text over the frame. With a 540 left
        // edge, a 200 frame and 60 text: 540 - (132-200)/2 = 574.
        scoreTextParams.leftMargin = faceFrameLeft
                - (((72 + FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(faceScoreText)) - faceFrameWidth) / 2);
        // Places the score 45dp above the frame, clamped at 0 so it never goes off the top of the
        // screen.
        int scoreTextTop = faceFrameTop - ScreenUtils.dpToPx(mContext, 45);
        scoreTextParams.topMargin = (scoreTextTop <= 0) ? 0 : scoreTextTop;
        scoreText.setLayoutParams(scoreTextParams);
        scoreText.setVisibility(View.VISIBLE);

        // The score label is always first in labels, so the saved entries start with it.
        labels.clear();

        // Stored with the unclamped top, not the clamped margin used on screen.
        LabelInfo labelInfo = new LabelInfo(imageId, faceScoreText, 2,
                faceFrameLeft, faceFrameTop - ScreenUtils.dpToPx(mContext, 45));
        labels.add(labelInfo);

        boolean isRightSide;
        // When the face centre lies right of the screen middle, every label is placed to the left
        // of the frame instead.
        if ((faceFrameLeft + faceFrameWidth / 2) > (screenWidth / 2)) {
            isRightSide = true;
        } else {
            isRightSide = false;
        }
        // The widest label width is shared by all labels, so the column lines up and one width is
        // used for the screen-edge clamp.
        int labelWidthMax = 0;
        // icon width in pixels
        final int iconSize = 32;
        int iconTextDistance = ScreenUtils.dpToPx(mContext, 10);
        // gap in pixels between the face frame and the labels
        int paddingHorizontal = 10;

        // gender info
        String genderLabelText = FaceScoreManager.getInstance(mContext,otherLabelLayout).getGenderText(faceScores);
        int genderLabelWidth = iconSize + iconTextDistance
                + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(genderLabelText));
        // age info
        String ageLabelText = FaceScoreManager.getInstance(mContext,otherLabelLayout).getAgeText(faceScores, hasSmile);
        int ageLabelWidth = iconSize + iconTextDistance
                + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(ageLabelText));
        // glass info
        String glassesLabelText = FaceScoreManager.getInstance(mContext,otherLabelLayout).getGlassesText(faceScores,
                hasSmile);
        int glassesLabelWidth = iconSize + iconTextDistance
                + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(glassesLabelText));
        // smile info
        String smileTextLabelText = FaceScoreManager.getInstance(mContext,otherLabelLayout).getSmileText(faceScores);
        int smileLabelWidth = iconSize + iconTextDistance
                + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(smileTextLabelText));
        // hat info
        String hatInfoText = FaceScoreManager.getInstance(mContext,otherLabelLayout).getHatText(faceScores, hasSmile);
        int hatLabelWidth = iconSize + iconTextDistance
                + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(hatInfoText));

        // sexy info
        String sexyInfoLabelText = null;
        // The sexy label appears only when that score is exactly 1. Its width stays 0 otherwise
        // and does not affect the maximum.
        if (faceScores.get(FaceAttrIndex.SEXY) == 1f) {
            sexyInfoLabelText = mContext.getString(R.string.txt_sexy_value);
        }
        int sexyLabelWidth = 0;
        if (sexyInfoLabelText != null) {
            sexyLabelWidth = iconSize + iconTextDistance
                    + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(sexyInfoLabelText));
        }

        // blur info
        String blurInfoLabelText = null;
        float blurValue = faceScores.get(FaceAttrIndex.BLUR);
        // A blur score of 0 counts as no value. Any other score below 30 adds the blur label.
        if (blurValue != 0 && blurValue < 30) {
            blurInfoLabelText = mContext.getString(R.string.txt_blur_value);
        }
        int blurLabelWidth = 0;
        if (blurInfoLabelText != null) {
            blurLabelWidth = iconSize + iconTextDistance
                    + (FaceScoreManager.getInstance(mContext,otherLabelLayout).measureText(blurInfoLabelText));
        }
        // Includes the zero widths of absent sexy or blur labels. These cannot raise the maximum,
        // because every other width is at least iconSize.
        Integer[] labelWidths = new Integer[] { genderLabelWidth, ageLabelWidth, glassesLabelWidth, smileLabelWidth,
                hatLabelWidth, sexyLabelWidth, blurLabelWidth };
        for (int i = 0; i < labelWidths.length; i++) {
            if (labelWidths[i] > labelWidthMax){
                labelWidthMax = labelWidths[i];
            }
        }
        // The default origin is just right of the frame. Only the first label relies on it; each
        // later block sets its own x.
        int labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
        int labelOriginY = faceFrameTop;
        // Labels stack downward from the frame top. Each one that is shown moves the next 35dp
        // lower, so an absent label leaves no gap.
        if (genderLabelText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            }
            // Keeps the whole label column on screen. With screenWidth 1080, x 900 and width 250,
            // 1150 > 1080 gives x = 830, and a negative x becomes 0.
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo genderLabelInfo = new LabelInfo(imageId, genderLabelText, 5,
                    labelOriginX, labelOriginY);
            labels.add(genderLabelInfo);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(genderLabelInfo);
        }

        if (ageLabelText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            } else {
                labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
            }
            // The step is added before the label is placed, so the second label sits 35dp below
            // the first.
            labelOriginY += ScreenUtils.dpToPx(mContext, 35);
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo ageLabelInfo = new LabelInfo(imageId, ageLabelText, 6, labelOriginX,
                    labelOriginY);
            labels.add(ageLabelInfo);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(ageLabelInfo);
        }

        if (smileTextLabelText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            } else {
                labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
            }
            labelOriginY += ScreenUtils.dpToPx(mContext, 35);
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo smileLabelInfo = new LabelInfo(imageId, smileTextLabelText, 4,
                    labelOriginX, labelOriginY);
            labels.add(smileLabelInfo);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(smileLabelInfo);
        }

        if (glassesLabelText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            } else {
                labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
            }
            labelOriginY += ScreenUtils.dpToPx(mContext, 35);
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo glassesLabelInfo = new LabelInfo(imageId, glassesLabelText,
                    3, labelOriginX, labelOriginY);
            labels.add(glassesLabelInfo);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(glassesLabelInfo);
        }

        if (hatInfoText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            } else {
                labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
            }
            labelOriginY += ScreenUtils.dpToPx(mContext, 35);
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo hatLabelInfo = new LabelInfo(imageId, hatInfoText, 7, labelOriginX,
                    labelOriginY);
            labels.add(hatLabelInfo);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(hatLabelInfo);
        }

        // The sexy and blur labels are drawn through addLabel but are not added to labels, so
        // saveLabels does not store them.
        if (sexyInfoLabelText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            } else {
                labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
            }
            labelOriginY += ScreenUtils.dpToPx(mContext, 35);
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo sexyLabelInfo = new LabelInfo(imageId, sexyInfoLabelText, 25, labelOriginX,
                    labelOriginY);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(sexyLabelInfo);
        }

        if (blurInfoLabelText != null) {
            if (isRightSide) {
                labelOriginX = faceFrameLeft - paddingHorizontal - labelWidthMax;
            } else {
                labelOriginX = faceFrameLeft + faceFrameWidth + paddingHorizontal;
            }
            labelOriginY += ScreenUtils.dpToPx(mContext, 35);
            labelOriginX = (labelOriginX + labelWidthMax) > screenWidth ? (screenWidth - labelWidthMax) : (labelOriginX < 0 ? 0 : labelOriginX);
            LabelInfo blurLabelInfo = new LabelInfo(imageId, blurInfoLabelText, 26, labelOriginX,
                    labelOriginY);
            FaceScoreManager.getInstance(mContext,otherLabelLayout).addLabel(blurLabelInfo);
        }
    }

    /**
     * initTheme runs first, and the other ThemeUtils calls come after it.
     */
    private void setupTheme() {
        ThemeUtils.initTheme(mContext);
        ThemeUtils.applyBackground(mContext,rootLayout);
        ThemeUtils.applyTint(mContext,headerLayout);
        ThemeUtils.applyTint(mContext,bottomLayout);
        backButton.setImageResource(ThemeUtils.getBackIcon());
        rescanButton.setImageResource(ThemeUtils.getRescanIcon());
        saveButton.setImageResource(ThemeUtils.getSaveIcon());
        ThemeUtils.applyTextColors(mContext,new TextView[]{titleView});
    }

    /**
     * Rescan repeats detection with the current image. Save persists the labels and closes the
     * screen. Back closes the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_rescan){
            StatEvents.recordFunction(mContext,StatEvents.functionPhotopageFaceScoreRescan);
            startDetection();
        }else if(id == R.id.iv_save){
            StatEvents.recordFunction(mContext,StatEvents.functionPhotopageFaceScoreSave);
            saveLabels();
        }else if(id == R.id.iv_share){
            StatEvents.recordFunction(mContext,StatEvents.functionPhotopageFaceScoreRescan);
            // Sharing captures faceLayout from its drawing cache, watermarks it and saves it
            // asynchronously to the cache directory. Completion arrives in onSuccess or onError,
            // which close the progress dialog and turn the cache off again.
            shareDialog.showProgressDialog((DialogInterface.OnCancelListener) null, (BaseDialog.Callback2) null, false);
            faceLayout.setDrawingCacheEnabled(true);
            Bitmap tempBitmap = faceLayout.getDrawingCache();
            if (tempBitmap != null) {
                tempBitmap = BitmapUtils.addWatermark(mContext, tempBitmap);
                if (tempBitmap != null) {
                    savedPath = StorageUtils2.getCachePath() + File.separator + StorageUtils2.generateImageName(".jpg");
                    BitmapUtils.saveBitmapAsync(mContext, tempBitmap, savedPath, this, true);
                }
            }
            // If capture or watermarking gave no bitmap, there is no async callback, so the dialog
            // and the cache are cleaned up here instead.
            if (tempBitmap == null) {
                shareDialog.dismissProgressDialog();
                faceLayout.setDrawingCacheEnabled(false);
            }
        }else if(id == R.id.iv_left){
            onBackPressed();
        }else if(id == R.id.iv_face){
            // Tapping the photo slides the header and bottom bars out or back in. Taps are ignored
            // until a detection result has arrived.
            if(showingLabels){
                if(dataReady){
                    showingLabels = false;
                    AnimHelper.pushTopOut(mContext,headerLayout);
                    AnimHelper.pushBottomOut(mContext,bottomLayout);
                }
            }else{
                if(dataReady){
                    showingLabels = true;
                    AnimHelper.pushTopIn(mContext,headerLayout);
                    AnimHelper.pushBottomIn(mContext,bottomLayout);
                }
            }
        }
    }

    /**
     * Replaces every stored label for this photo with the current list, then tells RefreshHub
     * listeners to reload and closes the screen.
     */
    private void saveLabels() {
        if (labels != null) {
            MediaDao.deleteObjectLabels(imageId);
            for (LabelInfo label : labels) {
                MediaDao.saveLabel(label);
            }
            RefreshHub.getInstance().notifyRefresh();
            finish();
        }
    }

    DialogManager shareDialog;
    com.torrorex.photo.editor.dialog.DialogManager dialogManager;
    String savedPath;
    /**
     * Called by saveBitmapAsync once the watermarked snapshot is written. It shows a toast when no
     * app can receive a share, and otherwise opens sharing for the file.
     */
    @Override
    public void onSuccess(String filePath) {
        shareDialog.dismissProgressDialog();
        dialogManager.dismissAll();
        faceLayout.setDrawingCacheEnabled(false);
        File file = new File(filePath);
        Uri.fromFile(file);
        if (ShareUtils.queryShareTargets(this, false).isEmpty()) {
            ToastUtil.show(this, AppResources.StringResources.edit_tip_no_share);
        } else {
            openShare(file.getAbsolutePath());
        }
    }

    /**
     * On a failed save, only the dialogs and the drawing cache are cleaned up, and no share is
     * offered.
     */
    @Override
    public void onError(BitmapUtils.ErrorCode err) {
        shareDialog.dismissProgressDialog();
        dialogManager.dismissAll();
        faceLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Releases the FaceScoreManager used for detection and label drawing before the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        FaceScoreManager.getInstance(mContext,otherLabelLayout).release();
        super.onDestroy();
    }

    /**
     * Runs FaceScoreRunnable for the saved file on the UI thread, which mContext, cast to an
     * Activity, provides.
     */
    private void openShare(String sharedFile) {
        ((Activity)mContext).runOnUiThread(new FaceScoreRunnable(this,sharedFile));
    }
}
