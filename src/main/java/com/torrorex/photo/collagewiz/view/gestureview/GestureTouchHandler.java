/*
 * Turns touch events on a collage image view into drag, pinch-zoom and tap actions. A down event
 * records the start point. A one-finger move offsets the image from the view's last saved position
 * by the distance from that point. A two-finger move adds a factor derived from finger spacing to
 * the view's last saved scale. Up or cancel clamps the scale, refreshes the clip and saves the
 * view's state, which the next gesture builds on. The fields touchDown, isPinching, isMoved and
 * initialSpan carry gesture state between events.
 */
package com.torrorex.photo.collagewiz.view.gestureview;

import com.torrorex.photo.collage.GeometryUtils;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchHandler implements View.OnTouchListener {
    private final int touchSlop;
    private CollageGestureImageView imageView;
    private boolean touchLocked = false;
    private boolean touchDown = false;
    private PointF downPoint = new PointF();
    private CollageGestureImageView.ExtraClickListener tapListener;
    private float currentScale =1f;
    private float maxScale = 5f;
    private float minScale = 0.75f;
    private float initialScale = 0f;

    private float initialSpan;
    private boolean isPinching = false;
    private boolean isMoved = false;
    private boolean initialized = true;
    private boolean ignoreTouch = false;

    public GestureTouchHandler(CollageGestureImageView imageView, int w, int h) {
        this.touchSlop = 5;
        this.imageView = imageView;

        initialScale = imageView.getScale();
        currentScale = initialScale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While locked, every event is consumed and nothing else happens.
        boolean handled = touchLocked;
        if (handled) {
            return true;
        }
        // The condition groups as (down and not opaque) or ignoreTouch. Returning false on a down
        // over a transparent pixel lets the touch fall through, and ignoreTouch rejects every
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !imageView.isOpaqueAt(event) || ignoreTouch) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            imageView.reInitMaskView();
            touchDown = true;
            isMoved = false;
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (event.getPointerCount() > 1) {//多个手指 缩放
                isPinching = true;
                // initialSpan stays 0 until the first two-finger move records it, and handleUp
                // sets it back to 0.
                if (initialSpan > 0) {

                    float span = GeometryUtils.getFingerDistance(event);
                    if (initialSpan != span) {
                        // The factor is symmetric for growing and shrinking. From a 100px start, a
                        // 200px span gives +1 and a 50px span gives -(2-1) = -1. Starting from a
                        // last scale of 1, that gives 2 or 0.
                        float scaleFactor = span > initialSpan ? span / initialSpan - 1
                                : -(initialSpan / span - 1);
                        float newScale = scaleFactor + imageView.getLastScale();
                        // A new scale above max is dropped rather than clamped. Low values are
                        // clamped to minScale inside handleScale.
                        if (newScale <= maxScale) {
                            handleScale(newScale, "onTouch");
                            isMoved = true;
                        }
                    }
                } else {

                    initialSpan = GeometryUtils.getFingerDistance(event);
                }
            } else {//1手指头滑动 移动
                // A move with no preceding down only arms dragging for the next move.
                if (!touchDown) {
                    touchDown = true;
                } else if (!isPinching) {

                    // The distance is measured from the down point, not the previous move, because
                    // it is added to the last saved offset.
                    float distanceX = event.getX() - downPoint.x;
                    float distanceY = event.getY() - downPoint.y;
                    boolean dragged = handleDrag(distanceX, distanceY, "onTouch");
                    // Once a drag has passed the slop, later moves inside the slop still follow
                    // the finger, so the image can return to its start.
                    if (!dragged && isMoved) {
                        imageView.setImagePosition(imageView.getLastMoveX() + distanceX,
                                imageView.getLastMoveY() + distanceY);
                        imageView.updateClipRect("onTouch-->handleDrag");
                    }
                    isMoved = dragged || isMoved;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            handleUp("MotionEvent.ACTION_UP");

            // A release counts as a tap only when no drag or scale happened in this gesture.
            if (!isMoved && event.getPointerCount() == 1) {
                if (tapListener != null) {
                    tapListener.onExtraClick(imageView, event.getX(), event.getY());
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

            handleUp("MotionEvent.ACTION_CANCEL");
        }
        return true;
    }

    /**
     * 手松开了
     */
    protected void handleUp(String msg) {

        isPinching = false;
        initialSpan = 0f;

        if(currentScale < minScale) {
            currentScale = minScale;
        }
        imageView.setNeedDoMask(true);
        imageView.setBmpCanSmallerThanView(false);
        imageView.updateClipRect(msg+ "-->handleUp");
        // Saves the state that the move handling later reads through getLastScale and
        // getLastMoveX/Y.
        imageView.saveLastState();
    }

    /**
     * 处理快照的缩放
     */
    protected void handleScale(float newScale, String msg) {
        currentScale = newScale;
        // Clamps the value into [minScale, maxScale] before applying it.
        if (currentScale >= maxScale) {
            if (currentScale > maxScale) {
                currentScale = maxScale;
            }
        } else if (currentScale <= minScale) {
            currentScale = minScale;
        }
        imageView.setScale(currentScale);
        imageView.setBmpCanSmallerThanView(false);
        imageView.updateClipRect(msg+ "-->handleScale" + currentScale);
    }

    /**
     * 处理快照的拖动
     */
    protected boolean handleDrag(float distanceX, float distanceY, String msg) {
        boolean dragged = false;
        // With a slop of 5, a distance of (3, 4) is ignored and (6, 0) moves the image.
        if (Math.abs(distanceX) > touchSlop || Math.abs(distanceY) > touchSlop) {

            float destMoveX =imageView.getLastMoveX() +distanceX;
            float destMoveY =imageView.getLastMoveY() +distanceY;
            imageView.setImagePosition(destMoveX, destMoveY);
            dragged = true;
            imageView.updateClipRect(msg + "-->handleDrag");
        }
        return dragged;
    }

    public boolean reset(boolean needFireListener) {
        if ( imageView!= null) {
            // Resets to minScale, not to the scale captured in the constructor.
            currentScale = minScale;
            imageView.setScale(currentScale);
            imageView.setImagePosition(0, 0);

            if (needFireListener) {
                imageView.updateClipRect("-->listener reset");
            }
            return true;
        }
        // Returns false only when there is no view to reset.
        return false;
    }

    /**
     * 可缩放的最大值
     */
    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setTapListener(CollageGestureImageView.ExtraClickListener listener) {
        tapListener = listener;
    }


    private void rotateView(View view, float rotation) {
        view.setRotation(normalizeAngle(rotation) / 8);
    }

    /**
     * Shifts by a single 360, so only inputs within [-540, 540] end up in [-180, 180]. For
     * example, 190 becomes -170.
     */
    private static float normalizeAngle(float angle) {//正常的角度，不要小于-180或大于180度的角度
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    public void setIgnoreTouch(boolean ignoreTouch) {
        this.ignoreTouch = ignoreTouch;
    }
}
