// Stand-in for the unavailable NetEase IM UIKit, written for this project.
package com.netease.nim.uikit.api.model;

/**
 * The answer to a UIKit look-up, delivered on the main thread.
 */
public interface SimpleCallback<T> {

    void onResult(boolean success, T result, int code);
}
