/*
 * Toolbar settings held in public mutable fields, with no behaviour of its own.
 */
package com.rx.mvp.base;

public class ToolBarOptions {
    public int navigateId;
    public boolean isNeedNavigate;
    public int logoId;
    public int titleId;
    public String titleString;
}
