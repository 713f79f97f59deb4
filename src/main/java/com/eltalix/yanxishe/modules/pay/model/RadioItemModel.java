package com.eltalix.yanxishe.modules.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One payment option of the pay page: the channel sent with the order ("wx", "alipay", "yanzhi",
 * "coupon"), its pay_type, the label and tip shown, whether it can be chosen and whether it is
 * the chosen one.
 */
public class RadioItemModel {
    private final String text;
    private final String pay_Channel;
    private final int payType;
    private final String buyTip;
    private final boolean canUsed;
    private boolean checked;

    public RadioItemModel(String text, String payChannel, int payType, String buyTip, boolean canUsed) {
        this.text = text;
        this.pay_Channel = payChannel;
        this.payType = payType;
        this.buyTip = buyTip;
        this.canUsed = canUsed;
    }

    /**
     * The server's pay types: a money type (pay_type 0) is paid by WeChat or Alipay, a coin type
     * (pay_type 1) with yanzhi. The first usable option of the default type is checked.
     */
    public static List<RadioItemModel> createRadioItemModelByPayMent(Context context, List<PayInfo.PayType> payTypes) {
        List<RadioItemModel> items = new ArrayList<>();
        if (payTypes == null) {
            return items;
        }
        for (PayInfo.PayType payType : payTypes) {
            int first = items.size();
            if (payType.isPayTypeRMB()) {
                items.add(new RadioItemModel("微信支付", "wx", payType.getPay_type(), payType.getPay_tip(), payType.isEnable()));
                items.add(new RadioItemModel("支付宝", "alipay", payType.getPay_type(), payType.getPay_tip(), payType.isEnable()));
            } else if (payType.isPayTypeYZ()) {
                items.add(new RadioItemModel(payType.getPay_name(), "yanzhi", payType.getPay_type(), payType.getPay_tip(), payType.isEnable()));
            }
            if (payType.isDefault() && payType.isEnable() && items.size() > first && getCheckedItem(items) == null) {
                items.get(first).setChecked(true);
            }
        }
        return items;
    }

    /**
     * A course's buy options, each shown when its allow flag is "yes" (as the buy dialog shows
     * them): money (WeChat, Alipay), yanzhi at the course's coin price, and the course exchange
     * coupon. The first option is checked.
     */
    public static List<RadioItemModel> createBuyCourseItemModel(Context context, CourseBuyButtonItem buyItem) {
        List<RadioItemModel> items = new ArrayList<>();
        if ("yes".equals(buyItem.getAllow_money_buy())) {
            items.add(new RadioItemModel("微信支付", "wx", 0, buyItem.getMoney_buy_desc(), true));
            items.add(new RadioItemModel("支付宝", "alipay", 0, buyItem.getMoney_buy_desc(), true));
        }
        if ("yes".equals(buyItem.getAllow_yanzhi_buy())) {
            items.add(new RadioItemModel(buyItem.getYanzhi_price() + "研值", "yanzhi", 1, buyItem.getYanzhi_buy_desc(), true));
        }
        if ("yes".equals(buyItem.getAllow_taste_buy())) {
            items.add(new RadioItemModel("课程兑换券", "coupon", 0, "剩余" + buyItem.getSurplus_taste() + "张", buyItem.getSurplus_taste() > 0));
        }
        if (!items.isEmpty()) {
            items.get(0).setChecked(true);
        }
        return items;
    }

    /**
     * The checked option of the list, or null.
     */
    public static RadioItemModel getCheckedItem(List<RadioItemModel> items) {
        if (items != null) {
            for (RadioItemModel item : items) {
                if (item.isChecked()) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getText() {
        return text;
    }

    public String getPay_Channel() {
        return pay_Channel;
    }

    public int getPayType() {
        return payType;
    }

    public String getBuyTip() {
        return TextUtils.isEmpty(buyTip) ? "" : buyTip;
    }

    public boolean isCanUsed() {
        return canUsed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
