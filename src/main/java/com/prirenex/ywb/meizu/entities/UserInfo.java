/*
 * Mutable bean for one user's profile: integral, balance, username, mobile, nickname, avatar and
 * two int VIP fields. Each one is read and written through a plain getter and setter, with no
 * checks.
 */
package com.prirenex.ywb.meizu.entities;

/**
 * 用户信息Json类
 */

public class UserInfo {

    /**
     * integral and balance are stored as strings, so callers must parse them before doing
     * arithmetic. When unset they are null.
     */
    private String integral;
    /**
     * user_vip and vip_status are separate ints that both default to 0, and nothing here keeps
     * them consistent.
     */
    private int user_vip;
    private String balance;
    private String username;
    private String mobile;
    private String nickname;
    private int vip_status;
    private String useravatar;


    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(int user_vip) {
        this.user_vip = user_vip;
    }


    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }
}
