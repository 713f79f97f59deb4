/*
 * Shows a footer card for a course's exercise. initData fetches the exercise detail and the user's
 * credit limit, fills the views when the detail arrives, and listens on RxBus for answer events
 * about the same exercise so it can fetch the detail again. Tapping the title opens the exercise
 * title detail page with the course id. Tapping the start button may first show a credit-limit
 * dialog, then routes by answer state to the answer editor or to the answer detail page. The
 * network callbacks, the event listener and the click handlers share mData, answerAction and
 * dialogData, and clicks do nothing until the first detail response has set mData.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.connect.uicallback.CallBackBinderAndRefresh;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditLimitBean;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.CoinCoastComput;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDetailMolded;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.bugatti.webimg.RoundWebImageView;

import io.reactivex.Flowable;

import java.io.Serializable;

public class EShareFooterViewHolder implements View.OnClickListener {

    Context mContext;
    TextView tvTitleTeacherInfo;
    TextView tvTitleDetail;
    View viewPlaceholder;
    RoundWebImageView roundWebImageView;
    Button btnStartExercise;
    TextView tvExerciseTitle;
    TextView tvJoinMembersNumber;
    View contentView;

    /**
     * Set only by a successful detail response and null until then, so onClick and the event
     * listener ignore input before the first load.
     */
    ExerciseDetailMolded mData;
    /**
     * Latest answer event for this exercise; its refresh-success flag tells handleDiffStateDraft
     * whether mData already reflects that answer or must take state and answer id from the event.
     */
    AnswerActionEvent answerAction;
    IExerciseApiService mApiService;
    String mCourseId;
    /**
     * Credit limit from initCreditInfo; stays null if that request fails or has not returned yet,
     * and then the start button skips the dialog.
     */
    CreditLimitBean dialogData;

    /**
     * Only the title text and the start button get click handling; both go through onClick.
     */
    public EShareFooterViewHolder(View view){
        contentView = view;
        mContext = contentView.getContext();
        tvTitleTeacherInfo =  contentView.findViewById(R.id.tv_title_teacher_info);
        tvTitleDetail =  contentView.findViewById(R.id.tv_title_detail);
        viewPlaceholder =  contentView.findViewById(R.id.view_placeholder);
        roundWebImageView =  contentView.findViewById(R.id.img_topic);
        btnStartExercise =  contentView.findViewById(R.id.btn_start_exercise);
        tvExerciseTitle =  contentView.findViewById(R.id.tv_exercise_title);
        tvJoinMembersNumber =  contentView.findViewById(R.id.tv_join_members_number);

        tvExerciseTitle.setOnClickListener(this);
        btnStartExercise.setOnClickListener(this);
    }

    public View getContentView(){
        return contentView;
    }

    /**
     * Must run before any refresh or click, because refresh uses the mApiService created here; the
     * detail request, credit request and event subscription start in this order, but their
     * responses can arrive in any order.
     */
    public void initData(String courseId){
        mApiService = HttpRestManager.getInstance().create(IExerciseApiService.class);
        mCourseId = courseId;
        refresh(mCourseId);
        initCreditInfo();
        bindListener();
    }

    /**
     * Shows or removes the spacer at the bottom of the card; GONE also frees its layout space.
     */
    public void showBottomPlaceholder(boolean show){
        viewPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null result leaves the previous content and visibility as they were; otherwise the card
     * becomes visible and every text is replaced, e.g. a join count of 25 shows as "25人参与".
     */
    private void bindData(ExerciseDetailMolded data) {
        if (null == data){
            return;
        }
        mData = data;
        contentView.setVisibility(View.VISIBLE);
        roundWebImageView.setImageUrl(mData.getTeacheerAvatar());
        tvTitleTeacherInfo.setText(mData.getTeacherTitle());
        tvExerciseTitle.setText(mData.getExerciseTitle());
        tvJoinMembersNumber.setText(mData.getJoinMembersNum() + "人参与");
        btnStartExercise.setText(mData.getStateDes());
        tvTitleDetail.setText(mData.getExerciseAbstact());
    }

    /**
     * Events for other exercises are dropped; bindComponent ties the subscription to mContext.
     */
    private void bindListener(){
        RxBus.getDefault().toObservable(AnswerActionEvent.class)
                .subscribe(new EventReceiver<AnswerActionEvent>() {
                            @Override
                            public void onReceive(AnswerActionEvent answerActionEvent) {
                                //练习 id 一样，才可以刷新状态
                                if(null != mData && mData.getExerciseId() == answerActionEvent.getExerciseId()){
                                    answerAction = answerActionEvent;
                                    refresh(mCourseId);
                                }
                            }
                        }.bindComponent(mContext));
    }

    /**
     * Each call sends a new detail request for the course; the result is handled by
     * HttpUICallBackRefresh.
     */
    private void refresh(String courseId) {
        Flowable<HttpResult<ExerciseDetailNet>> httpResultFlowable = mApiService.getExerciseDetail(courseId);
        CallBackBinderAndRefresh<ExerciseDetailNet> backBinderAndRefresh =
                new HttpUICallBackRefresh();
        // The cast throws ClassCastException if the holder's view was inflated with a context that
        // is not a FragmentActivity; initCreditInfo makes the same cast.
        backBinderAndRefresh.bindLifeCycle((FragmentActivity) mContext);
        HttpRxCom.doApi(httpResultFlowable, backBinderAndRefresh);
    }

    private void initCreditInfo(){
        CreditApiService mApiCreditService = HttpRestManager.getInstance().create(CreditApiService.class);
        HttpRxCom.doApi(mApiCreditService.getCreditLimit(),
                new LimitHttpCallBack().bindLifeCycle((FragmentActivity) mContext));
    }

    /**
     * Rebuilds mData from the network entity and shows it; on failure the card keeps whatever it
     * showed before.
     */
    class HttpUICallBackRefresh extends CallBackBinderAndRefresh<ExerciseDetailNet> {

        @Override
        public void onSuccess(int requestCode, ExerciseDetailNet data) {
            mData = new ExerciseDetailMolded(data);
            EShareFooterViewHolder.this.bindData(mData);
            // Marking the pending event as refreshed tells handleDiffStateDraft that mData now
            // holds the server's state for that answer.
            if (null != answerAction){
                answerAction.setRefreshSuccess(true);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    class LimitHttpCallBack extends CallBackBinder<CreditLimitBean>{

        @Override
        public void onSuccess(int requestCode, CreditLimitBean data) {
            // Only stored; isShowLimitDialog reads it at click time.
            dialogData = data;
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO analytics agent before the click is handled.
        VdsAgent.onClick(this, view);
        if (null != mData){

            switch (view.getId()){
                case R.id.tv_exercise_title:
                    Bundle bundle = new Bundle();
                    // The title detail page receives the course id, not the exercise id.
                    bundle.putString("course_id", mCourseId );
                    RouterGo routerGoDetail = new RouterGo.Builder()
                            .context(mContext)
                            .uri(Protocol.EXERCISE_TITLE_DETAIL)
                            .bundle(bundle)
                            .build();
                    HDRouter.getIntance().openUrl(routerGoDetail);
                    break;
                case R.id.btn_start_exercise:
                    isShowLimitDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog appears only when the credit data says the limit applies and mData's own answer
     * state is 0 or 11, checked before handleDiffStateDraft applies any pending answer event. The
     * positive button continues to doExercise, and any other button just closes the dialog.
     * Otherwise, including when no credit data has arrived, the exercise starts directly.
     */
    private void isShowLimitDialog(){
        if (mData != null){
            if (dialogData != null && "yes".equals(dialogData.getIs_limit())  // 分数太低且未完成
                    && (mData.getAnswerState() == 0 || mData.getAnswerState() == 11)) {
                new MaterialDialog.Builder(mContext)
                        .content(String.format(mContext.getResources().getString(R.string.credit_dialog_content),
                                dialogData.getCredit_limit()))
                        .title(String.format(mContext.getResources().getString(R.string.credit_dialog_title),
                                dialogData.getCredit_limit()))
                        .positiveText(R.string.credit_dialog_start)
                        .negativeText(R.string.credit_dialog_cancel)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    doExercise();
                                }
                            }
                        })
                        .show();
            } else {
                doExercise();
            }
        }
    }

    private void doExercise(){
        if (null != mData){
            handleDiffStateDraft(mData.getAnswerState());
        }
    }

    private void handleDiffStateDraft(int answerState) {

        // 处理刚刚作答过的
        if(null != answerAction && !answerAction.isRefreshSuccess()){
            mData.setAnswerState(answerAction.getState());
            mData.setAnswerId(answerAction.getAnswerId());
        }

        // States 11, 0 and 1 open the answer editor, and only 11 also passes revision coin info;
        // 10 and 12 open the answer detail page; any other value does nothing.
        switch (mData.getAnswerState()) {
            case 11:{
                // Carries the answer id, the number of revisions already made, and the coin values
                // needed and remaining.
                CoinCoastComput coinCoastComput = new CoinCoastComput();
                coinCoastComput.setAnswerId(mData.getAnswerId());
                coinCoastComput.setFixCount(mData.getHasRevised_number());
                coinCoastComput.setNeedCoin(mData.getRevisedYanzhi());
                coinCoastComput.setRemainCoin(mData.getRemainedYanzhi());
                gotoEditDraft(coinCoastComput);
                break;
            }

            case 0:
            case 1:{
                gotoEditDraft(null);
                break;
            }

            case 10:
            case 12:{
                //跳转到练习详情
                Bundle bundle = new Bundle();
                // Passes the answer id under the key exercise_id, while gotoEditDraft sends the
                // exercise id under that same key.
                bundle.putInt("exercise_id", mData.getAnswerId());
                bundle.putBoolean("is_from_publish", false);
                RouterGo routerGo = new RouterGo.Builder()
                        .context(mContext)
                        .uri(Protocol.EXERCISE_ANSWER_DETAIL)
                        .bundle(bundle)
                        .build();
                HDRouter.getIntance().openUrl(routerGo);
                break;
            }

            default:
                break;
        }
    }

    /**
     * coinCoastComput is null for states 0 and 1. An existing draft is sent in place of the
     * question list, so the editor gets one or the other but not both.
     */
    private void gotoEditDraft(CoinCoastComput coinCoastComput){
        Bundle bundle = new Bundle();
        bundle.putInt("exercise_id", mData.getExerciseId());
        bundle.putString("exercise_title", mData.getExerciseTitle());
        bundle.putBoolean("show_answer_example", mData.isShowAnswerCase());
        if(null != coinCoastComput){
            bundle.putSerializable("coast_coin_info", coinCoastComput);
        }

        ExerciseDraft exerciseDraft = mData.getMyAnswerDraft();
        if(null != exerciseDraft){
            bundle.putSerializable("exercise_draft", exerciseDraft);
        }else {
            // The cast needs the returned list object to be Serializable at runtime; otherwise it
            // throws ClassCastException.
            bundle.putSerializable("exercise_questions",
                    (Serializable) mData.getExerciseChildTitles());
        }
        RouterGo routerGo = new RouterGo.Builder()
                .context(mContext)
                .uri(Protocol.EXERCISE_ANSWER_PUBLISH)
                .bundle(bundle)
                .build();
        HDRouter.getIntance().openUrl(routerGo);
    }

}
