/*
 * Inflates a label layout into this RelativeLayout and keeps its text view, through which the
 * label text is set and read and its background resource is set.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.c.LabelStyle;
import com.ralralia.myphoto.R;

public class LabelView extends RelativeLayout {
    private Context context;
    TextView labelText;
    private LabelStyle labelStyle;

    public LabelView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_lable, this);
        // Every other method dereferences this view, so the inflated layout must contain it.
        labelText = findViewById(R.id.tv_tag);
    }

    public void setLabel(String label) {
        labelText.setText(label);
    }
    public void setLabelBackground(int res) {
        labelText.setBackgroundResource(res);
    }

    public String getLabel() {
        return labelText.getText().toString();
    }
}
