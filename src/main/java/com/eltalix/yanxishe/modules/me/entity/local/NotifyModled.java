/*
 * Turns one NotifyItemNet notification record into a local model for display. The constructor
 * copies each network field through its setter and inverts the red-dot flag into hasRead, so all
 * state is set at construction unless a setter is called later. Most string getters replace null
 * with an empty string, while positionId, skuMode and userTitleUrl come back as stored and may be
 * null. getNotifyType sorts the raw type string into a coarse Notify category that callers can
 * branch on.
 */
package com.eltalix.yanxishe.modules.me.entity.local;

import android.text.TextUtils;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemNet;

public class NotifyModled extends BaseLocalModle<NotifyItemNet> {

    /**
     * Coarse notification categories produced by getNotifyType; several raw type strings can share
     * one value, and DEFAUT covers empty or unrecognised types.
     */
    public enum Notify{
        ARTICLE,
        COURSE,
        EXERCISE,
        EXERCISE_LIST,
        COMMENT,
        PAPER,
        NOTE,
        DEFAUT
    }

    String id;
    String type;
    String avatarImg;
    String userName;
    String userOperate;
    String createTime;
    String content;
    boolean hasRead;
    String positionId;
    String skuMode;
    boolean hasExpire;
    String page_url;
    String userTitleUrl;

    /**
     * Expects a non-null netModle, because every field is read from it right after the super call.
     */
    public NotifyModled(NotifyItemNet netModle) {
        super(netModle);
        setId(netModle.getJump_id());
        setAvatarImg(netModle.getHead_image());
        setContent(netModle.getContent());
        setCreateTime(netModle.getCreate_time());
        // The flag is stored inverted: when StringUtils.isYes reports the red dot as set, hasRead
        // becomes false, and for any red_dot value it rejects, hasRead stays true.
        setHasRead(!StringUtils.isYes(netModle.getRed_dot()));
        setType(netModle.getNotify_type());
        setUserName(netModle.getUser_name());
        setUserOperate(netModle.getOp_doc());
        setPositionId(netModle.getPosition_id());
        setSkuMode(netModle.getSku_mode());
        setPage_url(netModle.getPage_url());
        setHasExpire(netModle.getHas_expire());
        setUserTitleUrl(netModle.getUser_title_url());
    }

    public String getUserTitleUrl() {
        return userTitleUrl;
    }

    public void setUserTitleUrl(String userTitleUrl) {
        this.userTitleUrl = userTitleUrl;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public boolean getHasExpire() {
        return hasExpire;
    }

    public void setHasExpire(boolean hasExpire) {
        this.hasExpire = hasExpire;
    }

    @Override
    public String toString() {
        return "NotifyModled{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", avatarImg='" + avatarImg + '\'' +
                ", userName='" + userName + '\'' +
                ", userOperate='" + userOperate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", hasRead=" + hasRead +
                ", positionId='" + positionId + '\'' +
                ", skuMode='" + skuMode + '\'' +
                ", hasExpire=" + hasExpire +
                ", page_url='" + page_url + '\'' +
                ", userTitleUrl='" + userTitleUrl + '\'' +
                '}';
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatarImg() {
        return avatarImg==null?"":avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getUserName() {
        return userName==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserOperate() {
        return userOperate==null?"":userOperate;
    }

    public void setUserOperate(String userOperate) {
        this.userOperate = userOperate;
    }

    public String getCreateTime() {
        return createTime==null?"":createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reflects the inverted red_dot value set in the constructor; setHasRead can overwrite it
     * locally later.
     */
    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Matching is exact and case-sensitive on the stored type. For example "paper_trial" yields
     * PAPER, "note_add" yields NOTE, and an unknown value such as "Note_add" falls past the switch
     * to DEFAUT.
     */
    public Notify getNotifyType(){
        // This check must run before the switch, because switching on a null String throws
        // NullPointerException; TextUtils.isEmpty catches both null and "".
        if(TextUtils.isEmpty(type)){
            return Notify.DEFAUT;
        }
        switch (type) {
            case "article_comment_thumb":
                return Notify.ARTICLE;
            case "course_comment_thumb":
                return Notify.COURSE;
            // Answer sharing, comments and likes all map to EXERCISE, while the two answer review
            // results further down map to EXERCISE_LIST instead.
            case "answer_share":
            case "answer_comment":
            case "practice_answer_thumb":
            case "answer_comment_thumb":
                return Notify.EXERCISE;
            case "paper_passed":
            case "paper_trial":
            case "paper_reply_unpass":
            case "paper_not_committed":
            case "paper_blocked":
                return Notify.PAPER;
            case "course_reply_thumb":
            case "article_reply_thumb":
            case "practice_reply_thumb":
                return Notify.COMMENT;
            case "note_thumb":
            case "note_add":
                return Notify.NOTE;
            case "answer_review_passed":
            case "answer_review_unpassed":
                return Notify.EXERCISE_LIST;
        }
        return Notify.DEFAUT;
    }
}
