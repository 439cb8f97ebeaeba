// Stand-in for TakePhoto 4.x's InvokeParam (com.jph.takephoto:takephoto_library), which no
// registry here serves: one TakePhoto call, as handed to the InvokeListener.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Method method;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
