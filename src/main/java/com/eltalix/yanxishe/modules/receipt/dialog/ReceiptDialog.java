/*
 * Shows a read-only summary of one receipt in a dialog, and hands the confirm tap to a listener
 * that the caller supplies. The constructor stores the receipt and type, sizes the window, then
 * runs initViews. initViews looks up every view, wires both buttons to one shared click listener,
 * hides the special block and binds the receipt. bindReceipt turns each field into a grey label
 * followed by a darker value through buildLabeledText. The type value decides whether the email
 * row or the special block is shown. Cancel dismisses the dialog; OK only calls the commit
 * listener, which must be set through setCommitListener beforehand.
 */
package com.eltalix.yanxishe.modules.receipt.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.common.ScreenUtils;
import app.common.TimeUtils;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.receipt.entity.post.Receipt;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class ReceiptDialog extends BaseDialog {

    private TextView kindText;
    private TextView typeText;
    private TextView moneyText;
    private TextView titleText;
    private TextView codeText;
    private TextView phoneText;
    private TextView emailText;
    private TextView personText;
    private TextView areaText;
    private TextView registerAddressText;
    private TextView registerPhoneText;
    private TextView bankText;
    private TextView accountText;
    private TextView cancelButton;
    private TextView okButton;
    private View specialLayout;
    private Receipt receipt;
    /**
     * 0 shows the email row and hides the special block, 1 does the reverse; any other value binds
     * only the common fields and leaves the email row as the layout has it.
     */
    private int receiptType;
    /**
     * One instance serves both buttons, telling them apart by view id, so it must exist before
     * initViews attaches it.
     */
    private final CallBackListener clickListener;
    /**
     * May stay null, in which case tapping OK does nothing at all.
     */
    private CommitListener commitListener;

    public ReceiptDialog(Activity context, Receipt receipt, int type) {
        super(context);
        this.receipt = receipt;
        receiptType = type;
        clickListener = new CallBackListener();
        // Sizing is skipped when no dialog was built, but initViews below still runs and reads the
        // dialog.
        if (null != dialog) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if (null != params) {
                // Type 1 shows the extra fields, so the dialog is taller
                params.height = ScreenUtils.getInstance().dpToPx(receiptType == 1 ? 368.0F : 313.0F);
                dialog.getWindow().setAttributes(params);
            }
        }
        initViews();
    }

    /**
     * Appends a colon and two spaces to the resource string, colours the label grey03 and the
     * value grey01, and merges both into one spannable; for example, a label "Title" with value
     * "Acme" renders as "Title:  Acme".
     */
    private SpannableStringBuilder buildLabeledText(@StringRes int labelResId, String value) {
        String label = activity.getResources().getString(labelResId) + ":  ";
        List<RichText> richTextList = new ArrayList<>();
        RichText labelText = new RichText();
        labelText.setStr(label);
        labelText.setTextColorId(R.color.grey03);
        richTextList.add(labelText);

        RichText valueText = new RichText();
        valueText.setStr(value);
        valueText.setTextColorId(R.color.grey01);
        richTextList.add(valueText);
        return TextMixUtils.buildSpannable(richTextList, activity);
    }

    private void bindReceipt(Receipt receipt, int type) {
        // With no receipt every field keeps whatever text the layout gives it.
        if (null == receipt) {
            return;
        }

        setTextOrEmpty(kindText, buildLabeledText(R.string.receipt_kind, receipt.getInvoice_type()));
        setTextOrEmpty(typeText, buildLabeledText(R.string.receipt_type, receipt.getUse_type()));

        // The amount is formatted by TimeUtils.formatAmount and then prefixed with a yen sign, so
        // the value reads like "¥" followed by the formatted amount.
        setTextOrEmpty(moneyText, buildLabeledText(R.string.receipt_money, "¥" + String.valueOf(TimeUtils.formatAmount(receipt.getAmount()))));
        setTextOrEmpty(titleText, buildLabeledText(R.string.receipt_title, receipt.getTitle()));
        setTextOrEmpty(codeText, buildLabeledText(R.string.receipt_code, receipt.getTaxpayer_identify_number()));
        // The special block was hidden in initViews, so only the type 1 branch reveals it, and
        // only type 0 forces the email row visible.
        if (type == 0) {
            if (null != specialLayout) {
                specialLayout.setVisibility(View.GONE);
            }
            if (null != emailText) {
                emailText.setVisibility(View.VISIBLE);
            }
            setTextOrEmpty(emailText, buildLabeledText(R.string.receipt_email, receipt.getEmail()));
        } else if (type == 1) {
            if (null != specialLayout) {
                specialLayout.setVisibility(View.VISIBLE);
            }
            if (null != emailText) {
                emailText.setVisibility(View.GONE);
            }
            setTextOrEmpty(phoneText, buildLabeledText(R.string.receipt_phone, receipt.getReceiver_phone()));
            // Province, city and detail are joined with no separator; the getters turn null parts
            // into empty strings, so a missing part simply drops out.
            setTextOrEmpty(areaText, buildLabeledText(R.string.receipt_receive_address,
                    receipt.getAddr_province() + receipt.getAddr_city() + receipt.getAddr_detail()));
            setTextOrEmpty(personText, buildLabeledText(R.string.receipt_person, receipt.getReceiver_name()));
            setTextOrEmpty(registerAddressText, buildLabeledText(R.string.receipt_register_address, receipt.getRegist_addr()));
            setTextOrEmpty(registerPhoneText, buildLabeledText(R.string.receipt_register_phone, receipt.getRegist_phone()));
            setTextOrEmpty(bankText, buildLabeledText(R.string.receipt_bank, receipt.getDeposit_bank()));
            setTextOrEmpty(accountText, buildLabeledText(R.string.receipt_account, receipt.getBank_account()));
        }
    }

    /**
     * Views missing from the layout are skipped, and null content clears the view instead of
     * leaving stale text.
     */
    private void setTextOrEmpty(TextView targetText, SpannableStringBuilder content) {
        if (null == targetText) {
            return;
        }
        if (null != content) {
            targetText.setText(content);
        } else {
            targetText.setText("");
        }
    }


    @Override
    protected void setupDialog() {
        // Builds the dialog from the receipt layout with the AppDialog style, gravity 0, and
        // without taking the parent's width.
        this.dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.person_receipt_dialog)
                .setGravity(0)
                .setWidthFromParent(false)
                .build();
    }

    /**
     * Views are found first and the special block hidden before bindReceipt runs, because binding
     * writes into these fields and decides visibility on top of that default.
     */
    protected void initViews() {

        kindText = (TextView) dialog.findViewById(R.id.text_receipt_create_kind);
        typeText = (TextView) dialog.findViewById(R.id.text_receipt_create_type);
        moneyText = (TextView) dialog.findViewById(R.id.text_receipt_create_money);
        titleText = (TextView) dialog.findViewById(R.id.text_receipt_create_title);
        codeText = (TextView) dialog.findViewById(R.id.text_receipt_create_code);
        emailText = (TextView) dialog.findViewById(R.id.text_receipt_create_email);
        personText = (TextView) dialog.findViewById(R.id.text_receipt_create_person);
        phoneText = (TextView) dialog.findViewById(R.id.text_receipt_create_phone);
        areaText = (TextView) dialog.findViewById(R.id.text_receipt_create_area);
        registerAddressText = (TextView) dialog.findViewById(R.id.text_receipt_create_register_address);
        registerPhoneText = (TextView) dialog.findViewById(R.id.text_receipt_create_register_phone);
        bankText = (TextView) dialog.findViewById(R.id.text_receipt_receipt_create_bank);
        accountText = (TextView) dialog.findViewById(R.id.text_receipt_create_account);

        cancelButton = (TextView) dialog.findViewById(R.id.tv_cancle);
        okButton = (TextView) dialog.findViewById(R.id.tv_ok);

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        specialLayout = dialog.findViewById(R.id.layout_receipt_create_special);
        specialLayout.setVisibility(View.GONE);
        bindReceipt(receipt, receiptType);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_cancle) {
                // Cancel closes the dialog without telling the commit listener.
                dismiss();
            } else if (id == R.id.tv_ok) {
                // OK does not dismiss; closing after a commit is left to the listener.
                if (null != commitListener) {
                    commitListener.commit();
                }
            }
        }
    }

    public void setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
    }

    /**
     * Implemented by the caller to react to the OK button.
     */
    public interface CommitListener {

        void commit();
    }

}
