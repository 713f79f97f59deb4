package app.alberel;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.net.AlberelHomeNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * 校友Home相关API
 */
public interface AlumniHomeApi {

    /**
     * 获取校友Home信息
     */
    @GET("https://course.app.example/cxxly/alumni_home_info")
    Flowable<HttpResult<AlberelHomeNetData>> getHomeInfo();
}
