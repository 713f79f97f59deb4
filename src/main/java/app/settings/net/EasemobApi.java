package app.settings.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.customer.entity.EasemobInfoBean;
import com.eltalix.yanxishe.modules.customer.entity.SubmitEasemobInfo;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 环信问卷接口
 */
public interface EasemobApi {

    /**
     * 获取用户入口信息
     */
    @GET("https://user.example/easemob/user_entry_info")
    Flowable<HttpResult<EasemobInfoBean>> getEntryInfo();

    /**
     * 提交环信定制问卷
     */
    @POST("https://user.example/easemob/submit_custom_form")
    Flowable<HttpResult<EasemobInfoBean>> submitCustomForm(@Body SubmitEasemobInfo info);
}
