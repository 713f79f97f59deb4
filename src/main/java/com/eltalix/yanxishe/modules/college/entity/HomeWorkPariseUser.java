/*
 * One user who praised a homework: id, name, avatar and praise time, with a unique key that
 * UniqueKeys.keyOf builds from this object.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

/**
 * 给作业点赞的一名用户
 */
public class HomeWorkPariseUser implements Serializable, UniqueKeyed {
    String user_id;
    String name;
    String head_img;
    String thumb_time;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getThumb_time() {
        return thumb_time;
    }


    /**
     * How the key is built lives in UniqueKeys, not here.
     */
    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
