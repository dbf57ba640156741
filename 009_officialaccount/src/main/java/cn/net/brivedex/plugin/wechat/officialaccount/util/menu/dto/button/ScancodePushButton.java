/*
 * Menu button DTO whose constructor assigns MenuButtonType.scancode_push to the inherited type,
 * adding a key string with a plain getter and setter.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class ScancodePushButton extends Button {
    private String key;
    
    public ScancodePushButton() {
        this.type = MenuButtonType.scancode_push;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
