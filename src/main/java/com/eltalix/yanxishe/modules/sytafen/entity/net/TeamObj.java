/*
 * Holds one study team: identity and text fields, the owner, inviter and member objects, tags, and
 * nested helper types. StudyObj turns count strings into two-size spanned text and caches each
 * result. WeixinObj decides whether the Weixin card starts expanded, and hasWeixin combines a null
 * check with WeixinObj's flag. StudyObj fills its caches on the first call, so the fields they
 * read must be set before that; its transient caches are dropped by Java serialization and rebuilt
 * afterwards.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.eltalix.yanxishe.square.team.entity.StudyTeamBean;
import com.eltalix.yanxishe.square.team.entity.TagListBean;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class TeamObj implements Serializable {

    private int team_id;
    private String team_name;
    private String description;
    private TeamUser owner_obj;
    private String announcement;
    /**
     * An int code kept as given. SytafenNetData carries a field with the same name at the top
     * level, and nothing here links the two.
     */
    private int team_member_type;
    /**
     * button_obj and member_obj reuse nested types of StudyTeamBean, and tag_list uses
     * TagListBean, so changes to those classes change the serialized shape of this one.
     */
    private StudyTeamBean.ButtonObjBean button_obj;

    private StudyTeamBean.MemberObjBean member_obj;
    private TeamInviterObj inviter_obj;

    private List<TagListBean> tag_list;

    private WeixinObj weixin_obj;

    private String jump_url;
    private String share_param;
    private String head_img;

    private StudyObj study_obj;
    private MemberManagerObj member_manager_obj;
    /**
     * Handed out and stored as the same array reference, so a caller that writes into the array
     * changes this object.
     */
    private String[] back_color;
    private String student_card_url;// 学员卡片的跳转地址

    public String getAnnouncement() {
        return announcement;
    }

    public String[] getBack_color() {
        return back_color;
    }

    public StudyTeamBean.ButtonObjBean getButton_obj() {
        return button_obj;
    }

    public String getDescription() {
        return description;
    }

    public String getHead_img() {
        return head_img;
    }

    public TeamInviterObj getInviter_obj() {
        return inviter_obj;
    }

    public String getJump_url() {
        return jump_url;
    }

    public MemberManagerObj getMember_manager_obj() {
        return member_manager_obj;
    }

    public StudyTeamBean.MemberObjBean getMember_obj() {
        return member_obj;
    }

    public TeamUser getOwner_obj() {
        return owner_obj;
    }

    public String getShare_param() {
        return share_param;
    }

    public String getStudent_card_url() {
        return student_card_url;
    }

    public StudyObj getStudy_obj() {
        return study_obj;
    }

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public int getTeam_id() {
        return team_id;
    }

    public int getTeam_member_type() {
        return team_member_type;
    }

    public String getTeam_name() {
        return team_name;
    }

    public WeixinObj getWeixin_obj() {
        return weixin_obj;
    }

    /**
     * True only when weixin_obj exists and its has_weixin is exactly 1; a missing object, or
     * values such as 0 or 2, give false.
     */
    public boolean hasWeixin(){
        return (weixin_obj != null) && weixin_obj.getHasWeixin();
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setBack_color(String[] back_color) {
        this.back_color = back_color;
    }

    public void setButton_obj(StudyTeamBean.ButtonObjBean button_obj) {
        this.button_obj = button_obj;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setInviter_obj(TeamInviterObj inviter_obj) {
        this.inviter_obj = inviter_obj;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMember_manager_obj(MemberManagerObj member_manager_obj) {
        this.member_manager_obj = member_manager_obj;
    }

    public void setMember_obj(StudyTeamBean.MemberObjBean member_obj) {
        this.member_obj = member_obj;
    }

    public void setOwner_obj(TeamUser owner_obj) {
        this.owner_obj = owner_obj;
    }

    public void setShare_param(String share_param) {
        this.share_param = share_param;
    }

    public void setStudent_card_url(String student_card_url) {
        this.student_card_url = student_card_url;
    }

    public void setStudy_obj(StudyObj study_obj) {
        this.study_obj = study_obj;
    }

    public void setTag_list(List<TagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setTeam_member_type(int team_member_type) {
        this.team_member_type = team_member_type;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setWeixin_obj(WeixinObj weixin_obj) {
        this.weixin_obj = weixin_obj;
    }

    /**
     * Pairs member_apply_cnt_str, which is kept as text rather than a number, with its own jump
     * URL.
     */
    public static class MemberManagerObj implements Serializable {

        private String member_apply_cnt_str;
        private String jump_url;

        public String getJump_url() {
            return jump_url;
        }

        public String getMember_apply_cnt_str() {
            return member_apply_cnt_str;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setMember_apply_cnt_str(String member_apply_cnt_str) {
            this.member_apply_cnt_str = member_apply_cnt_str;
        }
    }

    /**
     * Holds study statistics as strings plus a user list and builds display text from them lazily.
     * Each format method checks its own cache field, calls createStrFormat once, and returns that
     * same CharSequence on every later call.
     */
    public static class StudyObj implements Serializable {

        /**
         * The m-prefixed caches are transient, so Java serialization drops them and a deserialized
         * StudyObj rebuilds them on its next format call.
         */
        private transient CharSequence mSytafenMinuteFormat;

        private String sytafen_minute_str;
        private String activity_cnt_str;
        private List<TeamUser> activity_user_list;

        /**
         * userHeadImgs is not transient, so a built array travels with the object through
         * serialization, and a deserialized copy returns it without reading activity_user_list.
         */
        private String[] userHeadImgs;

        private String practice_finish_cnt_str;
        private transient CharSequence mPracticeFinishCntFormat;
        private transient CharSequence mSytafenCntFormat;
        private transient CharSequence mActivityCntFormat;

        /**
         * With activity_cnt_str "12" the result is "12  人", with 12 at 28dip and the unit at
         * 12dip. Calling setActivity_cnt_str after the first call leaves the cached text
         * unchanged.
         */
        public CharSequence activityCntStrFormat() {
            if (mActivityCntFormat == null) {
                mActivityCntFormat = createStrFormat(activity_cnt_str, "  人");
            }
            return mActivityCntFormat;
        }

        /**
         * For example, sytafen_minute_str "3.5" gives "3.5  小时". The text is shown as received,
         * with no unit conversion.
         */
        public CharSequence sytafenMinuteStrFormat() {
            // The cache is checked first, so a later setSytafen_minute_str call has no effect on
            // text that is already built.
            if (mSytafenMinuteFormat == null) {
                mSytafenMinuteFormat = createStrFormat(sytafen_minute_str, "  小时");
            }
            return mSytafenMinuteFormat;
        }

        // 数字用大号字，单位用小号字
        public CharSequence createStrFormat(String number, String unit) {

            SpannableStringBuilder spanStr = new SpannableStringBuilder();

            SpannableString numberStr = new SpannableString(TextUtils.isEmpty(number) ? "0" : number);
            numberStr.setSpan(new AbsoluteSizeSpan(28, true), 0, numberStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.append(numberStr);

            SpannableString unitStr = new SpannableString(unit);
            unitStr.setSpan(new AbsoluteSizeSpan(12, true), 0, unitStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.append(unitStr);

            return spanStr;
        }

        /**
         * Returns the cached array when there is one. Otherwise it copies each user's head image,
         * in list order, into a new array sized to the list, so three users give a three-element
         * array. When CollectionUtils.isEmpty reports the list empty, it returns null and caches
         * nothing, so a list set later can still be used. Once the array is built, later list
         * changes are not reflected.
         */
        public String[] getActivityUserImgHeads() {
            if (userHeadImgs != null) {
                return userHeadImgs;
            }

            if (!CollectionUtils.isEmpty(activity_user_list)) {
                userHeadImgs = new String[activity_user_list.size()];
                for (int i = 0; i < activity_user_list.size(); i++) {
                    userHeadImgs[i] = activity_user_list.get(i).getHead_img();
                }

                return userHeadImgs;
            }

            return null;
        }

        public String getActivity_cnt_str() {
            return activity_cnt_str;
        }

        public List<TeamUser> getActivity_user_list() {
            return activity_user_list;
        }

        public String getSytafen_minute_str() {
            return sytafen_minute_str;
        }

        /**
         * Formats practice_finish_cnt_str with the unit "  个"; when that field is null or empty,
         * the cached result is "0  个".
         */
        public CharSequence practiceFinishCntFormat() {
            if (mPracticeFinishCntFormat == null) {
                mPracticeFinishCntFormat = createStrFormat(practice_finish_cnt_str, "  个");
            }
            return mPracticeFinishCntFormat;
        }

        public void setActivity_cnt_str(String activity_cnt_str) {
            this.activity_cnt_str = activity_cnt_str;
        }

        public void setActivity_user_list(List<TeamUser> activity_user_list) {
            this.activity_user_list = activity_user_list;
        }

        public void setSytafen_minute_str(String sytafen_minute_str) {
            this.sytafen_minute_str = sytafen_minute_str;
        }
    }

    /**
     * Keeps Weixin contact data as int flags and strings. Only has_weixin is turned into a
     * boolean, by getHasWeixin, which treats exactly 1 as true.
     */
    public static class WeixinObj implements Serializable {

        private int has_weixin;
        private String owner_qrcode;
        private String owner_wxcode;

        private String jump_url;
        private int has_add_wx;   //	是否已经加微信好友，0 时卡片展开
        private int wx_remind_cnt;   //	微信填写提醒次数
        private int is_need_pop; // 是否需要弹窗
        private RemindObj remind_obj;
        private int has_reminded;  // 是否已经提醒过

        private BtnObj btn_obj;

        /**
         * Not transient, so the expansion state survives Java serialization. It starts false and
         * is changed by setWxCardIsExpand, or forced to true by isWxCardIsExpand.
         */
        private boolean wxCardIsExpand = false; // Weixin卡片是否展开

        public BtnObj getBtn_obj() {
            return btn_obj;
        }

        public boolean getHasWeixin() {
            return has_weixin == 1;
        }

        public int getHas_add_wx() {
            return has_add_wx;
        }

        public int getHas_reminded() {
            return has_reminded;
        }

        public int getHas_weixin() {
            return has_weixin;
        }

        public int getIs_need_pop() {
            return is_need_pop;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getOwner_qrcode() {
            return owner_qrcode;
        }

        public String getOwner_wxcode() {
            return owner_wxcode;
        }

        public RemindObj getRemind_obj() {
            return remind_obj;
        }

        public int getWx_remind_cnt() {
            return wx_remind_cnt;
        }

        /**
         * This getter also writes. When has_add_wx is 0 it sets wxCardIsExpand to true, and that
         * value sticks, so it reads true again even if has_add_wx later becomes 1, until
         * setWxCardIsExpand(false) clears it. With has_add_wx at 1 and no earlier change it
         * returns false. A call to setWxCardIsExpand(false) while has_add_wx is still 0 is undone
         * on the next read.
         */
        public boolean isWxCardIsExpand() {
            if (has_add_wx == 0) {
                wxCardIsExpand = true;
            }
            return wxCardIsExpand;
        }

        public void setBtn_obj(BtnObj btn_obj) {
            this.btn_obj = btn_obj;
        }

        public void setHas_add_wx(int has_add_wx) {
            this.has_add_wx = has_add_wx;
        }

        public void setHas_reminded(int has_reminded) {
            this.has_reminded = has_reminded;
        }

        public void setHas_weixin(int has_weixin) {
            this.has_weixin = has_weixin;
        }

        public void setIs_need_pop(int is_need_pop) {
            this.is_need_pop = is_need_pop;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setOwner_qrcode(String owner_qrcode) {
            this.owner_qrcode = owner_qrcode;
        }

        public void setOwner_wxcode(String owner_wxcode) {
            this.owner_wxcode = owner_wxcode;
        }

        public void setRemind_obj(RemindObj remind_obj) {
            this.remind_obj = remind_obj;
        }

        public void setWxCardIsExpand(boolean wxCardIsExpand) {
            this.wxCardIsExpand = wxCardIsExpand;
        }

        public void setWx_remind_cnt(int wx_remind_cnt) {
            this.wx_remind_cnt = wx_remind_cnt;
        }
    }

    /**
     * Holds a single btn_text and is the type of WeixinObj's btn_obj.
     */
    public static class BtnObj implements Serializable {
        private String btn_text;

        public String getBtn_text() {
            return btn_text;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }
    }

    /**
     * Holds one remind_text and is private to TeamObj.
     */
    private static class RemindObj implements Serializable {
        private String remind_text;

        public String getRemind_text() {
            return remind_text;
        }

        public void setRemind_text(String remind_text) {
            this.remind_text = remind_text;
        }
    }

}
