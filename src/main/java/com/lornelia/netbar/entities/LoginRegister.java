/*
 * User data returned by login or registration; with no setters, the fields stay null unless a
 * deserialiser fills them.
 */
package com.lornelia.netbar.entities;

/**
 * 登录/注册返回的用户数据
 */
public class LoginRegister {
    private String token;
    private String username;
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
