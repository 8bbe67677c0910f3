package com.torrorex.photo.c;

/**
 * The look of a LabelView's label.
 */
public class LabelStyle {
}
