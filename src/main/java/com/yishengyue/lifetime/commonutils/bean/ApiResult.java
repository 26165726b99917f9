package com.yishengyue.lifetime.commonutils.bean;

/**
 * The server's JSON envelope: {"code":200,"msg":"...","data":...}. Any code other than 200 is a
 * failure whose msg is meant for the user.
 */
public class ApiResult<T> {

    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
