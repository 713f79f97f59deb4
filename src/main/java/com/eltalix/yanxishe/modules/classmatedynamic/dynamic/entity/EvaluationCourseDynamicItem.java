/*
 * Course-evaluation card adding a like count, a float star rating and comment text to
 * BaseRelatedCourseDynamicItem.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

public class EvaluationCourseDynamicItem extends BaseRelatedCourseDynamicItem {
    private int like_num;
    /**
     * A float, so a rating such as 4.5 is kept as is; 0 when absent.
     */
    private float user_star;
    private String comment_content;

    public String getComment_content() {
        // Null comment text reads back as "", though setComment_content(null) still stores null.
        if (comment_content == null) {
            return "";
        } else {
            return comment_content;
        }
    }

    public int getLike_num() {
        return like_num;
    }

    public float getUser_star() {
        return user_star;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setUser_star(float user_star) {
        this.user_star = user_star;
    }
}
