/*
 * Carries one exchange id for a post request built on BasePostEntity; its getter turns a null id
 * into an empty string.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.template.BasePostEntity;

public class ChargePost extends BasePostEntity {
    private String exchange_id;

    public ChargePost(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getExchange_id() {
        return exchange_id == null ? "" : exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }
}
