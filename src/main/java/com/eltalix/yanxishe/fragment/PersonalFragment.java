/*
 * Builds the personal-center tab: the embedded profile fragment, coin balance, three study
 * statistics, the weekly rank, the degree card, the class row, red-dot badges and a bar for
 * switching the app model. Every onResume queues two delayed handler messages, one that reads the
 * cached user from the local database and one that reads the cached class JSON, and at once
 * requests study data and refreshes the badges. A user is fetched from the network only when no
 * cached row exists; a successful response is written to preferences and the database before the
 * UI is redrawn. The app model string in preferences ("yxs", "sxy" or "cyy") decides which switch
 * buttons, class row and note row are shown, and each model button rewrites that string and
 * rebuilds the UI from it. One CallBackListener handles every tap by view id, and most targets are
 * opened only after checkLogin passes; mUser, mBranch and isLoadingUser are the state shared
 * between the network callbacks, the handler and the listener.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassDetailActivity;
import com.eltalix.yanxishe.activity.CoinActivity;
import com.eltalix.yanxishe.activity.CoinShareActivity;
import com.eltalix.yanxishe.activity.CoinShopActivity;
import com.eltalix.yanxishe.activity.CollectActivity;
import com.eltalix.yanxishe.activity.DownloadedActivity;
import com.eltalix.yanxishe.activity.InvitationActivity;
import com.eltalix.yanxishe.activity.LoginActivity;
import com.eltalix.yanxishe.modules.course.note.NoteListActivity;
import com.eltalix.yanxishe.activity.PersonalBuyActivity;
import com.eltalix.yanxishe.activity.PersonalEnrollActivity;
import com.eltalix.yanxishe.activity.PersonalWacthActivity;
import com.eltalix.yanxishe.activity.SettingActivity;
import com.eltalix.yanxishe.activity.StudyRankActivity;
import com.eltalix.yanxishe.activity.dialog.BranchActivity;
import com.eltalix.yanxishe.modules.branch.BranchResultActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.ModelBuilder;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.BranchResult;
import com.eltalix.yanxishe.entity.MyBranch;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.entity.StudyData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.PersonalStudyContent;
import com.eltalix.yanxishe.entity.content.UserContent;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.model.PoinUtils;
import com.eltalix.yanxishe.model.ShareHelper;
import com.eltalix.yanxishe.modules.degree.ui.DegreeActivity;
import com.eltalix.yanxishe.modules.exercise.widget.RedTipImageButton;
import com.eltalix.yanxishe.modules.me.NotifyListActivity;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Page;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.Dot;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 注意：
 * 获取用户信息失败时不改变本地数据。
 */
@SuppressLint("ValidFragment")
public class PersonalFragment extends AbsBaseFragment {

    /**
     * Bar for choosing the app model; setAppModelBar shows it only when ToolUtils.isSVip(mUser) is
     * true and hides it otherwise.
     */
    @BindView(R.id.layout_personal_main_switch)
    LinearLayout layoutSwitch;

    /**
     * Label naming the model currently stored in preferences; setAppModelBar writes it only for
     * the three known model strings.
     */
    @BindView(R.id.text_personal_main_app_model)
    TextView textAppModel;

    /**
     * Switch button to "yxs"; it is made visible for every user who gets the bar and hidden while
     * "yxs" is already the stored model.
     */
    @BindView(R.id.text_personal_main_yxs)
    TextView textYXS;

    /**
     * Switch button to "sxy"; it is made visible only when the user's is_business is "yes", and
     * hidden while "sxy" is the stored model.
     */
    @BindView(R.id.text_personal_main_sxy)
    TextView textSXY;

    /**
     * Switch button to "cyy"; it is made visible only when the user's is_startup is "yes", and
     * hidden while "cyy" is the stored model.
     */
    @BindView(R.id.text_personal_main_cyy)
    TextView textCYY;
    // 学位信息
    @BindView(R.id.rl_personal_degree)
    RelativeLayout mRlDegree;
    /**
     * Degree logo, loaded from credit_info's degree_image when a study-data response carries
     * credit info.
     */
    @BindView(R.id.iv_degree_logo)
    ImageView mIvDegreeLogo;
    /**
     * Total credits from credit_info, shown with a fixed text suffix appended.
     */
    @BindView(R.id.tv_personal_degree_num)
    TextView mTvPersonalDegreeNum;
    /**
     * Degree state text taken from credit_info.
     */
    @BindView(R.id.tv_personal_degree_status)
    TextView mTvPersonalDegreeStatus;
    /**
     * Degree name taken from credit_info.
     */
    @BindView(R.id.tv_personal_degree_title)
    TextView mTvPersonalDegreeTitle;
    /**
     * Bound here, but no code in this class reads or writes it.
     */
    @BindView(R.id.tv_personal_degree_click)
    TextView mTvPersonalDegreeClick;

    /**
     * Enrollment row; after a passed login check it opens PersonalEnrollActivity with an empty
     * Bundle.
     */
    @BindView(R.id.ll_personal_apply)
    LinearLayout layoutEnroll;

