/*
 * Extends the JZ standard player so that starting and auto-completion take their own path in full
 * screen, and use the library's behaviour otherwise. In full screen, startVideo sets up the
 * texture view, takes transient audio focus and keeps the screen on. It then publishes the current
 * URL, loop flag and headers before entering the preparing state and registering this player as
 * the first floor. onAutoCompletion in full screen tears down the dialogs and the progress timer
 * itself instead of calling the base version.
 */
package com.lornelia.netbar.utils.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;

public class VideoPlayer extends JZVideoPlayerStandard {


    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void startVideo() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {//视频全屏时播放进行播放
            initTextureView();
            addTextureView();
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // These are static fields on JZMediaManager, shared by every player, and are filled
            // before onStatePreparing so the media side reads this player's values.
            JZMediaManager.CURRENT_PLAYING_URL = JZUtils.getCurrentUrlFromMap(urlMap, currentUrlMapIndex);
            JZMediaManager.CURRENT_PLING_LOOP = loop;
            JZMediaManager.MAP_HEADER_DATA = headData;
            onStatePreparing();
            JZVideoPlayerManager.setFirstFloor(this);
            JZMediaManager.instance().positionInList = positionInList;
            // Hides the retry text left over from an earlier failed attempt once a new start
            // begins.
            retryTextView.setVisibility(GONE);
        } else {
            super.startVideo();
        }
    }


    @Override
    public void onAutoCompletion() {
        // Only the full-screen case is handled here; other screen modes keep the library's own
        // completion handling.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            Runtime.getRuntime().gc();
            Log.i("JiaoZiVideoPlayer", "onAutoCompletion  [" + this.hashCode() + "] ");
            onEvent(JZUserAction.ON_AUTO_COMPLETE);
            dismissVolumeDialog();
            dismissProgressDialog();
            dismissBrightnessDialog();
            cancelProgressTimer();
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
    }
}
