package com.torrorex.photo.face;

/**
 * Slots of a face's attribute values, in the order the attribute model reports them.
 */
public final class FaceAttrIndex {
    public static final int ATTRIBUTE_A = 0;
    public static final int ATTRIBUTE_B = 1;
    public static final int ATTRIBUTE_C = 2;
    public static final int ATTRIBUTE_D = 3;
    public static final int ATTRIBUTE_E = 4;
    public static final int ATTRIBUTE_F = 5;
    public static final int ATTRIBUTE_G = 6;
    public static final int ATTRIBUTE_H = 7;
    public static final int ATTRIBUTE_I = 8;
    public static final int ATTRIBUTE_J = 9;
    public static final int ATTRIBUTE_K = 10;
    public static final int ATTRIBUTE_L = 11;
    public static final int ATTRIBUTE_M = 12;
    public static final int ATTRIBUTE_N = 13;
    public static final int ATTRIBUTE_O = 14;
    public static final int ATTRIBUTE_P = 15;
    public static final int ATTRIBUTE_Q = 16;
    public static final int ATTRIBUTE_R = 17;
    public static final int ATTRIBUTE_S = 18;
    public static final int ATTRIBUTE_T = 19;
    public static final int ATTRIBUTE_U = 20;
    public static final int ATTRIBUTE_V = 21;
    public static final int ATTRIBUTE_W = 22;
    /** Beyond the model's slots: the two values FaceScoreManager.fillAttributes adds, the sexy flag and the blur score. */
    public static final int ATTRIBUTE_X = 23;
    public static final int ATTRIBUTE_Y = 24;
    public static final int SMILE = ATTRIBUTE_C;
    public static final int SEXY = ATTRIBUTE_X;
    public static final int BLUR = ATTRIBUTE_Y;

    private FaceAttrIndex() {
    }
}
