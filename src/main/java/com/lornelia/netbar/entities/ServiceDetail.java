/*
 * ServiceDetail holds one service record and extends BaseResponse typed to itself, so a response's
 * data is a single ServiceDetail with these same fields. Every member is a plain getter or setter
 * with no validation, so unset ints read 0 and unset Strings read null. Its fields match
 * ServiceList's, apart from ServiceList's useStatu and this class's ctime and service_banner, and
 * nothing links the two classes, so a field added to one does not appear in the other.
 */
package com.lornelia.netbar.entities;

import com.lornelia.netbar.network.BaseResponse;

public class ServiceDetail extends BaseResponse<ServiceDetail> {

    private int id;
    private int cid;
    private String service_name;
    private String service_info;
    private String service_images;
    private String service_detail;
    private int    sort;
    /**
     * ctime is an int, so any value it holds must fit in 32 bits; the class neither converts it
     * nor checks its range.
     */
    private int    ctime;
    private int    user_astrict;
    /**
     * The three dalong_code fields are separate Strings with separate accessors, and nothing here
     * chooses among them.
     */
    private String dalong_code_test;
    private String dalong_code_normal;
    private String dalong_code_advanced;

    private String service_games;

    /**
     * This setter comes before the field it writes, which is harmless because Java resolves fields
     * across the whole class body.
     */
    public void setService_banner(String service_banner) {
        this.service_banner = service_banner;
    }

    private String service_banner;

    public String getService_banner() {
        return service_banner;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }


    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getDalong_code_advanced() {
        return dalong_code_advanced;
    }

    public void setDalong_code_advanced(String dalong_code_advanced) {
        this.dalong_code_advanced = dalong_code_advanced;
    }

    public String getDalong_code_normal() {
        return dalong_code_normal;
    }

    public void setDalong_code_normal(String dalong_code_normal) {
        this.dalong_code_normal = dalong_code_normal;
    }

    public String getDalong_code_test() {
        return dalong_code_test;
    }

    public void setDalong_code_test(String dalong_code_test) {
        this.dalong_code_test = dalong_code_test;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getService_detail() {
        return service_detail;
    }

    public void setService_detail(String service_detail) {
        this.service_detail = service_detail;
    }

    public String getService_games() {
        return service_games;
    }

    public void setService_games(String service_games) {
        this.service_games = service_games;
    }

    public String getService_images() {
        return service_images;
    }

    public void setService_images(String service_images) {
        this.service_images = service_images;
    }

    public String getService_info() {
        return service_info;
    }

    public void setService_info(String service_info) {
        this.service_info = service_info;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getUser_astrict() {
        return user_astrict;
    }

    public void setUser_astrict(int user_astrict) {
        this.user_astrict = user_astrict;
    }
}
