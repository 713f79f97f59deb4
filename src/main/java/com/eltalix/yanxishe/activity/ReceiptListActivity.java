/*
 * Loads the user's orders for the phone number stored in preferences, shows them in a divided
 * list, and lets the user pick orders to invoice, either one at a time through the adapter
 * callback or all at once with the check box. The selection is held in count, money, the
 * order-number list order and each Order's choose flag, while totalCount and totalMoney hold the
 * figures for orders whose invoice state is 0. The button passes money and the chosen order
 * numbers to ReceiptCreateActivity for a result, and this screen closes when that result code is
 * 3. bindData attaches the layout manager and decoration that initData builds, so it relies on
 * initData having run first.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ReceiptListAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.receipt.entity.Order;
import com.eltalix.yanxishe.entity.content.OrderListContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceiptListActivity extends AbsBaseActivity {

    /**
     * Request code for ReceiptCreateActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_RECEIPT = 1;
    /**
     * Tags the order-list request so that onSuccess and onError can recognise its response.
     */
    public static final int ACTION_GET_LIST = 1;

    private BackButton mBackButton;
    private CheckBox mCheckBox;
    private TextView mTextView;
    private Button mButton;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;
    private ReceiptListAdapter mAdapter;
    /**
     * One instance handles the back button, the invoice button, the check box and the adapter's
     * per-order callback.
     */
    private CallListener mListener;

    /**
     * Created on the first good response, then cleared and refilled in place, so the adapter keeps
     * pointing at the same list.
     */
    private List<Order> list;

    /**
     * count and money are the number and summed amount of the orders selected right now, and order
     * holds their order numbers.
     */
    private int count;
    private ArrayList<String> order;
    /**
     * Figures for the invoice-state-0 orders, which are what the check box selects in one step.
     */
    private int totalCount;
    private int money;
    private int totalMoney;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_receipt_list);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_receipt_list);
        mCheckBox = (CheckBox) findViewById(R.id.cb_receipt_list);
        mTextView = (TextView) findViewById(R.id.text_receipt_list);
        mButton = (Button) findViewById(R.id.button_receipt_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_receipt_list);

    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).margin(ScreenUtils.dpToPx(15),
                ScreenUtils.dpToPx(15)).colorResId(R.color.c09_divider_color).sizeResId(R.dimen.divider).build();
        mListener = new CallListener();

        // Created here because the click handlers clear it and add to it without a null check.
        order = new ArrayList<>();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);

        // The stored phone is the only parameter; the reply comes back through onSuccess with
        // ACTION_GET_LIST.
        mRequestFactory.getOrderList(this, new String[]{mSp.getPhone(mContext)}, ACTION_GET_LIST);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mButton.setOnClickListener(mListener);
        mCheckBox.setOnClickListener(mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ReceiptCreateActivity request returning result code 3 closes this screen; any
        // other result leaves the list as it was.
        if (requestCode == REQUEST_RECEIPT && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_LIST:
                OrderListContent mContent = mGsonUtils.handleResult(response, OrderListContent.class);
                // Null content or null data leaves the list and the adapter untouched.
                if (mContent != null && mContent.getData() != null) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.clear();
                    list.addAll(mContent.getData());

                    // Every order starts unselected, and only invoice state 0 counts toward the
                    // totals. For example, amounts 100 (state 0), 250 (state 0) and 80 (state 1)
                    // give totalCount 2 and totalMoney 350.
                    for (Order mOrder : list) {
                        mOrder.setChoose(false);
                        if (mOrder.getInvoice_state() == 0) {
                            totalMoney += mOrder.getAmount();
                            totalCount++;
                        }
                    }

                    // The adapter is built and bound once; later responses only refill the shared
                    // list and notify it.
                    if (mAdapter == null) {
                        mAdapter = new ReceiptListAdapter(mContext, list);
                        mAdapter.setOnOrderClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_GET_LIST:

                break;
        }
    }

    /**
     * 显示总计
     */
    private void showTotal(String[] strings, int[] colorIds) {
        // strings[i] is paired with colorIds[i], so colorIds must be at least as long as strings
        // or indexing throws.
        List<RichText> temp = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            RichText mRichText = new RichText();
            mRichText.setStr(strings[i]);
            mRichText.setTextColorId(colorIds[i]);
            temp.add(mRichText);
        }

        SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
        // A null result keeps whatever text was shown before.
        if (result != null) {
            mTextView.setText(result);
        }
    }

    private class CallListener implements View.OnClickListener, ReceiptListAdapter.OnOrderClicked {
        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_receipt_list:
                    finish();
                    break;
                case R.id.button_receipt_list:
                    // Needs a non-zero money total, so a selection made only of zero-amount orders
                    // is treated as no selection.
                    if (money != 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("money", money);
                        mBundle.putStringArrayList("order", order);

                        startNewActivityForResult(ReceiptCreateActivity.class, REQUEST_RECEIPT, mBundle);
                    } else {
                        ToastUtils.toastShort("请先选择要开票的订单");
                    }
                    break;
                case R.id.cb_receipt_list:
                    if (list != null) {
                        // Ticking resets the selection to every state-0 order and rebuilds order
                        // from scratch, so numbers picked one at a time earlier are not
                        // duplicated.
                        if (mCheckBox.isChecked()) {
                            count = totalCount;
                            money = totalMoney;
                            order.clear();
                            for (Order mOrder : list) {
                                if (mOrder.getInvoice_state() == 0) {
                                    order.add(mOrder.getOrder_no());
                                }
                            }

                            mTextView.setVisibility(View.VISIBLE);
                            // The total is four pieces in alternating colours: the count, a label,
                            // the amount and the unit.
                            showTotal(new String[]{String.valueOf(totalCount), "个订单，共计",
                                            String.valueOf(ToolUtils.int2Double(totalMoney)), "元"},
                                    new int[]{R.color.c18_themes_color, R.color.c07_themes_color,
                                            R.color.c18_themes_color, R.color.c07_themes_color});

                        } else {
                            count = 0;
                            money = 0;
                            order.clear();
                            mTextView.setVisibility(View.INVISIBLE);
                        }

                        // Copies the box state onto each state-0 order's choose flag so the
                        // adapter redraws its ticks; other orders stay unselected.
                        for (Order mOrder : list) {
                            if (mOrder.getInvoice_state() == 0) {
                                mOrder.setChoose(mCheckBox.isChecked());
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onOrderClicked(int position, boolean type) {
            // true means the order at position was just selected. With totalMoney 350, selecting
            // 100 and then 250 brings money to 350, which ticks the box.
            if (type) {
                count++;
                order.add(list.get(position).getOrder_no());
                money += list.get(position).getAmount();

                // The box is ticked when the summed amount reaches totalMoney, not when the count
                // reaches totalCount.
                if (money == totalMoney) {
                    mCheckBox.setChecked(true);
                }
            } else {
                count--;
                // remove(Object) drops the first matching order number.
                order.remove(list.get(position).getOrder_no());
                money -= list.get(position).getAmount();
                // Any deselection unticks the box; setChecked does not fire the OnClickListener,
                // so the remaining selection is kept.
                mCheckBox.setChecked(false);
            }

            // The total line is hidden once money returns to 0.
            if (money == 0) {
                mTextView.setVisibility(View.INVISIBLE);
            } else {
                mTextView.setVisibility(View.VISIBLE);
                showTotal(new String[]{String.valueOf(count), "个订单，共计",
                                String.valueOf(ToolUtils.int2Double(money)), "元"},
                        new int[]{R.color.c18_themes_color, R.color.c07_themes_color,
                                R.color.c18_themes_color, R.color.c07_themes_color});
            }
        }
    }
}
