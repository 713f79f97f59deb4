/*
 * Serializable holder of a like count, the current user's like flag and a message. It also keeps a
 * formatted count string that the count-changing methods leave untouched.
 */
package com.eltalix.yanxishe.modules.usercenter;

import java.io.Serializable;

public class RelationUserPraiseObj implements Serializable{

    private int praise_num;
    private int now_user_praise_is;
    private String praise_msg;


    private String praise_num_format;

    public String getPraise_num_format() {
        return praise_num_format;
    }

    public void setPraise_num_format(String praise_num_format) {
        this.praise_num_format = praise_num_format;
    }

    /**
     * 改变点赞数
     */
    public void changePraiseNum(boolean isAdd, int num) {
        // Adds or subtracts num and clamps the result at zero; e.g. praise_num 1 minus 3 gives -2,
        // which is stored as 0.
        int tmpNum;
        if (isAdd) {
            tmpNum = praise_num + num;
        } else {
            tmpNum = praise_num - num;
        }
        praise_num = tmpNum;
        if (praise_num < 0) {
            praise_num = 0;
        }
    }

    /**
     * 改变点赞数
     * @param isAdd 是否是增加
     */
    public void changePraiseNum(boolean isAdd) {
        changePraiseNum(isAdd, 1);
    }


    /**
     * @return 是否点赞
     */
    public boolean hadPraise() {
        // Only a value of exactly 1 counts as liked; 0 or any other value reads as not liked.
        return 1 == now_user_praise_is;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getNow_user_praise_is() {
        return now_user_praise_is;
    }

    public void setNow_user_praise_is(int now_user_praise_is) {
        this.now_user_praise_is = now_user_praise_is;
    }

    public String getPraise_msg() {
        return praise_msg;
    }

    public void setPraise_msg(String praise_msg) {
        this.praise_msg = praise_msg;
    }

}
