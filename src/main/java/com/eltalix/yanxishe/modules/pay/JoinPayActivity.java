/*
 * Runs a checkout screen in one of two modes: a course purchase when both courseMeta and
 * mBuyCourseInfo arrive, or an order purchase driven by mPayInfo, which is either passed in or
 * fetched by skuMode. initView binds the views and the pay-channel adapter, which initData and
 * bindListener then use, so it must run before them. The join button either confirms coin or
 * coupon payment, hands a money payment to MoneyPayHelper, or submits an order whose callback
 * starts a wx/alipay payment or treats it as done. Every success path ends in waitForPayResult.
 * After one second it either asks the user to log in, or posts a RESULT_PAY_SUCCESS intent on
 * RxBus. This activity's own PayResultReceiver hears that intent and finishes.
 */
package com.eltalix.yanxishe.modules.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.CoinDeduction;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.entity.DeductionPlan;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.pay.adapter.GridRadioAdapter;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.pay.bean.PayRecommendBean;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;
import com.eltalix.yanxishe.modules.pay.helper.CoinCourseBuyHelper;
import com.eltalix.yanxishe.modules.pay.helper.CourseBuyHelper;
import com.eltalix.yanxishe.modules.pay.helper.MoneyPayHelper;
import com.eltalix.yanxishe.modules.pay.model.RadioItemModel;
import com.eltalix.yanxishe.service.login.LoginService;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.web.event.WebFinishEvent;

import account.AccountManager;
import app.pay.net.CourseInfoApi;
import app.pay.net.PurchaseApi;
import callback.BaseListCallback;
import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRequestUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import app.pay2.JoinPayHelper;
import kotlin.Unit;
import app.model2.IntTriple;
import app.pay.PayUtils;
import router.Router;
import app.image.WxShareUtils;
import welcome.Refreshable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 加入方式Activity
 */
@Route(path = JoinPayActivity.ROUTER_PATH)
public class JoinPayActivity extends AbsBaseActivity {

    /**
     * Route path this activity is registered under, used by the Router when other screens open it.
     */
    public static final String ROUTER_PATH = "/pay/joinpay";

    public final static String RESULT_URL = "result_url";
    public final static String APP_CHANNEL = "app_channel";
    public final static String GIFT_ID = "gift_id";
    public final static String USE_YXS_MONTH = "use_yxs_month";
    public final static String GROUP_ID = "group_id";
    public final static String OTHER_PARAMETER = "other_parameter";
    public final static String JOIN_TYPE = "join_type";
    public final static String ORDER_TYPE = "order_type";
    /**
     * Intent action posted on RxBus by finishWithResult and matched in PayResultReceiver. Any
     * receiver of this action sees a finished payment.
     */
    public final static String RESULT_PAY_SUCCESS = "RESULT_PAY_SUCCESS";
    public final static String RESULT_URL2 = "pay_callback_page_url";

    /**
     * The route fields below are filled from the launching Intent extras by the matching inject
     * method, before initData reads them.
     */
    @Autowired(name = JoinPayActivity.JOIN_TYPE)
    public String joinType;
    @Autowired(name = JoinPayActivity.APP_CHANNEL)
    public String app_channel;
    /**
     * skuMode picks the order request in initData and, in submitPayment, whether payJoin ("yxs")
     * or charge is used. For charge it is also sent as the order type.
     */
    @Autowired(name = JoinPayActivity.ORDER_TYPE)
    public String skuMode;
    /**
     * Passed only to buyPeriod, for sku modes other than yxs, cxy and cxy18_join.
     */
    @Autowired(name = USE_YXS_MONTH)
    public String useMonth;
    /**
     * When non-null without the course pair, the screen runs in order mode. PayInfoCallback can
     * replace it with the fetched payment info.
     */
    @Autowired(name = "data")
    public PayInfo mPayInfo;
    /**
     * Course mode needs both this and courseMeta. Either one alone falls back to the order paths.
     */
    @Autowired(name = "buy_data")
    public CourseBuyButtonItem mBuyCourseInfo;
    @Autowired(name = "course_meta")
    public BDCourse courseMeta;
    /**
     * Shown under the sku title as coloured rich text. An empty value, with no phone and no url,
     * makes onPayDelayFinished ask for login.
     */
    @Autowired(name = "buy_desc")
    public String buyDesc;
    /**
     * After payment, an http(s) value opens the web route and anything else is parsed as a router
     * Uri. In order mode, pay_id and group_id are appended to it first.
     */
    @Autowired(name = RESULT_URL)
    public String url;
    @Autowired(name = GIFT_ID)
    public int giftId;
    @Autowired(name = GROUP_ID)
    public String groupId;
    @Autowired(name = OTHER_PARAMETER)
    public String otherParameter;

