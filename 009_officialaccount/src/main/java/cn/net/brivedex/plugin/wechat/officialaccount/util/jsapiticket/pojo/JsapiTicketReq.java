/*
 * Request for the JS-API ticket call, which carries no body.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * JsapiTicket 请求体
 */
public class JsapiTicketReq extends BaseReq {


	/**
	 * Static factory; there are no fields to fill in, so a new empty instance is enough.
	 */
	public static JsapiTicketReq build() {
		return new JsapiTicketReq();
	}
	
	@Override
	public String toBody() {
		return null;
	}

}
