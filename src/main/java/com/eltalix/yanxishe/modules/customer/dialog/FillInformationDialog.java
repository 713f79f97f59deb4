/*
 * Dialog that collects a user's region and how they heard of the service, for a customer-service
 * chat. Clicks on the region field, channel field and submit button are only passed on to the
 * IFillInformationListener, which picks values and saves. The caller writes chosen values back
 * through setInformation and toggles the button through setSubmitEnabled. submitInformation
 * records the city against the message given to setMessage via LocalMessage and closes the dialog;
 * without a message or city it just closes.
 */
package com.eltalix.yanxishe.modules.customer.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.entity.LocalMessage;
import com.eltalix.yanxishe.modules.customer.entity.SubmitEasemobInfo;
import com.hyphenate.chat.Message;

import com.eltalix.yanxishe.modules.customer.interfaces.IFillInformationListener;

public class FillInformationDialog extends BaseDialog {

    private TextView regionText;
    private TextView channelText;
    private Button submitButton;
    private final CallBackListener callBackListener = new CallBackListener();
    /**
     * May be null; every click checks it before calling.
     */
    private final IFillInformationListener listener;
    /**
     * Null until setMessage; without it submitInformation saves nothing.
     */
    private Message message;

    public FillInformationDialog(Activity activity, IFillInformationListener listener) {
        super(activity);
        this.listener = listener;
        initViews();
    }

    /**
     * Null or empty content shows the fallback; a null or empty fallback shows "". Every caller
     * here passes "" as fallback, so a missing value clears the field.
     */
    private void setTextOrFallback(TextView textView, String content, String fallback) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            fallback = TextUtils.isEmpty(fallback) ? "" : fallback;
            textView.setText(fallback);
        }
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_fill_information)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setWidthFromParent(true)
                .build();
    }

    protected void initViews() {
        regionText = dialog.findViewById(R.id.tv_region);
        channelText = dialog.findViewById(R.id.tv_channel);
        submitButton = dialog.findViewById(R.id.btn_fill_information);

        channelText.setOnClickListener(callBackListener);
        regionText.setOnClickListener(callBackListener);
        // The button starts enabled; only setSubmitEnabled changes that.
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(callBackListener);
    }

    /**
     * The dialog is dismissed in both branches; saving happens only when a message is set and the
     * city is non-empty, e.g. a null city just closes it.
     */
    public void submitInformation(String city) {
        if (message != null && !TextUtils.isEmpty(city)) {
            LocalMessage.saveFillInformationMessage(city, message);
            dismiss();
        } else {
            dismiss();
        }
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Safe to call before or after initViews; a missing button is ignored.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    /**
     * Null info clears both fields. Region shows "province city" only when both names are present:
     * a province of "A" with an empty city gives an empty region.
     */
    public void setInformation(SubmitEasemobInfo info) {
        if (info != null) {
            String provName = info.getProv_name();
            String cityName = info.getCity_name();
            String channel = info.getKnow_channel();
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(provName) && !TextUtils.isEmpty(cityName)) {
                stringBuffer.append(provName);
                stringBuffer.append(" ");
                stringBuffer.append(cityName);
            }
            setTextOrFallback(regionText, stringBuffer.toString(), "");
            setTextOrFallback(channelText, channel, "");
        } else {
            setTextOrFallback(regionText, "", "");
            setTextOrFallback(channelText, "", "");
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dispatches on view id, since one listener serves the region field, the channel field
            // and the submit button.
            int viewId = view.getId();
            if (viewId == R.id.tv_region) {
                if (listener != null) {
                    listener.selectRegion();
                }
            } else if (viewId == R.id.tv_channel) {
                if (listener != null) {
                    listener.selectChannel();
                }
            } else if (viewId == R.id.btn_fill_information) {
                if (listener != null) {
                    listener.saveInformation();
                }
            }
        }
    }
}
