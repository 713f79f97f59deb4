/*
 * Groups string keys for app pages and lists, such as course recommendations, search, notes,
 * reading lists and the carousel. Each key is public static final, so callers share one fixed
 * value per name. Most values are the constant's name in lowercase. CONTINUATION_BAR is the one
 * exception and keeps its uppercase form.
 */
package com.eltalix.yanxishe.modules.data.constants;

public class DataConstants {
    /**
     * 推荐课程列表
     */
    public static final String COURSE_RECOMMEND = "course_recommend";

    /**
     * 继续和开始学习的tab
     */
    public static final String CONTINUATION_BAR = "CONTINUATION_BAR";

    /**
     * 课程简介的tab  [首次进入]
     */
    public static final String COURSE_DETAIL = "course_detail";

    /**
     * 文章收藏
     */
    public static final String ARTICLE_COLLECT = "article_collect";

    /**
     * 搜索提示
     */
    public static final String SEARCH_TIPS = "search_tips";

    /**
     * 搜索结果
     */
    public static final String SEARCH_RESULT_LIST = "search_result_list";

    /**
     * 我的课单
     */
    public static final String COURSE_COLLECT = "course_collect";

    /**
     * 课程浏览历史
     */
    public static final String COURSE_HISTORY = "course_history";

    /**
     * 课程时间表  [首次进入]
     */
    public static final String COURSE_TIME_LIST = "course_time_list";

    /**
     * 每日课表  [首次进入]
     */
    public static final String COURSE_SCHEDULE = "course_schedule";

    /**
     * 笔记的标题tab [首次进入]
     */
    public static final String NOTE_LEARN_FIRST = "note_learn_first";

    /**
     * 笔记详情 标题
     */
    public static final String NOTE_DETAIL_TITLE = "note_detail_title";

    /**
     * 阅读的文章
     */
    public static final String PRACTICE_READING = "practice_reading";
//======================================

    /**
     * 热门课程
     */
    public static final String COURSE_POPULAR_LIST = "course_popular_list";

    /**
     * Two reading-list keys that differ only in their suffix, note versus deep. Their values must
     * stay distinct for the keys to be told apart.
     */
    public static final String READING_LIST_NOTE = "reading_list_note";
    public static final String READING_LIST_DEEP = "reading_list_deep";
    /**
     * 轮播图
     */
    public static final String CAROUSEL_FIGURE = "carousel_figure";

    /**
     * 燕值贡献分享课程
     */
    public static final String ME_YANZHI_SHARE_COURSE = "me_yanzhi_share_course";
}
