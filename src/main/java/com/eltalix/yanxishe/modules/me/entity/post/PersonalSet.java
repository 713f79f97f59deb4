/*
 * Collects personal info edits into one write-only request object that extends BasePost. Every
 * field has a setter and none has a getter, so nothing in this class reads the values back.
 */
package com.eltalix.yanxishe.modules.me.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * The personal info form as it is sent to modify_user_info (text fields left unset are not sent).
 */
public class PersonalSet extends BasePost {
    private String uid;
    private String name;
    private String industry;
    private String industry_level_2;
    private String position;
    /**
     * sex is an int, so without a setSex call it still holds 0, unlike the string fields, which
     * stay null.
     */
    private int sex;
    private String company;
    private String bio;
    private String email;
    private String head_img;
    private String weixin;
    private String prov_name;
    private String city_name;
    private String work_time;
    private String position_customize;
    /**
     * Like sex, this int flag holds 0 unless setIs_delete_intro_video is called.
     */
    private int is_delete_intro_video;

    /**
     * Each setter stores its value exactly as given; none trims, checks or rejects it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustry_level_2(String industry_level_2) {
        this.industry_level_2 = industry_level_2;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public void setPosition_customize(String position_customize) {
        this.position_customize = position_customize;
    }

    public void setIs_delete_intro_video(int is_delete_intro_video) {
        this.is_delete_intro_video = is_delete_intro_video;
    }
}
