/*
 * Runs the sign-in challenge shown on a live course's sign button, along with its notice,
 * challenge and prize dialogs. Button clicks, chat messages and delayed handler messages all lead
 * to requests on LiveCourseApi. Each request carries a request id, and that id decides what its
 * callback shows when the reply arrives. Progress replies redraw the button through
 * updateSignView. The shared flags progress, signed, requesting and toastShown decide which
 * actions are allowed. setLiveHelper must be called before any click or reply, because liveHelper
 * is used without a null check.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.net.CoinGameNoticeNet;
import com.eltalix.yanxishe.modules.course.live.dialog.CoinGameResultDialog;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameProgress;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameResult;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogManager;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import app.common.ResourceUtils;
import app.common.TimeUtils;
import app.live.LiveCourseApi;
import app.settings2.AppPrefs;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 直播互动 游戏
 */
public class CoinGameLiveHelper {

    private FragmentActivity activity;
    private CourseDetail courseDetail;

    private LiveCourseApi courseApi;

    private TextView signButton;
    /**
     * Last progress object returned by the schedule request; handleChat overwrites its progress
     * string in place, and clicks are ignored until it is non-null.
     */
    private CoinGameProgress progress;
    private WeakHandler handler;
    private ProgressRequestCallback progressCallback;
    private ChallengeRequestCallback signCallback;
    private ResultRequestCallback resultCallback;
    private NoticeRequestCallback noticeCallback;

    private CoinGameResultDialog resultDialog;
    private RichTextDialog noticeDialog;

    /**
     * Latched to true once the button shows "signed" and never reset, so later clicks on "unsign"
     * do not send another sign request.
     */
    private boolean signed = false;
    /**
     * Set before sign requests and before the click-driven prize-list request, cleared by the
     * challenge and result callbacks on success or failure; while true, clicks are ignored.
     */
    private boolean requesting = false;

    /**
     * Set once a coin toast has been shown; after that, "prize" chat messages no longer schedule
     * the result request.
     */
    private boolean toastShown = false;
    private LiveLogManager liveHelper;
    private CallBackListener listener;
    private HelperCallback callback;

    /**
     * onClosed is forwarded from the result dialog's close action; isReady gates the automatic
     * result fetch on "prize" chats.
     */
    public interface HelperCallback {
        void onClosed();

        boolean isReady();
    }

    /**
     * A single instance serves as both the sign button's click listener and the listener of every
     * result dialog.
     */
    private class CallBackListener implements View.OnClickListener, CoinGameResultDialog.OnResultListener {

        @Override
        public void onClose() {
            if (callback != null) {
                callback.onClosed();
            }
        }

        @Override
        public void onConfirm() {
            // After 500 ms, handler message 1 calls requestSign(2), which sends "know"; its reply
            // opens the challenge description dialog.
            handler.sendEmptyMessageDelayed(1, 500);
        }

