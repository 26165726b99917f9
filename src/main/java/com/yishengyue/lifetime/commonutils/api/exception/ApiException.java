package com.yishengyue.lifetime.commonutils.api.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.rx.mvp.http.exception.ServerException;
import com.vondear.rxtools.RxNetTool;
import com.vondear.rxtools.RxTool;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * What the presenters see of any failure: a code and the message to show. Local codes run from
 * EMPTY (4368) to LOGIN_TIME_OUT (4374), the same numbers the rx framework uses; a failed server
 * answer keeps the server's own code and message.
 */
public class ApiException extends Exception {

    /** 数据为空 */
    public static final int EMPTY = 0x1110;
    /** HTTP错误 */
    public static final int HTTP_ERROR = 0x1111;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 0x1112;
    /** 服务器错误, also used for answers that cannot be parsed */
    public static final int SERVER_ERROR = 0x1113;
    /** 未知错误 */
    public static final int UNKNOWN = 0x1114;
    /** The host refused the connection while the device still has a network. */
    public static final int CONNECT_ERROR = 0x1115;
    /** 登录超时 */
    public static final int LOGIN_TIME_OUT = 0x1116;
    /** The code the server answers with when the session has expired. */
    public static final int SERVER_LOGIN_TIME_OUT = 1008;

    private final int code;
    private final String msg;

    /** A local code with its default message. */
    public ApiException(int code) {
        this(code, defaultMessage(code));
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ApiException(Throwable cause, int code, String msg) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /** The text to show; may be null when the server sent a failure without one. */
    public String getMsg() {
        return msg;
    }

    /**
     * Turns any Throwable into an ApiException, never null. An ApiException of this framework is
     * returned as it is; the rx framework's ApiException and ServerException keep their code and
     * message.
     */
    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof com.rx.mvp.http.exception.ApiException) {
            com.rx.mvp.http.exception.ApiException rx = (com.rx.mvp.http.exception.ApiException) e;
            return new ApiException(e, rx.getCode(), rx.getMsg());
        }
        if (e instanceof ServerException) {
            ServerException server = (ServerException) e;
            return new ApiException(e, server.getCode(), server.getMsg());
        }
        if (e instanceof HttpException) {
            return new ApiException(e, HTTP_ERROR, "服务器异常(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            return new ApiException(e, SERVER_ERROR, "数据解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            if (!isNetworkAvailable()) {
                return new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
            }
            return new ApiException(e, CONNECT_ERROR, "服务器连接失败，请稍后重试");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }

    private static boolean isNetworkAvailable() {
        return RxNetTool.isAvailable(RxTool.getContext());
    }

    private static String defaultMessage(int code) {
        switch (code) {
            case EMPTY:
                return "暂无数据";
            case HTTP_ERROR:
                return "服务器异常";
            case NETWORK_ERROR:
                return "网络连接失败，请检查网络";
            case SERVER_ERROR:
                return "服务器错误";
            case CONNECT_ERROR:
                return "服务器连接失败，请稍后重试";
            case LOGIN_TIME_OUT:
            case SERVER_LOGIN_TIME_OUT:
                return "登录已过期，请重新登录";
            default:
                return "未知错误";
        }
    }
}
