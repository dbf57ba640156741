/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.util;

public class DateUtil {
    /** 当前时间，毫秒 */
    public static long nowLong() {
        return System.currentTimeMillis();
    }
}
