/*
 * Invokes a no-argument method, looked up by name, on the main thread. The call is posted to a
 * main-looper handler, the method is searched in the target's class and then in each superclass,
 * and failures are logged instead of thrown.
 */
package com.lornelia.netbar.utils;

import android.os.Handler;
import android.os.Looper;

import com.lornelia.netbar.utils.log.MLog;

import java.lang.reflect.Method;

/**
 * 在主线程调用对象的无参方法(按方法名)
 */
public class LooperUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void call(final Object target, final String methodName) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = find(target.getClass(), methodName);
                    // setAccessible lets private and protected methods be called.
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    MLog.e("[LooperUtil] " + methodName + ": " + e);
                }
            }
        });
    }

    private static Method find(Class<?> cls, String name) throws NoSuchMethodException {
        // Walking getSuperclass finds inherited non-public methods, which getMethod would miss;
        // the nearest declaration wins.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // look in the super class
            }
        }
        throw new NoSuchMethodException(name);
    }
}
