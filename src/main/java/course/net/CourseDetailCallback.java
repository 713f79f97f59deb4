/*
 * Wraps HttpCallback for the course detail response. On success it first lets CourseVideoLoader
 * fill the videos using the course id and position, and only then hands the item to
 * onDetailLoaded. Failures pass straight to onFailure.
 */
package course.net;

import com.eltalix.yanxishe.entity.CourseDetail;

import download.CourseVideoLoader;

import callback.HttpCallback;

/**
 * 课程详情接口回调
 */
public abstract class CourseDetailCallback extends HttpCallback<CourseDetail> {

    private int position;
    private final String courseId;

    public CourseDetailCallback(String courseId, int type) {
        // The constructor's type argument is stored as the position passed to fillVideos.
        this.position = type;
        this.courseId = courseId;
    }

    @Override
    public final void onSuccess(int what, CourseDetail item) {
        CourseVideoLoader.fillVideos(item, courseId, position);
        onDetailLoaded(what, item);
    }

    @Override
    public final void onFail(int what, Throwable rxError) {
        this.onFailure(what, rxError);
    }

    public abstract void onDetailLoaded(int what, CourseDetail item);

    public abstract void onFailure(int what, Throwable rxError);

}