        @Override
        public void onClick(View view) {
            if (progress != null && !requesting) {
                // A null progress becomes "" because a Java switch on a null String throws
                // NullPointerException.
                switch (progress.getProgress() == null ? "" : progress.getProgress()) {
                    case "unsign":
                        if (!signed) {
                            liveHelper.addSignStep(liveHelper.createSignStep("USER_STEP", "用户点击签到"));
                            requestSign(1);
                        }
                        break;
                    case "prize":
                        // Set here because requestSignResult does not set the flag itself.
                        requesting = true;
                        liveHelper.addSignStep(liveHelper.createSignStep("USER_STEP", "用户查看中奖名单"));
                        requestSignResult(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Registers the click listener right away, so a click before the first progress reply is
     * simply ignored.
     */
    public CoinGameLiveHelper(FragmentActivity activity, CourseDetail courseDetail, TextView signButton) {
        this.activity = activity;
        this.courseDetail = courseDetail;
        this.signButton = signButton;
        listener = new CallBackListener();
        signButton.setOnClickListener(listener);
        handler = new WeakHandler(this);

        courseApi = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        progressCallback = new ProgressRequestCallback();
        signCallback = new ChallengeRequestCallback();
        resultCallback = new ResultRequestCallback();
        noticeCallback = new NoticeRequestCallback();
    }

    /**
     * Holds the helper weakly so pending delayed messages do not keep it alive; messages that
     * arrive after it is collected do nothing.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<CoinGameLiveHelper> helperRef;

        public WeakHandler(CoinGameLiveHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CoinGameLiveHelper helper = helperRef.get();
            if (helper != null) {
                switch (msg.what) {
                    // Message codes: 1 acknowledges the challenge, 2 refreshes progress without
                    // notices, 3 fetches the result as a coin toast.
                    case 1:
                        helper.requestSign(2);
                        break;
                    case 2:
                        helper.requestProgress(false);
                        break;
                    case 3:
                        helper.requestSignResult(1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Request id 1 comes from requestProgress(true) and may open a notice; id 2 only updates the
     * button.
     */
    private class ProgressRequestCallback extends HttpCallback<CoinGameProgress> {
        @Override
        public void onSuccess(int requestId, CoinGameProgress data) {
            // Stored before the notice logic so the click handler and handleChat see the new
            // state.
            progress = data;
            switch (requestId) {
                case 1:
                    switch (progress.getProgress() == null ? "" : progress.getProgress()) {
                        case "unsign":
                            // A stored sign-notice value of "1" marks the notice as already
                            // requested; it is written before the request is sent, so a failed
                            // request still counts as shown.
                            if (!TextUtils.equals(AppPrefs.getInstance().getSignNotice(activity), "1")) {
                                AppPrefs.getInstance().setSignNotice("1", activity);
                                HttpResultMerger.subscribeWithRequestCode(courseApi.getCoinGameNotice(courseDetail.getCourse_meta().getCourse_id(), "sign_notice"), noticeCallback.bindLifeCycle(activity), 1);
                            }
                            break;
                        case "end":
                            // No preference guards this branch, so every requestProgress(true)
                            // that returns "end" asks for the missed notice again.
                            HttpResultMerger.subscribeWithRequestCode(courseApi.getCoinGameNotice(courseDetail.getCourse_meta().getCourse_id(), "miss_notice"), noticeCallback.bindLifeCycle(activity), 2);
                            break;
                    }
                    break;
                default:
                    break;
            }
            // An empty progress leaves the button unchanged; only unknown non-empty values hide
            // it.
            if (!TextUtils.isEmpty(progress.getProgress())) {
                updateSignView(progress.getProgress(), progress.getBespeak_num());
            }
        }

        @Override
        public void onFail(int requestId, Throwable error) {

        }
    }

    /**
     * Request id 1 is the "sign" action and id 2 is the "know" acknowledgement.
     */
    private class ChallengeRequestCallback extends HttpCallback<CoinGameProgress> {
        @Override
        public void onSuccess(int requestId, CoinGameProgress data) {
            requesting = false;
            switch (requestId) {
                case 1:
                    if (!TextUtils.isEmpty(data.getSign_toast())) {
                        ToastUtils.showShort(data.getSign_toast());
                    }
                    // Refetches progress without notices so the button switches to its signed look
                    // and count.
                    requestProgress(false);
                    break;
                case 2:
                    // The old notice dialog is dismissed first so that only one is tracked at a
                    // time.
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                    }
                    noticeDialog = new RichTextDialog(activity);
                    noticeDialog.setTitle(data.getChallenge_title());

                    // Splits the description at <b>…</b>; bold segments use grey01 and the rest
                    // grey02, and when nothing comes back the raw text is shown as plain content.
                    List<RichText> textList = TextMixUtils.splitRichText(data.getChallenge_desc(), "<b>", "</b>");
                    if (textList != null && textList.size() > 0) {
                        for (int i = 0; i < textList.size(); i++) {
                            if (textList.get(i).isSpecial()) {
                                textList.get(i).setTextColorId(R.color.grey01);
                            } else {
                                textList.get(i).setTextColorId(R.color.grey02);
                            }
                        }

                        noticeDialog.setRichContent(textList);
                    } else {
                        noticeDialog.setContent(data.getChallenge_desc());
                    }
                    noticeDialog.setPositiveText(ResourceUtils.getString(R.string.i_know));
                    noticeDialog.show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int requestId, Throwable error) {
            requesting = false;
        }
    }

    private class ResultRequestCallback extends HttpCallback<CoinGameResult> {
        @Override
        public void onSuccess(int requestId, CoinGameResult data) {
            requesting = false;
            switch (requestId) {
                // Id 1 comes from handler message 3 and shows a custom coin toast; id 2 comes from
                // a button click and opens the result dialog.
                case 1:
                    if (!TextUtils.isEmpty(data.getToast())) {
                        toastShown = true;
                        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_coin_add, null);
                        TextView coin = toastView.findViewById(R.id.text_toast_coin_add);
                        if (data.getToast() != null) {
                            coin.setText(data.getToast());
                        }
                        ToastUtils.showCustomView(activity, toastView);
                    }
                    break;
                case 2:
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                        resultDialog = null;
                    }
                    // The new result dialog uses the shared listener, so its confirm leads to the
                    // "know" request and its close reaches HelperCallback.onClosed.
                    resultDialog = new CoinGameResultDialog(activity, data);
                    resultDialog.setOnResultListener(listener);
                    resultDialog.show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int requestId, Throwable error) {
            requesting = false;
        }
    }

    /**
     * Id 1 is the first-time sign notice and id 2 is the missed-sign notice, which reuses the
     * result dialog with the prize content.
     */
    private class NoticeRequestCallback extends HttpCallback<CoinGameNoticeNet> {
        @Override
        public void onSuccess(int requestId, CoinGameNoticeNet data) {
            switch (requestId) {
                case 1:
                    // Shown only when the server asks for it (need_notice == 1) and sends content.
                    if (data.getNeed_notice() == 1 && data.getSign_content() != null) {
                        liveHelper.addSignStep(liveHelper.createSignStep("REQUEST_RESULT", "弹出签到提醒"));
                        liveHelper.logSign("直播签到请求结果");

                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                            noticeDialog = null;
                        }
                        noticeDialog = new RichTextDialog(activity);
                        noticeDialog.setTitle(data.getSign_content().getTitle());
                        noticeDialog.setContent(data.getSign_content().getDesc());
                        noticeDialog.setPositiveText(ResourceUtils.getString(R.string.i_know));
                        noticeDialog.show();
                    }
                    break;
                case 2:
                    if (data.getPrize_content() != null) {
                        liveHelper.addSignStep(liveHelper.createSignStep("USER_STEP", "弹出错过签到提醒"));
                        liveHelper.logSign("直播签到请求结果");

                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        resultDialog = new CoinGameResultDialog(activity, data.getPrize_content());
                        resultDialog.setOnResultListener(listener);
                        resultDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int requestId, Throwable error) {

        }
    }

    /**
     * Each call records a log step, sends the sign log and resets the log info before the button
     * is redrawn.
     */
    private void updateSignView(String progress, int count) {
        liveHelper.addSignStep(liveHelper.createSignStep("REQUEST_RESULT", progress, "查询签到挑战接口返回结果"));
        liveHelper.logSign("直播签到请求结果");
        liveHelper.resetSignLogInfo();

        switch (progress) {
            case "unsign":
                signButton.setVisibility(View.VISIBLE);
                signButton.setTextColor(activity.getResources().getColor(R.color.HD_grey01));
                signButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sign, 0, 0, 0);
                signButton.setText(R.string.chat_sign);
                break;
            case "signed":
                // This is the only place signed becomes true, either from a progress reply or from
                // a chat message.
                signed = true;
                signButton.setVisibility(View.VISIBLE);
                signButton.setTextColor(activity.getResources().getColor(R.color.HD_grey03));
                // The count is appended with no separator; for example, a count of 12 gives the
                // chat_signed text followed by "12", while 0 shows the text alone.
                if (count > 0) {
                    signButton.setText(String.format("%s%s", ResourceUtils.getString(R.string.chat_signed), count));
                } else {
                    signButton.setText(String.format("%s", ResourceUtils.getString(R.string.chat_signed)));
                }
                signButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signed, 0, 0, 0);
                break;
            // The text color is not set here, so the color from the previous state stays.
            case "sign_end":
                signButton.setVisibility(View.VISIBLE);
                signButton.setText(R.string.chat_sign_end);
                signButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case "prize":
                signButton.setVisibility(View.VISIBLE);
                signButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_kj, 0, 0, 0);
                signButton.setText(R.string.chat_sign_prize);
                break;
            default:
                // Unknown values use INVISIBLE rather than GONE, so the button keeps its layout
                // space.
                signButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The request id passes through to ResultRequestCallback: 1 for a toast, 2 for the dialog.
     */
    private void requestSignResult(int requestId) {
        HttpResultMerger.subscribeWithRequestCode(courseApi.getCoinGameResult(courseDetail.getCourse_meta().getCourse_id()), resultCallback.bindLifeCycle(activity), requestId);
    }

    /** 1: sign in, 2: acknowledge the challenge. */
    public void requestSign(int requestId) {
        // Any id other than 1 or 2 leaves progress empty, so nothing is sent and requesting is
        // left unchanged.
        String progress = "";
        switch (requestId) {
            case 1:
                progress = "sign";
                break;
            case 2:
                progress = "know";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(progress)) {
            requesting = true;
            HttpResultMerger.subscribeWithRequestCode(courseApi.takeCoinGameChallenge(courseDetail.getCourse_meta().getCourse_id(), progress), signCallback.bindLifeCycle(activity), requestId);
        }
    }

    /**
     * A chat that carries a challenge progress is applied straight away; a chat without one
     * schedules a progress refetch instead.
     */
    public void handleChat(Chat chat) {
        if (chat != null) {
            if (!TextUtils.isEmpty(chat.getChallenge_progress())) {
                // The stored progress is changed only if a schedule reply has already arrived;
                // otherwise only the button is updated.
                if (progress != null) {
                    progress.setProgress(chat.getChallenge_progress());
                }
                switch (chat.getChallenge_progress()) {
                    case "prize":
                        // The automatic result fetch needs a callback that reports ready and no
                        // coin toast shown so far.
                        if (callback != null && callback.isReady() && !toastShown) {
                            if (chat.getMax_delay() > 0) {
                                // TimeUtils.getDelaySeconds gives seconds, which are multiplied by
                                // 1000 for the handler; for example, 3 becomes 3000 ms.
                                long delay = TimeUtils.getDelaySeconds(chat.getMax_delay());
                                handler.sendEmptyMessageDelayed(3, delay * 1000);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Passes a count of 0, so a "signed" update from chat shows the label without a
                // number.
                updateSignView(chat.getChallenge_progress(), 0);
            } else {
                if (chat.getMax_delay() > 0) {
                    long delay = TimeUtils.getDelaySeconds(chat.getMax_delay());
                    handler.sendEmptyMessageDelayed(2, delay * 1000);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Dismisses the dialogs but keeps their references; later dialog creation dismisses the old
     * reference again before replacing it.
     */
    public void dismissDialogs() {
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    /** With showNotice set, the progress result may also pop up the sign or missed notice. */
    public void requestProgress(boolean showNotice) {
        if (showNotice) {
            HttpResultMerger.subscribeWithRequestCode(courseApi.getCoinGameSchedule(courseDetail.getCourse_meta().getCourse_id()), progressCallback.bindLifeCycle(activity), 1);
        } else {
            HttpResultMerger.subscribeWithRequestCode(courseApi.getCoinGameSchedule(courseDetail.getCourse_meta().getCourse_id()), progressCallback.bindLifeCycle(activity), 2);
        }
    }

    /**
     * Reflects only the latched signed flag, not the latest server progress.
     */
    public boolean isSigned() {
        return signed;
    }

    public void setCallback(HelperCallback callback) {
        this.callback = callback;
    }

    public void setLiveHelper(LiveLogManager helper) {
        liveHelper = helper;
    }
}
