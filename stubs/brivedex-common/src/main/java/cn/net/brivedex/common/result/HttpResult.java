/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.result;

/**
 * 网络请求结果：code 为 HTTP 状态码，未收到响应时为负数
 */
public class HttpResult<T> extends DefaultResult<Integer, T> {
    private final long consumeTime;

    public HttpResult(Integer code, String msg, T data, long consumeTime) {
        setCode(code);
        setMsg(msg);
        setData(data);
        this.consumeTime = consumeTime;
    }

    @Override
    public Integer defaultSuccessCode() {
        return 200;
    }

    @Override
    public Integer defaultErrorCode() {
        return -1;
    }

    /** 是否收到 2xx 响应 */
    public boolean isSuccess() {
        return getCode() != null && getCode() >= 200 && getCode() < 300;
    }

    /** 请求耗时，毫秒 */
    public long innerConsumeTime() {
        return consumeTime;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + getCode() + ", msg=" + getMsg() + ", consumeTime=" + consumeTime + "ms, data=" + getData() + "}";
    }
}
