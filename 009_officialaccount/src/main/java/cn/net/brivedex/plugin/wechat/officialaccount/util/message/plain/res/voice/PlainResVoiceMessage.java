/*
 * Builds a voice reply. The two-name constructor sets the type to voice, and toXml puts the media
 * id in a Voice element passed to the inherited toXml(String).
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.voice;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.ResMessageType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base.PlainResMessage;

public class PlainResVoiceMessage extends PlainResMessage {
	private PlainResVoice voice;

	public PlainResVoiceMessage(String toUserName, String fromUserName) {
		super(toUserName, fromUserName);
		this.msgType = ResMessageType.voice;
	}

	@Override
	public String toXml() {
		// With no holder, MediaId is still emitted, with cdata given null.
		return toXml("<Voice>" + cdata("MediaId", voice == null ? null : voice.getMediaId()) + "</Voice>");
	}

	public PlainResVoiceMessage(PlainResVoice voice) {
		this.voice = voice;
	}

	public PlainResVoice getVoice() {
		return voice;
	}

	public void setVoice(PlainResVoice voice) {
		this.voice = voice;
	}
}
