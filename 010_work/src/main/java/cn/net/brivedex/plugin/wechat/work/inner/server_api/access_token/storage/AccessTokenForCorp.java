package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.storage;

import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.Corp;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.log.TokenLog;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <h1>企业微信 获取 企业微信 AccessToken</h1>
 * 
 * 获取 通讯录 AccessToken
 * 
 */
public class AccessTokenForCorp {

    private static Logger logger = LoggerFactory.getLogger(AccessTokenForCorp.class);

    /**
     * This map is keyed by corpId alone, so each corp holds one address book token. It is shared
     * with the refresh threads below.
     */
    private static Map<String, Corp> corpMap = Collections.synchronizedMap(new HashMap<>());


    /**
     * <h1>存储 Corp</h1>
     * 
     * @param corpId 企业微信ID
     * @param corp   Corp
     */
    public static <AddressBookToken extends AccessToken> void putCorp(String corpId,
            Corp<AddressBookToken> corp) {
        // The Corp must already hold its address book token, because storeToken is called before
        // the entry is written.
        corp.getAddressBookToken().storeToken();
        corpMap.put(corpId, corp);
    }

    /**
     * <h1>根据corpId 获取 Corp</h1>
     * 
     * @param corpId 企业微信ID
     * @return Corp
     */
    public static <AddressBookToken extends AccessToken> Corp<AddressBookToken> getCorp(String corpId) {
        // A missing corp yields a new empty Corp that is not stored until putCorp is called.
        return corpMap.getOrDefault(corpId, new Corp<>());
    }


    /**
     * <h1>初始化 通讯录 AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForCorp.corpMap 的 Map<字符串,对象集合> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param corp 用来获取ID和Secret
     * @return AccessTokenRes 错误信息
     */
    public static AccessTokenRes initTokenForAddressBook(Corp corp) {
        String corpId = corp.getCorpId();// 获取企业微信ID
        String addressBookSecret = corp.getAddressBookSecret(); // 获取通讯录应用密钥
        return initTokenForAddressBook(corpId, addressBookSecret, null);
    }

    /**
     * <h1>初始化 通讯录 AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用自定义存储方式，存储到自定义的 Token 中。
     * 
     * @param corp             用来获取ID和Secret，不使用这个对象去接收初始化的返回数据
     * @param addressBookToken 使用自定义存储，如果为null，将使用插件内的map存储
     * @return AccessTokenRes 返回获取结果
     */
    public static <AddressBookToken extends AccessToken> AccessTokenRes initTokenForAddressBook(Corp corp,
            AddressBookToken addressBookToken) {
        String corpId = corp.getCorpId();// 获取企业微信ID
        String addressBookSecret = corp.getAddressBookSecret(); // 获取通讯录应用密钥
        return initTokenForAddressBook(corpId, addressBookSecret, addressBookToken);
    }


    /**
     * <h1>初始化 通讯录 AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForCorp.corpMap 的 Map<字符串,对象集合> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param corpId             企业ID
     * @param addressBookSecret  通讯录密钥
     * @return AccessTokenRes 错误信息
     */
    public static AccessTokenRes initTokenForAddressBook(String corpId, String addressBookSecret) {
        return initTokenForAddressBook(corpId, addressBookSecret, null);
    }

