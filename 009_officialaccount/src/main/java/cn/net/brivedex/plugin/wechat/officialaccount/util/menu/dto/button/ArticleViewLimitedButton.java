/*
 * Menu button DTO for MenuButtonType.article_view_limited, which the constructor writes into the
 * inherited type field; it carries one article id string, null until its setter runs.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button;

import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;

public class ArticleViewLimitedButton extends Button {
    private String articleId;
    
    public ArticleViewLimitedButton() {
        this.type = MenuButtonType.article_view_limited;
    }
    
    public String getArticleId() {
        return articleId;
    }
    
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
