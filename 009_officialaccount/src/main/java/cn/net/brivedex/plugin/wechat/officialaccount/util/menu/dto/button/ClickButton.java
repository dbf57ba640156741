/*
 * Button subtype preset to MenuButtonType.click by its constructor, adding only a key string that
 * stays null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

/**
 * 各按钮子类
 */
public class ClickButton extends Button {
    private String key;
    
    public ClickButton() {
        this.type = MenuButtonType.click;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
}
