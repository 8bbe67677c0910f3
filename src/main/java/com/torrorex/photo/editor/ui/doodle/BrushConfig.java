package com.torrorex.photo.editor.ui.doodle;

/**
 * The doodle layer's size, shared by every DoodleView, and the brush kinds.
 */
public class BrushConfig {

    public static int width;
    public static int height;

    public enum BrushType {
        CASUAL_WATER, CASUAL_CRAYON, CASUAL_COLOR_SMALL, CASUAL_COLOR_BIG, ERASER,
        STAMP_STAR, STAMP_HEART, STAMP_CIRCLE, STAMP_PAW, STAMP_SNOW, STAMP_LIP,
        STAMP_SHIT, STAMP_MONEY, STAMP_LNK, STAMP_CASH, STAMP_DOTS, STAMP_BUBBLE
    }
}
