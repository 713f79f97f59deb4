/*
 * Retrofit declarations for the account service: registration, password, code and third-party
 * login, phone binding and changes, bind status, code checks and account deletion. Each method
 * uses an absolute URL, which Retrofit uses in place of any base URL. Each returns a Flowable of
 * HttpResult wrapping the response entity, so callers subscribe to send the request.
 */
package com.eltalix.yanxishe.modules.account2.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account.entity.post.BindVIP;
import com.eltalix.yanxishe.modules.account2.entity.ThirdBindInfo;
import com.eltalix.yanxishe.modules.account2.entity.net.BindStatus;
import com.eltalix.yanxishe.modules.account2.entity.net.CancelAccountNet;
import com.eltalix.yanxishe.modules.account2.entity.post.IdentifyCode;
import com.eltalix.yanxishe.modules.account2.entity.post.Login;
import com.eltalix.yanxishe.modules.account2.entity.post.LoginCode;
import com.eltalix.yanxishe.modules.account2.entity.post.ModifyPhone;
import com.eltalix.yanxishe.modules.account2.entity.post.Register;
import com.eltalix.yanxishe.modules.account2.entity.post.ResetPassword;
import com.eltalix.yanxishe.modules.account2.entity.post.ThirdLogin;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ILoginApiService {

    @POST("https://user.academy.example/regist")
    Flowable<HttpResult<User>> register(@Body Register register);

    @POST("https://user.academy.example/login")
    Flowable<HttpResult<User>> login(@Body Login login);

    /**
     * Shares its endpoint with loginWithLoginCode; the two differ only in the body type
     * serialized.
     */
    @POST("https://user.academy.example/identify_code_login")
    Flowable<HttpResult<User>> loginWithIdentifyCode(@Body Login login);

    @POST("https://user.academy.example/identify_code_login")
    Flowable<HttpResult<User>> loginWithLoginCode(@Body LoginCode loginCode);


    @POST("https://user.academy.example/thirdparty_login")
    Flowable<HttpResult<User>> thirdPartyLogin(@Body ThirdLogin thirdLogin);


    @POST("https://user.academy.example/bind_phone")
    Flowable<HttpResult<User>> bindPhone(@Body BindVIP phone);

    /**
     * Posts to set_passwd and returns EmptNetData, so success is read from the HttpResult wrapper
     * alone.
     */
    @POST("https://user.academy.example/set_passwd")
    Flowable<HttpResult<EmptNetData>> resetPassword(@Body ResetPassword password);

    /**
     * Takes no parameters, so the user is identified only by whatever the HTTP client attaches to
     * the request.
     */
    @GET("https://user.academy.example/account/bind_info")
    Flowable<HttpResult<BindStatus>> getBindStatus();

    @POST("https://user.academy.example/account/bind_thirdparty")
    Flowable<HttpResult<User>> bindThirdParty(@Body ThirdBindInfo thirdBindInfo);

    @POST("https://user.academy.example/account/modify_user_phone")
    Flowable<HttpResult<User>> modifyUserPhone(@Body ModifyPhone phone);

    /**
     * Account deletion is triggered by a plain GET with no body.
     */
    @GET("https://user.academy.example/user/destroy")
    Flowable<HttpResult<CancelAccountNet>> destroyAccount();

    /**
     * Returns no data, so the HttpResult status alone tells whether the code was accepted.
     */
    @POST("https://user.academy.example/check_identify_code")
    Flowable<HttpResult<EmptNetData>> checkIdentifyCode(@Body IdentifyCode identifyCode);

}
