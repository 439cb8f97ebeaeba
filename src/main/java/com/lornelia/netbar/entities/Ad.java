/*
 * Ad holds one advertisement's fields with plain getters and setters, and also extends
 * BaseResponse typed to a List of Ad, so the same class serves as both the list item and the
 * response whose data is that list. It implements Serializable, so an instance made only of these
 * int and String fields can go through Java serialization.
 */
package com.lornelia.netbar.entities;

import com.lornelia.netbar.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class Ad extends BaseResponse<List<Ad>> implements Serializable {

    /**
     * 广告显示时间
     */
    private int show_time;

    /**
     * The int fields below are stored and returned unchanged, with no range check; unset ones stay
     * 0 and unset Strings stay null.
     */
    private String title;
    private int    position;
    private int    type;
    private String ad_image;
    private int    click_type;
    private String click_url;
    private int    is_share;

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getAd_image() {
        return ad_image;
    }

    public int getClick_type() {
        return click_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getIs_share() {
        return is_share;
    }
}
