/*
 * Contract between an auth-code host and its panel: the host supplies the business type and phone
 * number and receives the success result. The nested types name the panel states and the
 * country-code selection callback.
 */
package com.eltalix.yanxishe.modules.account;

import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAuthCodeCate {
    enum PanelStatus {
        GET_SMS_AUTH_CODE,//获取短信验证码
        GET_SMS_AUTH_CODE_ONLY,//获取短信验证码
        REPEAT_SMS_AUTH_CODE, //重新获取短信验证码
        REPEAT_PHONE_AUTH_CODE,//重新尝试通过电话来获取验证码
        WAITING_SMS_CODE_SENDING,//等待验证的短信发送
        WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION,//等待验证的短信发送
        WAITING_PHONE_CODE_SENDING,//等待电话验证码的发送
    }

    interface CountryCodeCallback {
        void onCountryCodeSelected(ContryCodeModle item);
    }

    void onReqAuthCodeSuccess(AuthCodeResult result);
    String getBizType();
    String getPhoneNumber();

    /**
     * Source-retention annotation with no members, so it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AUTHCODE_FROM {
    }
}