    /**
     * Note row label: personal_practice in "yxs" mode and personal_note in "sxy" mode, while the
     * row is hidden in the other modes.
     */
    @BindView(R.id.text_personal_main_note)
    TextView textNote;

    /**
     * Invitation row; it opens InvitationActivity once a login check passes.
     */
    @BindView(R.id.layout_personal_main_invitation)
    LinearLayout layoutInvitation;

    /**
     * Coin-share entry; it opens CoinShareActivity once a login check passes.
     */
    @BindView(R.id.text_personal_main_coin_share)
    TextView textShare;

    // 点开收藏界面
    @BindView(R.id.layout_personal_main_collect)
    LinearLayout layoutCollect;

    // 我的观看
    @BindView(R.id.layout_personal_main_watch)
    LinearLayout layoutWatch;

    // 已下载
    @BindView(R.id.layout_personal_main_download)
    LinearLayout layoutDownLoad;

    // 已购买
    @BindView(R.id.layout_personal_main_buy)
    LinearLayout layoutBuy;

    // 点击跳到班级界面
    @BindView(R.id.layout_personal_main_branch)
    LinearLayout layoutBranch;

    /**
     * Title of the class row: personal_branch in "yxs" mode and personal_branch_sxy in "sxy" mode.
     */
    @BindView(R.id.text_personal_main_branch_title)
    TextView textBranchTitle;

    /**
     * Class name copied from the cached MyBranch by loadBranch; setUIByAppModel hides it in "sxy"
     * mode, so only the title shows there.
     */
    @BindView(R.id.text_personal_main_branch)
    TextView textBranch;

    // 点击跳到设置界面
    @BindView(R.id.layout_personal_main_set)
    LinearLayout layoutSet;

    // 账户余额
    @BindView(R.id.layout_personal_main_coin)
    LinearLayout layoutCoin;

    /**
     * Balance from mUser.getYanzhi(); noUser clears it to an empty string.
     */
    @BindView(R.id.text_personal_main_coin)
    TextView textCoin;

    // 笔记
    @BindView(R.id.note_line)
    ImageView imageNote;

    /**
     * Note row; setUIByAppModel toggles it together with imageNote so that the divider never shows
     * without the row.
     */
    @BindView(R.id.layout_personal_main_note)
    LinearLayout layoutNote;

    /**
     * Divider of the class row; it is shown and hidden together with layoutBranch.
     */
    @BindView(R.id.branch_line)
    ImageView imageBranchLine;

    /**
     * Coin-shop row; it opens CoinShopActivity once a login check passes.
     */
    @BindView(R.id.layout_personal_main_coin_shop)
    LinearLayout layoutCoinShop;

    // 学习时间
    @BindView(R.id.text_personal_study_rank)
    TextView textStudyRank;

    /**
     * Study period of the weekly rank; it is blanked when no user id is stored.
     */
    @BindView(R.id.text_personal_study_rank_time)
    TextView textStudyRankTime;

    /**
     * Weekly-rank row; it opens StudyRankActivity with an empty Bundle once a login check passes.
     */
    @BindView(R.id.layout_personal_study_rank)
    LinearLayout layoutStudyRank;

    /**
     * Value of the first entry of stat_info, or the hyphen string when that value is missing.
     */
    @BindView(R.id.text_personal_study_time)
    TextView textStudyTime;

    /**
     * Title of the first stat_info entry, taken from its stat_key, so the server decides the
     * wording.
     */
    @BindView(R.id.text_personal_study_time_title)
    TextView textStudyTimeTitle;

    /**
     * Value of the second stat_info entry, or the hyphen string when that value is missing.
     */
    @BindView(R.id.text_personal_watch_live)
    TextView textWatchLive;

    /**
     * Title of the second stat_info entry, taken from its stat_key.
     */
    @BindView(R.id.text_personal_watch_live_title)
    TextView textWatchLiveTitle;

    /**
     * Value of the third stat_info entry, or the hyphen string when that value is missing.
     */
    @BindView(R.id.text_personal_attend_live)
    TextView textAttendLive;

    /**
     * Title of the third stat_info entry, taken from its stat_key.
     */
    @BindView(R.id.text_personal_attend_live_title)
    TextView textAttendLiveTitle;

    /**
     * 消息
     */
    @BindView(R.id.ib_message)
    RedTipImageButton redTipImageButton;

    // 红点
    @BindView(R.id.dot_personal_study_rank)
    Dot dotStudyLink;

    /**
     * Badge shown when PointDate's is_download flag is "yes".
     */
    @BindView(R.id.dot_personal_download)
    Dot dotDownLoad;

    /**
     * Badge shown when is_buy is "yes"; tapping the bought row clears the flag and hides the
     * badge.
     */
    @BindView(R.id.dot_personal_bought)
    Dot dotBought;

    /**
     * Badge shown when is_value is "yes"; tapping the coin row clears the flag and hides the
     * badge.
     */
    @BindView(R.id.dot_personal_coin)
    Dot dotCoin;

