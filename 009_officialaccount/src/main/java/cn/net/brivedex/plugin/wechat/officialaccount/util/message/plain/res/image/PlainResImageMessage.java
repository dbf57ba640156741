/*
 * Builds an image reply. The two-argument constructor passes the user names to the base class and
 * sets the type to image, and toXml wraps the media id in an Image element before passing it to
 * the inherited toXml(String).
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.image;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.ResMessageType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base.PlainResMessage;

public class PlainResImageMessage extends PlainResMessage {
	private PlainResImage image;

	public PlainResImageMessage(String toUserName, String fromUserName) {
		super(toUserName, fromUserName);
		this.msgType = ResMessageType.image;
	}

	@Override
	public String toXml() {
		// A null image still yields an Image element, with cdata given null for MediaId.
		return toXml("<Image>" + cdata("MediaId", image == null ? null : image.getMediaId()) + "</Image>");
	}

	/**
	 * Sets only the image; the base part comes from the implicit no-arg constructor and msgType is
	 * not assigned here.
	 */
	public PlainResImageMessage(PlainResImage image) {
		this.image = image;
	}

	public PlainResImage getImage() {
		return image;
	}

	public void setImage(PlainResImage image) {
		this.image = image;
	}
}
