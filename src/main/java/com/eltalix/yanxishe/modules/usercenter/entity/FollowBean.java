/*
 * Request body for following or unfollowing a user: it adds to BasePost the id of the target user
 * and a cancel flag, whose values are the FOLLOWED and CANCLE_FOLLOWED strings below.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.eltalix.yanxishe.base.BasePost;

public class FollowBean extends BasePost {

    /**
     * cancel 是否关注，0关注 1取消
     */
    private String cancel;

    /**
     * dest_user_id 被关注用户id
     */

    private String dest_user_id;

    /**
     * The flag is sent as a string, so callers pass these constants to setCancel and do not pass
     * numbers.
     */
    public static String FOLLOWED = "0";

    public static String CANCLE_FOLLOWED = "1";

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getDest_user_id() {
        return dest_user_id;
    }

    public void setDest_user_id(String dest_user_id) {
        this.dest_user_id = dest_user_id;
    }
}
