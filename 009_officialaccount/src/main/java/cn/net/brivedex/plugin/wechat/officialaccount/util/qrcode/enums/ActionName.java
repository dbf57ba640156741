/*
 * Lists the four QR-code action names, each pairing its wire value with a Chinese label.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.qrcode.enums;

/**
 * ActionName
 */
public enum ActionName {

    /**
     * The labels read as temporary integer, temporary string, permanent integer and permanent
     * string scene values.
     */
    QR_SCENE("QR_SCENE", "临时的整型参数值"),
    QR_STR_SCENE("QR_STR_SCENE", "临时的字符串参数值"),
    QR_LIMIT_SCENE("QR_LIMIT_SCENE", "永久的整型参数值"),
    QR_LIMIT_STR_SCENE("QR_LIMIT_STR_SCENE", "永久的字符串参数值"),
    ;

    /**
     * Always equal to the constant's own name.
     */
    private final String value;
    private final String label;

    private ActionName(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

}
