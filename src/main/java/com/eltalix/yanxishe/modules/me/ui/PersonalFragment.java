/*
 * Builds the personal tab: a scroll view holding the toolbar, user info, study data, membership
 * card, publicity cards, banner, records and function views, looked up in initView and wired to
 * this fragment in bindListener. initData creates the person service and sends a coin request,
 * whose reply may route straight to a page. Each onResume broadcasts a user change, reloads study
 * data and repaints every section from AccountManager and locally stored data through refreshAll.
 * Scrolling fades the toolbar background in until the membership card reaches it, and swaps the
 * title and the mode switch. Taps on the publicity cards and the banner route through ARouter and
 * send tracking events, and the help phone opens the dialler.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.mine.MineFunction;
import com.eltalix.yanxishe.entity.mine.UserRecord;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.analytics.track.UserCenterTrack;
import com.eltalix.yanxishe.modules.analytics.track.UserTrackVersionFour;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinLeft;
import com.eltalix.yanxishe.modules.data.analytics.AdTrackKt;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.entity.OpenSkuSpreadInfo;
import account.AccountManager;
import com.eltalix.yanxishe.modules.me.utils.MineDataUtils;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

import java.util.ArrayList;

/**
 * The fragment is the single listener for its scroll view, its three publicity cards, the banner
 * image and the functions view's phone help, all registered in bindListener.
 */
