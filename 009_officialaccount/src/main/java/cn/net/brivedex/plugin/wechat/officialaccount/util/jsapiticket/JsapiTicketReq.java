/*
 * Request with no fields of its own; build just returns a fresh instance.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket;

import cn.net.brivedex.common.restful.body.Req;

public class JsapiTicketReq extends Req {

    public static JsapiTicketReq build() {
        return new JsapiTicketReq();
    }

}
