package cn.net.brivedex.plugin.wechat.officialaccount.util.message.event;

/**
 * 接收事件推送工具
 */
public class ReqEventUtil {
    
}
