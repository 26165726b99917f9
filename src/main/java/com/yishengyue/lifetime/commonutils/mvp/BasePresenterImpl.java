package com.yishengyue.lifetime.commonutils.mvp;

import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds the view between attachView and detachView (getView() is null outside that time) and
 * shows load failures on it. MVPBaseActivity and MVPBaseFragment create subclasses through their
 * no-argument constructor.
 */
public class BasePresenterImpl<V extends BaseNetWorkView> implements BasePresenter<V> {

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * EMPTY shows the empty state, NETWORK_ERROR the offline state, an expired login goes back to
     * the login screen, and anything else shows the error state with the message. Does nothing
     * once the view is detached.
     */
    protected void handleError(ApiException e) {
        V view = getView();
        if (view == null || e == null) {
            return;
        }
        switch (e.getCode()) {
            case ApiException.EMPTY:
                view.showEmptyState();
                break;
            case ApiException.NETWORK_ERROR:
                view.showNoNetworkState(e.getMsg());
                break;
            case ApiException.LOGIN_TIME_OUT:
            case ApiException.SERVER_LOGIN_TIME_OUT:
                view.resetLogin();
                break;
            default:
                view.showErrorState(e.getCode(), e.getMsg());
                break;
        }
    }

    /**
     * A new presenter of the class given as type argument presenterIndex where owner's class
     * extends base, or null when it cannot be made.
     */
    @SuppressWarnings("unchecked")
    static <P> P newPresenter(Object owner, Class<?> base, int presenterIndex) {
        Class<?> cls = owner.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == base) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[presenterIndex];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (!(argument instanceof Class)) {
                    return null;
                }
                try {
                    return (P) ((Class<?>) argument).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create presenter " + argument, e);
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
