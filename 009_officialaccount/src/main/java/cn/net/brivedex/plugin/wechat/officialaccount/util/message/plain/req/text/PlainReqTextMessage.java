/*
 * Wraps an incoming text message; after the base class receives the request map, the Content entry
 * is copied into the nested text holder.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.text;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqTextMessage extends PlainReqMessage {
	/**
	 * Only setText replaces this, so getText returns null only after setText(null).
	 */
	private PlainReqText text = new PlainReqText();

	public PlainReqTextMessage() {
		super();
	}

	public PlainReqTextMessage(Map<String, String> requestMap) {
		super(requestMap);
		text.setContent(requestMap.get("Content"));
	}

	public PlainReqText getText() {
		return text;
	}

	public void setText(PlainReqText text) {
		this.text = text;
	}
}
