/*
 * Plain geometry helpers for touch handling: distances, midpoints and angles between two touch
 * pointers or two points, and rotation of a point about a centre. The finger methods read pointer
 * indices 0 and 1, so they need a MotionEvent that carries at least two pointers.
 */
package com.torrorex.photo.collage;

import android.graphics.PointF;
import android.view.MotionEvent;

public class GeometryUtils {

	public static float getFingerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x*x+y*y);
	}

	public static float getPointDistance(PointF start, PointF target) {
		float xError = start.x - target.x;
		float yError = start.y - target.y;
		return (float) Math.sqrt(xError*xError + yError*yError);
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		float xError = x1 - x2;
		float yError = y1 - y2;
		return (float) Math.sqrt(xError*xError + yError*yError);
	}

	public static void getFingerMidpoint(MotionEvent event, PointF outPoint) {
		getMidpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), outPoint);
	}

	/**
	 * Writes into the caller's PointF, so no object is allocated per touch event.
	 */
	public static void getMidpoint(float x1, float y1, float x2, float y2, PointF outPoint) {
		outPoint.x = (x1 + x2) / 2;
		outPoint.y = (y1 + y2) / 2;
	}

	/**
	 * 围绕 center 点 根据angle角度旋转 point点
	 * @param angle 弧度
	 */
	public void rotatePoint(PointF point, PointF center ,float angle){
		float x = point.x;
		float y = point.y;
		float cx = center.x;
		float cy = center.y;

		// Rotates about the centre using the x and y saved above. In screen coordinates (y down) a
		// positive angle turns clockwise: for example, (1,0) about (0,0) by π/2 gives (0,1).
		point.x = (float) ((x - cx)* Math.cos(angle) - (y - cy) * Math.sin(angle) + cx);
		point.y = (float) ((x - cx)* Math.sin(angle) + (y - cy) * Math.cos(angle) + cy);
	}

	public static float getPointAngle(PointF start, PointF target) {
		return getAngle(start.x, start.y, target.x, target.y);
	}

	public static float getAngle(float x1, float y1,float x2, float y2) {
		// The result is in radians from -π to π, measured from the first point toward the second;
		// for example, (0,0) to (0,1) gives π/2.
		return (float) Math.atan2(y2-y1, x2-x1);
	}

}
