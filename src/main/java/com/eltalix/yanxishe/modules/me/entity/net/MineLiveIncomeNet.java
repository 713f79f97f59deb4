/*
 * Network response for a live income page: a balance, an agreement link, a list of income flow
 * entries and a withdrawal button, each in its own nested holder class. Paging depends on
 * has_next, and isListNotEmpty reports whether flow_list has entries. getAgreementUrl and
 * getButtonPopupText read into the nested objects and return an empty string when the nested
 * object is missing, so callers need not check for null.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class MineLiveIncomeNet extends AbsBaseMultiNetData  {

    /**
     * Only the value 1 means another page exists; 0, 2 or any other number makes hasMoreData
     * return false.
     */
    private int has_next;
    /**
     * 总金额
     */
    private Balance balance;
    /**
     * 收益协议
     */
    private Agreement agreement;
    /**
     * 收益明细
     */
    private List<FlowBean> flow_list;
    /**
     * 提现
     */
    private ButtonBean button;

    public Agreement getAgreement() {
        return agreement;
    }

    /**
     * Never returns null: a missing agreement gives "", and Agreement.getPage_url itself turns a
     * null url into "".
     */
    public String getAgreementUrl() {
        if (agreement!=null){
            return agreement.getPage_url();
        }
        return "";
    }

    /**
     * Returns the stored balance, which may be null; unlike the agreement and the button, it has
     * no null-safe shortcut.
     */
    public Balance getBalance() {
        return balance;
    }

    public ButtonBean getButton() {
        return button;
    }

    public String getButtonPopupText(){
        if (button!=null){
            return button.getPopup_text();
        }
        return "";
    }

    /**
     * Returns the list as stored, which can be null; check isListNotEmpty before iterating.
     */
    public List<FlowBean> getFlow_list() {
        return flow_list;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setFlow_list(List<FlowBean> flow_list) {
        this.flow_list = flow_list;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    @Override
    public boolean hasMoreData() {
        return has_next == 1;
    }

    @Override
    public boolean isListNotEmpty() {
        return !CollectionUtils.isEmpty(flow_list);
    }

    /**
     * Text and value pair for the balance; both getters turn null into an empty string.
     */
    public static class Balance implements Serializable {
        private String text;
        private String value;

        public String getText() {
            return text == null ? "" : text;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class Agreement implements Serializable {
        private String page_url;
        private String text;

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One income entry in flow_list; its string getters default to an empty string, and type stays
     * 0 unless set.
     */
    public static class FlowBean  implements IBaseMultiItemEntity {

        private String time;
        private String name;
        private String money;
        private int type;

        public String getMoney() {
            return money == null ? "" : money;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public int getType() {
            return type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * Text and popup text for the withdrawal button; getPopup_text is what getButtonPopupText
     * returns when a button is present.
     */
    public static class ButtonBean implements Serializable {

        private String text;
        private String popup_text;

        public String getPopup_text() {
            return popup_text == null ? "" : popup_text;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public void setPopup_text(String popup_text) {
            this.popup_text = popup_text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
