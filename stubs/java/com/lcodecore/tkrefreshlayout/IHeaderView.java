// Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore:tkrefreshlayout), which no
// registry here serves: the view shown above the content while pulling and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /**
     * Refreshing has started.
     */
    void startAnim();

    /**
     * Back to idle.
     */
    void reset();
}
