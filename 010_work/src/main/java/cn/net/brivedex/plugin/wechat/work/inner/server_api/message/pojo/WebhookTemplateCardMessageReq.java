package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

public class WebhookTemplateCardMessageReq extends WebhookMessageReq {

    @Override
    public String toBody() {
        return null;
    }

    /**
     * Card kinds; name() gives the lowercase identifier and getLabel a Chinese description.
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
