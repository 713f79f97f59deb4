/*
 * Lists orders as selectable receipt rows, each showing the order number, a three-part colored
 * amount line, the order type, and either a checkbox or a finished label depending on invoice
 * state. onBindViewHolder fills the row and chains tags so that the row layout carries its
 * checkbox and the checkbox carries its position. One shared CallBackListener reads those tags on
 * a click, toggles the checkbox together with the Order's choose flag, and reports the change
 * through OnOrderClicked. The selection lives in the Order objects, so it survives view recycling.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.receipt.entity.Order;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<Order> list;
    private CallBackListener mListener;
    /**
     * Null until setOnOrderClicked is called; clicks still toggle selection without it but report
     * nothing.
     */
    OnOrderClicked mOnOrderClicked;

    public void setOnOrderClicked(OnOrderClicked onOrderClicked) {
        mOnOrderClicked = onOrderClicked;
    }

    public ReceiptListAdapter(Context context, List<Order> list) {
        mContext = context;
        this.list = list;
        // One listener serves every row because each row's position comes from view tags rather
        // than from the listener.
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_listview_recept, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;

        Order mOrder = list.get(position);

        mHolder.textNumber.setText(mContext.getString(R.string.receipt_order_number) + mOrder.getOrder_no());

        // The money text is built from three pieces (label, amount and the unit 元), each with its
        // own color, then merged into one spannable by StringUtils.richText2String.
        List<RichText> temp = new ArrayList<>();
        RichText mRichText = new RichText();
        mRichText.setStr(mContext.getString(R.string.receipt_order_money));
        mRichText.setTextColorId(R.color.c07_themes_color);
        temp.add(mRichText);
        RichText mRichText1 = new RichText();
        mRichText1.setStr(String.valueOf(ToolUtils.int2Double(mOrder.getAmount())));
        mRichText1.setTextColorId(R.color.c18_themes_color);
        temp.add(mRichText1);
        RichText mRichText2 = new RichText();
        mRichText2.setStr("元");
        mRichText2.setTextColorId(R.color.c07_themes_color);
        temp.add(mRichText2);

        SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);

        // The money view is set only when a spannable comes back; otherwise it keeps what it
        // already shows.
        if (result != null) {
            mHolder.textMoney.setText(result);
        }

        mHolder.textType.setText(mContext.getString(R.string.receipt_order_type) + mOrder.getOrder_type_display());

        // State 0 shows the checkbox restored from the Order's isChoose flag, so a recycled row
        // shows this order's selection; state 1 shows the finished label instead; other states
        // change neither view.
        if (mOrder.getInvoice_state() == 0) {
            mHolder.mCheckBox.setVisibility(View.VISIBLE);
            mHolder.mTextView.setVisibility(View.GONE);
            mHolder.mCheckBox.setChecked(mOrder.isChoose());
        } else if (mOrder.getInvoice_state() == 1) {
            mHolder.mCheckBox.setVisibility(View.GONE);
            mHolder.mTextView.setVisibility(View.VISIBLE);
        }

        // The layout's tag holds the checkbox and the checkbox's tag holds the position, which is
        // how the shared listener finds both the checkbox to toggle and the Order to update.
        mHolder.mCheckBox.setTag(position);
        mHolder.mLayout.setTag(mHolder.mCheckBox);
        mHolder.mLayout.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private TextView textNumber;
        private TextView textMoney;
        private TextView textType;
        private TextView mTextView;
        private LinearLayout mLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_receipt_list);
            textNumber = (TextView) itemView.findViewById(R.id.text_item_receipt_list_number);
            textMoney = (TextView) itemView.findViewById(R.id.text_item_receipt_list_money);
            textType = (TextView) itemView.findViewById(R.id.text_item_receipt_list_type);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_item_receipt_list);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_receipt_list_finish);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            CheckBox mCheckBox = (CheckBox) view.getTag();

            int position = (int)mCheckBox.getTag();

            Order mOrder = list.get(position);

            // Only orders in invoice state 0 react to a click; for any other state nothing changes
            // and no callback fires.
            if (mOrder.getInvoice_state() == 0) {
                // The new state is the opposite of the checkbox's current one and is written to
                // both the view and the Order, so the next bind through isChoose shows the same
                // value; the callback gets the position and the new checked value.
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                    mOrder.setChoose(false);

                    if (mOnOrderClicked != null) {
                        mOnOrderClicked.onOrderClicked(position, false);
                    }
                } else {
                    mCheckBox.setChecked(true);
                    mOrder.setChoose(true);

                    if (mOnOrderClicked != null) {
                        mOnOrderClicked.onOrderClicked(position, true);
                    }
                }
            }
        }
    }

    public interface OnOrderClicked {
        void onOrderClicked(int position, boolean isChecked);
    }
}
