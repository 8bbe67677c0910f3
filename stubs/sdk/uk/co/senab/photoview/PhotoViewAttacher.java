package uk.co.senab.photoview;

/**
 * Stand-in for PhotoView's attacher (uk.co.senab.photoview), which no registry here serves: only
 * its tap listener type.
 */
public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(android.view.View view, float x, float y);
    }
}
