/*
 * Hosts a bottom-anchored text field and send button for live-stream comments, driven entirely by
 * an InputCallback. On each start, the callback supplies the hint and starting text. An
 * InputWatcher then reports every edit back and keeps the send button enabled only for non-blank
 * input. Send hands the current text to the callback, and dismissing detaches the watcher and
 * empties the field.
 */
package com.eltalix.yanxishe.modules.chat.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;

import app.common.TimeUtils;

/**
 * 直播评论弹框
 */
public class LiveInputEditDialog extends AbsBaseDialogFragment {

    protected InputWatcher inputWatcher;

    protected EditText inputField;
    protected Button sendButton;

    protected InputCallback inputCallback;

    /**
     * The button is disabled for empty text or any text that TimeUtils.isBlank reports as blank;
     * "" is caught by the length check alone.
     */
    private void updateSendButtonState() {
        String content = inputField.getText().toString();
        if (content.length() == 0 || TimeUtils.isBlank(content)) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    /**
     * Neither checks the button state nor closes the dialog; nothing is sent when no callback is
     * set.
     */
    private void onSendClicked(View v) {
        String content = inputField.getText().toString();
        if (inputCallback != null) {
            DebugLog.logVerboseFormat("LiveInputEditDialog", "SEND", content);
            inputCallback.onSend(content);
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_live_input_edit, null, false);
    }

    @Override
    protected void initView(View view) {
        inputField = view.findViewById(R.id.dialog_et_write_comment);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(v -> onSendClicked(v));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(
                STYLE_NORMAL,
                R.style.Dialog_bottom_edit_input
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logVerboseFormat("LiveInputEditDialog", "onStart");

        // Without a callback, nothing is filled and no watcher is attached, so the field keeps
        // whatever it held.
        if (inputCallback != null) {
            inputField.setHint(inputCallback.getHintText());
            // The initial text is set before the watcher is attached, so prefilling does not fire
            // onInputChanged.
            inputField.setText(inputCallback.getInitialText());
            // Puts the cursor at the end of the prefilled text.
            inputField.setSelection(inputField.getText().length());
            inputField.requestFocus();
            updateSendButtonState();

            // The single watcher is reused and removed before being added again, so repeated
            // onStart calls never register it twice and each edit is reported once.
            if (inputWatcher == null) {
                inputWatcher = new InputWatcher();
            } else {
                inputField.removeTextChangedListener(inputWatcher);
            }
            inputField.addTextChangedListener(inputWatcher);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DebugLog.logVerboseFormat("LiveInputEditDialog", "onDismiss");
        // The watcher is detached before the field is cleared, so clearing is not reported to the
        // callback as new input.
        if (inputWatcher != null) {
            inputField.removeTextChangedListener(inputWatcher);
        }
        inputField.setText("");
        super.onDismiss(dialog);
    }

    public interface InputCallback {

        void onInputChanged(String newInput);

        void onSend(String sendInput);

        String getHintText();

        CharSequence getInitialText();
    }

    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every edit: it refreshes the send button, then passes the whole current text,
         * not just the change, to the callback.
         */
        @Override
        public void afterTextChanged(Editable s) {
            updateSendButtonState();
            DebugLog.logVerboseFormat("LiveInputEditDialog", "afterTextChanged", inputField.getText().toString());
            if (inputCallback != null) {
                inputCallback.onInputChanged(inputField.getText().toString());
            }
        }
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
