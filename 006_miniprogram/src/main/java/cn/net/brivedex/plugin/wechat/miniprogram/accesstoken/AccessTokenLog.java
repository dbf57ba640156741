/*
 * Keeps a short history of access-token results for each appid in a shared static map. Both
 * methods synchronize on the class. Reads sort the stored list in place before returning it.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.accesstoken;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessTokenLog {
    public static Map<String,List<AccessToken>> logMap = new HashMap();
    /**
     * 每个小程序保留的访问令牌记录数量上限
     */
    private static int maxSize = 6;

    public synchronized static List<AccessToken> get(String appId){
        // An appid with no history gets a new empty list that is not stored in the map.
        List<AccessToken> list = logMap.getOrDefault(getKey(appId), Lists.newArrayList());
        Collections.sort(list);
        return list;
    }

    public synchronized static void put(String appId,AccessToken accessToken){
        List<AccessToken> list = logMap.getOrDefault(getKey(appId), Lists.newArrayList());
        list.add(accessToken);
        int size = list.size();
        // The size is taken before the loop, so exactly size minus maxSize entries are removed
        // from the front. For example, a seventh add removes one entry at index 0, leaving six.
        for(int i=0;i<size -maxSize;i++){
            list.remove(0);
        }
        logMap.put(getKey(appId),list);
    }

    private static String getKey(String appId){
        return appId;
    }
}
