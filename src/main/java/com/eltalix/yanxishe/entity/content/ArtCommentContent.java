/*
 * Holds comment data for an article, a total count and a list of comment details, nested in
 * ArtCommentData under BaseContent.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ArtCommentDetail;

import java.util.List;

public class ArtCommentContent extends BaseContent {
    ArtCommentData data;

    public ArtCommentData getData() {
        return data;
    }

    public void setData(ArtCommentData data) {
        this.data = data;
    }

    public static class ArtCommentData {
        /**
         * Set on its own, apart from comment_list, so nothing ties it to the list's size; as an
         * int it reads 0 until set.
         */
        int total_comment_num;

        public int getTotal_comment_num() {
            return total_comment_num;
        }

        public void setTotal_comment_num(int total_comment_num) {
            this.total_comment_num = total_comment_num;
        }
        /**
         * Null until set; the getter hands back the stored list itself, so changes made through it
         * alter this object.
         */
        List<ArtCommentDetail> comment_list;

        public List<ArtCommentDetail> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<ArtCommentDetail> comment_list) {
            this.comment_list = comment_list;
        }

    }
}
