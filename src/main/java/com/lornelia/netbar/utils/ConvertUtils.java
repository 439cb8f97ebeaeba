/*
 * Performs an unchecked generic cast; because of erasure, a wrong target type fails where the
 * caller uses the result, not inside this method.
 */
package com.lornelia.netbar.utils;

public class ConvertUtils {

    /**
     * 泛型强转，如 List&lt;ServiceList.DataBean&gt; 转为 List&lt;Object&gt;
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
