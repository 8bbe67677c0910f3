/*
 * Stand-in for Chris Banes' PhotoView library (uk.co.senab.photoview), which no registry serves:
 * only the members the app calls.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    /** Told of a single tap on the view, at x, y in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
