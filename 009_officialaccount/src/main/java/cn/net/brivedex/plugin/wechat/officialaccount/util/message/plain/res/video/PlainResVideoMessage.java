/*
 * Builds a video reply. The two-name constructor sets the type to video, and toXml writes MediaId,
 * Title and Description into a Video element for the inherited toXml(String).
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.video;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.ResMessageType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base.PlainResMessage;

public class PlainResVideoMessage extends PlainResMessage {
	private PlainResVideo video;

	public PlainResVideoMessage(String toUserName, String fromUserName) {
		super(toUserName, fromUserName);
		this.msgType = ResMessageType.video;
	}

	@Override
	public String toXml() {
		// A missing holder produces an empty Video element.
		if (video == null) {
			return toXml("<Video></Video>");
		}
		return toXml("<Video>" + cdata("MediaId", video.getMediaId()) + cdata("Title", video.getTitle())
				+ cdata("Description", video.getDescription()) + "</Video>");
	}

	/**
	 * Sets only the holder; msgType is not assigned on this path.
	 */
	public PlainResVideoMessage(PlainResVideo video) {
		this.video = video;
	}

	public PlainResVideo getVideo() {
		return video;
	}

	public void setVideo(PlainResVideo video) {
		this.video = video;
	}
}
