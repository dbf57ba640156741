/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.charset;

public class CharsetUtil {
    public static final String UTF8_NAME = "UTF-8";
}
