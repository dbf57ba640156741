/*
 * Wraps a platform API reply whose code is the integer errcode, where 0 means success.
 * parseCodeMsg fills the code and message from a JSON body and returns this for chaining.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.pojo;

import cn.net.brivedex.common.http.jdk.enums.Header;
import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.common.send.BodyType;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

/**
 * 通用返回结果：微信 error-code
 * @param <Data>
 */
public class WechatBaseRes<Data> extends BaseRes<Integer, Data> {
    protected void initData() {

    }

    public WechatBaseRes(){
        bodyType = BodyType.obj;
    }

    public BaseRes parseCodeMsg(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // getIntValue yields 0 when errcode is absent, so a body without errcode counts as success
        // in isSuccessData.
        errCode = object.getIntValue("errcode");
        errMsg = object.getString("errmsg");

        return this;
    }

    @Override
    public Integer successDataCode() {
        // 微信的 错误代码为 0 标识 成功
        return 0;
    }

    public boolean isSuccessData() {
        // Compares unboxed ints, so the error code must already be set, for example by
        // parseCodeMsg; a null code throws.
        return successDataCode().intValue() == getErrCode().intValue();
    }

    public String toJSONString(){
        return JSON.toJSONString(this);
    }

    public String getContentType(){
        return this.getHeaderField(Header.CONTENT_TYPE.getValue());
    }
}
