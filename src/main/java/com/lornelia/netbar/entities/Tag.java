/*
 * Read-only category tag with an int id and the name that TagLayoutAdapter shows.
 */
package com.lornelia.netbar.entities;

/**
 * 游戏分类标签
 */
public class Tag {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
