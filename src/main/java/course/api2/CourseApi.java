package course.api2;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.college.entity.TrainCourseList;
import com.eltalix.yanxishe.modules.college.entity.post.PostVideoProgress;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 课程api
 */

public interface CourseApi {

	/**
	 * 获取小节列表
	 *
	 * @param semesterId semesterId
	 * @return list
	 */
	@GET("https://course.service.example/course_sxy19/v2.0/get_part_list")
	Flowable<HttpResult<TrainCourseList>> getPartList(
			@Query("semester_id") int semesterId,
			@Query("node_id") String nodeId
	);

	/**
	 * 上传视频观看进度
	 */
	@POST("https://course.service.example/course_sxy19/v1.0/update_video_progress")
	Flowable<HttpResult<EmptNetData>> updateVideoProgress(@Body PostVideoProgress progress);

}
