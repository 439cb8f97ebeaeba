// Stand-in for RxCache's io.rx_cache2.internal.RxCache (RxCache is not served by any registry here).
// It keeps nothing on disk: each provider method returns its loader Observable (the first
// Observable argument), so callers always get fresh data.
package io.rx_cache2.internal;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.victoralbertos.jolyglot.JolyglotGenerics;

public final class RxCache {

    private RxCache() {
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(), new Class<?>[]{classProviders},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        for (Object arg : args) {
                            if (arg instanceof Observable) return arg;
                        }
                        throw new IllegalArgumentException(method.getName() + " has no loader Observable");
                    }
                });
    }

    public static class Builder {

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            return new RxCache();
        }
    }
}
