/*
 * Holds a study page response with a child package list, a latest model index and two nested
 * Serializable parts: SkuBanner, a banner with a toast flag, and StudyData, with learning duration
 * and rank figures. Callers reach the nested objects through getSku_banner and getStudy_data and
 * get null when they were never set. The only derived value is needShowTargetToast, which turns
 * the integer flag into a boolean; each toString exists for readable logging.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OffBusinessStudyData extends BaseNetData {
    private ArrayList<CompanyCoursePackageBean> child_package_list;
    /**
     * A primitive int, so it reads 0 when never set, and that cannot be told apart from a real
     * index of 0.
     */
    private int latest_model_index;
    private SkuBanner sku_banner;
    private StudyData study_data;

    public ArrayList<CompanyCoursePackageBean> getChild_package_list() {
        return child_package_list;
    }

    public int getLatest_model_index() {
        return latest_model_index;
    }

    public SkuBanner getSku_banner() {
        return sku_banner;
    }

    public StudyData getStudy_data() {
        return study_data;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setChild_package_list(ArrayList<CompanyCoursePackageBean> child_package_list) {
        this.child_package_list = child_package_list;
    }

    public void setLatest_model_index(int latest_model_index) {
        this.latest_model_index = latest_model_index;
    }

    public void setSku_banner(SkuBanner sku_banner) {
        this.sku_banner = sku_banner;
    }

    public void setStudy_data(StudyData study_data) {
        this.study_data = study_data;
    }

    /**
     * Prints the nested objects through their own toString methods, so the banner and study data
     * appear inline in one line.
     */
    @Override
    public String toString() {
        return "OffBusinessStudyData{" +
                "study_data=" + study_data +
                ", sku_banner=" + sku_banner +
                ", latest_model_index=" + latest_model_index +
                ", child_package_list=" + child_package_list +
                '}';
    }

    public static class SkuBanner implements Serializable {
        /**
         * The only flag value that means show; any other value, including the default 0, means do
         * not show.
         */
        private static final int NEED_SHOW_TARGET_TOAST = 1;
        private int is_show_toast;
        private String page_url;
        private String sku_title;
        private String top_right_title;

        /**
         * The accessors are spelled is_show_toste and wrap the field is_show_toast; calling code
         * must use the accessor spelling as it stands.
         */
        public int getIs_show_toste() {
            return is_show_toast;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getSku_title() {
            return sku_title;
        }

        public String getTop_right_title() {
            return top_right_title;
        }

        /**
         * Compares the flag with NEED_SHOW_TARGET_TOAST: is_show_toast of 1 gives true, while 0 or
         * 2 give false.
         */
        public boolean needShowTargetToast() {
            return (getIs_show_toste() == NEED_SHOW_TARGET_TOAST);
        }



        public void setIs_show_toste(int is_show_toast) {
            this.is_show_toast = is_show_toast;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setSku_title(String sku_title) {
            this.sku_title = sku_title;
        }

        public void setTop_right_title(String top_right_title) {
            this.top_right_title = top_right_title;
        }

        /**
         * The flag is printed under the label is_show_toste.
         */
        @Override
        public String toString() {
            return "SkuBanner{" +
                    "sku_title='" + sku_title + '\'' +
                    ", is_show_toste=" + is_show_toast +
                    ", top_right_title='" + top_right_title + '\'' +
                    ", page_url='" + page_url + '\'' +
                    '}';
        }
    }

    /**
     * A separate type from the CollegeStudyData used by other responses in this package; it keeps
     * the learning duration as strings and the rank as an int.
     */
    public static class StudyData implements Serializable {
        private String page_url;
        /**
         * An int that defaults to 0 when absent; rank_num_title is a separate text field next to
         * it.
         */
        private int rank_num;
        private String rank_num_title;
        private String sku_learn_duration;
        private String sku_learn_duration_title;

        public String getPage_url() {
            return page_url;
        }

        public int getRank_num() {
            return rank_num;
        }

        public String getRank_num_title() {
            return rank_num_title;
        }

        public String getSku_learn_duration() {
            return sku_learn_duration;
        }

        public String getSku_learn_duration_title() {
            return sku_learn_duration_title;
        }



        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setRank_num(int rank_num) {
            this.rank_num = rank_num;
        }

        public void setRank_num_title(String rank_num_title) {
            this.rank_num_title = rank_num_title;
        }

        public void setSku_learn_duration(String sku_learn_duration) {
            this.sku_learn_duration = sku_learn_duration;
        }

        public void setSku_learn_duration_title(String sku_learn_duration_title) {
            this.sku_learn_duration_title = sku_learn_duration_title;
        }

        /**
         * page_url is left out of this output, so logs show only the durations and the rank.
         */
        @Override
        public String toString() {
            return "StudyData{" +
                    "sku_learn_duration='" + sku_learn_duration + '\'' +
                    ", sku_learn_duration_title='" + sku_learn_duration_title + '\'' +
                    ", rank_num=" + rank_num +
                    ", rank_num_title=" + rank_num_title +
                    '}';
        }
    }
}
