/*
 * Models the exchange response: sum and total_num counters, the exchangeable options in exchange,
 * and past spendings in exchange_list. Exchange items are either filled from the server through
 * the no-argument constructor and setters, or built by the three-argument guide constructor. That
 * constructor sets mIsGuide and a local drawable id in place of an image URL. Record items feed a
 * multi-type list adapter through getItemType, and Record(true) builds a placeholder row. Both
 * nested types implement Serializable.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class RavioliRecord extends BaseNetData {

    private int                 sum;
    private int                 total_num;
    private List<Exchange>      exchange;         // 兑换项
    private List<Record> exchange_list;    // 兑换记录

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<Exchange> getExchange() {
        return exchange;
    }

    public void setExchange(List<Exchange> exchange) {
        this.exchange = exchange;
    }

    public List<Record> getExchange_list() {
        return exchange_list;
    }

    public void setExchange_list(List<Record> exchange_list) {
        this.exchange_list = exchange_list;
    }

    /**
     * One exchange option. Its string getters return an empty string for null, and its int fields
     * default to 0, so an option with no is_locked value counts as unlocked.
     */
    public static class Exchange implements Serializable {

        private String exchange_title;     //标题，兑换项
        private String cost_desc;          //描述文案
        private int    exchange_id;        //兑换项编号
        private int    cost_value;         //消耗馄饨币
        private int    is_locked;          //是否可以兑换 0 可以  1 不可以
        private String exchange_img;

        /**
         * Local drawable resource id, set only by the guide constructor or the setter;
         * RavioliExChangeOptionView shows it in place of exchange_img when isGuide is true.
         */
        private int exchange_drawable_id;
        /**
         * There is no setter, so only the three-argument constructor can make an option a guide.
         */
        private boolean mIsGuide;


        public Exchange() {
        }

        /**
         * Builds a guide option. exchange_id, cost_value and is_locked stay 0, and exchange_img
         * stays null, so getExchange_img returns an empty string.
         */
        public Exchange(String exchange_title, String cost_desc, int drawable_id) {
            this.exchange_title = exchange_title;
            this.cost_desc = cost_desc;
            this.exchange_drawable_id = drawable_id;
            mIsGuide = true;
        }

        public String getExchange_title() {
            return exchange_title == null ? "" : exchange_title;
        }

        public void setExchange_title(String exchange_title) {
            this.exchange_title = exchange_title;
        }

        public String getCost_desc() {
            return cost_desc == null ? "" : cost_desc;
        }

        public void setCost_desc(String cost_desc) {
            this.cost_desc = cost_desc;
        }

        public int getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(int exchange_id) {
            this.exchange_id = exchange_id;
        }

        public int getCost_value() {
            return cost_value;
        }

        public void setCost_value(int cost_value) {
            this.cost_value = cost_value;
        }

        public int getIs_locked() {
            return is_locked;
        }

        public void setIs_locked(int is_locked) {
            this.is_locked = is_locked;
        }

        /**
         * Only the value 1 counts as locked; 0 and any other value, such as 2, read as unlocked.
         */
        public boolean isLock() {
            return is_locked == 1;
        }

        public String getExchange_img() {
            return exchange_img == null ? "" : exchange_img;
        }

        public void setExchange_img(String exchange_img) {
            this.exchange_img = exchange_img;
        }

        public int getExchange_drawable_id() {
            return exchange_drawable_id;
        }

        public void setExchange_drawable_id(int exchange_drawable_id) {
            this.exchange_drawable_id = exchange_drawable_id;
        }

        public boolean isGuide() {
            return mIsGuide;
        }
    }

    /**
     * One spending-record row. Here cost_value is a String, unlike the int cost_value of Exchange,
     * so it is returned as received.
     */
    public static class Record implements MultiItemEntity, Serializable {

        private String cost_title;
        private String cost_time;
        private String cost_value;

        private boolean isEmpty;

        public Record() {
        }

        public Record(String cost_title, String cost_time, String cost_value) {
            this.cost_title = cost_title;
            this.cost_time = cost_time;
            this.cost_value = cost_value;
        }

        /**
         * Builds a placeholder row whose strings are all null, which the getters turn into empty
         * strings; passing true gives item type 2.
         */
        public Record(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }

        public String getCost_title() {
            return cost_title == null ? "" : cost_title;
        }

        public void setCost_title(String cost_title) {
            this.cost_title = cost_title;
        }

        public String getCost_time() {
            return cost_time == null ? "" : cost_time;
        }

        public void setCost_time(String cost_time) {
            this.cost_time = cost_time;
        }

        public String getCost_value() {
            return cost_value == null ? "" : cost_value;
        }

        public void setCost_value(String cost_value) {
            this.cost_value = cost_value;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        // 2: empty placeholder item, 1: data item
        @Override
        public int getItemType() {
            // isEmpty defaults to false, so rows parsed from the server are type 1 unless
            // setEmpty(true) is called.
            if (this.isEmpty()) {
                return 2;
            } else {
                return 1;
            }
        }
    }
}
