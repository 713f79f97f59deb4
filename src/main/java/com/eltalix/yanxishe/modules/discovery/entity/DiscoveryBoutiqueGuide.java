/*
 * Holds a list of column entries. Each entry has display texts, a background colour string, a
 * link, a teacher image and name, and its own list of SeriesCourse items. String getters turn null
 * into an empty string, while getColumn_list and getSeries_list may return null. Each column
 * builds a bolded teacher text lazily and caches it.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.io.Serializable;
import java.util.List;

public class DiscoveryBoutiqueGuide implements Serializable{
    private List<ColumnCourse> column_list;

    public List<ColumnCourse> getColumn_list() {
        return column_list;
    }

    public void setColumn_list(List<ColumnCourse> column_list) {
        this.column_list = column_list;
    }

    public static class ColumnCourse implements Serializable {
        private String bg_rgb;
        private String column_name;
        private String left_top_text;

        /**
         * Cache for getTeacherInfoRichText; it is filled at most once.
         */
        private CharSequence mTeachersInfoRichText;
        private String page_url;
        private List<SeriesCourse> series_list;
        private String teacher_img;
        private String teachers_name;

        public String getBg_rgb() {
            if (bg_rgb == null) {
                return "";
            }
            return bg_rgb;
        }

        public String getColumn_name() {
            if (column_name == null) {
                return "";
            }
            return column_name;
        }

        public String getLeft_top_text() {
            if (left_top_text == null) {
                return "";
            }
            return left_top_text;
        }

        public String getPage_url() {
            if (page_url == null) {
                return "";
            }
            return page_url;
        }

        public List<SeriesCourse> getSeries_list() {
            return series_list;
        }

        /**
         * Splits teachers_name at the <b> and </b> markers with TextMixUtils.splitRichText, makes
         * each part flagged special bold, then joins the parts into one CharSequence and caches
         * it.
         */
        public CharSequence getTeacherInfoRichText() {
            if (mTeachersInfoRichText != null) {
                return mTeachersInfoRichText;
            }

            if (!TextUtils.isEmpty(teachers_name)) {
                List<RichText> list = TextMixUtils.splitRichText(teachers_name, "<b>", "</b>");
                // Unlike the course card in DiscoveryAcrossCoursePage, there is no plain-text
                // fallback here. When the split returns null or no parts, nothing is cached and an
                // empty string is returned, so the split runs again on the next call.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSpecial()) {
                            list.get(i).setBold(true);
                        }
                    }

                    mTeachersInfoRichText = TextMixUtils.buildSpannableWithoutContext(list);
                }
            }

            // A null or empty name also ends here with an empty string. Once a value is cached,
            // later changes to teachers_name through the setter are not reflected.
            if (mTeachersInfoRichText == null) {
                return "";
            }
            return mTeachersInfoRichText;
        }

        public String getTeacher_img() {
            if (teacher_img == null) {
                return "";
            }
            return teacher_img;
        }

        public String getTeachers_name() {
            if (teachers_name == null) {
                return "";
            }
            return teachers_name;
        }

        public void setBg_rgb(String bg_rgb) {
            this.bg_rgb = bg_rgb;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public void setLeft_top_text(String left_top_text) {
            this.left_top_text = left_top_text;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setSeries_list(List<SeriesCourse> series_list) {
            this.series_list = series_list;
        }

        public void setTeacher_img(String teacher_img) {
            this.teacher_img = teacher_img;
        }

        public void setTeachers_name(String teachers_name) {
            this.teachers_name = teachers_name;
        }
    }
}
