/*
 * Binds RadioItemModel items into IconRadioButton cells laid out in two columns and tracks which
 * item is checked. checkedItem starts as RadioItemModel.getCheckedItem of the constructor data.
 * refreshItems replaces it, and setCheckedPosition sets it while rewriting every item's checked
 * flag. refreshItems clears and refills the constructor's list in place rather than swapping in a
 * new list. setCheckedPosition does not notify the adapter, so the caller must refresh the views
 * afterwards.
 */
package com.eltalix.yanxishe.modules.pay.adapter;

import android.text.TextUtils;
import android.view.Gravity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.pay.model.RadioItemModel;
import com.eltalix.yanxishe.widget.pay.IconRadioButton;

import java.util.List;

/**
 * GridRadioAdapter
 */

public class GridRadioAdapter extends BaseQuickAdapter<RadioItemModel, BaseViewHolder> {

    private List<RadioItemModel> items;

    private RadioItemModel checkedItem;


    public GridRadioAdapter(int layoutResId, List<RadioItemModel> data) {
        super(layoutResId, data);
        this.items = data;
        checkedItem = RadioItemModel.getCheckedItem(data);
    }


    /**
     * If newItems is null, the list is left empty and checkedItem is cleared. An empty list still
     * goes through addAll and getCheckedItem.
     */
    public void refreshItems(List<RadioItemModel> newItems) {
        items.clear();
        if (newItems == null || newItems.size() < 0) {
            checkedItem = null;
            notifyDataSetChanged();
            return;
        }
        items.addAll(newItems);
        checkedItem = RadioItemModel.getCheckedItem(newItems);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioItemModel item) {
        // The item view's root must be an IconRadioButton, so the layout passed to the constructor
        // has to supply one.
        IconRadioButton radioButton = (IconRadioButton) helper.getConvertView();
        radioButton.setText(item.getText());
        radioButton.setChecked(item.isChecked());
        radioButton.setTipText(item.getBuyTip());
        // Items that cannot be used are made unclickable, but they are still shown and may still
        // show as checked.
        radioButton.setClickable(item.isCanUsed());

        // Maps each channel string to its icon. Other channels set no icon here.
        if (TextUtils.equals(item.getPay_Channel(), "alipay")) {
            radioButton.setPayIcon(R.mipmap.pay_ic_pay_zhifubao3);

        } else if (TextUtils.equals(item.getPay_Channel(), "wx")) {
            radioButton.setPayIcon(R.mipmap.pay_ic_pay_weixin3);
        } else if (TextUtils.equals(item.getPay_Channel(), "yanzhi")) {
            radioButton.setPayIcon(R.mipmap.ic_pay_coin);
        } else if (TextUtils.equals(item.getPay_Channel(), "coupon")) {
            radioButton.setPayIcon(R.mipmap.ic_pay_coupon);
        }

        // Odd positions go in the right column and even ones in the left; for example, position 3
        // goes right and 4 goes left.
        if (helper.getAdapterPosition() % 2 == 1) {//右边
            radioButton.setLayoutGravity(Gravity.RIGHT);
        } else {
            radioButton.setLayoutGravity(Gravity.LEFT);
        }

    }

    public RadioItemModel getCheckedItem() {
        return checkedItem;
    }

    /**
     * Unchecks every item except checkedPosition and checks that one. If the position is out of
     * range, every item is unchecked and checkedItem keeps its old value.
     */
    public void setCheckedPosition(int checkedPosition) {
        List<RadioItemModel> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (i != checkedPosition) {
                RadioItemModel grid = list.get(i);
                grid.setChecked(false);
            } else {
                RadioItemModel grid = list.get(checkedPosition);
                grid.setChecked(true);
                checkedItem = grid;
            }
        }
    }


}
