/*
 * Decodes MoviePlayer's file with Movie on a worker thread. When the size is positive it creates a
 * matching ARGB bitmap and canvas and schedules the first frame. Otherwise, or on any exception,
 * the owner is left with no movie.
 */
package com.ralralia.photo.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

class MovieDecodeTask implements Runnable {
	final  MoviePlayer owner;

	MovieDecodeTask(MoviePlayer player) {
		owner = player;
	}

	 public void run() {
			if ( owner.movie != null ) {
				owner.movie = null;
			}
			if (owner.image == null) {
				return;
			}
			try {
				owner.movie = Movie.decodeFile(owner.image.getFilePath());
				owner.ready = ( owner.movie.width() > 0 &&  owner.movie.height() > 0);
				if (owner.ready) {
					owner.bitmap = Bitmap.createBitmap( owner.movie.width(),
							 owner.movie.height(), Bitmap.Config.ARGB_8888);
					owner.canvas = new Canvas(owner.bitmap);
					owner.scheduleNextFrame();
				} else {
					owner.movie = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				owner.ready = false;
				owner.movie = null;
			}
	  }
}
