/*
 * Drives the pop-up dialogs of a live course: in-class questions, NPS votes and the results of
 * both, shown only while the DialogHost says it is in the foreground. addQuestion records each
 * question once by id and shows it, and onChooseResult shows answer statistics for a recorded
 * question or an NPS result. An NPS result that arrives while an NPS vote dialog is open is kept
 * as pending. It is shown one second after that dialog is destroyed, through a handler that holds
 * the manager weakly. setCourse supplies the course handed to both NPS dialogs, and before it is
 * called they receive null.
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

public class LiveDialogManager {
    /**
     * True from the moment an NPS vote dialog is created until that same dialog's destroy callback
     * runs; while it is true, NPS results are held back.
     */
    private boolean npsDialogOpen = false;
    /**
     * Set when a valid NPS result arrives and cleared only by showNpsResult; the vote dialog's
     * destroy callback reads it to decide whether to schedule the delayed result.
     */
    private boolean resultPending = false;

    /**
     * Gates every show: the question path, the result path and the delayed message check
     * isForeground first, and onDialogShowing is called before a dialog appears.
     */
    private DialogHost host;
    private Activity activity;

    private LiveQuestionDialog questionDialog;
    private LiveResultDialog resultDialog;
    private HDLiveNPSDialog npsDialog;
    private HDLiveNPSResultDialog npsResultDialog;


    /**
     * Every distinct question received, created on first use. Nothing in this class removes
     * entries, so the list serves both for dropping repeats and for finding the question a result
     * belongs to.
     */
    private List<Question> questions;
    /**
     * Latest NPS result. The delayed message reads it when it fires, so a newer result that
     * arrives during the delay replaces the older one.
     */
    private ChooseResult chooseResult;
    private CourseBase courseBase;


    public LiveDialogManager(DialogHost host, Activity activity) {
        this.host = host;
        this.activity = activity;
        // Handler's no-argument constructor binds to the calling thread's Looper, so the manager
        // must be built on a thread that has one, such as the main thread.
        this.handler = new WeakDialogHandler(this);
    }

    /**
     * Static and holding only a weak reference, so a delayed message waiting in the queue does not
     * keep the manager, and through it the activity, alive.
     */
    private static class WeakDialogHandler extends Handler {

        private final WeakReference<LiveDialogManager> owner;

        public WeakDialogHandler(LiveDialogManager dialog) {
            owner = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the manager has been collected before the delay ends, the message is dropped.
            if (owner.get() == null) {
                return;
            }
            LiveDialogManager dialogManager = owner.get();
            // Message 1 is the delayed NPS result. It shows the latest stored NPS result, and it
            // is skipped if another NPS vote dialog opened during the delay or the host is in the
            // background.
            if (msg.what == 1 && !dialogManager.npsDialogOpen
                    && dialogManager.host != null && dialogManager.host.isForeground()) {
                dialogManager.showNpsResult(dialogManager.chooseResult);
            }
        }
    }

    private WeakDialogHandler handler;

    /**
     * Does nothing when the host is missing or in the background. addQuestion has already recorded
     * the question by then, so a later repeat of the same id is ignored and that question is never
     * shown.
     */
    private void showQuestion(Question question) {
        if (host != null && host.isForeground()) {
            host.onDialogShowing();
            if (question.getIs_nps_vote() == 1) {
                // The old NPS dialog is dismissed and the field cleared before the new one is
                // stored. When the old dialog's destroy callback runs, it fails the identity check
                // below and leaves npsDialogOpen set for the new dialog.
                if (npsDialog != null) {
                    npsDialog.dismissAllowingStateLoss();
                    npsDialog = null;
                }
                npsDialogOpen = true;
                final HDLiveNPSDialog dialog = HDLiveNPSDialog.Companion.create(question, courseBase);
                npsDialog = dialog;
                npsDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                    @Override
                    public void onDestroy() {
                        if (npsDialog != dialog) {
                            return;
                        }
                        npsDialogOpen = false;
                        if (resultPending) {
                            // Message 1 after 1000 ms: a result that came in during voting appears
                            // one second after the vote dialog is gone.
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                });
                // The NPS dialogs are fragments and need a FragmentActivity's fragment manager to
                // be shown.
                if (activity instanceof FragmentActivity) {
                    npsDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "mLiveNPSDialog");
                }
            } else {
                // Only one plain question dialog is kept: a newer question replaces the one on
                // screen.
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
     * Clearing resultPending first stops a later vote-dialog destroy from scheduling the same
     * result again. The foreground check is left to the callers.
     */
    private void showNpsResult(ChooseResult result) {
        resultPending = false;
        if (host != null) {
            host.onDialogShowing();
        }
        if (npsResultDialog != null) {
            npsResultDialog.dismiss();
            npsResultDialog = null;
        }
        npsResultDialog = HDLiveNPSResultDialog.Companion.create(result, courseBase);
        if (activity instanceof FragmentActivity) {
            // Uses the same fragment tag as the NPS vote dialog.
            npsResultDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "mLiveNPSDialog");
        }
    }


    /**
     * References are kept after dismissing, and the NPS flags and any queued delayed message are
     * left as they are.
     */
    public void dismissAllDialogs() {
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
     * Same as dismissAllDialogs but leaves an NPS result dialog on screen.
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
     * Null is ignored. Repeats are found by question id with TextUtils.equals, which treats two
     * null ids as equal: receiving ids "a", "b", "a" shows only two dialogs.
     */
    public void addQuestion(Question question) {
        if (question != null) {
            if (questions == null) {
                questions = new ArrayList<>();
                questions.add(question);
                showQuestion(question);
            } else {
                boolean exist = false;
                for (Question question1 : questions) {
                    if (TextUtils.equals(question1.getQuestion_id(), question.getQuestion_id())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    questions.add(question);
                    showQuestion(question);
                }
            }
        }
    }

    /**
     * Ignored, and not stored, when the host is missing or in the background or the result is
     * null. An NPS result also needs both its result URL and its share URL to be non-empty.
     */
    public void onChooseResult(ChooseResult chooseResult) {
        if (host != null && host.isForeground() && chooseResult != null) {
            if (chooseResult.getIs_nps_vote() == 1) {
                if (!TextUtils.isEmpty(chooseResult.getVote_result_url())
                        && !TextUtils.isEmpty(chooseResult.getVote_share_url())) {
                    this.chooseResult = chooseResult;
                    resultPending = true;
                    // While a vote dialog is open, the result waits for that dialog's destroy
                    // callback to schedule it.
                    if (!npsDialogOpen) {
                        showNpsResult(chooseResult);
                    }
                }
            } else {
                // A plain result needs recorded questions, a question id and at least one answer
                // statistic.
                if (questions != null &&
                        !TextUtils.isEmpty(chooseResult.getQuestion_id()) &&
                        chooseResult.getAnswer_stat() != null &&
                        chooseResult.getAnswer_stat().size() > 0) {
                    // The host is told a dialog is showing before the loop, even if no recorded
                    // question matches the id.
                    host.onDialogShowing();
                    // addQuestion keeps ids unique, so at most one question matches and at most
                    // one result dialog is created, replacing any earlier one.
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
    }

    public interface DialogHost {
        boolean isForeground();

        void onDialogShowing();
    }
}
