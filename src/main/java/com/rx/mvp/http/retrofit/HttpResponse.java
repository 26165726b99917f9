package com.rx.mvp.http.retrofit;

/**
 * The server's JSON envelope: {"code":200,"msg":"...","data":...}; any other code is a failure
 * whose msg is shown to the user.
 */
public class HttpResponse<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
