package subject;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.content.entity.net.LiveBarInfoBean;
import com.eltalix.yanxishe.square.discussion.entity.net.SubjectListNet;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests of the discussion topic list (多人讨论) and its live bar.
 */
public interface SubjectRequestApi {

    // 多人讨论话题列表: page info (title, header, guide, tabs) and one page of topics
    @GET("https://course.example/topic/discuss/get_topic_list")
    Flowable<HttpResult<SubjectListNet>> getSubjectList(@Query("page_no") int page, @Query("relate_sku") String sku, @Query("category") String category);

    // 直播条
    @GET("https://course.example/course/live_bar")
    Flowable<HttpResult<LiveBarInfoBean>> getLiveBarInfo();
}
