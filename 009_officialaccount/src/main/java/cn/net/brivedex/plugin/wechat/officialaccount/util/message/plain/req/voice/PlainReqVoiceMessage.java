/*
 * Wraps an incoming voice message. The base class takes the request map, then MediaId, Format and
 * MediaId16K are copied into the nested voice holder.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.voice;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqVoiceMessage extends PlainReqMessage {
	private PlainReqVoice voice = new PlainReqVoice();

	public PlainReqVoiceMessage() {
		super();
	}

	public PlainReqVoiceMessage(Map<String, String> requestMap) {
		super(requestMap);
		voice.setMediaId(requestMap.get("MediaId"));
		voice.setFormat(requestMap.get("Format"));
		// Map.get yields null for an absent key, so a message without this entry leaves the field
		// null.
		voice.setMediaId16K(requestMap.get("MediaId16K"));
	}

	public PlainReqVoiceMessage(PlainReqVoice voice) {
		this.voice = voice;
	}

	public PlainReqVoice getVoice() {
		return voice;
	}

	public void setVoice(PlainReqVoice voice) {
		this.voice = voice;
	}
}
