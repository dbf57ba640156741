/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.util;

public class StringUtil {
    /** null、空串或只含空白时为 true */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /** 两个都为 null 时也相等 */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
