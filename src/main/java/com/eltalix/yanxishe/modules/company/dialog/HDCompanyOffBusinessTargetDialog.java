/*
 * Lets the user type a learning target and send it to the company course API. Typing changes the
 * commit button's alpha. Commit builds a LearnTargetPost from the text, the current uid2 and the
 * fixed sku mode, then subscribes through HttpResultMerger; on success it notifies the
 * OnSubmitListener and closes the dialog. onCreate must run before any submit because it creates
 * targetService, and show records in AppPrefs that the dialog was shown.
 */
package com.eltalix.yanxishe.modules.company.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import account.AccountManager;

import app.company.api.CompanyCourseApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.settings2.AppPrefs;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.post.LearnTargetPost;

import callback.HttpCallback;

/**
 * Serves as the click listener for both buttons and as the TextWatcher for the input, so all those
 * callbacks are methods of this class.
 */
public class HDCompanyOffBusinessTargetDialog extends AbsBaseDialogFragment implements View.OnClickListener, TextWatcher {
    private EditText targetInput;
    private Button cancelButton;
    private Button commitButton;

    private CompanyCourseApiService targetService;
    /**
     * Optional; when it is null, a successful submit only dismisses the dialog.
     */
    private OnSubmitListener submitListener;

    private void submitTarget() {
        // An empty input only dims the commit button and does not disable it, so this check is
        // what blocks an empty submit.
        if (TextUtils.isEmpty(targetInput.getText())) return;

        LearnTargetPost post = new LearnTargetPost();
        post.setSku_mode("cxsxy");
        post.setUser_id(AccountManager.getInstance().getUid2());
        post.setSubmit_ino(targetInput.getText().toString());
        // The dialog closes only inside onSuccess; when the request fails, the dialog stays open
        // and keeps the typed text.
        HttpResultMerger.subscribeWithCallback(targetService.submitLearnTarget(post), new HttpCallback<EmptNetData>() {
            @Override
            public void onSuccess(int what, EmptNetData data) {
                if (submitListener != null) {
                    submitListener.onSubmit();
                }
                HDCompanyOffBusinessTargetDialog.this.dismiss();
            }

            @Override
            public void onFail(int what, Throwable e) {

            }
        });
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "a" sets alpha 1, and clearing the text back to "" sets 0.2; before any
        // typing, the alpha is whatever the layout sets.
        commitButton.setAlpha(!TextUtils.isEmpty(s) ? 1F : 0.2F);
    }

    @Override
    protected void bindListener() {
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        targetInput.addTextChangedListener(this);
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initView(View v) {
        targetInput = v.findViewById(R.id.et_target);
        cancelButton = v.findViewById(R.id.btn_cancel);
        commitButton = v.findViewById(R.id.btn_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_company_write_target,
                null, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created; the service is also built
        // here, once per fragment instance.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.Dialog_comment_edit);
        targetService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Click ids are matched one after another; clicks from any other view that shares this
        // listener are ignored.
        if (viewId == R.id.btn_cancel) {
            dismiss();
        } else if (viewId == R.id.btn_commit) {
            submitTarget();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
        // The flag is written as soon as show is called, whether the user later submits or
        // cancels.
        AppPrefs.getInstance().setTargetDialogShowed(true);
    }

    /**
     * Called once for each successful submit, just before the dialog dismisses.
     */
    public interface OnSubmitListener {
        void onSubmit();
    }
}
