/*
 * Menu button DTO preset to MenuButtonType.view_limited by its constructor; it stores a media id
 * string rather than a key, null until assigned.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class ViewLimitedButton extends Button {
    private String mediaId;
    
    public ViewLimitedButton() {
        this.type = MenuButtonType.view_limited;
    }
    
    public String getMediaId() {
        return mediaId;
    }
    
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
