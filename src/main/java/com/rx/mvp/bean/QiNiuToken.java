/*
 * Response data holding the upload token string that UserApi.getQiNiuToken fetches.
 */
package com.rx.mvp.bean;

public class QiNiuToken {
    public String token;
}
