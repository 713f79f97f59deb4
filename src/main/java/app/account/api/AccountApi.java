package app.account.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @Description: 注册登录相关 api
 */

public interface AccountApi {
    /**
     * 获取验证码
     */
    @GET("https://user.example/get_identify_code")
    Flowable<HttpResult<AuthCodeResult>> getAuthCode(@Query("phone") String phone,
                                                     @Query("type") String type,
                                                     @Query("isvoice") String isVoice,
                                                     @Query("token") String token,
                                                     @Query("authenticate") String authenticate);

    /**
     * 获取所有的国家电话区号和对应的电话编号
     */
    @GET("https://user.example/app/user_country_list")
    Flowable<HttpResult<CountryCodeData>> getCountryList();

}
