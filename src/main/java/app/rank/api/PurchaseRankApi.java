package app.rank.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.rank.PurchaseRankBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 学习进度排行榜API
 */

public interface PurchaseRankApi {

    /**
     * 获取学习进度排行榜
     */
    @GET("https://course.app.example/study_record/rank")
    Flowable<HttpResult<PurchaseRankBean>> getPurchaseRank(@Query(  "rank_kw") String keyWord, @Query("page_no") int pageNo);
}
