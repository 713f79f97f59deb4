/*
 * Retrofit interface with one GET call that returns the user city list as an HttpResult Flowable.
 */
package app.settings.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.customer.entity.UserCityList;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface UserCityApi {
    @GET("https://user.example/app/user_city_list")
    Flowable<HttpResult<UserCityList>> getUserCityList();
}
