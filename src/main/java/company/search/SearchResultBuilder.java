/*
 * Flattens a search response into one list of row models for display. A course section with
 * courses gives a title row, then its courses with a type-3 row between each pair. An answer
 * section with answers is laid out the same way, and is preceded by a type-4 row only if course
 * rows were added. For example, 2 courses and 1 answer give 7 rows: title, course, 3, course, 4,
 * title, answer. A response with neither section yields a single type-6 row.
 */
package company.search;

import com.eltalix.yanxishe.modules.company.entity.HDCompanySearchData;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyTitleInfo;
import com.eltalix.yanxishe.modules.company.model.HDCompanySearchModel;

import java.util.ArrayList;

import app.common.CollectionUtils;

/**
 * 搜索结果构建器
 */

public class SearchResultBuilder {

    /**
     * 构建搜索结果列表
     */
    public static ArrayList<HDCompanySearchModel> buildSearchResults(HDCompanySearchData data) {
        // A null response returns null, not an empty list, so callers must check for null. The
        // type-6 row is only added for a non-null response.
        if (data == null) {
            return null;
        }

        ArrayList<HDCompanySearchModel> models = new ArrayList<>();
        // Records whether course rows were added, so the answer section knows whether a type-4 row
        // must come first.
        boolean course = false;
        if (data.getCourse_section() != null && !CollectionUtils.isEmpty(data.getCourse_section().getCourses())) {
            course = true;
            HDCompanyTitleInfo titleInfo = new HDCompanyTitleInfo();
            titleInfo.setTitle(data.getCourse_section().getTitle());
            models.add(new HDCompanySearchModel(titleInfo));
            for (int i = 0; i < data.getCourse_section().getCourses().size(); i++) {
                // Every element of getCourses() must be a CompanyCourseInfo, or this throws ClassCastException.
                models.add(new HDCompanySearchModel(data.getCourse_section().getCourses().get(i), data.getSearch_key()));
                // Skipping the last index puts separators only between items, so n courses get n-1
                // separators.
                if (i != data.getCourse_section().getCourses().size() - 1) {
                    // 分隔线
                    models.add(new HDCompanySearchModel(3));
                }
            }
        }

        if (data.getAnswer_section() != null && !CollectionUtils.isEmpty(data.getAnswer_section().getAnswers())) {
            if (course) {
                // 课程与回答之间的分隔
                models.add(new HDCompanySearchModel(4));
            }
            HDCompanyTitleInfo titleInfo = new HDCompanyTitleInfo();
            titleInfo.setTitle(data.getAnswer_section().getTitle());
            models.add(new HDCompanySearchModel(titleInfo));
            for (int i = 0; i < data.getAnswer_section().getAnswers().size(); i++) {
                // Every element of getAnswers() must be a PractiseAnswer, or this throws ClassCastException.
                models.add(new HDCompanySearchModel(data.getAnswer_section().getAnswers().get(i), data.getSearch_key()));
                if (i != data.getAnswer_section().getAnswers().size() - 1) {
                    models.add(new HDCompanySearchModel(3));
                }
            }
        }

        // The list is empty only when both sections were null or had empty item lists.
        if (models.size() == 0) {
            // 无结果
            models.add(new HDCompanySearchModel(6));
        }

        return models;
    }

}
