// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

/**
 * Input format checks.
 */
public class RegexUtils {

    /** 11 digits starting with 1. */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 16 English letters or digits ("密码由6-16位英文字母或阿拉伯数字组成"). */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }
}
