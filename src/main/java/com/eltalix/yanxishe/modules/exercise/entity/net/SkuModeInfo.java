/*
 * Pairs a sale mode code with its display name. Both getters turn null into an empty string, so
 * callers never receive null from them.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import java.io.Serializable;

public class SkuModeInfo implements Serializable {

    String sku_mode;
    String sku_name;

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public String getSku_name() {
        return sku_name == null ? "" : sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
