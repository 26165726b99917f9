/*
 * Converts any Throwable from a request into an ApiException that carries an Error code and a
 * message for the user. handleException tests the exception type in a fixed order and returns from
 * the first branch that matches. Server failures keep the server's own message, while HTTP, parse,
 * connection, host and timeout failures get fixed Chinese text. For connection and host failures
 * it also asks RxNetTool whether a network is available before choosing a code.
 */
package com.rx.mvp.http.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.vondear.rxtools.RxNetTool;
import com.vondear.rxtools.RxTool;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Checked first, so any HTTP status failure becomes HTTP_ERROR with one fixed message
        // whatever its status.
        if (e instanceof HttpException) {
            ex = new ApiException(e, Error.HTTP_ERROR);
            ex.setMsg("服务器异常");
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // 服务端返回 1008 表示登录超时
            if (resultException.getCode() == 1008) {
                // This branch does not call setOrignalCode, so only the LOGIN_TIME_OUT type marks
                // a server code of 1008.
                ex = new ApiException(resultException, Error.LOGIN_TIME_OUT);
            } else {
                ex = new ApiException(resultException, Error.SERVER_ERROR);
                // Other server codes keep their raw value: a server code of 2001, for example,
                // yields SERVER_ERROR with an original code of 2001.
                ex.setOrignalCode(resultException.getCode());
            }

            // Both server branches pass the server's own message through unchanged.
            ex.setMsg(resultException.getMsg());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            // Unparsable response bodies are also reported as SERVER_ERROR, but with a generic
            // message and no original code.
            ex = new ApiException(e, Error.SERVER_ERROR);
            ex.setMsg("系统错误");
            return ex;
        } else if (e instanceof ConnectException) {
            // The message is the same either way; only the code differs, NETWORK_ERROR when no
            // network is available and CONNECT_ERROR when one is.
            if (!RxNetTool.isAvailable(RxTool.getContext())) {
                ex = new ApiException(e, Error.NETWORK_ERROR);
                ex.setMsg("哎呀, 你的网络飞到外星去啦");
            } else {
                ex = new ApiException(e, Error.CONNECT_ERROR);
                ex.setMsg("哎呀, 你的网络飞到外星去啦");
            }
            return ex;
        } else if (e instanceof UnknownHostException) {
            // When a network is present, a failed host lookup is classed as HTTP_ERROR with a
            // server-connection message instead of a network one.
            if (!RxNetTool.isAvailable(RxTool.getContext())) {
                ex = new ApiException(e, Error.NETWORK_ERROR);
                ex.setMsg("网络连接失败");
            } else {
                ex = new ApiException(e, Error.HTTP_ERROR);
                ex.setMsg("服务器连接异常");
            }
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            // A timeout is always NETWORK_ERROR, with no check on network availability.
            ex = new ApiException(e, Error.NETWORK_ERROR);
            ex.setMsg("哎呀, 你的网络飞到外星去啦");
            return ex;
        } else {
            // Anything not matched above lands here, and so does a null argument, since every
            // instanceof test is false for null.
            ex = new ApiException(e, Error.UNKNOWN);
            ex.setMsg("未知错误");
            return ex;
        }
    }

}
