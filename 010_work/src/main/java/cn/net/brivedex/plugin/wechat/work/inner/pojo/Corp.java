/*
 * Holds a corp id with its address-book secret and the address-book token obtained with it. The
 * token type is generic so a caller's AccessToken subclass can be kept here. All fields are null
 * until set, and nothing is checked.
 */
package cn.net.brivedex.plugin.wechat.work.inner.pojo;

import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;

/**
 * 企业微信 企业：ID、通讯录密钥及通讯录令牌
 *
 * @param <AddressBookToken> 通讯录令牌类型
 */
public class Corp<AddressBookToken extends AccessToken> {
    private String corpId;
    private String addressBookSecret;
    private AddressBookToken addressBookToken;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getAddressBookSecret() {
        return addressBookSecret;
    }

    public void setAddressBookSecret(String addressBookSecret) {
        this.addressBookSecret = addressBookSecret;
    }

    public AddressBookToken getAddressBookToken() {
        return addressBookToken;
    }

    public void setAddressBookToken(AddressBookToken addressBookToken) {
        this.addressBookToken = addressBookToken;
    }
}
