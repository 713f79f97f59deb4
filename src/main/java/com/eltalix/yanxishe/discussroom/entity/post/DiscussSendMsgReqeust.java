/*
 * Holds the three values of a send-message request: a scope code, the message content and
 * sslive_id. The scope codes are public static int values from 1 to 4, but the field that carries
 * the chosen code is a String, so the code is stored as text, for example "2" for
 * MES_STYPE_CURRENT_DISCUSS_GROUP.
 */
package com.eltalix.yanxishe.discussroom.entity.post;

import java.io.Serializable;

public class DiscussSendMsgReqeust implements Serializable {
    //发送消息的作用域，1：大群，2：当前的讨论组，3：所有的讨论组，4：全部
    public static int MES_STYPE_LIVE_GROUP = 1;
    public static int MES_STYPE_CURRENT_DISCUSS_GROUP = 2;
    public static int MES_STYPE_ALL_DISCUSS_GROUP = 3;
    public static int MES_STYPE_ALL = 4;


    private String message_send_type_code;
    private String content;
    private String sslive_id;


    public String getMessage_send_type_code() {
        return message_send_type_code;
    }

    public void setMessage_send_type_code(String message_send_type_code) {
        this.message_send_type_code = message_send_type_code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }
}
