/*
 * Builds the personal "me" screen: it embeds PersonalInfoFragmentNew as the profile header, shows
 * red dots from the locally stored point status, fills membership class names from the local
 * database, and asks remote services for study time, invite text, expiring coin value and whether
 * the year keyword row is shown. initData must run before bindData and onResume because it creates
 * the handler and the service proxies that they call, and bindData adds the child fragment that
 * updateUser, showDot and the study callback write to. Each onResume repeats the refresh calls.
 * The callbacks write into shared state (mUser, mBranch, mCxyBranch, isShowYearWord), which
 * setUIByAppModel and the click handlers then read. Clicks that need an account pass through
 * checkLogin, and the phone call goes through the generated permission dispatcher.
 */
package com.eltalix.yanxishe.modules.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.StudyRankActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.dialog.SimpleChoiceMaterialDialog;
import com.eltalix.yanxishe.entity.MyBranch;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.MyBranchContentData;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.account.login.LoginActivity;
import com.eltalix.yanxishe.modules.coin.CoinActivity;
import com.eltalix.yanxishe.modules.coin.CoinShopActivity;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.CoinLeft;
import com.eltalix.yanxishe.modules.customer.ChatActivity;
import com.eltalix.yanxishe.modules.customer.FeedBackActivity;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.customer.helper.MessageSendHelp;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.disseminate.DisseminateActivity;
import com.eltalix.yanxishe.modules.download.ui.DownloadedActivity;
import com.eltalix.yanxishe.modules.exercise.widget.RedTipImageButton;
import com.eltalix.yanxishe.modules.history.CollectActivity;
import com.eltalix.yanxishe.modules.history.PersonalBuyActivity;
import com.eltalix.yanxishe.modules.history.PersonalEnrollActivity;
import com.eltalix.yanxishe.modules.history.PersonalWacthActivity;
import com.eltalix.yanxishe.modules.me.api.IMeService;
import com.eltalix.yanxishe.modules.me.dialog.NewYearDialog;
import com.eltalix.yanxishe.modules.me.entity.net.InviterInfo;
import com.eltalix.yanxishe.modules.me.entity.net.YearKeyWord;
import com.eltalix.yanxishe.modules.me.entity.net.YearWord;
import com.eltalix.yanxishe.modules.pay.InvitationActivity;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.modules.usercenter.helper.BranchHelper;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.Dot;
import com.eltalix.yanxishe.widget.bizvm.audiobar.PlaceholderBar;

import org.litepal.crud.DataSupport;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("ValidFragment")
@RuntimePermissions
public class PersonalFragment extends AbsBaseFragment {

    /**
     * Serves two roles: it is the choice id of the coin expiry dialog and the request code used
     * when checkLogin starts the login screen. For example, showCoinLimitNotice sets choice id 1,
     * so a tap on the left button arrives as onLeftChoice(1) and opens CoinActivity.
     */
    private static final int CHOICE_COIN = 1;
    /**
     * The message code that MyHandler maps to loadBranch; onResume posts it with a delay.
     */
    public static final int LOAD_BRANCH = 2;

    @BindView(R.id.dot_personal_download)
    Dot dotDownLoad;
    @BindView(R.id.dot_personal_bought)
    Dot dotBought;
    @BindView(R.id.dot_personal_class)
    Dot dotClass;
    /**
     * Not bound by ButterKnife, so initView looks it up by id; showDot null-checks it for that
     * reason.
     */
    private Dot coinShareDot;
    @BindView(R.id.dot_personal_set)
    Dot dotSet;
    @BindView(R.id.tv_friend_info)
    TextView tvFrinedInfo;
    @BindView(R.id.tv_study_totaltime)
    TextView tvStudyTotalTime;
    /**
     * A TextView rather than a Dot, because it shows the unread customer message count as text.
     */
    @BindView(R.id.dot_personal_customer)
    TextView dotCustomer;
    @BindView(R.id.ib_message)
    RedTipImageButton redTipImageButton;
    @BindView(R.id.text_personal_main_branch)
    TextView textBranch;
    @BindView(R.id.pb_personal)
    PlaceholderBar mPlaceholderBar;
    @BindView(R.id.layout_personal_main_branch)
    LinearLayout layoutBranch;
    @BindView(R.id.layout_personal_main_cxy_branch)
    LinearLayout layoutCxyBranch;
    @BindView(R.id.layout_personal_main_word)
    LinearLayout layoutWord;
    @BindView(R.id.text_personal_main_cxy_branch)
    TextView textCxyBranch;
    @BindView(R.id.text_personal_main_branch_title)
    TextView textBranchTitle;
    @BindView(R.id.text_personal_main_cxy_branch_title)
    TextView textCxyBranchTitle;
    @BindView(R.id.branch_line)
    ImageView imageBranchLine;
    @BindView(R.id.branch_cxy_line)
    ImageView imageCxyBranchLine;
    @BindView(R.id.word_line)
    View imageWordLine;
    @BindView(R.id.degree_line)
    ImageView imageDegreeLine;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;

