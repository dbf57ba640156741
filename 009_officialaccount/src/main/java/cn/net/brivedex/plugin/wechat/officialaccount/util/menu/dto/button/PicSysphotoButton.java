/*
 * Each new instance starts with the inherited type set to MenuButtonType.pic_sysphoto and carries
 * a key string that is null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class PicSysphotoButton extends Button {
    private String key;
    
    public PicSysphotoButton() {
        this.type = MenuButtonType.pic_sysphoto;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
