/*
 * Lists orders that can be chosen for a refund, with at most one selected at a time. The adapter
 * keeps the chosen adapter position in selectedPosition. Each ViewHolder reads that value when
 * binding to tick or untick its checkbox. A tap on a row writes the value back and reports the new
 * position, or -1, to the registered OrderSelectListener. Holders are created in
 * onCreateViewHolder so that convert can cast them to the inner ViewHolder.
 */
package com.eltalix.yanxishe.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.me.entity.OrderInfo;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

import java.util.List;

/**
 * 退款订单列表
 */
public class RefundOrderSelectAdapter extends BaseQuickAdapter<OrderInfo,
        BaseViewHolder> {
    private Context context;
    private List<OrderInfo> orders;
    /**
     * -1 means no order is selected; any other value is an adapter position.
     */
    private int selectedPosition = -1;
    private OrderSelectListener listener;

    public RefundOrderSelectAdapter(Context context, List<OrderInfo> data) {
        super(data);
        this.context = context;
        this.orders = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        ((ViewHolder) helper).setData(item);
    }

    public void setOnItemSelectListener(OrderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only the stored index is reset. Rows already on screen keep their ticks until the caller
     * refreshes the list.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the constructor's context. Since convert casts every holder to ViewHolder, each one
        // must be created here.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.person_item_refund_order_select, parent, false));
    }

    private class ViewHolder extends BaseViewHolder implements DataCallback<OrderInfo> {

        private LinearLayout rootLayout;
        private TextView priceView;
        private TextView payTypeView;
        private TextView payTimeView;
        private TextView invoiceStateView;
        private TextView orderNumView;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(OrderInfo item) {
            if (item != null) {
                // The amount is divided by 100 before formatting, so a stored 5000 shows as 50.
                priceView.setText(String.format(context.getResources().getString(R.string.refund_order_price), item.getAmount() / 100));
                payTypeView.setText(String.format(context.getResources()
                        .getString(R.string.refund_pay_type), item.getChannel()));
                // An invoice state of 1 shows the invoiced label, and any other value shows the
                // uninvoiced one.
                invoiceStateView.setText(String.format(context.getResources()
                        .getString(R.string.refund_invoice_state), item.getInvoice_state() == 1 ? "已开发票" : "未开发票"));
                payTimeView.setText(String.format(context.getResources()
                        .getString(R.string.refund_pay_time), item.getPay_time()));
                orderNumView.setText(String.format(context.getResources()
                        .getString(R.string.refund_order_num), item.getOrder_no()));
                // The tick is recomputed from the shared index on every bind because holders are
                // reused. Without the else branch, a recycled row would stay ticked.
                if (selectedPosition == getAdapterPosition()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Orders that already have an invoice cannot be selected
                if (item.getInvoice_state() == 1) {
                    // A disabled row does not deliver its click, so an already-invoiced order
                    // cannot be selected.
                    rootLayout.setEnabled(false);
                    checkBox.setBackgroundResource(R.mipmap.person_refund_order_disable_check);
                } else {
                    rootLayout.setEnabled(true);
                    checkBox.setBackgroundResource(R.drawable.selector_refund_checkbox_bg);
                }
                // The checkbox ignores its own taps, so every toggle goes through the row listener
                // below and stays in step with selectedPosition.
                checkBox.setClickable(false);
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unticking clears the selection and reports -1 with no list refresh,
                        // because no other row needs to change.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            selectedPosition = -1;
                            if (listener != null) {
                                listener.onItemSelected(-1);
                            }
                        } else {
                            // Ticking records this row's position. It then refreshes the whole
                            // list so that any previously ticked row is rebound and unticked.
                            checkBox.setChecked(true);
                            selectedPosition = getAdapterPosition();
                            if (listener != null) {
                                listener.onItemSelected(getAdapterPosition());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }


        public void initView() {
            priceView = itemView.findViewById(R.id.tv_order_price);
            payTypeView = itemView.findViewById(R.id.tv_order_pay_type);
            invoiceStateView = itemView.findViewById(R.id.tv_invoice_status);
            payTimeView = itemView.findViewById(R.id.tv_order_time);
            orderNumView = itemView.findViewById(R.id.tv_order_num);
            checkBox = itemView.findViewById(R.id.cb_check);
            rootLayout = itemView.findViewById(R.id.ll_order_select_item_root);
        }
    }

    /**
     * Receives the selected adapter position after each tap, or -1 when the selection is cleared.
     */
    public interface OrderSelectListener {
        void onItemSelected(int position);
    }
}
