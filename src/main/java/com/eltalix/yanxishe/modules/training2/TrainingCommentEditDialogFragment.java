/*
 * Shows a bottom-anchored dialog with one text field for replying to a training comment, built
 * from a TrainingComment passed in the fragment arguments. initView pulls out the comment and the
 * views. bindData restores any draft saved on the comment and sets the hint. The text watcher
 * added in initData keeps the send button color and the comment's draft in step with each edit.
 * Tapping send hands the comment to the host detail activity's submitComment and closes the
 * dialog, and onResume raises the soft keyboard after a short delay.
 */
package com.eltalix.yanxishe.modules.training2;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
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

import com.eltalix.astonmartin.MainHandler;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseDialogFragment;
import com.eltalix.yanxishe.modules.college.TrainingWordDetailActivityV3;
import com.eltalix.yanxishe.modules.training.entity.TrainingComment;

public class TrainingCommentEditDialogFragment extends AbsBaseDialogFragment {
    EditText commentInput;
    TextView sendView;
    /**
     * The comment being answered, which also holds the current draft: the watcher writes it on
     * every edit and bindData reads it back.
     */
    TrainingComment comment;

    /**
     * Does nothing for a null or finishing activity. The fragment is added by tag without a
     * container, so it appears only as a dialog, and commitAllowingStateLoss keeps the call from
     * throwing if the host has already saved its state.
     */
    public static void show(AbsBaseActivity activity, @NonNull TrainingComment comment) {
        if (activity != null && !activity.isFinishing()) {
            TrainingCommentEditDialogFragment fragment = new TrainingCommentEditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("comment", comment);
            fragment.setArguments(bundle);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(fragment, "training_homework_comment_edit_fragment");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Left null when the arguments carry no comment; bindData then skips all of its setup.
            comment = (TrainingComment) bundle.getSerializable("comment");
        }
        commentInput = (EditText) view.findViewById(R.id.et_reply);
        sendView = (TextView) view.findViewById(R.id.tv_send);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_training_comment_edit, null);
    }

    @Override
    protected void initData() {
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The callback can fire after the host is gone, so resources are touched only
                // while the activity is live and the fragment is still attached.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()
                        && !isDetached()) {
                    if (TextUtils.isEmpty(editable)) {
                        sendView.setTextColor(getResources().getColor(R.color.aztec_grey_b));
                    } else {
                        sendView.setTextColor(getResources().getColor(R.color.color_d7ab70));
                    }
                    // The draft is saved trimmed, so "  hi " is stored as "hi", and a null
                    // editable is stored as an empty string.
                    comment.setCurrentCommentDraft(editable == null ? "" : editable.toString().trim());
                }
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // The input is trimmed like the stored draft, so whitespace-only text is
                    // rejected here.
                    if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                        ToastUtil.show("您还没有输入任何评论");
                    } else {
                        // Only the two detail activity types receive the comment; with any other
                        // host the dialog still closes without submitting.
                        if (activity instanceof TrainingWordDetailActivityV2) {
                            ((TrainingWordDetailActivityV2) activity).submitComment(comment);
                        } else if (activity instanceof TrainingWordDetailActivityV3) {
                            ((TrainingWordDetailActivityV3) activity).submitComment(comment);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            }
        });
    }

    @Override
    protected void bindData() {
        if (comment != null) {
            // An empty draft means a fresh reply, so the field is cleared and the hint names the
            // replied user when a name is known. Otherwise the draft text is restored and the send
            // button gets the same non-empty color that afterTextChanged uses.
            if (TextUtils.isEmpty(comment.getCurrentCommentDraft())) {
                sendView.setTextColor(getResources().getColor(R.color.aztec_grey_b));
                commentInput.setText("");
                if (!TextUtils.isEmpty(comment.getUser_name())) {
                    commentInput.setHint("回复 " + comment.getUser_name() + " :");
                } else {
                    commentInput.setHint("请输入你的想法（2000字以内）");
                }
            } else {
                sendView.setTextColor(getResources().getColor(R.color.color_d7ab70));
                commentInput.setText(comment.getCurrentCommentDraft());
            }
        }
    }

    @Override
    protected void bindListener() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Show the soft keyboard shortly after the dialog is visible
        MainHandler.getHandler().postDelayed(() -> {
            AbsBaseActivity activity = getHostActivity(AbsBaseActivity.class);
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    commentInput.requestFocus();
                    imm.showSoftInput(commentInput, 0);
                }
            }
        }, 300);
    }

    /**
     * These overrides size the dialog to its content, pin it to the bottom edge, and let back or
     * an outside tap dismiss it.
     */
    @Override
    public boolean isWrapContentHeight() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getWindowAnimations() {
        return super.getWindowAnimations();
    }
}
