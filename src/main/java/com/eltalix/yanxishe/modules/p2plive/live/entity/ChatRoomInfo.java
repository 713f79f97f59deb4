/*
 * Response for a chat room: a pay entry, a message list, message review info, whether images may
 * be sent and a tip for that, the user's type and title labels, and the server time. hasMoreData
 * always returns false.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;

import java.util.List;

public class ChatRoomInfo extends BaseNetData {

    private LivePay actv_entry;

    private List<ChatMessage> message_list;
    private ChatCheckInfo message_review_info;

    /**
     * can_send_img : 是否允许发送图片，1为允许
     * send_img_tips : 发送图片提示
     */

    private int can_send_img;
    boolean isCanSenImg;
    private String send_img_tips;
    // 用户类型
    private int user_type;
    private List<Label> user_title_list;

    private long server_time;

    public LivePay getActv_entry() {
        return actv_entry;
    }

    public List<ChatMessage> getMessage_list() {
        return message_list;
    }

    public ChatCheckInfo getMessage_review_info() {
        return message_review_info;
    }

    public String getSend_img_tips() {
        return send_img_tips;
    }

    public long getServer_time() {
        return server_time;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * Reads can_send_img, not the boolean field above. A value of 1 allows images, while 0 or any
     * other value denies them, including the default 0 when nothing was set.
     */
    public boolean isCanSenImg() {
        return can_send_img == 1;
    }

    public void setActv_entry(LivePay actv_entry) {
        this.actv_entry = actv_entry;
    }

    public void setMessage_list(List<ChatMessage> message_list) {
        this.message_list = message_list;
    }

    public void setMessage_review_info(ChatCheckInfo message_review_info) {
        this.message_review_info = message_review_info;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
