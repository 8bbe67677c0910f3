/*
 * Root GL view of the photo page. Layout places the slot grid, page bar, content view and toolbar
 * below the action bar. Render applies a view-point transform and drives the page animation frame
 * by frame.
 */
package com.ralralia.photo.albumset;

import android.content.res.Configuration;
import android.view.View;

import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.utils.MatrixUtils;

class PageRootView extends GLView {
    final PhotoPage owner;
	PageRootView (PhotoPage photoPage) {
		owner = photoPage;
	}
	/**
	 * View-point transform rebuilt on every layout and applied to the canvas in render.
	 */
	final private float[] matrix = new float[16];


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	    // Everything below the action bar starts at its height; the slot view fills the rest down
	    // to bottom.
	    int actionBarHeight = owner.topControls.getBarHeight();
	    int h = bottom - top;
		int w = right - left;
		int slotViewTop = actionBarHeight;
		if (owner.slotVisible) {
			owner.slotView.setBounds(left, slotViewTop, right, bottom);
		} else {
		    // While the slot grid is hidden, the controller's selected item is cleared instead of
		    // laying out the slot view.
		    owner.controller.setSelectedItem(null);
		}
		owner.pageBar.setPosition(0, slotViewTop);
        owner.contentView.layout(0, actionBarHeight, w, h);

		// The view point sits at the layout center: for a 1080 by 1920 layout it is (540, 960),
		// offset by the negative page offsetY.
		MatrixUtils.setViewPointMatrix(matrix, (right - left) / 2, (bottom - top) / 2, -owner.offsetY);

	    // The toolbar top differs by orientation. Its width is the view width minus start and end
	    // padding.
	    if (owner.activity.getResources().getConfiguration().orientation
	    		== Configuration.ORIENTATION_PORTRAIT) {
	    	owner.toolbar.topOffset = owner.toolbarTopPortrait;
	    	owner. toolbar.layout(getWidth()-owner.toolbarPadStart-owner.toolbarPadEnd,
		    		owner.toolbarTopPortrait, right - left, bottom - top);
	    } else {
	    	owner.toolbar.topOffset = owner.toolbarTopLandscape;
	    	owner.toolbar.layout(getWidth()-owner.toolbarPadStart-owner.toolbarPadEnd,
		    		owner.toolbarTopLandscape, right - left, bottom - top);
	    }
		if (owner.overlay != null) {
			owner.overlay.setWidth(getWidth());
		}

		// Each layout ends with the toolbar invisible, whatever its state was before.
		owner.toolbar.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void render(GLCanvas canvas) {
		// Saving the matrix before multiplying keeps the transform local to this view. The restore
		// at the end undoes it for later drawing.
		canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
		canvas.multiplyMatrix(matrix, 0);
		super.render(canvas);
		// Keep redrawing while the page animation is still running
		if (owner.animation != null) {
			// When draw returns false, the animation is finished: it is dropped and the
			// controller's target is cleared. The invalidate still requests one more frame.
			if (!owner.animation.draw(canvas)) {
				owner.animation = null;
				owner.controller.setAnimationTarget(null);
			}
			invalidate();
		}
		canvas.restore();

	}

}
