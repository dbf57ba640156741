/*
 * Holds the API domain's IP ranges; ipList has no default, so it stays null when a reply lacks
 * ip_list.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取企业微信接口IP段 返回数据
 */
public class ApiDomainIpData implements Serializable {
    private List<String> ipList;

    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }
}
