/*
 * Holds industry and position data for a picker: a two-level industry list, a list of position
 * levels and a flat list of positions. findPositionsByIndustry and findSecondIndustryList both
 * scan a list of NewIndustry for the first entry whose level_1 equals a given first-level name,
 * then return that entry's position_list or level_2. Both return null for an empty name, for a
 * null or empty list, or when nothing matches, so callers must handle null rather than an empty
 * list. hasMoreData returns false, which marks the response as a single page.
 */
package com.eltalix.yanxishe.modules.me.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class NewIndustryBean extends BaseNetData {


    /**
     * industry_list  二级索引结构的行业列表
     * position_level_list 岗位级别
     */
    private List<NewIndustry> industry_list;

    private List<String> position_level_list;

    /** The flat list of positions (the older industry answer's form), which the position wheel lists. */
    private List<String> position_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<NewIndustry> getIndustry_list() {
        return industry_list;
    }

    public void setIndustry_list(List<NewIndustry> industry_list) {
        this.industry_list = industry_list;
    }

    public List<String> getPosition_list() {
        return position_list;
    }

    public List<String> getPosition_level_list() {
        return position_level_list;
    }

    public void setPosition_level_list(List<String> position_level_list) {
        this.position_level_list = position_level_list;
    }

    /**
     * Matching is exact and case-sensitive. For example, with one entry {level_1 "IT",
     * position_list ["Dev"]}, "IT" returns ["Dev"] but "it" returns null. When level_1 values
     * repeat, only the first entry is used. The list returned is the stored list itself, not a
     * copy.
     */
    public List<String> findPositionsByIndustry(String fIndIndustry) {
        if (TextUtils.isEmpty(fIndIndustry)) {
            return null;
        }

        if (CollectionUtils.isEmpty(industry_list)) {
            return null;
        }

        String level1;
        for (NewIndustry industry : industry_list) {
            if (industry == null) {
                continue;
            }

            level1 = industry.getLevel_1();
            if (TextUtils.equals(fIndIndustry, level1)) {
                return industry.getPosition_list();
            }
        }

        return null;
    }

    public static class NewIndustry implements Serializable {
        private String level_1;
        private List<String> level_2;
        private List<String> position_list;

        public String getLevel_1() {
            // Returning "" instead of null means an entry with no level_1 can never match, because
            // both lookups reject an empty name first.
            if (level_1 == null) {
                return "";
            }
            return level_1;
        }

        public void setLevel_1(String level_1) {
            this.level_1 = level_1;
        }

        public List<String> getLevel_2() {
            return level_2;
        }

        public void setLevel_2(List<String> level_2) {
            this.level_2 = level_2;
        }

        public List<String> getPosition_list() {
            return position_list;
        }

        public void setPosition_list(List<String> position_list) {
            this.position_list = position_list;
        }


        /**
         * 根据一级行业 找对应的二级行业
         */
        public static List<String> findSecondIndustryList(List<NewIndustry> industryList, String firstItem) {
            if (industryList == null || industryList.size() == 0 || TextUtils.isEmpty(firstItem)) {
                return null;
            }
            String level1;

            for (NewIndustry newIndustry : industryList) {
                if (newIndustry == null) {
                    continue;
                }

                level1 = newIndustry.getLevel_1();

                if (TextUtils.equals(firstItem, level1)) {
                    return newIndustry.getLevel_2();
                }
            }
            return null;
        }
    }


}
