package com.torrorex.photo.face;

/**
 * Slots of a face's attribute values, in the order the attribute model reports them.
 */
final class FaceAttrIndex {
    static final int ATTRIBUTE_A = 0;
    static final int ATTRIBUTE_B = 1;
    static final int ATTRIBUTE_C = 2;
    static final int ATTRIBUTE_D = 3;
    static final int ATTRIBUTE_E = 4;
    static final int ATTRIBUTE_F = 5;
    static final int ATTRIBUTE_G = 6;
    static final int ATTRIBUTE_H = 7;
    static final int ATTRIBUTE_I = 8;
    static final int ATTRIBUTE_J = 9;
    static final int ATTRIBUTE_K = 10;
    static final int ATTRIBUTE_L = 11;
    static final int ATTRIBUTE_M = 12;
    static final int ATTRIBUTE_N = 13;
    static final int ATTRIBUTE_O = 14;
    static final int ATTRIBUTE_P = 15;
    static final int ATTRIBUTE_Q = 16;
    static final int ATTRIBUTE_R = 17;
    static final int ATTRIBUTE_S = 18;
    static final int ATTRIBUTE_T = 19;
    static final int ATTRIBUTE_U = 20;
    static final int ATTRIBUTE_V = 21;
    static final int ATTRIBUTE_W = 22;

    private FaceAttrIndex() {
    }
}
