/*
 * Holds the url, id and package name of an app to download; only url has a getter here.
 */
package com.lornelia.netbar.entities;

/**
 * 下载任务的应用信息
 */
public class AppInfo {
    private String url;
    private String id;
    private String package_name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
