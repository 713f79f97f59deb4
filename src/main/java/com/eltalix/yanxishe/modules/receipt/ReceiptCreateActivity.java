/*
 * Invoice request screen: it loads the user's default invoice data and a city list, fills the
 * form, takes use type, kind and area from a bottom picker fragment, then validates the form and
 * submits a Receipt. invoiceType decides which extra fields are required: 0 needs an email, and 1
 * needs receiver, area, address, registration and bank fields. One CallBackListener receives
 * clicks, text changes, picker results, the confirm commit and the success dismissal, so every
 * edit reruns validateForm through refreshSubmitButton. Submission goes through a confirm
 * ReceiptDialog whose commit sends pendingReceipt, guarded by submitting, and then a success
 * dialog whose dismissal sets RESULT_SUCCESS.
 */
package com.eltalix.yanxishe.modules.receipt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.receipt.api.IReceiptService;
import com.eltalix.yanxishe.modules.me.entity.net.Address;
import com.eltalix.yanxishe.modules.receipt.dialog.ReceiptDialog;
import com.eltalix.yanxishe.modules.receipt.entity.OrderGroupBean;
import com.eltalix.yanxishe.modules.receipt.entity.SuggestReceiptTitle;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptCreate;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptInit;
import com.eltalix.yanxishe.modules.receipt.entity.post.Receipt;
import com.eltalix.yanxishe.person.R;

import account.AccountManager;

import app.common.ScreenUtils;
import app.common.TimeUtils;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.ui.adapter.StringListAdapter;

import callback.HttpCallback;


import java.util.ArrayList;
import java.util.List;

