/*
 * Turns pushed live-class questions and answer results into dialogs on the host activity, with NPS
 * votes handled on a separate path. addQuestion drops repeated question ids and passes new
 * questions to showQuestion, which opens either an NPS vote dialog or an ordinary question dialog;
 * handleChooseResult later opens the matching result dialog. An NPS result that arrives while the
 * vote dialog is open is held in chooseResult and npsResultPending, and the vote dialog's destroy
 * callback posts a delayed message to HelperHandler, which then shows it. Nothing is shown unless
 * the listener reports the host in the foreground.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.chat.dialog.LiveResultDialog;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveNPSDialog;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveNPSResultDialog;
import com.eltalix.yanxishe.modules.course.live.dialog.LiveQuestionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QuestionHelper {

    private CourseBase courseBase;
    private LiveQuestionDialog questionDialog;
    private LiveResultDialog resultDialog;
    /**
     * Questions received so far, in arrival order; null until the first one arrives and not
     * cleared by either dismiss method, so it serves both as the duplicate filter and as the
     * lookup for result dialogs.
     */
    private List<Question> questions;
    /**
     * Latest NPS result that passed the URL checks; HelperHandler reads it when the delayed
     * display fires, so a newer result overwrites an older pending one.
     */
    private ChooseResult chooseResult;
    private HDLiveNPSDialog npsDialog;
    private HDLiveNPSResultDialog npsResultDialog;
    /**
     * True from the moment an NPS vote dialog is created until the destroy callback of that same
     * dialog runs; while true, NPS results are only marked pending instead of shown.
     */
    private boolean npsDialogVisible = false;
    /**
     * Set when an NPS result is accepted and cleared inside showNpsResult; the vote dialog's
     * destroy callback schedules the display only if it is still set.
     */
    private boolean npsResultPending = false;
    private QuestionListener listener;
    private Activity activity;
    /**
     * Created in the constructor, so the Handler binds to the Looper of the constructing thread
     * and its delayed messages run there.
     */
    private HelperHandler handler;

    public QuestionHelper(QuestionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
        this.handler = new HelperHandler(this);
    }

    private void showQuestion(Question question) {
        // In the background the question is dropped here, but addQuestion has already recorded its
        // id, so a repeated push of the same question will not show it later.
        if (listener != null && listener.isForeground()) {
            listener.onBeforeShow();
            if (question.getIs_nps_vote()==1){
                //打开nps对话框
                if (npsDialog != null) {
                    npsDialog.dismissAllowingStateLoss();
                    npsDialog = null;
                }
                // Set before the dialog is shown, so a result arriving meanwhile is queued instead
                // of being opened over the vote dialog.
                npsDialogVisible = true;
                final HDLiveNPSDialog dialog = HDLiveNPSDialog.Companion.create(question,courseBase);
                npsDialog = dialog;
                npsDialog.setOnDialogDestroyListener(new AbsBaseDialogFragment.OnDialogDestroyListener() {
                    @Override
                    public void onDestroy() {
                        // A replaced dialog can be destroyed after its successor has opened; this
                        // identity check keeps that late callback from clearing the successor's
                        // visible flag or firing the pending result.
                        if (npsDialog != dialog) {
                            return;
                        }
                        npsDialogVisible = false;
                        if (npsResultPending){
                            // Message 1 is the only one HelperHandler acts on; the result opens
                            // one second after the vote dialog is destroyed, and the handler
                            // checks visibility and foreground again when it fires.
                            handler.sendEmptyMessageDelayed(1,1000);
                        }
                    }
                });
                // The NPS dialogs are fragments that need a FragmentManager, so they are shown
                // only when the host is a FragmentActivity, while the plain question dialog opens
                // on any Activity.
                if (activity instanceof FragmentActivity){
                    npsDialog.show(((FragmentActivity)activity).getSupportFragmentManager(),"mLiveNPSDialog");
                }
            }else{
                // Only one question dialog is kept: an earlier one still open is closed before the
                // new question replaces it.
                if (questionDialog != null) {
                    questionDialog.dismiss();
                    questionDialog = null;
                }

                questionDialog = new LiveQuestionDialog(activity, question);
                questionDialog.show();
            }
        }

    }


    /**
     * Callers check the foreground state before calling; this method only clears the pending flag,
     * replaces any previous result dialog and shows the new one under the same fragment tag the
     * vote dialog uses.
     */
    private void showNpsResult(ChooseResult chooseResult){
        npsResultPending = false;
        if (listener != null) {
            listener.onBeforeShow();
        }

        if (npsResultDialog != null) {
            npsResultDialog.dismiss();
            npsResultDialog = null;
        }
        npsResultDialog = HDLiveNPSResultDialog.Companion.create(chooseResult,courseBase);
        if (activity instanceof FragmentActivity) {
            npsResultDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "mLiveNPSDialog");
        }
    }

    /**
     * 关闭所有对话框，并不会清空question_id
     */
    public void dismissAllDialogs() {
        // Fields are left set, so a later show call dismisses the same instance again before
        // replacing it; the fragment-based NPS dialogs use dismissAllowingStateLoss so they can be
        // closed even after the host's state has been saved.
        if (questionDialog != null) {
            questionDialog.dismiss();
        }

        if (resultDialog != null) {
            resultDialog.dismiss();
        }

        if (npsDialog != null) {
            npsDialog.dismissAllowingStateLoss();
        }

        if (npsResultDialog != null) {
            npsResultDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 关闭题目相关对话框（不含NPS结果对话框），并不会清空question_id
     */
    public void dismissQuestionDialogs() {
        if (questionDialog != null) {
            questionDialog.dismiss();
        }

        if (resultDialog != null) {
            resultDialog.dismiss();
        }

        if (npsDialog != null) {
            npsDialog.dismissAllowingStateLoss();
        }
    }

    public void setCourse(CourseBase courseBase) {
        this.courseBase = courseBase;
    }

    /**
     * 收到题目推送的信息，question为空时忽略，重复的题目不再显示
     */
    public void addQuestion(Question question) {
        if (question == null) {
            return;
        }
        // The first question both creates the list and is shown; later ones go through the
        // duplicate check.
        if (questions == null) {
            questions = new ArrayList<>();
            questions.add(question);
            showQuestion(question);
        }else{
            for(Question que:questions){
                // TextUtils.equals treats two null ids as equal, so once a question without an id
                // is stored, every later id-less one is ignored. Example: with stored ids "a" and
                // "b", an incoming "b" returns here, while "c" is appended and shown.
                if (TextUtils.equals(que.getQuestion_id(),question.getQuestion_id())){
                    return;
                }
            }
            questions.add(question);
            showQuestion(question);
        }
    }

    public void handleChooseResult(ChooseResult chooseResult) {
        if (listener != null && listener.isForeground() && chooseResult != null) {
            // NPS results take their own path and never consult the questions list; the ordinary
            // path below needs the question to have been received first.
            if (chooseResult.getIs_nps_vote()==1){

                // An NPS result missing either URL is ignored: it is neither stored nor marked
                // pending.
                if (!TextUtils.isEmpty(chooseResult.getVote_result_url()) && !TextUtils.isEmpty(chooseResult.getVote_share_url())){
                    //nps离开全屏结果界面
                    this.chooseResult = chooseResult;
                    npsResultPending = true;
                    // If the vote dialog is still open the result waits; the dialog's destroy
                    // callback later posts the delayed message that shows chooseResult.
                    if (!npsDialogVisible){
                        showNpsResult(chooseResult);
                    }
                }


            }else{
                // In any of these cases no dialog opens and onBeforeShow is not called.
                if (questions == null
                        || TextUtils.isEmpty(chooseResult.getQuestion_id())
                        || chooseResult.getAnswer_stat() == null
                        || chooseResult.getAnswer_stat().size() <= 0) {
                    return;
                }
                // onBeforeShow fires even when no stored question matches the result id, in which
                // case no dialog opens.
                listener.onBeforeShow();

                // addQuestion keeps ids unique with the same comparison and the result id is
                // non-empty here, so at most one question matches.
                for (Question question : questions) {
                    if (TextUtils.equals(question.getQuestion_id(), chooseResult.getQuestion_id())) {

                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }

                        resultDialog = new LiveResultDialog(activity, question, chooseResult);
                        resultDialog.show();
                    }
                }
            }
        }
    }

    public interface QuestionListener {

        boolean isForeground();

        void onBeforeShow();
    }

    /**
     * Static and holding only a weak reference, so a delayed message still queued does not keep
     * the helper, and through it the activity, reachable; if the helper has been collected the
     * message is dropped.
     */
    private static class HelperHandler extends Handler{
        private final WeakReference<QuestionHelper> helperRef;
        public HelperHandler(QuestionHelper helper){
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (helperRef.get() == null){
                return;
            }
            QuestionHelper helper = helperRef.get();
            // Visibility is checked again because a new vote dialog may have opened during the
            // delay, and nothing is shown while the host is in the background. The latest stored
            // chooseResult is shown.
            if (msg.what == 1 && !helper.npsDialogVisible
                    && helper.listener != null && helper.listener.isForeground()){
                helper.showNpsResult(helper.chooseResult);
            }
        }
    }

}
