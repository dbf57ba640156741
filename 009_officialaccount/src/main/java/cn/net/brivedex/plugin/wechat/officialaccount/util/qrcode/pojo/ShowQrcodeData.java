/*
 * Holds the file path of a QR code image as a string; it is null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.qrcode.pojo;

/**
 * 换取二维码 返回数据：二维码图片文件路径
 */
public class ShowQrcodeData {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
