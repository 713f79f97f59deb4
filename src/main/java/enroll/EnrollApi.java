/*
 * Retrofit interface for course enrollment: preparing to leave, fetching venue info, enrolling at
 * a venue, leaving, and listing venues. Every request is a GET keyed by course_id, and
 * enrollCourse also sends venue_id. Each call returns a Flowable that emits an HttpResult wrapping
 * the response entity, with EmptNetData used for leaving.
 */
package enroll;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.Enroll;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollResult;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.LeavePrepare;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EnrollApi {

  @GET("https://course.example/enroll/prepare_leave")
  Flowable<HttpResult<LeavePrepare>> prepareLeave(@Query("course_id") String courseId);

  @GET("https://course.example/enroll/enroll_venue_info")
  Flowable<HttpResult<EnrollResult>> getVenueInfo(@Query("course_id") String courseId);

  @GET("https://course.example/enroll/course_enroll")
  Flowable<HttpResult<EnrollResult>> enrollCourse(@Query("course_id") String courseId, @Query("venue_id") String venueId);

  @GET("https://course.example/enroll/course_leave")
  Flowable<HttpResult<EmptNetData>> leaveCourse(@Query("course_id") String courseId);

  @GET("https://course.example/enroll/get_venue_list")
  Flowable<HttpResult<Enroll>> getVenueList(@Query("course_id") String courseId);
}
