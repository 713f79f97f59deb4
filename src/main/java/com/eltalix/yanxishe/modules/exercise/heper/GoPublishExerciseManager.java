/*
 * Drives the start of an exercise attempt from a fragment. goPublish checks purchase or membership
 * and may warn about a credit limit. It then logs a begin event and opens the answer editor or the
 * answer detail page, chosen by answer state. initConditionInfo should run first, because the
 * limit warning appears only after its asynchronous request succeeds. An event stored through
 * updateAnswerEnvent overrides the model's state and answer id until it is marked refreshed. One
 * instance is shared through a static field.
 */
package com.eltalix.yanxishe.modules.exercise.heper;

import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditLimitBean;
import com.eltalix.yanxishe.modules.exercise.entity.local.CoinCoastComput;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDetailMolded;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.UAUtils;

import java.io.Serializable;
import java.util.HashMap;

import static com.eltalix.yanxishe.modules.exercise.constans.Constans.STATE_CHECKING;
import static com.eltalix.yanxishe.modules.exercise.constans.Constans.STATE_EDITING;
import static com.eltalix.yanxishe.modules.exercise.constans.Constans.STATE_INIT;
import static com.eltalix.yanxishe.modules.exercise.constans.Constans.STATE_OVER;
import static com.eltalix.yanxishe.modules.exercise.constans.Constans.STATE_REVISE;

/**
 * 文件描述：练习管理类
 */

public class GoPublishExerciseManager {
    /**
     * Shared instance. The fragment passed to the getter is used only when this field is null, so
     * later callers get a manager tied to the first fragment until release clears it.
     */
    private static GoPublishExerciseManager goPublishExerciseManager;

    /**
     * Together with dialogData, this stays false/null until the credit-limit callback succeeds;
     * onFail does not touch either field.
     */
    private boolean isShowLimitDialog = false;

    private AbsBaseFragment absBaseFragment;
    private Context mContext;

    AnswerActionEvent answerAction;
    String mPageType;
    private CreditLimitBean dialogData;

    public static GoPublishExerciseManager getGoPublishManagerInstanse(AbsBaseFragment v) {
        if (goPublishExerciseManager == null) {
            goPublishExerciseManager = new GoPublishExerciseManager(v);
        }
        return goPublishExerciseManager;
    }

    private GoPublishExerciseManager(AbsBaseFragment absBaseFragment) {
        this.absBaseFragment = absBaseFragment;
        // The context is the fragment's activity, captured once here; dialogs and routing all use
        // it.
        mContext = absBaseFragment.getActivity();
    }

    public void initConditionInfo(String page_type){
        mPageType=page_type;
        CreditApiService mApiCreditService = HttpRestManager.getInstance().create(CreditApiService.class);
        // Asynchronous and bound to the fragment's lifecycle; a goPublish call made before the
        // response arrives goes ahead without the limit dialog.
        HttpRxCom.doApi(mApiCreditService.getCreditLimit(), new LimitHttpCallBack().bindLifeCycle(absBaseFragment));
    }

    public void updateAnswerEnvent(AnswerActionEvent answerAction) {
        this.answerAction = answerAction;
    }

    /**
     * Marks the stored event as consumed, so handleDiffStateDraft stops applying its state and
     * answer id.
     */
    public void setAnswerEeventOutmoded() {
        if (answerAction != null) {
            answerAction.setRefreshSuccess(true);
        }
    }

    /**
     * 开启做题流程
     */
    public void goPublish(ExerciseDetailMolded exerciseDetailMolded) {
        warningEltaLixVip(exerciseDetailMolded);
    }

