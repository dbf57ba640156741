package cn.net.brivedex.plugin.wechat.officialaccount.core.service;

import javax.servlet.http.HttpServletRequest;

/**
 * 核心服务：由使用方实现，CoreServlet 按初始化参数 coreService 创建
 */
public interface CoreService {

    /**
     * 公众号 签名令牌，用于校验微信服务器的请求
     */
    String getToken();

    /**
     * 处理微信服务器推送的消息或事件
     * @return 回复给微信服务器的内容
     */
    String processRequest(HttpServletRequest request);
}
