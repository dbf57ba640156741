/*
 * Base menu button that exposes only its type. Subclasses assign the type, and there is no setter
 * here.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

/**
 * 菜单按钮，type 由各按钮子类在构造时设置
 */
public class Button {
    protected MenuButtonType type;

    public MenuButtonType getType() {
        return type;
    }
}
