/*
 * Request type for the user info lookup, adding no fields or state beyond what BaseReq holds.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.user.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 /user/info — 获取用户基本信息
    请求说明
    http请求方式: GET，参数通过地址传递，无请求体
 */
public class GetUserInfoByOpenidReq extends BaseReq{

    @Override
    public String toBody() {
        return null;
    }
}
