/*
 * One video tutorial item. Because it extends BaseResponse of a list of itself, the same class can
 * also serve as the response wrapper whose data is the list of tutorials.
 */
package com.lornelia.netbar.entities;

import com.lornelia.netbar.network.BaseResponse;

import java.util.List;

/**
 * 视频教程 click_type: 1 打开网页, 4 全屏播放视频
 */
public class VideoTutorial extends BaseResponse<List<VideoTutorial>> {
    private String title;
    private String image;
    private int click_type;
    private String click_url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getClick_type() {
        return click_type;
    }

    public String getClick_url() {
        return click_url;
    }
}
