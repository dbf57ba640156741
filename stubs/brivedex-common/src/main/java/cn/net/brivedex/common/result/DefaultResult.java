/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.result;

/**
 * 结果：错误码、描述与数据；子类给出默认的成功码与失败码
 *
 * @param <Code> 错误码类型
 * @param <Obj>  数据类型
 */
public abstract class DefaultResult<Code, Obj> {
    private Code code;
    private String msg;
    private Obj data;

    public abstract Code defaultSuccessCode();

    public abstract Code defaultErrorCode();

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Obj getData() {
        return data;
    }

    public void setData(Obj data) {
        this.data = data;
    }
}
