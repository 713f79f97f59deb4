package app.oss;

import com.eltalix.connect.HttpResult;
import com.eltalix.fileupload.alioss.entity.FederationTokenResp;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface StsTokenApi {
    /**
     * 自己的 API，用于获取 OSSConfigData 所需配置
     *
     * @return Flowable：OSSConfigData实体
     */
    @GET("https://api.sample-host.example/oss/get_sts_token")
    Flowable<HttpResult<OSSConfigData>> fetchOssConfig();

    /**
     * 用于获取 OSSFederationToken 所需配置
     *
     * @param stsUrl 地址
     * @return 封装了OSSConfigData实体
     */
    @GET
    Call<FederationTokenResp> fetchFederationToken(@Url String stsUrl);

}
