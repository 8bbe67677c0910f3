package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for Chris Banes' PhotoView (uk.co.senab.photoview), which no registry here serves: an
 * ImageView that reports single taps, with the tap's position, to its view-tap listener. Zooming
 * is not rebuilt.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        this.viewTapListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewTapListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            viewTapListener.onViewTap(this, event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event) || viewTapListener != null;
    }

    @Override
    public boolean performClick() {
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, getWidth() / 2f, getHeight() / 2f);
            return true;
        }
        return super.performClick();
    }
}
