/*
 * Label tag view that inflates its layout into itself and shows its text through one TextView,
 * keeping the attached LabelInfo and which side its background points to. Only the two background
 * setters change the side flag, so isRightSide reflects whichever of them was called last.
 */
package com.ralralia.photo.label.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.model.LabelInfo;

public class LabelView extends RelativeLayout {

    private LabelInfo labelInfo;

    public LabelInfo getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(LabelInfo labelInfo) {
        this.labelInfo = labelInfo;
    }

    private Context context;

    TextView labelText;

    /**
     * Set by setRightBackground and cleared by setLeftBackground.
     */
    private boolean rightSide;

    public LabelView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.public_label, this);
        labelText = findViewById(R.id.tv_label);
    }

    /**
     * Horizontal midpoint in the parent's coordinates, meaningful only after layout; left 100 and
     * right 300 give 200.
     */
    public int getCenter() {
        return (getLeft() + getRight()) / 2;
    }

    public void setLeftBackground() {
        rightSide = false;
        labelText.setBackgroundResource(R.drawable.bg_picturetagview_tagview_left);
    }

    public void setRightBackground() {
        rightSide = true;
        labelText.setBackgroundResource(R.drawable.bg_picturetagview_tagview_right);
    }

    /**
     * 在视图范围内生成随机位置，最小位置为总长度的1/4，最大为总长度的3/4
     */
    public int randomPosition(int max) {
        // Integer division happens before multiplying, so max 100 gives 25 to 75 and max 10 gives
        // 2 to 6. The random value spans realmax - realmin + 1 and is truncated, so both ends can
        // be returned.
        int realmin = max / 4;
        int realmax = max / 4 * 3;
        return (int) (Math.random() * (realmax - realmin + 1) + realmin);
    }
    /**
     * 在视图范围内生成随机位置，最小位置为总长度的1/4，最大为总长度的3/4
     */
    public  int randomPositionAlt( int max){
        // Same range as randomPosition, computed the same way.
        int realmin = max/4*1 ;

        int realmax = max/4*3;
        return (int)(Math.random()*(realmax-realmin+1)+realmin);
    }

    public void setLabel(String label) {
        labelText.setText(label);
    }

    public String getLabel() {
        return labelText.getText().toString();
    }

    public boolean isRightSide() {
        return rightSide;
    }

    public TextView getLabelText() {
        return labelText;
    }

}
