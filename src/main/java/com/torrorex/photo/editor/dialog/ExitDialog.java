package com.torrorex.photo.editor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrorex.photo.editor.AppResources;

/**
 * Asks whether to keep an edit before leaving a tool. result is SAVE (3) after "save",
 * DISCARD (4) after "don't save", and stays 0 when the dialog is cancelled.
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {

    public static final int SAVE = 3;
    public static final int DISCARD = 4;

    public int result;

    public ExitDialog(Context context) {
        super(context, AppResources.StyleResources.edit_MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResources.edit_dialog_save_cue);
        findViewById(AppResources.IdResources.tv_save).setOnClickListener(this);
        findViewById(AppResources.IdResources.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        result = v.getId() == AppResources.IdResources.tv_save ? SAVE : DISCARD;
        dismiss();
    }
}
