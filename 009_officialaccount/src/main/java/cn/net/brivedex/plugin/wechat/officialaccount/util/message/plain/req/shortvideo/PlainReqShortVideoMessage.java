/*
 * Wraps an incoming short-video message. The base class takes the request map, and MediaId and
 * ThumbMediaId are copied into the nested short-video holder.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.shortvideo;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqShortVideoMessage extends PlainReqMessage {
	private PlainReqShortVideo shortVideo = new PlainReqShortVideo();

	public PlainReqShortVideoMessage() {
		super();
	}

	public PlainReqShortVideoMessage(Map<String, String> requestMap) {
		super(requestMap);
		shortVideo.setMediaId(requestMap.get("MediaId"));
		shortVideo.setThumbMediaId(requestMap.get("ThumbMediaId"));
	}

	/**
	 * Replaces the holder outright and runs only the implicit no-arg base constructor, so no
	 * request-map fields are read.
	 */
	public PlainReqShortVideoMessage(PlainReqShortVideo shortVideo) {
		this.shortVideo = shortVideo;
	}

	public PlainReqShortVideo getShortVideo() {
		return shortVideo;
	}

	public void setShortVideo(PlainReqShortVideo shortVideo) {
		this.shortVideo = shortVideo;
	}
}
