/*
 * Wraps the sku_list of OrderGroup entries from a network response, and hasMoreData always reports
 * false. Each OrderGroup carries a mode string, a source type, a has_order flag and a wording
 * string. Its string getters return an empty string for null, and hasOrder turns the integer flag
 * into a boolean.
 */
package com.eltalix.yanxishe.modules.receipt.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class OrderGroupBean extends BaseNetData {

    /**
     * Returned as stored, so it may be null.
     */
    private List<OrderGroup> sku_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<OrderGroup> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<OrderGroup> sku_list) {
        this.sku_list = sku_list;
    }

    public static class OrderGroup implements Serializable {

        /**
         * A source_type that was never set reads 0, which equals this constant.
         */
        public static int SOURCE_TYPE_SKU = 0;

        private String sku_mode;
        private int source_type;
        private int has_order;
        private String wording;

        public int getHas_order() {
            return has_order;
        }

        public String getSku_mode() {
            // An empty string comes back instead of null, so callers can use it directly.
            return sku_mode == null ? "" : sku_mode;
        }

        public int getSource_type() {
            return source_type;
        }

        public String getWording() {
            return wording == null ? "" : wording;
        }

        // has_order is 1 when there are orders
        public boolean hasOrder() {
            // Only exactly 1 counts; 0, which is the default when unset, or any other value gives
            // false.
            return this.getHas_order() == 1;
        }

        public void setHas_order(int has_order) {
            this.has_order = has_order;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setWording(String wording) {
            this.wording = wording;
        }
    }
}
