/*
 * Request for fetching temporary media, sent without a body.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo;

import cn.net.brivedex.common.send.BaseReq;

public class MediaGetReq extends BaseReq {
    @Override
    public String toBody() {
        return null;
    }
}
