/*
 * Collects the recommended course cards shown on screen in a static list and logs each one once as
 * viewed through CourseRecommendLogger, alongside thin LitePal queries over stored recommend rows.
 * resetRecommendList must run first: until then the list is null and addRecommendData silently
 * drops cards. markViewed flags entries so that repeated scrolls do not log them again.
 * getRequestIdByCourse maps a course back to the request that recommended it.
 */
package app.store;

import android.text.TextUtils;

import com.eltalix.yanxishe.database.model.CourseRecommendModel;
import com.eltalix.yanxishe.modules.data.entity.CourseRecommendData;

import java.util.ArrayList;
import java.util.List;

import course.recommend.CourseRecommendLogger;

import org.litepal.LitePal;

public class CourseRecommendCache {

    /**
     * Null until resetRecommendList creates it.
     */
    private static List<CourseRecommendData> recommendDataList;

    public static void addRecommendData(int cardPostion, String cardId,
                                        String requestId, String courseId,
                                        String itemType) {
        if (recommendDataList != null) {
            CourseRecommendData recommendData = new CourseRecommendData();
            recommendData.setCardId(cardId);
            recommendData.setSave(false);
            recommendData.setCourseId(courseId);
            recommendData.setPosition(cardPostion);
            recommendData.setRequestId(requestId);
            recommendData.setItemType(itemType);
            recommendDataList.add(recommendData);
        }
    }

    /**
     * 删除所有的推荐记录
     */
    public static int deleteAllRecommend() {
        // Returns the number of deleted rows.
        return LitePal.deleteAll(CourseRecommendModel.class);
    }

    /**
     * 获取所有推荐记录数量
     */
    public static int countRecommend() {
        return LitePal.count(CourseRecommendModel.class);
    }

    /**
     * 获取所有的推荐记录
     */
    public static List<CourseRecommendModel> findAllRecommend() {
        return LitePal.findAll(CourseRecommendModel.class);
    }


    /**
     * Scans the whole list, so the last card for the course wins; returns an empty string when
     * none matches.
     */
    public static String getRequestIdByCourse(String courseId) {
        String requestId = "";
        if (recommendDataList != null && recommendDataList.size() > 0) {
            for (int i = 0; i < recommendDataList.size(); i++) {
                CourseRecommendData recommendData = recommendDataList.get(i);
                if (recommendData != null && TextUtils.equals(recommendData.getCourseId(), courseId)) {
                    requestId = recommendData.getRequestId();
                }
            }
        }
        return requestId;
    }



    /**
     * 重置recommendDataList
     */
    public static void resetRecommendList() {
        if (recommendDataList == null) {
            recommendDataList = new ArrayList<>();
        }
        // Clears the existing list instead of replacing it, so all earlier cards and their save
        // flags are dropped on each reset.
        recommendDataList.clear();
    }


    /**
     * 记录推荐
     */
    public static void markViewed(int minPostion, int maxPosition) {
        if (recommendDataList != null && recommendDataList.size() > 0) {
            for (int i = 0; i < recommendDataList.size(); i++) {
                CourseRecommendData recommendData = recommendDataList.get(i);
                // Both bounds are inclusive: min 2 and max 5 cover cards at positions 2 through 5
                // whose save flag is false. The flag is set before logging, so each card is logged
                // as a view at most once between resets.
                if (recommendData != null && recommendData.getPosition() >= minPostion && recommendData.getPosition() <= maxPosition && !recommendData.isSave()) {
                    recommendDataList.get(i).setSave(true);
                    CourseRecommendLogger.getInstance().saveRecommendRecord(recommendData.getRequestId(),
                            recommendData.getCourseId(),
                            recommendData.getCardId(),
                            "view",
                            recommendData.getItemType()
                    );
                }
            }
        }
    }
}
