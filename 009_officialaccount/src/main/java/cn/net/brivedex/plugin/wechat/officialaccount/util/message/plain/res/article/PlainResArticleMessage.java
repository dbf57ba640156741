/*
 * Builds a news reply. The constructor sets the type to news, and toXml renders one item element
 * per article inside Articles, after an ArticleCount element. It then hands that fragment to the
 * inherited toXml(String).
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.article;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.ResMessageType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base.PlainResMessage;

import java.util.List;

public class PlainResArticleMessage extends PlainResMessage {
	private int articleCount;
	private List<PlainResArticle> articles;

	public PlainResArticleMessage(String toUserName, String fromUserName) {
		super(toUserName, fromUserName);
		this.msgType = ResMessageType.news;
	}

	@Override
	public String toXml() {
		StringBuilder items = new StringBuilder();
		// A null list renders as an empty Articles element rather than failing.
		if (articles != null) {
			for (PlainResArticle article : articles) {
				items.append("<item>").append(cdata("Title", article.getTitle()))
						.append(cdata("Description", article.getDescription()))
						.append(cdata("PicUrl", article.getPicUrl())).append(cdata("Url", article.getUrl()))
						.append("</item>");
			}
		}
		// The count comes from articleCount alone, not articles.size(), so two articles with no
		// setArticleCount call give ArticleCount 0.
		return toXml("<ArticleCount>" + articleCount + "</ArticleCount><Articles>" + items + "</Articles>");
	}

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public List<PlainResArticle> getArticles() {
		return articles;
	}

	public void setArticles(List<PlainResArticle> articles) {
		this.articles = articles;
	}
}
