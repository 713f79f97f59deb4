/*
 * Drives the pre-live booking page for a course: cover, teacher titles, start time, a prevue entry
 * and a booking button. A booking request goes through LiveOrderHelper. On success the fragment
 * marks itself booked, refreshes the home page by broadcast and shows the outcome. The outcome is
 * either a subscription page, whose return with request code 121 then shows the result, or a
 * challenge or success dialog. It also asks for calendar permission so it can add the order's
 * event. Meanwhile, a one-second countdown from play_wait_time reaches zero and makes the handler
 * start a 10-second poll of the course meta. When CourseStateChecker no longer reports the course
 * active, polling stops, the home page is refreshed and the PageSwitcher is told to change page.
 */
package com.eltalix.yanxishe.modules.course.live;

import app.permission.ImageLoader2;
import app.permission.MediaPermissions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.dialog.OrderSuccessDialog;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.course.live.helper.CalendarHelper;
import com.eltalix.yanxishe.modules.course.live.helper.CourseStateChecker;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.LiveOrderHelper;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import callback.HttpCallback;
import app.course.analytics.CourseEventBuilder;
import app.course.detail.CourseDetailHolder;
import analytics.ElementTrack;
import live.chat.CoinGameController;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import router.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@SuppressLint("ValidFragment")
public class LiveOrderFragment extends AbsBaseFragment {

    // 倒计时结束，开始轮询
    private static final int MSG_WHAT_START_COUNT_DOWN = 1;
    // 轮询的时间
    private static final long INTERVAL_POLL = 10 * 1000;
    private CallBackListener listener;
    // 拉取直播状态
    private CourseRequestApi orderService;
    private CourseCallback courseCallback;
    // 课程详情
    private CourseDetail course;
    // 预约结果
    private LiveOrder liveOrder;
    /**
     * Built from the course in initData. It shows challenge dialogs and booking progress, and
     * onDestroy dismisses its dialog.
     */
    private CoinGameController orderHelper;
    // 预约成功弹窗
    private OrderSuccessDialog successDialog;
    // 是否已预约
    private boolean hasBooked = false;
    private TextView exploreFlowText1;
    private TextView exploreFlowText2;

    // 无 wifi 提示框
    private ChoiceDialog noWifiDialog;
    // 是否已经提示过无 wifi
    private boolean wifiConfirmed = false;
    private PageSwitcher pageSwitcher;
    // 等待开播倒计时
    private int countdown;
    // 倒计时、轮询控制
    private Disposable countdownSubscription, pollSubscription;

    /**
     * Set from a successful order. addCalendarEvent reads it only after the calendar permission is
     * granted.
     */
    private CoinGameNotice calendarEvent;

    // views
    private ImageView coverImage, backButton, shareButton;
    private LinearLayout singleTeacherLayout, multiTeacherLayout;
    private TextView[] teacherTitles;
    private TextView titleView, teacherName, timeView, multiTimeView, orderButtonText;
    private ImageView coinIcon;
    private RelativeLayout prevueLayout;
    private LinearLayout preLayout, orderLayout;

    private FragmentHandler handler;

    public LiveOrderFragment() {
    }

    /**
     * With the no-argument constructor, course stays null. bindData then returns at once and
     * booking clicks are ignored.
     */
    LiveOrderFragment(CourseDetail course) {
        this.course = course;
    }

    /**
     * Runs when the permission request returns; a denied request changes nothing. Removing the
     * event before adding it keeps a single entry, even though permission may be requested both
     * after booking and from onDismiss.
     */
    private Unit addCalendarEvent(Boolean isSuccess, List<String> permissionsGranted, List<String> permissionsDenied) {
        if (isSuccess) {
            if (null != calendarEvent) {
                CalendarHelper.removeCalendarEvent(mContext, calendarEvent);
                CalendarHelper.addCoinGameNotice(mContext, calendarEvent);
            }
        }
        return null;
    }

    void setPageSwitcher(PageSwitcher pageSwitcher) {
        this.pageSwitcher = pageSwitcher;
    }

