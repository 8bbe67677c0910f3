/*
 * GL texture whose id is generated from the canvas at construction and whose content is uploaded
 * on the first load.
 */
package com.ralralia.photo.glrenderer;

public class IdTexture extends GLResourceManager {

	private int level;

	public IdTexture(GLCanvas canvas, int level) {
		this.textureId = canvas.getGLId().generateTexture();
		this.level = level;
	}

	@Override
	public void release() {

	}

	private void uploadTexture(GLCanvas canvas) {
		canvas.setTextureParameters(this);
		loadContent(canvas);
		state = STATE_LOADED;
	}

	@Override
	protected boolean onLoad(GLCanvas canvas) {
		if (!isLoaded()) {
			uploadTexture(canvas);
		}
		return true;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public boolean isOpaque() {
		return true;
	}
}
