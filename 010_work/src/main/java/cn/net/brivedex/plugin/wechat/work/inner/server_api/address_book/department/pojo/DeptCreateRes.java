/*
 * Pulls the new department id out of a create reply into DeptCreateData, then lets WechatBaseRes
 * parse the same body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.department.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class DeptCreateRes extends WechatBaseRes<DeptCreateData> {
    protected void initData() {
        data = new DeptCreateData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // getString turns a numeric id into text, so a reply holding id 2 stores the string "2".
        data.setDeptId(object.getString("id"));
        return super.parseObj(resBody);
    }
}
