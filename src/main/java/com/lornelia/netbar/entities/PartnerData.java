/*
 * Plain mutable holder for three string values with no logic, each reached only through its own
 * getter and setter, which store and return values unchecked, so every field stays null until set.
 */
package com.lornelia.netbar.entities;

public class PartnerData {

    private String appKey;
    private String partnalId;
    private String channelId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPartnalId() {
        return partnalId;
    }

    public void setPartnalId(String partnalId) {
        this.partnalId = partnalId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