    /**
     * 没有练习权限时提示用户加入对应学院
     */
    private void warningEltaLixVip(ExerciseDetailMolded exerciseDetailMolded) {
        if (exerciseDetailMolded != null) {
            boolean goCxyJoinPage = exerciseDetailMolded.isCxySkuModle();
            boolean goYxsJoinPage = exerciseDetailMolded.isYxySkuModle();
            boolean goSxyJoinPage = exerciseDetailMolded.isSxySkuModle();
            // A purchase grants access whatever the sku type. Otherwise the first sku flag whose
            // membership check also passes grants it, tested in the order cxy, yxs, sxy.
            if (exerciseDetailMolded.is_buy()) {
                warningCoinLimit(exerciseDetailMolded);
            } else if (goCxyJoinPage && AccountManager.getInstance(mContext).isCxyVipOr7Day()) {
                //混沌vip状态下是否有7天限制
                warningCoinLimit(exerciseDetailMolded);
            } else if (goYxsJoinPage && AccountManager.getInstance(mContext).isYxsVipOr7Day()) {
                //花钻用户是否有7天限制
                warningCoinLimit(exerciseDetailMolded);
            } else if (goSxyJoinPage && AccountManager.getInstance(mContext).isSxyVipOr7Day()) {
                warningCoinLimit(exerciseDetailMolded);
            } else {
                // Without access, the message comes from the first true sku flag, in the same
                // order. When no flag is set, a generic no-permission text is used.
                String warningContent;
                if (goCxyJoinPage) {
                    warningContent = "你需要加入2018年混沌创新院才能练习";
                } else if (goYxsJoinPage) {
                    warningContent = "你需要加入研习社才能练习";
                } else if (goSxyJoinPage) {
                    warningContent = "你需要加入商学院才能练习";
                } else {
                    warningContent = "你没有权限";
                }

                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                        .content(warningContent)
                        .positiveText(R.string.join_right_now)
                        .negativeText(R.string.i_know)
                        .onAny((dialog, which) -> {
                            // Only the positive button starts the join flow for this exercise's
                            // sku; the negative button just closes the dialog.
                            if (which == DialogAction.POSITIVE) {
                                JoinYxsHelper mJoinYxsHelper = JoinYxsHelper.instant();
                                // The cast requires the fragment to be hosted by an
                                // AbsBaseActivity.
                                mJoinYxsHelper.setActivity((AbsBaseActivity) absBaseFragment.getActivity());
                                mJoinYxsHelper.initJoinSku(exerciseDetailMolded.getSkuModle(), "exercise");
                            }
                        });

                builder.show();
            }

        }
    }

    private void warningCoinLimit(ExerciseDetailMolded exerciseDetailMolded) {
        if (exerciseDetailMolded != null) {
            // The limit dialog appears only when the server reported a limit and the state is
            // initial or revise. For example, STATE_EDITING (0x01) skips the dialog and goes
            // straight to doExercise.
            if (isShowLimitDialog
                    && dialogData != null
                    && (exerciseDetailMolded.getAnswerState() == STATE_INIT
                    || exerciseDetailMolded.getAnswerState() == STATE_REVISE)) {

                new MaterialDialog.Builder(mContext)
                        .content(String.format(mContext.getString(R.string.credit_dialog_content), dialogData.getCredit_limit()))
                        .title(String.format(mContext.getString(R.string.credit_dialog_title), dialogData.getCredit_limit()))
                        .positiveText(R.string.credit_dialog_start)
                        .negativeText(R.string.credit_dialog_cancel)
                        .onAny((dialog, which) -> {
                            if (which == DialogAction.POSITIVE) {
                                doExercise(exerciseDetailMolded);
                            }
                        }).show();
            } else {
                doExercise(exerciseDetailMolded);
            }
        }
    }

    private void doExercise(ExerciseDetailMolded exerciseDetailMolded) {
        if (exerciseDetailMolded != null) {
            HashMap<String, String> infos = new HashMap<>();
            // mPageType is whatever initConditionInfo last stored, or null if it never ran.
            infos.put("type", mPageType);
            // The state is logged as a decimal string, so STATE_REVISE (0x0B) is recorded as "11".
            infos.put("state", "" + exerciseDetailMolded.getAnswerState());
            UAUtils.exerciseQuestionDetailBeginExercise(infos);
            handleDiffStateDraft(exerciseDetailMolded.getAnswerState(), exerciseDetailMolded);
        }
    }

