package api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.ArtDetailNet;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Article note detail (the article host's article_detail_data, as RequestFactory.getNewArtDetail asks it).
 */
public interface NoteService {

    @GET("https://article.academy.example/article/article_detail_data")
    Flowable<HttpResult<ArtDetailNet>> getArtDetail(@Query("article_id") String articleId);
}
