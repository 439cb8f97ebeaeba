/*
 * Read-only search hit: the game name and sid, which is 0 when the data does not set it.
 */
package com.lornelia.netbar.entities;

/**
 * 游戏搜索结果：游戏名和所在服务的id
 */
public class SearchGame {
    private String g_name;
    private int sid;

    public String getG_name() {
        return g_name;
    }

    public int getSid() {
        return sid;
    }
}
