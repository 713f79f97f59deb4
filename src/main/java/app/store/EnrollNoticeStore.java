/*
 * Records and checks enrollment reminders as LitePal rows keyed by course id.
 */
package app.store;

import com.eltalix.yanxishe.database.model.EnrollNoticeModel;

import org.litepal.LitePal;

public class EnrollNoticeStore {

    private static String courseIdColumn = "courseId";

    /**
     * 保存课程的报名提醒
     */
    public static void saveEnrollNotice(String courseId) {
        EnrollNoticeModel enrollNoticeModel = new EnrollNoticeModel();
        enrollNoticeModel.setCourseId(courseId);
        // Inserts a new row on every call, even when the course already has one; hasEnrollNotice
        // only checks existence.
        enrollNoticeModel.save();
    }

    /**
     * 查询课程是否存在报名提醒
     */
    public static boolean hasEnrollNotice(String courseId) {
        return LitePal.isExist(EnrollNoticeModel.class, courseIdColumn + " = ?", courseId);
    }
}
