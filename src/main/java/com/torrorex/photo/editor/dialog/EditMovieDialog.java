/*
 * Lets the user edit one line of text, prefilled from the constructor argument. Save stores the
 * field's content in the public text field, and the dialog closes only when that text is non-empty
 * and accepted by TextHelper.isValidName; otherwise a toast explains why. Cancel closes without
 * touching text. LengthLimitWatcher caps the length as the user types.
 */
package com.torrorex.photo.editor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.util.TextHelper;
import com.torrorex.photo.editor.util.ToastUtil;

public class EditMovieDialog extends BaseDialog implements View.OnClickListener {
    private Button clearButton;
    private TextView cancelView;
    private TextView saveView;
    private TextView lengthView;
    /**
     * Package-private so LengthLimitWatcher can rewrite the field's content.
     */
    EditText editText;
    public String text;

    /**
     * Leaves text null, so the field starts empty with the hint.
     */
    public EditMovieDialog(Context context, int theme) {
        super(context, theme);
    }

    public EditMovieDialog(Context context, String text) {
        super(context, R.style.edit_MyDialog);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window above the keyboard instead of resizing it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.edit_dialog_edit_movie);
        bindViews();
        editText.setOnFocusChangeListener(new EditFocusListener(this));
        editText.setHint(R.string.edit_txt_movie_edit);
        if (text != null && !"".equals(text)) {
            editText.setText(text);
        }
        lengthView.setVisibility(View.GONE);
        // Added after the initial setText, so the prefilled text is not trimmed by the watcher.
        editText.addTextChangedListener(new LengthLimitWatcher(this));
    }

    private void bindViews() {
        editText = findViewById(R.id.et_movie);
        clearButton = findViewById(R.id.btn_empty);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        lengthView = findViewById(R.id.tv_legth);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            this.dismiss();
        } else if (id == R.id.tv_save) {
            // text is assigned before validation, so rejected input also stays in text.
            text = editText.getText().toString();
            if (!"".equals(text)) {
                if (TextHelper.isValidName(text)) {
                    this.dismiss();
                } else {
                    ToastUtil.showWarning(context, R.string.edit_txt_illegal_char);
                }
            } else {
                ToastUtil.showToast(context, R.string.edit_txt_subtitle_edit_no);
            }
        } else if (id == R.id.btn_empty) {
            editText.setText("");
        }
    }
}
