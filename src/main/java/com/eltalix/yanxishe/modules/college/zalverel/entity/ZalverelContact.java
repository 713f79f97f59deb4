/*
 * A read-only record of seven string fields, each with a getter and none with a setter, so code
 * outside this package can only read it. No field is initialised, so any of them may be null.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

/**
 * 校友录里的一位校友：头像、姓名、职位、行业、公司和所在城市。
 */
public class ZalverelContact {
    /**
     * The user id is kept as a String here, the same as user_id in TaskAnswer.
     */
    String user_id;
    String name;
    String image_url;
    String position;
    String industry;
    String company;
    String city_name;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPosition() {
        return position;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCompany() {
        return company;
    }

    public String getCity_name() {
        return city_name;
    }
}
