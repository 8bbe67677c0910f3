/*
 * Dialog for adding or editing a label, with a pager of earlier labels to pick from. onCreate
 * binds the views, pre-fills the field, attaches a length-limiting watcher and starts a background
 * thread that reads stored labels. That thread posts to the handler, which removes duplicates into
 * labels and fills the pager on the handler's thread. Picking a history entry through
 * onStringSelected replaces the field's text. Save validates and formats the text into label and
 * sets confirmed, which the caller reads after dismissal.
 */
package com.ralralia.photo.label.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.HistoryLabelPagerAdapter;
import com.ralralia.photo.callback.StringListener;
import com.ralralia.photo.model.LabelInfo;
import com.ralralia.photo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于添加、修改标签的对话框
 */
public class EditLabelDialog extends Dialog implements View.OnClickListener, StringListener {

    /**
     * Sent by LabelLoadThread and handled by LabelHandler.
     */
    static final int MSG_LABELS_LOADED = 1;

    /**
     * 对话框根布局
     */
    LinearLayout layoutRoot;
    /**
     * 标题部分布局
     */
    View titleLayout;
    /**
     * 取消、保存部分的竖线
     */
    View vLine;
    /**
     * 对话框标题
     */
    TextView tvTitle;
    /**
     * 标签编辑框
     */
    EditText etLabel;
    /**
     * 取消按钮
     */
    TextView tvCancel;
    /**
     * 保存按钮
     */
    TextView tvSave;

    TextView tvCommonLabel;

    /**
     * 历史标签视图分页容器
     */
    ViewPager historyLabelViewPager;
    /**
     * 历史标签视图分页适配器
     */
    HistoryLabelPagerAdapter adapter;

    /**
     * 所有标签集合
     */
    List<LabelInfo> labelList = new ArrayList<LabelInfo>();

    /**
     * 历史标签集合
     */
    List<LabelInfo> labels = new ArrayList<LabelInfo>();

    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * dialog must be created on a looper thread, normally the UI thread, for the loaded labels to
     * be delivered there.
     */
    Handler handler = new LabelHandler(this);
    Context context;
    /**
     * Holds the initial text on entry. After Save it holds the typed text, and it becomes the
     * formatted label only when that text passes the legality check.
     */
    public String label;
    public boolean confirmed;

    public EditLabelDialog(Context context, String label) {
        super(context, R.style.NoFullScreenDialog);
        this.context = context;
        this.label = label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.dialog_edit_movie);
        layoutRoot = findViewById(R.id.layout_root);
        titleLayout = findViewById(R.id.view_title);
        vLine = findViewById(R.id.view_vertical_line);
        tvTitle = findViewById(R.id.tv_title_edit_movie);
        etLabel = findViewById(R.id.et_movie);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        tvCommonLabel = findViewById(R.id.tv_common_label);

        historyLabelViewPager = findViewById(R.id.history_label_view_pager);

        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        etLabel.setOnFocusChangeListener(new SoftInputFocusListener(this));
        // An empty label, or one equal to the hint string, counts as a new label, so the field
        // stays empty and the default title remains. Otherwise the text is pre-filled and the
        // title changes to the edit wording.
        if (label != null && !"".equals(label) && !context.getString(R.string.label_edit_hint).equals(label)) {
            etLabel.setText("");
            etLabel.append(label);
            tvTitle.setText(R.string.txt_change_label);
        }

        // 控制标签长度
        etLabel.addTextChangedListener(new LabelTextWatcher(this));

        loadLabels();

        applyTheme();
    }

    void loadLabels() {
        new LabelLoadThread(this).start();
    }

    @Override
    public void onStringSelected(String str) {
        etLabel.setText("");
        etLabel.append(str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            confirmed = false;
            dismiss();
        } else if (id == R.id.tv_save) {
            // The raw text is stored even when it is rejected below. Empty text shows a short
            // toast and illegal text a long one, and in both cases the dialog stays open.
            label = etLabel.getText().toString();
            if (!"".equals(label)) {
                // 控制标签
                if (StringUtils.isLegal(label)) {
                    label = StringUtils.formatLabel(label);
                    confirmed = true;
                    dismiss();
                } else {
                    ToastUtil.showLong(context, R.string.txt_illegal_char);
                }
            } else {
                ToastUtil.show(context, R.string.txt_no_lable);
            }
        }
    }


    /**
     * 应用主题样式
     */
    private void applyTheme() {
        ThemeUtils.init(context);
        ThemeUtils.setDialogBackground(context, layoutRoot);
        titleLayout.setBackgroundResource(ThemeUtils.getDividerBackground());
        vLine.setBackgroundResource(ThemeUtils.getDividerBackground());
        ThemeUtils.setPrimaryTextColor(context, new TextView[]{tvTitle});
        ThemeUtils.setSecondaryTextColor(context, new TextView[]{tvCancel});
    }
}