    /**
     * These view fields stay null until initView looks them up.
     */
    ConstraintLayout buyPaceLayout;
    ConstraintLayout buyChannelLayout;
    TextView buySkuInfoText;
    View recommendCourseView;
    ConstraintLayout buyInterestsLayout;
    TextView recommendBuyText;
    ImageView recommendCoverImage;
    TextView recommendWordText;
    TextView recommendPriceText;
    TextView joinSkuText;
    TextView skuSmallIconText;
    TextView equityText;
    ImageView skuLogoImage;
    TextView toolbarTitleText;
    TextView nameText;
    TextView phoneText;
    TextView priceText;
    TextView originalPriceText;
    TextView buyStateText;
    RecyclerView channelRecyclerView;
    Button joinButton;

    TextView coinDeductionPlanText;

    /**
     * Backed by radioItems and tracks the single checked pay channel. getCheckedItemModel reads
     * the selection from it.
     */
    private GridRadioAdapter gridRadioAdapter;
    private PurchaseApi orderService;
    private CourseInfoApi courseService;
    /**
     * Stays null unless the recommendation had both button text and an image, so clicks on the
     * recommend view do nothing until then.
     */
    private PayRecommendBean recommendBean;
    /**
     * Set true in waitForPayResult. While false, back press shows the exit confirmation instead of
     * leaving.
     */
    private boolean paid;
    /**
     * Kept as a field so the login callback can dismiss the same dialog it came from.
     */
    private BaseDialog loginDialog;
    private List<RadioItemModel> radioItems = new ArrayList<>();
    /**
     * The one-second success timer. It is disposed in onDestroy so onPayDelayFinished cannot run
     * on a destroyed activity.
     */
    private Disposable payDelayDisposable;

    /**
     * Handles every order-info fetch started in initData. Success redraws the screen, and failure
     * only clears the loading state, leaving an empty channel list.
     */
    private class PayInfoCallback extends BaseListCallback<PayMent> {
        @Override
        public void onSuccess(int sourceIndex, PayMent payMent) {
            // A null response keeps the previous mPayInfo. If that is null too, showPayInfo draws
            // nothing.
            if (payMent != null)
                mPayInfo = payMent.getPayment_info();
            showPayInfo();
            hideLoadingProgress();
        }

        @Override
        public void onFail(int place, Throwable e) {
            hideLoadingProgress();
        }
    }

    private class RecommendCallback extends HttpCallback<PayRecommendBean> {
        @Override
        public void onSuccess(int place, PayRecommendBean sourceData) {
            // Both button text and image URL are required. Without either, the recommend view's
            // visibility is left untouched.
            if (!TextUtils.isEmpty(sourceData.getButton_txt()) && !TextUtils.isEmpty(sourceData.getSku_img_url())) {
                recommendCourseView.setVisibility(View.VISIBLE);
                recommendBean = sourceData;
                ImageLoader2.displayImage(mContext, recommendBean.getSku_img_url(), recommendCoverImage);
                recommendWordText.setText(recommendBean.getRecommend_desc());
                // The price is divided by 100 before formatting. For an integer price of 29900 the
                // text reads ￥299元/年, and any remainder under 100 is dropped.
                String price = String.format("￥%s元/年", "" + sourceData.getSku_price() / 100);
                recommendPriceText.setText(price);
                joinSkuText.setText(recommendBean.getButton_txt());
            }
        }

        @Override
        public void onFail(int place, Throwable e) {
        }
    }