    /**
     * Badge shown when either is_update or feedback is "yes".
     */
    @BindView(R.id.dot_personal_set)
    Dot dotSet;

    /**
     * Badge shown when my_class is "yes".
     */
    @BindView(R.id.dot_personal_class)
    Dot dotClass;

    /**
     * Returned by ButterKnife.bind in onInflaterRootView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Network action ids, passed to mRequestFactory and matched in onSuccess and onError; they
     * share no namespace with the handler codes below, so sharing the value 0x01 with UPDATE_USER
     * is harmless.
     */
    public static final int ACTION_GET_USER = 0x01;
    /**
     * Action id of the study-statistics request sent by getStudyData.
     */
    public static final int ACTION_GET_PERSONAL_STUDY_DATA = 0x04;

    /**
     * Handler message codes, sent by onResume and dispatched in MyHandler.handleFragmentMessage.
     */
    public static final int UPDATE_USER = 0x01;
    /**
     * Message that makes the handler call loadBranch.
     */
    public static final int LOAD_BRANCH = 0x02;
    // 更新用户信息
    private static final int DELAY_UPDATE_USER = 500;
    // 加载班级信息
    private static final int DELAY_LOAD_BRANCH = 1000;

    // 是否已经在加载用户信息
    private boolean isLoadingUser = false;

    // 事件监听器
    private CallBackListener mListener;

    /**
     * Class data parsed from the cached BranchModel JSON; it stays null until loadBranch succeeds,
     * and while it is null a tap on the class row does nothing.
     */
    private MyBranch mBranch;

    /**
     * Created in initData; onResume posts the delayed UPDATE_USER and LOAD_BRANCH messages to it.
     */
    private MyHandler mHandler;

    /**
     * Set in onDestroy so that a delayed UPDATE_USER message arriving afterwards makes updateUser
     * return without touching views.
     */
    private boolean isDestroyed = false;

    /**
     * Current user, taken from the local database in updateUser or from the ACTION_GET_USER
     * response; haveUser dereferences it, so it must be non-null there.
     */
    private User mUser;

    /**
     * Child fragment showing the profile header; it is created once and then reused, and it
     * receives mListener for its join callback.
     */
    private PersonalInfoFragment mPersonalInfoFragment;

    /**
     * Returns the user last loaded, which is null before any cached or fetched user is available.
     */
    public User getUser() {
        return mUser;
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the base class is responsible for attaching the returned
        // view.
        View rootView = inflater.inflate(R.layout.fragment_personal, null);
        // Binds every @BindView field to the inflated tree; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView(View view) {
        // Sets the colour of every badge once; showDot later toggles only their visibility.
        dotStudyLink.setColor(Color.RED);
        dotDownLoad.setColor(Color.RED);
        dotBought.setColor(Color.RED);
        dotCoin.setColor(Color.RED);
        dotSet.setColor(Color.RED);
        dotClass.setColor(Color.RED);
    }

