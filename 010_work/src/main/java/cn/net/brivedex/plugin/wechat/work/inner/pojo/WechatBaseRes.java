package cn.net.brivedex.plugin.wechat.work.inner.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.common.send.BodyType;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

/**
 * <h1>微信官方标准格式 返回参数对象封装</h1>
 * 
 * 有特殊的返回格式和异常码设置方式，所有的官方接口返回统一继承这个特性
 * 
 * @param <Data> 具体的子类型
 *
 */
public abstract class WechatBaseRes<Data> extends BaseRes<Integer, Data> {

    /**
     * <h1>创建 Wechat 基础Res</h1>
     * 
     */
    public WechatBaseRes() {
        // Only this constructor sets bodyType to obj; the two-argument constructor leaves bodyType
        // to the superclass.
        this.bodyType = BodyType.obj;
    }

    /**
     * <h1>创建 Wechat 基础Res</h1>
     * 
     * @param errCode 错误代码
     * @param errMsg  错误描述
     */
    public WechatBaseRes(Integer errCode, String errMsg) {
        super(errCode, errMsg);
    }

    /**
     * <h1>解析返回字符串中的错误代码和错误描述</h1>
     * 
     * @param resBody 返回字符串
     * @return BaseRes 返回自身
     */
    public BaseRes parseCodeMsg(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // getIntValue yields 0 when "errcode" is absent, so a body without it reads as the success
        // code.
        this.errCode = object.getIntValue("errcode");
        this.errMsg = object.getString("errmsg");
        return this;
    }

    /**
     * 成功代码
     * 
     * @return 0
     */
    @Override
    public Integer successDataCode() {
        return 0;
    }

    /**
     * <h1>是否成功了业务</h1>
     * 
     * 根据返回的JSON体，判断设置的正常码，进行判断真正的错误
     * 
     * @return 是否成功了业务
     */
    public boolean isSuccessData() {
        // Business success means errcode equals 0. For example, errcode 40001 gives false.
        return successDataCode().intValue() == getErrCode();
    }

    /** 转换成JSON字符串 */
    public String toJSONString() {
        return JSON.toJSONString(this);
    }


}
