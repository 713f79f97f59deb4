/*
 * Retrofit interface declaring five GET endpoints on absolute URLs. Each returns a Flowable of
 * HttpResult wrapping an entity type, with query parameters taken from the arguments. Because an
 * absolute URL in @GET replaces the Retrofit base URL, these calls ignore it. With
 * DefaultGsonFactory, @GET is each method's only annotation and so is annotations[0]. Its full URL
 * is therefore what GsonResponseConverter reports when parsing fails.
 */
package zalverel.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelCityNetData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelContactNetData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelSemesterBean;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskAnswerNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 校友通讯录
 */
public interface ZalverelApi {

    /**
     * Sends semester_id and is_all as integer query values.
     */
    @GET("https://course.example/course_sxy19/v1.0/get_city_list")
    Flowable<HttpResult<ZalverelCityNetData>> getCityList(@Query("semester_id") int semesterId,
                                                         @Query("is_all") int isAll);

    /**
     * Pages through answers using page_no, scoped by semester, course and homework ids.
     */
    @GET("https://course.example/course_sxy19/v2.0/get_answer_list")
    Flowable<HttpResult<TaskAnswerNetData>> getAnswerList(@Query("semester_id") int semesterId,
                                                          @Query("course_id") int courseId,
                                                          @Query("homework_id") int homeworkId,
                                                          @Query("page_no") int pageNum);

    /**
     * Pages the alumni list by page_no, filtered by semester_id and class_id.
     */
    @GET("https://course.example/course_sxy19/v1.0/get_alumni")
    Flowable<HttpResult<ZalverelContactNetData>> getAlumniList(@Query("semester_id") int semesterId,
                                                              @Query("page_no") int pageNum,
                                                              @Query("class_id") int classId);

    /**
     * Uses a different host from the other endpoints. Retrofit omits sku_mode from the query when
     * the string is null.
     */
    @GET("https://user.example/alumni/list")
    Flowable<HttpResult<ZalverelContactNetData>> getAlumniContacts(@Query("sku_mode") String skuMode,
                                                                  @Query("page_no") int pageNum);

    /**
     * Takes only sku_mode, which is likewise dropped from the query when null.
     */
    @GET("https://course.example/course_sxy19/v1.0/get_alumni_classification")
    Flowable<HttpResult<ZalverelSemesterBean>> getZalverelClassification(@Query("sku_mode") String skuMode);

}