    @Override
    protected void bindData() {
        if (course == null || course.getCourse_meta() == null) {
            return;
        }
        // banner
        ImageLoader2.displayImagePlaceholder(mContext, course.getCourse_meta().getCover_image(), coverImage, R.mipmap.ic_default_white);
        // 直播老师——标题列表最多展示三项
        List<BDCourseTeacher> teacherList = course.getCourse_meta().getMulti_titles();
        // With a null or empty title list, neither teacher layout has its visibility changed here.
        if (teacherList != null && teacherList.size() > 0) {
            if (teacherList.size() == 1) {
                singleTeacherLayout.setVisibility(View.VISIBLE);
                multiTeacherLayout.setVisibility(View.GONE);
                BDCourseTeacher teacher = course.getCourse_meta().getMulti_titles().get(0);
                if (teacher != null) {
                    titleView.setText(teacher.getTitle());
                    teacherName.setText(teacher.getTeacher_name());
                }
                // 直播时间
                timeView.setText(course.getCourse_meta().getSchool_time());
            } else {
                singleTeacherLayout.setVisibility(View.GONE);
                multiTeacherLayout.setVisibility(View.VISIBLE);
                // There are exactly three fixed slots. Titles beyond the third are ignored, and
                // with two titles the third slot keeps whatever text the layout gave it.
                for (int i = 0; i < teacherTitles.length; i++) {
                    if (i < course.getCourse_meta().getMulti_titles().size()) {
                        BDCourseTeacher teacher = course.getCourse_meta().getMulti_titles().get(i);
                        if (teacher != null) {
                            teacherTitles[i].setText(teacher.getTitle());
                        }
                    }
                }
                // 直播时间
                multiTimeView.setText(course.getCourse_meta().getSchool_time());
            }
        }
        // These labels are only ever made visible here, never hidden.
        if (course.getPreside_live_obj() != null && course.getPreside_live_obj().isHasFlowhouse()) {
            exploreFlowText1.setVisibility(View.VISIBLE);
            exploreFlowText2.setVisibility(View.VISIBLE);
        }
        updatePrevueVisibility();
        if (course.getLive_bespeak() != null) {
            updateOrderButton();
            // 等待开播倒计时
            countdown = course.getLive_bespeak().getPlay_wait_time();
            // A zero wait starts polling at once. Otherwise, with a wait of 5, the fifth tick at 5
            // s brings countdown to 0, polling starts, and the first status request follows 10 s
            // later.
            if (countdown == 0) {
                handler.sendEmptyMessage(MSG_WHAT_START_COUNT_DOWN);
            } else {
                // observeOn the main thread makes each tick touch countdown and the handler on the
                // UI thread.
                countdownSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> onCountdownTick(tick));
            }
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
        orderLayout.setOnClickListener(listener);
        preLayout.setOnClickListener(listener);
        // The coin game controller reports its dialog events back through this same listener.
        orderHelper.setListener(listener);
    }

