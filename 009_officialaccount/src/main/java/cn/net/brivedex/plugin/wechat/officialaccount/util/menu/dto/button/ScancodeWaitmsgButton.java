/*
 * Menu button DTO typed MenuButtonType.scancode_waitmsg from its constructor onward, with one key
 * string that stays null until the setter assigns it.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class ScancodeWaitmsgButton extends Button {
    private String key;
    
    public ScancodeWaitmsgButton() {
        this.type = MenuButtonType.scancode_waitmsg;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
