/*
 * Shows a bottom dialog for replying to a training comment, with the reply text kept as a draft
 * inside the comment object. showCommentEditor passes the comment through fragment arguments, and
 * initView reads it back. bindData restores any draft or sets a hint, and each edit rewrites the
 * trimmed draft and recolours the send button. Sending passes the comment to the host activity
 * when it is a TrainingWordDetailActivityV4, then dismisses. The keyboard opens 300 ms after each
 * resume.
 */
package com.eltalix.yanxishe.modules.college;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.GsonHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.TrainingComment;

public class TrainingCommentEditDialogFragment extends AbsBaseDialogFragment {
    TrainingComment comment;
    EditText replyInput;
    TextView sendButton;
    /**
     * Does nothing for a missing or finishing activity. The state-loss commit lets the dialog be
     * added even after the activity has saved its state, instead of throwing.
     */
    public static void showCommentEditor(AbsBaseActivity activity, @NonNull TrainingComment comment) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        TrainingCommentEditDialogFragment fragment = new TrainingCommentEditDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("comment", comment);
        fragment.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, "training_homework_comment_edit_fragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getAnimStyle() {
        return super.getAnimStyle();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    private void showKeyboard() {
        AbsBaseActivity activity = checkFragmentStateLegal(AbsBaseActivity.class);
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                replyInput.requestFocus();
                imm.showSoftInput(replyInput, 0);
            }
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    protected void bindData() {
        // Does nothing when no comment came through the arguments.
        if (comment == null) {
            return;
        }
        // An empty draft gets a grey send button, a cleared input and a hint that names the author
        // when known. A saved draft is restored and the button turns gold.
        if (TextUtils.isEmpty(comment.getCurrentCommentDraft())) {
            sendButton.setTextColor(getResources().getColor(R.color.aztec_grey_b));
            replyInput.setText("");
            if (!TextUtils.isEmpty(comment.getUser_name())) {
                replyInput.setHint("回复 " + comment.getUser_name() + " :");
            } else {
                replyInput.setHint("请输入你的想法（2000字以内）");
            }
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.color_d7ab70));
            replyInput.setText(comment.getCurrentCommentDraft());
        }
    }

    @Override
    protected void bindListener() {
        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips edits that arrive while the activity is finishing or after the fragment is
                // detached.
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    sendButton.setTextColor(getResources().getColor(R.color.aztec_grey_b));
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.color_d7ab70));
                }
                // The draft is saved trimmed, so whitespace-only input is stored as an empty draft
                // and bindData treats it as none.
                comment.setCurrentCommentDraft(s == null ? "" : s.toString().trim());
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Blank or whitespace-only input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(replyInput.getText().toString().trim())) {
                    ToastUtils.showShort("您还没有输入任何评论");
                    return;
                }
                // Only this host activity receives the comment; with any other host the dialog
                // still closes without submitting.
                if (activity instanceof TrainingWordDetailActivityV4) {
                    ((TrainingWordDetailActivityV4) activity).submitComment(comment);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View root) {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, comment stays null.
            comment = (TrainingComment) args.getSerializable("comment");
        }
        replyInput = root.findViewById(R.id.et_reply);
        sendButton = root.findViewById(R.id.tv_send);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_training_comment_edit, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay gives the dialog's window time to show before focus is requested. showKeyboard
        // does nothing if checkFragmentStateLegal returns no activity.
        GsonHolder.getHandler().postDelayed(
                () -> TrainingCommentEditDialogFragment.this.showKeyboard(), 300
        );
    }
}
