/*
 * Bottom-anchored comment input dialog that hands hints, draft caching, length and line limits and
 * sending to an EditCallback. The caller sets the target and cache key with setTarget and the
 * callback with setCallback before showing. onStart then fills the field from the draft cache,
 * applies the limits and attaches a watcher that toggles the send button and saves each edit.
 * onDismiss reports the final text before clearing the field.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.commentlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentEditDialog extends AbsBaseDialogFragment {

    public interface EditCallback {

        void onSendContent(int targetId, String rawContent);

        String getEditHint(int targetId);

        void onFinalChangeText(int targetId, String cacheKey, String rawContent);

        String getEditCache(int targetId, String cacheKey);

        void onSaveInputCache(int targetId, String cacheKey, String inputCache);

        String getButtonText();

        int getMinlength();

        int getMaxlength();

        int getMinLines();

        int getMaxLines();

    }

    /**
     * An EditCallback that takes the dialog's usual button text, length and line limits.
     */
    public interface EditDialogCallback extends EditCallback {

        /**
         * Each default calls a static CommentDialogDefaults method, passing this callback;
         * implementers can still override any of them.
         */
        @Override
        default String getButtonText() {
            return CommentDialogDefaults.getSendButtonText(this);
        }

        @Override
        default int getMinlength() {
            return CommentDialogDefaults.getSecondaryType(this);
        }

        @Override
        default int getMaxlength() {
            return CommentDialogDefaults.getDefaultStatus(this);
        }

        @Override
        default int getMinLines() {
            return CommentDialogDefaults.getPrimaryType(this);
        }

        @Override
        default int getMaxLines() {
            return CommentDialogDefaults.getLimitCount(this);
        }
    }

    private class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (callback != null) {
                if (s == null) {
                    // With null text, the button is enabled whenever the minimum length is zero or
                    // more.
                    sendButton.setEnabled(callback.getMinlength() < 0 ? false : true);
                } else {
                    // Enabled once the untrimmed length reaches the minimum: with a minimum of 5,
                    // four characters disable it and five enable it.
                    sendButton.setEnabled(s.length() < callback.getMinlength() ? false : true);
                }
                // Saves the draft on every edit, so onDismiss must detach this watcher before
                // clearing the field.
                callback.onSaveInputCache(targetId, cacheKey, inputEdit.getText().toString());
            }
            onEditableChanged(s);
        }
    }

    // room type selected in CommentEditDialogToRooms, shared by all instances
    protected static int selectedRoomIndex = 1;
    protected int targetId;
    private String buttonText;
    protected EditText inputEdit;
    protected String cacheKey;
    protected Button sendButton;
    protected CommentTextWatcher textWatcher;
    protected EditCallback callback;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initData() {

    }

    private void onSendClicked(View v) {
        if (callback != null) {
            // Trimmed text is checked, but the watcher counts raw length, so padded input can
            // enable the button yet be rejected here: with a minimum of 5, "  ab  " has raw length
            // 6 but trims to 2 and shows the 'at least' toast. The untrimmed text is what gets
            // sent.
            String trim = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                // Blank input gets through only when the minimum length is zero or negative.
                if (callback.getMinlength() > 0) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
            } else {
                if (trim.length() < callback.getMinlength()) {
                    ToastUtils.showShort("内容至少为" + callback.getMinlength() + "个字");
                    return;
                }
            }
            callback.onSendContent(targetId, inputEdit.getText().toString());
        }
    }

    public void clearCacheKey() {
        // Later cache reads and saves then use an empty key instead of the one given to setTarget.
        cacheKey = "";
    }

    public String collapseBlankLines(String rawInput) {
        if (rawInput != null) {
            try {
                // Replaces each run of two or more newlines with a single one, so "a\n\n\nb"
                // becomes "a\nb"; null input is returned as null.
                Pattern p = Pattern.compile("(\\n){2,}");
                Matcher m = p.matcher(rawInput);
                return m.replaceAll("\n");
            } catch (Exception e) {
                // ignore
            }
        }
        return rawInput;
    }

    /**
     * Must be called before the dialog starts, since onStart reads the hint and draft for this
     * target and key.
     */
    public void setTarget(int targetId, String cacheKey) {
        this.targetId = targetId;
        this.cacheKey = cacheKey;
    }

    public void setCallback(EditCallback callback) {
        this.callback = callback;
    }


    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initView(View rootView) {
        inputEdit = rootView.findViewById(R.id.dialog_et_write_comment);
        sendButton = rootView.findViewById(R.id.dialog_tx_ok);
        // Only a non-empty buttonText is applied; onStart replaces the label with
        // callback.getButtonText() whenever a callback is set.
        if (!TextUtils.isEmpty(buttonText)) {
            sendButton.setText(buttonText);
        }
        sendButton.setOnClickListener(v -> onSendClicked(v));
    }

    protected void onEditableChanged(Editable s) {
        // hook for subclasses, called after every text change
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before DialogFragment builds its dialog, for it to
        // take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_comment_edit);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detached before setText("") so the watcher does not save an empty draft over the text
        // just reported.
        if (textWatcher != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        }

        if (callback != null) {
            callback.onFinalChangeText(targetId, cacheKey, inputEdit.getText().toString());
        }
        inputEdit.setText("");
        super.onDismiss(dialog);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                                      Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_comment_edit, null, false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (callback != null) {
            inputEdit.setHint(callback.getEditHint(targetId));
            inputEdit.setText(callback.getEditCache(targetId, cacheKey));
            int maxlength = callback.getMaxlength();
            // A maximum of zero or less adds no length filter and leaves any existing filters in
            // place.
            if (maxlength > 0) {
                inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxlength)});
            }
            inputEdit.setMinLines(callback.getMinLines());
            inputEdit.setMaxLines(callback.getMaxLines());
            inputEdit.setSelection(inputEdit.getText().length());
            inputEdit.requestFocus();
            String edittext = inputEdit.getText().toString();
            if (TextUtils.isEmpty(edittext)) {
                // An empty field enables the button only when the minimum is zero or less.
                sendButton.setEnabled(callback.getMinlength() <= 0 ? true : false);
            } else {
                sendButton.setEnabled(edittext.length() >= callback.getMinlength() ? true : false);
            }
            sendButton.setText(callback.getButtonText());
            // The watcher is created once and removed before being added again, so repeated
            // onStart calls never register it twice.
            if (textWatcher == null) {
                textWatcher = new CommentTextWatcher();
            } else {
                inputEdit.removeTextChangedListener(textWatcher);
            }
            inputEdit.addTextChangedListener(textWatcher);
        }
    }


    /*
    *
    * 带房间选项的评论框回调类
    *
    * */
    public interface RoomsEditCallback extends EditCallback {
        /**
         * Adds a room identifier parameter alongside the target and raw text that onSendContent
         * takes.
         */
        void onSendContentToRooms(int targetId, int selectedRoomIndex, String rawContent);
    }
}
