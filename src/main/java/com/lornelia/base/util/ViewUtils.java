/*
 * Animation helper that fades a visible view out and then hides it.
 */
package com.lornelia.base.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewUtils {

    /**
     * 淡出；gone 为 true 时结束后 GONE，否则 INVISIBLE
     */
    public static void fadeOut(final View view, final boolean gone) {
        // A view that is already hidden is left alone, so no fade starts.
        if (view.getVisibility() != View.VISIBLE) return;
        view.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the 300 ms fade the view is hidden and its alpha is reset to 1, so a later
                // VISIBLE shows it fully opaque. Clearing the listener stops it from firing on the
                // view's next animation.
                view.setVisibility(gone ? View.GONE : View.INVISIBLE);
                view.setAlpha(1f);
                view.animate().setListener(null);
            }
        });
    }
}
