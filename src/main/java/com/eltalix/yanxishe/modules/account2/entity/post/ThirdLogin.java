package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * Body of /thirdparty_login: the profile a QQ or WeChat login handed back. type is "qq" or
 * "weixin"; old_openid is the QQ openid under the old app id, so the server can merge the two.
 */
public class ThirdLogin extends BasePostEntity {
    private String channel;
    private String type;
    private String openid;
    private String old_openid;
    private String unionid;
    private String nickname;
    private String head_img;
    private String sex;
    private String province;
    private String city;
    private String country;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOld_openid() {
        return old_openid;
    }

    public void setOld_openid(String old_openid) {
        this.old_openid = old_openid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
