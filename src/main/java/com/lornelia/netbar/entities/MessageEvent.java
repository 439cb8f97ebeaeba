/*
 * Generic event carrying an int code and an optional payload, both fixed at construction.
 */
package com.lornelia.netbar.entities;

/**
 * EventBus事件：code区分事件类型，data为携带的数据
 */
public class MessageEvent<T> {

    /**
     * Subscribers compare getCode() against these values, so each constant must stay distinct.
     */
    public static class EventCode {
        public static final int Mine_Refresh = 1;
        public static final int Update = 2;
        public static final int AdCode_HomeFragment = 3;
        public static final int AdCode_HomeChargeBanner = 4;
    }

    private final int code;
    private final T data;

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
