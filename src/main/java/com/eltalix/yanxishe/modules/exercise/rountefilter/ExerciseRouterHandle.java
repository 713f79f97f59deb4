/*
 * Registers exercise routes with the app router, and holds back answer publishing until a paid
 * revision has been confirmed. Each implemented routerX method builds a callback that checks the
 * required parameters. If any are missing, the callback closes the RouterGo with a
 * missing-parameter message; otherwise it moves the parameters into the bundle with their declared
 * types. When a publish route carries coast_coin_info, the callback closes it and shows a
 * confirmation dialog. On confirmation it posts the spend request, and on success it removes the
 * cost entry and reopens the same RouterGo through HDRouter.
 */
package com.eltalix.yanxishe.modules.exercise.rountefilter;

import android.net.Uri;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.context.HDContext;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinderAndRefresh;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.CoinCoastComput;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseChildModled;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.post.CostCoinPost;
import account.AccountManager;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.router.RouterHandler;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.XHDPageLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExerciseRouterHandle extends RouterHandler implements IExerciseRounter {

    /**
     * Eagerly created single instance; the private constructor below keeps callers going through
     * getInstance.
     */
    private static final ExerciseRouterHandle ourInstance = new ExerciseRouterHandle();

    public static ExerciseRouterHandle getInstance() {
        return ourInstance;
    }

    private ExerciseRouterHandle() {

    }

    /**
     * 路由到练习题详情页面
     */
    @Override
    public void routerTitleDetail() {

        // Accepts the title-detail route only when course_id is non-null, then keeps the
        // parameters only in the bundle, with no declared types.
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                boolean result;

                result = paramRouterGo
                        .isParamNoNull("course_id");
                if (!result) {
                    paramRouterGo.close("参数缺失");
                } else {
                    paramRouterGo.paramOnlyInBundle();
                }
                return paramRouterGo;
            }
        };

        register(Protocol.EXERCISE_TITLE_DETAIL, routerCallBack);
    }

    @Override
    public void routerTitleList() {
    }

    /**
     * 路由到答案编辑页面
     */
    @Override
    public void routerExercisePublish() {
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                boolean result;
                boolean conditionA;
                boolean conditionB;
                // Publishing accepts either a fresh exercise (questions) or a saved draft; id and
                // title are required in both cases.
                conditionA = paramRouterGo
                        .isParamNoNull("exercise_id", "exercise_title", "exercise_questions");
                conditionB = paramRouterGo
                        .isParamNoNull("exercise_id", "exercise_title", "exercise_draft");
                // For example, id, title and exercise_draft without exercise_questions fails
                // conditionA but passes conditionB, so the route proceeds.
                result = conditionA || conditionB;

                if (!result) {
                    paramRouterGo.close("参数缺失");
                } else {
                    // Declares the value class expected for each key before the parameters are
                    // moved into the bundle. exercise_questions is absent here because a generic
                    // list needs the TypeToken below.
                    Map<String, Class<?>> valueClazz = new HashMap<>();
                    valueClazz.put("exercise_id", Integer.class);
                    valueClazz.put("coast_coin_info", CoinCoastComput.class);
                    valueClazz.put("exercise_title", String.class);
                    valueClazz.put("exercise_draft", ExerciseDraft.class);
                    paramRouterGo.paramOnlyInBundle(valueClazz);

                    // The anonymous TypeToken subclass keeps the generic element type
                    // ExerciseChildModled, which a plain Class object cannot carry.
                    TypeToken<ArrayList<ExerciseChildModled>> founderListType = new TypeToken<ArrayList<ExerciseChildModled>>() {
                    };
                    Map<String, TypeToken<? extends Serializable>> paramTypeTokenMap = new HashMap<>();
                    paramTypeTokenMap.put("exercise_questions", founderListType);
                    paramRouterGo.paramModlesSetOnlyInBundle(paramTypeTokenMap);

                    // This read must come after the typed bundle conversion above, because it
                    // casts the stored Serializable straight to CoinCoastComput.
                    CoinCoastComput coast = (CoinCoastComput) paramRouterGo.getBundle()
                            .getSerializable("coast_coin_info");

                    // A cost entry means this revision must be paid for. The route is closed here
                    // and only reopened by the payment callback, after that callback has removed
                    // this key. So if the same RouterGo comes back through here, coast is null and
                    // it passes through without prompting again.
                    if (coast != null) {
                        paramRouterGo.close();
                        warnningCoastCoin(coast, paramRouterGo);
                    }
                }
                return paramRouterGo;
            }
        };

        register(Protocol.EXERCISE_ANSWER_PUBLISH, routerCallBack);
    }

    /**
     * 路由到答案详情页面
     */
    @Override
    public void routerAnswerDetail() {
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                boolean result;
                // The type map is built before the check but is only used when exercise_id is
                // present.
                Map<String, Class<?>> valueClazzMap = new HashMap<>();
                valueClazzMap.put("exercise_id", Integer.class);
                result = paramRouterGo
                        .isParamNoNull("exercise_id");

                if (!result) {
                    paramRouterGo.close("参数缺失");
                } else {
                    paramRouterGo.paramOnlyInBundle(valueClazzMap);
                }
                return paramRouterGo;
            }
        };

        register(Protocol.EXERCISE_ANSWER_DETAIL, routerCallBack);
    }

    @Override
    public void routerMyPublishList() {
    }

    @Override
    public void routerMyReviewList() {
    }

    @Override
    public void routerMyReviewHistoryList() {
    }

    /**
     * 答案分享路由
     */
    @Override
    public void routerAnswerShare() {
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                boolean result;
                Map<String, Class<?>> valueClazz = new HashMap<>();
                // The shared answer is declared as an ExerciseAnswerMolded, so it is stored in the
                // bundle as that type.
                valueClazz.put("exercise_answer", ExerciseAnswerMolded.class);
                result = paramRouterGo
                        .isParamNoNull("exercise_answer");

                if (!result) {
                    paramRouterGo.close("参数缺失");
                } else {
                    paramRouterGo.paramOnlyInBundle(valueClazz);
                }
                return paramRouterGo;
            }
        };

        register(Protocol.EXERCISE_SHARE_ANSWER, routerCallBack);
    }


    /**
     * 提醒用户开销研值
     */
    private void warnningCoastCoin(CoinCoastComput computData, final RouterGo delayRounterGo) {
        // Builds the message and buttons from the cost data, using the RouterGo's context as the
        // dialog host.
        final String tipsMsg;
        final int fixCount = computData.getFixCount();
        final int needCoin = computData.getNeedCoin();
        final int remainedCoin = computData.getRemainCoin();

        // Payment is blocked only when the need is strictly greater than the balance. Need 10 with
        // 5 left blocks it, while need 5 with 5 left still allows paying.
        final boolean isCanNotPay = needCoin > remainedCoin;
        if (isCanNotPay) {
            tipsMsg = "您当前剩余研值不足";
        } else {
            // Locale.US keeps %d as plain ASCII digits. For example, fix 2, need 10, remain 30
            // fills the three numbers in that order.
            tipsMsg = String.format(Locale.US, "当前是您第%d次修订该练习,需要消耗%d研值,您还剩余%d研值",
                    fixCount, needCoin, remainedCoin);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(delayRounterGo.getContext())
                .content(tipsMsg);

        // When the balance is short, the only button is an acknowledgement and no request is made,
        // so the route stays closed.
        if (isCanNotPay) {
            builder.positiveText(R.string.i_know);
        } else {
            builder.negativeText("取消")
                    .positiveText("支付研值")
                    .onAny((MaterialDialog materialDialog, DialogAction dialogAction) -> {
                        // Only the positive button starts payment; cancel, or any other action,
                        // leaves the route closed.
                        if (dialogAction == DialogAction.POSITIVE) {
                            requestCostCoin(computData, delayRounterGo);
                        }
                    });
        }

        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 请求消费研值
     */
    void requestCostCoin(CoinCoastComput computData, RouterGo delayRouter) {
        // The answer id is sent as a string, and the user id and the needed coin amount complete
        // the spend request.
        final CostCoinPost costCoinPost = new CostCoinPost();
        costCoinPost.setObj_id("" + computData.getAnswerId());
        costCoinPost.setUid(AccountManager.getInstance()
                .getUserId());
        costCoinPost.setCost_value(computData.getNeedCoin());

        final IExerciseApiService apiServicse = HttpRestManager.getInstance()
                .create(IExerciseApiService.class);

        CallBackBinderAndRefresh uiCallback = new CoastCoinUICallback(delayRouter, computData);

        // The router's context must be a FragmentActivity here and an HDContext below, or these
        // casts throw ClassCastException.
        uiCallback = uiCallback.bindActivity((FragmentActivity) delayRouter.getContext());

        XHDPageLoadingView xhdPageLoadingView = (XHDPageLoadingView) ((HDContext) delayRouter.getContext())
                .getXProgressBar();
        // Takes the loading view from the host context, sets setCancelByUser(false) on it, and
        // attaches it to the callback as the refresh view shown during the request.
        xhdPageLoadingView.setCancelByUser(false);
        uiCallback = uiCallback.setRefreshView(xhdPageLoadingView);

        HttpRxCom.doApi(apiServicse.costCoin(costCoinPost), uiCallback, true);
    }

    /**
     * Keeps the closed RouterGo and its cost data so the route can resume once the spend succeeds.
     */
    class CoastCoinUICallback extends CallBackBinderAndRefresh<EmptNetData> {
        RouterGo routerGo;
        CoinCoastComput coinCoastComput;

        public CoastCoinUICallback(RouterGo routerGo, CoinCoastComput coinCoastComput) {
            this.routerGo = routerGo;
            this.coinCoastComput = coinCoastComput;
        }

        @Override
        public void onSuccess(int requestCode, EmptNetData data) {
            ToastUtils.toastShort("支付成功");
            // Analytics receive the revision count and the coin amount as strings; the map is sent
            // empty when there is no cost data.
            HashMap<String, String> extraParam = new HashMap<>();
            if (coinCoastComput != null) {
                extraParam.put("reviseNum", String.valueOf(coinCoastComput.getFixCount()));
                extraParam.put("studyValue", String.valueOf(coinCoastComput.getNeedCoin()));
            }
            UAUtils.exerciseRevisePayStudyValue(extraParam);
            if (routerGo != null) {
                // Removing the cost key before reopening lets the publish callback pass straight
                // through instead of showing the dialog again.
                routerGo.getBundle().remove("coast_coin_info");
                HDRouter.getIntance().openUrl(routerGo);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
        }
    }
}
