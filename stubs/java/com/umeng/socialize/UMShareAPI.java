// Stand-in for Umeng share's UMShareAPI (com.umeng.umsdk:share-core), which no registry here
// serves: hands the result of the system share sheet to the pending share's listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int REQUEST_CODE = 10103;
    private static final UMShareAPI sInstance = new UMShareAPI();
    private SHARE_MEDIA mPendingMedia;
    private UMShareListener mPendingListener;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    void setPending(SHARE_MEDIA media, UMShareListener listener) {
        mPendingMedia = media;
        mPendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mPendingListener == null) return;
        UMShareListener listener = mPendingListener;
        mPendingListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel(mPendingMedia);
        } else {
            listener.onResult(mPendingMedia);
        }
    }
}
