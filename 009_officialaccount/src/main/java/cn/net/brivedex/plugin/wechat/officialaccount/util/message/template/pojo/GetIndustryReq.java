/*
 * Request with no fields. build returns a new instance and toBody returns null, so there is no
 * body content.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

import cn.net.brivedex.common.send.BaseReq;

public class GetIndustryReq extends BaseReq {
	public static GetIndustryReq build() {
		return new GetIndustryReq();
	}

	public String toBody() {
		return null;
	}
}
