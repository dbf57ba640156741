/*
 * Parses the response body as JSON and stores its template_id in a new data object, returning
 * itself so the call can be chained.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class ApiAddPrivateTemplateRes extends WechatBaseRes<ApiAddPrivateTemplateData> {

	@Override
	public ApiAddPrivateTemplateRes parseObj(String resBody) {
		JSONObject object = JSONObject.parseObject(resBody);
		// Each call replaces any earlier data.
		this.data = new ApiAddPrivateTemplateData();
		data.setTemplateId(object.getString("template_id"));
		return this;
	}
}
