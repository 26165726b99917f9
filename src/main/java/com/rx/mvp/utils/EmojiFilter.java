/*
 * Input filter that rejects the whole inserted text if any character in it is a surrogate, as
 * emoji are; returning null keeps the input unchanged.
 */
package com.rx.mvp.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter implements InputFilter{
//输入中含有emoji表情（代理字符）时拒绝该输入
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int index=start;index<end;index++){
            if (Character.getType(source.charAt(index)) == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    }
}