    /**
     * <h1>初始化 通讯录 AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用自定义存储方式，存储到自定义的 Token 中。
     * 
     * @param corpId             企业ID
     * @param addressBookSecret  通讯录密钥
     * @param addressBookToken   使用自定义存储，如果为null，将使用插件内的map存储
     * @return AccessTokenRes 返回此次获取的错误信息
     */
    public static <AddressBookToken extends AccessToken> AccessTokenRes initTokenForAddressBook(String corpId,
            String addressBookSecret, AddressBookToken addressBookToken) {

        // 初始化对象和获取失败容器
        AccessTokenReq req = AccessTokenReq.build(corpId, addressBookSecret);
        AccessTokenRes result = AccessTokenUtil.getAccessToken(req);

        AccessToken accessToken = new AccessToken();
        accessToken.setCorpId(corpId);
        // No agentId is set, because the address book token belongs to the corp as a whole.
        accessToken.setTokenType(AccessToken.TokenType.access_address_book);
        // The error code is kept as text, so errcode 0 becomes "0".
        accessToken.setCode(String.valueOf(result.getErrCode()));
        accessToken.setMsg(result.getErrMsg());
        accessToken.setResTime(result.getResTime());
        // Value and expiry are filled only on success. A failed result is still stored and
        // replaces any earlier address book token for this corp.
        if (result.isSuccess()) {
            AccessTokenData data = result.getData();
            accessToken.setValue(data.getToken());
            accessToken.setExpiresIn(data.getExpiresIn());
        }

        // 获取结果赋值
        if (Objects.isNull(addressBookToken)) {
            Corp corp = getCorp(corpId);
            corp.setAddressBookToken(accessToken);
            putCorp(corpId, corp);
            logger.debug("企业微信ID: {}, 执行默认存储通讯录令牌完成 ...", corpId);
        } else {
            addressBookToken.setCorpId(corpId);
            addressBookToken.setTokenType(accessToken.getTokenType());
            addressBookToken.setCode(accessToken.getCode());
            addressBookToken.setMsg(accessToken.getMsg());
            addressBookToken.setValue(accessToken.getValue());
            addressBookToken.setExpiresIn(accessToken.getExpiresIn());
            addressBookToken.setResTime(accessToken.getResTime());
            Corp<AddressBookToken> corp = getCorp(corpId);
            corp.setAddressBookToken(addressBookToken);
            putCorp(corpId, corp);
            logger.debug("企业微信ID: {}, 执行自定义存储通讯录令牌完成 ...", corpId);
        }
        // agentId is null because no agent is involved. The log receives the internal copy, not
        // the caller's token.
        TokenLog.put(corpId, null, accessToken.getTokenType().getLabel(), accessToken, TokenLog.addressBookTokenMap);
        return result;
    }


