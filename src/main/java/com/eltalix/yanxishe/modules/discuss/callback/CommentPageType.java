package com.eltalix.yanxishe.modules.discuss.callback;

/**
 * Identifies the page or module that hosts a comment list; each constant's note names its page.
 */
public enum CommentPageType {

    /**
     * 作业
     */
    ART,
    /**
     * 笔记
     */
    NOTE,
    /**
     * 答题
     */
    EXERCISE,

    /**
     * 直播详情页评论
     */
    LIVE_DETAIL,

    /**
     * 直播详情-评论列表页
     */
    COURSE_COMMENT_LIST,

    /**
     * 回放，多视频【 期次/回放列表 】
     */
    REPLAY,

    /**
     * 学派
     */
    COLLEGE,

    /**
     * 系列课
     */
    SERIES,

    /**
     * 知识图谱练习题页面
     */
    EXERCISE_INSIDE,

    /**
     * 训练营-互动 模块
     */
    TRAIN_CAMP_INTERACT,

    /**
     * 训练营-关键步骤
     */
    TRAIN_CAMP_KEY_STEP,

    /**
     * 训练营-参考答案 标签
     */
    TRAIN_CAMP_CASE_ANSWER,

    FM_AUDIO,

    /**
     * 视频列表页半屏弹框
     */
    COMMENT_LIST_HALF_SCREEN,
}
