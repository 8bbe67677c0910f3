/*
 * Holds a two-finger gesture as a start point, an end point, and the distance and angle between
 * them. Callers fill the points from a MotionEvent or the setters, then call calculateDistance and
 * calculateAngle to store the derived values. computeEndPoint works the other way, rebuilding the
 * end point from the start, distance and angle.
 */
package com.torrorex.photo.collage.model;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.torrorex.photo.collage.GeometryUtils;

/**
 * 手势轨迹，包含起始点，目的点，距离，角度
 */
public class GestureTracker {

	public final PointF startPoint = new PointF();
	public final PointF endPoint = new PointF();

	public float distance;
	public float rotationAngle;

	/**
	 * Copies the coordinates so the final startPoint is never shared with the caller's PointF.
	 */
	public void setStartPoint(PointF start) {
		startPoint.x = start.x;
		startPoint.y = start.y;
	}

	public void setEndPoint(PointF end) {
		endPoint.x = end.x;
		endPoint.y = end.y;
	}

	/**
	 * Treats rotationAngle as radians, as Math.cos and Math.sin require; start (10, 20), distance
	 * 5 and angle 0 give an end of (15, 20).
	 */
	public void computeEndPoint() {
		endPoint.x = (float) (startPoint.x + distance * Math.cos(rotationAngle));
		endPoint.y = (float) (startPoint.y + distance * Math.sin(rotationAngle));
	}

	public float calculateDistance() {
		distance = GeometryUtils.getPointDistance(startPoint, endPoint);
		return distance;
	}

	public float calculateAngle() {
		rotationAngle = GeometryUtils.getPointAngle(startPoint, endPoint);
		return rotationAngle;
	}

	/**
	 * Reads pointer indexes 0 and 1, so the event must carry at least two pointers; distance and
	 * rotationAngle are not refreshed here.
	 */
	public void updateFromEvent(MotionEvent event) {
		startPoint.x = event.getX(0);
		startPoint.y = event.getY(0);

		endPoint.x = event.getX(1);
		endPoint.y = event.getY(1);
	}
}
