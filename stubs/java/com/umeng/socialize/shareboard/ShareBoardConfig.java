// Stand-in for Umeng share's ShareBoardConfig (com.umeng.umsdk:share-core), which no registry
// here serves. The board is a plain list, so the page indicator setting has nothing to show.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    boolean mCancelButtonVisible = true;

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        mCancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public boolean isCancelButtonVisible() {
        return mCancelButtonVisible;
    }
}
