/*
 * Posted by MoviePlayer to request another render pass from the GL root.
 */
package com.ralralia.photo.page;

class MovieRedrawTask implements Runnable {
	final  MoviePlayer owner;

	MovieRedrawTask(MoviePlayer player) {
		owner = player;
	}

	public void run() {
		owner.activity.getGLRoot().requestRender();
	}

}
