/*
 * Click handler bound to one shape tool: it selects the tool, then creates a shape from
 * currentShape, currentColor and shapeSize times dpScale; a size of 4 at dpScale 3 passes 12.
 */
package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.shape.ShapeFactory;

class GraffitiItemClickListener implements View.OnClickListener {
    final GraffitiActivity activity;
    final ShapeFactory.ShapeType tool;

    GraffitiItemClickListener(GraffitiActivity activity, ShapeFactory.ShapeType tool) {
        this.activity = activity;
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        activity.selectShape(tool);
        activity.drawView.createShape(activity.currentShape, activity.currentColor, activity.shapeSize * activity.dpScale);
    }
}
