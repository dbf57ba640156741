/*
 * Wraps an incoming location message. After the base class receives the request map, Location_X,
 * Location_Y, Scale and Label are copied into the nested location holder.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.location;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base.PlainReqMessage;

import java.util.Map;

public class PlainReqLocationMessage extends PlainReqMessage {
	private PlainReqLocation location = new PlainReqLocation();

	public PlainReqLocationMessage() {
		super();
	}

	public PlainReqLocationMessage(Map<String, String> requestMap) {
		super(requestMap);
		// Coordinates stay as the raw strings from the map; nothing here parses them as numbers.
		location.setLocationX(requestMap.get("Location_X"));
		location.setLocationY(requestMap.get("Location_Y"));
		location.setScale(requestMap.get("Scale"));
		location.setLabel(requestMap.get("Label"));
	}

	public PlainReqLocationMessage(PlainReqLocation location) {
		this.location = location;
	}

	public PlainReqLocation getLocation() {
		return location;
	}

	public void setLocation(PlainReqLocation location) {
		this.location = location;
	}
}
