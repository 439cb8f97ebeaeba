/*
 * UserInfo holds a user's profile as the data of a BaseResponse typed to this class itself. Every
 * member is a plain getter or setter without validation, so unset Strings stay null and unset ints
 * stay 0. integral and balance are kept as Strings, so a caller must parse them before doing any
 * arithmetic.
 */
package com.lornelia.netbar.entities;

import com.lornelia.netbar.network.BaseResponse;

public class UserInfo extends BaseResponse<UserInfo> {

    /**
     * 用户名称
     */
    private String username;
    /**
     * 绑定手机号
     */
    private String mobile;

    /**
     * 用户积分
     */
    private String integral;
    /**
     * 账户余额
     */
    private String balance;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 用户类型
     */
    private int    user_vip;
    /**
     * 头像
     */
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

    /**
     * vip_status sits among the methods but is an ordinary instance field; it and user_vip are
     * stored separately and nothing here relates them.
     */
    private int vip_status;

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
