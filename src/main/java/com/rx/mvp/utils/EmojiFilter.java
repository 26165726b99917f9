package com.rx.mvp.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter implements InputFilter{
//输入中含有emoji表情（代理字符）时拒绝该输入
    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        // Returning "" rejects the whole inserted text if any char is a surrogate half. Returning
        // null accepts it unchanged.
        for (int index=i;index<i1;index++){
            if (Character.getType(charSequence.charAt(index)) == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    }
}
