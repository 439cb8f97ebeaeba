/*
 * Read-only update check result; when the data omits is_update it stays 0, which reads as no
 * update.
 */
package com.lornelia.netbar.entities;

/**
 * 版本更新信息 is_update: 0 无更新, 1 可选更新, 2 强制更新
 */
public class Update {
    private int is_update;
    private String msg;
    private String apk_url;

    public int getIs_update() {
        return is_update;
    }

    public String getMsg() {
        return msg;
    }

    public String getApk_url() {
        return apk_url;
    }
}
