/*
 * Shows the "me" screen: the user's avatar, nickname, student number, title badge and class title,
 * three study statistics, pay and share entries, and red dots on several entries. Taps on these
 * entries route to the profile or login, degree, exercise, coin, share, join and camp screens. The
 * lifecycle hooks are empty, so all data is pushed in through the public bind methods and
 * getUiCallback. bindUser stores the user and the login state that initPointcuts and
 * openProfileOrLogin later read. bindPayInfo and bindShareInfo read the user from UserManager
 * instead of that field.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.app.AppSession;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.dao.ConfigDao;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.entity.StudyData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.model.ArticleModel;
import com.eltalix.yanxishe.model.UserStore;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.tracker.MeCenterTracker;
import com.eltalix.yanxishe.modules.camp.CampActivity;
import com.eltalix.yanxishe.modules.coin.CoinShopActivity;
import com.eltalix.yanxishe.modules.degree.ui.DegreeActivity;
import com.eltalix.yanxishe.modules.disseminate.DisseminateActivity;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;
import com.eltalix.yanxishe.widget.Dot;

import java.util.List;

@SuppressLint("ValidFragment")
public class PersonalInfoFragmentNew extends AbsBaseFragment {
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;

    @BindView(R.id.image_personal_login_avatar)
    RoundWebImageView roundWebImageView;	// 头像

    /**
     * Holds the last value passed to bindStudyStats, including null.
     */
    PersonalStudy personalStudy;

    @BindView(R.id.dot_degree)
    Dot dotDegree;

    @BindView(R.id.dot_personal_share)
    Dot dotShare;

    @BindView(R.id.dot_coin)
    Dot dotCoin;

    @BindView(R.id.tv_degree)
    TextView tvDegree;

    @BindView(R.id.tv_exercise)
    TextView tvExercise;

    @BindView(R.id.tv_yanzhi)
    TextView tvYanzhi;

    @BindView(R.id.iv_personal_comp)
    ImageView ivBgComp;

    @BindView(R.id.webview_user_id)
    WebImageView webviewUserId;

    @BindView(R.id.text_personal_login_nickname)
    TextView textPersonalLoginNickname;

    @BindView(R.id.text_personal_login_number)
    TextView textPersonalLoginNumber;

    @BindView(R.id.tv_degree_num)
    TextView tvDegreeNum;

    @BindView(R.id.tv_exercise_num)
    TextView tvExerNum;

    @BindView(R.id.tv_yanzhi_num)
    TextView tvYanNum;

    @BindView(R.id.tv_innovate_class)
    TextView tvInnovateClass;
    @BindView(R.id.tv_pay_info)
    TextView tvPayInfo;

    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;

    @BindView(R.id.tv_share_info)
    TextView tvShareInfo;

    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;

    @BindView(R.id.rl_personal_edu)
    View rlEdu;

    @BindView(R.id.tv_person_edu_title)
    TextView tvEduTitle;
    @BindView(R.id.tv_person_edu_desc)
    TextView tvEduDesc;

    private boolean loggedIn = false;		// 是否已经登陆, UI缓存上次状态
    /**
     * Set only by bindUser; null means the logged-out state. initPointcuts and openProfileOrLogin
     * both read it.
     */
    private User user = null;

    public PersonalInfoFragmentNew() {
    }


    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root gets no layout params from a container; the
        // returned view is attached by the fragment machinery.
        return inflater.inflate(R.layout.fragment_personal_info_new, null);
    }


    @Override
    public void initView(View contentView) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 刷新各入口的红点
     */
    public void getUiCallback() {
        // The coin dot follows an AppSession flag that onRlYanzhiClicked clears, so the dot
        // disappears on the next call after the coin entry is opened.
        boolean isShowCoin = AppSession.getInstance().isShowCoinDot(mContext);
        if (dotCoin != null) {
            dotCoin.setVisibility(isShowCoin ? View.VISIBLE : View.GONE);
        }

        if (dotDegree != null) {
            // The degree dot shows when the stored point data marks new_paper as yes, or when mSp
            // reports the degree dot; either source alone is enough.
            boolean isShowDegree = RichTextUtils.isYes(UserStore.getPointData().getNew_paper()) || mSp.isShowDegreeDot();
            dotDegree.setVisibility(isShowDegree ? View.VISIBLE : View.GONE);
        }

        if (dotShare != null) {
            // onShareClicked persists user_spread as "no", so after the first tap this check keeps
            // the share dot hidden.
            boolean isShowSpread = RichTextUtils.isYes(UserStore.getPointData().getUser_spread());
            dotShare.setVisibility(isShowSpread ? View.VISIBLE : View.GONE);
        }
    }

    public void bindUser(User user) {
        // The field is assigned before initPointcuts runs, because that method reads it and
        // returns early while it is null.
        this.user = user;
        if (this.user != null) {
            loggedIn = true;
            roundWebImageView.setImageUrl(this.user.getHeadImg());
            initPointcuts();

            // An empty student number leaves whatever text the view already had.
            if (!TextUtils.isEmpty(user.getStudentNum())) {
                textPersonalLoginNumber.setText(user.getStudentNum());
            }

            if (TextUtils.isEmpty(user.getUserTitleUrl())) {
                webviewUserId.setVisibility(View.GONE);
            } else {
                webviewUserId.setVisibility(View.VISIBLE);
                webviewUserId.setImageUrl(user.getUserTitleUrl());
            }

            // The width budget uses the same student number and title URL shown above, so the
            // nickname is limited to the space those two leave free.
            int maxWidth = calculateNicknameMaxWidth(user.getStudentNum(),user.getUserTitleUrl(), user.getScale());
            textPersonalLoginNickname.setMaxWidth(maxWidth);
            textPersonalLoginNickname.setText(UserManager.getInstance().getNickname());
        } else {
            // The logged-out branch clears the avatar and student number shown last.
            loggedIn = false;
            roundWebImageView.setImageUrl((String) null);
            textPersonalLoginNumber.setText("");
            textPersonalLoginNickname.setText("未登录");
            webviewUserId.setVisibility(View.GONE);
            // initPointcuts is not called on this branch, so the class-title view shows this
            // prompt and not a class title.
            tvInnovateClass.setText("点击登录");
        }
    }

    public void initPointcuts() {
        // Called from bindUser, possibly before the context or views exist; any missing piece
        // makes it return without touching the view.
        if (null == mContext || null == tvInnovateClass || null == user) return;

        String classTitle = user.getClass_title();
        if (TextUtils.isEmpty(classTitle)) {//没有班级称号时显示默认文案
            tvInnovateClass.setText(R.string.user_center_class_title);
            tvInnovateClass.setTextColor(mContext.getResources().getColor(R.color.c06_themes_color));
        } else {//显示用户的班级称号
            tvInnovateClass.setText(classTitle);
            tvInnovateClass.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
        }
    }

    /**
     * Width left for the nickname is screen width minus a fixed 130dp, minus 5dp plus 7.5sp per
     * student-number character, minus 5dp plus 14dp×scale for a title badge. Example at 2 px per
     * dp and sp on a 1080px screen, number "12345", badge scale 1.5: 1080 − 260 − (10 + 15×5) −
     * (10 + 42) = 683px.
     */
    private int calculateNicknameMaxWidth(String studentNum, String userTitleUrl, float scale) {
        int fixedTotalWidth = DensityUtils.getInstance().dip2px(130.0F);

        int studentNumWidth = DensityUtils.getInstance().dip2px(5.0F);//最小值为5
        if (!TextUtils.isEmpty(studentNum)) {
            studentNumWidth = studentNumWidth + (DensityUtils.getInstance().sp2px(7.5f))*studentNum.length();
        }

        int userTitleWidth = DensityUtils.getInstance().dip2px(5.0F);//最小值为5
        if (!TextUtils.isEmpty(userTitleUrl)) {
            // The scaled badge width is cast to int after the multiply, so fractions are dropped.
            userTitleWidth = userTitleWidth + ((int) (DensityUtils.getInstance().dip2px(14.0F)*scale));
        }

        return DensityUtils.getInstance().getScreenWidth() - fixedTotalWidth - studentNumWidth - userTitleWidth;
    }

    @Override
    public void bindListener() {
    }

    @OnClick(R.id.rl_personal)
    public void onRlPersonalClicked() {
        // Both trackers fire before navigation, whether or not the user is logged in.
        EventTracker.trackPersonalClick();
        MeCenterTracker.clickProfile();
        openProfileOrLogin();
    }

    @OnClick(R.id.tv_degree)
    public void onTvDegreeClicked() {
        EventTracker.trackDegreeClick();
        MeCenterTracker.clickDegree();
        // The degree screen opens without any login check.
        startNewActivity(DegreeActivity.class, false, null);
    }

    @OnClick(R.id.tv_exercise)
    public void onTvExerciseClicked() {
        openCourseEntry();
        MeCenterTracker.clickExercise();
    }

    @OnClick(R.id.rl_yanzhi)
    public void onRlYanzhiClicked() {
        // Clears the stored coin-dot flag before navigating; the dot view itself stays until
        // getUiCallback runs again.
        AppSession.getInstance().setShowCoinDot(false, mContext);

        EventTracker.trackCoinClick();
        MeCenterTracker.clickCoin();
        // A non-empty TYPE_COIN config value is opened as a URL through the web route; otherwise
        // the native coin shop opens.
        String account_info = ConfigDao.getValue("TYPE_COIN");
        if (!TextUtils.isEmpty(account_info)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ConfigDao.getValue("TYPE_COIN"));
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .context(mContext)
                    .route(RouteConstants.WEB)
                    .extras(bundle).build();
            Router.getInstance().navigate(request);
        } else {
            startNewActivity(CoinShopActivity.class, false, null);
        }
    }

    @OnClick(R.id.share)
    public void onShareClicked() {
        //事件追踪
        EventProperties eventProperties = new EventProperties();
        // had_red is read before the dot is hidden below, so the event records the dot as it was
        // at the tap.
        eventProperties.put("had_red", (dotShare != null && (dotShare.getVisibility() == View.VISIBLE)) ? "yes" : "no");
        MeCenterTracker.clickShare(eventProperties);

        Bundle b = new Bundle();
        b.putString("extras_page_from", DisseminateActivity.PAGE_TYPE_ME_CENTER);
        startNewActivity(DisseminateActivity.class, false, b);
        EventTracker.trackShareClick();

        // Only a visible dot is cleared; persisting user_spread as "no" keeps getUiCallback from
        // showing it again.
        if ((dotShare != null) && (dotShare.getVisibility() == View.VISIBLE)) {
            dotShare.setVisibility(View.GONE);

            PointData pointData = UserStore.getPointData();
            pointData.setUser_spread("no");
            UserStore.savePointData(pointData);
        }
    }

    @OnClick(R.id.join)
    public void onJoinClicked() {
        EventTracker.trackJoinClick();
        MeCenterTracker.clickJoin();
        ArticleModel articleModel = ArticleModel.getInstance();
        // The cast requires the hosting context to be an AbsBaseActivity; any other context throws
        // ClassCastException here.
        articleModel.setActivity((AbsBaseActivity) mContext);
        articleModel.join("ucenter");
    }


    @OnClick(R.id.rl_personal_edu)
    public void onOpenEduClicked() {
        startNewActivity(CampActivity.class, false, null);
    }


    private void openCourseEntry() {
        EventTracker.trackExerciseClick();
        RouteRequest request = new RouteRequest.RouteRequestBuilder(mContext, RouteConstants.EXERCISE).build();
        Router.getInstance().navigate(request);
    }

    private void openProfileOrLogin() {
        // Both the flag and the field must agree; a logged-in user with an empty uid gets no
        // navigation at all.
        if (loggedIn && user != null) {
            if (!TextUtils.isEmpty(user.getUid())) {
                Bundle b = new Bundle();
                b.putString("user_id", user.getUid());
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .context(mContext)
                        .route(RouteConstants.USER_PROFILE)
                        .extras(b).build();
                Router.getInstance().navigate(request);
            }
        } else {
            Bundle b = new Bundle();
            b.putBoolean("login", true);
            // Opens the login screen for a result with request code 1 and the login extra set to
            // true.
            startNewActivityForResult(LoginWelActivity.class, 1, b);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loading indicator when the fragment pauses.
        hideLoadingProgress();
    }

    public void bindStudyStats(PersonalStudy personalStudy) {
        this.personalStudy = personalStudy;
        // A null argument resets every stat slot to its default label and a hyphen value.
        if (personalStudy == null) {
            showDefaultStats();
        } else {
            // An empty list leaves all three slots as they were; it does not apply the defaults.
            if (!ListUtils.isEmpty(personalStudy.getStat_info())) {
                List<StudyData> statInfo = personalStudy.getStat_info();
                for (int i = 0; i < statInfo.size(); i++) {
                    StudyData stats = statInfo.get(i);
                    if (stats != null) {
                        // The list position picks the slot: 0 is degree, 1 is exercise, 2 is coin.
                        // Extra entries are ignored, and a null entry leaves its slot unchanged.
                        // With a two-item list, for example, the coin slot keeps its previous
                        // text.
                        switch (i) {
                            case 0:
                                ViewUtil.setText(tvDegree, stats.getStat_key());
                                ViewUtil.setText(tvDegreeNum, stats.getStat_value());
                                break;
                            case 1:
                                ViewUtil.setText(tvExercise, stats.getStat_key());
                                ViewUtil.setText(tvExerNum, stats.getStat_value());
                                break;
                            case 2:
                                ViewUtil.setText(tvYanzhi, stats.getStat_key());
                                ViewUtil.setText(tvYanNum, stats.getStat_value());
                                break;
                        }
                    }
                }
            }
        }
    }

    private void showDefaultStats() {
        // Defaults use fixed label resources, with the hyphen resource as the value for all three
        // slots.
        String hyphen = getResources().getString(R.string.hyphen);
        ViewUtil.setText(tvDegree, R.string.personal_me_credit);
        ViewUtil.setText(tvExercise, R.string.personal_me_practice);
        ViewUtil.setText(tvYanzhi, R.string.personal_me_coin);
        ViewUtil.setText(tvDegreeNum, hyphen);
        ViewUtil.setText(tvExerNum, hyphen);
        ViewUtil.setText(tvYanNum, hyphen);
    }


    public void bindPayInfo() {
        String period_wording = null;
        // Reads the user from UserManager, not the field set by bindUser, so the two can differ.
        User user = UserManager.getInstance().getUser();
        if (null != user) {
            period_wording = user.getPeriodWording();
        }
        // The pay description shows only when the user has non-empty period wording; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(period_wording)) {
            tvPayInfo.setVisibility(View.VISIBLE);
            tvPayInfo.setText(period_wording);
        } else {
            tvPayInfo.setVisibility(View.GONE);
        }
        if (null != user) {
            tvPayTitle.setText(user.getEnrollWording());
            // The icon loads asynchronously; the view can be gone by the time the callback runs,
            // hence the null check inside.
            ImageLoader.loadBitmap(mContext, user.getEnrollIconUrl(), new ImageLoader.ImageLoadListener(){
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    // setCompoundDrawables draws with the drawable's existing bounds, so a 21dp
                    // square is set first.
                    drawable.setBounds(0, 0, DensityUtil.dp2px(21), DensityUtil.dp2px(21));
                    if(null != tvPayTitle) {
                        tvPayTitle.setCompoundDrawables(drawable, null, null, null);
                    }

                }

                @Override
                public void onLoadFailed() {

                }

            });
        } else {
            // Fallback title when UserManager has no user; no icon is loaded in this case.
            tvPayTitle.setText("开通学籍");
        }
    }

    public void bindShareInfo() {
        String spread_wording = null;
        User user = UserManager.getInstance().getUser();
        if (null != user) {
            spread_wording = user.getSpreadWording();
        }
        // The share description follows the same rule as the pay description: shown only for
        // non-empty spread wording.
        if (!TextUtils.isEmpty(spread_wording)) {
            tvShareInfo.setVisibility(View.VISIBLE);
            tvShareInfo.setText(spread_wording);
        } else {
            tvShareInfo.setVisibility(View.GONE);
        }
        if (null != user) {
            tvShareTitle.setText(user.getInviteWording());

            ImageLoader.loadBitmap(mContext, user.getInviteIconUrl(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Here both the view and the bitmap must be non-null before the icon is
                    // applied.
                    if (null != tvShareTitle && null != bitmap) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        drawable.setBounds(0, 0, DensityUtil.dp2px(21), DensityUtil.dp2px(21));
                        tvShareTitle.setCompoundDrawables(drawable, null, null, null);
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });

        } else {
            // Fallback title when UserManager has no user; no icon is loaded.
            tvShareTitle.setText("邀请好友");
        }

    }
}