    private class PayOrderCallback extends HttpCallback<PayOrderInfoBean> {

        /**
         * Channel captured at submit time, so a selection changed while the request runs does not
         * affect how the result is handled.
         */
        private final String channel;

        public PayOrderCallback(String channel) {
            this.channel = channel;
        }

        @Override
        public void onSuccess(int place, PayOrderInfoBean payOrderInfoBean) {
            hideLoadingProgress();
            // Only wx and alipay go through PayUtils.createPayment with the returned pingxx_info.
            // Any other channel is treated as paid once the order call succeeds.
            if (TextUtils.equals(channel, "wx") ||
                    TextUtils.equals(channel, "alipay")) {
                PayUtils.createPayment(JoinPayActivity.this, channel, payOrderInfoBean.getPingxx_info());
            } else {
                waitForPayResult();
            }
        }

        @Override
        public void onFail(int place, Throwable error) {
            hideLoadingProgress();
            // Errors are reported only while a network is connected, tagged with the current
            // skuMode.
            if (NetworkUtils.isNetworkConnected()) {
                DebugLog.reportThrowableWithMessage("1103", "接口请求错误", "joinPay_skuMode_" + skuMode, error);
            }
        }
    }

    @Override
    protected void bindListener() {
        // Tapping an unchecked row moves the check to it, and tapping the checked row does
        // nothing. notifyDataSetChanged redraws every row so the old check is cleared.
        gridRadioAdapter.setOnItemClickListener((adapter, view, position) -> {
            RadioItemModel itemModel = (RadioItemModel) adapter.getData().get(position);
            if (!itemModel.isChecked()) {
                gridRadioAdapter.setCheckedPosition(position);
                gridRadioAdapter.notifyDataSetChanged();
            }
        });

        // All three views share onViewClicked, which dispatches on the clicked view's id.
        joinButton.setOnClickListener(this::onViewClicked);
        recommendCourseView.setOnClickListener(this::onViewClicked);
        coinDeductionPlanText.setOnClickListener(this::onViewClicked);
    }

    /**
     * Returns null when no channel is checked, which onViewClicked turns into a prompt.
     */
    public RadioItemModel getCheckedItemModel() {
        return gridRadioAdapter.getCheckedItem();
    }

    private void handleEmptyBuyDesc() {
    }

