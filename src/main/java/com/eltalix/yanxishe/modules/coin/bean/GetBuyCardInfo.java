/*
 * Request body built on BasePost that sends a user_id and the wish_words text; the same wish_words
 * field comes back in BuyCardInfo.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class GetBuyCardInfo extends BasePost{

    private String user_id;
    private String wish_words;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWish_words() {
        return wish_words;
    }

    public void setWish_words(String wish_words) {
        this.wish_words = wish_words;
    }
}