    /**
     * Null when no UserModel row exists. updateUser refreshes it, and setUIByAppModel,
     * toReviewerInfo and jumpToMyClass read it.
     */
    private User mUser;

    /**
     * Created once and kept across rebinds; noUser, haveUser and the study callback call it
     * without a null check, so they rely on bindData having run.
     */
    private PersonalInfoFragmentNew mPersonalInfoFragment;

    private CallBackListener mListener;
    private SimpleChoiceMaterialDialog mSimpleChoiceMaterialDialog;

    private MyHandler mHandler;

    /**
     * Set in onDestroy so that a later external call to updateUser no longer touches views.
     */
    private boolean isDestroyed = false;

    private MyBranch mBranch;        // 研习社会员

    private MyBranch mCxyBranch;    // cxy 会员

    /**
     * Written only by IsShowYearKeyWordCallBack; setUIByAppModel reads it to decide which divider
     * line sits above the year keyword row.
     */
    private boolean isShowYearWord = false;

    /**
     * These three service proxies are created in initData and used by bindData, onResume and the
     * click handlers.
     */
    private CreditApiService mCreditApiService;
    private CoinRequestApi mCoinRequestApi;
    private IMeService mIMeService;

    @Override
    public View onInflaterRootView(LayoutInflater paramLayoutInflater,
            Bundle paramBundle) {
        // Inflated without a parent, so the root gets no layout params from a container.
        return paramLayoutInflater.inflate(R.layout.fragment_personal, null);
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public void initView(View rootView) {
        dotDownLoad.setColor(Color.RED);
        dotBought.setColor(Color.RED);
        dotSet.setColor(Color.RED);
        dotClass.setColor(Color.RED);

        // Looked up by hand because this Dot has no @BindView field; it is coloured red like the
        // bound dots above.
        coinShareDot = rootView.findViewById(R.id.text_personal_main_coin_share_dot);
        coinShareDot.setColor(Color.RED);
    }

    @Override
    public void initData() {
        // Every object later code depends on is created here: the dialog listener, the branch
        // handler and the three HTTP service proxies.
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        mCreditApiService = HttpRestManager.getInstance().create(CreditApiService.class);
        mCoinRequestApi = HttpRestManager.getInstance().create(CoinRequestApi.class);
        mIMeService = HttpRestManager.getInstance().create(IMeService.class);
    }

    @Override
    public void bindData() {
        // The child fragment is reused if it already exists, but a new add transaction is still
        // committed on every bindData call.
        if (mPersonalInfoFragment == null)
            mPersonalInfoFragment = new PersonalInfoFragmentNew();

        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.add(R.id.layout_personal_main_content,
                mPersonalInfoFragment);
        mTransaction.commit();

        // 查询是否有即将过期的研值
        HttpRxCom.doApi(mCoinRequestApi.getCoinLeft(),
                new CoinLeftHttpCallBack().bindLifeCycle(getActivity()));
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPlaceholderBar.getVisible();
        BroadcastUtils.loadUserOnly();
        // Each resume queues one LOAD_BRANCH message, so loadBranch reads the stored branch data
        // about a second later; several quick resumes queue several loads.
        mHandler.sendEmptyMessageDelayed(LOAD_BRANCH, 1000);
        // getStudyData and getInViteInfo both skip the request when no user id is stored.
        getStudyData();
        getInViteInfo();
        showDot();
        // Asked on every resume; the callback sets isShowYearWord and then re-runs setUIByAppModel
        // so the divider lines match the row.
        HttpRxCom.doApi(mCreditApiService.isShowYearKeyWord(), new IsShowYearKeyWordCallBack().bindLifeCycle(getActivity()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reshowing the fragment triggers the reload; hiding it does nothing.
        if (!hidden) {
            BroadcastUtils.loadUserOnly();
        }
    }

    @Override
    public void onDestroy() {
        // Set before the dialogs are dismissed so updateUser stops touching views from here on.
        isDestroyed = true;
        if (mNewYearDialog != null) {
            mNewYearDialog.disMiss();
        }
        if (mSimpleChoiceMaterialDialog != null) {
            mSimpleChoiceMaterialDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Public entry point that reads the first stored UserModel, builds a User from it and switches
     * the screen between the logged-out and logged-in layouts. Any exception is printed and
     * swallowed, so a failed read leaves the views as they were.
     */
    public void updateUser() {
        try {
            if (!isDestroyed) {
                mUser = EntityBuilder.userBuilder(DataSupport
                        .findFirst(UserModel.class));
                if (mUser == null) {
                    noUser();
                } else {
                    haveUser();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged out: the info header is cleared and both membership rows, the year keyword row and
     * their three divider lines are hidden.
     */
    private void noUser() {
        mPersonalInfoFragment.setInfo(null);
        layoutBranch.setVisibility(View.GONE);
        layoutCxyBranch.setVisibility(View.GONE);
        imageBranchLine.setVisibility(View.GONE);
        imageCxyBranchLine.setVisibility(View.GONE);
        layoutWord.setVisibility(View.GONE);
        imageWordLine.setVisibility(View.GONE);
    }

    /**
     * Logged in: the header gets the user first, then the membership rows are laid out for the
     * user's member type.
     */
    private void haveUser() {
        mPersonalInfoFragment.setInfo(mUser);

        setUIByAppModel();
    }

    /**
     * 根据会员类型设置显示内容
     */
    private void setUIByAppModel() {
        // There are four cases, both memberships, only the first kind, only the cxy kind, or
        // neither. In each case one divider line follows isShowYearWord so that it appears only
        // when the year keyword row does; for example, a user with both kinds and isShowYearWord
        // false ends with imageBranchLine GONE and imageCxyBranchLine VISIBLE.
        if (ToolUtils.isCxyVip(mUser) && ToolUtils.isVip(mUser)) {
            textBranchTitle.setText(mContext.getResources().getString(R.string.personal_branch));
            textCxyBranchTitle.setText(mContext.getResources().getString(R.string.personal_cxy_branch));
            textBranch.setVisibility(View.VISIBLE);
            textCxyBranch.setVisibility(View.VISIBLE);
            layoutCxyBranch.setVisibility(View.VISIBLE);
            imageCxyBranchLine.setVisibility(View.VISIBLE);
            layoutBranch.setVisibility(View.VISIBLE);
            imageWordLine.setVisibility(View.VISIBLE);
            if (isShowYearWord) {
                imageBranchLine.setVisibility(View.VISIBLE);
            } else {
                imageBranchLine.setVisibility(View.GONE);
            }
        } else if (ToolUtils.isVip(mUser)) {
            textBranchTitle.setText(mContext.getResources().getString(R.string.personal_branch));
            textBranch.setVisibility(View.VISIBLE);
            layoutCxyBranch.setVisibility(View.GONE);
            imageCxyBranchLine.setVisibility(View.GONE);
            layoutBranch.setVisibility(View.VISIBLE);
            imageWordLine.setVisibility(View.VISIBLE);
            if (isShowYearWord) {
                imageBranchLine.setVisibility(View.VISIBLE);
            } else {
                imageBranchLine.setVisibility(View.GONE);
            }
        } else if (ToolUtils.isCxyVip(mUser)) {
            textCxyBranchTitle.setText(mContext.getResources().getString(R.string.personal_cxy_branch));
            textCxyBranch.setVisibility(View.VISIBLE);
            layoutCxyBranch.setVisibility(View.VISIBLE);
            layoutBranch.setVisibility(View.GONE);
            imageBranchLine.setVisibility(View.GONE);
            imageWordLine.setVisibility(View.VISIBLE);
            if (isShowYearWord) {
                imageCxyBranchLine.setVisibility(View.VISIBLE);
            } else {
                imageCxyBranchLine.setVisibility(View.GONE);
            }
        } else {
            // Not a member of either kind: both rows are hidden, and only the word line follows
            // the flag. This branch does not touch layoutWord, whose visibility is set by
            // IsShowYearKeyWordCallBack.
            layoutCxyBranch.setVisibility(View.GONE);
            imageCxyBranchLine.setVisibility(View.GONE);
            layoutBranch.setVisibility(View.GONE);
            imageBranchLine.setVisibility(View.GONE);
            if (isShowYearWord) {
                imageWordLine.setVisibility(View.VISIBLE);
            } else {
                imageWordLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the first stored BranchModel, parses its JSON text into MyBranchContent and keeps the
     * two memberships (getYxs into mBranch, getCxy into mCxyBranch) for the class jump clicks.
     * With no stored row, or with null content or data, both fields keep their previous values.
     * Any exception, including a parse failure, is printed and swallowed.
     */
    public void loadBranch() {
        try {
            BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);
            if (mBranchModel != null) {
                MyBranchContent mBranchContent = mGsonUtils.handleResult(
                        mBranchModel.getBranchJson(), MyBranchContent.class);
                if (mBranchContent != null && mBranchContent.getData() != null) {
                    MyBranchContentData myBranchContentData = mBranchContent.getData();
                    if (myBranchContentData != null) {
                        mBranch = myBranchContentData.getYxs();
                        mCxyBranch = myBranchContentData.getCxy();

                        // A null first-kind branch leaves the text unchanged; the view check
                        // covers a handler message that fires when the views are not bound.
                        if (textBranch != null && mBranch != null) {
                            textBranch.setText(mBranch.getName());
                        }

                        if (textCxyBranch != null) {
                            textCxyBranch.setText(mCxyBranch.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the weekly study period. The value "0" shows a not-yet-studied text, and any other
     * value is put after the prefix, so "120" shows as "共120". The full data always goes to the
     * child fragment, even when week_rank is missing.
     */
    private class StudyContentHttpCallBack extends CallBackBinder<PersonalStudy> {

        @Override
        public void onSuccess(int requestCode, PersonalStudy data) {
            if (data.getWeek_rank() != null && data.getWeek_rank().getStudy_period() != null) {
                if ("0".equals(data.getWeek_rank().getStudy_period())) {
                    tvStudyTotalTime.setText("暂未学习");
                } else {
                    tvStudyTotalTime.setText(String.format("共%s", data.getWeek_rank().getStudy_period()));
                }
            }
            // Runs even when week_rank or study_period is null, so the header gets updated
            // regardless of the time text.
            mPersonalInfoFragment.setStudyData(data);
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    // 统计自己学习时长
    private void getStudyData() {
        // The request is skipped when no user id is stored, so a logged-out screen keeps whatever
        // text it had.
        if (!TextUtils.isEmpty(mSp.getUserId(mContext))) {
            HttpRxCom.doApi(mIMeService.getPersonalStudyData(2), new StudyContentHttpCallBack().bindLifeCycle(getActivity()));
        }
    }

    // 获得邀请信息
    public void getInViteInfo() {
        if (!TextUtils.isEmpty(mSp.getUserId(mContext))) {
            // This call is bound to the fragment's lifecycle, while the study and coin calls are
            // bound to the activity.
            HttpRxCom.doApi(mIMeService.getInviteInfo(), new FriendsInviteInfoCallBack().bindLifeCycle(this));
        }
    }

    /**
     * The banner is shown only for non-empty invite_info, which becomes its text; an empty value
     * hides it, and a failure leaves it as it was.
     */
    private class FriendsInviteInfoCallBack extends CallBackBinder<InviterInfo> {

        @Override
        public void onSuccess(int requestCode, InviterInfo data) {
            if (!TextUtils.isEmpty(data.getInvite_info())) {
                rlBanner.setVisibility(View.VISIBLE);
                tvFrinedInfo.setText(data.getInvite_info());
            } else {
                rlBanner.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    /**
     * With no stored user id it shows a toast, starts LoginActivity for a result with request code
     * CHOICE_COIN and a "login" flag set to true, and returns false. Callers open their target
     * only on true.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(mSp.getUserId(mContext))) {
            ToastUtils.toastShort("请先登录");
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("login", true);
            startNewActivityForResult(LoginActivity.class,
                    CHOICE_COIN, mBundle);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the stored PointDate. Each flag equal to "yes" shows its dot, and any other value,
     * null included, hides it. A null PointDate leaves every dot as it was, but the child fragment
     * is still told to refresh its own dots.
     */
    public void showDot() {
        PointDate mPointDate = PointUtils.getPointStatus();
        if (mPointDate == null) {
        } else {
            if (dotDownLoad != null) {
                if ("yes".equals(mPointDate.getIs_download())) {
                    dotDownLoad.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the dot's space in the layout; the click handlers below use
                    // GONE instead.
                    dotDownLoad.setVisibility(View.INVISIBLE);
                }
            }

            if (dotBought != null) {
                if ("yes".equals(mPointDate.getIs_buy())) {
                    dotBought.setVisibility(View.VISIBLE);
                } else {
                    dotBought.setVisibility(View.INVISIBLE);
                }
            }

            if (dotSet != null) {
                if ("yes".equals(mPointDate.getIs_update())) {
                    dotSet.setVisibility(View.VISIBLE);
                } else {
                    dotSet.setVisibility(View.INVISIBLE);
                }
            }

            if (redTipImageButton != null) {
                if ("yes".equals(mPointDate.getMy_notify())) {
                    // RedTipImageButton takes a boolean rather than a View visibility constant.
                    redTipImageButton.setVisibility(true);
                } else {
                    redTipImageButton.setVisibility(false);
                }
            }

            if (dotClass != null) {
                if ("yes".equals(mPointDate.getMy_class())) {
                    dotClass.setVisibility(View.VISIBLE);
                } else {
                    dotClass.setVisibility(View.INVISIBLE);
                }
            }

            if (dotCustomer != null) {
                // For the customer item, a "yes" flag alone does not show the dot: the unread
                // message count decides, and a count of zero hides it.
                if ("yes".equals(mPointDate.getCustomer())) {
                    showCustomerUnReadMessageCount();
                } else {
                    dotCustomer.setVisibility(View.GONE);
                }
            }

            if (coinShareDot != null) {
                if ("yes".equals(mPointDate.getUser_invite())) {
                    coinShareDot.setVisibility(View.VISIBLE);
                } else {
                    coinShareDot.setVisibility(View.INVISIBLE);
                }
            }
        }

        // This line sits outside the null check on PointDate, so the child refreshes its dots even
        // when no point status is stored.
        if (mPersonalInfoFragment != null)
            mPersonalInfoFragment.showDot();
    }

    /**
     * Receives the button taps from the coin expiry dialog; only CHOICE_COIN is handled, and other
     * choice ids do nothing. The share event callback is left empty.
     */
    private class CallBackListener implements ShareHelper.OnShareEvent, SimpleChoiceMaterialDialog.OnChoice {

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {

        }

        @Override
        public void onLeftChoice(int choiceId) {
            switch (choiceId) {
                case CHOICE_COIN:
                    // The left button is labelled "详情" and opens the coin details screen.
                    startNewActivity(CoinActivity.class, false, null);
                    break;
            }
        }

        @Override
        public void onRightChoice(int choiceId) {
            switch (choiceId) {
                case CHOICE_COIN:
                    // The right button is labelled "消费": it records the analytics event first,
                    // then opens the coin shop.
                    UAUtils.studyValueTimeoutGoShop();
                    startNewActivity(CoinShopActivity.class, false, null);
                    break;
            }
        }
    }

    /**
     * 显示研值即将过期提示弹窗
     *
     * @param content 提示内容
     */
    private void showCoinLimitNotice(String content) {
        // Any dialog that is still open is dismissed and dropped, so repeated notices replace each
        // other instead of stacking.
        if (mSimpleChoiceMaterialDialog != null) {
            mSimpleChoiceMaterialDialog.dismiss();
            mSimpleChoiceMaterialDialog = null;
        }
        mSimpleChoiceMaterialDialog = new SimpleChoiceMaterialDialog(mContext);
        mSimpleChoiceMaterialDialog.setTitle("研值过期提醒");
        mSimpleChoiceMaterialDialog.setContent(content);
        mSimpleChoiceMaterialDialog.setLeft("详情");
        mSimpleChoiceMaterialDialog.setRight("消费");
        // The choice id is what routes both buttons to the CHOICE_COIN cases in CallBackListener.
        mSimpleChoiceMaterialDialog.setChoiceId(CHOICE_COIN);
        mSimpleChoiceMaterialDialog.setOnChoice(mListener);
        mSimpleChoiceMaterialDialog.show();
    }

    /**
     * A single ButterKnife handler for every clickable item. Most entries record an analytics
     * event first and then open their screen, and the event is counted even when checkLogin stops
     * the navigation.
     */
    @OnClick({R.id.ib_message,
            R.id.layout_personal_main_feed_back,
            R.id.layout_personal_main_watch,
            R.id.layout_personal_main_coin_share,
            R.id.layout_personal_main_collect,
            R.id.layout_personal_main_coin_shop,
            R.id.layout_personal_main_download,
            R.id.layout_personal_main_buy,
            R.id.layout_personal_main_invitation,
            R.id.layout_personal_main_branch,
            R.id.layout_personal_main_set,
            R.id.layout_personal_main_cxy_branch,
            R.id.layout_personal_main_phone,
            R.id.layout_personal_main_service,
            R.id.ll_personal_study_time,
            R.id.ll_personal_review,
            R.id.rl_banner,
            R.id.ll_personal_apply,
            R.id.layout_personal_main_word})
    public void onViewClicked(View view) {
        // Only the enrollment branch assigns this; the other branches pass null or their own
        // bundle.
        Bundle mBundle = null;
        switch (view.getId()) {
            case R.id.ll_personal_study_time:
                // 学习排名
                UAUtils.personalStudyRank();
                startNewActivity(StudyRankActivity.class, false, null);
                break;
            case R.id.ll_personal_review:
                // 评论员界面
                toReviewerInfo();
                break;
            case R.id.layout_personal_main_cxy_branch:
                // cxy 班级
                jumpToMyClass(mCxyBranch, "cxy");
                break;
            case R.id.layout_personal_main_coin_share:
                // 研值分享
                UAUtils.personalCoinShare();
                // Opens the share screen tagged as coming from the left entry, and only for a
                // logged-in user.
                if (checkLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(DisseminateActivity.EXTRAS_PAGE_FROM, DisseminateActivity.PAGE_TYPE_ME_LEFT);
                    startNewActivity(DisseminateActivity.class, false, bundle);
                }
                break;
            case R.id.rl_banner:
                // Opens the same share screen as the coin share item but tagged
                // PAGE_TYPE_ME_CENTER, and without a checkLogin call.
                Bundle bundle = new Bundle();
                bundle.putString(DisseminateActivity.EXTRAS_PAGE_FROM, DisseminateActivity.PAGE_TYPE_ME_CENTER);
                startNewActivity(DisseminateActivity.class, false, bundle);
                UAUtils.mineMainItemStudyValueShare();

                break;
            case R.id.layout_personal_main_feed_back:
                // 意见反馈
                startNewActivity(FeedBackActivity.class, false, null);
                break;
            case R.id.layout_personal_main_invitation:
                // 填写邀请码
                UAUtils.personalCode();
                if (checkLogin()) {
                    startNewActivity(InvitationActivity.class, false, null);
                }
                break;
            case R.id.layout_personal_main_service:
                // 在线客服
                UAUtils.mineMainOnlineServise();
                ChatActivity.LaunerActivity(getActivity());
                // Only the count view is hidden; the stored customer flag stays, so the next
                // showDot may show the count again if unread messages remain.
                dotCustomer.setVisibility(View.GONE);
                break;
            case R.id.layout_personal_main_phone:
                // 拨打客服电话
                PersonalFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.layout_personal_main_collect:
                // 我的收藏
                UAUtils.personalCollect();
                if (checkLogin()) {
                    startNewActivity(CollectActivity.class, false, null);
                }
                break;
            case R.id.layout_personal_main_branch:
                // 我的班级
                PointDate mPointDate = PointUtils.getPointStatus();
                if (mPointDate != null) {
                    mPointDate.setMy_class("no");
                    PointUtils.ChangePointStatus(mPointDate);
                }
                dotClass.setVisibility(View.GONE);
                jumpToMyClass(mBranch, "yxs");
                break;
            case R.id.layout_personal_main_word:
                // 年度关键词
                UAUtils.mineMainEndYearMessage();
                // Fetches the keyword on every tap; YearWordCallBack reuses one dialog across
                // taps.
                HttpRxCom.doApi(mIMeService.getYearKeyWord(), new YearWordCallBack().bindLifeCycle(this));
                break;
            case R.id.layout_personal_main_coin_shop:
                // 研值商城
                UAUtils.personalCoinShop();
                if (checkLogin()) {
                    startNewActivity(CoinShopActivity.class, false, null);
                }
                break;
            case R.id.layout_personal_main_watch:
                // 我的观看历史
                UAUtils.personalWatch();
                if (checkLogin()) {
                    startNewActivity(PersonalWacthActivity.class, false,
                            null);
                }
                break;
            case R.id.layout_personal_main_buy:
                // 已购
                UAUtils.personalBought();
                if (checkLogin()) {
                    startNewActivity(PersonalBuyActivity.class, false, null);
                }
                // The bought flag and dot are cleared after checkLogin whatever its result, so a
                // logged-out tap also removes the dot.
                PointDate mPointd = PointUtils.getPointStatus();
                if (mPointd != null) {
                    mPointd.setIs_buy("no");
                    PointUtils.ChangePointStatus(mPointd);
                }
                dotBought.setVisibility(View.GONE);
                break;
            case R.id.layout_personal_main_download:
                // 下载管理
                UAUtils.personalDownload();
                if (checkLogin()) {
                    startNewActivity(DownloadedActivity.class, false, null);
                }
                break;
            case R.id.ll_personal_apply:
                // 我的报名
                UAUtils.personalEnroll();
                if (checkLogin()) {
                    Class<PersonalEnrollActivity> activityClass = PersonalEnrollActivity.class;
                    // An empty bundle is passed to the enrollment screen.
                    mBundle = new Bundle();
                    startNewActivity(activityClass, false, mBundle);
                }
                break;
            case R.id.layout_personal_main_set:
                // 系统设置
                UAUtils.personalSet();
                startNewActivity(SettingActivity.class, false, null);
                break;
            case R.id.ib_message:
                // 系统消息
                UAUtils.mineMainNotifyButton();
                // Clears the stored notify flag and hides the red tip, then opens the notification
                // list without a login check.
                PointDate msg = PointUtils.getPointStatus();
                if (msg != null) {
                    msg.setMy_notify("no");
                    PointUtils.ChangePointStatus(msg);
                }
                redTipImageButton.setVisibility(false);
                startNewActivity(NotifyListActivity.class, false, null);
                break;
            default:
                break;
        }
    }

    /**
     * Records the branch event, then hands the user, membership and sku mode ("yxs" or "cxy") to
     * BranchHelper only after login passes. mContext is cast to AbsBaseActivity, so the host must
     * be one.
     */
    private void jumpToMyClass(MyBranch mBranch, String skumode) {
        UAUtils.personalBranch();
        if (checkLogin()) {
            BranchHelper.jumpToMyClass((AbsBaseActivity) mContext, mUser, mBranch, skumode);
        }
    }

    /**
     * Called only through the generated dispatcher. ACTION_CALL dials at once instead of opening
     * the dialer, which is why CALL_PHONE is required.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        UAUtils.mineMainPhoneServise();
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    /**
     * Silently does nothing without a user or uid. Otherwise it routes to the reviewer info page
     * with the user's uid as "reviewer_id".
     */
    private void toReviewerInfo() {
        if (mUser == null || TextUtils.isEmpty(mUser.getUid())) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("reviewer_id", mUser.getUid());
        RouterGo routerGo = new RouterGo.Builder(mContext,
                Protocol.EXERCISE_ANSWER_LIST_REVIEWERINFO).bundle(mBundle)
                .build();
        HDRouter.getIntance().openUrl(routerGo);
    }

    private void showCustomerUnReadMessageCount() {
        // The count is capped for display, so 150 unread shows "99", and zero or less hides the
        // view.
        int unReadCount = MessageSendHelp.getAllUnReadMessagesCount();
        if (dotCustomer != null && unReadCount > 0) {
            dotCustomer.setVisibility(View.VISIBLE);
            if (unReadCount > 99) {
                unReadCount = 99;
            }
            dotCustomer.setText(String.valueOf(unReadCount));
        } else if (dotCustomer != null) {
            dotCustomer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expiry dialog only when is_visible equals 1, using will_expire_value as the dialog
     * text; other values and failures show nothing.
     */
    private class CoinLeftHttpCallBack extends CallBackBinder<CoinLeft> {

        @Override
        public void onSuccess(int requestCode, CoinLeft data) {
            if (data.getIs_visible() == 1) {
                showCoinLimitNotice(data.getWill_expire_value());
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    /**
     * Created on the first keyword result and reused afterwards; onDestroy dismisses it.
     */
    private NewYearDialog mNewYearDialog;

    private class YearWordCallBack extends CallBackBinder<YearKeyWord> {
        @Override
        public void onSuccess(int requestCode, YearKeyWord data) {
            if (data != null) {
                // The first result creates the dialog; later results only swap in the new keyword
                // data.
                if (mNewYearDialog == null) {
                    mNewYearDialog = new NewYearDialog(getActivity(), data);
                } else {
                    mNewYearDialog.setYearKeyWord(data);
                }

                // show is skipped while the dialog is already visible, so repeated taps do not
                // reopen it.
                if (!mNewYearDialog.isShowing()) {
                    mNewYearDialog.show();
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    private class IsShowYearKeyWordCallBack extends CallBackBinder<YearWord> {
        @Override
        public void onSuccess(int requestCode, YearWord data) {
            if (data != null) {
                // The row shows only when is_need_display equals 1 and the stored app model is
                // "yxs". For example, 1 with model "cxy" hides it, just like a null result or 0.
                if (data.getIs_need_display() == 1 && TextUtils.equals(mSp.getAppModel(mContext), "yxs")) {
                    isShowYearWord = true;
                    layoutWord.setVisibility(View.VISIBLE);
                } else {
                    isShowYearWord = false;
                    layoutWord.setVisibility(View.GONE);
                }
            } else {
                isShowYearWord = false;
                layoutWord.setVisibility(View.GONE);
            }
            // Always re-run so the divider lines agree with the new isShowYearWord.
            setUIByAppModel();
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // A failure counts as "do not show", so the row and its divider are hidden.
            isShowYearWord = false;
            layoutWord.setVisibility(View.GONE);
            setUIByAppModel();
        }
    }

    /**
     * Delivers delayed messages to the fragment that AbsBaseFragmentHandler holds. Only
     * LOAD_BRANCH does anything; other codes are ignored.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<PersonalFragment> {

        public MyHandler(PersonalFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void onMessageExecute(PersonalFragment mFragment, Message msg) {
            switch (msg.what) {
                case LOAD_BRANCH:
                    mFragment.loadBranch();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run callPhone, or the denial or never-ask
        // callbacks, for the pending request.
        PersonalFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showPermissionRationaleForAsk(PermissionRequest request) {
        // Called by the dispatcher when the system says a reason should be shown before asking
        // again.
        showRationaleDialog(request);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onPermissionDenie() {
        // Denied this time: only a message is shown, and no call is placed.
        showMsg(getString(R.string.permission_call_phone_denie_tip));
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onPermissionNeverAskAgain() {
        // The user chose never to be asked again, so only a message is shown; the system prompt
        // will not appear for later taps.
        showMsg(getString(R.string.permission_call_phone_nerver_ask_tip));
    }

    /**
     * The positive button continues the request, which brings up the system prompt; the negative
     * button cancels it, which leads to the denial callback.
     */
    void showRationaleDialog(final PermissionRequest request) {
        new MaterialDialog.Builder(mContext)
                .content(R.string.permission_call_phone_tip)
                .positiveText(R.string.permission_granted)
                .negativeText(R.string.permission_denied)
                .onAny((dialog, which) -> {
                    if(which == DialogAction.POSITIVE){
                        request.proceed();
                    }else if (which == DialogAction.NEGATIVE){
                        request.cancel();
                    }
                }).show();
    }
}