    /**
     * <h1>开启线程定时获取 通讯录 AccessToken</h1>
     * 使用默认存储方式，存到内置的 AccessTokenForCorp.corpMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param corp 用来获取ID和Secret
     */
    public static void runThreadInitTokenForAddressBook(Corp corp) {
        String corpId = corp.getCorpId();// 获取企业微信ID
        String addressBookSecret = corp.getAddressBookSecret(); // 获取通讯录应用密钥
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, null, null, null);
    }

    /**
     * <h1>开启线程定时获取 通讯录 AccessToken</h1>
     * 使用自定义存储方式，存储到自定义的 通讯录 AccessToken 中。
     * 
     * @param corp             用来获取ID和Secret
     * @param addressBookToken 使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AddressBookToken extends AccessToken> void runThreadInitTokenForAddressBook(Corp corp,
            AddressBookToken addressBookToken) {
        String corpId = corp.getCorpId();// 获取企业微信ID
        String addressBookSecret = corp.getAddressBookSecret(); // 获取通讯录应用密钥
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, null, null, addressBookToken);
    }

    /**
     * <h1>开启线程定时获取 通讯录 AccessToken</h1>
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForCorp.corpMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param corp          用来获取ID和Secret
     * @param residueSecond 距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond    获取失败或异常后，等待多久再重新获取，秒，默认60秒
     */
    public static <AddressBookToken extends AccessToken> void runThreadInitTokenForAddressBook(Corp corp,
            Integer residueSecond, Integer waitSecond) {
        String corpId = corp.getCorpId();// 获取企业微信ID
        String addressBookSecret = corp.getAddressBookSecret(); // 获取通讯录应用密钥
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, residueSecond, waitSecond, null);
    }

    /**
     * <h1>开启线程定时获取 通讯录 AccessToken</h1>
     * 
     * 使用自定义存储方式，存储到自定义的 通讯录 AccessToken 中。
     * 
     * @param corp             用来获取ID和Secret
     * @param addressBookToken 使用自定义存储，如果为null，将使用插件内的map存储
     * @param residueSecond    距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond       获取失败或异常后，等待多久再重新获取，秒，默认60秒
     */
    public static <AddressBookToken extends AccessToken> void runThreadInitTokenForAddressBook(Corp corp,
            AddressBookToken addressBookToken, Integer residueSecond, Integer waitSecond) {
        String corpId = corp.getCorpId();// 获取企业微信ID
        String addressBookSecret = corp.getAddressBookSecret(); // 获取通讯录应用密钥
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, residueSecond, waitSecond, addressBookToken);
    }
    
    /**
     * <h1>开启线程定时获取 AccessToken</h1>
     * 使用默认存储方式，存到内置的 AccessTokenForCorp.corpMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * 定时器名称为 wechat-work-agent-address_book_token-corpId
     * 
     * @param corpId            企业微信ID
     * @param addressBookSecret 企业应用密钥（Secret）
     */
    public static void runThreadInitTokenForAddressBook(String corpId, String addressBookSecret) {
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, null, null, null);
    }

    /**
     * <h1>开启线程定时获取 AccessToken</h1>
     * 
     * 使用自定义存储方式，存储到自定义 AccessToken 中。
     * 
     * 定时器名称为 wechat-work-agent-address_book_token-corpId
     * 
     * @param corpId              企业微信ID
     * @param addressBookSecret   企业应用密钥（Secret）
     * @param addressBookToken   使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AddressBookToken extends AccessToken> void runThreadInitTokenForAddressBook(String corpId, String addressBookSecret,
            AddressBookToken addressBookToken) {
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, null, null, addressBookToken);
    }

    /**
     * <h1>开启线程定时获取 AccessToken</h1>
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForCorp.corpMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * 定时器名称为 wechat-work-agent-address_book_token-corpId
     * 
     * @param corpId             企业微信ID
     * @param addressBookSecret  企业应用密钥（Secret）
     * @param residueSecond      距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond         获取失败或异常后，等待多久再重新获取，秒，默认60秒
     */
    public static void runThreadInitTokenForAddressBook(String corpId, String addressBookSecret, Integer residueSecond,
            Integer waitSecond) {
        runThreadInitTokenForAddressBook(corpId, addressBookSecret, residueSecond, waitSecond, null);
    }

    /**
     * <h1>开启线程定时获取 AccessToken</h1>
     * 
     * 使用自定义存储方式，存储到自定义 AccessToken 中。
     * 
     * 定时器名称为 wechat-work-agent-address_book_token-corpId
     * 
     * @param corpId             企业微信ID
     * @param addressBookSecret  企业应用密钥（Secret）
     * @param residueSecond      距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond         获取失败或异常后，等待多久再重新获取，秒，默认60秒
     * @param addressBookToken   使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AddressBookToken extends AccessToken> void runThreadInitTokenForAddressBook(String corpId, String addressBookSecret,
            Integer residueSecond, Integer waitSecond, AddressBookToken addressBookToken) {
        // 开启新的线程
        new Thread(new Runnable() {
            // The thread is named after the corp, for example
            // "wechat-work-agent-address_book_token-c1".
            @Override
            public void run() {
                // The loop never exits, and every call starts another thread, so repeated calls
                // for one corp run parallel refresh loops.
                while (true) {
                    try {
                        AccessTokenRes result =
                                initTokenForAddressBook(corpId, addressBookSecret, addressBookToken);
                        if (result.isSuccess()) {
                            // 如果成功，就计算下次执行的时间(减去提前获取的秒数)，休眠距离下次执行的毫秒数
                            Integer expiresIn = result.getData().getExpiresIn();
                            logger.debug("企业微信ID: {}, 定时任务获取 通讯录令牌 成功，expiresIn = {}", corpId, expiresIn);
                            // For example, expiresIn 7200 with the default 30 seconds of lead time
                            // sleeps 7,170,000 ms.
                            Threads.sleep((expiresIn - (residueSecond == null ? 30 : residueSecond)) * 1000);
                        } else {
                            // 如果失败，就等待一段时间后重试
                            logger.error("企业微信ID: {}, 定时任务获取 通讯录令牌 失败, errCode:{} errMsg:{}", corpId,
                                    result.getErrCode(), result.getErrMsg());
                            // On failure it waits 60 seconds by default, which is 60,000 ms,
                            // before trying again.
                            Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                        }
                    } catch (Exception e) {
                        logger.error("企业微信ID: " + corpId + ", 定时任务获取 通讯录令牌 异常", e);
                        // Exceptions are caught and followed by the same wait, so the loop keeps
                        // running after an error.
                        Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                    }
                }
            }
        }, "wechat-work-agent-address_book_token-" + corpId).start();
    }


}
