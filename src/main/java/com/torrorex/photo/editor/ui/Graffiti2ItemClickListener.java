/*
 * Click handler bound to one shape tool. A click hides the activity's brush panel, then passes the
 * tool to selectShape; it asks the drawing view for no shape itself.
 */
package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.shape.ShapeFactory;

class Graffiti2ItemClickListener implements View.OnClickListener {
    final Graffiti_2_Activity activity;
    final ShapeFactory.ShapeType tool;

    Graffiti2ItemClickListener(Graffiti_2_Activity activity, ShapeFactory.ShapeType tool) {
        this.activity = activity;
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideBrushPanel();
        this.activity.selectShape(this.tool);
    }
}
