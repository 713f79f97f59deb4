/*
 * Declares the Retrofit endpoints for account work: cancelling an account, logging in by password,
 * code or third party, registering, setting a password, binding or changing a phone, and reading
 * or adding third-party bindings. Retrofit generates the implementation. Each call returns a
 * Flowable that runs the request when subscribed and wraps the reply in HttpResult. Every path is
 * a full URL, so Retrofit uses it as given and does not resolve it against the base URL.
 */
package app.account;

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

public interface UserApi {

    /**
     * Takes no arguments, so the request carries no body or query of its own.
     */
    @GET("https://user.api.example/user/destroy")
    Flowable<HttpResult<CancelAccountNet>> cancelAccount();

    /**
     * Sends the same Login body type that login uses, but to the code-login endpoint.
     * loginByIdentifyCode posts a LoginCode body to that same endpoint.
     */
    @POST("https://user.api.example/identify_code_login")
    Flowable<HttpResult<User>> loginByPhoneCode(@Body Login login);

    @POST("https://user.api.example/identify_code_login")
    Flowable<HttpResult<User>> loginByIdentifyCode(@Body LoginCode login);

    /**
     * Only checks a code and yields EmptNetData rather than a User, so no account object comes
     * back.
     */
    @POST("https://user.api.example/check_identify_code")
    Flowable<HttpResult<EmptNetData>> checkIdentifyCode(@Body IdentifyCode identifyCode);

    @POST("https://user.api.example/login")
    Flowable<HttpResult<User>> login(@Body Login login);

    @POST("https://user.api.example/thirdparty_login")
    Flowable<HttpResult<User>> loginThirdParty(@Body ThirdLogin thirdLogin);

    @POST("https://user.api.example/regist")
    Flowable<HttpResult<User>> register(@Body Register arg);

    @POST("https://user.api.example/set_passwd")
    Flowable<HttpResult<EmptNetData>> setPassword(@Body ResetPassword netData);

    /**
     * Posts a BindVIP body rather than a phone-specific type, and answers with the updated User.
     */
    @POST("https://user.api.example/bind_phone")
    Flowable<HttpResult<User>> bindPhone(@Body BindVIP netData);

    @POST("https://user.api.example/account/modify_user_phone")
    Flowable<HttpResult<User>> modifyPhone(@Body ModifyPhone modifyPhone);

    @GET("https://user.api.example/account/bind_info")
    Flowable<HttpResult<BindStatus>> getBindStatus();

    @POST("https://user.api.example/account/bind_thirdparty")
    Flowable<HttpResult<User>> bindThirdParty(@Body ThirdBindInfo thirdBindInfo);
}
