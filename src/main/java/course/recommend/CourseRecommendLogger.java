/*
 * Singleton that stores one recommendation action as a CourseRecommendModel record, stamped with
 * the current time in whole seconds.
 */
package course.recommend;

import android.text.TextUtils;

import com.eltalix.yanxishe.database.model.CourseRecommendModel;

/**
 * description: 课程推荐
 */
public class CourseRecommendLogger {

    /**
     * The instance is created when this holder class is first loaded, which the JVM does only
     * once.
     */
    private static class InstanceHolder {
        private static CourseRecommendLogger instance = new CourseRecommendLogger();
    }

    public static CourseRecommendLogger getInstance() {
        return InstanceHolder.instance;
    }

    private CourseRecommendLogger() {
    }


    /**
     * description: 保存推荐记录
     **/
    public void saveRecommendRecord(String request_id, String course_id, String scene_type, String action_type, String item_type) {
        // A null or empty request id means nothing is saved at all.
        if (!TextUtils.isEmpty(request_id)) {
            CourseRecommendModel recommend = new CourseRecommendModel();
            recommend.setRequest_id(request_id);
            recommend.setCourse_id(course_id);
            recommend.setScene_type(scene_type);
            recommend.setAction_type(action_type);
            // Integer division drops the milliseconds, for example 12345678 ms becomes "12345".
            recommend.setAction_time(String.valueOf(System.currentTimeMillis() / 1000));
            recommend.setItem_type(item_type);
            recommend.save();
        }
    }

}
