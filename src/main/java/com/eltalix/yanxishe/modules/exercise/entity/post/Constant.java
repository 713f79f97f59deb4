package com.eltalix.yanxishe.modules.exercise.entity.post;

/**
 * Constant 请求常量类
 */
public class Constant {
    /**
     * thumb：点赞
     */
    public static final String POST_PRAISE_YES = "thumb";
    /**
     * cancle_thumb：取消点赞
     */
    public static final String POST_PRAISE_NO = "cancle_thumb";
}
