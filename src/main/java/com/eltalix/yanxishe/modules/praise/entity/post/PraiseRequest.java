/*
 * A serializable body for a praise request, holding the scene id, scene type, praise type and
 * target user id, with plain accessors and an isPraise check.
 */
package com.eltalix.yanxishe.modules.praise.entity.post;

import android.text.TextUtils;

import java.io.Serializable;

public class PraiseRequest implements Serializable {

    //点赞类型
    public static String PRAISE_TYPE_PRAISE = "1";
    /**
     * The constants are neither final nor used by isPraise, which compares against the literal "1"
     * directly.
     */
    public static String PRAISE_TYPE_CANCLE = "0";

    //点赞场景id
    private String praise_scene_id;
    //点赞场景类型
    private String praise_scene_type;
    //点赞类型
    private String praise_type;
    //被点赞人id
    private String to_user_id;

    public String getPraise_scene_id() {
        return praise_scene_id;
    }

    public String getPraise_scene_type() {
        return praise_scene_type;
    }

    public String getPraise_type() {
        return praise_type;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    /**
     * True only when praise_type is exactly "1"; null, "0" or any other value gives false.
     */
    public boolean isPraise () {
        return TextUtils.equals(praise_type, "1");
    }

    public void setPraise_scene_id(String praise_scene_id) {
        this.praise_scene_id = praise_scene_id;
    }

    public void setPraise_scene_type(String praise_scene_type) {
        this.praise_scene_type = praise_scene_type;
    }

    public void setPraise_type(String praise_type) {
        this.praise_type = praise_type;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }
}
