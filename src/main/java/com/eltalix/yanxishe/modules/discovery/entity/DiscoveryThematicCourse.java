/*
 * A serializable holder for a themed course group: two gradient color strings, a background image,
 * button text and link, a page URL, a Gson stat_info object, a title, and a list of nested
 * ThematicCourse entries. The outer class lazily builds a gradient Drawable from the colors. Each
 * ThematicCourse lazily builds a stat object merged from the group's stat_info and its own, plus a
 * styled teacher-name text. These caches fill on the first successful call and are not refreshed
 * when setters later change their source fields.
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

/**
 * 专题课程集结
 */
public class DiscoveryThematicCourse implements Serializable {

    /**
     * Color strings that getTopBgDrawable passes to Color.parseColor, so both must be in a form it
     * accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    private String bg_end_rgb;
    private String bg_start_rgb;
    private String bg_img_url;
    private String button;
    private String button_page_url;
    private List<ThematicCourse> course_list;
    private String page_url;
    private JsonObject stat_info;
    private String title;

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

    public List<ThematicCourse> getCourse_list() {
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

    public void setCourse_list(List<ThematicCourse> course_list) {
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
     * Transient, so serialization skips it, and it is rebuilt by the next getTopBgDrawable call
     * after an object is read back.
     */
    private transient Drawable topBgDrawable;

    /**
     * Built once and then cached. When bg_start_rgb is null or empty, nothing is built and null is
     * returned on every call; otherwise bg_end_rgb must also be a color string that
     * Color.parseColor accepts.
     */
    public Drawable getTopBgDrawable() {
        if (topBgDrawable == null && !TextUtils.isEmpty(bg_start_rgb)) {
            topBgDrawable = GradientDrawableUtils.createCornerRadiiGradient(Color.parseColor(bg_start_rgb),
                    Color.parseColor(bg_end_rgb), 0,
                    0.0F, GradientDrawable.Orientation.TOP_BOTTOM, 8.0F, 8.0F, 0.0F, 0.0F, 0, 0.0F);
        }

        return topBgDrawable;

    }

    /**
     * One course in the group; its m-prefixed fields are caches filled by getCombineStatInfo and
     * getTeacherInfoRichText, and no setter assigns them.
     */
    public static class ThematicCourse implements Serializable {
        private JsonObject mCombineStatInfo;
        private CharSequence mTeachersInfoRichText;
        private String bottom_icon;
        private String bottom_text;
        private String name;
        private String page_url;
        private String right_top_img;
        private JsonObject stat_info;
        private String teacher_img;
        private String teachers_name;
        private String wx_page_url;

        public String getBottom_icon() {
            return bottom_icon;
        }

        public String getBottom_text() {
            return bottom_text;
        }

        /**
         * Deep-copies the group's stat_info and then copies this course's own entries over it, so
         * a key present in both takes this course's value: group {"a":1,"b":2} and course {"b":3}
         * give {"a":1,"b":3}. The result is cached on first build, and later calls ignore the
         * argument. If the group or its stat_info is null, the method returns null and caches
         * nothing, even when this course has its own stat_info.
         */
        public JsonObject getCombineStatInfo(DiscoveryThematicCourse discoveryThematicCourse) {
            if(mCombineStatInfo == null && discoveryThematicCourse != null && discoveryThematicCourse.getStat_info() != null){
                mCombineStatInfo = discoveryThematicCourse.getStat_info().deepCopy();
                if(getStat_info() != null){
                    for (Map.Entry<String, JsonElement> stringJsonElementEntry : getStat_info().entrySet()) {
                        mCombineStatInfo.add(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().deepCopy());
                    }
                }
            }
            return mCombineStatInfo;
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

        /**
         * Returns the cached text once it is built. Otherwise TextMixUtils splits teachers_name
         * around <b> and </b>, gives each piece the splitter flags as special the grey02 color,
         * and joins the pieces into a spannable without a Context; if the split yields null or no
         * pieces, the raw name is cached instead. A null or empty name caches nothing and returns
         * an empty string, so the work is retried on every later call.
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
                }else{
                    mTeachersInfoRichText = getTeachers_name();
                }
            }
            return mTeachersInfoRichText == null ? "": mTeachersInfoRichText;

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

        public void setBottom_icon(String bottom_icon) {
            this.bottom_icon = bottom_icon;
        }

        public void setBottom_text(String bottom_text) {
            this.bottom_text = bottom_text;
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
    }
}