    /**
     * 处理不同状态的草稿
     */
    private void handleDiffStateDraft(int state, ExerciseDetailMolded exerciseDetailMolded) {
        // An unconsumed event overrides the model's state and answer id. The switch below uses
        // the overridden state, and the answer id used in the branches is the overridden one.
        if (answerAction != null && !answerAction.isRefreshSuccess()) {
            exerciseDetailMolded.setAnswerState(answerAction.getState());
            exerciseDetailMolded.setAnswerId(answerAction.getAnswerId());
            state = exerciseDetailMolded.getAnswerState();
        }

        // A state outside the five constants matches no case, and nothing opens.
        switch (state) {
            //初始状态
            case STATE_INIT:
            //编辑中状态
            case STATE_EDITING:
                // Passing null for the cost leaves coast_coin_info out of the bundle for the
                // initial and editing states.
                gotoEditDraft(null,exerciseDetailMolded);
                break;
            //批改中状态
            case STATE_CHECKING:
            //结束状态
            case STATE_OVER:
                Bundle bundle = new Bundle();
                // The detail page is keyed by answer id, not exercise id, with is_from_publish set
                // to false.
                bundle.putInt("exercise_id", exerciseDetailMolded.getAnswerId());
                bundle.putBoolean("is_from_publish", false);

                RouterGo routerGo = new RouterGo.Builder()
                        .context(mContext)
                        .uri(Protocol.EXERCISE_ANSWER_DETAIL)
                        .bundle(bundle)
                        .build();
                HDRouter.getIntance().openUrl(routerGo);
                break;
            //待修改状态（内部跳编辑页面）
            case STATE_REVISE:
                // The revise state gives the editor the answer id, the revise count, the required
                // coin amount and the remaining coin amount.
                CoinCoastComput coinCoastComput = new CoinCoastComput();
                coinCoastComput.setAnswerId(exerciseDetailMolded.getAnswerId());
                coinCoastComput.setFixCount(exerciseDetailMolded.getHasRevised_number());
                coinCoastComput.setNeedCoin(exerciseDetailMolded.getRevisedYanzhi());
                coinCoastComput.setRemainCoin(exerciseDetailMolded.getRemainedYanzhi());

                gotoEditDraft(coinCoastComput,exerciseDetailMolded);
                break;
        }
    }

    private void gotoEditDraft(CoinCoastComput coast,ExerciseDetailMolded exerciseDetailMolded){
        Bundle bundle = new Bundle();
        // The editor always receives the exercise id, title and answer-example flag, whatever the
        // state.
        bundle.putInt("exercise_id", exerciseDetailMolded.getExerciseId());
        bundle.putString("exercise_title", exerciseDetailMolded.getExerciseTitle());
        bundle.putBoolean("show_answer_example",exerciseDetailMolded.isShowAnswerCase());

        if(coast!=null){
            bundle.putSerializable("coast_coin_info", coast);
        }

        // A saved draft takes priority. The question list is sent only when there is no draft, so
        // the editor gets exactly one of the two keys.
        ExerciseDraft myAnswerDraft = exerciseDetailMolded.getMyAnswerDraft();
        if(myAnswerDraft!=null){
            bundle.putSerializable("exercise_draft", myAnswerDraft);
        }else{
            // The cast requires getExerciseChildTitles to return a Serializable list.
            bundle.putSerializable("exercise_questions", (Serializable) exerciseDetailMolded.getExerciseChildTitles());
        }

        RouterGo routerGo = new RouterGo.Builder()
                .context(mContext)
                .uri(Protocol.EXERCISE_ANSWER_PUBLISH)
                .bundle(bundle)
                .build();
        HDRouter.getIntance().openUrl(routerGo);
    }

    //释放
    public void release() {
        absBaseFragment = null;
        mContext = null;
        answerAction = null;
        mPageType=null;
        // Clearing the static field makes the next getter call build a new instance for the
        // fragment it is given.
        goPublishExerciseManager = null;
    }

    class LimitHttpCallBack extends CallBackBinder<CreditLimitBean> {
        @Override
        public void onSuccess(int requestCode, CreditLimitBean data) {
            dialogData = data;
            // Any value other than exactly "yes" turns the limit dialog off; dialogData is stored
            // either way.
            isShowLimitDialog = "yes".equals(data.getIs_limit());
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }
}