    @Override
    public void initData() {
        // One listener instance serves the views, and the child fragment's join callback too,
        // because CallBackListener implements all three interfaces.
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    public void bindData() {
        // The child fragment is created only when absent, and its join callback is wired at
        // creation.
        if (mPersonalInfoFragment == null) {
            mPersonalInfoFragment = new PersonalInfoFragment();
            mPersonalInfoFragment.setOnJoinClicked(mListener);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Places the profile fragment into layout_personal_main_content of this layout.
        transaction.add(R.id.layout_personal_main_content, mPersonalInfoFragment);
        transaction.commit();
    }

    @Override
    public void bindListener() {
        // Every clickable view shares mListener, which dispatches on v.getId(), so a new clickable
        // needs both a line here and a case in onClick.
        layoutSet.setOnClickListener(mListener);
        textShare.setOnClickListener(mListener);
        layoutCollect.setOnClickListener(mListener);
        layoutBranch.setOnClickListener(mListener);
        layoutWatch.setOnClickListener(mListener);
        layoutBuy.setOnClickListener(mListener);
        layoutInvitation.setOnClickListener(mListener);
        layoutCoin.setOnClickListener(mListener);
        layoutNote.setOnClickListener(mListener);
        layoutCoinShop.setOnClickListener(mListener);
        layoutDownLoad.setOnClickListener(mListener);
        layoutStudyRank.setOnClickListener(mListener);
        layoutEnroll.setOnClickListener(mListener);
        textYXS.setOnClickListener(mListener);
        textSXY.setOnClickListener(mListener);
        textCYY.setOnClickListener(mListener);
        mRlDegree.setOnClickListener(mListener);
        redTipImageButton.setOnClickListener(mListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cached-user reload runs 500 ms after resume and cached-class reload 1000 ms after; for
        // example, on a resume at t=0 updateUser runs at t=500 and loadBranch at t=1000, while
        // getStudyData and showDot run at once.
        mHandler.sendEmptyMessageDelayed(UPDATE_USER, DELAY_UPDATE_USER);
        mHandler.sendEmptyMessageDelayed(LOAD_BRANCH, DELAY_LOAD_BRANCH);
        getStudyData();
        showDot();
    }

    @Override
    public void onDestroy() {
        // Raised before super.onDestroy so that any later handler message sees the page as gone.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        PersonalStudyContent mStudyContent;

        switch (actionId) {
            case ACTION_GET_USER:

                // Cleared before the response is parsed, so an empty or unparsable result still
                // lets a later loadUser send a new request.
                isLoadingUser = false;

                UserContent mContent = mGsonUtils.handleResult(response, UserContent.class);
                // A missing body or data clears the user UI; the return skips saveUserInfo, so
                // nothing is cached.
                if (mContent == null || mContent.getData() == null) {
                    noUser();
                    return;
                }

                // 缓存用户数据，改变UI显示
                mUser = mContent.getData();
                // The fresh user is persisted before haveUser redraws, so the next updateUser
                // finds this row in the database.
                saveUserInfo();
                haveUser();
                break;

            case ACTION_GET_PERSONAL_STUDY_DATA:
                // A null result or null data skips the whole block, leaving every study view with
                // its previous text.
                mStudyContent = mGsonUtils.handleResult(response, PersonalStudyContent.class);

                if (mStudyContent != null && mStudyContent.getData() != null) {
                    if (mStudyContent.getData().getStat_info() != null) {
                        List<StudyData> temp = mStudyContent.getData().getStat_info();
                        // List position, not stat_key, picks the target row: only indices 0 to 2
                        // are used, extra entries are ignored, and a shorter list leaves the
                        // remaining rows with their earlier text.
                        for (int i=0;i<temp.size();i++) {
                            switch (i) {
                                case 0:
                                    textStudyTimeTitle.setText(temp.get(i).getStat_key());
                                    // A null or empty stat_value shows the hyphen string instead
                                    // of a blank.
                                    if ((temp.get(i).getStat_value() == null || TextUtils.isEmpty(temp.get(i).getStat_value()))) {
                                        textStudyTime.setText(getResources().getString(R.string.hyphen));
                                    } else {
                                        textStudyTime.setText(temp.get(i).getStat_value());
                                    }
                                    break;
                                case 1:
                                    textWatchLiveTitle.setText(temp.get(i).getStat_key());
                                    if ((temp.get(i).getStat_value() == null || TextUtils.isEmpty(temp.get(i).getStat_value()))) {
                                        textWatchLive.setText(getResources().getString(R.string.hyphen));
                                    } else {
                                        textWatchLive.setText(temp.get(i).getStat_value());
                                    }
                                    break;
                                case 2:
                                    textAttendLiveTitle.setText(temp.get(i).getStat_key());
                                    if ((temp.get(i).getStat_value() == null || TextUtils.isEmpty(temp.get(i).getStat_value()))) {
                                        textAttendLive.setText(getResources().getString(R.string.hyphen));
                                    } else {
                                        textAttendLive.setText(temp.get(i).getStat_value());
                                    }
                                    break;
                            }
                        }
                    }
                    if (mStudyContent.getData().getWeek_rank() != null) {
                        // Rank and period are updated only when week_rank is present; otherwise
                        // the previous text stays.
                        textStudyRank.setText(mStudyContent.getData().getWeek_rank().getRank_value());
                        textStudyRankTime.setText(mStudyContent.getData().getWeek_rank().getStudy_period());
                    }
                    if (mStudyContent.getData().getCredit_info() != null) {
                        PersonalStudy.CreditInfo creditInfo = mStudyContent.getData().getCredit_info();
                        // With credit info present the degree card is filled and shown; for
                        // example, total_credits 12 renders as "12" followed by the suffix.
                        ImageLoaderUtils.loadImage(mContext, creditInfo.getDegree_image(), mIvDegreeLogo);
                        mTvPersonalDegreeTitle.setText(creditInfo.getDegree_name());
                        mTvPersonalDegreeStatus.setText(creditInfo.getDegree_state());
                        mTvPersonalDegreeNum.setText(creditInfo.getTotal_credits() + "学分");
                        mRlDegree.setVisibility(View.VISIBLE);
                    } else {
                        // Without credit info the degree card is hidden entirely.
                        mRlDegree.setVisibility(View.GONE);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // Only the user request needs cleanup here; resetting isLoadingUser lets the next loadUser
        // retry, and a failed study request leaves the views untouched.
        super.onError(errorMsg, url, actionId);

        switch (actionId) {
            case ACTION_GET_USER:
                isLoadingUser = false;
                break;
        }
    }

    /**
     * 载入本地的用户信息
     */
    private void updateUser() {
        // Exceptions from the database read or from the UI updates are printed and swallowed, so a
        // failed handler message cannot crash the app.
        try {
            // 页面销毁后不再处理
            if (isDestroyed) {
                return;
            }

            // Reads the first cached UserModel row; when this yields no user, loadUser fetches one
            // from the network, and onSuccess then saves and shows it.
            mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
            // 没有用户信息就获取用户信息
            if (mUser == null) {
                loadUser();
            } else {
                haveUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户为空时要做的工作
     */
    private void noUser() {
        // 修改用户界面
        mPersonalInfoFragment.setInfo(null);
        // 班级空
        layoutBranch.setVisibility(View.GONE);
        // The branch row is hidden without touching imageBranchLine, and the coin text is cleared;
        // this runs on a missing user id or an empty user response.
        textCoin.setText("");
    }

    /**
     * 用户不为空时要做的工作
     */
    private void haveUser() {
        // Pushes the user into the child fragment, then sets the balance and rebuilds the mode bar
        // and rows; both later calls read the same stored model.
        mPersonalInfoFragment.setInfo(mUser);
        textCoin.setText(String.valueOf(mUser.getYanzhi()));

        setAppModelBar();
        setUIByAppModel();
    }

    /**
     * 设置模式选择栏
     */
    private void setAppModelBar() {
        // Example: an SVip user with is_business "yes", is_startup "no" and stored model "sxy"
        // ends with the bar and textYXS visible, textSXY made visible and then hidden again,
        // textCYY left as it was, and the label set to show_sxy.
        if (ToolUtils.isSVip(mUser)) {
            layoutSwitch.setVisibility(View.VISIBLE);
            textYXS.setVisibility(View.VISIBLE);

            // The startup and business buttons are only ever made visible here; when a flag is not
            // "yes" the button keeps its previous visibility.
            if ("yes".equals(mUser.getIs_startup())) {
                textCYY.setVisibility(View.VISIBLE);
            }

            if ("yes".equals(mUser.getIs_business())) {
                textSXY.setVisibility(View.VISIBLE);
            }

            // Hides the button of the model already active, so only the other models can be
            // picked; an unknown model string leaves every button and the label unchanged.
            String currModel = mSp.getAppModel(mContext);
            switch (currModel) {
                case "sxy":
                    textSXY.setVisibility(View.GONE);
                    textAppModel.setText(mContext.getResources().getString(R.string.show_sxy));
                    break;

                case "yxs":
                    textYXS.setVisibility(View.GONE);
                    textAppModel.setText(mContext.getResources().getString(R.string.show_yxs));
                    break;

                case "cyy":
                    textCYY.setVisibility(View.GONE);
                    textAppModel.setText(mContext.getResources().getString(R.string.show_cyy));
                    break;

                default:
                    break;
            }
        } else {
            // Non-SVip users get no way to switch models.
            layoutSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * 根据业务模式修改UI
     */
    private void setUIByAppModel() {
        // Rebuilds the class and note rows from the stored model; it runs both from haveUser and
        // after each model switch.
        String appModel = mSp.getAppModel(mContext);

        switch (appModel) {
            case "yxs":

                // VIP才能看到班级
                if (ToolUtils.isVip(mUser)) {
                    textBranchTitle.setText(mContext.getResources().getString(R.string.personal_branch));
                    layoutBranch.setVisibility(View.VISIBLE);
                    textBranch.setVisibility(View.VISIBLE);
                    imageBranchLine.setVisibility(View.VISIBLE);
                } else {
                    layoutBranch.setVisibility(View.GONE);
                    imageBranchLine.setVisibility(View.GONE);
                }

                // 显示笔记模块
                layoutNote.setVisibility(View.VISIBLE);
                textNote.setText(mContext.getResources().getString(R.string.personal_practice));
                imageNote.setVisibility(View.VISIBLE);
                break;

            case "sxy":

                // 班级 - 加入中心
                textBranchTitle.setText(mContext.getResources().getString(R.string.personal_branch_sxy));
                layoutBranch.setVisibility(View.VISIBLE);
                // 隐藏班级name
                textBranch.setVisibility(View.GONE);
                imageBranchLine.setVisibility(View.VISIBLE);

                // 显示笔记模块
                layoutNote.setVisibility(View.VISIBLE);
                textNote.setText(mContext.getResources().getString(R.string.personal_note));
                imageNote.setVisibility(View.VISIBLE);
                break;

            case "cyy":
                // "cyy" hides both the class and note rows, and so does any unrecognised model
                // string below.
                layoutBranch.setVisibility(View.GONE);
                imageBranchLine.setVisibility(View.GONE);
                layoutNote.setVisibility(View.GONE);
                imageNote.setVisibility(View.GONE);
                break;

            default:
                layoutBranch.setVisibility(View.GONE);
                imageBranchLine.setVisibility(View.GONE);
                layoutNote.setVisibility(View.GONE);
                imageNote.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 载入本地的班级信息
     */
    public void loadBranch() {
        // Database or parse failures are printed and ignored, leaving mBranch as it was.
        try {
            // Only the first BranchModel row is read, and its branchJson is parsed the same way as
            // a network response.
            BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);

            if (mBranchModel != null) {
                MyBranchContent mBranchContent = mGsonUtils.handleResult(mBranchModel.getBranchJson(), MyBranchContent.class);
                // An unparsable or empty cache keeps the previous mBranch instead of clearing it.
                if (mBranchContent == null || mBranchContent.getData() == null) {
                    return;
                }

                // The class row's click logic reads mBranch, so class navigation works only after
                // this line has run.
                mBranch = mBranchContent.getData();
                //修改Branch界面
                if (textBranch != null) {
                    textBranch.setText(mBranch.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    public void loadUser() {
        // A request is sent only with a non-empty stored user id; isLoadingUser lets just one
        // request run at a time, so two quick resumes with an empty cache send one request, and
        // onSuccess or onError clears the flag.
        if (mSp.getUserid(mContext) != null && !TextUtils.isEmpty(mSp.getUserid(mContext))) {
            if (!isLoadingUser) {
                isLoadingUser = true;
                mRequestFactory.getUser(this, new String[]{mSp.getUserid(mContext)}, ACTION_GET_USER);
            }
        } else {
            // With no stored user id the UI falls back to the logged-out state at once.
            noUser();
        }
    }

    private void getStudyData() {
        // Logged in: the statistics are requested and shown by onSuccess. Logged out: the three
        // stat values show the hyphen string and the rank texts are blanked, while the titles keep
        // their text.
        if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
            mRequestFactory.getPersonalStudyData(this, ACTION_GET_PERSONAL_STUDY_DATA, 20);
        } else {
            textStudyTime.setText(getResources().getString(R.string.hyphen));
            textWatchLive.setText(getResources().getString(R.string.hyphen));
            textAttendLive.setText(getResources().getString(R.string.hyphen));
            textStudyRank.setText("");
            textStudyRankTime.setText("");
        }
    }

    /**
     * Single dispatcher for every tap on this page plus the child fragment's join callback; it
     * reaches the fragment's fields and methods directly as an inner class.
     */
    private class CallBackListener implements View.OnClickListener, ShareHelper.OnShareEvent, PersonalInfoFragment.OnJoinClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Each click is passed to VdsAgent.onClick before the switch dispatches it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {

                // The notification list opens without a login check.
                case R.id.ib_message:
                    UAUtils.mineMainNotifyButton();
                    startNewActivity(NotifyListActivity.class, false, null);
                    break;
                case R.id.text_personal_main_coin_share:
                    UAUtils.personalCoinShare();
                    if (checkLogin()) {
                        startNewActivity(CoinShareActivity.class, false, null);
                    }
                    break;
                case R.id.text_personal_main_yxs:
                    // Each model button follows one order: update the child fragment (true only
                    // for "yxs"), store the model, rebuild the bar and rows, broadcast the change,
                    // then reload statistics; setAppModelBar and setUIByAppModel read the stored
                    // value, so setAppModel must come before them.
                    if (mPersonalInfoFragment != null) {
                        mPersonalInfoFragment.setAppModelUI(true);
                    }
                    UAUtils.changeAppModel();
                    mSp.setAppModel("yxs", mContext);
                    setAppModelBar();
                    setUIByAppModel();
                    BroadcastUtils.onAppModelChanged();

                    getStudyData();
                    break;
                case R.id.text_personal_main_sxy:
                    if (mPersonalInfoFragment != null) {
                        mPersonalInfoFragment.setAppModelUI(false);
                    }
                    UAUtils.changeAppModel();
                    mSp.setAppModel("sxy", mContext);
                    setAppModelBar();
                    setUIByAppModel();
                    BroadcastUtils.onAppModelChanged();

                    getStudyData();
                    break;
                case R.id.text_personal_main_cyy:
                    if (mPersonalInfoFragment != null) {
                        mPersonalInfoFragment.setAppModelUI(false);
                    }
                    UAUtils.changeAppModel();
                    mSp.setAppModel("cyy", mContext);
                    setAppModelBar();
                    setUIByAppModel();
                    BroadcastUtils.onAppModelChanged();

                    getStudyData();
                    break;

                // The degree page opens without a login check.
                case R.id.rl_personal_degree:
                    UAUtils.mineMainDegreeInfo();
                    startNewActivity(DegreeActivity.class, false, null);
                    break;

                case R.id.layout_personal_main_download:
                    UAUtils.personalDownload();
                    if (checkLogin()) {
                        startNewActivity(DownloadedActivity.class, false, null);
                    }
                    break;

                case R.id.ll_personal_apply:
                    UAUtils.personalEnroll();

                    if (checkLogin()) {
                        Bundle mBundle = new Bundle();
                        startNewActivity(PersonalEnrollActivity.class, false, mBundle);
                    }
                    break;

                // 查看个人观看记录
                case R.id.layout_personal_main_watch:
                    UAUtils.personalWatch();
                    if (checkLogin()) {
                        startNewActivity(PersonalWacthActivity.class, false, null);
                    }
                    break;

                // 查看收藏
                case R.id.layout_personal_main_collect:
                    UAUtils.personalCollect();
                    if (checkLogin()) {
                        startNewActivity(CollectActivity.class, false, null);
                    }
                    break;

                case R.id.layout_personal_main_note:
                    UAUtils.personalNote();

                    if (checkLogin()) {
                        // In "yxs" the note row opens the answer list through HDRouter; in the
                        // other modes it opens NoteListActivity with "type" set to 2.
                        if ("yxs".equals(mSp.getAppModel(mContext))) {
                            //笔记
                            RouterGo routerGo = new RouterGo.Builder(mContext, Page.Exercise.URI_ANSWER_LIST_MINE).build();
                            HDRouter.getIntance().openUrl(routerGo);
                        }else {
                            //笔记
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("type", 2);
                            startNewActivity(NoteListActivity.class, false, mBundle);
                        }
                    }
                    break;

                case R.id.layout_personal_main_branch:
                    UAUtils.personalBranch();
                    // Nothing happens when logged out or before loadBranch has filled mBranch.
                    if (!checkLogin()) {
                        break;
                    }

                    if (mBranch == null) {
                        break;
                    }
                    // Admins and monitors always go to the class details, even when class_id is 0;
                    // the extras match the ordinary-member branch below.
                    if ("admin".equals(mBranch.getUser_type()) || "monitor".equals(mBranch.getUser_type())) {
                        // 管理员、班长直接进班级详情页
                        Bundle mBundle = new Bundle();
                        mBundle.putString("user_type", mBranch.getUser_type());
                        mBundle.putString("community_id", mBranch.getCommunity_id());
                        // class_id is numeric and is passed as a String by concatenating it with
                        // an empty string.
                        mBundle.putString("class_id", "" + mBranch.getClass_id());
                        mBundle.putString("join_class_list", mBranch.getJoin_class_list());
                        startNewActivity(ClassDetailActivity.class, false, mBundle);
                    } else if (mBranch.getClass_id() == 0) {
                        // 没有班级要加班级
                        if (mBranch.getCommunity_state() == 1) {
                            if (!"sxy".equals(mSp.getAppModel(mContext))) {
                                // 显示分班结果
                                BranchResult mEntity = new BranchResult();
                                mEntity.setImage(mBranch.getImage());
                                mEntity.setNotice(mBranch.getNotice());
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("result", mEntity);
                                startNewActivity(BranchResultActivity.class, false, mBundle);
                            }
                        } else {
                            if (!"sxy".equals(mSp.getAppModel(mContext))) {
                                // 去加班级流程
                                startNewActivity(BranchActivity.class, false, null);
                            }
                        }
                    } else {
                        // 有班级就进班级详情页
                        Bundle mBundle = new Bundle();
                        mBundle.putString("user_type", mBranch.getUser_type());
                        mBundle.putString("community_id", mBranch.getCommunity_id());
                        mBundle.putString("class_id", "" + mBranch.getClass_id());
                        mBundle.putString("join_class_list", mBranch.getJoin_class_list());
                        startNewActivity(ClassDetailActivity.class, false, mBundle);
                    }
                    break;

                // 跳到设置界面
                case R.id.layout_personal_main_set:
                    // Settings opens without a login check.
                    UAUtils.personalSet();
                    startNewActivity(SettingActivity.class, false, null);
                    break;

                // 跳到燕值列表界面
                case R.id.layout_personal_main_coin:
                    UAUtils.personalCoin();

                    // Even when the login check fails, the coin flag is still cleared and the
                    // badge hidden below.
                    if (checkLogin()) {
                        startNewActivity(CoinActivity.class, false, null);
                    }

                    // The cleared flag is written back through PoinUtils, so showDot keeps the
                    // badge hidden on later resumes.
                    PointDate pointDate = PoinUtils.getPointStatus();
                    if (pointDate != null) {
                        pointDate.setIs_value("no");
                        PoinUtils.ChangePointStatus(pointDate);
                    }
                    dotCoin.setVisibility(View.GONE);
                    break;
                // 跳到燕值商城界面
                case R.id.layout_personal_main_coin_shop:
                    UAUtils.personalCoinShop();
                    if (checkLogin()) {
                        startNewActivity(CoinShopActivity.class, false, null);
                    }
                    break;
                // 跳到邀请界面
                case R.id.layout_personal_main_invitation:
                    UAUtils.personalCode();

                    if (checkLogin()) {
                        startNewActivity(InvitationActivity.class, false, null);
                    }
                    break;

                //  跳到我的购买界面
                case R.id.layout_personal_main_buy:
                    UAUtils.personalBought();
                    // As with the coin row, the bought flag is cleared and its badge hidden
                    // whether or not the login check passes.
                    if (checkLogin()) {
                        startNewActivity(PersonalBuyActivity.class, false, null);
                    }

                    PointDate pointDate1 = PoinUtils.getPointStatus();
                    if (pointDate1 != null) {
                        pointDate1.setIs_buy("no");
                        PoinUtils.ChangePointStatus(pointDate1);
                    }
                    dotBought.setVisibility(View.GONE);
                    break;

                // 跳到学习排行界面
                case R.id.layout_personal_study_rank:
                    UAUtils.personalStudyRank();
                    if (checkLogin()) {
                        Bundle mBundle = new Bundle();
                        startNewActivity(StudyRankActivity.class, false, mBundle);
                    }
                    break;
            }
        }

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {
        }

        @Override
        public void onJoinClicked() {
            // The helper is created on the first join tap and reused afterwards; the host activity
            // has to be an AbsBaseActivity, or the cast throws ClassCastException.
            if (mJoinYxsHelper == null) {
                mJoinYxsHelper = new JoinYxsHelper((AbsBaseActivity) getActivity());
            }
            mJoinYxsHelper.joinYxs("ucenter");
        }
    }

    /**
     * Created lazily by CallBackListener.onJoinClicked.
     */
    private JoinYxsHelper mJoinYxsHelper;

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        // Preferences are updated only with non-empty values, so a blank field in the response
        // keeps the old avatar, name or phone; the name falls back to the nickname when name is
        // empty.
        if (mUser == null) {
            return;
        }
        if (mUser.getHead_img() != null && !TextUtils.isEmpty(mUser.getHead_img())) {
            mSp.setAvatar(mUser.getHead_img(), mContext);
        }
        if (mUser.getName() != null && !TextUtils.isEmpty(mUser.getName())) {
            mSp.setName(mUser.getName(), mContext);
        } else if (mUser.getNickname() != null && !TextUtils.isEmpty(mUser.getNickname())) {
            mSp.setName(mUser.getNickname(), mContext);
        }
        if (mUser.getPhone() != null && !TextUtils.isEmpty(mUser.getPhone())) {
            mSp.setPhone(mUser.getPhone(), mContext);
        }

        // All UserModel rows are deleted before the save, so the table holds a single row and
        // updateUser's findFirst reads the latest user.
        DataSupport.deleteAll(UserModel.class);
        UserModel model = ModelBuilder.userBuilder(mUser);
        model.save();
    }

    private boolean checkLogin() {
        // An empty stored user id means logged out: a short toast appears, LoginActivity starts
        // for a result with request code 1 and "login" set to true, and the method returns false
        // so that callers skip navigation.
        boolean flag = true;
        if (TextUtils.isEmpty(mSp.getUserid(mContext))) {
            ToastUtils.toastShort("请先登录");
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("login", true);
            startNewActivityForResult(LoginActivity.class, 1, mBundle);
            flag = false;
        }
        return flag;
    }

    /**
     * Turns the delayed codes posted in onResume into calls on the fragment handed to the base
     * class; the base class passes that fragment into handleFragmentMessage.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<PersonalFragment> {
        public MyHandler(PersonalFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(PersonalFragment mFragment, Message msg) {
            // Codes other than UPDATE_USER and LOAD_BRANCH are ignored.
            switch (msg.what) {

                case UPDATE_USER:
                    mFragment.updateUser();
                    break;

                case LOAD_BRANCH:
                    mFragment.loadBranch();
                    break;
            }
        }
    }

    public void showDot() {
        // Without a stored PointDate the method returns early and every badge keeps its current
        // visibility.
        PointDate pointDate = PoinUtils.getPointStatus();
        if (pointDate == null) {
            return;
        }

        // Badges are set to INVISIBLE rather than GONE, so they keep their layout space; the null
        // checks skip views that are not bound.
        if (dotStudyLink != null) {
            if ("yes".equals(pointDate.getIs_study())) {
                dotStudyLink.setVisibility(View.VISIBLE);
            } else {
                dotStudyLink.setVisibility(View.INVISIBLE);
            }
        }

        if (dotDownLoad != null) {
            if ("yes".equals(pointDate.getIs_download())) {
                dotDownLoad.setVisibility(View.VISIBLE);
            } else {
                dotDownLoad.setVisibility(View.INVISIBLE);
            }
        }

        if (dotBought != null) {
            if ("yes".equals(pointDate.getIs_buy())) {
                dotBought.setVisibility(View.VISIBLE);
            } else {
                dotBought.setVisibility(View.INVISIBLE);
            }
        }

        if (dotCoin != null) {
            if ("yes".equals(pointDate.getIs_value())) {
                dotCoin.setVisibility(View.VISIBLE);
            } else {
                dotCoin.setVisibility(View.INVISIBLE);
            }
        }

        if (dotSet != null) {
            // The settings badge combines two flags and shows when either is "yes".
            if ("yes".equals(pointDate.getIs_update()) || "yes".equals(pointDate.getFeedback())) {
                dotSet.setVisibility(View.VISIBLE);
            } else {
                dotSet.setVisibility(View.INVISIBLE);
            }
        }

        if (redTipImageButton != null) {
            // RedTipImageButton takes a boolean in setVisibility, unlike the Dot views above.
            if ("yes".equals(pointDate.getMy_notify())) {
                redTipImageButton.setVisibility(true);
            } else {
                redTipImageButton.setVisibility(false);
            }
        }

        if (dotClass != null) {
            if ("yes".equals(pointDate.getMy_class())) {
                dotClass.setVisibility(View.VISIBLE);
            } else {
                dotClass.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onInflaterRootView; the bound view fields are
        // null afterwards, which is why the methods above check them for null.
        unbinder.unbind();
    }
}
