/*
 * Describes a like event, reported as MESSAGE_PRAISE, with the details in a nested PraiseObj, the
 * acting user in an OperUserObj, and optional title labels. The numeric flags in PraiseObj are
 * read through isPraise and isFirstPraise, which test for the value 1 and treat every other value
 * as false.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;
import java.util.List;

public class PraiseEventMessage extends EltaLixMessageBasic {


    private PraiseObj relation_praise_obj;
    /**
     * Title labels of the sender as Gson parses them; null when the JSON has none.
     */
    private List<Label> user_title_list;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_PRAISE;
    }

    public PraiseObj getRelation_praise_obj() {
        return relation_praise_obj;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public void setRelation_praise_obj(PraiseObj relation_praise_obj) {
        this.relation_praise_obj = relation_praise_obj;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    /**
     * Data of one like or unlike. praise_num is numeric while praise_btn_num is a string, so they
     * must be converted before being compared.
     */
    public static class PraiseObj implements Serializable {

        //String	对方用户ID
        private String to_user_id;
        //数字	赞的类型 1-赞 2-取消赞
        private int praise_type;
        //数字	点赞数
        private int praise_num;
        //是否是第一个赞 0-否 1-是
        private int is_first_praise;
        //数字	时间轴
        private long time_stamp;
        //操作人对象
        private OperUserObj oper_user_obj;
        //String	赞 文本
        private String praise_fmt_str;
        /**
         * Held as a String, unlike praise_num; this class does no parsing of it.
         */
        private String praise_btn_num;

        public int getIs_first_praise() {
            return is_first_praise;
        }

        public OperUserObj getOper_user_obj() {
            return oper_user_obj;
        }

        public String getPraise_btn_num() {
            return praise_btn_num;
        }

        public String getPraise_fmt_str() {
            return praise_fmt_str;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public int getPraise_type() {
            return praise_type;
        }

        public long getTime_stamp() {
            return time_stamp;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        /**
         * True only when is_first_praise is 1; the default 0 reads as false.
         */
        public boolean isFirstPraise(){
            return is_first_praise == 1;
        }
        /**
         * True only for type 1. Both type 2, the cancel case, and the default 0 give false, so a
         * false result does not prove a cancel.
         */
        public boolean isPraise(){
            return praise_type == 1;
        }

        public void setIs_first_praise(int is_first_praise) {
            this.is_first_praise = is_first_praise;
        }

        public void setOper_user_obj(OperUserObj oper_user_obj) {
            this.oper_user_obj = oper_user_obj;
        }

        public void setPraise_btn_num(String praise_btn_num) {
            this.praise_btn_num = praise_btn_num;
        }

        public void setPraise_fmt_str(String praise_fmt_str) {
            this.praise_fmt_str = praise_fmt_str;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public void setPraise_type(int praise_type) {
            this.praise_type = praise_type;
        }

        public void setTime_stamp(long time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }
    }


    /**
     * The user who performed the like, nested inside PraiseObj as oper_user_obj.
     */
    public static class OperUserObj implements Serializable {
        private String user_id;
        private String name;
        private String head_img; // 用户头像

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

}