    @Override
    protected void initData() {
        // Both services must exist before any branch below, since the callbacks and submitPayment
        // use them.
        orderService = HttpRestManager.getInstance().createService(PurchaseApi.class);
        courseService = HttpRestManager.getInstance().createService(CourseInfoApi.class);

        // Course mode wins even when mPayInfo is also present. The recommendation fetch is made
        // only in this mode.
        if (courseMeta != null && mBuyCourseInfo != null) {
            showBuyCourseInfo();
            HttpResultMerger.subscribeWithCallback(courseService.getRecommendInfo(courseMeta.getCourse_id()), new RecommendCallback().bindLifeCycle(this));
        } else if (mPayInfo != null) {
            showPayInfo();
        } else if (TextUtils.equals("yxs", skuMode)) {
            showLoading();
            HttpResultMerger.subscribeWithCallback(courseService.buyMember(app_channel, joinType, groupId, otherParameter, 0), new PayInfoCallback().bindLifeCycle(this));
        } else if (TextUtils.equals("cxy", skuMode)) {
            showLoading();
            HttpResultMerger.subscribeWithCallback(courseService.buyCxy18Member(app_channel), new PayInfoCallback().bindLifeCycle(this));
        } else if (TextUtils.equals("cxy18_join", skuMode)) {
            showLoading();
            HttpResultMerger.subscribeWithCallback(courseService.buyCxy18Member(app_channel), new PayInfoCallback().bindLifeCycle(this));
        } else if (!TextUtils.isEmpty(skuMode)) {
            showLoading();
            HttpResultMerger.subscribeWithCallback(orderService.buyPeriod(skuMode, joinType, useMonth, app_channel, groupId, otherParameter, 0), new PayInfoCallback().bindLifeCycle(this));
        }

    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.pay_title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        buyPaceLayout = findViewById(R.id.cl_buy_pace);
        buyChannelLayout = findViewById(R.id.cl_buy_channel);
        recommendCourseView = findViewById(R.id.cl_recommend_course);
        buyInterestsLayout = findViewById(R.id.cl_buy_interests);
        recommendBuyText = findViewById(R.id.tv_recommend_buy);
        recommendCoverImage = findViewById(R.id.iv_recommend_cover);
        recommendWordText = findViewById(R.id.tv_recommend_word);
        recommendPriceText = findViewById(R.id.rv_recommend_price);
        joinSkuText = findViewById(R.id.tv_join_sku);
        skuSmallIconText = findViewById(R.id.text_item_course_small_icon_sku);
        equityText = findViewById(R.id.tv_equity);
        skuLogoImage = findViewById(R.id.iv_buy_sku_logo);
        toolbarTitleText = findViewById(R.id.toolbar_title);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        buySkuInfoText = findViewById(R.id.tv_buy_sku_info);
        priceText = findViewById(R.id.tv_price);
        originalPriceText = findViewById(R.id.tv_original_price);
        buyStateText = findViewById(R.id.tv_buy_state);
        channelRecyclerView = findViewById(R.id.gv_pay_channel);
        joinButton = findViewById(R.id.btn_join);
        coinDeductionPlanText = findViewById(R.id.tv_coin_deduction_plan);

        // Subscribing here lets the success intent this activity posts in finishWithResult come
        // back to it and close it.
        RxBus.getInstance().subscribeIntent(new PayResultReceiver().bindComponent(this));
        // The adapter wraps the radioItems list. refreshItems later replaces its contents.
        gridRadioAdapter = new GridRadioAdapter(R.layout.item_pay_radio, radioItems);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        channelRecyclerView.setNestedScrollingEnabled(false);
        channelRecyclerView.setAdapter(gridRadioAdapter);
    }

    /**
     * Course mode requires mBuyCourseInfo and courseMeta to be non-null.
     */
    private void showBuyCourseInfo() {
        originalPriceText.setVisibility(View.VISIBLE);
        // money_price is in cents, so 1990 becomes 19.9f before formatting. The same string fills
        // both the struck original price and the payable price.
        String price = StringUtils.formatFloat(mBuyCourseInfo.getMoney_price() / 100f);
        originalPriceText.setText(MessageFormat.format("¥{0}", price));
        priceText.setText(String.format("应付：¥ %s", price));

        // Must come after priceText is set, because a selected deduction plan overwrites the
        // payable price with the plan's amount.
        refreshDeductionView(mBuyCourseInfo);

        ImageLoader2.displayImage(mContext, courseMeta.getCover_image_2x1(), skuLogoImage);
        nameText.setText(AccountManager.getInstance().getDisplayName());
        String phone = StringUtils.maskText(AccountManager.getInstance().getPhone());
        phoneText.setText(TextUtils.isEmpty(phone) ? "手机未绑定" : phone);
        buySkuInfoText.setText(courseMeta.getTitle());
        CharSequence sequence = TextMixUtils.richTextColorsSimple(buyDesc, R.color.c00_red, R.color.grey01, mContext);
        // The rich text helper can return null, so the raw description is shown instead.
        buyStateText.setText(sequence == null ? buyDesc : sequence);
        joinButton.setText("确认付款");
        equityText.setText("购买权益");
        if (!TextUtils.isEmpty(courseMeta.getSku_name())) {
            skuSmallIconText.setVisibility(View.VISIBLE);
            skuSmallIconText.setText(courseMeta.getSku_name());
        }

        // Channels for course mode are built from the buy-button info.
        List<RadioItemModel> list = RadioItemModel.createBuyCourseItemModel(this, mBuyCourseInfo);
        gridRadioAdapter.refreshItems(list);
    }

