/*
 * Holds payment details with field names matching the incoming keys. Some fields carry explicit
 * Gson names, and welcome_tips is read from "welcome_tips_v2". Fellowship describes a discounted
 * price with the original price, the final price and the amount saved. PayType describes one
 * payment option with enable and default flags. Some string getters turn null into "" and others
 * return null as is, so callers must check which kind they are using. toString lists most scalar
 * fields but leaves out pay_types, order_type and price_desc.
 */
package com.eltalix.yanxishe.modules.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * PayInfo
 * 支付_Payment_Info
 *
 */

public class PayInfo implements Serializable {
    /**
     * Prices are floats; getSource returns "" instead of null.
     */
    public static class Fellowship implements Serializable {
       private float discount_amount;  //省多少钱
        private float org_price; //原价
        private float price; //现价，优惠后
        private String source; //优惠类型

        public float getDiscount_amount() {
            return discount_amount;
        }

        public float getOrg_price() {
            return org_price;
        }

        public float getPrice() {
            return price;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setDiscount_amount(float discount_amount) {
            this.discount_amount = discount_amount;
        }

        public void setOrg_price(float org_price) {
            this.org_price = org_price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
    /**
     * is_default and is_enable are read as flags where only the value 1 counts as true, so 0, 2 or
     * an absent key all mean false.
     */
    public static class PayType implements Serializable {
        private int is_default;
        private int is_enable;
        private String pay_name;


        private String pay_tip;
        private int pay_type;


        public int getIs_default() {
            return is_default;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public String getPay_name() {
            return pay_name == null ? "" : pay_name;
        }

        public String getPay_tip() {
            return pay_tip == null ? "" : pay_tip;
        }

        public int getPay_type() {
            return pay_type;
        }

        public boolean isDefault() {
            return is_default == 1;
        }

        public boolean isEnable() {
            return is_enable == 1;
        }

        /**
         * pay_type 0 is RMB and 1 is YZ; any other value makes both checks false.
         */
        public boolean isPayTypeRMB() {
            return pay_type == 0;
        }

        public boolean isPayTypeYZ() {
            return pay_type == 1;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public void setPay_tip(String pay_tip) {
            this.pay_tip = pay_tip;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }
    }

    private String expire_tips; //过期提示
    /**
     * The annotation repeats the field name, so the key stays "group_id" even if the field is
     * renamed.
     */
    @SerializedName("group_id")
    private String group_id; //群ID
    private int join_type; //加入类型
    @SerializedName("pay_id")
    private String pay_id; //string 内部流水ID
    private int pay_money; //int 支付金额
    /**
     * Stays null when the key is absent, and the getter returns it unchanged.
     */
    private List<PayType> pay_types;
    private String pay_desc; //支付金额说明
    private String icon_url; //图标地址
    private String reward_tips; //提示内容
    /**
     * Maps the key "sku_title" onto the camelCase field.
     */
    @SerializedName("sku_title")
    private String skuTitle; //课名称
    private String sku_img_url; //课程封面图地址
    private String user_name; //收款人昵称
    private String user_phone; //收款人电话号码
    /**
     * Filled only from "welcome_tips_v2"; a plain "welcome_tips" key in the input is ignored.
     */
    @SerializedName("welcome_tips_v2")
    private String welcome_tips; //支付成功欢迎语
     private String order_type;
    private String price_desc;


    public String getExpire_tips() {
        return expire_tips;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getJoin_type() {
        return join_type;
    }

    /**
     * Returns "" for a missing order type, like the getters for price_desc and user_phone; the
     * other string getters can return null.
     */
    public String getOrder_type() {
        return order_type == null? "":order_type;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public String getPay_id() {
        return pay_id;
    }

    public int getPay_money() {
        return pay_money;
    }

    public List<PayType> getPay_types() {
        return pay_types;
    }

    public String getPrice_desc() {
        return price_desc == null ? "" : price_desc;
    }

    public String getReward_tips() {
        return reward_tips;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getSku_img_url() {
        return sku_img_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone == null ? "" : user_phone;
    }

    public String getWelcome_tips() {
        return welcome_tips;
    }

    public void setExpire_tips(String expire_tips) {
        this.expire_tips = expire_tips;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setJoin_type(int join_type) {
        this.join_type = join_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public void setPay_types(List<PayType> pay_types) {
        this.pay_types = pay_types;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    public void setReward_tips(String reward_tips) {
        this.reward_tips = reward_tips;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public void setSku_img_url(String sku_img_url) {
        this.sku_img_url = sku_img_url;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setWelcome_tips(String welcome_tips) {
        this.welcome_tips = welcome_tips;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "user_name='" + user_name + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", welcome_tips='" + welcome_tips + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", pay_money=" + pay_money +
                ", pay_desc='" + pay_desc + '\'' +
                ", expire_tips='" + expire_tips + '\'' +
                ", join_type=" + join_type +
                ", group_id='" + group_id + '\'' +
                ", skuTitle='" + skuTitle + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", reward_tips='" + reward_tips + '\'' +
                ", sku_img_url='" + sku_img_url + '\'' +
                '}';
    }
}
