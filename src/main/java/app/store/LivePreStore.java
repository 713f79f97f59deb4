/*
 * Saves and looks up live preview times per course and user as LitePal rows.
 */
package app.store;

import com.eltalix.yanxishe.database.model.LivePreModel;

import java.util.List;

import org.litepal.LitePal;

public class LivePreStore {
    private static String courseIdColumn = "courseId";
    private static String userIdColumn = "userId";

    /**
     * 保存直播预览时间
     */
    public static boolean saveLivePre(String courseId, String userId, long time) {
        LivePreModel livePreModel = new LivePreModel();
        livePreModel.setCourseId(courseId);
        livePreModel.setUserId(userId);
        // The time is stored as its decimal string.
        livePreModel.setTime(String.valueOf(time));
        // Adds a row on each call without replacing earlier ones, and returns the save result.
        return livePreModel.save();
    }

    /**
     * 查询之前的观看记录
     */
    public static LivePreModel findLivePre(String courseId, String userId) {
        List<LivePreModel> livePreModels =  LitePal.where(courseIdColumn + " = ? and " + userIdColumn + " = ?", courseId, userId).find(LivePreModel.class);
        // Returns the first matching row, or null for a null or empty result.
        if (livePreModels == null || livePreModels.size() == 0) {
            return null;
        } else {
            return livePreModels.get(0);
        }
    }
}
