/*
 * Constructing this button fixes the inherited type to MenuButtonType.location_select; its only
 * extra state is a key string with a plain getter and setter.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class LocationSelectButton extends Button {
    private String key;
    
    public LocationSelectButton() {
        this.type = MenuButtonType.location_select;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
