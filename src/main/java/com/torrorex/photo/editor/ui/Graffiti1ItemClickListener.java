/*
 * Click handler bound to one shape tool. It puts the tool's icon and selected background on the
 * shape button, hides the panels, selects the tool, then asks the drawing view to create a shape.
 */
package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.shape.ShapeFactory;

class Graffiti1ItemClickListener implements View.OnClickListener {
    final Graffiti_1_Activity activity;
    final ShapeFactory.ShapeType tool;

    Graffiti1ItemClickListener(Graffiti_1_Activity activity, ShapeFactory.ShapeType tool) {
        this.activity = activity;
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        this.activity.shapeButton.setImageResource(this.tool.iconRes);
        this.activity.shapeButton.setBackgroundResource(AppResources.DrawableResources.shape_bg_select);
        this.activity.hideAllPanels();
        this.activity.selectShape(this.tool);
        // The size argument is brushSize times strokeScale, so a brush size of 5 with a scale of 2
        // passes 10.
        this.activity.drawView.createShape(this.activity.selectedShape, this.activity.brushColor, this.activity.brushSize * this.activity.strokeScale);
    }
}
