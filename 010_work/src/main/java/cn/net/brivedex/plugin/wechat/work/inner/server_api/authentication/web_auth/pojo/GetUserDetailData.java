/*
 * Holds a visitor's sensitive profile from a user_ticket lookup. Every field is text except
 * gender, which is kept as the Gender enum; convertOf maps the reply's text code onto it. The
 * parser test fills qrCode and bizMail from the snake_case keys qr_code and biz_mail.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo;

import java.io.Serializable;

/**
 * 获取访问用户敏感信息 返回数据
 */
public class GetUserDetailData implements Serializable {
    private String userId;
    /**
     * An enum rather than the raw code, and null until set.
     */
    private Gender gender;
    private String avatar;
    private String qrCode;
    private String mobile;
    private String email;
    private String bizMail;
    private String address;

    /** 接口返回的性别值转为 Gender，没有匹配时为 undefined */
    public Gender convertOf(String value) {
        // Linear scan comparing each constant's code: "2" gives female, while "3" or null falls
        // through, because a constant's code never equals null.
        for (Gender gender : Gender.values()) {
            if (gender.getValue().equals(value)) {
                return gender;
            }
        }
        // Fallback for any unmatched code, so the result is never null.
        return Gender.undefined;
    }

    /**
     * 性别：0 表示未定义，1 表示男性，2 表示女性
     */
    public enum Gender {
        undefined("0"),
        male("1"),
        female("2"),
        ;

        private final String value;

        Gender(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBizMail() {
        return bizMail;
    }

    public void setBizMail(String bizMail) {
        this.bizMail = bizMail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
