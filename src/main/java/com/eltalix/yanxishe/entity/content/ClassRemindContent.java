/*
 * Holds one ClassRemind as remind_info on a BaseContent subtype, set and read through plain
 * accessors that neither copy nor check the value.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassRemind;

public class ClassRemindContent extends BaseContent {

    private ClassRemind remind_info;

    public ClassRemind getRemind_info() {
        return remind_info;
    }

    public void setRemind_info(ClassRemind remind_info) {
        this.remind_info = remind_info;
    }

    @Override
    public String toString() {
        return "ClassRemindContent{" +
                "remind_info=" + remind_info +
                '}';
    }
}
