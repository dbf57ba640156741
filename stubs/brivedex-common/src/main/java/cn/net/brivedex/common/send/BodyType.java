/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.send;

/**
 * 响应体的解析方式：obj 交给 parseObj，str 交给 parseStr
 */
public enum BodyType {
    obj,
    str
}
