/*
 * Result of adding a template. It holds only the returned template id, which is null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

/**
 * 添加模板 返回数据
 */
public class ApiAddPrivateTemplateData {
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
