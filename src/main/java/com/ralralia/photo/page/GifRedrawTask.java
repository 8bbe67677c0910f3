/*
 * Posted by GifPlayer to ask the GL root for another render pass.
 */
package com.ralralia.photo.page;

class GifRedrawTask implements Runnable {
	final  GifPlayer owner;

	GifRedrawTask(GifPlayer player) {
		owner = player;
	}

	public void run() {
		owner.activity.getGLRoot().requestRender();
	}

}
