/*
 * Shows a cancelable dialog where the user types text and submits it through an InputCallback. The
 * constructor reads the views from the already created dialog, wires one shared listener to them
 * and applies the hint and length limit from CampActionInputInfo; setInfo applies them again
 * later. Each text change turns the submit button on or off. Submit checks the text, collapses
 * runs of newlines, passes the result to the callback, clears the field and dismisses, and it
 * sends a tracking event on every press. show asks for the soft keyboard after a short delay.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.course.live.api.InputCallback;
import com.eltalix.yanxishe.modules.course.live.entity.CampActionInputInfo;

import app.common.TimeUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CampActionInputDialog extends BaseDialog {
    private EditText inputText;
    private Button submitButton;
    private CampActionInputInfo info;

    /**
     * One object handles the cancel and submit clicks and also watches the input text, so both
     * paths read the same dialog fields (info, callback, inputText).
     */
    private CallBackListener listener;
    /**
     * May stay null; submit then still validates and tracks but hands nothing on and keeps the
     * dialog open.
     */
    private  InputCallback callback;

    public CampActionInputDialog(Activity activity, CampActionInputInfo info) {
        super(activity);
        this.info = info;
        listener = new CallBackListener();
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .layout(R.layout.live_dialog_camp_action_input)
                .gravity(0)
                .cancelable(true)
                .create();
    }

    /**
     * Replaces info and reapplies hint and length filter; the submit button's enabled state only
     * changes on the next text change.
     */
    public void setInfo(CampActionInputInfo info) {
        this.info = info;

        updateInputConfig();
    }

    /**
     * Needs dialog to exist already, and updateInputConfig must run after inputText is assigned
     * because it uses that field.
     */
    private void initViews() {
        ImageView editCancel = dialog.findViewById(R.id.iv_live_camp_action_input);
        submitButton = dialog.findViewById(R.id.tv_live_camp_action_input);
        inputText = dialog.findViewById(R.id.et_live_camp_action_input);

        editCancel.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        inputText.addTextChangedListener(listener);
        updateInputConfig();
    }

    /**
     * A limit of zero or less, or a null info, falls back to 24 characters: getLimit() of 0 or -3
     * gives LengthFilter(24). setFilters replaces any filters set on the EditText before.
     */
    public void updateInputConfig() {
        if (info != null) {
            int limitNum = info.getLimit();

            if (limitNum <= 0) {
                limitNum = 24;
            }

            inputText.setHint(info.getHint());
            InputFilter[] filters = {new InputFilter.LengthFilter(limitNum)};
            inputText.setFilters(filters);
        } else {
            inputText.setHint("");
            InputFilter[] filters = {new InputFilter.LengthFilter(24)};
            inputText.setFilters(filters);
        }
    }

    /**
     * Returns true only for text that is non-empty and not blank by TimeUtils.isBlank; both
     * failing cases show the same empty-content toast when showTips is true, and typing passes
     * false so no toast fires per keystroke.
     */
    private boolean checkContent(boolean showTips) {
        String content = inputText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (!TimeUtils.isBlank(content)) {
                return true;
            } else {
                if (showTips) {
                    ToastUtils.show("内容不能为空");
                }
                return false;
            }
        } else {
            if (showTips) {
                ToastUtils.show("内容不能为空");
            }
            return false;
        }
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    /**
     * The 500 ms timer counts off the main thread, and the focus and keyboard request are
     * delivered back on the main thread after the base show has returned.
     */
    @Override
    public void show() {
        super.show();
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (inputText != null) {
                        inputText.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
                });
    }

    /**
     * Page id for tracking: the router path when the host is an AbsBaseActivity, otherwise an
     * empty string.
     */
    private String getPageId() {
        return activity instanceof AbsBaseActivity ? ((AbsBaseActivity) activity).getRouterPath() : "";
    }

    private class CallBackListener implements View.OnClickListener, TextWatcher {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_live_camp_action_input:
                    dismiss();
                    break;

                case R.id.tv_live_camp_action_input:
                    // Properties are built before validation, so the event is tracked even when
                    // the content is rejected or no callback is set; pop_name is added only when
                    // info is present.
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getPageId());
                    properties.put("element_name", "提交");
                    if (info != null) {
                        properties.put("pop_name", info.getTitle() + "编辑器");
                    }

                    // The field is cleared before dismiss so the next show starts empty; if
                    // validation fails or callback is null the text stays.
                    if (checkContent(true) && callback != null) {
                        callback.onSubmit(collapseBlankLines(inputText.getText().toString()));
                        inputText.setText("");
                        dismiss();
                    }
                    EventTracker.track(properties);
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabled only for non-blank text with info set; passing false keeps this check from
            // showing toasts while typing.
            if (checkContent(false) && info != null) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Replaces every run of two or more \n with a single one, e.g. "a\n\n\nb" becomes "a\nb"; only
     * \n counts, so "\r\n\r\n" stays as it is because each \r breaks the run.
     */
    public static String collapseBlankLines(String source) {
        Pattern p = Pattern.compile("(\\n){2,}");
        Matcher m = p.matcher(source);
        return m.replaceAll("\n");
    }
}
