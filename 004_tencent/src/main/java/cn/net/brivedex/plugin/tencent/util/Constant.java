/*
 * Service name and host passed to SignUtil when SMS requests are signed.
 */
package cn.net.brivedex.plugin.tencent.util;

public class Constant {
    public static final String service_sms = "sms";
    public static final String host_sms = "sms.tencentcloudapi.com";
}
