package com.eltalix.yanxishe.modules.data.helper;

import android.text.TextUtils;

import com.eltalix.connect.GsonUtils;
import com.eltalix.yanxishe.database.helper.DataHelper;
import com.eltalix.yanxishe.database.model.CourseRecommendModel;
import com.eltalix.yanxishe.database.model.DataModel;
import com.eltalix.yanxishe.modules.data.entity.ToCourse;

/**
 * The holder class creates the single instance on the first getInstance call, and class
 * initialization makes that creation happen once.
 */
public class DataPointHelper {

    public static DataPointHelper getInstance() {
        return DataPointHelper.InstanceHolder.instance;
    }

    public void saveCourseRecommend(String requestId, String courseId, String sceneType,
            String actionType, String itemType) {
        // Records without a request id are never saved.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        CourseRecommendModel model = new CourseRecommendModel();
        model.setRequest_id(requestId);
        model.setCourse_id(courseId);
        model.setScene_type(sceneType);
        model.setAction_type(actionType);
        // Action time is stored in whole seconds as a string.
        model.setAction_time(String.valueOf(System.currentTimeMillis() / 1000));
        model.setItem_type(itemType);
        model.save();
    }

    /** A data point of the given kind stamped now (in seconds); its caller fills it and saves it. */
    public DataModel createBaseModel(String type) {
        DataModel model = new DataModel();
        model.setType(type);
        model.setAction_time(String.valueOf(System.currentTimeMillis() / 1000));
        return model;
    }

    /**
     * Records a move into a course from a list: the list's tag and the row's index go into a
     * ToCourse, stored as the extra of a "to_course" data point on that course.
     */
    public void toCourseDataPoint(String from, int index, String courseId) {
        ToCourse toCourse = new ToCourse();
        toCourse.setFrom(from);
        toCourse.setFrom_index(index);
        toCourse.setTo_course_id(courseId);
        DataModel model = createBaseModel("to_course");
        model.setObj_id(courseId);
        model.setExtra(GsonUtils.getInstance().entityToJson(toCourse));
        DataHelper.add(model);
    }

    private DataPointHelper() {
    }

    private static class InstanceHolder {

        private static DataPointHelper instance = new DataPointHelper();
    }
}
