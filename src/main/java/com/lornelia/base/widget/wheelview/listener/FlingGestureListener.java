/*
 * Forwards fling gestures detected by a GestureDetector to the wheel, passing only the vertical
 * velocity to scrollBy; horizontal velocity is ignored.
 */
package com.lornelia.base.widget.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lornelia.base.widget.wheelview.WheelView;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public FlingGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
