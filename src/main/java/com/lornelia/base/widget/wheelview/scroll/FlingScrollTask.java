/*
 * Timer task that decays a fling velocity tick by tick, moving the WheelView's shared total scroll
 * offset each run and posting 1000 so the handler redraws. Once the speed is 20 or less it calls
 * cancelFuture and posts 2000, which the handler turns into a FLING smooth scroll.
 */
package com.lornelia.base.widget.wheelview.scroll;

import com.lornelia.base.widget.wheelview.WheelView;

import java.util.TimerTask;

public class FlingScrollTask extends TimerTask {

    private final WheelView wheelView;
    private final float initialVelocity;

    private float currentVelocity;

    public FlingScrollTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // MAX_VALUE marks the velocity as not yet started; the first run replaces it.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        if (currentVelocity == Integer.MAX_VALUE) {
            // The start speed is clamped to ±2000, so 3500 becomes 2000 and -2600 becomes -2000.
            if (Math.abs(initialVelocity) > 2000F){
                currentVelocity = initialVelocity > 0 ? 2000F : -2000F;
            }else {
                currentVelocity = initialVelocity;
            }
        }
        if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The offset per tick is a hundredth of the velocity, truncated: 2000 moves 20 px and 150
        // moves 1 px. Positive velocity lowers the offset.
        int dy = (int) (currentVelocity / 100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, the bound moves to the offset before this step
            // (current + dy), so the check below pins the wheel back there.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top){
                top = wheelView.getTotalScrollY() + dy;
            }else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom){
                bottom = wheelView.getTotalScrollY() + dy;
            }

            // An edge pins the offset and sets the velocity to ±40 toward the inside. After the
            // decay below, that leaves ±20, which stops the fling on the next run.
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }
        // Decays by 20 toward zero, so 2000 moves for 99 ticks before the stop test catches 20.
        if (currentVelocity < 0.0F){
            currentVelocity += 20F;
        }else {
            currentVelocity -= 20F;
        }
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
