/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.send;

/**
 * 接口请求对象：toBody() 生成请求体，发送前由调用方 setBody
 */
public abstract class BaseReq {
    private String body;

    /** 生成请求体，没有请求体时为 null */
    public abstract String toBody();

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
