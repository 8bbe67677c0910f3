package com.ralralia.photo.view;

class SnapBackRunnable implements Runnable {
    final FerrisWheelView wheel;
    final int index;

    SnapBackRunnable(FerrisWheelView paramCircle, int paramInt) {
        this.wheel = paramCircle;
        this.index = paramInt;
    }

    @Override
    public void run() {
        // Remainders above half a step round up and the rest round down, so with step 45, 30
        // climbs to the next multiple.
        if (this.index > this.wheel.angleStep / 2) {
            this.wheel.currentAngle += 1;
        } else {
            this.wheel.currentAngle -= 1;
        }
        this.wheel.snapToNearest();
    }
}
