/*
 * Fixes the generic result's code type to Integer, with 0 meaning success and 500 meaning error,
 * and supplies default Chinese messages for each.
 */
package cn.net.brivedex.plugin.wechat.work.pojo;

import cn.net.brivedex.common.result.DefaultResult;

/**
 * 微信结果
 */
public class WechatResult<Obj> extends DefaultResult<Integer, Obj> {

    @Override
    public Integer defaultSuccessCode() {
        return 0;
    }

    public String defaultSuccessMsg() {
        return "操作成功";
    }

    @Override
    public Integer defaultErrorCode() {
        return 500;
    }

    public String defaultErrorMsg() {
        return "操作失败";
    }

    public boolean isSuccess(){
        // Unboxes both sides so the numeric values are compared rather than Integer references.
        return this.defaultSuccessCode().intValue() == this.getCode().intValue();
    }
}
