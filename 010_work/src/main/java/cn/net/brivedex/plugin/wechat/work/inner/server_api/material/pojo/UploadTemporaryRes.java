/*
 * Turns the upload-temporary-material response into UploadTemporaryData: parseObj maps type to a
 * MediaType through changeOf and copies media_id and created_at, then hands the body to the
 * inherited parseObj.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.material.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 * 上传临时素材
 **/
public class UploadTemporaryRes extends WechatBaseRes<UploadTemporaryData> {

    @Override
    protected void initData() {
        this.data = new UploadTemporaryData();
    }


    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        this.data.setMediaType(
                UploadTemporaryData.MediaType.changeOf(object.getString("type"))
        );
        this.data.setMediaId(object.getString("media_id"));
        // created_at is stored as the raw string and is not parsed into a time value.
        this.data.setCreatedAt(object.getString("created_at"));

        return super.parseObj(resBody);
    }
}
