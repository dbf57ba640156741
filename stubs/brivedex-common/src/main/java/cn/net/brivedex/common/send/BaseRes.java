/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.send;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口响应对象：HttpJdkSender 收到响应后依次调用 parseCodeMsg 与 parseObj / parseStr / parseFile
 *
 * @param <Code> 错误码类型
 * @param <Data> 业务数据类型
 */
public abstract class BaseRes<Code, Data> {
    protected Code errCode;
    protected String errMsg;
    protected Data data;
    protected BodyType bodyType = BodyType.obj;
    /** 收到响应的时间，毫秒；未收到响应时为 null */
    private Long resTime;
    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public BaseRes() {
        initData();
    }

    public BaseRes(Code errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        initData();
    }

    /** 构造时调用，子类可在解析前创建 data */
    protected void initData() {
    }

    public BaseRes parseCodeMsg(String resBody) {
        return this;
    }

    public BaseRes parseObj(String resBody) {
        return this;
    }

    public BaseRes parseStr(String resBody) {
        return this;
    }

    public BaseRes parseFile(String file) {
        return this;
    }

    /** 业务成功的错误码 */
    public abstract Code successDataCode();

    /** 业务是否成功 */
    public abstract boolean isSuccessData();

    /** 收到了响应，且业务成功 */
    public boolean isSuccess() {
        return resTime != null && isSuccessData();
    }

    public Code getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Data getData() {
        return data;
    }

    public Long getResTime() {
        return resTime;
    }

    /** 响应头的值（名称不区分大小写），没有时为 null */
    public String getHeaderField(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    void answered(Map<String, List<String>> headers) {
        headers.forEach((name, values) -> {
            if (name != null) {
                this.headers.put(name, values);
            }
        });
        this.resTime = System.currentTimeMillis();
    }

    void failed(String errMsg) {
        this.errMsg = errMsg;
    }
}
