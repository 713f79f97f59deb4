package app.notify;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.account.entity.AppStoreCommentPopInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Whether to ask the user for an app-store review now: the answer's page_url carries the popup's
 * title, wording and scene.
 */
public interface CommentPopApi {
    @GET("https://user.app.example/app_store/comment_pop")
    Flowable<HttpResult<AppStoreCommentPopInfo>> getCommentPopInfo(@Query("scene_type") String sceneType);
}
