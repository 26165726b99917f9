package com.rx.mvp.bean;

/**
 * Payload of getVerifyCode; the code itself goes to the phone, so nothing here is read.
 */
public class VerifyCodeBean {
}
