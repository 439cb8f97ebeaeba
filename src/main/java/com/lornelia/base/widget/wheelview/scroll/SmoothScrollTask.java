/*
 * Timer task that eases the wheel by a given distance, moving a tenth of what remains on each tick
 * so the steps shrink near the target. It shares the total scroll offset with WheelView and posts
 * 1000 to redraw after each step. When the distance is used up, or a non-looping wheel reaches an
 * edge, it calls cancelFuture and posts 3000 so the handler reports the selected item.
 */
package com.lornelia.base.widget.wheelview.scroll;

import com.lornelia.base.widget.wheelview.WheelView;

import java.util.TimerTask;

public class SmoothScrollTask extends TimerTask {

    private final WheelView wheelView;

    private int totalDistance;
    private int remainingDistance;

    private int stepSize;

    public SmoothScrollTask(WheelView wheelView, int totalDistance) {
        this.wheelView = wheelView;
        this.totalDistance = totalDistance;
        // MAX_VALUE marks the task as not yet started; the first run copies totalDistance in.
        this.remainingDistance = Integer.MAX_VALUE;
        this.stepSize = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = totalDistance;
        }

        // Truncation would stall below 10 px, so the step is forced to ±1: a remainder of 25 steps
        // 2, and a remainder of 7 steps 1.
        stepSize = (int) (remainingDistance * 0.1F);
        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }

        // remainingDistance 表示距离终点的剩余距离
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + stepSize);
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = -wheelView.getInitPosition() * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // A step that lands on or past the first or last item is undone, and scrolling
                // ends there.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - stepSize);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                } else {
                    wheelView.getHandler().sendEmptyMessage(1000);
                    // The remainder shrinks only after a step is kept: 100, 90, 81, 73 and so on.
                    remainingDistance -= stepSize;
                }
            } else {
                wheelView.getHandler().sendEmptyMessage(1000);
                remainingDistance -= stepSize;
            }
        }
    }
}
