/*
 * A compound control: a titled SeekBar with four tappable level labels for progress 0 to 3 and a
 * hold-to-compare button. Tapping a label sets the matching progress. onProgressChanged then
 * highlights that label in white, dims the others and forwards the level to the SeekListener. The
 * compare button is handled by CompareTouchListener, which reads context, compareView and listener
 * here, so those three stay package-visible.
 */
package com.torrorex.photo.editor.module.senior.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;

public class SeniorSeekBar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    Context context;
    private TextView titleView;
    private SeekBar seekBar;
    private TextView noneView;
    private TextView weakView;
    private TextView middleView;
    private TextView betterView;
    TextView compareView;

    public interface SeekListener {
        void onLevelChanged(int level);

        void onCompareToggled(boolean click);
    }

    /**
     * Set only once through setupWithProgress; later calls keep the first listener.
     */
    SeekListener listener;

    public SeniorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated into this LinearLayout itself, and the IDs below are looked up in
        // it.
        LayoutInflater.from(context).inflate(AppResources.LayoutResources.public_senior_seekbarhint, this);
        seekBar = findViewById(AppResources.IdResources.seekBar_senior);
        titleView = findViewById(AppResources.IdResources.tv_seek_title);
        noneView = findViewById(AppResources.IdResources.tv_none);
        weakView = findViewById(AppResources.IdResources.tv_weak);
        middleView = findViewById(AppResources.IdResources.tv_middle);
        betterView = findViewById(AppResources.IdResources.tv_better);
        compareView = findViewById(AppResources.IdResources.tv_compare);
        // One object handles both slider movement and label taps, so all level changes pass
        // through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
        noneView.setOnClickListener(this);
        weakView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        betterView.setOnClickListener(this);
        compareView.setOnTouchListener(new CompareTouchListener(this));
    }

    public void setupWithListener(String title, SeekListener listener) {
        setupWithProgress(title, 0, listener);
    }

    /**
     * The title and progress are set on every call, but the listener only when none is stored. On
     * the first call the listener is still null while progress is set, so that initial level is
     * not reported.
     */
    public void setupWithProgress(String title, int progress, SeekListener listener) {
        titleView.setText(title);
        seekBar.setProgress(progress);
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Labels map to levels in order: none 0, weak 1, middle 2, better 3. A tap only moves the
        // seek bar, and the recoloring and callback come from onProgressChanged.
        int id = v.getId();
        if (id == AppResources.IdResources.tv_none) {
            seekBar.setProgress(0);
        } else if (id == AppResources.IdResources.tv_weak) {
            seekBar.setProgress(1);
        } else if (id == AppResources.IdResources.tv_middle) {
            seekBar.setProgress(2);
        } else if (id == AppResources.IdResources.tv_better) {
            seekBar.setProgress(3);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Exactly one of the four labels is white for levels 0 to 3; any other value leaves the
        // colors as they were.
        switch (progress) {
            case 0:
                noneView.setTextColor(context.getResources().getColor(AppResources.ColorResources.edit_white));
                weakView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                middleView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                betterView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                break;
            case 1:
                noneView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                weakView.setTextColor(context.getResources().getColor(AppResources.ColorResources.edit_white));
                middleView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                betterView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                break;
            case 2:
                noneView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                weakView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                middleView.setTextColor(context.getResources().getColor(AppResources.ColorResources.edit_white));
                betterView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                break;
            case 3:
                noneView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                weakView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                middleView.setTextColor(context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                betterView.setTextColor(context.getResources().getColor(AppResources.ColorResources.edit_white));
                break;
        }
        // fromUser is not checked, so programmatic changes, including those from label taps and
        // setupWithProgress, are reported too.
        if (listener != null) {
            listener.onLevelChanged(progress);
        }
    }

    /**
     * Drag start and end need no handling, since every step is handled in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
