/*
 * Wraps the File of a fetched temporary media item; the field is null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo;

import java.io.File;

/**
 * 获取临时素材 返回数据：素材文件
 */
public class MediaGetData {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
