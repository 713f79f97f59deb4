/*
 * Collects the recommended course cards of a list screen in memory, with each card's position,
 * card id and request id. It reports a "view" data point once per card when the card's position
 * falls in a visible range. resetRecommendList must run first, because addRecommendData does
 * nothing while the list is null. Stored CourseRecommendModel rows are also counted, listed and
 * deleted here through LitePal.
 */
package com.eltalix.yanxishe.database.helper;

import android.text.TextUtils;

import com.eltalix.yanxishe.database.model.CourseRecommendModel;
import com.eltalix.yanxishe.modules.data.entity.CourseRecommendData;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CourseRecommendHelper {

    private static List<CourseRecommendData> recommendList;


    public static int countRecommendModels() {

        return LitePal.count( CourseRecommendModel.class );
    }

    public static List<CourseRecommendModel> getAllRecommendModels() {

        return LitePal.findAll( CourseRecommendModel.class );
    }

    public static int clearRecommendModels() {

        return LitePal.deleteAll( CourseRecommendModel.class );
    }

    /**
     * Returns the request id of the last entry for the course, or an empty string when none
     * matches or the list is empty.
     */
    public static String getRequestIdByCourse(String courseId) {

        String requestId = "";

        if (recommendList == null || recommendList.size() <= 0) {

            return requestId;
        }

        for (int i = 0; i < recommendList.size(); i++) {

            CourseRecommendData recommend = recommendList.get(i);

            if (recommend == null) {

                continue;
            }

            if ( !TextUtils.equals(recommend.getCourseId(), courseId) ) {

                continue;
            }

            requestId = recommend.getRequestId();
        }

        return requestId;
    }

    public static void addRecommendData(
            int position,
            String cardId,
            String requestId,
            String courseId,
            String recommendType
    ) {

        if (recommendList != null) {

            CourseRecommendData courseRecommendData = new CourseRecommendData();
            courseRecommendData.setCardId(cardId);
            // Starts unreported, so reportExposure counts it once.
            courseRecommendData.setSave( false );
            courseRecommendData.setCourseId(courseId);
            courseRecommendData.setPosition(position);
            courseRecommendData.setRequestId(requestId);
            courseRecommendData.setItemType( recommendType );

            recommendList.add(courseRecommendData);
        }
    }

    /**
     * Creates the list on first use, then empties it, so cards can be reported again once they are
     * added anew.
     */
    public static void resetRecommendList() {

        if (recommendList == null) {

            recommendList = new ArrayList<>();
        }

        recommendList.clear();
    }

    /**
     * Both bounds are inclusive: startP 2 and endP 5 report positions 2 to 5.
     */
    public static void reportExposure( int startP, int endP ) {

        if (recommendList == null || recommendList.size() <= 0) {

            return;
        }

        for (int i = 0; i < recommendList.size(); i++) {

            CourseRecommendData recommendData = recommendList.get(i);
            if (recommendData == null) {

                continue;
            }
            if (recommendData.getPosition() < startP || recommendData.getPosition() > endP) {

                continue;
            }

            if ( !recommendData.isSave() ) {

                // Marked before the report, so later calls covering the same position skip this
                // card until the list is reset.
                CourseRecommendHelper.recommendList.get(i).setSave(true);

                DataPointHelper.getInstance().saveCourseRecommend(
                        recommendData.getRequestId(),
                        recommendData.getCourseId(),
                        recommendData.getCardId(),
                        "view",
                        recommendData.getItemType()
                );
            }
        }
    }
}
