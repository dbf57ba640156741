/*
 * Builds a webhook template-card message. toBody assembles a card with card_type, a main_title
 * holding title and desc, a card_action pointing at url, and for news_notice cards a card_image
 * holding imageUrl, then wraps the card under msgtype template_card.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import com.alibaba.fastjson2.JSONObject;

public class WebhookTemplateCardMessageReq extends WebhookMessageReq {
    /**
     * Must be set before toBody; a null value fails at cardType.name().
     */
    private CardType cardType;
    private String title;
    private String desc;
    private String url;
    private String imageUrl;

    @Override
    public String toBody() {
        JSONObject card = new JSONObject();
        // The enum constant name is the wire value, so text_notice is sent as text_notice and
        // renaming a constant changes what is sent.
        card.put("card_type", cardType.name());
        JSONObject mainTitle = new JSONObject();
        mainTitle.put("title", title);
        mainTitle.put("desc", desc);
        card.put("main_title", mainTitle);
        // 图片展示模板卡片 需要 card_image
        if (cardType == CardType.news_notice) {
            // For text_notice, imageUrl is ignored and no card_image key is written.
            JSONObject cardImage = new JSONObject();
            cardImage.put("url", imageUrl);
            card.put("card_image", cardImage);
        }
        // 点击卡片跳转 url
        JSONObject cardAction = new JSONObject();
        // The action type is fixed at 1, so every card carries the same action type with url as
        // its target.
        cardAction.put("type", 1);
        cardAction.put("url", url);
        card.put("card_action", cardAction);
        JSONObject params = new JSONObject();
        params.put("msgtype", "template_card");
        params.put("template_card", card);
        return params.toJSONString();
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * label holds a readable Chinese name; toBody never uses it and sends name() instead.
     */
    public enum CardType {
        text_notice("文本通知模板卡片"),
        news_notice("图片展示模板卡片"),
        ;

        private final String label;

        CardType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
