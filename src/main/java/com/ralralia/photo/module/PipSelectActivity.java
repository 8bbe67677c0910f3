/*
 * Picks one picture and forwards it to the screen named by the intent's component name extra.
 * initData sets selectType to 1 after the base setup, updateSelectButton labels the button for
 * that target, and openFaceScore either stores the path or starts the target with it, then
 * finishes.
 */
package com.ralralia.photo.module;

import android.content.Intent;

import com.torrorex.photo.collagewiz.ui.activity.PipActivity;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.ui.MaskActivity;
import com.ralralia.myphoto.R;
import com.ralralia.photo.activity.SelectPictureActivity;
import com.ralralia.photo.activity.VisualEffectActivity;

import java.util.ArrayList;

public class PipSelectActivity extends SelectPictureActivity {


    public static final String EXTRA_PICTURE_PATH = "select_picture_path";
    public static final String EXTRA_COMPONENT_NAME = "ComponentName";
    public static final String PIP_ACTIVITY = "PipActivity";
    public static final String VISUAL_EFFECT_ACTIVITY = "VisualEffectActivity";
    public static final String MASK_ACTIVITY = "MaskActivity";
    public static final String SYNTH_ACTIVITY = "SynthActivity";

    @Override
    protected void initData() {
        super.initData();
        // Set after super.initData so the base setup cannot overwrite it.
        selectType = 1;
    }

    @Override
    protected void updateSelectButton() {
        String name = getIntent().getStringExtra(EXTRA_COMPONENT_NAME);
        // A missing or unknown component name leaves the button text empty.
        String text = "";
        if (VISUAL_EFFECT_ACTIVITY.equals(name)) {
            text = getString(R.string.edit_txt_senior);
        } else if (MASK_ACTIVITY.equals(name)) {
            text = getString(R.string.edit_txt_senior);
        } else if (PIP_ACTIVITY.equals(name)) {
            text = getString(R.string.pip_title);
        } else if (SYNTH_ACTIVITY.equals(name)) {
            text = "DO IT";
        }
        selectButton.setText(text);
    }


    @Override
    protected void openFaceScore(String picPath) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(picPath);
        String name = getIntent().getStringExtra(EXTRA_COMPONENT_NAME);
        // For the synth target the path is only stored in the shared BitmapHistory, for the screen
        // beneath to read once this one finishes.
        if (SYNTH_ACTIVITY.equals(name)) {
            BitmapHistory.getInstance().path = picPath;
        } else {
            startTargetActivity(getIntent().getStringExtra(EXTRA_COMPONENT_NAME), list);
        }
        finish();
    }

    private void startTargetActivity(String name, ArrayList<String> list) {
        Intent intent;
        if (VISUAL_EFFECT_ACTIVITY.equals(name)) {
            intent = new Intent(this, VisualEffectActivity.class);
        } else if (MASK_ACTIVITY.equals(name)) {
            intent = new Intent(this, MaskActivity.class);
        } else {
            intent = new Intent(this, PipActivity.class);
        }
        // The target gets a one item list under select_picture_path.
        intent.putStringArrayListExtra(EXTRA_PICTURE_PATH, list);
        startActivity(intent);
    }

}