    /**
     * Order mode. Does nothing while mPayInfo is null.
     */
    private void showPayInfo() {
        if (mPayInfo != null) {
            originalPriceText.setVisibility(View.INVISIBLE);
            String price;
            // A server price description takes precedence over the numeric pay_money, which is in
            // cents: 5000 shows as 50.
            if (!TextUtils.isEmpty(mPayInfo.getPrice_desc())) {
                price = String.format("需支付：%s ", mPayInfo.getPrice_desc());
                priceText.setText(price);
            } else {
                price = StringUtils.formatFloat(mPayInfo.getPay_money() / 100f);
                priceText.setText(String.format("需支付：¥ %s", price));
            }
            nameText.setText(mPayInfo.getUser_name());
            String phone = StringUtils.maskText(mPayInfo.getUser_phone());
            phoneText.setText(TextUtils.isEmpty(phone) ? "手机未绑定" : phone);
            buySkuInfoText.setText(mPayInfo.getSkuTitle());
            CharSequence sequence = TextMixUtils.richTextColorsSimple(mPayInfo.getPay_desc(), R.color.c00_red, R.color.grey01, mContext);
            buyStateText.setText(sequence == null ? mPayInfo.getPay_desc() : sequence);
            ImageLoader2.displayImage(mContext, mPayInfo.getIcon_url(), skuLogoImage);

            List<RadioItemModel> list = RadioItemModel.createRadioItemModelByPayMent(this, mPayInfo.getPay_types());
            gridRadioAdapter.refreshItems(list);
        }
    }

