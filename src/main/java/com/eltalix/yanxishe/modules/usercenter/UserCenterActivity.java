/*
 * Shows one user's home page: a header with either an intro-video cover or a default banner, then
 * avatar, name, titles, bio, follow counts, study team, work line, medal and certificate entries,
 * course appraisal, works and tabbed feed fragments. initData sets isSelfPage by comparing the
 * logged-in uid with mDestUserId and reads views that initView finds, so initView has to run
 * first. bindData shows placeholders and requests the profile; UserInfoCallback hands the response
 * to bindUserInfo, which stores it in baseInfoBean and userBaseInfo, and the click handlers,
 * follow toggling, sharing and the collapsing title read those fields. The page owner can edit the
 * bio, record or replace an intro video, or replace the cover by uploading a picture and then
 * saving its URL. RxBus FollowEvent and UpDateUserInfoEvent keep the follow counts current and
 * trigger reloads.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.impl.OSSFileUpload;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.adapter.FileListenerAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.UserDynamicFragment;
import com.eltalix.yanxishe.api.DynamicApi;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.goodwork.widget.UserCenterGoodWorkView;
import com.eltalix.yanxishe.inter.TabListener;
import com.eltalix.yanxishe.kotlin.ktx.ContentResolverExtKt;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.image.BigImageFragment;
import com.eltalix.yanxishe.modules.me.entity.post.VideoCover;
import account.AccountManager;
import com.eltalix.yanxishe.modules.p2plive.FollowBean;
import com.eltalix.yanxishe.modules.p2plive.ICommonUserService;
import com.eltalix.yanxishe.modules.share.dialog.HDShareUserDialog;
import com.eltalix.yanxishe.modules.trtc.live.utils.AnchorPermissonUtils;
import com.eltalix.yanxishe.modules.usercenter.entity.PostBio;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.modules.usercenter.event.UpDateUserInfoEvent;
import com.eltalix.yanxishe.modules.usercenter.widget.UserCenterRallaLorView;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowAndLearnDataLayout;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowLayout;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.system.PickPictureKt;
import com.eltalix.yanxishe.track.MateCircleTrack;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户主页
 */

