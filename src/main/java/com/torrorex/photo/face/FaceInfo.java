/*
 * Holds one detected face: its box, its position in detection order, the size of the image it was
 * found in, a score and selection flag set by callers, and a list of float attribute values. The
 * detection helper appends values in the order the native attribute call returns them. The
 * lettered getters read fixed slots of that list.
 */
package com.torrorex.photo.face;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class FaceInfo {

    /**
     * Pixel coordinates within an image of imageWidth by imageHeight; scale replaces this Rect
     * rather than changing it.
     */
    private Rect bounds;//脸部定位

    private int index;//第几个脸
    //图片尺寸
    private int imageWidth;
    private int imageHeight;
    /**
     * selected and score start as false and 0 and change only through their setters.
     */
    private boolean selected;
    private float score;//分数
    /**
     * Filled by addScaledValue or addValue in arrival order; a slot's meaning comes only from its
     * position.
     */
    private List<Float> attributeValues;

    /**
     * Each product is truncated toward zero. Factor 0.5 turns a width of 1001 into 500 and bounds
     * (101, 50, 301, 250) into (50, 25, 150, 125). A new Rect is built, so a Rect taken earlier
     * from getBounds keeps the old values.
     */
    public void scale(float factor) {
        imageWidth = (int) (imageWidth * factor);
        imageHeight = (int) (imageHeight * factor);
        bounds = new Rect(
                (int) (bounds.left * factor),
                (int) (bounds.top * factor),
                (int) (bounds.right * factor),
                (int) (bounds.bottom * factor));
    }

    public FaceInfo(int index, int w, int h, Rect r) {
        this.index = index;
        bounds = r;
        imageWidth = w;
        imageHeight = h;
        attributeValues = new ArrayList<Float>();
    }

    /**
     * Turns a fixed-point int into a float by dividing by 10000, so 7500 becomes 0.75.
     */
    public void addScaledValue(int value) {
        attributeValues.add((float)value / 10000);
    }

    public void addValue(float value) {
        attributeValues.add(value);
    }
    /**
     * Returns -1 for any index outside the list, including when no values were added, so that
     * result cannot be told apart from a stored -1.
     */
    public float getValue(int index) {
        if (index < 0 || index >= attributeValues.size()) {
            return -1;
        }
        return attributeValues.get(index);
    }

    /**
     * Each lettered getter reads the slot named by the matching FaceAttrIndex constant through
     * getValue, so it returns -1 until that slot has been filled.
     */
    public float getAttributeA() {
        return getValue(FaceAttrIndex.ATTRIBUTE_A);
    }

    public float getAttributeB() {
        return getValue(FaceAttrIndex.ATTRIBUTE_B);
    }

    public float getAttributeC() {
        return getValue(FaceAttrIndex.ATTRIBUTE_C);
    }

    public float getAttributeD() {
        return getValue(FaceAttrIndex.ATTRIBUTE_D);
    }

    public float getAttributeE() {
        return getValue(FaceAttrIndex.ATTRIBUTE_E);
    }

    public float getAttributeF() {
        return getValue(FaceAttrIndex.ATTRIBUTE_F);
    }

    public float getAttributeG() {
        return getValue(FaceAttrIndex.ATTRIBUTE_G);
    }

    public float getAttributeH() {
        return getValue(FaceAttrIndex.ATTRIBUTE_H);
    }

    public float getAttributeI() {
        return getValue(FaceAttrIndex.ATTRIBUTE_I);
    }

    public float getAttributeJ() {
        return getValue(FaceAttrIndex.ATTRIBUTE_J);
    }

    public float getAttributeK() {
        return getValue(FaceAttrIndex.ATTRIBUTE_K);
    }

    public float getAttributeL() {
        return getValue(FaceAttrIndex.ATTRIBUTE_L);
    }

    public float getAttributeM() {
        return getValue(FaceAttrIndex.ATTRIBUTE_M);
    }

    public float getAttributeN() {
        return getValue(FaceAttrIndex.ATTRIBUTE_N);
    }

    public float getAttributeO() {
        return getValue(FaceAttrIndex.ATTRIBUTE_O);
    }

    public float getAttributeP() {
        return getValue(FaceAttrIndex.ATTRIBUTE_P);
    }

    public float getAttributeQ() {
        return getValue(FaceAttrIndex.ATTRIBUTE_Q);
    }

    public float getAttributeR() {
        return getValue(FaceAttrIndex.ATTRIBUTE_R);
    }

    public float getAttributeS() {
        return getValue(FaceAttrIndex.ATTRIBUTE_S);
    }

    public float getAttributeT() {
        return getValue(FaceAttrIndex.ATTRIBUTE_T);
    }

    public float getAttributeU() {
        return getValue(FaceAttrIndex.ATTRIBUTE_U);
    }

    public float getAttributeV() {
        return getValue(FaceAttrIndex.ATTRIBUTE_V);
    }

    public float getAttributeW() {
        return getValue(FaceAttrIndex.ATTRIBUTE_W);
    }

    public int getHeight() {
        return imageHeight;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getWidth() {
        return imageWidth;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
