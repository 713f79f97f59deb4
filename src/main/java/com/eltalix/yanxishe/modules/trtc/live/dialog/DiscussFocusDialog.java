/*
 * Centered dialog that shows a room's focus question and lets the host edit and submit it.
 * newInstance or setDialogArgs write the room id, host flag and problem info into arguments,
 * parseArguments reads them back, and initData fills title, hint, text, length limit and button
 * label from the info, making the field read-only for non-hosts. For the host, the action button
 * checks the trimmed text against the original text and the limit before submitSubtitle is sent,
 * and a successful response closes the dialog. onStart sizes the window and onResume focuses the
 * field after a delay.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.FocusProblemInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.DiscussFocusContentRequest;
import com.eltalix.yanxishe.ugclive.R;

import app.common.GsonHolder;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;
import callback.NetCallback;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import refresh.RefreshView;

import java.text.MessageFormat;

public class DiscussFocusDialog extends BaseTrtcBttomDialog {

    /**
     * Uses the same three argument keys that parseArguments reads; setDialogArgs writes the same
     * keys onto an existing instance.
     */
    public static DiscussFocusDialog newInstance(int roomId, boolean isHoster, FocusProblemInfo info) {
        DiscussFocusDialog dialog = new DiscussFocusDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", roomId);
        bundle.putSerializable("param_dialog_info", info);
        bundle.putBoolean("param_is_hoster", isHoster);
        dialog.setArguments(bundle);
        return dialog;
    }

    TextView titleView;
    ImageView closeView;
    EditText contentEdit;
    TextView lengthCounter;
    Button actionButton;

    /**
     * Limit checked on submit and shown by the counter; 50 until initData replaces it from the
     * edit popup info.
     */
    int maxLength = 50;
    RefreshView presenter;
    int roomId2;
    boolean hoster;

    /**
     * 原始文本
     */
    String originalText;
    /**
     * When this is null initData sets nothing, so title, text and button keep their layout
     * defaults.
     */
    FocusProblemInfo problemInfo;

    /**
     * Sends the text as the room's subtitle. The loading view is attached when present, and
     * lifecycle binding is applied only when the host activity is an AbsBaseActivity.
     */
    private void submitContent(int roomId, String subtitle) {
        DiscussFocusContentRequest request = new DiscussFocusContentRequest();
        request.setRoom_id(roomId);
        request.setSubtitle(subtitle);
        Flowable flowable = HttpRestManager.getInstance()
                .createService(TRTCApiService.class)
                .submitSubtitle(request);
        NetCallback<EmptNetData> callback = new FocusCommitCallback();
        if (this.presenter != null) {
            callback = callback.bindLoadingView(this.presenter);
        }

        if (this.getActivity() instanceof AbsBaseActivity) {
            callback = callback.bindLifeCycle(this.getActivity());
        }

        HttpResultMerger.subscribe(flowable, callback, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_room_problem_focus;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        this.roomId2 = arguments.getInt("param_room_id");
        this.hoster = arguments.getBoolean("param_is_hoster");
        this.problemInfo = (FocusProblemInfo)arguments.getSerializable("param_dialog_info");
    }

    @Override
    protected void onPostViewCreated() {
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscussFocusDialog.this.dismiss();
            }
        });
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-hosts only see read-only text, so the button just closes.
                if (DiscussFocusDialog.this.hoster) {
                    String input = DiscussFocusDialog.this.contentEdit.getText().toString().trim();
                    // Order matters: unchanged text closes without a request even if it is empty
                    // or over the limit, and only changed text is checked for being empty or too
                    // long; e.g. with a limit of 30, a 31-character edit shows a toast and the
                    // dialog stays open.
                    if (TextUtils.equals(input, DiscussFocusDialog.this.originalText)) {
                        DiscussFocusDialog.this.dismiss();
                    } else if (input.length() == 0) {
                        ToastUtils.showShort("内容不能为空");
                    } else if (input.length() > DiscussFocusDialog.this.maxLength) {
                        ToastUtils.showShort("内容不能超过" + DiscussFocusDialog.this.maxLength + "个字");
                    } else {
                        DiscussFocusDialog.this.submitContent(DiscussFocusDialog.this.roomId2, input);
                    }
                } else {
                    DiscussFocusDialog.this.dismiss();
                }

            }
        });
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Counts the trimmed length, the same measure the submit check uses; going
                    // over the limit only changes the counter's color and never blocks typing.
                    int length = s.toString().trim().length();
                    if (length > DiscussFocusDialog.this.maxLength) {
                        DiscussFocusDialog.this.lengthCounter.setTextColor(-50384);
                    } else {
                        DiscussFocusDialog.this.lengthCounter.setTextColor(-6710887);
                    }

                    // E.g. 12 characters with a limit of 30 shows 12/30; maxLength is joined into
                    // the pattern as plain text, so only the length goes through MessageFormat.
                    DiscussFocusDialog.this.lengthCounter.setText(MessageFormat.format("{0}/" + DiscussFocusDialog.this.maxLength, length));
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void initData() {
        if (this.problemInfo != null) {
            FocusProblemInfo.EditSubTitleInfo editSubTitleInfo = this.problemInfo.getEdit_popup();
            FocusProblemInfo.SubTitleInfo subTitleInfo = this.problemInfo.getSubtitle();
            String title = "聚焦问题";
            String defaultTips = "请输入聚焦问题";
            String content = "";
            // Popup settings replace the defaults for title, hint and limit.
            if (editSubTitleInfo != null) {
                title = editSubTitleInfo.getTitle();
                defaultTips = editSubTitleInfo.getText_tips();
                // Limits below 1 fall back to 30, so 0 becomes 30 while 40 stays 40.
                this.maxLength = editSubTitleInfo.getText_max_length() < 1 ? 30 : editSubTitleInfo.getText_max_length();
            }

            if (subTitleInfo != null) {
                content = subTitleInfo.getText();
            }

            // Stored untrimmed; the action button compares the trimmed input against it to decide
            // whether anything changed.
            this.originalText = content;
            // Without popup settings the button reads 确定.
            String button_text = editSubTitleInfo != null ? editSubTitleInfo.getButton_text() : "确定";
            this.titleView.setText(title);
            // The host gets an editable field with a hint and a visible counter, which starts from
            // the loaded text's length and color.
            if (this.hoster) {
                this.contentEdit.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r4);
                this.contentEdit.setHint(defaultTips);
                this.contentEdit.setText(content);
                this.lengthCounter.setVisibility(View.VISIBLE);
                this.lengthCounter.setText(MessageFormat.format("{0}/" + this.maxLength, content.length()));
                if (content.length() > this.maxLength) {
                    this.lengthCounter.setTextColor(-50384);
                } else {
                    this.lengthCounter.setTextColor(-6710887);
                }
            } else {
                // Non-host: editing, focus, key input and clicks are all turned off so the text is
                // display-only, the counter is hidden, and the button label becomes 我知道了.
                this.contentEdit.setEnabled(false);
                this.contentEdit.setFocusableInTouchMode(false);
                this.contentEdit.setKeyListener(null);
                this.contentEdit.setFocusable(false);
                this.contentEdit.setClickable(false);
                this.contentEdit.setBackgroundResource(R.drawable.shape_cr_ffffff_r4);
                this.contentEdit.setHint("");
                this.contentEdit.setText(content);
                this.lengthCounter.setVisibility(View.GONE);
                button_text = "我知道了";
            }

            this.actionButton.setText(button_text);
        }

    }

    @Override
    protected void initView(View rootView) {
        // Back presses and outside taps do not close this dialog; the close icon and the action
        // button do.
        this.setCancelable(false);
        this.presenter = this.getLoadingView();
        this.titleView = (TextView)rootView.findViewById(R.id.tv_dailog_title);
        this.closeView = (ImageView)rootView.findViewById(R.id.img_close);
        this.contentEdit = (EditText)rootView.findViewById(R.id.et_content);
        this.lengthCounter = (TextView)rootView.findViewById(R.id.tv_length_count);
        this.actionButton = (Button)rootView.findViewById(R.id.btn_action);
    }

    public boolean isHoster() {
        return this.hoster;
    }

    public void setDialogArgs(int roomId, boolean isHoster, FocusProblemInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", roomId);
        bundle.putSerializable("param_dialog_info", info);
        bundle.putBoolean("param_is_hoster", isHoster);
        this.setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain AppCompatDialog using the fragment's theme.
        return new AppCompatDialog(this.getContext(), this.getTheme());
    }

    @Override
    public void onResume() {
        super.onResume();
        //延迟让输入框获取焦点
        GsonHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the one-second delay the fragment may no longer be attached, so the
                // activity comes from checkFragmentStateLegal and null skips the work; only the
                // host's field takes focus, and the activity window is set to pan for the
                // keyboard.
                AbsBaseActivity activity = DiscussFocusDialog.this.checkFragmentStateLegal(AbsBaseActivity.class);
                if (activity != null && DiscussFocusDialog.this.contentEdit != null && DiscussFocusDialog.this.hoster) {
                    DiscussFocusDialog.this.contentEdit.requestFocus();
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }

            }
        }, 1000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // The width leaves a 38dp margin on each side; e.g. a 1080px-wide screen at 3x
                // density gives 1080 - 228 = 852px.
                params.width = ScreenUtils.getInstance().getScreenWidth(this.hostContext) - 2 * ScreenUtils.getInstance().dpToPx(38.0F);
                params.height = -2;
                params.gravity = 17;
                window.setAttributes(params);
            }
        }

    }

    @Override
    protected void onDialogDismissed() {
    }

    /**
     * The dialog closes only on a successful submit; a failed request leaves it open with the
     * entered text.
     */
    class FocusCommitCallback extends NetCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData result) {
            DiscussFocusDialog.this.dismiss();
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }
}
