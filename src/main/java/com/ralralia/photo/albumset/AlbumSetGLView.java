/*
 * Lays out and draws the album-set page's GL content. On layout it refreshes the page's layout
 * manager, then places the page view below the action bar plus the top inset and above the bottom
 * inset. On render it moves the view point by the page's offset and rotation before drawing the
 * children, then restores the canvas.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.utils.MatrixUtils;

class AlbumSetGLView extends GLView {

	AlbumSetGLView(AlbumSetPage page) {
		owner = page;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		owner.layoutManager.refresh();
		int barHeight = owner.actionBar.getBarHeight();
		int top = barHeight + owner.insets.top;
		int bottom = (b - t) - owner.insets.bottom;
		int width = r - l;
		if (owner.showDetails) {
			owner.contentLayout.layout(l, top, r, b);
		} else {
			// When details are hidden, the content view is not laid out; its item is cleared
			// instead.
			owner.contentView.setItem(null);
		}
		owner.pageView.layout(0, top, width, bottom);
	}

	@Override
	protected void render(GLCanvas gl) {
		gl.save(GLCanvas.SAVE_FLAG_MATRIX);
		MatrixUtils.setViewPointMatrix(matrix, (getWidth() / 2) + owner.offsetX,
				(getHeight() / 2) + owner.offsetY, owner.rotation);
		gl.multiplyMatrix(matrix, 0);
		super.render(gl);
		gl.restore();
	}

	final AlbumSetPage owner;
	private final float matrix[] = new float[16];
}
