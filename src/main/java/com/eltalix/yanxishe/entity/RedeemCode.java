/*
 * Holds a redemption code result as six Strings (a prompt, the code itself, an activity rule,
 * expiry, sales text and a pay id), with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class RedeemCode {
    private String prompt_desc;
    /**
     * Shares its name and type with Conversion.redeem_code, but the two classes are separate and
     * nothing here copies one into the other.
     */
    private String redeem_code;
    private String activity_rule;
    private String expire_desc;
    private String sales_desc;
    /**
     * A String, like the pay_id fields in BuyCoinGood and Conversion.
     */
    private String pay_id;

    public String getPrompt_desc() {
        return prompt_desc;
    }

    public void setPrompt_desc(String prompt_desc) {
        this.prompt_desc = prompt_desc;
    }

    public String getRedeem_code() {
        return redeem_code;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public String getActivity_rule() {
        return activity_rule;
    }

    public void setActivity_rule(String activity_rule) {
        this.activity_rule = activity_rule;
    }

    public String getExpire_desc() {
        return expire_desc;
    }

    public void setExpire_desc(String expire_desc) {
        this.expire_desc = expire_desc;
    }

    public String getSales_desc() {
        return sales_desc;
    }

    public void setSales_desc(String sales_desc) {
        this.sales_desc = sales_desc;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order and quotes each, so an unset one shows as
        // 'null'.
        return "RedeemCode{" +
                "prompt_desc='" + prompt_desc + '\'' +
                ", redeem_code='" + redeem_code + '\'' +
                ", activity_rule='" + activity_rule + '\'' +
                ", expire_desc='" + expire_desc + '\'' +
                ", sales_desc='" + sales_desc + '\'' +
                ", pay_id='" + pay_id + '\'' +
                '}';
    }
}
