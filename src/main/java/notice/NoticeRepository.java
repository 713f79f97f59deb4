package notice;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.Notice;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The notice the main screen shows once it opens (an app update, a new-user gift or survey, a
 * course to grab, an operations pop-up ...), picked by the server for the signed-in user.
 */
public interface NoticeRepository {
    @GET("https://member.app.example/launch/notice")
    @Headers({"Cache-Control: no-cache"})
    Flowable<HttpResult<Notice>> getNotices();
}