@SuppressLint("ValidFragment")
public class PersonalFragment extends BaseSensorDataFragment
        implements MineFunctionsView.OnPhoneHelpClickListener,
        View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * Deep-link form of the same path that getRouterPath and getMinePath return.
     */
    public static Uri homeUri = Uri.parse("yanxishe://home/mine");

    /**
     * Stays null until initData runs, and loadPersonalStudy sends nothing while it is null.
     */
    private IPersonService personService;
    private NestedScrollView scrollView;
    private MineToolBarView toolBar;
    private UserInfoView userInfoView;
    private StudyDataView studyDataView;
    private BigMemberView bigMemberView;
    private PublicityView giveView;
    private PublicityView inviteView;
    private PublicityView otherView;
    private Group giveInviteGroup;
    private RoundWebImageView activityImage;
    private UserRecordsView userRecordsView;
    private MineFunctionsView functionsView;

    // 工具栏背景透明度渐变的滚动阈值，-1 表示尚未计算
    private int titleThreshold = -1;

    @Override
    public String getPageTitle() {
        return ResUtils.getString2(R.string.page_title_main_mine_fragment);
    }

    @Override
    public String getRouterPath() {
        return "/home/mine";
    }

    @Override
    protected void bindListener() {
        // Every field used here is filled in initView, so that method must already have run.
        scrollView.setOnScrollChangeListener(this);
        functionsView.setPhoneHelpClickListener(this);
        giveView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        otherView.setOnClickListener(this);
        activityImage.setOnClickListener(this);
    }

    /**
     * A null body or a failure leaves studyDataView showing what it had before.
     */
    private class PersonalStudyCallback extends CallBackBinder<PersonalStudy> {
        @Override
        public void onSuccess(int code, PersonalStudy sources) {
            if (null == sources) {
                return;
            }

            if (null != studyDataView) {
                studyDataView.setDataList(sources);
            }
        }

        @Override
        public void onFail(int code, Throwable t) {

        }
    }

    /**
     * Reply to the coin request from initData. A non-empty page URL makes the app navigate there
     * at once, while a null reply, an empty URL or a failure does nothing.
     */
    private class CoinLeftCallback extends CallBackBinder<CoinLeft> {
        @Override
        public void onSuccess(int code, CoinLeft coinLeft) {
            if (null == coinLeft) {
                return;
            }
            String url = coinLeft.getPage_url();
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build(Uri.parse(url)).navigation(mContext);
            }
        }

        @Override
        public void onFail(int code, Throwable t) {

        }
    }

    /**
     * The study request is skipped when there is no uid or when initData has not yet created
     * personService. The callback is bound to the host activity's lifecycle.
     */
    private void loadPersonalStudy() {
        if (TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            return;
        }
        if (personService == null) {
            return;
        }
        HttpRxCom.subscribeWithCallback(
                personService.getUserStudyData(2),
                new PersonalStudyCallback().bindLifeCycleWithActivity(getActivity()));
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout attributes of the root get no parent to resolve
        // against.
        return inflater.inflate(R.layout.person_fragment_personal, null);
    }

    @Override
    protected void initView(View rootView) {
        scrollView = rootView.findViewById(R.id.sl_mine_content);
        toolBar = rootView.findViewById(R.id.tb_mine);
        userInfoView = rootView.findViewById(R.id.cv_user_info);
        studyDataView = rootView.findViewById(R.id.lv_study_data);
        bigMemberView = rootView.findViewById(R.id.cv_big_member);
        giveView = rootView.findViewById(R.id.cv_publicity_give);
        inviteView = rootView.findViewById(R.id.cv_publicity_invite);
        otherView = rootView.findViewById(R.id.cv_publicity_other);
        giveInviteGroup = rootView.findViewById(R.id.gp_give_invite_publicity);
        activityImage = rootView.findViewById(R.id.iv_activity);
        userRecordsView = rootView.findViewById(R.id.cv_user_records);
        functionsView = rootView.findViewById(R.id.cv_functions);
        // The shadow colour setters need API 28, so older devices keep the view's default
        // elevation and outline.
        if (Build.VERSION.SDK_INT >= 28) {
            bigMemberView.setElevation(DisplayUtil.getInstance().dpToPx(8.0F));
            bigMemberView.setOutlineSpotShadowColor(Color.TRANSPARENT);
            bigMemberView.setOutlineAmbientShadowColor(Color.BLACK);
            bigMemberView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline reads the view's current size on each call, so the 8dp rounded
                    // corners follow any resize.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.getInstance().dpToPx(8.0F));
                }
            });
        }
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void initData() {
        // This assignment is what loadPersonalStudy needs before it will send anything.
        personService = HttpRestManager.getInstance().createService(IPersonService.class);
        HttpRxCom.subscribeWithCallback(
                personService.getWillExpireValue(),
                new CoinLeftCallback().bindLifeCycleWithActivity(getActivity()));
    }

    /**
     * Scroll distance at which the membership card's top meets the toolbar's bottom. For example,
     * a card top of 600 px and a toolbar height of 150 px give 450. It needs finished layout,
     * which is why onScrollChange computes it on the first scroll event.
     */
    private int computeTitleThreshold() {
        return bigMemberView.getTop() - toolBar.getHeight();
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int newY, int oldX, int oldY) {
        // Forwards the horizontal offset and the vertical delta, so scrolling from 300 to 280
        // passes -20.
        if (lifeCycleListener != null) {
            lifeCycleListener.onScrolled(scrollX, newY - oldY);
        }
        // Assigned only here, so the threshold measured on the first scroll event is reused for
        // every later scroll.
        if (titleThreshold == -1) {
            titleThreshold = computeTitleThreshold();
        }
        // 动态控制 toolBar 的标题是否显示
        if (newY > toolBar.getHeight()) {
            // Scrolled past the toolbar's own height, the title is shown and the mode switch is
            // hidden. Above that height it is the other way round.
            toolBar.setTittleVisibility(true);
            // 动态控制 toolBar 的模式切换是否显示
            toolBar.setModeSwitchVisibility(false);
        } else {
            toolBar.setTittleVisibility(false);
            toolBar.setModeSwitchVisibility(true);
        }

        if (newY < titleThreshold) {
            // Alpha grows linearly up to the threshold. With a threshold of 450 and newY at 225,
            // 0.5 × 255 = 127.5, which is truncated to 127. mutate keeps the change from reaching
            // other views that share the drawable's state.
            int alpha = (int) (newY / (float) titleThreshold * 255);
            toolBar.getBackground().mutate().setAlpha(alpha);
        } else {
            // Past the threshold the background becomes a solid colour, and later fades adjust the
            // alpha of that colour drawable.
            toolBar.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_100));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The broadcast and the study request go out before refreshAll repaints from cached data.
        // The status bar is then set to light mode in the same colour the toolbar reaches when
        // fully scrolled.
        onResumeLoad();
        if (lifeCycleListener != null) {
            lifeCycleListener.onResume();
        }
        refreshAll();
        StatusBarKt.setStatusBarMode(getActivity(), StatusBarMode.LIGHT);
        StatusBarHelper.setStatusBarColor(getActivity(), getResources().getColor(R.color.yellow_100), 0);
    }

    /**
     * With no user the banner keeps its previous state. With no resource info it is hidden. With
     * an empty background image its visibility is left unchanged.
     */
    private void refreshBanner() {
        User user = AccountManager.getInstance().getUser();
        if (null == user) {
            return;
        }
        if (null == user.getResourceInfo()) {
            activityImage.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(user.getResourceInfo().getBgImage())) {
                activityImage.setVisibility(View.VISIBLE);

                // The width is the screen width less 24dp, and the height follows the resource's
                // ratio. For example, at 3x density 1080 − 72 = 1008 px, and a ratio of 2.0 gives
                // 504 px.
                int width = DisplayUtil.getInstance().getScreenWidth(mContext) - DisplayUtil.getInstance().dpToPx(24f);
                int height = (int) (width / user.getResourceInfo().getRatio());

                ViewGroup.LayoutParams layoutParams = activityImage.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                activityImage.setLayoutParams(layoutParams);

                ImageLoaderUtils.loadImageWithPlaceholder(mContext,
                        user.getResourceInfo().getBgImage(), activityImage, R.color.color_d8d8d8);
                // Sent on every successful refresh, which includes each resume and each
                // configuration change.
                AdTrackKt.trackAdShow("my_banner", user.getResourceInfo().getResourceId() + "");
            }
        }
    }

    /**
     * Toolbar, user info, records and functions are used without null checks, while study data and
     * the membership card are checked.
     */
    private void refreshAll() {
        toolBar.refreshState();
        if (null != studyDataView) {
            studyDataView.updateView();
        }
        refreshBanner();
        userInfoView.refreshUserInfo();
        if (null != bigMemberView) {
            bigMemberView.refreshMemberData();
        }
        refreshPublicity();
        refreshRecords();
        refreshFunctions();
    }

    private void refreshFunctions() {
        ArrayList<MineFunction> functionList = MineDataUtils.getMineFunctions(getContext());
        // A null list leaves the previous items in place. The same holds in refreshRecords.
        if (functionList == null) return;
        functionsView.setDataList(functionList);
    }

    private void refreshRecords() {
        ArrayList<UserRecord> recordList = MineDataUtils.getUserRecords(getContext());
        if (recordList == null) return;
        userRecordsView.setDataList(recordList);
    }

    /**
     * Returns before any tracking when there is no user or no resource info. An empty page URL
     * skips navigation, but the click is still tracked.
     */
    private void openBannerPage() {
        User user = AccountManager.getInstance().getUser();
        if (null == user) {
            return;
        }
        if (null == user.getResourceInfo()) {
            return;
        } else {
            if (!TextUtils.isEmpty(user.getResourceInfo().getPageUrl())) {
                ARouter.getInstance().build(Uri.parse(user.getResourceInfo().getPageUrl())).navigation(mContext);
            }
        }
        UserTrackVersionFour.trackResourcesClick();
        AdTrackKt.trackAdClick("my_banner", user.getResourceInfo().getResourceId() + "");
    }

    private void refreshPublicity() {
        // The card layout has to be settled first, because refreshDotState picks its card by
        // current visibility.
        refreshSkuSpread();
        refreshDotState();
    }

    private void refreshDotState() {
        // The dot goes on the invite card if it is visible, otherwise on the other card if that is
        // visible, and never on both.
        boolean hadRed = StringUtils.isYes(PointUtils.getPointData().getUser_spread());
        if (inviteView.getVisibility() == View.VISIBLE) {
            inviteView.setDotShow(hadRed);
        } else if (otherView.getVisibility() == View.VISIBLE) {
            otherView.setDotShow(hadRed);
        }
    }

    /**
     * Reads getSkuSpreadInfo2 from AccountManager, while the click handlers read getSkuSpreadInfo
     * from the User. A null value leaves the cards as they were.
     */
    private void refreshSkuSpread() {
        if (AccountManager.getInstance().getSkuSpreadInfo2() == null) {
            return;
        }
        OpenSkuSpreadInfo info = AccountManager.getInstance().getSkuSpreadInfo2();
        // Without a taste page URL a single card shows the sku texts and the invite extra line.
        // With one, the give and invite pair replaces it.
        if (TextUtils.isEmpty(info.getTaste_spread_page_url())) {
            giveInviteGroup.setVisibility(View.GONE);
            otherView.setVisibility(View.VISIBLE);
            otherView.refreshPublicityData(info.getSku_spread_main_title(), info.getSku_spread_sub_title(),
                    info.getSku_spread_small_img(), R.mipmap.person_mine_ic_invite_friend);
            otherView.setPublicityExtraInfo(info.getInvite_title());
        } else {
            giveInviteGroup.setVisibility(View.VISIBLE);
            otherView.setVisibility(View.GONE);
            giveView.refreshPublicityData(info.getTaste_spread_main_title(), info.getTaste_spread_sub_title(),
                    info.getTaste_spread_small_img(), R.mipmap.person_mine_ic_give_friend_course);
            inviteView.refreshPublicityData(info.getSku_spread_main_title(), info.getSku_spread_sub_title(),
                    info.getSku_spread_small_img(), R.mipmap.person_mine_ic_invite_friend);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner width ratio is reset before refreshBanner sizes the banner again for the new
        // screen width.
        ViewUtil.setWidthRatio(getContext(), activityImage, 1.0F);
        refreshBanner();
        refreshRecords();
    }

    private void onResumeLoad() {
        AppBroadcasts.sendUserChange();
        loadPersonalStudy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_publicity_give) {
            openTasteSpreadPage();
        } else if (id == R.id.cv_publicity_invite || id == R.id.cv_publicity_other) {
            openNewSpreadPage();
        } else if (id == R.id.iv_activity) {
            openBannerPage();
        }
    }

    void dialServicePhone() {
        // ACTION_DIAL only opens the dialler with the number filled in. When no app handles it,
        // startActivity throws, and the dialog shows the number instead.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            new MaterialDialog.Builder(mContext)
                    .content("未找到支持电话应用，\n请自行拨打：4001234567")
                    .positiveText("确认")
                    .show();
        }
    }

    public void openTasteSpreadPage() {
        // Tracked before the checks, so the click counts even when there is no user or no spread
        // info. A failure to parse or route the URL is caught and only printed.
        UserTrackVersionFour.trackGiftFriendClick();
        User user = AccountManager.getInstance().getUser();

        if (null == user) {
            return;
        }
        if (null == user.getSkuSpreadInfo()) {
            return;
        } else {
            try {
                ARouter.getInstance().build(Uri.parse(user.getSkuSpreadInfo().getTaste_spread_page_url())).navigation(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openNewSpreadPage() {
        User user = AccountManager.getInstance().getUser();

        // Navigation needs a user with spread info, but the tracking below always runs.
        if (null != user && null != user.getSkuSpreadInfo()) {
            try {
                ARouter.getInstance().build(Uri.parse(user.getSkuSpreadInfo().getNew_spread_page_url())).navigation(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventProperties properties = new EventProperties();
        properties.put("page_id", PersonalFragment.getMinePath());
        // element_name is taken from whichever spread card is visible and has a title.
        if (inviteView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(inviteView.getTitle())) {
            properties.put("element_name", inviteView.getTitle());
        } else if (otherView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(otherView.getTitle())) {
            properties.put("element_name", otherView.getTitle());
        }
        AppElementTrack.trackElementClick(properties);

        EventProperties heavyProperties = new EventProperties();
        // had_red records the dot state before this click clears it.
        boolean hadRed = StringUtils.isYes(PointUtils.getPointData().getUser_spread());
        heavyProperties.put("had_red", hadRed ? "yes" : "no");
        UserCenterTrack.trackSpreadClick(heavyProperties);
        UserTrackVersionFour.trackInviteFriendClick();
        // Hides the dot on the visible cards and stores "no", so refreshDotState keeps it hidden
        // on later refreshes.
        if (hadRed) {
            if (inviteView.getVisibility() == View.VISIBLE) {
                inviteView.setDotShow(false);
            }
            if (otherView.getVisibility() == View.VISIBLE) {
                otherView.setDotShow(false);
            }
            PointData data = PointUtils.getPointData();
            data.setUser_spread("no");
            PointUtils.savePoint(data);
        }
    }

    @Override
    public void onPhoneHelpClick() {
        dialServicePhone();
    }

    public static String getMinePath() {
        return "/home/mine";
    }

    public void refreshIfResumed() {
        // When the fragment is not resumed nothing is repainted here, and the next onResume
        // repaints everything through refreshAll.
        if (isResumed()) {
            refreshAll();
        }
    }
    // The members PersonalFragmentPermissionsDispatcher (the older tab's CALL_PHONE check) calls;
    // the call itself is the dialler, which needs no permission.
    void callPhone() {
        dialServicePhone();
    }

    void showPermissionRationaleForAsk(permissions.dispatcher.PermissionRequest request) {
        // Confirming proceeds with the pending permission request, and cancelling cancels it.
        new MaterialDialog.Builder(mContext).content(R.string.permission_call_phone_tip).positiveText("确认").negativeText("取消")
                .onPositive((dialog, which) -> request.proceed()).onNegative((dialog, which) -> request.cancel()).show();
    }

    void onPermissionDenie() {
        showMsg(getString(R.string.permission_call_phone_denie_tip));
    }

    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.permission_call_phone_nerver_ask_tip));
    }
}
