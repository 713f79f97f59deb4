/*
 * Saves and reads back live preview records keyed by course id and user id.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.yanxishe.database.model.LivePreModel;

import java.util.List;

import org.litepal.LitePal;

public class LivePreHelper {

    private static String courseIdColumn = "courseId";
    private static String userIdColumn = "userId";

    /**
     * The time is stored as the decimal string of the long, for example 1500 becomes "1500". Each
     * call inserts a new row.
     */
    public static boolean saveLivePre(String courseId, String userId, long time) {
        LivePreModel livePreModel = new LivePreModel();
        livePreModel.setCourseId(courseId);
        livePreModel.setUserId(userId);
        livePreModel.setTime(String.valueOf(time));
        return livePreModel.save();
    }

    public static LivePreModel findLivePre(String courseId, String userId) {
        List<LivePreModel> livePreModels = LitePal.where(courseIdColumn + " = ? and " + userIdColumn + " = ?",
                courseId, userId).find(LivePreModel.class);

        // A null or empty query result gives null. When several rows match, only the first is
        // returned.
        return (livePreModels == null || livePreModels.size() == 0) ? null : livePreModels.get(0);
    }
}
