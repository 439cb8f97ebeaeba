/*
 * Mutable holder for a single avatar string, which is null until set.
 */
package com.lornelia.netbar.entities;

public class UpLoad {

    private String useravatar;

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }
}
