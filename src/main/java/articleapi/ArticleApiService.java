/*
 * A Retrofit service with one endpoint whose full URL overrides the client's base URL; the request
 * is sent only when the returned Flowable is subscribed.
 */
package articleapi;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.article.entity.post.CollectArt;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Article collect/uncollect (the article host's article_collect, as RequestFactory.postCollectArt posts it).
 */
public interface ArticleApiService {

    @POST("https://article.academy.example/collect/article_collect")
    Flowable<HttpResult<EmptNetData>> collectArticle(@Body CollectArt collectArt);
}
