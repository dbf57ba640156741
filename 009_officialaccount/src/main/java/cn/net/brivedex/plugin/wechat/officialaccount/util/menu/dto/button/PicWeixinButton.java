/*
 * Button subtype preset to MenuButtonType.pic_weixin in its constructor; apart from that type it
 * holds just a key string.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class PicWeixinButton extends Button {
    private String key;
    
    public PicWeixinButton() {
        this.type = MenuButtonType.pic_weixin;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
