/*
 * Wraps an incoming link message. The map constructor passes the request map to the base class,
 * then copies Title, Description and Url into the nested link holder; keys missing from the map
 * become null.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.link;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqLinkMessage extends PlainReqMessage {
	private PlainReqLink link = new PlainReqLink();

	public PlainReqLinkMessage() {
		super();
	}

	public PlainReqLinkMessage(Map<String, String> requestMap) {
		super(requestMap);
		link.setTitle(requestMap.get("Title"));
		link.setDescription(requestMap.get("Description"));
		link.setUrl(requestMap.get("Url"));
	}

	public PlainReqLinkMessage(PlainReqLink link) {
		this.link = link;
	}

	public PlainReqLink getLink() {
		return link;
	}

	public void setLink(PlainReqLink link) {
		this.link = link;
	}
}
