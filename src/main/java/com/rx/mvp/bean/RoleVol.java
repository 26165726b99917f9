package com.rx.mvp.bean;

/**
 * One role of the logged-in user; IndexFragment compares its code with "1000".."1003".
 */
public class RoleVol {
    private String code;

    public String getCode() {
        return code;
    }
}
