/*
 * Holds one course list block: page-level texts, links, background colours and a stat_info
 * JsonObject, plus a list of AcrossCourse entries. Beyond plain getters and setters, some values
 * are derived lazily and cached on first successful use: the page's gradient background, each
 * course's merged stat info and each course's styled teacher text. A course lays its own stat_info
 * over the page's, so callers pass the owning page into getCombineStatInfo. Getters return stored
 * values unchanged, so unset fields come back as null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.tools.GradientDrawableUtils;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryAcrossCoursePage implements Serializable {
    private List<AcrossCourse> course_list;
    private String bg_img_url;
    /**
     * Base statistics object that each AcrossCourse copies and then overrides with its own entries
     * in getCombineStatInfo; while this is null, that method returns null.
     */
    private JsonObject stat_info;
    private String title;
    private String button;
    private String button_page_url;
    private String page_url;
    /**
     * Colour strings for the top and bottom of the gradient. getTopBgDrawable reads them only when
     * bg_start_rgb is non-empty, and then both must be strings Color.parseColor accepts, such as
     * "#RRGGBB" or "#AARRGGBB", or the call throws IllegalArgumentException.
     */
    private String bg_start_rgb;
    private String bg_end_rgb;

    public String getBg_end_rgb() {
        return bg_end_rgb;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public String getBg_start_rgb() {
        return bg_start_rgb;
    }

    public String getButton() {
        return button;
    }

    public String getButton_page_url() {
        return button_page_url;
    }

    public List<AcrossCourse> getCourse_list() {
        return course_list;
    }

    public String getPage_url() {
        return page_url;
    }

    public JsonObject getStat_info() {
        return stat_info;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Cache for the gradient built from the two colour fields. It is transient, so Java
     * serialization leaves it out and it is null again after deserialization, which makes
     * getTopBgDrawable rebuild it.
     */
    private transient Drawable topBgDrawable;


    /**
     * Builds the gradient once and returns the same instance afterwards, so setting new colours
     * later does not rebuild it. With a null or empty bg_start_rgb nothing is built, null is
     * returned and the check repeats on every call.
     */
    public Drawable getTopBgDrawable() {
        if (topBgDrawable == null && !TextUtils.isEmpty(bg_start_rgb)) {
            // The parsed start and end colours run top to bottom; the other numbers are fixed
            // arguments to GradientDrawableUtils and are not derived from any field.
            topBgDrawable = GradientDrawableUtils.createCornerRadiiGradient(
                    Color.parseColor(bg_start_rgb),
                    Color.parseColor(bg_end_rgb),
                    0,
                    0.0F,
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    8.0F,
                    8.0F,
                    0.0F,
                    0.0F,
                    0,
                    0.0F);
        }
        return topBgDrawable;
    }

    public void setBg_end_rgb(String bg_end_rgb) {
        this.bg_end_rgb = bg_end_rgb;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public void setBg_start_rgb(String bg_start_rgb) {
        this.bg_start_rgb = bg_start_rgb;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setButton_page_url(String button_page_url) {
        this.button_page_url = button_page_url;
    }

    public void setCourse_list(List<AcrossCourse> course_list) {
        this.course_list = course_list;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStat_info(JsonObject stat_info) {
        this.stat_info = stat_info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One course card of the block; its int flags count as yes only when the value is exactly 1.
     */
    public static class AcrossCourse implements Serializable {
        private String bottom_icon;
        private String bottom_text;
        /**
         * Starts at 1, so couldAddStudying() is true unless a value other than 1 is set.
         */
        private int could_add_studying = 1;
        private String course_id;
        private String cover_img;
        private int is_studying;
        private String name;
        private String page_url;
        private String right_top_img;
        private JsonObject stat_info;
        private String teacher_img;
        private String teachers_name;
        private String wx_page_url;
        /**
         * Cache for getCombineStatInfo; it stays null until a page with non-null stat_info is
         * passed in.
         */
        private JsonObject mCombineStatInfo;
        /**
         * Cache for getTeacherInfoRichText; it is filled at most once, from teachers_name.
         */
        private CharSequence mTeachersInfoRichText;

        public boolean couldAddStudying() {
            return 1 == could_add_studying;
        }

        public String getBottom_icon() {
            return bottom_icon;
        }

        public String getBottom_text() {
            return bottom_text;
        }

        /**
         * Returns the page's stat_info with this course's entries laid over it. JsonObject.add
         * replaces an existing key, so the course value wins: page {"a":1,"b":2} and course
         * {"b":3} give {"a":1,"b":3}. Both sides are deep-copied, so editing the result leaves the
         * page and course objects untouched. The result is cached on the first call whose page has
         * stat_info, and later calls return it whatever page they pass. Until then, including with
         * a null page, the result is null.
         */
        public JsonObject getCombineStatInfo(DiscoveryAcrossCoursePage page) {
            if (mCombineStatInfo == null && page != null && page.getStat_info() != null) {
                mCombineStatInfo = page.getStat_info().deepCopy();
                if (getStat_info() != null) {
                    Set<Map.Entry<String, JsonElement>> entries = getStat_info().entrySet();
                    for (Map.Entry<String, JsonElement> entry : entries) {
                        mCombineStatInfo.add(entry.getKey(), entry.getValue().deepCopy());
                    }
                }
            }
            return mCombineStatInfo;
        }

        public int getCould_add_studying() {
            return could_add_studying;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCover_img() {
            return cover_img;
        }

        public int getIs_studying() {
            return is_studying;
        }

        public String getName() {
            return name;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getRight_top_img() {
            return right_top_img;
        }

        public JsonObject getStat_info() {
            return stat_info;
        }

        public String getTeacher_img() {
            return teacher_img;
        }

        public String getTeachers_name() {
            return teachers_name;
        }

        public String getWx_page_url() {
            return wx_page_url;
        }

        /**
         * True only when is_studying is exactly 1; the default 0 and any other number give false.
         */
        public boolean isStudying() {
            return 1 == is_studying;
        }

        public void setBottom_icon(String bottom_icon) {
            this.bottom_icon = bottom_icon;
        }

        public void setBottom_text(String bottom_text) {
            this.bottom_text = bottom_text;
        }

        public void setCould_add_studying(int could_add_studying) {
            this.could_add_studying = could_add_studying;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setIs_studying(int is_studying) {
            this.is_studying = is_studying;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setRight_top_img(String right_top_img) {
            this.right_top_img = right_top_img;
        }

        public void setStat_info(JsonObject stat_info) {
            this.stat_info = stat_info;
        }

        public void setTeacher_img(String teacher_img) {
            this.teacher_img = teacher_img;
        }

        public void setTeachers_name(String teachers_name) {
            this.teachers_name = teachers_name;
        }

        public void setWx_page_url(String wx_page_url) {
            this.wx_page_url = wx_page_url;
        }

        /**
         * Builds a styled version of teachers_name once and reuses it. TextMixUtils.splitRichText
         * splits the name at the <b> and </b> markers, parts flagged special get the grey02 text
         * colour, and the parts are joined into one CharSequence.
         */
        public CharSequence getTeacherInfoRichText() {
            if (mTeachersInfoRichText != null) {
                return mTeachersInfoRichText;
            }

            if (!TextUtils.isEmpty(getTeachers_name())) {
                List<RichText> list = TextMixUtils.splitRichText(getTeachers_name(), "<b>", "</b>");
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSpecial()) {
                            list.get(i).setTextColorId(R.color.grey02);
                        }
                    }

                    mTeachersInfoRichText = TextMixUtils.buildSpannableWithoutContext(list);
                } else {
                    // When the split yields no parts, the plain name is kept, so a non-empty name
                    // is still shown unstyled.
                    mTeachersInfoRichText = getTeachers_name();
                }
            }

            // A null or empty name caches nothing and yields an empty string, so the name is
            // checked again on the next call. A name set after a value has been cached is not
            // picked up.
            if (mTeachersInfoRichText == null) {
                return "";
            }
            return mTeachersInfoRichText;
        }
    }
}
