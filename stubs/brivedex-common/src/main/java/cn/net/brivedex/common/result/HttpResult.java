/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.result;

/**
 * 网络请求结果：code 为 HTTP 状态码，未收到响应时为负数
 */
public class HttpResult<T> {
    private final Integer code;
    private final String msg;
    private final T data;
    private final long consumeTime;

    public HttpResult(Integer code, String msg, T data, long consumeTime) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.consumeTime = consumeTime;
    }

    /** 是否收到 2xx 响应 */
    public boolean isSuccess() {
        return code != null && code >= 200 && code < 300;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /** 请求耗时，毫秒 */
    public long innerConsumeTime() {
        return consumeTime;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg=" + msg + ", consumeTime=" + consumeTime + "ms, data=" + data + "}";
    }
}
