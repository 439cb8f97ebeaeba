// Stand-in for Umeng share's ShareAction (com.umeng.umsdk:share-core), which no registry here
// serves: open() shows the platforms in a list, share() opens Android's ACTION_SEND chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private ShareBoardlistener mBoardListener;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    /**
     * The board's own text; only the web page picked from the board is sent.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 分享面板
     */
    public void open(ShareBoardConfig config) {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) names[i] = mDisplayList[i].toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA media = mDisplayList[which];
                mBoardListener.onclick(new SnsPlatform(media), media);
            }
        });
        if (config.isCancelButtonVisible()) builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, mWeb.toText());
        mListener.onStart(mPlatform);
        try {
            // Unlike Umeng, which passes the content to the chosen platform's own app, this opens
            // Android's generic chooser titled with the platform's name.
            mActivity.startActivityForResult(Intent.createChooser(send, mPlatform.toString()),
                    UMShareAPI.REQUEST_CODE);
            UMShareAPI.get(mActivity).setPending(mPlatform, mListener);
        } catch (ActivityNotFoundException e) {
            mListener.onError(mPlatform, e);
        }
    }
}
