/*
 * Button whose constructor presets type to MenuButtonType.view; it adds a url string, which is
 * null until set through its setter.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class ViewButton extends Button {
    private String url;
    
    public ViewButton() {
        this.type = MenuButtonType.view;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
}
