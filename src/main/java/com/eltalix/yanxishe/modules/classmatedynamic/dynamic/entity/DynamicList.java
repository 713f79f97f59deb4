/*
 * Models one page of a Gson-parsed feed: the entries under "feed_list", a total count under
 * "total_num" and a jump URL. Each entry, DynamicItem, holds one field per card kind plus
 * entry-level metadata (user info, op doc, publish time, content number). getdynamicItem turns an
 * entry into a single BaseDynamicItem by taking the first non-null card in a fixed order and
 * copying that metadata onto it. isListNotEmpty overrides the base-class check for whether the
 * page carries entries.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class DynamicList extends AbsBaseMultiNetData {

    private String jump_url;
    /**
     * Left null when the response has no "feed_list" key, since the field has no initializer;
     * getDynamicList returns it unchanged, so callers must check for null themselves.
     */
    @SerializedName(value = "feed_list")
    private List<DynamicItem> mDynamicList;
    /**
     * Stays 0 when "total_num" is missing; it is parsed separately from the list, so nothing here
     * ties it to getDynamicList().size().
     */
    @SerializedName(value = "total_num")
    private int total_num;

    public List<DynamicItem> getDynamicList() {
        return mDynamicList;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getTotal_num() {
        return total_num;
    }

    @Override
    public boolean isListNotEmpty() {
        // Negates CollectionUtils.isEmpty on the raw list, including when that list was left null.
        return !CollectionUtils.isEmpty(mDynamicList);
    }

    public void setDynamicList(List<DynamicItem> dynamicList) {
        mDynamicList = dynamicList;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * One raw feed entry: each card kind arrives under its own key, and the shared metadata sits
     * beside the card rather than inside it, which is why getdynamicItem has to merge them.
     */
    public static class DynamicItem implements Serializable {

        @SerializedName(value = "card_info_topic")
        private TopicDynamicItem topicdynamicItem;//话题动态消息
        @SerializedName(value = "card_info_sslive")
        private DiscussDynamicItem sslivedynamicItem;//话题动态消息
        @SerializedName(value = "card_info_answer")
        private AnswerDynamicItem mAnswerDynamicItem;//答案动态消息
        @SerializedName(value = "card_info_answer_comment")
        private CommentDynamicItem commentdynamicItem;//点评答案消息
        @SerializedName(value = "card_info_course_comment")
        private EvaluationCourseDynamicItem evaluationdynamicItem;//评价课程消息
        @SerializedName(value = "card_info_strawberry")
        private StrawberryDynamicItem strawberrydynamicItem;//烤草莓
        @SerializedName(value = "card_info_course")
        private ShareCourseDynamicItem shareCourseDynamicItem;//分享课程
        @SerializedName(value = "op_doc")
        private String opDoc;
        @SerializedName(value = "publish_time")
        private String publishTime;
        @SerializedName(value = "user_info")
        private ClassmateUserInfo userInfo;//用户信息
        @SerializedName(value = "content_no")
        private String contentNo;

        @SerializedName(value = "special_source_info")
        private SpecialSourceInfoItem specialSourceInfoItem;//专栏来源信息


        public AnswerDynamicItem getAnswerDynamicItem() {
            return mAnswerDynamicItem;
        }

        public CommentDynamicItem getCommentdynamicItem() {
            return commentdynamicItem;
        }

        /**
         * Returns "" in place of null, as getOpDoc and getPublishTime do; getdynamicItem bypasses
         * these getters and copies the raw, possibly null, fields.
         */
        public String getContentNo() {
            if (contentNo == null) {
                return "";
            } else {
                return contentNo;
            }

        }

        public EvaluationCourseDynamicItem getEvaluationdynamicItem() {
            return evaluationdynamicItem;
        }

        public String getOpDoc() {
            if (opDoc == null) {
                return "";
            } else {
                return opDoc;
            }
        }

        public String getPublishTime() {
            if (publishTime == null) {
                return "";
            } else {
                return publishTime;
            }
        }

        public ShareCourseDynamicItem getShareCourseDynamicItem() {
            return shareCourseDynamicItem;
        }

        public SpecialSourceInfoItem getSpecialSourceInfoItem() {
            return specialSourceInfoItem;
        }

        public DiscussDynamicItem getSslivedynamicItem() {
            return sslivedynamicItem;
        }

        public StrawberryDynamicItem getStrawberrydynamicItem() {
            return strawberrydynamicItem;
        }

        public TopicDynamicItem getTopicdynamicItem() {
            return topicdynamicItem;
        }

        public ClassmateUserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * Picks the card by priority: topic, sslive, answer, answer comment, course comment,
         * strawberry, share course. If an entry carried both "card_info_topic" and
         * "card_info_answer", the topic card is returned and the answer card is ignored; with no
         * card at all it returns null and copies nothing. The returned object is the stored card
         * itself, changed in place, so each call rewrites its metadata from this entry's current
         * fields.
         */
        public BaseDynamicItem getdynamicItem() {
            // Every card field is assignable to BaseDynamicItem, which lets one variable walk the
            // whole fallback chain.
            BaseDynamicItem dynamicItem = topicdynamicItem;
            if (dynamicItem == null) {
                dynamicItem = sslivedynamicItem;
                if (dynamicItem == null) {
                    dynamicItem = mAnswerDynamicItem;
                    if (dynamicItem == null) {
                        dynamicItem = commentdynamicItem;
                        if (dynamicItem == null) {
                            dynamicItem = evaluationdynamicItem;
                            if (dynamicItem == null) {
                                dynamicItem = strawberrydynamicItem;
                                if (dynamicItem == null) {
                                    dynamicItem = shareCourseDynamicItem;
                                }
                            }
                        }
                    }
                }
            }
            // Copies the entry-level metadata onto the chosen card so it can be used without its
            // DynamicItem; raw values go across, so a missing "op_doc" reaches setOp_doc as null,
            // not "".
            if (dynamicItem != null) {
                dynamicItem.setUser_info(userInfo);
                dynamicItem.setOp_doc(opDoc);
                dynamicItem.setPublish_time(publishTime);
                dynamicItem.setContent_no(contentNo);
            }
            // Only answer cards receive the special-source info; instanceof is false for null, so
            // an entry without any card skips this with no separate check.
            if (dynamicItem instanceof AnswerDynamicItem) {
                ((AnswerDynamicItem) dynamicItem).setSpecial_source_info(specialSourceInfoItem);
            }
            return dynamicItem;
        }


        public void setAnswerDynamicItem(AnswerDynamicItem answerDynamicItem) {
            mAnswerDynamicItem = answerDynamicItem;
        }

        public void setCommentdynamicItem(CommentDynamicItem commentdynamicItem) {
            this.commentdynamicItem = commentdynamicItem;
        }

        public void setContentNo(String contentNo) {
            this.contentNo = contentNo;
        }

        public void setEvaluationdynamicItem(EvaluationCourseDynamicItem evaluationdynamicItem) {
            this.evaluationdynamicItem = evaluationdynamicItem;
        }

        public void setOpDoc(String opDoc) {
            this.opDoc = opDoc;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setShareCourseDynamicItem(ShareCourseDynamicItem shareCourseDynamicItem) {
            this.shareCourseDynamicItem = shareCourseDynamicItem;
        }

        public void setSpecialSourceInfoItem(SpecialSourceInfoItem specialSourceInfoItem) {
            this.specialSourceInfoItem = specialSourceInfoItem;
        }

        public void setSslivedynamicItem(DiscussDynamicItem sslivedynamicItem) {
            this.sslivedynamicItem = sslivedynamicItem;
        }

        public void setStrawberrydynamicItem(StrawberryDynamicItem strawberrydynamicItem) {
            this.strawberrydynamicItem = strawberrydynamicItem;
        }

        public void setTopicdynamicItem(TopicDynamicItem topicdynamicItem) {
            this.topicdynamicItem = topicdynamicItem;
        }

        public void setUserInfo(ClassmateUserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }


}