@Route(path = ReceiptCreateActivity.ROUTER_PATH)
public class ReceiptCreateActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/person/mine/bill/confirm/info";

    /* runtime */
    private ReceiptChooseFragment chooseFragment;
    /**
     * Created after a successful submit; its dismissal reaches CallBackListener.onDismiss, which
     * sets the activity result.
     */
    private RichTextDialog successDialog;
    /**
     * Rebuilt on every accepted submit click; it shows pendingReceipt and calls back into
     * CallBackListener.commit.
     */
    private ReceiptDialog confirmDialog;
    private InputMethodManager inputMethodManager;
    private IReceiptService receiptApi;
    private IPersonService addressService;
    /**
     * Created in initData, so bindData and bindListener, which hand it to the picker and the
     * views, must run after initData.
     */
    private CallBackListener listener;
    private CreateObserver createObserver;
    private InitObserver initObserver;
    private AddressObserver addressObserver;
    private TextWatcher titleWatcher;
    private StringListAdapter suggestAdapter;

    /* status */
    private boolean chooserShown = false;
    /**
     * True from commit until CreateObserver succeeds or fails; while set, commit sends nothing and
     * the submit button opens no new confirm dialog.
     */
    private boolean submitting = false;

    /* input data */
    private Receipt pendingReceipt;
    /**
     * Set by the area picker or from init data, together with province; both are sent only when
     * invoiceType is 1.
     */
    private String addrCity;
    private String province;
    /**
     * 0 for the first kind option, which requires an email, and 1 for the second, which requires
     * the receiver and company fields; set by fillFromInit or by the kind picker.
     */
    private int invoiceType = 0;
    /**
     * Contents of the title dropdown; TitleSuggestObserver clears and refills this same list
     * rather than replacing it.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * Last title sent to the suggestion API, so the same text is not requested twice in a row.
     */
    private String lastSuggestion;

    /* extra data */
    @Autowired(name = PARAM_EXTRA_SOURCE_TYPE)
    public int mSourceType = OrderGroupBean.OrderGroup.SOURCE_TYPE_SKU;
    public static final String PARAM_EXTRA_SOURCE_TYPE = "extra_source_type";

    /**
     * Sent with the default-invoice request and copied into the submitted receipt.
     */
    @Autowired(name = PARAM_SKU_MODE)
    public String mSkuMode;
    public static final String PARAM_SKU_MODE = "extra_sku_mode";

    /**
     * Shown at the top after TimeUtils.formatAmount and sent unchanged as the receipt amount.
     */
    @Autowired(name = PARAM_MONEY)
    public int money;
    public static final String PARAM_MONEY = "money";

    /**
     * A single order id that initData appends to orderList when it is non-empty.
     */
    @Autowired(name = PARAM_EXTRA_ORDER)
    public String order;
    public static final String PARAM_EXTRA_ORDER = "order";

    /**
     * Orders this receipt covers: the order_list extra plus order. After initData it is never
     * null, even when both are missing.
     */
    public ArrayList<String> orderList;

    public static final int RESULT_SUCCESS = 3;

    /* views */
    private TextView moneyText;
    private AutoCompleteTextView titleInput;
    private TextView typeText;
    private TextView kindText;
    private EditText personInput;
    private EditText phoneInput;
    private TextView areaText;
    private EditText addressInput;
    private LinearLayout specialLayout;
    private EditText taxCodeInput;
    private EditText registerAddressInput;
    private EditText registerPhoneInput;
    private EditText bankInput;
    private EditText accountInput;
    private Button submitButton;
    private View maskView;
    private FrameLayout contentLayout;
    private EditText emailInput;
    private View emailLayout;

    /**
     * validateForm returns true when a required field is empty, so the corners_d3d3d3_4dp
     * background marks an incomplete form and the selector background marks a complete one. No
     * toast is shown because this runs on every keystroke.
     */
    private void refreshSubmitButton() {
        boolean can_submit = validateForm(false);
        if (can_submit) {
            submitButton.setBackgroundResource(R.drawable.corners_d3d3d3_4dp);
        } else {
            submitButton.setBackgroundResource(R.drawable.selector_common_btn_bg);
        }
    }


    /**
     * Returns true when the form is incomplete. Checks run in a fixed order and stop at the first
     * empty field, so at most one toast is shown: kind, use type, title, tax code, then email for
     * invoiceType 0, or receiver, phone, area, address, register and bank fields for invoiceType
     * 1. For example, invoiceType 1 with only bankInput empty gives receipt_error_bank and true.
     */
    private boolean validateForm(boolean show_message) {
        // Starts as true so that each branch which picks a message reports failure; only the two
        // completing branches clear it.
        boolean error = true;
        int message_id = -1;
        if (TextUtils.isEmpty(kindText.getText().toString())) {
            message_id = R.string.receipt_create_kind_hint;
        } else if (TextUtils.isEmpty(typeText.getText().toString())) {
            message_id = R.string.receipt_create_type_hint;
        } else if (TextUtils.isEmpty(titleInput.getText().toString())) {
            message_id = R.string.receipt_error_title;
        } else if (TextUtils.isEmpty(taxCodeInput.getText().toString())) {
            message_id = R.string.receipt_error_code;
        } else if (invoiceType == 0 && TextUtils.isEmpty(emailInput.getText().toString())) {
            message_id = R.string.receipt_error_email;
        } else if (invoiceType == 1) {
            if (TextUtils.isEmpty(personInput.getText().toString())) {
                message_id = R.string.receipt_error_person;
            } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                message_id = R.string.receipt_error_phone;
            } else if (TextUtils.isEmpty(areaText.getText().toString())) {
                message_id = R.string.receipt_error_area;
            } else if (TextUtils.isEmpty(areaText.getText().toString())) {
                message_id = R.string.receipt_error_area;
            } else if (TextUtils.isEmpty(addressInput.getText().toString())) {
                message_id = R.string.receipt_error_address;
            } else if (TextUtils.isEmpty(registerAddressInput.getText().toString())) {
                message_id = R.string.receipt_error_register_address;
            } else if (TextUtils.isEmpty(registerPhoneInput.getText().toString())) {
                message_id = R.string.receipt_error_register_phone;
            } else if (TextUtils.isEmpty(bankInput.getText().toString())) {
                message_id = R.string.receipt_error_bank;
            } else if (TextUtils.isEmpty(accountInput.getText().toString())) {
                message_id = R.string.receipt_error_account;
            } else {
                error = false;
            }
        } else {
            error = false;
        }
        // message_id is left at -1 only when error is false, so the toast runs only for a real
        // missing field and only when the caller asked for one.
        if (error && show_message && message_id != -1) {
            ToastUtils.showShort(getString(message_id));
        }
        return error;
    }

    /**
     * Takes a snapshot of the form into a new Receipt. Common fields are always set, receiver,
     * address and bank fields only for invoiceType 1, and the trimmed email only for invoiceType
     * 0, so the group that does not apply is never set here.
     */
    private Receipt buildReceipt() {
        Receipt receipt = new Receipt();
        receipt.setSku_mode(mSkuMode);
        receipt.setSource_type(String.valueOf(mSourceType));
        // The phone comes from the logged-in account, not from the form's receiver phone.
        receipt.setPhone(AccountManager.getInstance().getPhone());
        receipt.setAmount(money);
        receipt.setTitle(titleInput.getText().toString());
        receipt.setUse_type(typeText.getText().toString());
        receipt.setInvoice_type(kindText.getText().toString());
        receipt.setTaxpayer_identify_number(taxCodeInput.getText().toString());
        if (invoiceType == 1) {
            receipt.setReceiver_name(personInput.getText().toString());
            receipt.setReceiver_phone(phoneInput.getText().toString());
            receipt.setAddr_province(province);
            receipt.setAddr_city(addrCity);
            receipt.setAddr_detail(addressInput.getText().toString());
            receipt.setRegist_addr(registerAddressInput.getText().toString());
            receipt.setRegist_phone(registerPhoneInput.getText().toString());
            receipt.setDeposit_bank(bankInput.getText().toString());
            receipt.setBank_account(accountInput.getText().toString());
        }
        if (invoiceType == 0) {
            receipt.setEmail(emailInput.getText().toString().trim());
        }
        receipt.setOrder_list(orderList);
        return receipt;
    }

    /**
     * Keeps a server use type only if it equals one of ReceiptChooseFragment.typeOptions. Any
     * other value, or an empty one, becomes the first option, so typeText only shows a choice the
     * picker offers.
     */
    private String validUseType(String useType) {
        if (!TextUtils.isEmpty(useType)) {
            for (String typeOption : ReceiptChooseFragment.typeOptions) {
                if (TextUtils.equals(useType, typeOption)) {
                    return useType;
                }
            }
            return ReceiptChooseFragment.typeOptions[0];
        } else {
            return ReceiptChooseFragment.typeOptions[0];
        }
    }

    /**
     * Slides the picker out, hides the dimming mask and clears chooserShown; it does nothing
     * before bindData has created chooseFragment.
     */
    private void hideChooseFragment() {
        if (chooseFragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            transaction.hide(chooseFragment);
            transaction.commit();
            maskView.setVisibility(View.INVISIBLE);
            chooserShown = false;
        }
    }

    /**
     * Back first closes an open picker; only a back press with no picker shown finishes the
     * activity.
     */
    private void back() {
        if (chooserShown) {
            hideChooseFragment();
        } else {
            finish();
        }
    }

    /**
     * Copies server defaults into the form and skips null or empty strings, so the presets from
     * bindData (type and kind) and any typed text are kept. The kind also sets invoiceType and
     * switches between the email block and the special block, as the kind picker does.
     */
    private void fillFromInit(ReceiptInit data) {
        if (data.getTitle() != null && !TextUtils.isEmpty(data.getTitle())) {
            titleInput.setText(data.getTitle());
        }

        if (data.getUse_type() != null && !TextUtils.isEmpty(data.getUse_type())) {
            typeText.setText(validUseType(data.getUse_type()));
        }

        // Set without an emptiness check, so a null email from the server leaves the field empty.
        emailInput.setText(data.getEmail());

        if (data.getInvoice_type() != null && !TextUtils.isEmpty(data.getInvoice_type())) {
            // a second-kind value is replaced by the first kind before it is shown
            if (TextUtils.equals(data.getInvoice_type(), ReceiptChooseFragment.kindOptions[1])) {
                data.setInvoice_type(ReceiptChooseFragment.kindOptions[0]);
            }
            kindText.setText(data.getInvoice_type());
            if (data.getInvoice_type().equals(ReceiptChooseFragment.kindOptions[1])) {
                specialLayout.setVisibility(View.VISIBLE);
                invoiceType = 1;
                emailLayout.setVisibility(View.GONE);
            } else {
                invoiceType = 0;
                specialLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
            }
        }
        if (data.getReceiver_name() != null && !TextUtils.isEmpty(data.getReceiver_name())) {
            personInput.setText(data.getReceiver_name());
        }
        if (data.getReceiver_phone() != null && !TextUtils.isEmpty(data.getReceiver_phone())) {
            phoneInput.setText(data.getReceiver_phone());
        }
        // The area is taken only when both parts are present. For example, province "A" and city
        // "B" display as "AB", province first, the same format onSelect uses.
        if (data.getAddr_province() != null && !TextUtils.isEmpty(data.getAddr_province())
                && data.getAddr_city() != null && !TextUtils.isEmpty(data.getAddr_city())) {
            addrCity = data.getAddr_city();
            province = data.getAddr_province();
            areaText.setText(String.format("%s%s", province, addrCity));
        }

        if (data.getAddr_detail() != null && !TextUtils.isEmpty(data.getAddr_detail())) {
            addressInput.setText(data.getAddr_detail());
        }
        if (data.getTaxpayer_identify_number() != null && !TextUtils.isEmpty(data.getTaxpayer_identify_number())) {
            taxCodeInput.setText(data.getTaxpayer_identify_number());
        }
        if (data.getRegist_addr() != null && !TextUtils.isEmpty(data.getRegist_addr())) {
            registerAddressInput.setText(data.getRegist_addr());
        }
        if (data.getRegist_phone() != null && !TextUtils.isEmpty(data.getRegist_phone())) {
            registerPhoneInput.setText(data.getRegist_phone());
        }
        if (data.getDeposit_bank() != null && !TextUtils.isEmpty(data.getDeposit_bank())) {
            bankInput.setText(data.getDeposit_bank());
        }
        if (data.getBank_account() != null && !TextUtils.isEmpty(data.getBank_account())) {
            accountInput.setText(data.getBank_account());
        }
    }

    /**
     * Returns true only when validateForm finds no empty field, the trimmed tax code passes
     * TimeUtils.isTaxCodeValid and, for invoiceType 0, the trimmed email passes isEmailValid. Each
     * failure shows its own toast.
     */
    private boolean checkInput() {
        // validateForm(true) has already shown the toast for the missing field.
        if (validateForm(true)) {
            return false;
        } else {
            if (!TimeUtils.isTaxCodeValid(taxCodeInput.getText().toString().trim())) {
                ToastUtils.showShort(getString(R.string.receipt_error_code_check));
                return false;
            }
            if (invoiceType == 0 &&
                    !TimeUtils.isEmailValid(emailInput.getText().toString().trim())) {
                ToastUtils.showShort(getString(R.string.receipt_error_email_check));
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the server for title suggestions. It skips empty text, text that is already one of the
     * current suggestions (such as an entry just picked from the dropdown), and text equal to the
     * previous request.
     */
    private void suggestTitles(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        int index = suggestions.indexOf(title);
        if (index != -1) {
            return;
        }

        if (TextUtils.equals(title, lastSuggestion)) {
            return;
        }
        HttpResultMerger.subscribeWithCallback(receiptApi.suggestInvoiceTitle(title), new TitleSuggestObserver().bindLifeCycle(this));
        // Recorded right after subscribing, so typing the same text again sends nothing even while
        // this request is still pending.
        lastSuggestion = title;
    }

    /**
     * Opens the picker as type 1 (use type), 2 (kind) or 3 (area). It hides the soft keyboard of
     * the focused view, then sets the type and refreshes the wheels before the fragment becomes
     * visible, and shows the mask so a tap outside closes it.
     */
    private void showChooseFragment(int type) {
        if (chooseFragment != null) {
            if (inputMethodManager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(((AbsBaseActivity) mContext).getCurrentFocus().getWindowToken(), 2);
            }
            chooseFragment.setPickerType(type);
            chooseFragment.refreshWheels();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            transaction.show(chooseFragment).commit();
            maskView.setVisibility(View.VISIBLE);
            chooserShown = true;
        }
    }

    /**
     * Dismisses any earlier confirm dialog, then builds pendingReceipt from the form so that
     * commit sends the same receipt the dialog displays.
     */
    private void showConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        pendingReceipt = buildReceipt();
        confirmDialog = new ReceiptDialog(this, pendingReceipt, invoiceType);
        confirmDialog.setCommitListener(listener);
        confirmDialog.show();
    }

    @Override
    protected void bindData() {
        moneyText.setText(String.format("¥%s", String.valueOf(TimeUtils.formatAmount(money))));
        // Presets type and kind to their first options, so a fresh form passes those two checks in
        // validateForm until init data replaces them.
        typeText.setText(ReceiptChooseFragment.typeOptions[0]);
        kindText.setText(ReceiptChooseFragment.kindOptions[0]);
        // Pins the picker container to the bottom at about 41.7% of screen height; a screen 1920
        // px tall gives 800 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getInstance().getScreenHeight(mContext) * 0.4166666666666667));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.setLayoutParams(params);
        // The picker is added once, hidden, and afterwards only shown or hidden, so its wheels and
        // province list stay between openings.
        chooseFragment = new ReceiptChooseFragment();
        chooseFragment.setOnCloseListener(listener);
        chooseFragment.setOnSelectListener(listener);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.layout_receipt_create_content, chooseFragment);
        transaction.hide(chooseFragment).commit();
        // Both requests start together. InitObserver fills the form and AddressObserver gives the
        // picker its provinces, in whichever order the replies arrive.
        HttpResultMerger.subscribeWithCallback(receiptApi.getUserDefaultInvoice(mSkuMode, mSourceType), initObserver.bindLifeCycle(this));
        HttpResultMerger.subscribeWithCallback(addressService.getUserCityList(), addressObserver.bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {
        // Every field that validateForm reads gets the shared listener, so the submit button
        // background follows each change. titleInput also gets titleWatcher for suggestions.
        typeText.setOnClickListener(listener);
        areaText.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        maskView.setOnClickListener(listener);
        titleInput.addTextChangedListener(listener);
        taxCodeInput.addTextChangedListener(listener);
        emailInput.addTextChangedListener(listener);
        personInput.addTextChangedListener(listener);
        phoneInput.addTextChangedListener(listener);
        addressInput.addTextChangedListener(listener);
        registerAddressInput.addTextChangedListener(listener);
        registerPhoneInput.addTextChangedListener(listener);
        bankInput.addTextChangedListener(listener);
        accountInput.addTextChangedListener(listener);
        titleInput.addTextChangedListener(titleWatcher);
    }

    @Override
    protected void initData() {
        // Reads sku mode, source type, money and order list from the intent. getExtras() is used
        // without a null check, so a launch must carry an extras bundle.
        mSkuMode = getIntent().getStringExtra(PARAM_SKU_MODE);
        mSourceType = getIntent().getIntExtra(PARAM_EXTRA_SOURCE_TYPE, OrderGroupBean.OrderGroup.SOURCE_TYPE_SKU);
        money = getIntent().getExtras().getInt(PARAM_MONEY);
        orderList = getIntent().getExtras().getStringArrayList("order_list");
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // order is added after the list is read, so it appears last, after any ids from
        // order_list.
        if (!TextUtils.isEmpty(order)) {
            orderList.add(order);
        }
        // The services and observers are created here because bindData sends its first requests
        // through them.
        receiptApi = HttpRestManager.getInstance().createService(IReceiptService.class);
        addressService = HttpRestManager.getInstance().createService(IPersonService.class);
        createObserver = new CreateObserver();
        initObserver = new InitObserver();
        addressObserver = new AddressObserver();
        listener = new CallBackListener();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Suggests only while the title field has focus, so text set while it is unfocused, for
        // example by fillFromInit, sends no request.
        titleWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (titleInput.isFocused() && !TextUtils.isEmpty(titleInput.getText().toString())) {
                    suggestTitles(titleInput.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        // The adapter is built over suggestions, which TitleSuggestObserver updates before it
        // calls notifyDataSetChanged.
        suggestAdapter = new StringListAdapter(suggestions, mContext);
        titleInput.setAdapter(suggestAdapter);
    }

    @Override
    protected void initView() {
        // Binds every view field. initData and bindData use titleInput, contentLayout and others,
        // so this must run before them.
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView centerTitle = (TextView) findViewById(R.id.toolbar_title);
        centerTitle.setText(R.string.receipt_create);
        // The navigation icon calls onBackPressed directly and so does not pass through onKeyDown
        // and back().
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        moneyText = (TextView) findViewById(R.id.text_receipt_create_money);
        titleInput = (AutoCompleteTextView) findViewById(R.id.edit_receipt_create_title);
        typeText = (TextView) findViewById(R.id.text_receipt_create_type);
        kindText = (TextView) findViewById(R.id.text_receipt_create_kind);
        personInput = (EditText) findViewById(R.id.edit_receipt_create_person);
        phoneInput = (EditText) findViewById(R.id.edit_receipt_create_phone);
        areaText = (TextView) findViewById(R.id.text_receipt_create_area);
        addressInput = (EditText) findViewById(R.id.edit_receipt_create_address);
        specialLayout = (LinearLayout) findViewById(R.id.layout_receipt_create_special);
        taxCodeInput = (EditText) findViewById(R.id.edit_receipt_create_code);
        registerAddressInput = (EditText) findViewById(R.id.edit_receipt_create_register_address);
        registerPhoneInput = (EditText) findViewById(R.id.edit_receipt_create_register_phone);
        bankInput = (EditText) findViewById(R.id.edit_receipt_create_bank);
        accountInput = (EditText) findViewById(R.id.edit_receipt_create_account);
        submitButton = (Button) findViewById(R.id.button_receipt_create_submit);
        maskView = findViewById(R.id.view_receipt_create);
        contentLayout = (FrameLayout) findViewById(R.id.layout_receipt_create_content);
        emailInput = (EditText) findViewById(R.id.edit_receipt_create_email);
        emailLayout = findViewById(R.id.layout_receipt_create_email);
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs before the activity goes away so neither outlives its window.
        if (successDialog != null) {
            successDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so back() can close an open picker instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_recepit_create);
    }

    @Override
    protected int getSceneTag() {
        return 185732;
    }


    /**
     * Handles views, picker, confirm dialog and success dialog. Of the TextWatcher methods, only
     * onTextChanged does anything.
     */
    private class CallBackListener implements View.OnClickListener, ReceiptChooseFragment.CloseListener,
            ReceiptChooseFragment.SelectListener, DialogInterface.OnDismissListener, TextWatcher, ReceiptDialog.CommitListener {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change to a watched field, so the button background always matches
            // validateForm.
            refreshSubmitButton();
        }

        @Override
        public void onClose() {
            hideChooseFragment();
        }

        /**
         * pickerType is the type given to showChooseFragment. Type 2 sets invoiceType and switches
         * blocks; a value matching neither kind option changes only the text. Type 3 expects
         * {city, province} and is ignored unless both are non-empty; for example {"B", "A"} shows
         * "AB".
         */
        @Override
        public void onSelect(int pickerType, String[] data) {
            switch (pickerType) {
                case 1: {
                    typeText.setText(data[0]);
                    refreshSubmitButton();
                    break;
                }
                case 2: {
                    kindText.setText(data[0]);
                    if (data[0].equals(ReceiptChooseFragment.kindOptions[0])) {
                        invoiceType = 0;
                        specialLayout.setVisibility(View.GONE);
                        emailLayout.setVisibility(View.VISIBLE);
                    } else if (data[0].equals(ReceiptChooseFragment.kindOptions[1])) {
                        invoiceType = 1;
                        specialLayout.setVisibility(View.VISIBLE);
                        emailLayout.setVisibility(View.GONE);
                    }
                    refreshSubmitButton();
                    break;
                }
                case 3: {
                    if (data != null && data.length == 2 && !TextUtils.isEmpty(data[0]) && !TextUtils.isEmpty(data[1])) {
                        addrCity = data[0];
                        province = data[1];
                        areaText.setText(String.format("%s%s", province, addrCity));
                    }
                    refreshSubmitButton();
                    break;
                }
                default: {
                    break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_receipt_create_type) {
                showChooseFragment(1);
            } else if (id == R.id.text_receipt_create_kind) {
                showChooseFragment(2);
            } else if (id == R.id.text_receipt_create_area) {
                showChooseFragment(3);
            } else if (id == R.id.view_receipt_create) {
                hideChooseFragment();
            } else if (id == R.id.button_receipt_create_submit) {
                // checkInput shows the reason when it fails. While a submit is in flight, the
                // click does nothing more.
                if (checkInput()) {
                    if (!submitting) {
                        showConfirmDialog();
                    }
                }
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Only the success dialog gets this listener here, so this reports RESULT_SUCCESS
            // through the base activity's three-argument setResult once that dialog closes.
            setResult(RESULT_SUCCESS, true, null);
        }

        @Override
        public void commit() {
            // Blocks a second request when commit fires again before CreateObserver has answered.
            if (submitting) {
                return;
            }
            // do submit
            submitting = true;
            // Normally already built by showConfirmDialog; it is built here only if none exists
            // yet.
            if (pendingReceipt == null) {
                pendingReceipt = buildReceipt();
            }
            HttpResultMerger.subscribeWithFlagAndCallback(receiptApi.submitInvoice(pendingReceipt), createObserver.bindLifeCycle(ReceiptCreateActivity.this), true);
            // The loading indicator is shown after subscribing; both CreateObserver outcomes hide
            // it and clear submitting.
            showLoading(true);
        }
    }

    /**
     * Closes the confirm dialog, replaces any older success dialog with one showing the server's
     * wording, clears submitting, and posts an intent with the action
     * RECEIVER_ACTION_SHOULD_HIDE_REFUND on RxBus.
     */
    private class CreateObserver extends HttpCallback<ReceiptCreate> {

        @Override
        public void onSuccess(int requestCode, ReceiptCreate data) {
            hideLoadingProgress();
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            if (successDialog != null) {
                successDialog.dismiss();
                successDialog = null;
            }
            successDialog = new RichTextDialog(mContext);
            successDialog.setContent(data.getWording());
            // Closing this dialog reaches CallBackListener.onDismiss, which sets RESULT_SUCCESS.
            successDialog.setOnDismissListener(listener);
            successDialog.show();
            submitting = false;
            Intent intent = new Intent("RECEIVER_ACTION_SHOULD_HIDE_REFUND");
            RxBus.getInstance().post(intent);
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            // Clearing the flag lets the user submit again; nothing is shown for the failure here.
            submitting = false;
            hideLoadingProgress();
        }
    }

    /**
     * Fills the form from the user's default invoice and recomputes the button background. On
     * failure the form keeps the presets from bindData.
     */
    private class InitObserver extends HttpCallback<ReceiptInit> {

        @Override
        public void onSuccess(int requestCode, ReceiptInit data) {
            fillFromInit(data);
            refreshSubmitButton();
            hideLoadingProgress();
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            hideLoadingProgress();
        }
    }

    /**
     * Passes the province list to the picker for the area wheels. On failure the picker gets no
     * provinces from this request.
     */
    private class AddressObserver extends HttpCallback<Address> {
        @Override
        public void onSuccess(int requestCode, Address data) {
            hideLoadingProgress();
            if (chooseFragment != null) {
                chooseFragment.setProvinces(data.getProv_list());
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            hideLoadingProgress();
        }
    }

    /**
     * Non-empty options replace the dropdown contents and open it. An empty or null reply empties
     * the list and closes the dropdown, but only if it is showing, so earlier entries can remain
     * in the list otherwise.
     */
    private class TitleSuggestObserver extends HttpCallback<SuggestReceiptTitle> {
        @Override
        public void onSuccess(int requestCode, SuggestReceiptTitle data) {
            if (data != null && data.getOptions() != null && data.getOptions().size() > 0) {
                suggestions.clear();
                suggestions.addAll(data.getOptions());
                suggestAdapter.notifyDataSetChanged();
                titleInput.showDropDown();
            } else {
                if (titleInput != null && titleInput.isPopupShowing()) {
                    suggestions.clear();
                    suggestAdapter.notifyDataSetChanged();
                    titleInput.dismissDropDown();
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            // A failed suggestion request is only logged; the dropdown stays as it was.
            DebugLog.logDebug("requestCode" + requestCode);
        }
    }

}
