/*
 * Request with no fields. build returns a new instance and toBody returns null, so it carries no
 * body content.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

import cn.net.brivedex.common.send.BaseReq;

public class GetAllPrivateTemplateReq extends BaseReq {
	public static GetAllPrivateTemplateReq build() {
		return new GetAllPrivateTemplateReq();
	}

	public String toBody() {
		return null;
	}
}
