// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

/**
 * Small string helpers.
 */
public class RxDataTool {

    /** True for null, or a CharSequence that is empty or only whitespace. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        return false;
    }

    /**
     * Replaces the chars in [begin, end) with '*'; the range is clamped to the string, so a short
     * string comes back partly or wholly unmasked. Null stays null.
     */
    public static String hideStr(String str, int begin, int end) {
        if (str == null) {
            return null;
        }
        int from = Math.max(0, Math.min(begin, str.length()));
        int to = Math.max(from, Math.min(end, str.length()));
        StringBuilder sb = new StringBuilder(str);
        for (int i = from; i < to; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}
