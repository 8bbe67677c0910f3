package com.torrorex.photo.editor.ui.doodle;

/**
 * A geometry setting handed to DoodleView.setBasicGeometry.
 */
public class BasicGeometry {
}
