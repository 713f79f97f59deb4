/*
 * Maps each message kind to the integer code that travels in a message's type field and back. The
 * base message constructors read the protocol field to set that type, and get turns a received
 * code back into a constant, falling back to MESSAGE_UNDEFINED. isC2CMessageProtocol groups the
 * four link-mic constants. Every code is distinct, so each code maps back to one constant only.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public enum MessageProtocol {

    /**
     * The constructor argument is the numeric code; declaration order is not code order, so these
     * codes, not positions in the list, identify a kind.
     */
    MESSAGE_SHOW_USER_TEXT(1),
    MESSAGE_SHOW_USER_IMG(53),
    MESSAGE_SHOW_SYSTEM_TEXT(210),
    MESSAGE_SHOW_FOLLOW_MSG(226),
    MESSAGE_SHOW_HOST_MSG(45),
    MESSAGE_CONTROL_WORDS_CHECK(29),
    MESSAGE_CONTROL_OTHER_ENTRANCE_PAY(41),
    MESSAGE_SHOW_MARKETING_ACTIVITY(42),
    MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT(3),
    MESSAGE_CONTROL_ATMOSPHERE_GIFT(224),
    /**
     * Fallback that get returns for any unknown code; get(999999999) also reaches it, through the
     * final else.
     */
    MESSAGE_UNDEFINED(999999999),
    MESSAGE_CONTROL_ATMOSPHERE(220),
    MESSAGE_CONTROL_ATMOSPHERE_LIKE(222),
    MESSAGE_CONTROL_ATMOSPHERE_ENTRY(223),
    MESSAGE_CONTROL_MEDIA(221),
    /**
     * The link-mic codes are listed out of numeric order: REQUEST is 99901, ACCEPTED 99902, CANCLE
     * 99903, CLOSE 99904.
     */
    MESSAGE_C2C_LINKMIC_REQUEST(99901),
    MESSAGE_C2C_LINKMIC_REQUEST_CANCLE(99903),
    MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED(99902),
    MESSAGE_C2C_LINKMIC_CLOSE(99904),
    MESSAGE_TRTCROOM_STATE(300),
    MESSAGE_TRTCROOM_PROCESS(301),
    MESSAGE_TRTCROOM_ATMOPHERE(302),
    MESSAGE_TRTCROOM_DISSOLUTION(303),
    MESSAGE_TRTCROOM_KICKOUT_USER(304),
    MESSAGE_TRTCROOM_USER_STATUS_TIPS(305),
    MESSAGE_CLOUD_CLASS(400),
    MESSAGE_CLOUD_PK_RANK(60),
    MESSAGE_CLOUD_PPT_CHANGE_PAGE(307),
    MESSAGE_DISCUSS_ROOM_STATUS(501),
    MESSAGE_DISCUSS_ROOM_FINISH(502),
    MESSAGE_DISCUSS_ROOM_KICKOUT(503),
    MESSAGE_DISCUSS_ROOM_PULL_IN(504),
    MESSAGE_PRAISE(1001),
    TOPIC_CHANGE_MSG(1101),
    TEAM_STATUS_CHANGE_MSG(2101),
    MESSAGE_SHOW_INVITE_JOIN_TEAM(2102),
    /**
     * The discussion-room v2 codes form a separate block from 30000004 to 30000006, far above
     * every other code.
     */
    MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE(30000004),
    MESSAGE_DISCUSS_ROOM_V2_STEP_NEXT_MSG(30000005),
    MESSAGE_DISCUSS_ROOM_V2_AUXILIARY_MSG(30000006);

    /**
     * Public and final, so callers read the code directly; the base message constructors copy it
     * into type.
     */
    public final int protocol;

    MessageProtocol(int i) {
        this.protocol = i;
    }

    /**
     * Tests the code against each constant one by one and never returns null: get(224) gives
     * MESSAGE_CONTROL_ATMOSPHERE_GIFT, while get(0) passes every test and gives MESSAGE_UNDEFINED.
     * A constant added to the enum but not to this chain also decodes as MESSAGE_UNDEFINED.
     */
    public static MessageProtocol get(int protocolCode) {
        if (protocolCode == MESSAGE_SHOW_USER_TEXT.protocol) {
            return MESSAGE_SHOW_USER_TEXT;
        } else if (protocolCode == MESSAGE_SHOW_HOST_MSG.protocol) {
            return MESSAGE_SHOW_HOST_MSG;
        } else if (protocolCode == MESSAGE_SHOW_USER_IMG.protocol) {
            return MESSAGE_SHOW_USER_IMG;
        } else if (protocolCode == MESSAGE_SHOW_SYSTEM_TEXT.protocol) {
            return MESSAGE_SHOW_SYSTEM_TEXT;
        } else if (protocolCode == MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT.protocol) {
            return MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_KICKOUT.protocol) {
            return MESSAGE_DISCUSS_ROOM_KICKOUT;
        } else if (protocolCode == MESSAGE_CONTROL_ATMOSPHERE.protocol) {
            return MESSAGE_CONTROL_ATMOSPHERE;
        } else if (protocolCode == MESSAGE_CONTROL_ATMOSPHERE_ENTRY.protocol) {
            return MESSAGE_CONTROL_ATMOSPHERE_ENTRY;
        } else if (protocolCode == MESSAGE_CONTROL_ATMOSPHERE_LIKE.protocol) {
            return MESSAGE_CONTROL_ATMOSPHERE_LIKE;
        } else if (protocolCode == MESSAGE_CONTROL_ATMOSPHERE_GIFT.protocol) {
            return MESSAGE_CONTROL_ATMOSPHERE_GIFT;
        } else if (protocolCode == MESSAGE_CONTROL_MEDIA.protocol) {
            return MESSAGE_CONTROL_MEDIA;
        } else if (protocolCode == MESSAGE_C2C_LINKMIC_REQUEST.protocol) {
            return MESSAGE_C2C_LINKMIC_REQUEST;
        } else if (protocolCode == MESSAGE_C2C_LINKMIC_REQUEST_CANCLE.protocol) {
            return MESSAGE_C2C_LINKMIC_REQUEST_CANCLE;
        } else if (protocolCode == MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED.protocol) {
            return MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED;
        } else if (protocolCode == MESSAGE_C2C_LINKMIC_CLOSE.protocol) {
            return MESSAGE_C2C_LINKMIC_CLOSE;
        } else if (protocolCode == MESSAGE_CONTROL_WORDS_CHECK.protocol) {
            return MESSAGE_CONTROL_WORDS_CHECK;
        } else if (protocolCode == MESSAGE_CONTROL_OTHER_ENTRANCE_PAY.protocol) {
            return MESSAGE_CONTROL_OTHER_ENTRANCE_PAY;
        } else if (protocolCode == MESSAGE_SHOW_MARKETING_ACTIVITY.protocol) {
            return MESSAGE_SHOW_MARKETING_ACTIVITY;
        } else if (protocolCode == MESSAGE_TRTCROOM_STATE.protocol) {
            return MESSAGE_TRTCROOM_STATE;
        } else if (protocolCode == MESSAGE_TRTCROOM_PROCESS.protocol) {
            return MESSAGE_TRTCROOM_PROCESS;
        } else if (protocolCode == MESSAGE_TRTCROOM_ATMOPHERE.protocol) {
            return MESSAGE_TRTCROOM_ATMOPHERE;
        } else if (protocolCode == MESSAGE_TRTCROOM_DISSOLUTION.protocol) {
            return MESSAGE_TRTCROOM_DISSOLUTION;
        } else if (protocolCode == MESSAGE_TRTCROOM_KICKOUT_USER.protocol) {
            return MESSAGE_TRTCROOM_KICKOUT_USER;
        } else if (protocolCode == MESSAGE_TRTCROOM_USER_STATUS_TIPS.protocol) {
            return MESSAGE_TRTCROOM_USER_STATUS_TIPS;
        } else if (protocolCode == MESSAGE_CLOUD_CLASS.protocol) {
            return MESSAGE_CLOUD_CLASS;
        } else if (protocolCode == MESSAGE_CLOUD_PPT_CHANGE_PAGE.protocol) {
            return MESSAGE_CLOUD_PPT_CHANGE_PAGE;
        } else if (protocolCode == MESSAGE_CLOUD_PK_RANK.protocol) {
            return MESSAGE_CLOUD_PK_RANK;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_STATUS.protocol) {
            return MESSAGE_DISCUSS_ROOM_STATUS;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_FINISH.protocol) {
            return MESSAGE_DISCUSS_ROOM_FINISH;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_PULL_IN.protocol) {
            return MESSAGE_DISCUSS_ROOM_PULL_IN;
        } else if (protocolCode == MESSAGE_PRAISE.protocol) {
            return MESSAGE_PRAISE;
        } else if (protocolCode == MESSAGE_SHOW_FOLLOW_MSG.protocol) {
            return MESSAGE_SHOW_FOLLOW_MSG;
        } else if (protocolCode == TOPIC_CHANGE_MSG.protocol) {
            return TOPIC_CHANGE_MSG;
        } else if (protocolCode == TEAM_STATUS_CHANGE_MSG.protocol) {
            return TEAM_STATUS_CHANGE_MSG;
        }else if (protocolCode == MESSAGE_SHOW_INVITE_JOIN_TEAM.protocol) {
            return MESSAGE_SHOW_INVITE_JOIN_TEAM;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_V2_STEP_NEXT_MSG.protocol) {
            return MESSAGE_DISCUSS_ROOM_V2_STEP_NEXT_MSG;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_V2_AUXILIARY_MSG.protocol) {
            return MESSAGE_DISCUSS_ROOM_V2_AUXILIARY_MSG;
        } else if (protocolCode == MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE.protocol) {
            return MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE;
        } else {
            // Covers any unmatched code, negative values included.
            return MESSAGE_UNDEFINED;
        }
    }

    /**
     * 判断是否是链麦类型的消息
     */
    public static boolean isC2CMessageProtocol(MessageProtocol protocol) {
        // Uses identity comparison, so a null protocol or any other constant returns false.
        if (protocol == MessageProtocol.MESSAGE_C2C_LINKMIC_CLOSE
                || protocol == MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST
                || protocol == MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED
                || protocol == MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_CANCLE) {
            return true;
        }
        return false;
    }
}
