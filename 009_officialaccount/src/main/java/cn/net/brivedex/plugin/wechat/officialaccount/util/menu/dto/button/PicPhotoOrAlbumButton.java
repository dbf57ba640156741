/*
 * Menu button typed as MenuButtonType.pic_photo_or_album from construction on, holding one key
 * string exposed through an ordinary getter and setter pair.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class PicPhotoOrAlbumButton extends Button {
    private String key;
    
    public PicPhotoOrAlbumButton() {
        this.type = MenuButtonType.pic_photo_or_album;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
