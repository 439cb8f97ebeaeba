/*
 * Formats the current time with the pattern given at construction, using the Chinese locale for
 * names.
 */
package com.lornelia.netbar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按给定格式输出当前时间
 */
public class DateEx {
    private final SimpleDateFormat mFormat;

    public DateEx(String pattern) {
        mFormat = new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public String getNow() {
        return mFormat.format(new Date());
    }
}
