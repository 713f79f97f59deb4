/*
 * Represents one user in a discussion room as the server sends it: identity, seat number and seat
 * state, role code, audio status codes, a push-stream marker and praise data. isMute and setMute
 * convert between a boolean and the audio codes 35 and 30, and isAudioInit checks the initial
 * audio code against 0. switchPraiseObj copies another anchor's praise count into this one.
 * DiscussRoomInfo maps these objects by user id and reorders them, and RoomAnchorPagerItem splits
 * them into pages.
 */
package com.eltalix.yanxishe.discussroom.entity;

import com.eltalix.yanxishe.modules.usercenter.RelationUserPraiseObj;

import java.io.Serializable;
import java.util.List;

public class RoomAnchor implements Serializable {
    private String user_id;
    private String head_img;
    private String user_name;
    private int seat_no;//座位 顺序位号码  1,2,3,4,5,6....  0 无座位
    private int user_role_code;//说明 主持人or嘉宾or参与者or旁听者角色等级 例如：主持人(10)/审核员(20)/嘉宾(30)/热兵(40)/普通用户(50)
    private int seat_state_code;//座位状态 10(已分配 未使用)20(上座使用中) 说明 分配座位后且用户进入直播间使用中的状态(分为上座使用中 下座不使用 2中状态)
    private boolean isTalk;//是否发言中
    private int user_audio_status;//0 关闭，30未静音，35静音
    private int user_audio_init_status;//0 关闭，30未静音，35静音
    private String seq_no;//推流标志
    private RelationUserPraiseObj relation_praise_obj;
    /**
     * DiscussRoomInfo.synchPraiseStatus reads this list from one anchor to set every anchor's
     * current-user praise flag.
     */
    private List<String> praised_uids;//被当前用户点赞的用户id列表
    public static final int MUTE_CODE = 35;//关麦
    public static final int NOT_MUTE_CODE = 30;//开麦
    /**
     * 座位状态 -1（离线退出） 1.已分配 未使用 10(已分配 未使用)  2.上座使用中 20(上座使用中)  说明 分配座位后且用户进入直播间使用中的状态(分为上座使用中 下座不使用 2中状态)
     */
    public static final int SEAT_STATE_OFFLINE = 1;
    public static final int SEAT_STATE_ASSIGNED_UNUSED = 10;
    public static final int SEAT_STATE_ONLINE = 2;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

    public int getSeat_state_code() {
        return seat_state_code;
    }

    public void setSeat_state_code(int seat_state_code) {
        this.seat_state_code = seat_state_code;
    }

    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public boolean isMute() {
        return user_audio_status == MUTE_CODE;
    }

    /**
     * Writes only 35 or 30, so the closed code 0 can't be set here; calling setMute(false) on a
     * closed user makes its status 30.
     */
    public void setMute(boolean isMute) {
        if (isMute) {
            user_audio_status = MUTE_CODE;
        } else {
            user_audio_status = NOT_MUTE_CODE;
        }
    }

    public int getUser_audio_status() {
        return user_audio_status;
    }

    public void setUser_audio_status(int user_audio_status) {
        this.user_audio_status = user_audio_status;
    }

    public int getUser_audio_init_status() {
        return user_audio_init_status;
    }

    public void setUser_audio_init_status(int user_audio_init_status) {
        this.user_audio_init_status = user_audio_init_status;
    }

    /**
     * True when the initial audio code is 0, the value the field comment lists as closed.
     */
    public boolean isAudioInit() {
        return user_audio_init_status == 0;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public RelationUserPraiseObj getRelation_praise_obj() {
        return relation_praise_obj;
    }

    public void setRelation_praise_obj(RelationUserPraiseObj relation_praise_obj) {
        this.relation_praise_obj = relation_praise_obj;
    }

    public List<String> getPraised_uids() {
        return praised_uids;
    }

    public void setPraised_uids(List<String> praised_uids) {
        this.praised_uids = praised_uids;
    }

    /**
     * Copies only the praise count, and only when both anchors have a praise object; other praise
     * fields and praised_uids are left unchanged.
     */
    public void switchPraiseObj(RoomAnchor otherRoomAnchor) {
        if (otherRoomAnchor.getRelation_praise_obj() != null) {
            if (getRelation_praise_obj() != null) {
                getRelation_praise_obj().setPraise_num(otherRoomAnchor.getRelation_praise_obj().getPraise_num());
            }
        }
    }

}
