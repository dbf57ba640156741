/*
 * Handles a media-fetch reply that may be a file, an error text, or JSON that holds a video link.
 * parseFile checks the content type and either records the saved file or parses the error.
 * parseObj downloads the linked video and stores that file instead.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.result.HttpResult;
import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaGetRes extends WechatBaseRes<MediaGetData> {
    private Logger logger = LoggerFactory.getLogger(getClass());


    @Override
    protected void initData() {
        this.data = new MediaGetData();
    }

    @Override
    public BaseRes parseCodeMsg(String msg) {
        this.errCode=successDataCode();
        return this;
    }

    @Override
    public BaseRes parseFile(String file) {
        String contentType = getContentType();
        // 文本或 JSON 响应表示返回了错误信息而非文件
        if (contentType.contains("text") || contentType.contains("json")) {
            // Calls the parent's parseCodeMsg directly, which bypasses this class's always-success
            // override so the error in the body is read.
            super.parseCodeMsg(file);
        } else {
            data.setFile(new File(file));
        }
        return super.parseFile(file);
    }

    @Override
    public BaseRes parseObj(String resBody) {
        try {

            JSONObject object = JSONObject.parseObject(resBody);
            String videoUrl = object.getString("video_url");
            // Second download: the JSON only names the video's address, and send(true) is used to
            // get the video back as a file.
            HttpResult<ResData> fileRes = HttpJdkUtil.get(videoUrl).send(true);
            if(fileRes.isSuccess()){
                data.setFile(fileRes.getData().getFile());
            }else{
                logger.error("微信公众号 获取临时素材 视频类型 获取失败：{}",videoUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseObj(resBody);
    }
}
