/*
 * Calls each plugin once with the configured accounts and prints one line per step: the result
 * when the call succeeded, otherwise its error message. It fetches a mini program access token and
 * uses it for an unlimited mini program code. It fetches an official account token and then a
 * JS-SDK ticket. It fetches a WeChat Work address-book token and then posts a markdown message to
 * a group robot webhook.
 */
package cn.net.brivedex.plugin.example;

import cn.net.brivedex.common.util.Ini4jUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.Config;
import cn.net.brivedex.plugin.wechat.miniprogram.WeiXinUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessToken;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.qrcode.QrCodeUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.storage.AccessTokenStorage;
import cn.net.brivedex.plugin.wechat.officialaccount.storage.JsapiTicketStorage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicketRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.storage.AccessTokenForCorp;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.WebhookUtil;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMarkdownMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMessageRes;

import java.io.IOException;

import org.ini4j.Profile;

/**
 * 示例：应用调用小程序、公众号、企业微信插件，打印返回的结果。配置在 classpath 的 brivedex-config.ini。
 */
public class Example {
    public static void main(String[] args) throws IOException {
        // 小程序：访问令牌，再生成小程序码
        AccessToken miniToken = AccessTokenUtil.getAccessToken(Config.getAppID(), Config.getAppSecret());
        System.out.println("mini program access token: " + (miniToken.isOk() ? miniToken.getAccess_token() : miniToken.getErrmsg()));
        // The mini program token is passed on whether or not the token call above succeeded.
        QrCodeUtil.ResponseObj code = WeiXinUtil.getUnlimited(miniToken.getAccess_token(), "a=1", "pages/index/index");
        System.out.println("mini program code image: " + (code.getImgFile() != null ? code.getImgFile().getPath() : code.getErrmsg()));

        // 公众号：访问令牌，再获取 JS-SDK 票据
        String appId = cn.net.brivedex.plugin.wechat.offiaccount.Config.getAppID();
        AccessTokenRes token = AccessTokenStorage.initToken(appId, cn.net.brivedex.plugin.wechat.offiaccount.Config.getAppSecret(), null);
        System.out.println("official account access token: " + (token.isSuccess() ? token.getData().getToken() : token.getErrMsg()));
        // The ticket call reads the token back from AccessTokenStorage rather than using token, so
        // it relies on initToken above having stored one for appId.
        JsapiTicketRes ticket = JsapiTicketStorage.initTicket(appId, AccessTokenStorage.getToken(appId).getToken(), null);
        System.out.println("JS-SDK ticket: " + (ticket.isSuccess() ? ticket.getData().getTicket() : ticket.getErrMsg()));

        // 企业微信：通讯录访问令牌，群机器人 markdown 消息
        Profile.Section work = Ini4jUtil.getSection("wechat-work");
        // Named in full because the imported AccessTokenRes is the official account's type, not
        // this one.
        cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenRes workToken =
                AccessTokenForCorp.initTokenForAddressBook(work.get("corp_id"), work.get("address_book_secret"));
        System.out.println("WeChat Work address-book token: " + (workToken.isSuccess() ? workToken.getData().getToken() : workToken.getErrMsg()));
        WebhookMarkdownMessageReq markdown = new WebhookMarkdownMessageReq();
        markdown.setContent("示例消息：<font color=\"info\">插件运行正常</font>");
        WebhookMessageRes sent = WebhookUtil.sendMessage(work.get("webhook_url"), markdown);
        System.out.println("webhook errcode: " + sent.getErrCode() + " " + sent.getErrMsg());
    }
}
