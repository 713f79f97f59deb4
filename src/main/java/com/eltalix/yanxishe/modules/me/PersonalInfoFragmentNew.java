/*
 * Header of the personal screen: avatar, nickname, student number, title badge, branch text and
 * two membership status rows, plus click routing to other screens. The host pushes data in through
 * setInfo, setStudyData and showDot. setInfo fills the views from a User, or resets them to a
 * logged-out look when given null, and stores mUser and isLogin for the click handlers to read
 * later. setInfo uses the bound views without null checks, so it must run only after binding;
 * showDot checks its view first. Click handlers are attached through the @OnClick methods.
 */
package com.eltalix.yanxishe.modules.me;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.StudyRankActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.httpclient.old.RequestUrl;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.modules.account.login.LoginActivity;
import com.eltalix.yanxishe.modules.coin.CoinActivity;
import com.eltalix.yanxishe.modules.course.note.NoteListActivity;
import com.eltalix.yanxishe.modules.degree.ui.DegreeListActivity;
import com.eltalix.yanxishe.modules.usercenter.helper.BranchHelper;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.Dot;
import com.eltalix.yanxishe.widget.webimg.RoundWebImageView;
import com.eltalix.yanxishe.widget.webimg.WebImageView;

@SuppressLint("ValidFragment")
public class PersonalInfoFragmentNew extends AbsBaseFragment {

    PersonalStudy personalStudy;