    /**
     * Closes this activity on the success action. Intents with any other action are ignored.
     */
    private class PayResultReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), RESULT_PAY_SUCCESS)) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success leads into the same delayed flow as non-SDK channels. Cancel clears loading and
        // tells the user. Any other result changes nothing here.
        String result = PayUtils.parsePayResult(requestCode, resultCode, data);
        if (ResourceUtils.getString2(R.string.constants_success).equals(result)) {
            waitForPayResult();
        } else if (ResourceUtils.getString2(R.string.constants_cancel).equals(result)) {
            hideLoadingProgress();
            ToastUtils.showShort("您取消了本次支付");
        }
    }

    @Override
    public void onBackPressed() {
        // After waitForPayResult sets paid, back goes straight to the default handling. This is
        // what lets onPayDelayFinished close the screen with onBackPressed.
        if (!paid) {
            new MaterialDialog.Builder(mContext)
                    .content("未完成支付，是否直接退出？")
                    .negativeText("继续支付")
                    .positiveText("退出")
                    .onAny(this::onExitDialogAction)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void onDestroy() {
        // The timer exists only once waitForPayResult has run, hence the null check.
        if (payDelayDisposable != null) {
            payDelayDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    public void onViewClicked(View view) {
        // A checked channel is required even for the recommend and deduction-plan clicks, so those
        // do nothing until one is selected.
        RadioItemModel itemModel = getCheckedItemModel();

        if (itemModel == null) {
            ToastUtils.showShort("请选择支付方式");
            return;
        }

        String channel = itemModel.getPay_Channel();

        boolean isInstalledWx = WxShareUtils.isWxAppInstalled();

        // The wx check also runs before every branch, blocking any click while wx is selected and
        // the app is missing.
        if ("wx".equals(channel) && !isInstalledWx) {
            ToastUtils.showShortRes(R.string.no_install_wchat);
            return;
        }

        int id = view.getId();
        if (id == R.id.cl_recommend_course) {
            if (recommendBean != null) {
                showLoading();
                JoinPayHelper payHelper = JoinPayHelper.getInstance();
                payHelper.showShareDialog(this);
                payHelper.share(recommendBean.getSku_mode(), "pay_recommend");
            }
        } else if (id == R.id.btn_join) {
            // Coin ("yanzhi") and coupon payments first ask for confirmation. Any other channel
            // pays money, with the amounts reduced by the selected deduction plan.
            if (courseMeta != null && mBuyCourseInfo != null) {
                if ("yanzhi".equals(channel)) {
                    showYanzhiConfirmDialog();
                } else if ("coupon".equals(channel)) {
                    showCouponConfirmDialog();
                } else {
                    // The triple holds pay amount in cents, coin amount used and pay type. The
                    // amount is sent as a string.
                    IntTriple payInfo = computePayAmounts(mBuyCourseInfo);
                    int typeInfo = payInfo.getThird();
                    int payFee = payInfo.getFirst();
                    int yanzhiFee = payInfo.getSecond();

                    new MoneyPayHelper().payCourse(this, typeInfo, channel,
                            courseMeta.getCourse_id(),
                            courseMeta.getTitle(),
                            String.valueOf(payFee),
                            yanzhiFee,
                            giftId,
                            groupId,
                            app_channel);
                }
            } else {
                // Order mode. submitPayment makes a request only when mPayInfo is set.
                submitPayment(itemModel);
            }
        } else if (id == R.id.tv_coin_deduction_plan) {
            if (courseMeta != null && mBuyCourseInfo != null) {
                CoinDeduction coinDeduction = mBuyCourseInfo.getYanzhi_deduction_obj();
                // The plan dialog opens only when there are plans. A chosen plan is stored and the
                // view and price are recomputed.
                if (coinDeduction != null && !CollectionUtils.isEmpty(coinDeduction.getPlan_list())) {

                    YanzhiDeductionPlanDialog.Companion.show(mFragmentManager, coinDeduction,
                            deductionPlan -> onDeductionPlanSelected(coinDeduction, deductionPlan));

                }
            }
        }
    }

    private void showYanzhiConfirmDialog() {
        new MaterialDialog.Builder(mContext)
                .title("研值")
                .content("确认支付" + mBuyCourseInfo.getYanzhi_price() + "研值")
                .negativeText("取消")
                .positiveText("确定")
                .onAny(this::onYanzhiDialogAction)
                .show();
    }

    private void showCouponConfirmDialog() {
        new MaterialDialog.Builder(mContext)
                .content("确认支付1张课程兑换券？")
                .title("课程兑换券")
                .negativeText("取消")
                .positiveText("确定")
                .onAny(this::onCouponDialogAction)
                .show();
    }

    /**
     * paid is set first so any back press from here leaves without the exit prompt. The timer
     * result is delivered on the main thread, where onPayDelayFinished touches views.
     */
    private void waitForPayResult() {
        paid = true;
        showLoading();
        // 延迟一秒后提示支付成功
        payDelayDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPayDelayFinished);

        if (TextUtils.isEmpty(buyDesc)) {
            handleEmptyBuyDesc();
        }
    }

    /**
     * Starts from money_price with 0 coins and pay type 0. If the user picked a plan that has
     * payment info, all three values come from the plan, with null read as 0. For example, price
     * 9900 and a plan with pay_money 7900, use_yanzhi 200 and pay_type 3 give (7900, 200, 3). A
     * null item gives (0, 0, 0).
     */
    private IntTriple computePayAmounts(CourseBuyButtonItem buyButtonItem) {
        IntTriple intTriple = new IntTriple(0, 0, 0);
        if (buyButtonItem != null) {
            // 单价
            intTriple.setFirst(buyButtonItem.getMoney_price());
            // 默认支付渠道定义
            intTriple.setThird(0);
            // 根据用户选择, 重新计算支付金额.
            CoinDeduction coinDeduction = buyButtonItem.getYanzhi_deduction_obj();
            if (coinDeduction != null) {
                DeductionPlan userSelectPlan = coinDeduction.getUserSelectPlan();
                if (userSelectPlan != null && userSelectPlan.getPayment_info() != null) {
                    Integer payType = userSelectPlan.getPayment_info().getPay_type();
                    Integer yanzhi = userSelectPlan.getUse_yanzhi();
                    intTriple.setThird(payType == null ? 0 : payType);
                    intTriple.setSecond(yanzhi == null ? 0 : yanzhi);
                    Integer payMoney = userSelectPlan.getPayment_info().getPay_money();
                    intTriple.setFirst(payMoney == null ? 0 : payMoney);
                }
            }
        }
        return intTriple;
    }

    private String getSelectedPayChannel() {
        RadioItemModel model = getCheckedItemModel();
        // Returns an empty string when nothing is checked, so the result bundle never carries a
        // null channel.
        return model != null ? model.getPay_Channel() : "";
    }

    /**
     * 调用支持渠道接口
     *
     * @param itemModel
     */
    private void submitPayment(RadioItemModel itemModel) {
        // Loading is shown before the mPayInfo and skuMode checks.
        showLoading();

        if (mPayInfo != null) {
            PayJoin balance = new PayJoin();
            balance.setUid(AccountManager.getInstance().getUid2());
            balance.setPhone(mPayInfo.getUser_phone());
            // Amount is the same cents value as pay_money, sent as a string along with the chosen
            // channel's pay type.
            balance.setAmount("" + mPayInfo.getPay_money());
            balance.setJoin_type("" + mPayInfo.getJoin_type());
            balance.setPay_id(mPayInfo.getPay_id());
            balance.setPay_type(String.valueOf(itemModel.getPayType()));
            balance.setChannel(itemModel.getPay_Channel());
            String channel = itemModel.getPay_Channel();

            // The yxs membership goes through payJoin without an order type. Other modes set
            // order_type and go through charge.
            if (TextUtils.equals(skuMode, "yxs")) {
                HttpResultMerger.subscribeWithFlagAndCallback(orderService.payJoin(balance), new PayOrderCallback(channel).bindLifeCycle(this), true);
            } else if (!TextUtils.isEmpty(skuMode)) {
                balance.setOrder_type(skuMode);
                HttpResultMerger.subscribeWithFlagAndCallback(orderService.charge(balance), new PayOrderCallback(channel).bindLifeCycle(this), true);
            }
        }

    }

    private void onYanzhiDialogAction(MaterialDialog dialog, DialogAction which) {
        // Only the positive button buys. Cancelling just closes the dialog.
        if (DialogAction.POSITIVE.equals(which)) {
            showLoading();
            // Unlike the coupon path, the coin purchase also passes the result url.
            new CoinCourseBuyHelper().buyCourse(this, courseMeta.getCourse_id(), url);
        }
    }

    private void onCouponDialogAction(MaterialDialog dialog, DialogAction which) {
        if (DialogAction.POSITIVE.equals(which)) {
            showLoading();
            new CourseBuyHelper().buyCourse(this, courseMeta.getCourse_id());
        }
    }

    /**
     * The login prompt appears only when the account has no phone and neither buyDesc nor url is
     * set. Otherwise the result is posted and, with paid already true, onBackPressed closes the
     * screen.
     */
    private void onPayDelayFinished(Long aLong) throws Exception {
        hideLoadingProgress();
        ToastUtils.showLongStatus("支付成功", ToastUtils.ToastStatus.SUCCESS);
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhone()) &&
                TextUtils.isEmpty(buyDesc) && TextUtils.isEmpty(url)) {
            showLoginDialog();
        } else {
            finishWithResult();
            onBackPressed();
        }
    }

    private void onExitDialogAction(MaterialDialog dialog, DialogAction which) {
        // Only "退出" leaves. The negative button keeps the user on the payment page.
        if (DialogAction.POSITIVE.equals(which)) {
            finish();
        }
    }

    /**
     * Returns Unit for the Kotlin callback of the plan dialog. The plan is stored on the deduction
     * object, so computePayAmounts sees it on the next payment.
     */
    private Unit onDeductionPlanSelected(CoinDeduction coinDeduction, DeductionPlan deductionPlan) {
        coinDeduction.setUser_plan(deductionPlan);
        refreshDeductionView(mBuyCourseInfo);
        return null;
    }

    private void finishWithResult() {
        Intent intent;
        // Course mode opens the url itself and posts a bare success action. Order mode instead
        // carries channel, pay info, url and order type in the posted intent.
        if (mPayInfo == null) {
            if (!TextUtils.isEmpty(url)) {
                // http and https links open in the web route. Any other string is handed to the
                // Router as a Uri.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    Router.getInstance()
                            .build("/web/default")
                            .with(bundle)
                            .navigation(mContext);
                } else {
                    Uri uri = Uri.parse(url);
                    Router.getInstance()
                            .build(uri)
                            .navigation(mContext);
                }
            }

            intent = new Intent(RESULT_PAY_SUCCESS);
        } else {
            String channel = getSelectedPayChannel();
            // Posted before the result intent, letting web screens that listen for it close.
            RxBus.getInstance().post(new WebFinishEvent());
            Bundle bundle = new Bundle();
            bundle.putString("channel", channel);
            bundle.putSerializable("data", mPayInfo);

            // appendPayParams rewrites url, so the check below sees the value with pay_id and
            // group_id added.
            if (!TextUtils.isEmpty(url)) {
                appendPayParams();
            }

            if (!TextUtils.isEmpty(url)) {
                bundle.putString("url", url);
            }
            if (!TextUtils.isEmpty(skuMode)) {
                bundle.putSerializable("order_type", skuMode);
            }

            intent = new Intent(RESULT_PAY_SUCCESS);
            intent.putExtras(bundle);
        }

        // PayResultReceiver, subscribed in initView, receives this and finishes the activity.
        RxBus.getInstance().post(intent);
    }

    private void refreshDeductionView(CourseBuyButtonItem buyInfo) {
        CoinDeduction coinDeduction = buyInfo.getYanzhi_deduction_obj();
        // Without plans the row is not clickable and says the item is unsupported, and the price
        // keeps the full money_price.
        if (coinDeduction == null ||
                CollectionUtils.isEmpty(coinDeduction.getPlan_list())) {
            // 本商品暂不支持
            coinDeductionPlanText.setClickable(false);
            coinDeductionPlanText.setText("本商品暂不支持");

        } else {
            coinDeductionPlanText.setClickable(true);

            // Nothing changes unless a plan is selected. Storing it back keeps user_plan equal to
            // what getUserSelectPlan returned.
            DeductionPlan userPlan = coinDeduction.getUserSelectPlan();
            if (userPlan != null) {
                coinDeduction.setUser_plan(userPlan);

                Integer dedutionMoney = userPlan.getDeduction_money();
                SpannableStringBuilder sb =
                        new SpannableStringBuilder(userPlan.getShow_name());
                // A positive deduction adds a red "-¥" amount after the plan name: 500 becomes
                // 5.0f before formatting. A null or zero deduction shows the name alone.
                if (dedutionMoney != null && dedutionMoney > 0) {
                    String s = StringUtils.formatFloat(dedutionMoney / 100f);
                    sb = TextMixUtils.richTextColors(MessageFormat.format(
                            "{0} <r>-¥{1}</r>",
                            userPlan.getShow_name(),
                            s),
                            R.color.red01,
                            R.color.grey03);
                }

                coinDeductionPlanText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.mipmap.ic_arrow_888d98_big_right, 0);
                coinDeductionPlanText.setText(sb);

                // The payable price follows the plan's pay_money, or money_price when the plan
                // lacks payment info.
                IntTriple payAmounts = computePayAmounts(buyInfo);
                int payMoney = payAmounts.getFirst();
                String s = StringUtils.formatFloat(payMoney / 100f);
                priceText.setText(String.format("应付：¥ %s", s));
            }

        }
    }

    private void showLoginDialog() {
        LoginService loginService = Router.getInstance().navigation(LoginService.class);
        // With no LoginService registered, nothing is shown and the activity stays open with
        // loading cleared.
        if (loginService != null) {
            loginDialog = loginService.showLoginDialog(JoinPayActivity.this, true, new Refreshable() {
                @Override
                public void refresh2() {
                    // After login, the same finish steps as a normal success run.
                    loginDialog.dismiss();
                    finishWithResult();
                    onBackPressed();
                }
            });

            if (loginDialog != null) {
                loginDialog.show();
            }
        }
    }

    /**
     * Only called in order mode, where mPayInfo is non-null. pay_id and group_id from the pay info
     * are merged into url through appendCommonParams.
     */
    private void appendPayParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pay_id", mPayInfo.getPay_id());
        hashMap.put("group_id", mPayInfo.getGroup_id());
        url = HttpRequestUtils.appendCommonParams(url, hashMap);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_join_pay);
    }

    @Override
    protected int getSceneTag() {
        return 185783;
    }
}
