/*
 * Menu button DTO whose constructor presets the inherited type to MenuButtonType.article_id; it
 * also holds a single article id string, which is null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class ArticleIdButton extends Button {
    private String articleId;
    
    public ArticleIdButton() {
        this.type = MenuButtonType.article_id;
    }
    
    public String getArticleId() {
        return articleId;
    }
    
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
