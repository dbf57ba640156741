/*
 * Turns a tag-get reply into TagGetData: the tag name, one TagUser per userlist entry and the
 * integer ids in partylist, after which WechatBaseRes parses the same body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class TagGetRes extends WechatBaseRes<TagGetData> {

    protected void initData() {
        data = new TagGetData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        // data must already exist, since every step below writes into it.
        JSONObject object = JSONObject.parseObject(resBody);
        data.setTagName(object.getString("tagname"));

        JSONArray userArray = object.getJSONArray("userlist");
        // A missing or empty userlist skips the loop and leaves the user list as it was.
        if (userArray != null && !userArray.isEmpty()) {
            for (int i = 0; i < userArray.size(); i++) {
                JSONObject user = userArray.getJSONObject(i);

                // Entries are appended, so one userlist element with userid a and name b adds a
                // single TagUser with those two values.
                TagGetData.TagUser tagUser = data.newTagUser();
                tagUser.setUserId(user.getString("userid"));
                tagUser.setUserName(user.getString("name"));

                data.getUserList().add(tagUser);
            }
        }

        JSONArray partyArray = object.getJSONArray("partylist");
        // A missing or empty partylist is skipped in the same way.
        if (partyArray != null && !partyArray.isEmpty()) {
            for (int i = 0; i < partyArray.size(); i++) {
                // Each element is read as an Integer, so a partylist of [2,3] appends 2 and then
                // 3.
                Integer partyId = partyArray.getInteger(i);

                data.getPartyList().add(partyId);
            }
        }

        return super.parseObj(resBody);
    }
}
