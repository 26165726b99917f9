/*
 * Enum choosing how a view shows a request error, with the two constants below.
 */
package com.rx.mvp.http.exception;

// 错误处理类型 toast：以toast的形式提示；coverage：错误以覆盖页面呈现
public enum  ViewExceptionType {

    COVERAGE,TOAST,
}