    @BindView(R.id.image_personal_login_avatar)
    RoundWebImageView roundWebImageView;
    @BindView(R.id.text_personal_login_nickname)
    TextView textPersonalLoginNickname;
    @BindView(R.id.text_personal_login_number)
    TextView textPersonalLoginNumber;
    @BindView(R.id.webview_user_id)
    WebImageView webviewUserId;
    @BindView(R.id.tv_innovate_class)
    TextView tvInnovateClass;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_exercise)
    TextView tvExercise;
    @BindView(R.id.dot_coin)
    Dot dotCoin;
    @BindView(R.id.tv_yanzhi)
    TextView tvYanzhi;
    @BindView(R.id.rl_yanzhi)
    RelativeLayout rlYanzhi;
    @BindView(R.id.img_yanxishe_pos)
    ImageView imgYanxishePos;
    @BindView(R.id.tv_yanxishe_pos)
    TextView tvYanxishePos;
    @BindView(R.id.tv_yanxishe_action)
    TextView tvYanxisheAction;
    @BindView(R.id.img_innovate_pos)
    ImageView imgInnovatePos;
    @BindView(R.id.img_welfare)
    ImageView imgWelfare;
    @BindView(R.id.tv_innovate_pos)
    TextView tvInnovatePos;
    @BindView(R.id.tv_innovate_action)
    TextView tvInnovateAction;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    private JoinYxsHelper mJoinYxsHelper;

    /**
     * True only while the last setInfo call got a non-null user; startUserCenterActivity uses it
     * to choose between the user center and login.
     */
    private boolean isLogin = false;
    private User mUser;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_info_new, null);
    }

    @Override
    public void initView(View view) {
        // The dot's color is set once here; whether it shows is decided by showDot.
        dotCoin.setColor(Color.RED);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    /**
     * Shows the coin dot while the stored first-tip flag is set. toMyCoin clears that flag, so a
     * later call hides the dot. The null check lets this run before binding or after unbinding
     * without failing.
     */
    public void showDot() {
        boolean showCoinTip = EltaLixSP.getInstance().getCoinFirstTip(mContext);
        LogUtils.myLog("updateDot", "showCoinTip", showCoinTip);
        if (dotCoin != null) {
            LogUtils.myLog("updateDot", "show");
            dotCoin.setVisibility(showCoinTip ? View.VISIBLE : View.GONE);
        }
    }

    public void setInfo(User user) {
        mUser = user;
        if (mUser != null) {
            isLogin = true;
            roundWebImageView.setImageUrl(mUser.getHead_img());

            // No branch info gives the default title in c06; otherwise the branch text is shown in
            // c04.
            String branchInfo = BranchHelper.getUserBranchInfo();
            if (TextUtils.isEmpty(branchInfo)) {
                tvInnovateClass.setText(R.string.user_center_class_title);
                tvInnovateClass.setTextColor(mContext.getResources().getColor(R.color.c06_themes_color));
            } else {
                tvInnovateClass.setText(branchInfo);
                tvInnovateClass.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            }
            // In the row below, in_7days_period == 1 takes priority: it shows the welfare image
            // and the hit icon in c04. Otherwise type_id 3 gives c06 text with the hit icon, and
            // any other type gives c04 with the plain icon.
            tvYanxisheAction.setText(mUser.getYxs_tip_button());
            //研习社门槛
            if (mUser.getIn_7days_period() == 1) {
                tvYanxishePos.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
                imgWelfare.setVisibility(View.VISIBLE);
                imgYanxishePos.setImageResource(R.mipmap.ic_yanxishe_pos_hit);
            } else {
                imgWelfare.setVisibility(View.GONE);
                if (mUser.getType_id() != 3) {
                    tvYanxishePos.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
                    imgYanxishePos.setImageResource(R.mipmap.ic_yanxishe_pos);
                } else {
                    tvYanxishePos.setTextColor(mContext.getResources().getColor(R.color.c06_themes_color));
                    imgYanxishePos.setImageResource(R.mipmap.ic_yanxishe_pos_hit);
                }
            }
            //创新院门槛
            if (mUser.getIs_cxy18_user() == 1) {
                // is_cxy18_user == 1 gives the plain icon, c04 text and a details label; any other
                // value gives the hit icon, c06 text and a join label.
                imgInnovatePos.setImageResource(R.mipmap.ic_innovate_pos);
                tvInnovateAction.setText("查看详情");
                tvInnovatePos.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            } else {
                imgInnovatePos.setImageResource(R.mipmap.ic_innovate_pos_hit);
                tvInnovateAction.setText("点击加入");
                tvInnovatePos.setTextColor(mContext.getResources().getColor(R.color.c06_themes_color));
            }

            // The wording for both rows comes from the user in every case, whichever branches ran
            // above.
            tvInnovatePos.setText(mUser.getCxy18_tip_wording());
            tvYanxishePos.setText(mUser.getYxs_tip_wording());

            // An empty number leaves the view's earlier text in place; only the logged-out branch
            // clears it.
            if (!TextUtils.isEmpty(mUser.getStudent_no())) {
                textPersonalLoginNumber.setText(mUser.getStudent_no());
            }

            if (TextUtils.isEmpty(mUser.getUser_title_url())) {
                webviewUserId.setVisibility(View.GONE);
            } else {
                webviewUserId.setVisibility(View.VISIBLE);
                webviewUserId.setImageUrl(mUser.getUser_title_url());
            }

            //学号、会员标识占位后限制昵称宽度，避免昵称显示不全
            int nickNameMaxWith = getNickNameMaxWith(mUser.getStudent_no(), mUser.getUser_title_url(), mUser.getScale());
            textPersonalLoginNickname.setMaxWidth(nickNameMaxWith);
            // The nickname is read through mSp, not from the User object passed in.
            textPersonalLoginNickname.setText(mSp.getName(mContext));

        } else {
            // The logged-out branch writes fixed placeholder texts and icons but sets no text
            // colors, so the colors from the last logged-in call stay.
            isLogin = false;
            roundWebImageView.setImageUrl(null);
            textPersonalLoginNickname.setText("未登录");
            textPersonalLoginNumber.setText("");
            imgWelfare.setVisibility(View.GONE);
            webviewUserId.setVisibility(View.GONE);
            tvInnovateClass.setText("点击登录");
            imgYanxishePos.setImageResource(R.mipmap.ic_yanxishe_pos_hit);
            tvYanxisheAction.setText("点击入社");
            imgInnovatePos.setImageResource(R.mipmap.ic_innovate_pos_hit);
            tvInnovateAction.setText("点击购买");
            tvInnovatePos.setText("尚未加入\n混沌创新院");
            tvYanxishePos.setText("尚未加入\n混沌研习社");
        }
    }

    /**
     * Screen width minus 130dp of fixed space, minus 5dp plus 7.5sp per character of the student
     * number, minus 5dp plus 14dp times scale for the badge. With assumed conversions
     * dip2px(130)=390, dip2px(5)=15, sp2px(7.5)=22 and dip2px(14)=42, a 1080px screen, a
     * 5-character number and scale 2: 1080 - 390 - (15 + 110) - (15 + 84) = 466px. The result is
     * passed on as is.
     */
    private int getNickNameMaxWith(String student_no, String userIdWebImgUrl, float scale) {

        int extraWith = DisplayUtil.instance().dip2px(130f);
        int studentNumStrLength = DisplayUtil.instance().dip2px(5f);
        if (!TextUtils.isEmpty(student_no)) {
            studentNumStrLength += DisplayUtil.instance().sp2px(7.5f) * student_no.length();
        }

        int userIdWebImgWidth = DisplayUtil.instance().dip2px(5f);
        if (!TextUtils.isEmpty(userIdWebImgUrl)) {
            // The badge's base width of 14dp grows with the server-given scale; the cast drops any
            // fraction.
            userIdWebImgWidth += (int) (DisplayUtil.instance().dip2px(14f) * scale);
        }
        return DisplayUtil.instance().getScreenWidth() - extraWith - studentNumStrLength - userIdWebImgWidth;
    }

    @Override
    public void bindListener() {
    }

    @OnClick(R.id.rl_personal)
    public void onRlPersonalClicked() {
        // Logs the tap, then opens the user center or the login screen, depending on login state.
        UAUtils.personalAvatar();
        startUserCenterActivity();
    }

    @OnClick(R.id.tv_degree)
    public void onTvDegreeClicked() {
        toMyStudy();
    }

    @OnClick(R.id.tv_exercise)
    public void onTvExerciseClicked() {
        toMyPractice();
    }

    @OnClick(R.id.rl_yanzhi)
    public void onRlYanzhiClicked() {
        toMyCoin();
    }

    @OnClick(R.id.tv_yanxishe_action)
    public void onTvYanxisheActionClicked() {
        // The loading indicator is shown here; this class hides it only in onPause.
        showLoading();
        // The helper is fetched once and kept. Its activity is set again on every click so it uses
        // the current host, which must be an AbsBaseActivity or the cast fails.
        if (mJoinYxsHelper == null) {
            mJoinYxsHelper = JoinYxsHelper.instant();
        }
        mJoinYxsHelper.setActivity((AbsBaseActivity) getActivity());
        mJoinYxsHelper.initJoinYxs("ucenter");
        // Analytics fire only under the condition that gives the c06 row in setInfo: not in the
        // 7-day period and type_id 3.
        if (mUser != null && mUser.getIn_7days_period() != 1 && mUser.getType_id() == 3) {
            UAUtils.joinMine();
            UAUtils.personalJoin();
        }
    }

    @OnClick(R.id.tv_innovate_action)
    public void onTvInnovateActionClicked() {
        Bundle mBundle = new Bundle();
        // The URL is the site base from RequestUrl plus a fixed path, opened by the router's
        // default web protocol.
        mBundle.putString("url", RequestUrl.getWebSiteNew() + "/cxy/app_index.html");
        RouterGo routerGo = new RouterGo.Builder().context(mContext).uri(Protocol.WEB_DEFAULT).bundle(mBundle).build();
        HDRouter.getIntance().openUrl(routerGo);
    }

    private void toStudyRank() {
        UAUtils.personalStudyRank();
        startNewActivity(StudyRankActivity.class, false, null);
    }

    private void toMyStudy() {
        // Only the "yxs" app model opens the degree list; in any other model a tap does nothing.
        if ("yxs".equals(mSp.getAppModel(mContext))) {
            UAUtils.mineMainDegreeInfo();
            startNewActivity(DegreeListActivity.class, false, null);
        }
    }

    private void toMyPractice() {
        // The tap is logged in every model. "yxs" opens the exercise list through the router,
        // "sxy" opens NoteListActivity with type 2, and any other model goes nowhere.
        UAUtils.personalNote();
        if ("yxs".equals(mSp.getAppModel(mContext))) {
            RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_ANSWER_LIST_MINE).build();
            HDRouter.getIntance().openUrl(routerGo);
        } else if ("sxy".equals(mSp.getAppModel(mContext))) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 2);
            startNewActivity(NoteListActivity.class, false, mBundle);
        }
    }

    private void startUserCenterActivity() {
        // A logged-in user with an empty uid gets no navigation at all.
        if (isLogin && mUser != null) {
            if (!TextUtils.isEmpty(mUser.getUid())) {
                Bundle mBundle = new Bundle();
                mBundle.putString("user_id", mUser.getUid());
                RouterGo routerGo = new RouterGo.Builder().context(mContext).uri(Protocol.USERCENTER_CENTER).bundle(mBundle).build();
                HDRouter.getIntance().openUrl(routerGo);
            }
        } else {
            // When logged out, LoginActivity starts for a result with request code 1 and the
            // "login" flag set.
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("login", true);
            startNewActivityForResult(LoginActivity.class, 1, mBundle);
        }
    }


    private void toMyCoin() {
        // The tip flag is cleared before leaving, so the next showDot call hides the coin dot.
        EltaLixSP.getInstance().setCoinFirstTip(false, mContext);
        UAUtils.personalCoin();
        startNewActivity(CoinActivity.class, false, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoadingProgress();
    }

    public void setStudyData(PersonalStudy personalStudy) {
        this.personalStudy = personalStudy;
    }


}
