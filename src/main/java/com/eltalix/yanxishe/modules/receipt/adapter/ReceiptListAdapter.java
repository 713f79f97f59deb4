/*
 * Binds each order to a row that shows its number, amount and type, plus either a checkbox or a
 * status text, and turns row taps into choose changes. Each bind stores the row position on the
 * checkbox and the checkbox on the row layout. The shared CallBackListener reads both tags back to
 * find the order in the list it was given. It flips the order's chosen flag and the checkbox
 * together and reports the change to the ChooseListener, which the activity uses to keep its
 * totals.
 */
package com.eltalix.yanxishe.modules.receipt.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.receipt.entity.Order;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import app.common.TimeUtils;

public class ReceiptListAdapter extends BaseQuickAdapter<Order ,BaseViewHolder> {

    private Context context;
    /**
     * The same list the activity passed in; click handling indexes it by the position stored at
     * bind time.
     */
    private List<Order> orders;
    ChooseListener chooseListener;
    /**
     * One click listener shared by all rows, because it finds each row through view tags.
     */
    private CallBackListener callBackListener;


    public ReceiptListAdapter(Context context, List<Order> orders){
        super(orders);
        this.context = context;
        this.orders = orders;
        callBackListener = new CallBackListener();
    }

    @Override
    protected void convert(BaseViewHolder holder, Order item) {
        // onCreateViewHolder returns only ReceiptViewHolder instances, which this cast relies on.
        ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) holder;
        receiptViewHolder.setData(item);
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, leaving attachment to
        // the RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.person_item_listview_recept, parent, false);
        return new ReceiptViewHolder(view);
    }

    private class ReceiptViewHolder extends BaseViewHolder implements DataCallback<Order>{

        private LinearLayout itemLayout;
        private TextView numberText;
        private TextView moneyText;
        private TextView typeText;
        private CheckBox checkBox;
        private TextView finishText;


        public ReceiptViewHolder(View itemView) {
            super(itemView);
            initView();
        }
        @Override
        public void setData(Order data) {
            // Captured at bind time and stored on the checkbox tag below for the click listener.
            int position = getAdapterPosition();
            numberText.setText(context.getString(R.string.receipt_order_number) + data.getOrder_no());

            // Amount line: a grey label, the formatted amount in the theme colour, then a grey
            // yuan sign.
            List<RichText> richTexts = new ArrayList<>();
            RichText richText1 = new RichText();
            richText1.setStr(context.getString(R.string.receipt_order_money));
            richText1.setTextColorId(R.color.grey03);
            richTexts.add(richText1);
            RichText richText2 = new RichText();
            richText2.setStr(String.valueOf(TimeUtils.formatAmount(data.getAmount())));
            richText2.setTextColorId(R.color.c18_themes_color);
            richTexts.add(richText2);
            RichText richText3 = new RichText();
            richText3.setStr("元");
            richText3.setTextColorId(R.color.grey03);
            richTexts.add(richText3);
            SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannableIgnoringContext(richTexts, context);
            if (spannableStringBuilder != null) {
                moneyText.setText(spannableStringBuilder);
            }

            typeText.setText(context.getString(R.string.receipt_order_type) + data.getOrder_type_display());

            //根据订单申请状态类型,控制各个view的可见性
            if (data.getInvoice_state() == 0) {
                // Selectable state: the checkbox mirrors the order's chosen flag, so recycled rows
                // show the right tick.
                checkBox.setVisibility(View.VISIBLE);
                finishText.setVisibility(View.GONE);
                checkBox.setChecked(data.isChoose());
            } else if (data.getInvoice_state() == 1) {
                // States 1 and 2 cannot be chosen; each shows its own status string in place of
                // the checkbox.
                checkBox.setVisibility(View.GONE);
                finishText.setVisibility(View.VISIBLE);
                finishText.setText(R.string.receipt_order_finish);
            } else if (data.getInvoice_state() == 2) {
                checkBox.setVisibility(View.GONE);
                finishText.setVisibility(View.VISIBLE);
                finishText.setText(R.string.receipt_order_application);
            }
            // These tags let the shared listener find this row's checkbox and order position from
            // the tapped layout.
            checkBox.setTag(position);
            itemLayout.setTag(checkBox);
            itemLayout.setOnClickListener(callBackListener);

        }

        public void initView() {
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_receipt_list);
            numberText = (TextView) itemView.findViewById(R.id.text_item_receipt_list_number);
            moneyText = (TextView) itemView.findViewById(R.id.text_item_receipt_list_money);
            typeText = (TextView) itemView.findViewById(R.id.text_item_receipt_list_type);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_receipt_list);
            finishText = (TextView) itemView.findViewById(R.id.text_item_receipt_list_finish);

        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the checkbox from the row's tag and the position from the checkbox's tag, both
            // set in setData.
            CheckBox checkBox = (CheckBox) v.getTag();
            int position = (int) checkBox.getTag();

            Order order = orders.get(position);
            // Taps on rows whose state is not 0 are ignored, so only selectable orders reach the
            // ChooseListener.
            if (order.getInvoice_state() == 0) {
                // Checkbox, order flag and listener are updated together so the activity's totals
                // stay in step with what the row shows.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    order.setChoose(false);
                    if (chooseListener!= null) {
                        chooseListener.onChooseChanged(position,false);
                    }
                } else {
                    checkBox.setChecked(true);
                    order.setChoose(true);
                    if (chooseListener!= null) {
                        chooseListener.onChooseChanged(position,true);
                    }
                }
            }
        }
    }

    /**
     * Implemented by the activity; position indexes the adapter's orders list and checked is the
     * new state.
     */
    public interface ChooseListener {
        void onChooseChanged(int position, boolean checked);
    }

}
