/*
 * Describes one live session card: anchor, cover, timing, payment and booking data, plus op_type,
 * which drives the action button. getOptypeBtnBgResId and getOptypeBtnTxtColor map op_type to a
 * drawable and a text color, and unknown codes fall back to the enroll look. getOptypeStr returns
 * op_text as the label. The nested MemberBespeakObj turns its member list into an array of head
 * image URLs and caches it after the first build. Cards are Serializable and take their unique key
 * from UniqueKeys.keyOf.
 */
package com.eltalix.yanxishe.modules.p2plive.entity;

import android.graphics.Color;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse;

import app.common.CollectionUtils;
import java.io.Serializable;
import java.util.List;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

public class P2PLiveCardEntity implements Serializable, UniqueKeyed {
    /**
     * Codes 1, 2 and 3 are the base states, and 30 to 32 are the enrolled and invitation variants.
     * Each is compared against op_type in the button style getters.
     */
    public static final int OP_TYPE_LIVE_END = 3;//已结束
    public static final int OP_TYPE_LIVING = 1;//进入直播间
    public static final int OP_TYPE_ENROLL = 2;//立即报名
    public static final int OP_TYPE_HAD_ENROLL = 30;//已报名
    public static final int OP_TYPE_INVITATION_COLEANING = 31;
    public static final int OP_TYPE_HAD_ENROLL_AND_INVITATION = 32;//已报名 新增邀请

    private String anchor_name;
    private String anchor_position;
    private String anchor_uid;
    private String bespeak_cnt;
    private String cover_image;
    private String enroll_head_image;
    private String hot;
    private int is_bespeak;
    private String learn_page_url;
    private String live_state_icon;
    private String live_state_str;
    private String module;
    private String op_text;
    /**
     * Holds one of the OP_TYPE codes. An absent value stays at 0 and, like any unknown code, is
     * styled as OP_TYPE_ENROLL.
     */
    private int op_type;
    private String page_url;
    private String pay_text;
    private int pay_type;
    private long sslive_id;
    private String start_time;
    private long team_id;
    private String title;
    private SubjectCourse related_info;
    private MemberBespeakObj member_bespeak_obj;
    private String right_top_tip;

    /**
     * Only some getters turn null into an empty string. anchor_uid, bespeak_cnt,
     * enroll_head_image, op_text, start_time and others are returned as stored and may be null.
     */
    public String getAnchor_name() {
        return anchor_name == null ? "" : anchor_name;
    }

    public String getAnchor_position() {
        return anchor_position == null ? "" : anchor_position;
    }

    public String getAnchor_uid() {
        return anchor_uid;
    }

    public String getBespeak_cnt() {
        return bespeak_cnt;
    }

    public String getCover_image() {
        return cover_image == null ? "" : cover_image;
    }

    public String getEnroll_head_image() {
        return enroll_head_image;
    }

    public String getHot() {
        return hot == null ? "" : hot;
    }

    public int getIs_bespeak() {
        return is_bespeak;
    }

    public String getLearn_page_url() {
        return learn_page_url;
    }

    public String getLive_state_icon() {
        return live_state_icon;
    }

    public String getLive_state_str() {
        return live_state_str == null ? "" : live_state_str;
    }

    public String getModule() {
        return module;
    }

    public String getOp_text() {
        return op_text;
    }

    public int getOp_type() {
        return op_type;
    }

    /**
     * Only OP_TYPE_ENROLL and unknown codes get the fdcd00 shape, while the five other known codes
     * all share f8f8f8. For example, op_type 30 returns shape_cr_f8f8f8_r15, and op_type 0 from a
     * missing field returns shape_cr_fdcd00_r15.
     */
    public int getOptypeBtnBgResId() {
        if (op_type == OP_TYPE_ENROLL) {//立即报名
            return R.drawable.shape_cr_fdcd00_r15;
        }
        if (op_type == OP_TYPE_INVITATION_COLEANING) {
            return R.drawable.shape_cr_f8f8f8_r15;

        }
        if (op_type == OP_TYPE_HAD_ENROLL_AND_INVITATION) {//已报名新增邀请
            return R.drawable.shape_cr_f8f8f8_r15;
        }
        if (op_type == OP_TYPE_LIVING) {//进入直播间
            return R.drawable.shape_cr_f8f8f8_r15;
        }
        if (op_type == OP_TYPE_HAD_ENROLL) {//已报名
            return R.drawable.shape_cr_f8f8f8_r15;
        }
        if (op_type == OP_TYPE_LIVE_END) {//已结束
            return R.drawable.shape_cr_f8f8f8_r15;
        }
        return R.drawable.shape_cr_fdcd00_r15;
    }

