/*
 * Content of an incoming location message. Both coordinates, the scale and the label are kept as
 * strings, so callers parse them to numbers themselves if they need to. Nothing here checks range
 * or format.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.location;

/**
 * 地理位置消息内容
 */
public class PlainReqLocation {
    private String locationX;
    private String locationY;
    private String scale;
    private String label;

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
