/*
 * Form for a reward payment: it collects a phone number and an amount, and shows a tip string
 * given at construction. bindData prefills the phone from stored preferences, preferring the saved
 * reward phone over the account phone. check() validates both fields and reports the result to the
 * listener set with setOnPayClicked. savePhone stores the typed number so the next bindData
 * prefills it. focus, showKeyboard and hideKeyboard drive the soft keyboard through the
 * InputMethodManager taken in initData.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;

@SuppressLint("ValidFragment")
public class RewardFragment extends AbsBaseFragment {

    private EditText editPhone, editPrice;
    private TextView textTip;

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * bindData puts null into the tip view.
     */
    private String tip;

    public void setOnPayClicked(OnPayClicked onPayClicked) {
        this.mOnPayClicked = onPayClicked;
    }

    /**
     * May stay null; check() then still shows its toasts but reports nothing.
     */
    private OnPayClicked mOnPayClicked;

    public RewardFragment() {
    }

    public RewardFragment(String tip) {
        this.tip = tip;
    }

    private InputMethodManager manager;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward, null, false);
    }

    @Override
    protected void initView(View view) {
        editPhone = (EditText) view.findViewById(R.id.edit_reward_phone);
        editPrice = (EditText) view.findViewById(R.id.edit_reward_price);
        textTip = (TextView) view.findViewById(R.id.text_reward_tip);

    }

    @Override
    protected void initData() {
        // Required by showKeyboard and hideKeyboard, which do nothing while this is null.
        manager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Override
    protected void bindData() {
        // The reward phone wins over the account phone; if both are empty the field keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(mSp.getRewardPhone(mContext))) {
            editPhone.setText(mSp.getRewardPhone(mContext));
        } else if (!TextUtils.isEmpty(mSp.getPhone(mContext))) {
            editPhone.setText(mSp.getPhone(mContext));
        }

        textTip.setText(tip);
    }

    @Override
    protected void bindListener() {
    }

    /**
     * Checks run in order: phone, then empty amount, then ToolUtils.isRightReward. The first
     * failure shows a toast, reports (false, null, null) and stops. If all checks pass, the
     * callback gets true, the phone exactly as typed (not trimmed) and the trimmed amount.
     */
    public void check() {
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShort("请输入手机号");
            if (mOnPayClicked != null) {
                mOnPayClicked.onPayClicked(false, null, null);
            }
            return;
        }
        if (TextUtils.isEmpty(editPrice.getText().toString().trim())) {
            ToastUtils.toastShort("请输入赞赏金额");
            if (mOnPayClicked != null) {
                mOnPayClicked.onPayClicked(false, null, null);
            }
            return;
        }
        if (!ToolUtils.isRightReward(editPrice.getText().toString().trim())) {
            ToastUtils.toastShort(mContext.getResources().getString(R.string.please_input_coin));
            if (mOnPayClicked != null) {
                mOnPayClicked.onPayClicked(false, null, null);
            }
            return;
        }

        if (mOnPayClicked != null) {
            String trim = editPrice.getText().toString().trim();
            if(!TextUtils.isEmpty(trim)){
                mOnPayClicked.onPayClicked(true, editPhone.getText().toString(), trim);
            }else{
                ToastUtils.toastShort(mContext.getResources().getString(R.string.please_input_coin));
            }

        }
    }

    /**
     * An empty field writes nothing, so clearing the phone leaves the previously saved reward
     * phone in place.
     */
    public void savePhone(){
        if(!TextUtils.isEmpty(editPhone.getText().toString())){
            mSp.setRewardPhone(editPhone.getText().toString(), mContext);
        }
    }

    /**
     * 输入法收起
     */
    @Override
    public void hideKeyboard() {
        // Assumes mContext is an AbsBaseActivity; the cast throws otherwise. With HIDE_NOT_ALWAYS
        // the keyboard stays up if the user opened it explicitly.
        if (manager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
            View mView = ((AbsBaseActivity) mContext).getCurrentFocus();
            if (mView != null) {
                manager.hideSoftInputFromWindow(mView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void showKeyboard() {
        if (manager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
            View mView = ((AbsBaseActivity) mContext).getCurrentFocus();
            if (mView != null) {
                // SHOW_IMPLICIT marks this as an implicit request, not one the user made directly.
                manager.showSoftInput(mView, InputMethodManager.SHOW_IMPLICIT);
            }
        }

    }

    /**
     * 金额输入框获取焦点
     */
    public void focus() {
        // Focus must move first, because showKeyboard opens the keyboard for whichever view
        // currently holds focus.
        editPrice.requestFocus();
        showKeyboard();
    }

    /**
     * isOk is true only when the phone and price arguments are filled; on failure both are null.
     */
    public interface OnPayClicked {
        void onPayClicked(boolean isOk, String phone, String price);
    }
}
