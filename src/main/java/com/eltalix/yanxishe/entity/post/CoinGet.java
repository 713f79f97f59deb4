package com.eltalix.yanxishe.entity.post;

import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;

/**
 * The coin request of the older screens: {@link CoinGetPost} (uid, obtain_type, obj_id) with the
 * amount asked for and the title of the object the action was on.
 */
public class CoinGet extends CoinGetPost {
    /**
     * Null unless set, so a request that names no amount sends none.
     */
    private Integer obtain_value;
    private String obj_title;

    public void setObtain_value(int obtain_value) {
        this.obtain_value = obtain_value;
    }

    public void setObj_title(String obj_title) {
        this.obj_title = obj_title;
    }
}
