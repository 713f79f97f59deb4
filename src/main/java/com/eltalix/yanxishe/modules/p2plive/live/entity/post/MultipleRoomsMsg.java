/*
 * Message payload holding its content, a send-type code and the live id; the class only holds
 * these values and adds no checks or defaults.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class MultipleRoomsMsg implements Serializable {
    String content;
    int message_send_type_code;
    String sslive_id;

    public String getContent() {
        return content;
    }

    public int getMessage_send_type_code() {
        return message_send_type_code;
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage_send_type_code(int message_send_type_code) {
        this.message_send_type_code = message_send_type_code;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }
}
