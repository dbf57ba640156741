/*
 * Button whose constructor sets type to MenuButtonType.media_id; its sole added field is a media
 * id string, which is null until assigned.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class MediaIdButton extends Button {
    private String mediaId;
    
    public MediaIdButton() {
        this.type = MenuButtonType.media_id;
    }
    
    public String getMediaId() {
        return mediaId;
    }
    
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
