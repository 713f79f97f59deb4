/*
 * Flattens one search response into an ordered list of row models for a list. The course section
 * comes first as a title row followed by course rows with divider rows between them. A section
 * divider comes next, then the answer section, built the same way. Each course and answer row also
 * carries the search key. When neither section has items, a single empty-result row is returned
 * instead, and null comes back only for null data.
 */
package com.eltalix.yanxishe.modules.company.model;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySearchData;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyTitleInfo;

import java.util.ArrayList;

public class SearchModelFactory {

    /**
     * Example: two courses and one answer give title, course, 3, course, 4, title, answer, which
     * is seven rows.
     */
    public static ArrayList<HDCompanySearchModel> createSearchModels(HDCompanySearchData data) {

        if (data == null){
            return null;
        }

        // Records whether course rows were added, so divider 4 goes in only when both sections
        // have items.
        boolean isCourseNoData = true;
        ArrayList<HDCompanySearchModel> resultList = new ArrayList<>();

        if (data.getCourse_section() != null && !ArrayUtils.isEmpty(data.getCourse_section().getCourses())) {

            isCourseNoData = false;

            HDCompanyTitleInfo titleInfo = new HDCompanyTitleInfo();
            titleInfo.setTitle(data.getCourse_section().getTitle());
            HDCompanySearchModel titleModel = new HDCompanySearchModel(titleInfo);
            resultList.add(titleModel);

            for (int i = 0; i < data.getCourse_section().getCourses().size(); i++) {

                HDCompanySearchModel model = new HDCompanySearchModel(data.getCourse_section().getCourses().get(i), data.getSearch_key());

                resultList.add(model);

                // Divider 3 goes only between items and never after the last one, so a section
                // with one item gets none.
                if (i != data.getCourse_section().getCourses().size() - 1) {

                    // 3: divider between items
                    resultList.add(new HDCompanySearchModel(3));
                }
            }
        }

        if (data.getAnswer_section() != null && !ArrayUtils.isEmpty(data.getAnswer_section().getAnswers())) {

            if (!isCourseNoData) {
                // 4: divider between sections
                resultList.add(new HDCompanySearchModel(4));
            }

            HDCompanyTitleInfo titleInfo = new HDCompanyTitleInfo();
            titleInfo.setTitle(data.getAnswer_section().getTitle());
            HDCompanySearchModel titleModel = new HDCompanySearchModel(titleInfo);
            resultList.add(titleModel);

            for (int i = 0; i < data.getAnswer_section().getAnswers().size(); i++) {

                HDCompanySearchModel model = new HDCompanySearchModel(data.getAnswer_section().getAnswers().get(i), data.getSearch_key());

                resultList.add(model);

                if (i != data.getAnswer_section().getAnswers().size() - 1) {

                    resultList.add(new HDCompanySearchModel(3));
                }
            }
        }

        // The list is empty only when both sections were null or empty. Adding the empty-result
        // row means any non-null data yields a non-empty list.
        if (resultList.size() == 0) {
            // 6: empty result item
            resultList.add(new HDCompanySearchModel(6));
        }

        return resultList;
    }


}
