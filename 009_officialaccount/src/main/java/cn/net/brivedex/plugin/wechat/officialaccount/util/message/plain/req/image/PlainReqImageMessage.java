/*
 * Wraps an incoming image message. The map constructor hands the whole request map to the base
 * class, then copies the PicUrl and MediaId entries into the nested image holder.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.image;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqImageMessage extends PlainReqMessage {
	/**
	 * Starts non-null so the map constructor can fill it directly.
	 */
	private PlainReqImage image = new PlainReqImage();

	public PlainReqImageMessage() {
		super();
	}

	public PlainReqImageMessage(Map<String, String> requestMap) {
		super(requestMap);
		image.setPicUrl(requestMap.get("PicUrl"));
		image.setMediaId(requestMap.get("MediaId"));
	}

	public PlainReqImageMessage(PlainReqImage image) {
		this.image = image;
	}

	public PlainReqImage getImage() {
		return image;
	}

	public void setImage(PlainReqImage image) {
		this.image = image;
	}
}
