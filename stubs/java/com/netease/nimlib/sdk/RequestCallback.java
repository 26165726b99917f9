// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk;

/**
 * The answer to a service call, delivered on the main thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T param);

    /** The call was refused; code tells why (see the service that answered). */
    void onFailed(int code);

    void onException(Throwable exception);
}
