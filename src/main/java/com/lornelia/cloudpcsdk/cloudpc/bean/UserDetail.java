/*
 * Plain user data with private fields and getters only: grade, the yundou string and
 * gameAuthority.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * SDK 用户信息
 */
public class UserDetail {
    private String userGrade;
    private String yundou;
    /** 0 表示非会员 */
    private int gameAuthority;

    public String getUserGrade() {
        return userGrade;
    }

    public String getYundou() {
        return yundou;
    }

    public int getGameAuthority() {
        return gameAuthority;
    }
}
