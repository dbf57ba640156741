/*
 * Returns the given interface title through string concatenation, so a null title becomes "null".
 */
package cn.net.brivedex.plugin.wechat.work.inner;

/**
 * @Description 公共工具类
 **/

public class CommonUtil {

    /**
     * @Description 获取文档接口标题
     **/
    public static String getInterfaceTitle(String interfaceTitle) {
        return "" + interfaceTitle;
    }
}
