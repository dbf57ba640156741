/*
 * Request that carries one template id. build sets the id, and toBody serializes it as a JSON
 * object with the single key template_id.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

/**
 * 描述：删除模板
 */
public class DelPrivateTemplateReq extends BaseReq {
	private String templateId;

	/**
	 * Static factory; same as the no-arg constructor followed by setTemplateId.
	 */
	public static DelPrivateTemplateReq build(String templateId) {
		DelPrivateTemplateReq req = new DelPrivateTemplateReq();
		req.setTemplateId(templateId);
		return req;
	}

	public String toBody() {
		JSONObject req = new JSONObject();
		req.put("template_id", templateId);
		return req.toJSONString();
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
}
