/*
 * Builds interface titles by putting the configured app title directly in front of the given
 * title, with no separator.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util;

import cn.net.brivedex.plugin.wechat.officialaccount.Config;

public class CommonUtil {

    public static String getInterfaceTitle(String interfaceTitle){
        return Config.appTitle+interfaceTitle;
    }

}