    /**
     * Pairs with getOptypeBtnBgResId. Enroll (2) and unknown codes get #333333, invitation (31)
     * gets #ff7801, living (1) gets #f04343, and 3, 30 and 32 get #888d98. Color.parseColor parses
     * the hex string again on every call.
     */
    public int getOptypeBtnTxtColor() {
        if (op_type == OP_TYPE_ENROLL) {//立即报名
            return Color.parseColor("#333333");
        }
        if (op_type == OP_TYPE_INVITATION_COLEANING) {
            return Color.parseColor("#ff7801");

        }
        if (op_type == OP_TYPE_HAD_ENROLL_AND_INVITATION) {//已报名新增邀请
            return Color.parseColor("#888d98");
        }
        if (op_type == OP_TYPE_LIVING) {//进入直播间
            return Color.parseColor("#f04343");
        }
        if (op_type == OP_TYPE_HAD_ENROLL) {//已报名
            return Color.parseColor("#888d98");
        }
        if (op_type == OP_TYPE_LIVE_END) {//已结束
            return Color.parseColor("#888d98");
        }
        return Color.parseColor("#333333");
    }

    /**
     * Returns the raw op_text, which may be null. The button style comes from op_type, not from
     * this label.
     */
    public String getOptypeStr() {
        return op_text;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getPay_text() {
        return pay_text;
    }

    public int getPay_type() {
        return pay_type;
    }

    public long getSslive_id() {
        return sslive_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public long getTeam_id() {
        return team_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * True only for op_type 1, the same value as OP_TYPE_LIVING.
     */
    public boolean isLive() {
        return op_type == 1;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public void setAnchor_position(String anchor_position) {
        this.anchor_position = anchor_position;
    }

    public void setAnchor_uid(String anchor_uid) {
        this.anchor_uid = anchor_uid;
    }

    public void setBespeak_cnt(String bespeak_cnt) {
        this.bespeak_cnt = bespeak_cnt;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setEnroll_head_image(String enroll_head_image) {
        this.enroll_head_image = enroll_head_image;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setIs_bespeak(int is_bespeak) {
        this.is_bespeak = is_bespeak;
    }

    public void setLearn_page_url(String learn_page_url) {
        this.learn_page_url = learn_page_url;
    }

    public void setLive_state_icon(String live_state_icon) {
        this.live_state_icon = live_state_icon;
    }

    public void setLive_state_str(String live_state_str) {
        this.live_state_str = live_state_str;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOp_text(String op_text) {
        this.op_text = op_text;
    }

    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPay_text(String pay_text) {
        this.pay_text = pay_text;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setSslive_id(long sslive_id) {
        this.sslive_id = sslive_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTeam_id(long team_id) {
        this.team_id = team_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SubjectCourse getRelated_info() {
        return related_info;
    }

    public void setRelated_info(SubjectCourse related_info) {
        this.related_info = related_info;
    }

    public MemberBespeakObj getMember_bespeak_obj() {
        return member_bespeak_obj;
    }

    public void setMember_bespeak_obj(MemberBespeakObj member_bespeak_obj) {
        this.member_bespeak_obj = member_bespeak_obj;
    }

    /**
     * The key is built by UniqueKeys.keyOf from this card.
     */
    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }

    public String getRight_top_tip() {
        return right_top_tip;
    }

    public void setRight_top_tip(String right_top_tip) {
        this.right_top_tip = right_top_tip;
    }

    /**
     * Booking summary: a display text plus the list of members who booked.
     */
    public static class MemberBespeakObj implements Serializable {
        private String bespeak_text;

        /**
         * Cache filled lazily by getUserImgHeads, never by a setter.
         */
        private String[] userHeadImgs;

        private List<UserBaseInfoBean.UserBaseInfo> member_list;

        public String getBespeak_text() {
            return bespeak_text;
        }

        public List<UserBaseInfoBean.UserBaseInfo> getMember_list() {
            return member_list;
        }

        /**
         * Builds the head image array once from member_list and returns the cached array on later
         * calls, so a member list set after the first call does not change the result. With three
         * members, it returns their three head_img values in list order. With a null or empty list
         * and no cache, it returns null, so callers must check for null.
         */
        public String[] getUserImgHeads() {

            if (userHeadImgs != null) {
                return userHeadImgs;
            }

            if (!CollectionUtils.isEmpty(member_list)) {
                userHeadImgs = new String[member_list.size()];
                for (int i = 0; i < member_list.size(); i++) {
                    userHeadImgs[i] = member_list.get(i).getHead_img();
                }
                return userHeadImgs;
            }
            return null;
        }

        public void setBespeak_text(String bespeak_text) {
            this.bespeak_text = bespeak_text;
        }

        /**
         * Replacing the list leaves any already cached userHeadImgs array in place.
         */
        public void setMember_list(List<UserBaseInfoBean.UserBaseInfo> member_list) {
            this.member_list = member_list;
        }

    }

}
