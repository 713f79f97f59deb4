/*
 * Rating dialog for a customer-service chat session. loadEvaluation looks the chat message up by
 * id through ChatClient, extracts its evaluation request, and applies a default five-star rating.
 * Each star change maps the whole-number part of the rating to a degree from that request and
 * shows the degree's name. Pressing submit hands the message and the current degree to the
 * registered listener; the dialog sends nothing itself. initViews reads views from dialog, so
 * dialog must already exist when the constructor calls it.
 */
package com.eltalix.yanxishe.modules.customer.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

/**
 * 客服评价dialog
 */
public class EvaluationDialog extends BaseDialog {

    /**
     * Null until loadEvaluation; while null, star changes keep the previous degree.
     */
    private EvaluationInfo evaluationInfo;
    /**
     * The degree submitted to the listener; stays null until a rating is applied after
     * loadEvaluation, so submitting earlier passes null.
     */
    private EvaluationInfo.Degree degree;
    private RatingBar ratingBar;
    private TextView ratingNameText;
    private Button submitButton;

    /**
     * One instance serves both the submit click and rating changes.
     */
    private final CallBackListener callBackListener = new CallBackListener();
    private OnEvaluationListener listener;
    private Message message;

    public EvaluationDialog(Activity context) {
        super(context);
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.chat_dialog_evaluation)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setWidthFromParent(true)
                .build();
    }

    /**
     * The cast truncates, so a rating of 4.5 looks up degree 4. Degree, label and star display are
     * updated in that order.
     */
    private void applyRating(float value) {
        if (evaluationInfo != null) {
            degree = evaluationInfo.getDegree((int) value);
        }

        updateDegreeName();

        if (ratingBar != null) {
            ratingBar.setStar(value);
        }
    }

    private void updateDegreeName() {
        if (degree != null) {
            // A null or empty degree name clears the label instead of leaving old text.
            setTextOrEmpty(ratingNameText, degree.getName());
        }
    }

    private void setTextOrEmpty(TextView textView, String content) {
        if (textView == null) {
            return;
        }
        content = TextUtils.isEmpty(content) ? "" : content;
        textView.setText(content);
    }

    protected void initViews() {
        ratingBar = dialog.findViewById(R.id.rb_score);
        // Shows five stars by default; the label stays as the layout sets it until a degree
        // exists.
        ratingBar.setStar(5f);

        ratingNameText = dialog.findViewById(R.id.tv_evaluation_name);
        submitButton = dialog.findViewById(R.id.btn_evaluation);

        ratingBar.setOnRatingChangeListener(callBackListener);
        submitButton.setOnClickListener(callBackListener);

        // degree is still null at construction, so this leaves the label unchanged.
        updateDegreeName();
    }

    public void setOnEvaluationListener(OnEvaluationListener listener) {
        this.listener = listener;
    }

    public void loadEvaluation(String messageId) {
        ChatClient chatClient = ChatClient.getInstance();
        message = chatClient.chatManager().getMessage(messageId);
        evaluationInfo = MessageHelper.getEvalRequest(message);
        // Every load resets the dialog to five stars and the matching degree.
        applyRating(5f);
    }

    public interface OnEvaluationListener {
        void onEvaluated(Message message, EvaluationInfo.Degree degree);
    }

    private class CallBackListener implements View.OnClickListener, RatingBar.OnRatingChangeListener {

        @Override
        public void onClick(View v) {
            // Checks the id so only the submit button triggers the callback.
            if (v.getId() == R.id.btn_evaluation) {
                if (listener != null) {
                    listener.onEvaluated(message, degree);
                }
            }
        }

        @Override
        public void onRatingChange(float value) {
            applyRating(value);
        }
    }
}
