/*
 * Integer codes that ExceptionEngine attaches to each ApiException to classify a failure; the
 * values run in sequence from 0x1110 to 0x1116.
 */
package com.rx.mvp.http.exception;

public class Error {
    /**
     * 数据为空
     */
    public static final int EMPTY = 0x1110;
    /**
     * HTTP错误
     */
    public static final int HTTP_ERROR = 0x1111;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 0x1112;
    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR = 0x1113;
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 0x1114;

    /**
     * Used when a connection is refused while the device still reports an available network.
     */
    public static final int CONNECT_ERROR = 0x1115;

    /**
     * 登录超时
     */
    public static final int LOGIN_TIME_OUT = 0x1116;
}
