/*
 * Records course ids that have an enroll notice and checks for one by course id.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.yanxishe.database.model.EnrollNoticeModel;

import org.litepal.LitePal;

public class EnrollNoticeHelper {

    private static String courseIdColumn = "courseId";

    /**
     * Inserts a new row on each call, so the same course id can be stored more than once.
     */
    public static void addEnrollNotice(String courseId){


        EnrollNoticeModel enrollNoticeModel = new EnrollNoticeModel();
        enrollNoticeModel.setCourseId(courseId);

        enrollNoticeModel.save();

    }


    public static boolean hasEnrollNotice(String courseId) {
        return LitePal.isExist(EnrollNoticeModel.class, courseIdColumn + " = ?", courseId);
    }
}
