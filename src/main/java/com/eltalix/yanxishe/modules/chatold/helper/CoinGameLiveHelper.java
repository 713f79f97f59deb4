/*
 * Drives the sign-up button and dialogs of a coin game shown during a live course. Progress is
 * fetched from LiveApi and cached in progress. Chat updates passed to onChatUpdated either
 * overwrite that cached stage or trigger a delayed reload, and updateButton redraws the button for
 * the current stage. Button clicks and dialog callbacks submit a sign or know action or request
 * the game result, and each of the four callback objects routes its reply by the integer type
 * passed to RequestExecutor. Delayed work goes through HelperHandler messages 1 to 3, and Host
 * decides whether prize results may be requested and is told when the result dialog completes.
 */
package com.eltalix.yanxishe.modules.chatold.helper;

import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.RandomUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.session.AppSession;
import com.eltalix.yanxishe.dialog.InviteDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.entity.net.CoinGameNoticeNet;
import com.eltalix.yanxishe.modules.course.live.api.LiveApi;
import com.eltalix.yanxishe.modules.course.live.dialog.CoinGameResultDialog;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameProgress;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameResult;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 积分游戏直播模式助手
 */

public class CoinGameLiveHelper {

    private CourseDetail courseDetail;
    private TextView signButton;
    private FragmentActivity activity;

    /**
     * Latest stage returned by the server; it stays null until the first progress reply arrives,
     * and onClick does nothing while it is null.
     */
    private CoinGameProgress progress;
    /**
     * Set once updateButton sees the signed stage and never cleared here, so a later unsign stage
     * cannot trigger a second sign.
     */
    private boolean signed = false;
    /**
     * True while a sign, know or prize-click result request is in flight; onClick ignores taps
     * until a callback clears it.
     */
    private boolean requesting = false;
    /**
     * Set when a coin toast has been shown, which stops later prize chat updates from scheduling
     * another result request.
     */
    private boolean toastShown = false;

    private CoinGameResultDialog resultDialog;
    private InviteDialog noticeDialog;

    private HelperHandler handler;
    private CallBackListener callBackListener;

    private LiveApi api;

    private ProgressCallback progressCallback;
    private ActionCallback actionCallback;
    private ResultCallback resultCallback;
    private NoticeCallback noticeCallback;

    /**
     * Optional; while null, prize updates never schedule a result request and completion is not
     * reported.
     */
    private Host host;

    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * The click listener is attached at once, but taps before the first progress reply are ignored
     * because progress is still null.
     */
    public CoinGameLiveHelper(FragmentActivity activity,
                              CourseDetail courseDetail,
                              TextView signButton) {
        this.activity = activity;
        this.courseDetail = courseDetail;
        this.signButton = signButton;
        callBackListener = new CallBackListener();
        this.signButton.setOnClickListener(this.callBackListener);
        handler = new HelperHandler(this);
        api = ServiceFactory.getInstance().create(LiveApi.class);

        // Each callback is created once and rebound to the activity per request; the int passed to
        // RequestExecutor comes back as type in onSuccess and onFailure.
        progressCallback = new ProgressCallback();
        actionCallback = new ActionCallback();
        resultCallback = new ResultCallback();
        noticeCallback = new NoticeCallback();
    }

