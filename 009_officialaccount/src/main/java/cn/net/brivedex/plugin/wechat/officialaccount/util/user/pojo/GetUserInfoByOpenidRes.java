package cn.net.brivedex.plugin.wechat.officialaccount.util.user.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 /user/info — 获取用户基本信息
    返回说明
 正常时的返回JSON数据包示例：
        {
        "subscribe": 1,
        "openid": "o6_bmjrPTlm6_2sgVt7hMZOPfL2M",
        "language": "zh_CN",
        "subscribe_time": 1382694957,
        "unionid": " o6_bmasdasdsad6_2sgVt7hMZOPfL",
        "remark": "",
        "groupid": 0,
        "tagid_list":[128,2],
        "subscribe_scene": "ADD_SCENE_QR_CODE",
        "qr_scene": 98765,
        "qr_scene_str": ""
        }
 参数说明
    参数	说明
    subscribe	用户是否订阅该公众号标识，值为0时，代表此用户没有关注该公众号，拉取不到其余信息。
    openid	用户的标识，对当前公众号唯一
    language	用户的语言，简体中文为zh_CN
    subscribe_time	用户关注时间，为时间戳。如果用户曾多次关注，则取最后关注时间
    unionid	只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段。
    remark	公众号运营者对粉丝的备注，公众号运营者可在微信公众平台用户管理界面对粉丝添加备注
    groupid	用户所在的分组ID（暂时兼容用户分组旧接口）
    tagid_list	用户被打上的标签ID列表
    subscribe_scene	返回用户关注的渠道来源，
        ADD_SCENE_SEARCH 公众号搜索，
        ADD_SCENE_ACCOUNT_MIGRATION 公众号迁移，
        ADD_SCENE_PROFILE_CARD 名片分享，
        ADD_SCENE_QR_CODE 扫描二维码，
        ADD_SCENE_PROFILE_LINK 图文页内名称点击，
        ADD_SCENE_PROFILE_ITEM 图文页右上角菜单，
        ADD_SCENE_PAID 支付后关注，
        ADD_SCENE_OTHERS 其他,
        ADD_SCENE_WECHAT_ADVERTISEMENT 微信广告，
        ADD_SCENE_REPRINT 他人转载，
        ADD_SCENE_LIVESTREAM 视频号直播，
        ADD_SCENE_CHANNELS 视频号主页，视频号内容页，
        ADD_SCENE_WXA_QR_CODE 小程序二维码。
    qr_scene	二维码扫码场景（开发者自定义）
    qr_scene_str	二维码扫码场景描述（开发者自定义）
 */
public class GetUserInfoByOpenidRes extends WechatBaseRes<UserInfo>{

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);

        // Each call replaces any earlier data with a new UserInfo.
        data = new UserInfo();
        // Numbers are stored as strings, so 1382694957 becomes "1382694957". Keys missing from the
        // reply leave their field null, as when subscribe is 0.
        data.setSubscribe(object.getString("subscribe"));
        data.setOpenId(object.getString("openid"));
        data.setLanguage(object.getString("language"));
        data.setSubscribeTime(object.getString("subscribe_time"));
        data.setUnionId(object.getString("unionid"));
        data.setRemark(object.getString("remark"));
        data.setGroupId(object.getString("groupid"));
        // The array is kept as its JSON text, so [128,2] becomes "[128,2]".
        data.setTagIdList(object.getString("tagid_list"));
        data.setSubscribeScene(object.getString("subscribe_scene"));
        data.setQrScene(object.getString("qr_scene"));
        data.setQrSceneStr(object.getString("qr_scene_str"));

        // data is already filled when the base class parses the same body.
        return super.parseObj(resBody);
    }
}
