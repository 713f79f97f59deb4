/*
 * Serializable bean pairing an expiry text with an int expiry value, with plain accessors and a
 * toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CoursePreview implements Serializable {
    private String expire_text;
    /**
     * Field and accessor names use this exact spelling, so any code reading it by name must match
     * it.
     */
    private int expire_timetamp;

    public String getExpire_text() {
        return expire_text;
    }

    public int getExpire_timetamp() {
        return expire_timetamp;
    }

    public void setExpire_text(String expire_text) {
        this.expire_text = expire_text;
    }

    public void setExpire_timetamp(int expire_timetamp) {
        this.expire_timetamp = expire_timetamp;
    }

    /**
     * Writes expire_timetamp before expire_text, the reverse of the field order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CoursePreview [expire_timetamp=");
        builder.append(expire_timetamp);
        builder.append(", expire_text=");
        builder.append(expire_text);
        builder.append("]");
        return builder.toString();
    }

}
