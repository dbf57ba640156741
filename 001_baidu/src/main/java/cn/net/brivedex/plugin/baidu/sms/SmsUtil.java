/*
 * Declares SmsUtil, an empty class with no fields or methods.
 */
package cn.net.brivedex.plugin.baidu.sms;

public class SmsUtil {
}
