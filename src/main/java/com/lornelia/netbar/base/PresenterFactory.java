package com.lornelia.netbar.base;

import com.lornelia.netbar.base.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds a screen's presenter from the first type argument of BaseActivity or BaseFragment; a
 * screen that extends the raw base class gets none.
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P create(Class<?> screen, Class<?> base) {
        Type type = screen.getGenericSuperclass();
        while (type instanceof Class && type != base) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(argument instanceof Class)) {
            return null;
        }
        try {
            return (P) ((Class<?>) argument).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create presenter " + argument, e);
        }
    }
}