    @Override
    protected void initData() {
        handler = new FragmentHandler(this);
        listener = new CallBackListener();
        orderService = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        courseCallback = new CourseCallback();
        orderHelper = new CoinGameController(getActivity(), course);
        // A value StringUtils treats as yes marks the course booked, and "no" marks it not booked.
        // Any other value keeps the default of false.
        if (course != null && course.getLive_bespeak() != null && course.getLive_bespeak().getHas_bespeak() != null) {
            if (StringUtils.isYes(course.getLive_bespeak().getHas_bespeak())) {
                hasBooked = true;
            } else if ("no".equals(course.getLive_bespeak().getHas_bespeak())) {
                hasBooked = false;
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        coverImage = rootView.findViewById(R.id.image_live_order);
        backButton = rootView.findViewById(R.id.image_live_order_back);
        shareButton = rootView.findViewById(R.id.image_live_order_share);
        // 老师title及时间
        singleTeacherLayout = rootView.findViewById(R.id.ll_live_order_single);
        multiTeacherLayout = rootView.findViewById(R.id.ll_live_order_multi);
        titleView = rootView.findViewById(R.id.text_live_order_title);
        teacherTitles = new TextView[3];
        teacherTitles[0] = rootView.findViewById(R.id.text_live_order_title_1);
        teacherTitles[1] = rootView.findViewById(R.id.text_live_order_title_2);
        teacherTitles[2] = rootView.findViewById(R.id.text_live_order_title_3);
        teacherName = rootView.findViewById(R.id.text_live_order_teacher);
        timeView = rootView.findViewById(R.id.text_live_order_time);
        multiTimeView = rootView.findViewById(R.id.text_live_order_time_multi);
        orderButtonText = rootView.findViewById(R.id.text_live_order);
        coinIcon = rootView.findViewById(R.id.image_live_order_coin);
        prevueLayout = rootView.findViewById(R.id.rl_live_order_pre);
        preLayout = rootView.findViewById(R.id.layout_live_order_pre);
        orderLayout = rootView.findViewById(R.id.layout_live_order);
        exploreFlowText1 = rootView.findViewById(R.id.tv_explore_flow1);
        exploreFlowText2 = rootView.findViewById(R.id.tv_explore_flow2);

        // The share button is hidden only when a control option exists and disallows sharing. A
        // missing course or option shows it.
        if (course == null || course.getControl_option() == null || course.getControl_option().showShare()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebugFormat("LiveOrderFragment", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        // 121 is the request code used when opening the subscription page. On return, the booking
        // result is shown whatever resultCode is.
        if (requestCode == 121) {
            showOrderResult();
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and the timers disposed so that no window or tick outlives the
        // fragment.
        if (noWifiDialog != null) {
            noWifiDialog.dismiss();
            noWifiDialog = null;
        }
        if (successDialog != null) {
            successDialog.dismiss();
            successDialog = null;
        }
        orderHelper.dismissDialog();
        cancelSubscriptions();
        super.onDestroy();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_order, null, false);
    }

    /**
     * 等待开播倒计时，归零后开始轮询
     */
    private void onCountdownTick(Long tick) throws Exception {
        // For a positive start value, countdown passes zero exactly once, so polling is started
        // only once by this path.
        --countdown;
        if (countdown == 0) {
            handler.sendEmptyMessage(MSG_WHAT_START_COUNT_DOWN);
        }
    }

    /**
     * 拉取直播状态
     */
    private void pollOrderStatus(Long tick) throws Exception {
        // Each tick sends a request for the course meta, handled by courseCallback bound to this
        // fragment's lifecycle. The course is non-null here because polling only starts after
        // bindData's null check.
        HttpResultMerger.subscribeWithFlagAndCallback(orderService.getCourseMeta(course.getCourse_meta().getCourse_id()), courseCallback.bindLifeCycle(this), true);
    }

    /**
     * 关闭无 wifi 提示框，刷新首页并切换页面
     */
    private void dismissDialogAndRefresh() {
        if (noWifiDialog != null) {
            noWifiDialog.dismiss();
            noWifiDialog = null;
        }
        // This is the same home refresh broadcast sent after a successful booking.
        AppBroadcasts.sendActionWithRefresh("ORDER_ACTION_REFRESH_MAIN_HOME");//刷新home
        if (pageSwitcher != null) {
            // Page 1 is the switch made once the course stops being active. What each page shows
            // is decided by the PageSwitcher owner.
            pageSwitcher.switchPage(1);
        }
    }

    /**
     * 更新预约状态
     */
    private void updateOrderButton() {
        if (hasBooked) { // 状态更新为“已预约”
            coinIcon.setVisibility(View.GONE);
            // The count comes from the course's live_bespeak data, not from the new order. For
            // example, bespeak_num 120 displays "120" followed by the order_yes string.
            orderButtonText.setText(String.format("%s%s", String.valueOf(course.getLive_bespeak().getBespeak_num()), mContext.getResources().getString(R.string.order_yes)));
            orderButtonText.setTextColor(getResources().getColor(R.color.grey03));
            orderLayout.setBackgroundResource(R.drawable.shape_cr_grey06_r30);
        } else { // 状态更新为“立即预约”
            // The coin icon appears only for challenge courses (is_challenge == 1).
            if (course.getIs_challenge() == 1)
                coinIcon.setVisibility(View.VISIBLE);
            else
                coinIcon.setVisibility(View.GONE);
            orderButtonText.setText(ResourceUtils.getString(R.string.order_now));
            orderButtonText.setTextColor(getResources().getColor(R.color.grey01));
            orderLayout.setBackgroundResource(R.drawable.selector_yellow_btn_rc_bg);
        }
    }

    /**
     * 调用预约接口
     */
    private void loadOrderStatus() {
        // The course id is taken from the CourseDetailHolder singleton, not from this fragment's
        // course field.
        LiveOrderHelper.requestOrderByCourse(CourseDetailHolder.getInstance().getCourseId(), "course_page", new LiveOrderHelper.OrderCallback() {
            @Override
            public void onOrder(LiveOrder order) {
                // A null order leaves hasBooked and the button unchanged.
                if (order == null) {
                    return;
                }
                liveOrder = order;
                hasBooked = true;
                updateOrderButton();
                AppBroadcasts.sendActionWithRefresh("ORDER_ACTION_REFRESH_MAIN_HOME");//刷新home
                // liveOrder must be assigned before this call, because handleOrderResult and the
                // dialogs read it.
                handleOrderResult();
                if (order.getCalendar_event() != null){
                    calendarEvent = order.getCalendar_event();
                    requestCalendarPermission();
                }
            }

            @Override
            public void onError() {
                // On failure the button is reset to the unbooked state so the user can try again.
                hasBooked = false;
                updateOrderButton();
                ToastUtils.showShort(mContext.getResources().getString(R.string.order_error));
            }
        });
    }

    // 点击立即预约的打点
    private void trackBookClick() {
        EventProperties properties = CourseEventBuilder.buildCourseProperties(course.getCourse_meta());
        properties.put("page_id", getRouterPath());
        properties.put("element_name", "播放_立即预约");
        properties.put("content_type", "课程");
        properties.put("course_id", course.getCourseId());
        properties.put("content_no", course.getCourse_meta().getCourse_id());
        ElementTrack.trackElementClick(properties);
    }

    /**
     * 显示预约成功提示
     */
    private void showSuccessDialog() {
        // Without shared info no success dialog is shown at all.
        if (course.getCourse_shared_info() == null) {
            return;
        }
        // The dialog is built and bound once and then reused. Its share callback arrives at the
        // listener's onShare.
        if (successDialog == null) {
            successDialog = new OrderSuccessDialog(getActivity());//初始化对话框
            successDialog.setShareListener(listener);//设置分享点击回调
            successDialog.bindInfo(course.getCourse_shared_info());//绑定数据，展示分享文案
        }
        if (!successDialog.isShowing()) {
            successDialog.show();
        }
    }

    /**
     * 显示预约结果
     */
    private void showOrderResult() {
        if (null == liveOrder) {
            return;
        }
        // Challenge orders open the coin game dialog in mode 1. Its onNotAvailable callback falls
        // back to the plain success dialog.
        if (liveOrder.getIs_challenge() == 1) {
            orderHelper.showDialog(1, liveOrder, course.getCourse_shared_info());
        } else {
            showSuccessDialog();
        }
    }


    /**
     * 引导用户关注公众号
     */
    private void showRecommendPage() {
        if (null == liveOrder) {
            return;
        }
        if (liveOrder.isNeedShowRecommendPage()) {
            // Request code 121 makes onActivityResult show the booking result once the user
            // returns. The dialog is therefore deferred until then.
            Router.getInstance().build(Uri.parse(liveOrder.getMp_subscribe_page_url()))
                    .navigation(getActivity(), 121);
        }
    }

    /**
     * 开始拉取直播状态，如果没开播继续轮询
     */
    private void startPolling() {
        // Cancelling first disposes the finished countdown and any earlier poller. Interval emits
        // its first tick only after 10 s.
        cancelSubscriptions();
        pollSubscription = Observable.interval(INTERVAL_POLL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> pollOrderStatus(tick));
    }

    void requestCalendarPermission() {
        // The grant result is passed to addCalendarEvent, which writes the pending calendarEvent.
        PermissionBuilderFactory.INSTANCE.forFragment(this)
                .permissions(MediaPermissions.getCalendarPermissions())
                .useDefaults()
                .rationale(getString(R.string.permission_calendar_tip), true)
                .request((granted, permissionsGranted, permissionsDenied) -> addCalendarEvent(granted, permissionsGranted, permissionsDenied));
    }

    private void handleOrderResult() {
        if (null == liveOrder) {
            return;
        }
        if (liveOrder.isNeedShowRecommendPage()) {
            showRecommendPage();
        } else {
            showOrderResult();
        }
    }

    private void updatePrevueVisibility() {
        // Live type 0 shows the prevue entry only when a prevue URL exists. Type 1 hides it, and
        // other types leave it as the layout set it.
        if (course.getCourse_meta().getLive_type() == 0) {
            if (course.getLive_bespeak() == null || TextUtils.isEmpty(course.getLive_bespeak().getPrevue_url())) {
                prevueLayout.setVisibility(View.GONE);
            } else {
                prevueLayout.setVisibility(View.VISIBLE);
            }
        } else if (course.getCourse_meta().getLive_type() == 1) {
            prevueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 停止倒计时、轮询任务
     */
    private void cancelSubscriptions() {
        // Both references are kept after disposal, so calling this again only disposes them again.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        if (pollSubscription != null) {
            pollSubscription.dispose();
        }
    }

    /**
     * Pages used here: 1 when the live state changes, 2 for back, 3 for share, and 4 for the
     * prevue video.
     */
    interface PageSwitcher {
        void switchPage(int page);
    }

    /**
     * Only MSG_WHAT_START_COUNT_DOWN is handled. It is delivered to the fragment instance passed
     * in at construction.
     */
    private static class FragmentHandler extends WeakFragmentHandler<LiveOrderFragment> {

        FragmentHandler(LiveOrderFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onMessageExecute(LiveOrderFragment target, Message msg) {
            if (msg.what == MSG_WHAT_START_COUNT_DOWN) {
                target.startPolling();
            }
        }
    }

    /**
     * 直播页面相关点击事件回调接口
     */
    private class CallBackListener implements View.OnClickListener,
            ChoiceDialog.ChoiceListener, CoinGameController.CoinGameListener, OrderSuccessDialog.ShareListener {
        @Override
        public void onDismiss() {
            // Asks for calendar permission again when this callback fires. The remove-then-add
            // step in addCalendarEvent keeps a single entry.
            requestCalendarPermission();
        }

        @Override
        public void onShare2() {
            if (pageSwitcher != null) {
                pageSwitcher.switchPage(3);
            }
        }

        @Override
        public void onNotAvailable() {
            showSuccessDialog();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.image_live_order_back) { // 返回
                if (pageSwitcher != null) {
                    pageSwitcher.switchPage(2);
                }
            } else if (id == R.id.image_live_order_share) { // 分享
                if (pageSwitcher != null) {
                    pageSwitcher.switchPage(3);
                }
            } else if (id == R.id.layout_live_order_pre) { // 预告视频
                if (NetworkUtils.isWifi()) { // wifi 状态，跳转视频页面
                    if (pageSwitcher != null) {
                        pageSwitcher.switchPage(4);
                    }
                } else if (!NetworkUtils.isNetworkConnected()) { // 网络断开
                    ToastUtils.showShort(mContext.getResources().getString(R.string.net_interrupt));
                } else { // 移动网络，提示有流量消耗
                    // Once the user confirms, wifiConfirmed stays true for the fragment's
                    // lifetime, so the mobile data prompt appears at most until the first
                    // confirmation.
                    if (!wifiConfirmed) {
                        if (noWifiDialog == null) {
                            noWifiDialog = new ChoiceDialog(mContext);
                            noWifiDialog.setContent(mContext.getResources().getString(R.string.notice_no_wifi));
                            noWifiDialog.setListener(listener);
                            noWifiDialog.setNegativeText(getResources().getString(R.string.cancel));
                            noWifiDialog.setPositiveText(getResources().getString(R.string.sure));
                        }
                        noWifiDialog.show();
                    } else {
                        if (pageSwitcher != null) {
                            pageSwitcher.switchPage(4);
                        }
                    }
                }
            } else if (id == R.id.layout_live_order) { // 预约
                if (course == null || course.getLive_bespeak() == null || course.getCourse_meta() == null) {
                    return;
                }
                // A booked course opens the controller's progress view instead of booking again.
                // The click is tracked only for new booking attempts.
                if (hasBooked) { // 已预约
                    orderHelper.loadProgress();
                } else {
                    loadOrderStatus();
                    trackBookClick();
                }
            }
        }

        @Override
        public void onRightChoice(int id) {
            // Records the consent so later prevue clicks on mobile data skip the prompt.
            wifiConfirmed = true;
            if (pageSwitcher != null) {
                pageSwitcher.switchPage(4);
            }
        }

        @Override
        public void onShare() {
            if (pageSwitcher != null) {
                pageSwitcher.switchPage(3);
            }
        }

        @Override
        public void onLeftChoice(int id) {
        }
    }

    /**
     * 拉取直播状态成功的回调，如果失败不会执行此方法，将继续轮询直到成功
     */
    private class CourseCallback extends HttpCallback<CourseBase> {

        @Override
        public void onFail(int id, Throwable cause) {
        }

        @Override
        public void onSuccess(int id, final CourseBase content) {
            // 判断直播状态是否为正在直播
            if (!CourseStateChecker.isCourseActive(content)) {
                // Stopping the poll first ensures the refresh and page switch happen once.
                cancelSubscriptions();
                dismissDialogAndRefresh();
            }
        }
    }
}
