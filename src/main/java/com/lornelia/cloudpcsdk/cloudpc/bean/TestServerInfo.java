/*
 * One speed-test server entry. delay and is_default are the only fields with setters, and
 * compareTo gives sorting its order.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 测速列表中的一个机房：延迟（毫秒，空为未测出）与排队人数
 */
public class TestServerInfo implements Comparable<TestServerInfo> {
    private String id;
    private String title;
    private String delay;
    private String expqueue_num;
    private String feequeue_num;
    private boolean is_default;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getExpqueue_num() {
        return expqueue_num;
    }

    public String getFeequeue_num() {
        return feequeue_num;
    }

    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    /**
     * 按延迟从小到大，未测出的排在后面
     */
    @Override
    public int compareTo(@NonNull TestServerInfo o) {
        boolean empty = TextUtils.isEmpty(delay);
        boolean otherEmpty = TextUtils.isEmpty(o.delay);
        // If either delay is empty, Boolean.compare puts the empty one after: an empty delay
        // against "50" gives 1, and two empty delays give 0.
        if (empty || otherEmpty) return Boolean.compare(empty, otherEmpty);
        // Parses as integers, so "30" sorts before "120", which a string comparison would reverse.
        // A non-numeric delay makes parseInt throw NumberFormatException.
        return Integer.compare(Integer.parseInt(delay), Integer.parseInt(o.delay));
    }
}
