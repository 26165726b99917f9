package com.rx.mvp.http.exception;

/**
 * What the presenters see of any failure: a local code from Error, the message to show, and for
 * server errors the server's own code.
 */
public class ApiException extends Exception {

    private int code;
    private String msg;
    private int orignalCode;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrignalCode(int orignalCode) {
        this.orignalCode = orignalCode;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
