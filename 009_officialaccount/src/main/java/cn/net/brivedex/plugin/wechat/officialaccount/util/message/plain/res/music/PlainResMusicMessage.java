/*
 * Builds a music reply. The two-name constructor sets the type to music, and toXml puts Title,
 * Description, MusicUrl, HQMusicUrl and ThumbMediaId inside a Music element, which goes to the
 * inherited toXml(String).
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.music;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.ResMessageType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base.PlainResMessage;

public class PlainResMusicMessage extends PlainResMessage {
	private PlainResMusic music;

	public PlainResMusicMessage(String toUserName, String fromUserName) {
		super(toUserName, fromUserName);
		this.msgType = ResMessageType.music;
	}

	@Override
	public String toXml() {
		// Without a music holder the element is written empty instead of dereferencing null.
		if (music == null) {
			return toXml("<Music></Music>");
		}
		return toXml("<Music>" + cdata("Title", music.getTitle()) + cdata("Description", music.getDescription())
				+ cdata("MusicUrl", music.getMusicUrl()) + cdata("HQMusicUrl", music.getHqMusicUrl())
				+ cdata("ThumbMediaId", music.getThumbMediaId()) + "</Music>");
	}

	/**
	 * Sets only the holder; msgType is not assigned on this path.
	 */
	public PlainResMusicMessage(PlainResMusic music) {
		this.music = music;
	}

	public PlainResMusic getMusic() {
		return music;
	}

	public void setMusic(PlainResMusic music) {
		this.music = music;
	}
}
