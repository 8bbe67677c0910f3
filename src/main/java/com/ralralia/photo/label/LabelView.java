/*
 * Shows one text label with a fixed background drawable and text color, inflated into this
 * RelativeLayout, and carries an optional LabelInfo beside the text.
 */
package com.ralralia.photo.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.model.LabelInfo;

public class LabelView extends RelativeLayout{
	private Context context;
	TextView labelText;
	private boolean highlighted;
	
	private LabelInfo labelInfo;

	
	
	public LabelInfo getLabelInfo() {
		return labelInfo;
	}

	/**
	 * labelInfo is stored separately and does not change the shown text; setLabel does that.
	 */
	public void setLabelInfo(LabelInfo labelInfo) {
		this.labelInfo = labelInfo;
	}

	public LabelView(Context context) {
		super(context);
		this.context = context;
		// Inflating with this view as root attaches the layout's children here, so findViewById
		// below can find tv_label.
		LayoutInflater.from(this.context).inflate(R.layout.public_label, this);
		labelText =findViewById(R.id.tv_label);
		labelText.setBackgroundResource(R.drawable.bg_face_tag);
		labelText.setTextColor(this.context.getResources().getColor(R.color.ferris_b_wheel_bg));
	}

	public void setLabel(String label) {
		labelText.setText(label);
	}
	
	/**
	 * Reads back whatever the TextView currently shows, from the last setLabel or from the
	 * inflated layout.
	 */
	public String getLabel(){
		return labelText.getText().toString();
	}



}
