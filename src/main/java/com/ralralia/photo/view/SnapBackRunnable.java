/*
 * Moves the wheel one degree toward the nearer multiple of angleStep, chosen by the remainder,
 * then lets snapToNearest decide whether to repeat.
 */
package com.ralralia.photo.view;

class SnapBackRunnable implements Runnable {
    final FerrisWheelView wheel;
    final int remainder;

    SnapBackRunnable(FerrisWheelView wheel, int remainder) {
        this.wheel = wheel;
        this.remainder = remainder;
    }

    @Override
    public void run() {
        if (this.remainder > this.wheel.angleStep / 2) {
            this.wheel.currentAngle += 1;
        } else {
            this.wheel.currentAngle -= 1;
        }
        this.wheel.snapToNearest();
    }
}