    /**
     * Closes whichever dialogs exist, for when the screen goes away; the references themselves are
     * kept.
     */
    public void dismissDialogs() {
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Type 1 also lets ProgressCallback fetch the sign or miss notice for the unsign and end
     * stages; type 2 only refreshes the cached progress and button, which is how the helper
     * reloads itself after a sign or a chat update.
     */
    public void loadProgress(boolean show) {
        if (show) {
            RequestExecutor.execute(api.getCoinGameProgress(courseDetail.getCourse_meta().getCourse_id()),
                    progressCallback.bind(activity), 1);
        } else {
            RequestExecutor.execute(api.getCoinGameProgress(courseDetail.getCourse_meta().getCourse_id()),
                    progressCallback.bind(activity), 2);
        }
    }

    /**
     * unsign, signed, sign_end and prize each show the button with their own background and text;
     * any other value, including end, hides it. For signed with bespeakNum 12 the text is the
     * signed label, a newline, then 12; with 0 the count is left off.
     */
    private void updateButton(String progress, int bespeakNum) {
        switch (progress) {
            case "unsign":
                signButton.setVisibility(View.VISIBLE);
                signButton.setBackgroundResource(R.drawable.shape_oval_c18);
                signButton.setText(ResourceUtils.getString(R.string.chat_sign));
                break;
            case "signed":
                this.signed = true;
                signButton.setVisibility(View.VISIBLE);
                signButton.setBackgroundResource(R.drawable.shape_oval_c07);
                if (bespeakNum > 0) {
                    signButton.setText(String.format("%s\n%s", ResourceUtils.getString(R.string.chat_signed), bespeakNum));
                } else {
                    signButton.setText(String.format("%s", ResourceUtils.getString(R.string.chat_signed)));
                }
                break;
            case "sign_end":
                signButton.setVisibility(View.VISIBLE);
                signButton.setBackgroundResource(R.drawable.shape_oval_dc6868);
                signButton.setText(ResourceUtils.getString(R.string.chat_sign_end));
                break;
            case "prize":
                signButton.setVisibility(View.VISIBLE);
                signButton.setBackgroundResource(R.drawable.shape_oval_dc6868);
                signButton.setText(ResourceUtils.getString(R.string.chat_sign_prize));
                break;
            default:
                signButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A chat message either carries a stage, which is mirrored into the cached progress, or
     * carries none, in which case the cached stage is reused or, if nothing is cached yet,
     * reloaded after a random delay.
     */
    public void onChatUpdated(Chat chat) {
        if (chat != null) {
            if (!TextUtils.isEmpty(chat.getChallenge_progress())) {
                // With no cached progress the pushed stage only redraws the button, so onClick
                // still ignores taps until a progress reply arrives.
                if (progress != null) {
                    progress.setProgress(chat.getChallenge_progress());
                }
                switch (chat.getChallenge_progress()) {
                    case "prize":
                        // Only the prize stage schedules work, and only while the host is active
                        // and no coin toast has been shown yet.
                        if (host != null && host.isActive()) {
                            if (!toastShown) {
                                if (chat.getMax_delay() > 0) {
                                    // max_delay is in seconds: with max_delay 10 and a random
                                    // value of 4, message 3 is posted after 4000 ms.
                                    long delay = RandomUtils.randomUpTo(chat.getMax_delay());
                                    handler.sendEmptyMessageDelayed(3, delay * 1000);
                                } else {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The chat's stage is drawn without a sign count.
                updateButton(chat.getChallenge_progress(), 0);
            } else {
                // Nothing cached yet, so message 2 reloads progress silently using the same
                // random-delay scheme.
                if (this.progress == null || TextUtils.isEmpty(progress.getProgress())) {
                    if (chat.getMax_delay() > 0) {
                        long delay = RandomUtils.randomUpTo(chat.getMax_delay());
                        handler.sendEmptyMessageDelayed(2, delay * 1000);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    // For signed, the chat's sign_num replaces the cached count before redrawing,
                    // so the number under the label follows the chat.
                    if (TextUtils.equals(progress.getProgress(), "signed")) {
                        progress.setBespeak_num(chat.getSign_num());
                        updateButton(progress.getProgress(), progress.getBespeak_num());
                    } else {
                        updateButton(progress.getProgress(), 0);
                    }
                }
            }
        }
    }

    /**
     * Maps 1 to sign and 2 to know; any other type sends nothing and leaves requesting unchanged.
     * The type is reused as the request type so ActionCallback knows which action replied.
     */
    public void submitAction(int type) {
        String action = "";
        switch (type) {
            case 1:
                action = "sign";
                break;
            case 2:
                action = "know";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(action)) {
            requesting = true;
            RequestExecutor.execute(api.submitCoinGameAction(courseDetail.getCourse_meta().getCourse_id(),
                    action),
                    actionCallback.bind(activity),
                    type);
        }
    }

    private class CallBackListener implements View.OnClickListener, CoinGameResultDialog.OnResultListener {

        @Override
        public void onClick(View v) {
            // Ignores taps before any progress is cached and while another request is pending.
            if (progress == null || requesting || progress.getProgress() == null) {
                return;
            }
            switch (progress.getProgress()) {
                case "unsign":
                    // Guards against a second sign while the cached stage still reads unsign.
                    if (!signed) {
                        submitAction(1);
                        EventTracker.trackCoinGameSign(AnalyticsEventBuilder.fromCourseMeta(courseDetail.getCourse_meta()));
                    }
                    break;
                case "prize":
                    // Type 2 makes ResultCallback open the result dialog instead of the toast used
                    // for type 1.
                    requesting = true;
                    requestResult(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAcknowledge() {
            // Once the user acknowledges a result dialog, message 1 submits the know action half a
            // second later.
            handler.sendEmptyMessageDelayed(1, 500);
        }

        @Override
        public void onComplete() {
            if (host != null) {
                host.onFinished();
            }
        }
    }

    private class ProgressCallback extends BaseCallback<CoinGameProgress> {
        @Override
        public void onSuccess(int type, CoinGameProgress result) {
            // The reply replaces the cached progress before anything else, so later chat updates
            // and clicks see the server stage.
            progress = result;
            if (type == 1 && progress.getProgress() != null) {
                switch (progress.getProgress()) {
                    case "unsign":
                        // The flag is written as 1 before the notice request goes out, so the sign
                        // notice is fetched only while the stored flag is not 1.
                        String showNotified = AppSession.getInstance().getSignNoticeFlag(activity);
                        if (!TextUtils.equals(showNotified, "1")) {
                            AppSession.getInstance().setSignNoticeFlag("1", activity);
                            RequestExecutor.execute(api.getCoinGameNotice(courseDetail.getCourse_meta().getCourse_id(),
                                    "sign_notice"),
                                    noticeCallback.bind(activity), 1);
                        }
                        break;
                    case "end":
                        // The end stage asks for the miss notice; NoticeCallback type 2 shows its
                        // prize content in a result dialog.
                        RequestExecutor.execute(api.getCoinGameNotice(courseDetail.getCourse_meta().getCourse_id(),
                                "miss_notice"),
                                noticeCallback.bind(activity), 2);
                        break;
                    default:
                        break;
                }
            }
            // An empty stage leaves the button as it is rather than hiding it.
            if (!TextUtils.isEmpty(progress.getProgress())) {
                updateButton(progress.getProgress(), progress.getBespeak_num());
            }
        }

        @Override
        public void onFailure(int type, Throwable e) {
        }
    }

    private class ActionCallback extends BaseCallback<CoinGameProgress> {
        @Override
        public void onSuccess(int type, CoinGameProgress result) {
            // Cleared here and in onFailure, so the button accepts taps again whatever the
            // outcome.
            requesting = false;
            switch (type) {
                case 1:
                    if (!TextUtils.isEmpty(result.getSign_toast())) {
                        ToastUtil.showText(result.getSign_toast());
                    }
                    // Reloads progress without notices; the signed reply then redraws the button
                    // and sets signed.
                    loadProgress(false);
                    break;
                case 2:
                    // Any open notice dialog is replaced, never stacked.
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                    }
                    noticeDialog = new InviteDialog(activity);
                    noticeDialog.setTitle(result.getChallenge_title());
                    // Segments between the b tags are special and get the theme colour, the rest
                    // grey; if parsing yields nothing the description is shown as plain text.
                    List<RichText> desc = RichTextUtils.parse(result.getChallenge_desc(), "<b>", "</b>");
                    if (desc != null && desc.size() > 0) {
                        for (int i = 0; i < desc.size(); i++) {
                            if (desc.get(i).isSpecial()) {
                                desc.get(i).setTextColorId(R.color.c04_themes_color);
                            } else {
                                desc.get(i).setTextColorId(R.color.c05_color_666);
                            }
                        }
                        noticeDialog.setRichContent(desc);
                    } else {
                        noticeDialog.setContent(result.getChallenge_desc());
                    }
                    noticeDialog.setButtonText(ResourceUtils.getString(R.string.i_know));
                    noticeDialog.show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int type, Throwable e) {
            requesting = false;
            switch (type) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;

            }
        }
    }

    private class NoticeCallback extends BaseCallback<CoinGameNoticeNet> {

        @Override
        public void onSuccess(int type, CoinGameNoticeNet result) {
            if (type == 1) {
                // The sign notice shows only when the server sets need_notice to 1 and supplies
                // its content.
                if (result.getNeed_notice() == 1 && result.getSign_content() != null) {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                    }
                    noticeDialog = new InviteDialog(activity);
                    noticeDialog.setTitle(result.getSign_content().getTitle());
                    noticeDialog.setContent(result.getSign_content().getDesc());
                    noticeDialog.setButtonText(ResourceUtils.getString(R.string.i_know));
                    noticeDialog.show();
                }
            } else if (type == 2) {
                // The miss notice uses the same listener as other result dialogs, so acknowledging
                // it also submits know and completing it reaches the host.
                if (result.getPrize_content() != null) {
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                        resultDialog = null;
                    }
                    resultDialog = new CoinGameResultDialog(activity, result.getPrize_content());
                    resultDialog.setListener(callBackListener);
                    resultDialog.show();
                }
            }
        }

        @Override
        public void onFailure(int type, Throwable e) {

        }
    }

    private class ResultCallback extends BaseCallback<CoinGameResult> {

        @Override
        public void onSuccess(int type, CoinGameResult result) {
            requesting = false;
            if (type == 1) {
                if (!TextUtils.isEmpty(result.getToast())) {
                    // Set only when the toast text is non-empty, so an empty reply lets a later
                    // prize update schedule another request.
                    toastShown = true;
                    View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_coin_add, null);
                    TextView coinAdd = (TextView) toastView.findViewById(R.id.text_toast_coin_add);
                    if (result.getToast() != null) {
                        coinAdd.setText(result.getToast());
                    }
                    ToastUtil.showView(activity, toastView);
                }
            } else if (type == 2) {
                // Type 2 comes from a button click and replaces any open result dialog.
                if (resultDialog != null) {
                    resultDialog.dismiss();
                    resultDialog = null;
                }
                resultDialog = new CoinGameResultDialog(activity, result);
                resultDialog.setListener(callBackListener);
                resultDialog.show();
            }

        }

        @Override
        public void onFailure(int type, Throwable e) {
            requesting = false;
        }
    }

    /**
     * Holds the helper weakly so pending delayed messages do not keep it reachable; once it is
     * collected, messages are dropped. Messages run on the looper of the thread that built the
     * helper.
     */
    private static class HelperHandler extends Handler {
        private final WeakReference<CoinGameLiveHelper> helperRef;

        public HelperHandler(CoinGameLiveHelper helper) {
            helperRef = new WeakReference<CoinGameLiveHelper>(helper);
        }

        // 1: 提交"know"; 2: 刷新进度; 3: 请求结果
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CoinGameLiveHelper helper = helperRef.get();
            if (helper != null) {
                switch (msg.what) {
                    case 1:
                        helper.submitAction(2);
                        break;
                    case 2:
                        helper.loadProgress(false);
                        break;
                    case 3:
                        helper.requestResult(1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fetches the game result for this course; ResultCallback shows a coin toast for type 1 and
     * the result dialog for type 2.
     */
    private void requestResult(int type) {
        RequestExecutor.execute(api.getCoinGameResult(courseDetail.getCourse_meta().getCourse_id()),
                resultCallback.bind(activity), type);
    }

    /**
     * Implemented by the screen hosting the helper: isActive gates the prize result request, and
     * onFinished is called when the result dialog completes.
     */
    public interface Host {
        boolean isActive();

        void onFinished();
    }
}
