/*
 * Screen for requesting an invoice for an amount and a list of orders passed in through the
 * launching intent. bindData shows the amount and default choices, attaches a hidden picker
 * fragment, and asks the server for saved defaults and the province/city list; the responses come
 * back through onSuccess, which fills the form or the picker. The type, kind and address text
 * views open the picker, and its wheel result is written back through CallBackListener, which
 * toggles the company-only fields. Submitting validates the form, asks for confirmation, posts a
 * Receipt, shows the server's wording, and reports RESULT_SUCCESS once that notice is dismissed.
 */
package com.eltalix.yanxishe.activity;

import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptInit;
import com.eltalix.yanxishe.entity.content.AddressContent;
import com.eltalix.yanxishe.entity.content.ReceiptCreateContent;
import com.eltalix.yanxishe.entity.content.ReceiptInitContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.receipt.entity.post.Receipt;
import com.eltalix.yanxishe.fragment.ReceiptChooseFragment;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加发票界面
 */
public class ReceiptCreateActivity extends AbsBaseActivity {
    /**
     * 请求默认数据
     */
    public final static int ACTION_GET_DEFAULT = 1;
    /**
     * 获取省市区列表
     */
    public final static int ACTION_GET_ADDRESS = 2;
    /**
     * 提交发票
     */
    public final static int ACTION_SUBMIT = 3;
    /**
     * Result code passed to setResult when the notice shown after a successful submit is
     * dismissed; it shares the value 3 with ACTION_SUBMIT but is a separate constant.
     */
    public final static int RESULT_SUCCESS = 3;
    //返回
    private BackButton mBackButton;
    //钱数
    private TextView textMoney;
    //抬头
    private EditText editTitle;
    //用途类型
    private TextView textType;
    //发票种类
    private TextView textKind;
    //收件人
    private EditText editPerson;
    //收件电话
    private EditText editPhone;
    //省
    private TextView textPro;
    //市
    private TextView textCity;
    // 详细地址
    private EditText editAddress;
    //企业发票
    private LinearLayout mLayout;
    //纳税人识别号
    private EditText editCode;
    //注册地址
    private EditText editRegisterAddress;
    //注册电话
    private EditText editRegisterPhone;
    //开户银行
    private EditText editBank;
    //银行账号
    private EditText editAccount;
    //提交
    private Button mButton;
    //遮罩
    private View mView;
    //发票选择容器
    private FrameLayout layoutContent;
    //判断显示的发票类型
    private int kind = 0;
    //回调
    private CallBackListener mListener;
    //发票选择
    private ReceiptChooseFragment mReceiptChooseFragment;
    //是否显示发票选择
    private boolean isSliding = false;
    //提交
    private ChoiceDialog mSimpleChoiceMaterialDialog;
    //提示
    private SimpleNoticeMaterialDialog mSimpleNoticeDialog;
    //是否正在提交
    private boolean isSubmitting = false;
    //键盘
    private InputMethodManager manager;
    /**
     * Amount read from the intent extra "money"; it is sent unchanged as the receipt amount and is
     * converted with ToolUtils.int2Double only for display.
     */
    private int money;
    /**
     * Order ids from the intent extra "order", sent as the receipt's order list.
     */
    private ArrayList<String> order;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recepit_create);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_receipt_create);
        textMoney = (TextView) findViewById(R.id.text_receipt_create_money);
        editTitle = (EditText) findViewById(R.id.edit_receipt_create_title);
        textType = (TextView) findViewById(R.id.text_receipt_create_type);
        textKind = (TextView) findViewById(R.id.text_receipt_create_kind);
        editPerson = (EditText) findViewById(R.id.edit_receipt_create_person);
        editPhone = (EditText) findViewById(R.id.edit_receipt_create_phone);
        textPro = (TextView) findViewById(R.id.text_receipt_create_pro);
        textCity = (TextView) findViewById(R.id.text_receipt_create_city);
        editAddress = (EditText) findViewById(R.id.edit_receipt_create_address);
        mLayout = (LinearLayout) findViewById(R.id.layout_receipt_create_special);
        editCode = (EditText) findViewById(R.id.edit_receipt_create_code);
        editRegisterAddress = (EditText) findViewById(R.id.edit_receipt_create_register_address);
        editRegisterPhone = (EditText) findViewById(R.id.edit_receipt_create_register_phone);
        editBank = (EditText) findViewById(R.id.edit_receipt_create_bank);
        editAccount = (EditText) findViewById(R.id.edit_receipt_create_account);
        mButton = (Button) findViewById(R.id.button_receipt_create_submit);
        mView = findViewById(R.id.view_receipt_create);
        layoutContent = (FrameLayout) findViewById(R.id.layout_receipt_create_content);
    }

    @Override
    protected void initData() {
        // Both extras are read from getExtras() without a null check, so the launching intent must
        // carry an extras bundle.
        money = getIntent().getExtras().getInt("money");
        order = getIntent().getExtras().getStringArrayList("order");
        mListener = new CallBackListener();
        manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        List<RichText> temp = new ArrayList<RichText>();
        RichText mRichText = new RichText();
        // The displayed number and the "元" unit are built as two RichText pieces so each gets its
        // own colour before StringUtils merges them into one spannable.
        mRichText.setStr(String.valueOf(ToolUtils.int2Double(money)));
        mRichText.setTextColorId(R.color.c18_themes_color);
        temp.add(mRichText);
        RichText unitRichText = new RichText();
        unitRichText.setStr("元");
        unitRichText.setTextColorId(R.color.c07_themes_color);
        temp.add(unitRichText);
        SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
        // If the merge yields null, textMoney keeps whatever text the layout gave it.
        if (result != null) {
            textMoney.setText(result);
        }
        // Start with the first entry of each picker list; initUI overwrites these when the server
        // returns saved values.
        textType.setText(ReceiptChooseFragment.TYPE[0]);
        textKind.setText(ReceiptChooseFragment.KIND[0]);

        // 发票选择界面
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenH() * 5.0 / 12));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutContent.setLayoutParams(params);
        mReceiptChooseFragment = new ReceiptChooseFragment();
        // One CallBackListener receives both the picker's close and its wheel-selection callbacks,
        // so the picker result goes straight into this activity's views.
        mReceiptChooseFragment.setOnClose(mListener);
        mReceiptChooseFragment.setOnWheelSelected(mListener);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.layout_receipt_create_content, mReceiptChooseFragment);
        // The fragment is added and hidden in the same commit, so it exists and can receive the
        // city list before the user opens it; showFragment and hideFragment then only toggle
        // visibility.
        mFragmentTransaction.hide(mReceiptChooseFragment).commit();

        // The defaults request is keyed by the stored phone number; both requests run at once and
        // their responses are handled independently in onSuccess by action id.
        mRequestFactory.getReceiptDefault(this, new String[]{mSp.getPhone(mContext)}, ACTION_GET_DEFAULT);
        mRequestFactory.getCityList(this, ACTION_GET_ADDRESS);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textType.setOnClickListener(mListener);
        textKind.setOnClickListener(mListener);
        textPro.setOnClickListener(mListener);
        textCity.setOnClickListener(mListener);
        mButton.setOnClickListener(mListener);
        mView.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // Dismiss any open dialog before the activity goes away so it does not stay attached to
        // this activity's window.
        if (mSimpleNoticeDialog != null)
            mSimpleNoticeDialog.dismiss();
        if (mSimpleChoiceMaterialDialog != null)
            mSimpleChoiceMaterialDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            // 获取默认
            case ACTION_GET_DEFAULT:
                // A null result or missing data leaves the form with the defaults set in bindData.
                ReceiptInitContent mReceiptInitContent = mGsonUtils.handleResult(response, ReceiptInitContent.class);
                if (mReceiptInitContent != null && mReceiptInitContent.getData() != null) {
                    initUI(mReceiptInitContent.getData());
                }
                break;
            // 获取地址列表
            case ACTION_GET_ADDRESS:
                AddressContent mContent = mGsonUtils.handleResult(response, AddressContent.class);
                // The province list is handed to the picker only when every level of the response
                // is present and the fragment exists.
                if (mContent != null && mContent.getData() != null && mContent.getData().getProv_list() != null && mReceiptChooseFragment != null) {
                    mReceiptChooseFragment.setTemp(mContent.getData().getProv_list());
                }
                break;
            // 提交发票
            case ACTION_SUBMIT:
                ReceiptCreateContent mReceiptCreateContent = mGsonUtils.handleResult(response, ReceiptCreateContent.class);
                if (mReceiptCreateContent != null && mReceiptCreateContent.getData() != null) {
                    if (mSimpleNoticeDialog != null) {
                        mSimpleNoticeDialog.dismiss();
                        mSimpleNoticeDialog = null;
                    }
                    // Any earlier notice is dismissed and replaced, and mListener is set as its
                    // dismiss listener, so closing this notice is what triggers
                    // setResult(RESULT_SUCCESS, ...).
                    mSimpleNoticeDialog = new SimpleNoticeMaterialDialog(mContext);
                    mSimpleNoticeDialog.setTitle("");
                    mSimpleNoticeDialog.setContent(mReceiptCreateContent.getData().getWording());
                    mSimpleNoticeDialog.setOnDismissListener(mListener);
                    mSimpleNoticeDialog.show();
                }
                // Cleared whether or not the response parsed, so the submit button works again
                // after any reply.
                isSubmitting = false;
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            // Only a failed submit needs handling here: resetting the flag lets the user retry;
            // failed default or address requests just leave the form as it was.
            case ACTION_SUBMIT:
                isSubmitting = false;
                break;
        }
    }

    /**
     * 初始化界面数据
     *
     * @param mReceiptInit 返回数据
     */
    private void initUI(ReceiptInit mReceiptInit) {
        // Each field is overwritten only when the server value is non-empty, so placeholders such
        // as the "choose" text for province and city stay in place and are still caught by
        // checkInput.
        if (mReceiptInit.getTitle() != null && !TextUtils.isEmpty(mReceiptInit.getTitle()))
            editTitle.setText(mReceiptInit.getTitle());
        if (mReceiptInit.getUse_type() != null && !TextUtils.isEmpty(mReceiptInit.getUse_type()))
            textType.setText(mReceiptInit.getUse_type());
        if (mReceiptInit.getInvoice_type() != null && !TextUtils.isEmpty(mReceiptInit.getInvoice_type())) {
            textKind.setText(mReceiptInit.getInvoice_type());
            // Only the second kind (index 1) shows the company fields and sets kind to 1; any
            // other value leaves kind at 0 and the layout's visibility unchanged.
            if (mReceiptInit.getInvoice_type().equals(ReceiptChooseFragment.KIND[1])) {
                mLayout.setVisibility(View.VISIBLE);
                kind = 1;
            }
        }
        if (mReceiptInit.getReceiver_name() != null && !TextUtils.isEmpty(mReceiptInit.getReceiver_name()))
            editPerson.setText(mReceiptInit.getReceiver_name());
        if (mReceiptInit.getReceiver_phone() != null && !TextUtils.isEmpty(mReceiptInit.getReceiver_phone()))
            editPhone.setText(mReceiptInit.getReceiver_phone());
        if (mReceiptInit.getAddr_province() != null && !TextUtils.isEmpty(mReceiptInit.getAddr_province()))
            textPro.setText(mReceiptInit.getAddr_province());
        if (mReceiptInit.getAddr_city() != null && !TextUtils.isEmpty(mReceiptInit.getAddr_city()))
            textCity.setText(mReceiptInit.getAddr_city());
        if (mReceiptInit.getAddr_detail() != null && !TextUtils.isEmpty(mReceiptInit.getAddr_detail()))
            editAddress.setText(mReceiptInit.getAddr_detail());
        if (mReceiptInit.getTaxpayer_identify_number() != null && !TextUtils.isEmpty(mReceiptInit.getTaxpayer_identify_number()))
            editCode.setText(mReceiptInit.getTaxpayer_identify_number());
        if (mReceiptInit.getRegist_addr() != null && !TextUtils.isEmpty(mReceiptInit.getRegist_addr()))
            editRegisterAddress.setText(mReceiptInit.getRegist_addr());
        if (mReceiptInit.getRegist_phone() != null && !TextUtils.isEmpty(mReceiptInit.getRegist_phone()))
            editRegisterPhone.setText(mReceiptInit.getRegist_phone());
        if (mReceiptInit.getDeposit_bank() != null && !TextUtils.isEmpty(mReceiptInit.getDeposit_bank()))
            editBank.setText(mReceiptInit.getDeposit_bank());
        if (mReceiptInit.getBank_account() != null && !TextUtils.isEmpty(mReceiptInit.getBank_account()))
            editAccount.setText(mReceiptInit.getBank_account());
    }

    /**
     * 检查输入
     *
     * @return 是否符合
     */
    private boolean checkInput() {
        // Checks run in form order and stop at the first failure, showing its toast and falling
        // through to return false; TextUtils.isEmpty only tests length, so text made only of
        // spaces passes.
        if (TextUtils.isEmpty(editTitle.getText().toString()))
            ToastUtils.toastShort(getString(R.string.receipt_error_title));
        else if (TextUtils.isEmpty(editPerson.getText().toString()))
            ToastUtils.toastShort(getString(R.string.receipt_error_person));
        else if (TextUtils.isEmpty(editPhone.getText().toString()))
            ToastUtils.toastShort(getString(R.string.receipt_error_phone));
        else if (textPro.getText().toString().equals(getString(R.string.choose)))
            ToastUtils.toastShort(getString(R.string.receipt_error_pro));
        else if (textCity.getText().toString().equals(getString(R.string.choose)))
            ToastUtils.toastShort(getString(R.string.receipt_error_city));
        else if (TextUtils.isEmpty(editAddress.getText().toString()))
            ToastUtils.toastShort(getString(R.string.receipt_error_address));
        else {
            // The five company fields are required only when kind is 1; with kind 0 the form is
            // valid once the common fields pass.
            if (kind == 1) {
                if (TextUtils.isEmpty(editCode.getText().toString()))
                    ToastUtils.toastShort(getString(R.string.receipt_error_code));
                else if (TextUtils.isEmpty(editRegisterAddress.getText().toString()))
                    ToastUtils.toastShort(getString(R.string.receipt_error_register_address));
                else if (TextUtils.isEmpty(editRegisterPhone.getText().toString()))
                    ToastUtils.toastShort(getString(R.string.receipt_error_register_phone));
                else if (TextUtils.isEmpty(editBank.getText().toString()))
                    ToastUtils.toastShort(getString(R.string.receipt_error_bank));
                else if (TextUtils.isEmpty(editAccount.getText().toString()))
                    ToastUtils.toastShort(getString(R.string.receipt_error_account));
                else return true;
            } else return true;
        }
        return false;
    }

    /**
     * 显示发票选择
     *
     * @param type 类型
     */
    private void showFragment(int type) {
        if (mReceiptChooseFragment != null) {
            // The keyboard is hidden first so it does not cover the picker; the cast assumes
            // mContext is this AbsBaseActivity, and nothing is hidden when no view has focus.
            if (manager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(((AbsBaseActivity) mContext).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            // The picker is given its mode (1 type, 2 kind, 3 province and city) and set up with
            // setWheel before it is shown.
            mReceiptChooseFragment.setType(type);
            mReceiptChooseFragment.setWheel();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            mFragmentTransaction.show(mReceiptChooseFragment).commit();
            // The mask view appears with the picker; clicking it calls hideFragment, and isSliding
            // tells back() to close the picker instead of the screen.
            mView.setVisibility(View.VISIBLE);
            isSliding = true;
        }
    }

    /**
     * 隐藏
     */
    private void hideFragment() {
        // Safe to call when the picker is already hidden; it simply commits another hide and
        // resets the mask and flag.
        if (mReceiptChooseFragment != null) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            mFragmentTransaction.hide(mReceiptChooseFragment);
            mFragmentTransaction.commit();
            mView.setVisibility(View.INVISIBLE);
            isSliding = false;
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Back first closes an open picker; only a second back, with no picker shown, finishes the
        // activity.
        if (isSliding) hideFragment();
        else finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // The back key is always consumed here so the default behaviour cannot finish the screen
        // while the picker is open; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            onKeyDown = true;
        } else onKeyDown = super.onKeyDown(keyCode, event);
        return onKeyDown;
    }

    /**
     * A single listener object handles view clicks, picker close and selection, notice dismissal
     * and the confirm dialog's choices, so all of them share the activity's fields.
     */
    private class CallBackListener implements View.OnClickListener, ReceiptChooseFragment.OnClose,
            ReceiptChooseFragment.OnWheelSelected, DialogInterface.OnDismissListener,
            ChoiceDialog.ChoiceListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is passed to VdsAgent before the activity handles it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // 返回
                case R.id.back_receipt_create:
                    back();
                    break;
                // 类型
                case R.id.text_receipt_create_type:
                    showFragment(1);
                    break;
                // 种类
                case R.id.text_receipt_create_kind:
                    showFragment(2);
                    break;
                // 地址
                case R.id.text_receipt_create_pro:
                // Province and city share mode 3 because the picker returns both values together.
                case R.id.text_receipt_create_city:
                    showFragment(3);
                    break;
                // 提交
                case R.id.button_receipt_create_submit:
                    // checkInput runs before the submitting flag is tested, so validation toasts
                    // still appear during a pending submit, but no new confirmation dialog is
                    // opened.
                    if (checkInput() && !isSubmitting) {
                        // An older confirmation dialog is dismissed before a new one is made, so
                        // only one is ever attached to mListener.
                        if (mSimpleChoiceMaterialDialog != null) {
                            mSimpleChoiceMaterialDialog.dismiss();
                            mSimpleChoiceMaterialDialog = null;
                        }
                        mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
                        mSimpleChoiceMaterialDialog.setListener(mListener);
                        mSimpleChoiceMaterialDialog.setNegativeText(mContext.getResources()
                                .getString(R.string.cancel));
                        mSimpleChoiceMaterialDialog.setPositiveText(mContext.getResources()
                                .getString(R.string.sure));
                        mSimpleChoiceMaterialDialog.setContent(mContext.getResources().getString(R.string.receipt_notice));
                        mSimpleChoiceMaterialDialog.show();
                    }
                    break;
                // 隐藏
                case R.id.view_receipt_create:
                    hideFragment();
                    break;
            }
        }

        @Override
        public void onClose() {
            hideFragment();
        }

        @Override
        public void onWheelSelected(int type, String[] values) {
            // The type number matches the mode set in showFragment, so values holds one entry for
            // modes 1 and 2 and at least two (province, city) for mode 3.
            switch (type) {
                case 1:
                    textType.setText(values[0]);
                    break;
                case 2:
                    textKind.setText(values[0]);
                    // Picking the first kind hides the company fields and drops them from
                    // validation and submission; a value matching neither kind leaves kind and the
                    // layout as they were.
                    if (values[0].equals(ReceiptChooseFragment.KIND[0])) {
                        kind = 0;
                        mLayout.setVisibility(View.GONE);
                    } else if (values[0].equals(ReceiptChooseFragment.KIND[1])) {
                        kind = 1;
                        mLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    textPro.setText(values[0]);
                    textCity.setText(values[1]);
                    break;
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Only the post-submit notice registers this listener, so closing it is the point
            // where success is reported through the base class's setResult.
            setResult(RESULT_SUCCESS, true, null);
        }

        /**
         * Cancel posts nothing and leaves isSubmitting false, so the user can edit the form and
         * submit again.
         */
        @Override
        public void onLeftChoice(int choiceId) {
        }


        @Override
        public void onRightChoice(int choiceId) {
            // HttpUtils.addToPost is applied before the fields are set, and the phone comes from
            // the same stored value used for the defaults request.
            Receipt mReceipt = new Receipt();
            HttpUtils.addToPost(mReceipt, mContext);
            mReceipt.setPhone(mSp.getPhone(mContext));
            // The raw integer amount from the intent is sent, not the converted value shown on
            // screen.
            mReceipt.setAmount(money);
            mReceipt.setTitle(editTitle.getText().toString());
            mReceipt.setUse_type(textType.getText().toString());
            mReceipt.setInvoice_type(textKind.getText().toString());
            mReceipt.setReceiver_name(editPerson.getText().toString());
            mReceipt.setReceiver_phone(editPhone.getText().toString());
            mReceipt.setAddr_province(textPro.getText().toString());
            mReceipt.setAddr_city(textCity.getText().toString());
            mReceipt.setAddr_detail(editAddress.getText().toString());
            // Company fields are copied only for kind 1; for kind 0 they are left unset on the
            // Receipt even if the hidden inputs still hold text.
            if (kind == 1) {
                mReceipt.setTaxpayer_identify_number(editCode.getText().toString());
                mReceipt.setRegist_addr(editRegisterAddress.getText().toString());
                mReceipt.setRegist_phone(editRegisterPhone.getText().toString());
                mReceipt.setDeposit_bank(editBank.getText().toString());
                mReceipt.setBank_account(editAccount.getText().toString());
            }
            mReceipt.setOrder_list(order);
            // The flag is set before the request so repeated taps are ignored until onSuccess or
            // onError for ACTION_SUBMIT clears it.
            isSubmitting = true;
            mRequestFactory.postReceipt(ReceiptCreateActivity.this, mReceipt, ACTION_SUBMIT);
        }
    }
}
