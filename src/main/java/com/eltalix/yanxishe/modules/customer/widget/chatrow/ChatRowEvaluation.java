/*
 * Renders a received satisfaction-survey message as a chat row whose button opens an evaluation
 * dialog and, once an evaluation is sent, marks the message as evaluated. onSetUpView sets the
 * button state from the message's evaluation request and its stored "hasEvaluationed" attribute,
 * and wires the click to showEvaluationDialog. The dialog reports the chosen degree to an
 * EvaluationSubmitter, which sends it through MessageHelper. On success it sets the attribute,
 * writes the message back, and on the main thread closes the dialog, refreshes the message source
 * and shows a toast; on failure it only shows a toast. The dialog and submitter are created
 * lazily, reused across clicks and released on detach.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.dialog.EvaluationDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

import app.chat.ChatMessageSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChatRowEvaluation extends ChatRow{

    TextView evalButton;

    private EvaluationDialog evaluationDialog;

    private EvaluationSubmitter evaluationSubmitter;
    private TextView contentView;
    private EvaluationInfo evalRequest;

    /**
     * Name of the message attribute that records a completed evaluation; hasEvaluated reads it and
     * setEvaluationed writes it.
     */
    private final String evaluatedKey = "hasEvaluationed";

    public ChatRowEvaluation(Context context, ChatMessageSource adapter, Message.Direct direction){
        super(context,adapter,direction);
    }

    @Override
    protected void onMessageClick(Message message) {

    }

    /**
     * Any exception from the attribute lookup is caught, so a message without a readable attribute
     * counts as not evaluated and keeps an active button.
     */
    private boolean hasEvaluated(Message message) {
        try {
            return message.getBooleanAttribute(evaluatedKey);
        }catch(Exception e){
            return false;
        }

    }

    private void showEvaluationDialog(Message message){
        if(message == null){
            return;
        }

        DebugLog.logVerbose("toEvaluation" + message.getMsgId());

        Context context = getContext();
        // The dialog is built from an Activity; with any other context, clicking the button does
        // nothing.
        if(null != context && context instanceof Activity){
            evalRequest = MessageHelper.getEvalRequest(message);
            // The submitter is rebuilt here after onDetachedFromWindow clears it. The listener is
            // reassigned on every show, so the dialog always reports to the current submitter.
            if(evaluationSubmitter == null){
                evaluationSubmitter = new EvaluationSubmitter();
            }

            if(evaluationDialog == null){
                evaluationDialog = new EvaluationDialog((Activity) context);
            }
            evaluationDialog.loadEvaluation(message.getMsgId());
            evaluationDialog.setOnEvaluationListener(evaluationSubmitter);
            evaluationDialog.show();
        }
    }

    private void setEvaluationed(Message message){
        if(message == null){
            return;
        }

        try {
            // The attribute is set in memory first; the reflective call below writes the changed
            // message back, and any failure there is only logged.
            message.setAttribute(evaluatedKey, Boolean.TRUE);
            ChatManager chatManager = ChatClient.getInstance().chatManager();
            // updateMessageBody is not public, so it is called through reflection
            try {
                Method method = ChatManager.class.getDeclaredMethod("updateMessageBody",
                        Message.class);
                method.setAccessible(true);
                method.invoke(chatManager, message);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }catch(Exception e){
        }
    }


    @Override
    protected void setUpBaseView() {
        super.setUpBaseView();
    }

    @Override
    protected void onFindViewById() {
        evalButton = (TextView) findViewById(R.id.btn_eval);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onInflateView(Message.Direct xx) {
            // The direction argument is ignored, so every evaluation row uses the received layout.
            inflater.inflate(R.layout.chat_row_received_satisfaction, this);
    }



    @Override
    protected void onSetUpView(final Message message, int position) {
        contentView.setText(R.string.chat_evaluation);
        try {
            evalRequest = MessageHelper.getEvalRequest(message);
            // Without an evaluation request, the button keeps its previous enabled state and text,
            // but the click listener below is still attached.
            if(evalRequest != null){
                if(hasEvaluated(message)){
                    evalButton.setEnabled(false);
                    evalButton.setText(R.string.chatrow_eval_ok_btn_text);
                }else {
                    evalButton.setEnabled(true);
                    evalButton.setText(R.string.chatrow_eval_btn_text);
                }
            }
            if(evalButton != null){
                evalButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEvaluationDialog(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, the submitter is dropped and any open dialog is dismissed;
        // showEvaluationDialog rebuilds the submitter on the next click.
        evaluationSubmitter = null;
        if(evaluationDialog != null){
            evaluationDialog.dismiss();
        }
    }

    private class EvaluationSubmitter implements EvaluationDialog.OnEvaluationListener{

        @Override
        public void onEvaluated(final Message message,EvaluationInfo.Degree degree) {
            DebugLog.logVerbose(message.getMsgId());


            // The callback's thread is not assumed to be the UI thread, so each outcome posts its
            // UI work through Observable.just with observeOn(mainThread).
            MessageHelper.sendEvalMessage(message, "", degree, null, new Callback() {
                @Override
                public void onSuccess() {
                    // The message is marked before the main-thread work is posted, so the
                    // attribute is already set when the message source is refreshed and
                    // hasEvaluated reads it.
                    setEvaluationed(message);
                    Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    if(evaluationDialog != null){
                                        evaluationDialog.dismiss();
                                    }
                                    if(messageSource != null){
                                        messageSource.refresh3();
                                    }
                                    ToastUtils.showShort("评价成功");
                                }
                            });

                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    // Failure leaves the dialog open and the message unmarked, so the user can
                    // submit again.
                    Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    ToastUtils.showShort("评价失败");
                                }
                            });

                }
            });
        }
    }




}
