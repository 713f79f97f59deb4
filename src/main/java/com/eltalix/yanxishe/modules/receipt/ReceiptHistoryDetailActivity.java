/*
 * Shows the details of one invoice, fetched by id from the receipt service. The id reaches
 * mInvoiceId through Autowired injection of the "invoice_id" extra. initView caches one value
 * TextView per label/value row and sets each row's label, and initData creates the service.
 * bindData, and a tap on the empty layout, each start a request only when the id is not -1.
 * InvoiceDetailCallback hides the empty layout on success and passes the result to showInvoice.
 * showInvoice fills the common rows, then compares the invoice type with the first two entries of
 * ReceiptChooseFragment.kindOptions to show either the email rows or the special block.
 */
package com.eltalix.yanxishe.modules.receipt;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.receipt.entity.InvoiceInfo;
import com.eltalix.yanxishe.person.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;

import com.eltalix.yanxishe.modules.receipt.api.IReceiptService;

import app.common.NetworkUtils;
import app.common.TimeUtils;

/**
 *
 * @description:发票详情.
 */
@Route(path = ReceiptHistoryDetailActivity.ROUTER_PATH)
public class ReceiptHistoryDetailActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/person/mine/bill/detail";
    /**
     * Extra key for the invoice id, shared by the Autowired field and by the list screen when it
     * opens this one.
     */
    public static final String INVOICE_ID = "invoice_id";

    /**
     * -1 means no id was supplied; bindData and retryLoad then send no request and the screen
     * stays unfilled.
     */
    @Autowired(name = INVOICE_ID)
    public int mInvoiceId = -1;

    private TextView invoiceTypeView;
    private TextView useTypeView;
    private TextView amountView;
    private TextView titleView;
    /**
     * Divider views that are shown and hidden together with the email row, depending on the
     * invoice kind.
     */
    private View identifyNumberLine;
    private View emailLine;
    private TextView taxpayerNumberView;
    private View emailLayout;
    private TextView emailView;
    /**
     * Container for the receiver, address, registration and bank rows, made visible only for the
     * second invoice kind.
     */
    private View specialLayout;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView areaView;
    private TextView addressDetailView;
    private TextView registAddrView;
    private TextView registPhoneView;
    private TextView depositBankView;
    private TextView bankAccountView;
    /**
     * Retry panel, shown only when a request fails while offline; tapping it runs retryLoad.
     */
    private RelativeLayout emptyLayout;
    private IReceiptService invoiceService;


    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_receipt_history_detail);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is cleared so that only the separate toolbar_title TextView
        // shows the screen title.
        toolbar.setTitle("");
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(R.string.receipt_history_detail);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each row layout holds a tv_item_name label and a tv_item_data value; the label is set
        // once here and only the value view is kept for showInvoice.
        View kindView = findViewById(R.id.layout_invoice_type);
        ((TextView)kindView.findViewById(R.id.tv_item_name)).setText(R.string.receipt_kind);
        invoiceTypeView = kindView.findViewById(R.id.tv_item_data);
        View typeView = findViewById(R.id.layout_use_type);
        ((TextView)typeView.findViewById(R.id.tv_item_name)).setText(R.string.receipt_type);
        useTypeView = typeView.findViewById(R.id.tv_item_data);
        View amountView1 = findViewById(R.id.layout_amount);
        ((TextView)amountView1.findViewById(R.id.tv_item_name)).setText(R.string.receipt_money);
        amountView = amountView1.findViewById(R.id.tv_item_data);
        View titleLayout = findViewById(R.id.layout_title);
        ((TextView)titleLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_title);
        titleView = titleLayout.findViewById(R.id.tv_item_data);
        View taxpayerView = findViewById(R.id.layout_taxpayer_identify_number);
        ((TextView)taxpayerView.findViewById(R.id.tv_item_name)).setText(R.string.receipt_code);
        taxpayerNumberView = taxpayerView.findViewById(R.id.tv_item_data);

        emailLayout = findViewById(R.id.layout_email);
        ((TextView)emailLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_email);
        emailView = emailLayout.findViewById(R.id.tv_item_data);

        View nameLayout = findViewById(R.id.layout_receiver_name);
        ((TextView)nameLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_person);
        receiverNameView = nameLayout.findViewById(R.id.tv_item_data);
        View phoneLayout = findViewById(R.id.layout_receiver_phone);
        ((TextView)phoneLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_phone);
        receiverPhoneView = phoneLayout.findViewById(R.id.tv_item_data);
        View areaL = findViewById(R.id.layout_area);
        ((TextView)areaL.findViewById(R.id.tv_item_name)).setText(R.string.receipt_area);
        areaView = areaL.findViewById(R.id.tv_item_data);
        View detailLayout = findViewById(R.id.layout_area_detail);
        ((TextView)detailLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_address);
        addressDetailView = detailLayout.findViewById(R.id.tv_item_data);
        View registAddrL = findViewById(R.id.layout_regist_addr);
        ((TextView)registAddrL.findViewById(R.id.tv_item_name)).setText(R.string.receipt_register_address);
        registAddrView = registAddrL.findViewById(R.id.tv_item_data);
        View registPhoneLayout = findViewById(R.id.layout_regist_phone);
        ((TextView)registPhoneLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_register_phone);
        registPhoneView = registPhoneLayout.findViewById(R.id.tv_item_data);
        View bankLayout = findViewById(R.id.layout_deposit_bank);
        ((TextView)bankLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_bank);
        depositBankView = bankLayout.findViewById(R.id.tv_item_data);
        View accountLayout = findViewById(R.id.layout_bank_account);
        ((TextView)accountLayout.findViewById(R.id.tv_item_name)).setText(R.string.receipt_account);
        bankAccountView = accountLayout.findViewById(R.id.tv_item_data);
        // specialLayout and the two divider lines are not filled with text; showInvoice only
        // toggles their visibility.
        specialLayout = findViewById(R.id.layout_create_special);
        emailLine = findViewById(R.id.email_line);
        identifyNumberLine = findViewById(R.id.identify_number_line);

        emptyLayout = findViewById(R.id.layout_receipt_history_detail_empty);
    }

    @Override
    protected void initData() {
        // The service must exist before bindData or retryLoad call getInvoiceDetail on it.
        invoiceService = HttpRestManager.getInstance().createService(IReceiptService.class);
    }

    @Override
    protected void bindData() {
        if (mInvoiceId != -1) {
            // The callback is bound to this activity's lifecycle before it is subscribed, so both
            // result paths run against this screen's views.
            HttpResultMerger.subscribeWithCallback(invoiceService.getInvoiceDetail(mInvoiceId),new InvoiceDetailCallback().bindLifeCycle(this));
        }
    }

    @Override
    protected void bindListener() {
        // A tap on the offline panel repeats the same detail request as bindData.
        emptyLayout.setOnClickListener(this::retryLoad);
    }

    private void retryLoad(View view) {
        if (mInvoiceId != -1) {
            HttpResultMerger.subscribeWithCallback(invoiceService.getInvoiceDetail(mInvoiceId),new InvoiceDetailCallback().bindLifeCycle(this));
        }
    }

    @Override
    protected int getSceneTag() {
        // Fixed scene tag returned to the base activity; the list screen returns 185793.
        return 185794;
    }

    /**
     * A null invoice resets the rows to the email layout. For an invoice whose type matches
     * neither kind option, the common rows are filled and the visibility of every row is left as
     * it was.
     */
    private void showInvoice(InvoiceInfo invoiceInfo){
        if (invoiceInfo != null) {
            invoiceTypeView.setText(invoiceInfo.getInvoice_type());
            useTypeView.setText(invoiceInfo.getUse_type());
            // The amount string is parsed with Integer.valueOf, so it must be a decimal integer
            // string; the formatted result is prefixed with ¥.
            amountView.setText("¥" + String.valueOf(TimeUtils.formatAmount(Integer.valueOf(invoiceInfo.getAmount()))));//订单金额
            titleView.setText(invoiceInfo.getTitle());
            taxpayerNumberView.setText(invoiceInfo.getTaxpayer_identify_number());
            // First kind option: only the email row and its dividers are visible, and the special
            // block is hidden.
            if (TextUtils.equals(invoiceInfo.getInvoice_type(), ReceiptChooseFragment.kindOptions[0])) {
                emailView.setText(invoiceInfo.getEmail());
                specialLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailLine.setVisibility(View.VISIBLE);
                identifyNumberLine.setVisibility(View.VISIBLE);
            }else if (TextUtils.equals(invoiceInfo.getInvoice_type(), ReceiptChooseFragment.kindOptions[1])) {
                receiverNameView.setText(invoiceInfo.getReceiver_name());
                receiverPhoneView.setText(invoiceInfo.getReceiver_phone());
                // Province and city are joined with no separator; for example, "X" and "Y" give
                // "XY". An empty or null part is skipped, so StringBuffer never appends the text
                // "null".
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(invoiceInfo.getAddr_province())) {
                    stringBuffer.append(invoiceInfo.getAddr_province());//选择省份
                }
                if (!TextUtils.isEmpty(invoiceInfo.getAddr_city())) {
                    stringBuffer.append(invoiceInfo.getAddr_city());//选择市
                }
                areaView.setText(stringBuffer.toString());
                addressDetailView.setText(invoiceInfo.getAddr_detail());//详细地址
                registAddrView.setText(invoiceInfo.getRegist_addr());
                registPhoneView.setText(invoiceInfo.getRegist_phone());
                depositBankView.setText(invoiceInfo.getDeposit_bank());
                bankAccountView.setText(invoiceInfo.getBank_account());
                specialLayout.setVisibility(View.VISIBLE);
                emailLine.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                identifyNumberLine.setVisibility(View.GONE);
            }
        }else {
            // Only visibility is reset here; texts from an earlier successful load stay in their
            // views.
            specialLayout.setVisibility(View.GONE);
            emailLine.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            identifyNumberLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each request creates a new instance of this callback. Both paths act on the outer activity's
     * views.
     */
    private class InvoiceDetailCallback extends HttpCallback<InvoiceInfo> {

        @Override
        public void onSuccess(int tag, InvoiceInfo invoiceInfo) {
            // Any success, even with a null body, hides the retry panel left from an earlier
            // failure.
            emptyLayout.setVisibility(View.GONE);
            showInvoice(invoiceInfo);
        }

        @Override
        public void onFail(int tag, Throwable error) {
            // With a network connection, a failure changes nothing on screen and offers no retry
            // panel.
            if (!NetworkUtils.isNetworkConnected()) {
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img)).setImageResource(R.mipmap
                        .template_nonetwork_data_default);
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_title)).setText(mContext.getString(R
                        .string.no_network_data_first_tip));
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip)).setText(mContext.getString
                        (R.string.no_network_data_second_tip));
            }
        }
    }
}
