/*
 * Request body for a code login, holding the phone number and the SMS verification code as plain
 * strings; setters store values as given, with no trimming or format checks.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.yanxishe.base.BasePostEntity;

/**
 * 验证码登陆
 */
public class LoginCode extends BasePostEntity{

    /**
     * phone	string	是	手机号
     */
    private String phone;
    /**
     * identify_code	string	是	手机验证码
     */
    private String identify_code;

    public void setPhone(String phone){
        this.phone = phone;
    }
    public void setIdentify_code(String identify_code){
        this.identify_code = identify_code;
    }
    public String getIdentify_code(){
        return this.identify_code;
    }
    public String getPhone(){
        return this.phone;
    }

}