public class UserCenterActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/user/home";
    public static final int UPDATE_USER = 1;
    /**
     * Id of the user whose page is shown, filled from the "user_id" extra; when it is empty
     * loadUserInfo sends no request.
     */
    @Autowired(name = "user_id")
    public String mDestUserId;
    /**
     * Sent as pre_page_id in the page-view event that showDefaultUserInfo records.
     */
    @Autowired(name = "page_from")
    public String pageFrom;//用户个人主页的入口来源

    private ImageView leftMenuButton;
    private TextView toolbarTitle;
    private RelativeLayout titleLayout;
    private RelativeLayout toolbarLayout;
    private ImageView shareButton;
    /**
     * Shows the default banner, the intro-video cover or a local preview of a picked picture; its
     * height also sets selfMessageLayout's top margin.
     */
    private ImageView headerImage;//头部大图
    private TextView nameText;//name
    private UserTitleListLayout titleListLayout;
    private RoundWebImageView studyTeamIcon;
    private TextView studyTeamNameText;
    private TextView studyTeamLeaderText;
    private TextView studyTeamCheckButton;
    private TextView workMessageText;
    private TextView bioText;
    private ImageView bioIcon;
    private TextView followButton;//关注
    private TextView communityText;//社区
    private CircleImageView avatarImage;
    private UserFollowAndLearnDataLayout followDataLayout;//关注与粉丝
    private TextView dynamicTitleText;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private View studyTeamView;//社群
    private View medalContent;
    private View completeContentView;
    /**
     * Its top margin is set from the header height so that it overlaps the header by 30dp.
     */
    private ConstraintLayout selfMessageLayout;
    /**
     * Hidden by updateGroupVisibility when both the medal group and the certificate group are
     * gone.
     */
    private ConstraintLayout studyDateLayout;
    private Group medalGroup;
    private Group completeGroup;
    /**
     * Shown only to the page owner, and only when an intro video exists.
     */
    private LinearLayout changeVideoLayout;
    private TextView changePicText;
    private TextView changeVideoText;
    private ImageView playIcon;
    /**
     * Hint inviting the owner to record a video; shown only on the owner's page when there is no
     * intro video.
     */
    private TextView recordHint;

    private UserCenterRallaLorView rallaLorView;

    //作品库
    private UserCenterGoodWorkView goodWorkView;

    /**
     * Decides what a tap on the header does: open the video page when true, otherwise start
     * recording on the owner's page.
     */
    private boolean hasIntroVideo;


    //Fragment
    private ArrayList<AbsBaseFragment> fragments;
    private BaseFragmentViewPagerAdapter pagerAdapter;

    //Data
    private boolean isSelfPage = false;
    /**
     * The user_info part of the last successful response; null until then, and changed in place by
     * the follow and bio callbacks and by the FollowEvent receiver.
     */
    private UserBaseInfoBean.UserBaseInfo userBaseInfo;
    /**
     * The whole last response; the share, study-team, medal, certificate and video handlers read
     * it.
     */
    private UserBaseInfoBean baseInfoBean;
    private ICommonUserService commonUserService;

    //动态
    private DynamicApi dynamicApi;

    private UploadListener uploadListener;

    /**
     * Set from intro_video_info; the value 1 means a video exists. The local of the same name in
     * the header click handler shadows it.
     */
    private int checkVideoExists;

    @Override
    protected void setContentView() {
        setContentView(com.eltalix.yanxishe.matecircle.R.layout.activity_user_center);
    }

    @Override
    protected int getSceneTag() {
        return 185784;
    }

    /**
     * 禁止恢复Fragment
     */
    @Override
    protected boolean isNotSaveFragmentState() {
        return true;
    }

    /**
     * Creates the click listener and the API services, then chooses the header defaults by
     * comparing the logged-in uid with the target id.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This single instance serves as click, follow-count and bio-dialog listener; bindListener
        // and showBioEditDialog both hand it out, so it must exist before either runs.
        clickListener = new CallBackListener();

        dynamicApi = HttpRestManager.getInstance().createService(DynamicApi.class);
        commonUserService = HttpRestManager.getInstance().createService(ICommonUserService.class);

        String current_user_str = AccountManager.getInstance().getUid2();
        // TextUtils.equals treats two nulls as equal, so a missing uid together with a missing
        // user_id also counts as the owner's page.
        isSelfPage = TextUtils.equals(current_user_str, mDestUserId);
        // These header defaults apply before any data arrives; handleIntroVideo may replace them
        // once the profile loads.
        if (TextUtils.equals(mDestUserId, current_user_str)) {
            dynamicTitleText.setText("我的动态");
            headerImage.setImageResource(com.eltalix.yanxishe.matecircle.R.mipmap.user_center_bg_header_is_myself);
            recordHint.setVisibility(View.VISIBLE);
        } else {
            dynamicTitleText.setText("TA的动态");
            headerImage.setImageResource(com.eltalix.yanxishe.matecircle.R.mipmap.user_center_bg_header);
            recordHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        medalGroup = findViewById(com.eltalix.yanxishe.matecircle.R.id.gp_medal);
        completeGroup = findViewById(com.eltalix.yanxishe.matecircle.R.id.gp_complete);
        medalContent = findViewById(com.eltalix.yanxishe.matecircle.R.id.v_medal_content);
        completeContentView = findViewById(com.eltalix.yanxishe.matecircle.R.id.v_complete_content);
        studyDateLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.cl_study_date_content);
        workMessageText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_user_work_message);
        // Stays hidden until bindUserInfo has built a non-empty industry, company and position
        // line.
        workMessageText.setVisibility(View.GONE);

        changeVideoLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.ll_change_video_message);
        changePicText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_change_pic);
        changeVideoText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_change_video);

        selfMessageLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.cl_oneself_message);
        playIcon = findViewById(com.eltalix.yanxishe.matecircle.R.id.iv_play);
        headerImage = findViewById(com.eltalix.yanxishe.matecircle.R.id.tool_bar_image);
        recordHint = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_click_record);


        leftMenuButton = findViewById(com.eltalix.yanxishe.matecircle.R.id.toolbar_left_menu);
        leftMenuButton.setOnClickListener(v -> UserCenterActivity.this.onBackClicked(v));

        shareButton = findViewById(com.eltalix.yanxishe.matecircle.R.id.toolbar_share);
        shareButton.setOnClickListener(v -> UserCenterActivity.this.onShareClicked(v));


        toolbarTitle = findViewById(com.eltalix.yanxishe.matecircle.R.id.toolbar_title);

        avatarImage = findViewById(com.eltalix.yanxishe.matecircle.R.id.iv_avatar);

        toolbarLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.tool_bar_layout);
        titleListLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.layout_user_title);
        nameText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_name);
        followButton = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_right_btn);
        communityText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_community);

        //社群
        studyTeamView = findViewById(com.eltalix.yanxishe.matecircle.R.id.cl_study_team);
        studyTeamIcon = findViewById(com.eltalix.yanxishe.matecircle.R.id.iv_study_team_icon);
        studyTeamNameText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_study_team);
        studyTeamCheckButton = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_study_team_check);
        studyTeamLeaderText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_study_team_leader_info);

        bioText = findViewById(com.eltalix.yanxishe.matecircle.R.id.user_center_bio);//简介
        bioIcon = findViewById(com.eltalix.yanxishe.matecircle.R.id.iv_user_center_bio);//简介icon


        followDataLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.user_center_follow);

        dynamicTitleText = findViewById(com.eltalix.yanxishe.matecircle.R.id.tv_ta_dynamic);
        viewPager = findViewById(com.eltalix.yanxishe.matecircle.R.id.viewpager_coin);
        tabLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.tabs);


        AppBarLayout appBarLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.app_bar_layout);

        titleLayout = findViewById(com.eltalix.yanxishe.matecircle.R.id.rl_title);
        //课程评价
        rallaLorView = findViewById(com.eltalix.yanxishe.matecircle.R.id.usercenter_course_appraise_view);
        //作品库
        goodWorkView = findViewById(com.eltalix.yanxishe.matecircle.R.id.usercenter_good_work_view);


        // Forwards each collapse offset to onOffsetChanged, which switches the title bar between
        // transparent, white and titled.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> onOffsetChanged(appBarLayout1, verticalOffset));
        completeContentView.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        // The placeholder state also records the page-view event, then the request replaces it
        // when data arrives.
        showDefaultUserInfo();//默认显示
        loadUserInfo();
    }


    @Override
    protected void bindListener() {

        toolbarLayout.setOnClickListener(clickListener);
        followButton.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        followDataLayout.setMIFollowListener(clickListener);
        bioText.setOnClickListener(clickListener);
        changePicText.setOnClickListener(clickListener);
        changeVideoText.setOnClickListener(clickListener);
        completeContentView.setOnClickListener(clickListener);
        medalContent.setOnClickListener(clickListener);
        studyTeamCheckButton.setOnClickListener(clickListener);

        // The receiver is tied to this activity through bindComponent. On the owner's page any
        // follow change moves the following count, for example 10 becomes 11 on a follow. On
        // another user's page only events naming that user move their follower count, and this
        // includes the event FollowCallback posts after this page's own follow button succeeds.
        RxBus.getInstance().toObservable(FollowEvent.class).subscribe(new EventReceiver<FollowEvent>() {
            @Override
            public void onReceive(FollowEvent followEvent) {
                String user_id = followEvent.getUserId();
                boolean is_follow = followEvent.isFollowed();
                if (isSelfPage) {
                    int new_num;
                    if (is_follow) {
                        new_num = userBaseInfo.getFollowing_num() + 1;
                    } else {
                        new_num = userBaseInfo.getFollowing_num() - 1;
                    }
                    followDataLayout.changeFollowingNum(new_num);
                    userBaseInfo.setFollowing_num(new_num);
                } else {
                    if (TextUtils.equals(mDestUserId, user_id)) {
                        int new_num;
                        if (is_follow) {
                            new_num = userBaseInfo.getFollower_num() + 1;
                        } else {
                            new_num = userBaseInfo.getFollower_num() - 1;
                        }
                        followDataLayout.changeFollowerNum(new_num);
                        userBaseInfo.setFollower_num(new_num);
                    }
                }
            }
        }.bindComponent(this));
        // CoverSaveCallback posts this event after a new cover is saved, so the page refetches and
        // shows the updated profile.
        RxBus.getInstance().toObservable(UpDateUserInfoEvent.class).subscribe(new EventReceiver<UpDateUserInfoEvent>() {
            @Override
            public void onReceive(UpDateUserInfoEvent followEvent) {
                loadUserInfo();
            }
        }.bindComponent(this));

    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onShareClicked(View view) {
        showShareDialog();
    }

    //修改发布简介
    protected CommentEditDialog commentDialog;


    CallBackListener clickListener;


    /**
     * Routes view clicks by id, opens the follow and follower list, and feeds the bio edit dialog
     * its hint, prefill, limits and send action.
     */
    private class CallBackListener implements View.OnClickListener, UserFollowLayout.IFollowListener, CommentEditDialog.OnInputCommentListener {

        /**
         * tabId travels as "is_follower" so the attention page can choose which list to open for
         * mDestUserId.
         */
        @Override
        public void openFollowPage(int tabId) {
            Bundle bundle = new Bundle();
            bundle.putString(USER_ID, mDestUserId);
            bundle.putInt("is_follower", tabId);
            ARouter.getInstance().build("/user/persion/attention").with(bundle).navigation(UserCenterActivity.this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.eltalix.yanxishe.matecircle.R.id.v_medal_content) {
                openMedalPage();
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.v_complete_content) {
                openCertPage();
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.tv_right_btn) {
                // The same button reads as edit on the owner's page and as follow or unfollow on
                // other pages.
                if (isSelfPage)//编辑信息
                {
                    trackElementClick("编辑");
                    ARouter.getInstance().build("/person/mine/userdata").navigation(UserCenterActivity.this);
                } else {//关注或取消关注
                    toggleFollow();
                }

            } else if (id == com.eltalix.yanxishe.matecircle.R.id.iv_avatar) {        //查看头像
                // Without a loaded profile or an avatar URL there is nothing to enlarge, so the
                // tap is ignored.
                if (userBaseInfo == null || TextUtils.isEmpty(userBaseInfo.getHead_img())) {
                    return;
                }
                BigImageFragment newFragment = BigImageFragment.newInstance(userBaseInfo.getHead_img());
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.add(newFragment, "bigImageFragment");
                // commitAllowingStateLoss lets the full-screen image open even if the activity
                // state has already been saved, at the cost of that transaction being lost on
                // restore.
                ft.commitAllowingStateLoss();
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.user_center_bio) {        //编辑简介
                showBioEditDialog();
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.tool_bar_layout) {        //点击头部：自己在录制，别人查看
                // When a video exists anyone can open it; without one only the owner reaches the
                // recorder, and other viewers' taps do nothing.
                if (hasIntroVideo) {
                    openIntroVideoPage();
                } else {
                    User user = AccountManager.getInstance().getCurrentUser();
                    if (userBaseInfo == null || user == null) {
                        return;
                    }
                    // isSelfPage is recomputed here from the current user object before deciding
                    // whether recording is allowed.
                    isSelfPage = TextUtils.equals(user.getUserId(), mDestUserId);
                    if (isSelfPage) {
                        Bundle bundle = new Bundle();
                        UserBaseInfoBean.GuideInfo guideInfo = null;
                        if (userBaseInfo.getIntro_video_info() != null)
                            guideInfo = userBaseInfo.getIntro_video_info().getGuide_info();
                        int checkVideoExists = userBaseInfo.getIntro_video_info() != null
                                ? userBaseInfo.getIntro_video_info().getCheck_video_exists() : 0;
                        // The guide prompt goes to the recorder only while the server reports no
                        // existing video, that is when check_video_exists is 0.
                        if (guideInfo != null && checkVideoExists == 0) {
                            //得到录制引导提示语
                            bundle.putSerializable("record_key_guide_info", guideInfo);
                        }
                        // Without audio and video permission the tap is reported through KLog and
                        // no navigation happens.
                        if (!AnchorPermissonUtils.ensureAnchorPermissions(UserCenterActivity.this)) {
                            KLog.reportEvent(1, UserCenterActivity.class.getSimpleName(), 299, "无权限", "无音视频授权无法录制", TAG);
                            return;
                        }
                        ARouter.getInstance().build("/user/record/video")
                                .with(bundle)
                                .navigation(mContext);
                    }
                }
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.tv_change_pic) {   //换照片
                // The callback gets null when nothing is picked; it returns null because the
                // Kotlin function type expects a Unit result from Java.
                PickPictureKt.pickPicture(UserCenterActivity.this, 1.0f, uri -> {
                    if (uri != null) {
                        handlePickedImage(uri);
                    }
                    return null;
                });
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.tv_change_video) { //换视频
                if (!AnchorPermissonUtils.ensureAnchorPermissions(UserCenterActivity.this)) {
                    KLog.reportEvent(1, UserCenterActivity.class.getSimpleName(), 299, "无权限", "无音视频授权无法录制", TAG);
                    return;
                }
                Bundle bundle = new Bundle();
                // Passing the current intro_video_id tells the recorder which video to replace.
                bundle.putString("change_video_id", baseInfoBean.getUser_info().getIntro_video_info().getIntro_video_id());
                ARouter.getInstance().build("/user/record/video")
                        .with(bundle)
                        .navigation(mContext);
            } else if (id == com.eltalix.yanxishe.matecircle.R.id.tv_study_team_check) {//查看小组入口
                // Navigation needs a non-empty jump URL, but the click event is tracked either
                // way.
                if (baseInfoBean != null && baseInfoBean.getStudy_team_obj() != null
                        && !TextUtils.isEmpty(baseInfoBean.getStudy_team_obj().getJump_url())) {
                    ARouter.getInstance().build(Uri.parse(baseInfoBean.getStudy_team_obj().getJump_url())).navigation(mContext);
                }
                EventProperties eventProperties = new EventProperties();
                eventProperties.put("page_id", getRouterPath());
                eventProperties.put("element_name", "小组入口");
                AppElementTrack.trackElementClick(eventProperties);
            }
        }


        @Override
        public String getEditHint(int index) {
            return "介绍一下自己";
        }

        @Override
        public void onSaveInputCache(int index, String content, String editHint) {

        }

        /**
         * Prefills the dialog with the bio currently on screen, or with an empty string if the
         * view is missing.
         */
        @Override
        public String getEditCache(int index, String editHint) {
            if (bioText != null) {
                return bioText.getText().toString();
            } else {
                return "";
            }

        }

        @Override
        public void onFinalChangeText(int index, String lastText, String finalText) {

        }

        @Override
        public void onSendContent(int index, String content) {
            // The check runs on the trimmed text, so input made only of spaces is rejected.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                // The dialog is dismissed before the request so that the loading state and the
                // result toast show on the page itself.
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
                saveBio(content.trim());
            } else {
                ToastUtils.showToast("不能为空");
            }
        }


        @Override
        public int getMaxlength() {
            // The bio editor accepts at most 20 characters; the other limits come from
            // CommentEditDefaults.
            return 20;
        }

        @Override
        public int getMinlength() {
            return CommentEditDefaults.getMinlength(this);
        }

        @Override
        public int getMinLines() {
            return CommentEditDefaults.getMinLines(this);
        }

        @Override
        public int getMaxLines() {
            return CommentEditDefaults.getMaxLines(this);
        }

        @Override
        public String getButtonText() {
            return CommentEditDefaults.getButtonText(this);
        }
    }

    /**
     * Only the page owner can open the editor. The dialog is reused while it is alive, and its
     * destroy listener clears the field so that the next tap builds a new one.
     */
    private void showBioEditDialog() {
        String current_user_id = AccountManager.getInstance().getUid2();
        boolean isSelf = TextUtils.equals(mDestUserId, current_user_id);

        if (isSelf) {//只能修改自己的简介
            if (commentDialog == null) {
                commentDialog = new CommentEditDialog();
                commentDialog.setSendText("保存");
                commentDialog.setInputCommentListener(clickListener);
                commentDialog.setOnDialogDestroyListener(new AbsBaseDialogFragment.OnDialogDestroyListener() {
                    @Override
                    public void onDestroy() {
                        commentDialog = null;
                    }
                });
            }
            commentDialog.show(mFragmentManager, "CommentEditDialog");
        }
    }

    private static class TabViewProvider implements SmartTabLayout.TabProvider {
        private Context context;
        private int tabCount;

        private TabViewProvider(Context context, int tabCount) {
            this.context = context;
            this.tabCount = tabCount;
        }


        /**
         * Each tab inflates the custom tab layout and takes its text from the adapter's page
         * title, which comes from the fragment's setTitle in setupTabs.
         */
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = LayoutInflater.from(context).inflate(com.eltalix.yanxishe.matecircle.R.layout.tab_user_center_v410, null);
            TextView textView = view.findViewById(com.eltalix.yanxishe.matecircle.R.id.custom_text);
            textView.setText(adapter.getPageTitle(position));
            return view;
        }
    }

    /**
     * With an empty target id nothing is requested and no loading state is shown.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(mDestUserId)) {
            showLoading();
            HttpRxCom.subscribeWithCallback(commonUserService.getUserPersonData(mDestUserId), new UserInfoCallback().bindLifeCycle(this));
        }
    }

    /**
     * A null body, a body without user_info, or a failure all fall back to the placeholder state;
     * the loading view is hidden on every path.
     */
    private class UserInfoCallback extends CallBackBinder<UserBaseInfoBean> {

        @Override
        public void onSuccess(int s, UserBaseInfoBean bean) {
            hideLoadingProgress();
            if (bean == null || bean.getUser_info() == null) {
                showDefaultUserInfo();
                return;
            }
            bindUserInfo(bean);
        }

        @Override
        public void onFail(int errType, Throwable e) {
            hideLoadingProgress();
            showDefaultUserInfo();
        }
    }


    /**
     * Pulls the info block up by 30dp over the header's bottom edge: if 30dp converts to 90px, a
     * 360px header gives a top margin of 270px.
     */
    private void adjustHeaderTopMargin(int imageHeight) {
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) selfMessageLayout.getLayoutParams();
        int topMargin_30 = DisplayUtil.getInstance().dpToPx(30f);
        params1.setMargins(0, imageHeight - topMargin_30, 0, 0);
        selfMessageLayout.setLayoutParams(params1);
    }

    /**
     * Passed to each tab fragment as its TabListener; attaching the pager again makes the tab
     * strip rebuild its tab views.
     */
    private void refreshTabLayout() {
        if (tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager);
        }
    }

    private void bindUserInfo(UserBaseInfoBean userInfoBean) {
        UserBaseInfoBean.UserBaseInfo userInfoData = userInfoBean.getUser_info();
        // Both fields are stored before any rendering, so handlers triggered later see this
        // response.
        baseInfoBean = userInfoBean;
        userBaseInfo = userInfoBean.getUser_info();
        //头像
        if (!TextUtils.isEmpty(userInfoData.getHead_img())) {
            ImageLoaderUtils.loadImageNoAnimation(mContext, userInfoData.getHead_img(), avatarImage, com.eltalix.yanxishe.matecircle.R.mipmap.ic_default_avatar);
        } else {
            avatarImage.setImageResource(com.eltalix.yanxishe.matecircle.R.mipmap.ic_default_avatar);
        }

        //勋章和头衔
        if (ArrayUtils.isEmpty(userInfoData.getUser_title_list()) && userInfoData.getMedal() == null) {
            titleListLayout.setVisibility(View.GONE);
        } else {
            nameText.setMaxEms(7);
            //勋章
            titleListLayout.setUserMedal(userInfoData.getMedal());
            //头衔
            titleListLayout.setUserTitleListUrl(userInfoData.getUser_title_list());
            titleListLayout.setVisibility(View.VISIBLE);
        }

        //名称
        nameText.setText(TextUtils.isEmpty(userInfoData.getUser_name()) ? "" : userInfoData.getUser_name());
        //社区
        if (!TextUtils.isEmpty(userInfoData.getCommunity_name())) {
            communityText.setText(userInfoData.getCommunity_name());
            communityText.setVisibility(View.VISIBLE);
        } else {
            communityText.setVisibility(View.GONE);
        }

        //关注粉丝
        followDataLayout.setData(userInfoData);

        // On the owner's page the bio row always shows, with the trimmed bio or, if it is empty,
        // the account's placeholder as a hint, and the right button becomes edit.
        if (isSelfPage) {//自己的主页，引导修改自己的个人信息
            if (!TextUtils.isEmpty(userInfoData.getBio())) {
                bioText.setHint("");
                bioText.setText(userInfoData.getBio().trim());
            } else {
                bioText.setText("");
                String plecaholder = AccountManager.getInstance().getCurrentUser().getBioPlaceholder();
                bioText.setHint(plecaholder);
            }
            bioText.setVisibility(View.VISIBLE);
            bioIcon.setVisibility(View.VISIBLE);
            followButton.setText(com.eltalix.yanxishe.matecircle.R.string.user_center_edit);
            followButton.setVisibility(View.VISIBLE);
        } else {
            //简介
            if (TextUtils.isEmpty(userInfoData.getBio())) {
                bioText.setVisibility(View.GONE);
                bioIcon.setVisibility(View.GONE);
            } else {
                bioText.setText(userInfoData.getBio());
                bioText.setVisibility(View.VISIBLE);
                bioIcon.setVisibility(View.VISIBLE);
            }
            //关注
            updateFollowButton(userInfoData);
        }


        //社群
        UserBaseInfoBean.StudyTeamInfo studyTeamInfo = userInfoBean.getStudy_team_obj();
        if (studyTeamInfo != null) {
            studyTeamView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(mContext, studyTeamInfo.getHead_img(), studyTeamIcon);
            studyTeamNameText.setText(studyTeamInfo.getTeam_name());
            studyTeamLeaderText.setText(studyTeamInfo.getOwner_info());
        } else {
            studyTeamView.setVisibility(View.GONE);
        }
        // Resizes and fills the header according to the intro-video state, which can override the
        // defaults set in initData.
        handleIntroVideo(userInfoBean);

        List<UserBaseInfoBean.Tab> mTabList = userInfoBean.getTab_list();
        // Tabs are built only on the first response that carries tabs; reloads keep the existing
        // fragments.
        setupTabs(mTabList);

        UserBaseInfoBean.UserBaseInfo deptInfo = userInfoBean.getUser_info();
        if (deptInfo != null) {
            // Joins industry, company and position with "·", skipping empty parts: industry "AI",
            // no company and position "Engineer" give "AI·Engineer".
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(deptInfo.getIndustry())) {//行业
                stringBuffer.append(deptInfo.getIndustry());
            }
            if (!TextUtils.isEmpty(deptInfo.getCompany())) {//公司
                if (stringBuffer.length() > 0) {
                    stringBuffer.append("·");
                }
                stringBuffer.append(deptInfo.getCompany());
            }
            if (!TextUtils.isEmpty(deptInfo.getPosition_customize())) {//职位
                if (stringBuffer.length() > 0) {
                    stringBuffer.append("·");
                }
                stringBuffer.append(deptInfo.getPosition_customize());
            }
            if (!TextUtils.isEmpty(stringBuffer)) {
                workMessageText.setText(stringBuffer);
                workMessageText.setVisibility(View.VISIBLE);
            } else {
                workMessageText.setVisibility(View.GONE);
            }
        }

        updateGroupVisibility(userInfoBean);

        // The course appraisal and works sections each appear only when the response includes
        // their data.
        if (userInfoBean.getMy_course_appraise() != null) {
            rallaLorView.setVisibility(View.VISIBLE);
            rallaLorView.setDataUi(mDestUserId, userInfoBean.getMy_course_appraise());
        } else {
            rallaLorView.setVisibility(View.GONE);
        }

        if (userInfoBean.getWorks_info() != null) {
            goodWorkView.setVisibility(View.VISIBLE);
            goodWorkView.setDataUi(userInfoBean.getWorks_info());
        } else {
            goodWorkView.setVisibility(View.GONE);
        }
    }

    /**
     * page_id parameters passed to the share dialog; a JSONException is only logged, leaving an
     * empty object.
     */
    private JSONObject createPageParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", getRouterPath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    //显示默认用户数据
    private void showDefaultUserInfo() {
        KLog.log("initUserBaseInfoDefault");
        nameText.setText("");
        communityText.setText("");
        avatarImage.setImageResource(com.eltalix.yanxishe.matecircle.R.mipmap.ic_default_white);
        bioText.setText("");

        if (isSelfPage) {//自己的主页，引导修改自己的个人信息
            followButton.setText(com.eltalix.yanxishe.matecircle.R.string.user_center_edit);
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setText(com.eltalix.yanxishe.matecircle.R.string.user_center_attention);
            followButton.setVisibility(View.INVISIBLE);
        }

        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("pre_page_id", pageFrom);
        MateCircleTrack.trackViewScreenEvent(eventProperties);
    }


    /**
     * 设置tabs
     */
    private void setupTabs(List<UserBaseInfoBean.Tab> tabList) {
        if (ArrayUtils.isEmpty(tabList)) {
            return;
        }
        if (!ArrayUtils.isEmpty(fragments)) {
            return;
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        TabListener tabListener = () -> refreshTabLayout();

        for (UserBaseInfoBean.Tab item : tabList) {

            Bundle bundle = new Bundle();
            // Each fragment receives the viewed user's id, the tab type and the title as
            // arguments.
            bundle.putString(KEY_DEST_USER_ID, mDestUserId);//被查看人的id
            bundle.putInt("arg_dynamic_type", item.getType());
            bundle.putString("arg_title", item.getName());

            // The class-record tab type gets ClassRecordFragment; every other type gets
            // UserDynamicFragment.
            if (item.getType() == UserBaseInfoBean.Tab.TAB_TYPE_CLASS_RECORD) {
                ClassRecordFragment recordFragment = new ClassRecordFragment();
                recordFragment.setTabListener(tabListener);
                recordFragment.setTitle(item.getName());
                recordFragment.setArguments(bundle);
                fragments.add(recordFragment);
            } else {
                UserDynamicFragment dynamicFragment = new UserDynamicFragment();
                dynamicFragment.setTabListener(tabListener);
                dynamicFragment.setTitle(item.getName());
                dynamicFragment.setArguments(bundle);
                fragments.add(dynamicFragment);
            }
        }
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);

        // Setting the limit to the tab count keeps every tab fragment attached instead of
        // recreating it when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The custom tab provider has to be set before setViewPager, which builds the tab views
        // with it.
        tabLayout.setCustomTabView(new TabViewProvider(mContext, fragments.size()));

        // Up to 5 tabs share the width evenly; 6 or more keep their natural widths so the strip
        // can scroll.
        if (fragments.size() > 5) {
            tabLayout.setDistributeEvenly(false);
        } else {
            tabLayout.setDistributeEvenly(true);
        }

        tabLayout.setViewPager(viewPager);
    }

    /**
     * Opens the certificate page URL through ARouter; a missing profile or an empty URL does
     * nothing.
     */
    private void openCertPage() {
        if (baseInfoBean != null && baseInfoBean.getUser_info() != null) {
            String certPageUrl = baseInfoBean.getUser_info().getCert_page_url();
            if (TextUtils.isEmpty(certPageUrl)) {
                return;
            }
            ARouter.getInstance().build(Uri.parse(baseInfoBean.getUser_info().getCert_page_url())).navigation(mContext);
        }
    }

    //勋章页面
    private void openMedalPage() {
        // Same pattern as openCertPage, using the medal page URL.
        if (baseInfoBean != null && baseInfoBean.getUser_info() != null) {
            String medalPageUrl = baseInfoBean.getUser_info().getMedal_page_url();
            if (TextUtils.isEmpty(medalPageUrl)) {
                return;
            }
            ARouter.getInstance().build(Uri.parse(baseInfoBean.getUser_info().getMedal_page_url())).navigation(mContext);
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. With
     * a bar height of 800px and 44dp equal to 132px, the first threshold is 668. With a toolbar of
     * 600 and a title of 150, the second is 450. An offset of -500 turns the title bar white and
     * shows the name, and -700 clears the header background while leaving the title bar's color as
     * it was.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int appBarHeight = appBarLayout.getHeight() - DisplayUtil.getInstance().dpToPx(44f);
        int titleHeight = titleLayout.getHeight();
        int wholeOffset = toolbarLayout.getHeight() - titleHeight;
        if (Math.abs(verticalOffset) >= appBarHeight) {
            headerImage.setBackgroundColor(0);
            toolbarTitle.setText(userBaseInfo != null ? userBaseInfo.getUser_name() : "");
        } else if (Math.abs(verticalOffset) >= wholeOffset) {
            titleLayout.setBackgroundColor(Color.WHITE);
            toolbarTitle.setText(userBaseInfo != null ? userBaseInfo.getUser_name() : "");
        } else if (Math.abs(verticalOffset) < wholeOffset) {
            toolbarTitle.setText("");
            titleLayout.setBackgroundColor(0);
        }
    }

    /**
     * Opens the video page only when the intro video info has a page URL.
     */
    private void openIntroVideoPage() {
        UserBaseInfoBean.IntroVideoInfo mIntroVideoInfo = null;
        if (baseInfoBean != null && baseInfoBean.getUser_info() != null) {
            mIntroVideoInfo = baseInfoBean.getUser_info().getIntro_video_info();
            if (mIntroVideoInfo != null && !TextUtils.isEmpty(mIntroVideoInfo.getPage_url())) {
                String videoUrl = mIntroVideoInfo.getPage_url();
                ARouter.getInstance().build(Uri.parse(videoUrl)).navigation(mContext);
            }
        }
    }

    //控制视图gone和visable
    private void updateGroupVisibility(UserBaseInfoBean data) {
        if (data == null) return;
        String medalPageUrl = data.getUser_info().getMedal_page_url();
        String certPageUrl = data.getUser_info().getCert_page_url();
        medalGroup.setVisibility(TextUtils.isEmpty(medalPageUrl) ? View.GONE : View.VISIBLE);
        if (isSelfPage) {
            completeGroup.setVisibility(TextUtils.isEmpty(certPageUrl) ? View.GONE : View.VISIBLE);
        } else {
            completeGroup.setVisibility(View.GONE);
        }
        if (completeGroup.getVisibility() == View.GONE && medalGroup.getVisibility() == View.GONE) {
            studyDateLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The followed style is grey, centered and has no icon. The unfollowed style is yellow, with a
     * leading icon, 3dp icon padding and 8dp start padding. Both end visible and enabled, which
     * undoes the disabling done in toggleFollow.
     */
    private void updateFollowButton(UserBaseInfoBean.UserBaseInfo userBaseInfo) {
        if (userBaseInfo == null) {
            return;
        }
        //关注
        if (userBaseInfo.isFollowed()) {
            followButton.setText(com.eltalix.yanxishe.matecircle.R.string.user_center_attentioned);
            followButton.setBackground(ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.drawable.selector_grep_btn_cr_bg));
            followButton.setTextColor(getResources().getColor(com.eltalix.yanxishe.matecircle.R.color.grey03));
            followButton.setCompoundDrawables(null, null, null, null);
            followButton.setPaddingRelative(0, 0, 0, 0);
            followButton.setGravity(Gravity.CENTER);
        } else {
            followButton.setText(com.eltalix.yanxishe.matecircle.R.string.user_center_attention);
            followButton.setTextColor(ResUtils.getColor(com.eltalix.yanxishe.matecircle.R.color.grey01));
            followButton.setBackground(ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.drawable.selector_yellow_btn_rc_bg));
            Drawable drawable = ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.mipmap.user_center_btn_follower);
            followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            followButton.setCompoundDrawablePadding(DisplayUtil.getInstance().dpToPx(3f));
            followButton.setPaddingRelative(DisplayUtil.getInstance().dpToPx(8f), 0, 0, 0);
            followButton.setGravity(Gravity.CENTER_VERTICAL);
        }
        followButton.setVisibility(View.VISIBLE);
        followButton.setEnabled(true);
    }

    /**
     * Tracks the click with a label for the current state, disables the button so repeated taps
     * cannot send overlapping requests, and asks the server for the opposite state.
     */
    private void toggleFollow() {
        if (TextUtils.isEmpty(mDestUserId)) {
            return;
        }
        String trackButton;
        if (userBaseInfo.isFollowed()) {
            trackButton = "关注_取消";
        } else {
            trackButton = "关注_点击";
        }
        trackElementClick(trackButton);

        followButton.setEnabled(false);
        String type = userBaseInfo.isFollowed() ? FollowBean.CANCLE_FOLLOWED : FollowBean.FOLLOWED;

        FollowBean followBean = new FollowBean();
        followBean.setDest_user_id(mDestUserId);
        followBean.setCancel(type);
        HttpRxCom.subscribeWithCallback(commonUserService.followUser(followBean), new FollowCallback().bindLifeCycle(this));
    }

    private void trackElementClick(String trackButton) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("element_name", trackButton);
        AppElementTrack.trackElementClick(eventProperties);
    }


    /**
     * Success flips the local followed flag, restyles the button and posts a FollowEvent whose
     * user id and state drive the count update in bindListener's receiver.
     */
    private class FollowCallback extends CallBackBinder<EmptNetData> {
        @Override
        public void onSuccess(int s, EmptNetData data) {
            if (userBaseInfo != null) {
                userBaseInfo.toggleFollowed();
            }
            updateFollowButton(userBaseInfo);

            FollowEvent followEvent = new FollowEvent();
            followEvent.setFollowed(userBaseInfo.isFollowed());
            followEvent.setUserId(userBaseInfo.getUser_id());
            RxBus.getInstance().post(followEvent);

        }

        @Override
        public void onFail(int errType, Throwable e) {
            // The state was not flipped, so restyling restores the previous look and enables the
            // button again.
            updateFollowButton(userBaseInfo);//退回原显示
        }
    }

    private class CoverSaveCallback extends CallBackBinder<EmptNetData> {
        @Override
        public void onSuccess(int s, EmptNetData data) {
            hideLoadingProgress();
            showMsg("更换成功，预计7个工作日内完成审核");
            // The UpDateUserInfoEvent makes this page's receiver call loadUserInfo again.
            RxBus.getInstance().post(new UpDateUserInfoEvent(true));
        }

        @Override
        public void onFail(int errType, Throwable e) {
            hideLoadingProgress();
            ToastUtils.showStatusToast("保存失败", ToastUtils.ToastStatus.ERROR);
        }
    }

    private class BioSaveCallback extends CallBackBinder<EmptNetData> {
        /**
         * Keeps the trimmed text that was sent, so success can update the model and the view
         * without reloading.
         */
        private final String bio;

        public BioSaveCallback(String bio) {
            this.bio = bio;
        }

        @Override
        public void onFail(int errType, Throwable e) {
            hideLoadingProgress();
            ToastUtils.showStatusToast("保存失败", ToastUtils.ToastStatus.ERROR);
        }

        @Override
        public void onSuccess(int s, EmptNetData emptNetData) {
            if (userBaseInfo != null) {
                userBaseInfo.setBio(bio);
            }
            // An empty bio leaves the current text and hint on screen.
            if (bioText != null && !TextUtils.isEmpty(bio)) {
                bioText.setHint("");
                bioText.setText(bio);
            }
            hideLoadingProgress();
            ToastUtils.showStatusToast("保存成功", ToastUtils.ToastStatus.SUCCESS);
        }
    }

    private void saveBio(String content) {
        PostBio bio = new PostBio();
        bio.setBio(content);
        showLoading("正在保存...");
        HttpRxCom.subscribeWithCallback(dynamicApi.modifyUserBio(bio),
                new BioSaveCallback(content).bindLifeCycle(this));
    }


    /**
     * Shows the picked picture in the header at once, then uploads it; an exception here is only
     * logged.
     */
    private void handlePickedImage(Uri imageUri) {
        if (null == imageUri) {
            return;
        }
        try {
            ImageLoaderUtils.loadImageDontAnimate(mContext, imageUri.toString(), headerImage, com.eltalix.yanxishe.matecircle.R.mipmap.ic_default_white);
            uploadImage(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享
    private void showShareDialog() {
        // Sharing needs the loaded profile, so taps before the first successful load are ignored.
        if (baseInfoBean == null) {
            return;
        }
        HDShareUserDialog.newInstance(baseInfoBean, createPageParams()).show(getSupportFragmentManager(), "HDUserShareDialog");
    }

    /**
     * Bundle key under which openFollowPage passes the viewed user's id.
     */
    public static final String USER_ID = "user_id";
    /**
     * Argument key under which each tab fragment receives the viewed user's id.
     */
    public static final String KEY_DEST_USER_ID = "key_dest_user_id";//user_id

    /**
     * The header width is the smaller of the screen width and 400dp. Its height stays square
     * unless the video is at least as wide as it is tall: a 1080px screen (400dp being larger)
     * with scales 16 and 9 gives 1080 by 607. The info block's margin then follows that height.
     */
    private void showIntroVideo(UserBaseInfoBean.IntroVideoInfo mIntroVideoInfo) {
        hasIntroVideo = true;
        isSelfPage = TextUtils.equals(AccountManager.getInstance().getUid2(), mDestUserId);
        String headImg = mIntroVideoInfo.getCover_img_url();
        float widthScale = mIntroVideoInfo.getWidth_scale();
        float heightScale = mIntroVideoInfo.getHeight_scale();

        int mScreenWidth = DisplayUtil.getInstance().getScreenWidth(mContext);
        int imageWidth = Math.min(mScreenWidth, DisplayUtil.getInstance().dpToPx(400f));
        int imageHeight = imageWidth;
        if (widthScale >= heightScale) {
            imageHeight = (int) (imageWidth * (heightScale / widthScale));
        }

        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        headerImage.setLayoutParams(layoutParams);
        ImageLoaderUtils.loadImageWithPlaceholder(mContext, headImg, headerImage, com.eltalix.yanxishe.matecircle.R.mipmap.default_video_bg);//有视频切视频占位图

        if (isSelfPage) {
            changeVideoLayout.setVisibility(View.VISIBLE);
        } else {
            changeVideoLayout.setVisibility(View.GONE);
        }

        headerImage.setVisibility(View.VISIBLE);
        recordHint.setVisibility(View.GONE);//隐藏点击录制
        playIcon.setVisibility(View.VISIBLE);

        adjustHeaderTopMargin(imageHeight);//去除和headerImage重叠部分
        changePicText.setVisibility(View.VISIBLE);//换照片
        changeVideoText.setVisibility(View.VISIBLE);//换视频
    }

    /**
     * Without a video the header spans the screen width at 0.304 of it, for example 1080 wide by
     * 328 high, and the picture and video change buttons are hidden.
     */
    private void initHeaderWithoutVideo() {
        hasIntroVideo = false;
        isSelfPage = TextUtils.equals(AccountManager.getInstance().getUid2(), mDestUserId);
        if (isSelfPage) {//没有视频 点击录制
            headerImage.setImageResource(com.eltalix.yanxishe.matecircle.R.mipmap.user_center_bg_header_is_myself);
            recordHint.setVisibility(View.VISIBLE);
        } else {
            headerImage.setImageResource(com.eltalix.yanxishe.matecircle.R.mipmap.user_center_bg_header);
            recordHint.setVisibility(View.GONE);//隐藏点击录制
        }
        playIcon.setVisibility(View.GONE);
        int mScreenWidth = DisplayUtil.getInstance().getScreenWidth(mContext);

        int imageHeightX = (int) (mScreenWidth * 0.304f);
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.width = mScreenWidth;
        layoutParams.height = imageHeightX;
        headerImage.setLayoutParams(layoutParams);

        changeVideoText.setVisibility(View.GONE);
        changePicText.setVisibility(View.GONE);//换照片

        adjustHeaderTopMargin(imageHeightX);
    }

    private void handleIntroVideo(UserBaseInfoBean userBaseInfoBean) {
        userBaseInfoBean.getScholar_info();
        UserBaseInfoBean.UserBaseInfo userBaseInfo = userBaseInfoBean.getUser_info();
        UserBaseInfoBean.IntroVideoInfo mIntroVideoInfo = null;
        if (userBaseInfo != null) {
            mIntroVideoInfo = userBaseInfo.getIntro_video_info();
            if (null != mIntroVideoInfo) {
                checkVideoExists = mIntroVideoInfo.getCheck_video_exists();
                // Only the value 1 counts as an existing video; any other value gets the default
                // header. A null video info leaves the header untouched.
                if (1 == checkVideoExists) {
                    //有视频
                    showIntroVideo(mIntroVideoInfo);
                } else {
                    //没有视频
                    initHeaderWithoutVideo();
                }
            }
        }
    }

    private void uploadImage(Uri uri) {
        // The name is a millisecond timestamp plus the image extension read through the content
        // resolver, falling back to "jpg".
        String fileName = System.currentTimeMillis() + "." + ContentResolverExtKt.getImageExtension(getContentResolver(), uri, "jpg");
        uploadListener = new UploadListener();
        boolean isFileUpStarted = new OSSFileUpload().uploadUri(uri, fileName, uploadListener).start();
        showLoading(true);
        // If the upload cannot start, the loading view that was just shown is hidden again and a
        // message appears; otherwise UploadListener continues the flow.
        if (!isFileUpStarted) {
            hideLoadingProgress();
            showMsg("上传图片失败");
        }
    }

    /**
     * Attaches the uploaded URL as the cover of the current intro video; CoverSaveCallback hides
     * the loading view and reports the result.
     */
    private void saveCoverVideo(String intro_video_cover_url) {
        String intro_video_id = baseInfoBean.getUser_info().getIntro_video_info().getIntro_video_id();
        VideoCover param = new VideoCover();
        param.setCover_img_url(intro_video_cover_url);
        param.setIntro_video_id(intro_video_id);
        HttpRxCom.subscribeWithCallback(dynamicApi.updateIntroVideoCover(param), new CoverSaveCallback().bindLifeCycle(this));

    }


    //上传文件回调
    private class UploadListener extends FileListenerAdapter {
        @Override
        public void onFinished(FileUploadInfo fileUploadInfo) {
            String url = fileUploadInfo.getUrl();
            saveCoverVideo(url);
        }

    }

}
