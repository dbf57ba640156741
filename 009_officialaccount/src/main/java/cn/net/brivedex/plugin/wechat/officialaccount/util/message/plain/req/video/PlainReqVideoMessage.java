/*
 * Wraps an incoming video message, copying MediaId and ThumbMediaId from the request map into the
 * nested video holder once the base class has taken the map.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.video;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqVideoMessage extends PlainReqMessage {
	private PlainReqVideo video = new PlainReqVideo();

	public PlainReqVideoMessage() {
		super();
	}

	public PlainReqVideoMessage(Map<String, String> requestMap) {
		super(requestMap);
		video.setMediaId(requestMap.get("MediaId"));
		video.setThumbMediaId(requestMap.get("ThumbMediaId"));
	}

	/**
	 * Takes the caller's holder as is; the base part is built without a request map.
	 */
	public PlainReqVideoMessage(PlainReqVideo video) {
		this.video = video;
	}

	public PlainReqVideo getVideo() {
		return video;
	}

	public void setVideo(PlainReqVideo video) {
		this.video = video;
	}
}
