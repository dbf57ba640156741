/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.util;

public class BooleanUtil {
    /** 为 false 时为 true（null 不算 false） */
    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }
}
