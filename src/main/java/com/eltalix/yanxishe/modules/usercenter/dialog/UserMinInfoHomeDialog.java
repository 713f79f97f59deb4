/*
 * Shows a user's profile card in a bottom sheet. showDialog packs the user id, scene, praise flag
 * and analytics extras into the arguments, and parseArguments reads them back. initView binds the
 * views and inflates the follow button from a stub, and initData requests the profile and sends a
 * pop view event. The result reaches bindUserInfo through UserInfoCallback; bindUserInfo stores it
 * in userBaseInfo and userInfo and fills the sections, ending with bindFollowState. Follow taps go
 * through an activity-scoped FollowViewModel, whose LiveData result rebinds the button, and praise
 * commits go through PraiseViewModel; subclasses can replace the bottom area through hasBottomStub
 * and onBottomButtonClick.
 */
package com.eltalix.yanxishe.modules.usercenter.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.common.widget.PraiseButton;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.p2plive.UserApi;
import com.eltalix.yanxishe.modules.praise.entity.post.PraiseRequest;
import com.eltalix.yanxishe.modules.praise.viewmodel.PraiseViewModel;
import com.eltalix.yanxishe.modules.usercenter.RelationUserPraiseObj;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.AvatarWithPendantView;

import account.AccountManager;
import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.course.analytics.PopEventTracker;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.permission.ImageLoader2;
import callback.NetCallback;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 用户信息小弹层
 */
public class UserMinInfoHomeDialog extends BaseBottomSheetDialog {
    /**
     * These five fields are filled by parseArguments from the keys written in showWithArguments.
     * If destUserId is null or empty, initData dismisses the dialog before any loading.
     */
    protected String destUserId;
    protected String sceneId;
    /**
     * Sent as an int with the profile and follow requests, but as a decimal string in the praise
     * request.
     */
    private int sceneType;
    private boolean showPraise;
    /**
     * Extra analytics key/value pairs merged into every pop event; null when the caller passed
     * none, as in the short showDialog overload.
     */
    protected HashMap<String, String> trackProperties;

    private AvatarWithPendantView avatarView;
    private TextView tvBranch;
    private TextView tvName;
    private TextView tvFollowingNum;
    private TextView tvFollowNum;
    private View viewSplit;
    private UserTitleListLayout titleListLayout;
    private TextView tvAutograph;
    private TextView tvIndustry;
    private ViewGroup layoutPosition;
    private ImageView ivPositionIcon;
    private TextView tvPosition;
    private ViewGroup layoutStrength;
    private ImageView ivStrengthIcon;
    private TextView tvStrength;
    private ViewGroup layoutLearnTime;
    private ImageView ivLearnTime;
    private TextView tvLearnDesc;
    /**
     * Stays hidden unless the loaded relation object carries a non-empty praise message.
     */
    private ViewGroup layoutPraise666;
    private ImageView ivPraise666;
    private TextView tvPraise666Desc;
    /**
     * Null until inflateBottomButton inflates the stub, and it stays null if inflation is skipped
     * or fails. That is why setupListeners and bindFollowState check it.
     */
    protected TextView tvFollow;
    protected TextView tvReport;
    private PraiseButton praiseButton;

    /**
     * Null until the first successful profile load. The praise listener checks it before touching
     * the relation object.
     */
    private UserBaseInfoBean userBaseInfo;
    /**
     * The user part of userBaseInfo. The follow observer and getSubjectLabel read this field
     * rather than any parameter.
     */
    private UserBaseInfoBean.UserBaseInfo userInfo;
    /**
     * Created in initData just before loadUserInfo, which needs it to build the request.
     */
    private UserApi liveService;
    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with any
     * other fragment of that activity that asks for the same class.
     */
    private FollowViewModel followViewModel;
    private PraiseViewModel praiseViewModel;
    /**
     * Set by initData after it sends the first view event, so that the next onResume does not send
     * a second one.
     */
    private boolean viewTrackedOnInit;

    /**
     * Short form: no scene id, scene type 0, praise button hidden and no tracking extras.
     */
    public static void showDialog(FragmentManager fragmentManager, String userId) {
        showDialog(fragmentManager, userId, null,0, false, null);
    }

    /**
     * Creates a fresh dialog on each call and passes no extra bundle.
     */
    public static void showDialog(FragmentManager fragmentManager, String userId, String sceneId, int sceneType,
                           boolean showPraise, HashMap<String,String> trackProperties) {
        UserMinInfoHomeDialog dialog = new UserMinInfoHomeDialog();
        dialog.showWithArguments(fragmentManager, userId, sceneId,sceneType, showPraise, null, trackProperties);
    }

    @Override
    protected int getDialogWidth() {
        // Width is 500dp plus the status bar height, capped at dialogHeight (three quarters of the
        // screen height). At density 2 with a 50px bar that is 1050px, or 900px if the cap is 900.
        int validWidth = ScreenUtils.getInstance().dp2px(500f)
                + ScreenUtils3.getStatusBarHeight();
        // dialogHeight is inherited from the base sheet class.
        int maxSize = dialogHeight;
        return validWidth > maxSize ? maxSize : validWidth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_mininfo_homepage;
    }

    /**
     * Missing keys fall back to Bundle defaults: null for the strings and the map, 0 for sceneType
     * and false for showPraise.
     */
    @Override
    protected void parseArguments(Bundle arguments) {
        destUserId = arguments.getString("arg_dest_user_id");
        sceneId = arguments.getString("arg_scene_id");
        sceneType = arguments.getInt("arg_scene_type");
        showPraise = arguments.getBoolean("arg_show_praise");
        trackProperties = (HashMap<String, String>) arguments.getSerializable("arg_track_extra_properties");
    }

    @Override
    protected void setupListeners() {
        // tvFollow is only set when initView inflates the bottom stub, so the click handler is
        // attached only if that has already happened.
        if (null != tvFollow) {
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackFollowClick();
                }
            });
        }
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing in this class unless a subclass overrides onBottomButtonClick.
                onBottomButtonClick();
            }
        });

        // onPraiseChanged only records a new praise locally. onPraiseCommitted updates the stored
        // flag and count, redraws the button and sends the request.
        praiseButton.setPraiseListener(new PraiseButton.PraiseListener() {
            @Override
            public void onPraiseChanged(boolean isPraise, int praiseNum) {
                if (userBaseInfo != null && userBaseInfo.getRelation_praise_obj() != null) {
                    RelationUserPraiseObj obj = userBaseInfo.getRelation_praise_obj();
                    // An unpraise does not clear the flag here; the flag is set back to 0 only on
                    // commit.
                    if (isPraise && obj != null) {
                        obj.setNow_user_praise_is(1);
                    }
                }

            }

            @Override
            public void onPraiseCommitted(boolean isPraise, int praiseNum) {
                // praiseViewModel is assigned at the end of initData, and commits that arrive
                // before then are dropped.
                if (null == praiseViewModel) return;
                // No request is sent when the profile has not loaded yet or has no relation
                // object.
                if (userBaseInfo != null && userBaseInfo.getRelation_praise_obj() != null) {
                    RelationUserPraiseObj obj = userBaseInfo.getRelation_praise_obj();
                    if (obj != null) {
                        obj.setNow_user_praise_is(isPraise ? 1 : 0);
                        // The button is redrawn from the object's count after the change, so what
                        // is shown matches the stored object.
                        obj.changePraiseNum(isPraise);
                        praiseButton.updateState(isPraise, obj.getPraise_num());
                    }
                    PraiseRequest request = new PraiseRequest();
                    request.setPraise_scene_id(sceneId);
                    // Example: a scene type of 3 is sent as "3".
                    request.setPraise_scene_type(sceneType+"");
                    request.setTo_user_id(destUserId);
                    if (isPraise) {
                        request.setPraise_type(PraiseRequest.PRAISE_TYPE_PRAISE);
                    } else {
                        request.setPraise_type(PraiseRequest.PRAISE_TYPE_CANCLE);
                    }
                    praiseViewModel.submitPraise(request);
                }
            }

            @Override
            public boolean isSelfPraise() {
                // TextUtils.equals also treats two nulls as equal, matching the comparison used by
                // isSelf.
                return TextUtils.equals(destUserId, AccountManager.getInstance().getUid2());
            }
        });
    }

    @Override
    protected void initData() {
        // An empty id closes the dialog with no request and no analytics event.
        if (TextUtils.isEmpty(destUserId)) {
            dismiss();
        } else {
            liveService = HttpRestManager.getInstance().createService(UserApi.class);
            loadUserInfo();
            // page_id and pop_name are put first and the extras are copied afterwards, so an extra
            // with either key replaces them. Empty values are copied too, which is not the case in
            // buildTrackProperties.
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("pop_name", "用户基础信息弹窗");

            if (!Objects.isNull(trackProperties)) {
                Set<String> keySet = trackProperties.keySet();
                for (String key : keySet) {
                    properties.put(key, trackProperties.get(key));
                }
            }

            PopEventTracker.trackPopView(properties);
            viewTrackedOnInit = true;

            followViewModel = new ViewModelProvider(getActivity()).get(FollowViewModel.class);

            // The observer is tied to this dialog's lifecycle. Because the LiveData is
            // activity-scoped, it receives whatever result the shared view model publishes.
            followViewModel.getFollowLiveData().observe(this, new Observer<ApiResponse<FollowEvent>>() {
                @Override
                public void onChanged(ApiResponse<FollowEvent> response) {
                    if (response instanceof ApiResponse.Loading) {
                        // nothing to update while the request is running
                    } else if (response instanceof ApiResponse.Failure) {
                        // On failure the current state is redrawn, which re-enables the button
                        // that trackFollowClick disabled and restores its label.
                        if (null != userInfo) {
                            bindFollowState(userInfo);
                        }
                    } else if (response instanceof ApiResponse.Success) {
                        if (null != userInfo) {
                            // The response body is not read: the local flag is flipped on success,
                            // so a followed user becomes unfollowed, and then the button and
                            // counts are redrawn.
                            userInfo.toggleFollowed();
                            bindFollowState(userInfo);
                        }
                    }
                }
            });

            praiseViewModel = new ViewModelProvider(getActivity()).get(PraiseViewModel.class);

        }
    }

    @Override
    protected void initView(View rootView) {
        tvReport = rootView.findViewById(R.id.tv_report);
        praiseButton = rootView.findViewById(R.id.praiseButton);

        avatarView = rootView.findViewById(R.id.img_user_avatar);
        tvBranch = rootView.findViewById(R.id.tv_branch);
        tvName = rootView.findViewById(R.id.tv_name);
        tvFollowingNum = rootView.findViewById(R.id.tv_following_num);
        tvFollowNum = rootView.findViewById(R.id.tv_follow_num);
        viewSplit = rootView.findViewById(R.id.view_splite);
        // The divider stays hidden until bindUserInfo has real data to show.
        viewSplit.setVisibility(View.GONE);
        titleListLayout = rootView.findViewById(R.id.layout_user_title);

        tvAutograph = rootView.findViewById(R.id.tv_autograph);
        tvIndustry = rootView.findViewById(R.id.tv_industry);
        layoutPosition = rootView.findViewById(R.id.layout_position);
        ivPositionIcon = rootView.findViewById(R.id.iv_position_icon);
        tvPosition = rootView.findViewById(R.id.tv_position);
        layoutStrength = rootView.findViewById(R.id.layout_strength);
        ivStrengthIcon = rootView.findViewById(R.id.iv_strength_icon);
        tvStrength = rootView.findViewById(R.id.tv_strength);
        layoutLearnTime = rootView.findViewById(R.id.layout_learn_time);
        ivLearnTime = rootView.findViewById(R.id.iv_learn_time);
        ivLearnTime.setImageResource(R.mipmap.ic_user_learn_time);
        tvLearnDesc = rootView.findViewById(R.id.user_center_learn_desc);
        layoutPraise666 = rootView.findViewById(R.id.layout_666);
        ivPraise666 = rootView.findViewById(R.id.iv_666);
        ivPraise666.setImageResource(R.mipmap.ic_user_praise_666);
        tvPraise666Desc = rootView.findViewById(R.id.tv_6666_desc);

        if (showPraise) {
            praiseButton.setVisibility(View.VISIBLE);
        } else {
            praiseButton.setVisibility(View.GONE);
        }

        ViewStub viewStub = rootView.findViewById(R.id.bottom_btn_stub);
        // If inflation throws, the error is logged and reported and the dialog still opens, with
        // tvFollow left null.
        try {
            inflateBottomButton(viewStub);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.reportThrowableOnly("用户信息弹窗", e);
        }
    }

    /**
     * Disables the button until the observer rebinds it, so repeated taps cannot queue requests
     * while one is pending.
     */
    private void trackFollowClick() {
        if (TextUtils.isEmpty(destUserId)) return;
        tvFollow.setEnabled(false);
        // The request asks for the opposite of the current state: if the user is followed, it
        // sends an unfollow.
        followViewModel.follow(destUserId, !userInfo.isFollowed(), "", sceneType, sceneId);

        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pop_name", "用户基础信息弹窗");
        // This method never changes the flag itself; the flag flips only in the follow observer on
        // success.
        if (userInfo.isFollowed()) {
            properties.put("element_name", "已关注");
        } else {
            properties.put("element_name", "关注");
        }
        // Extras are copied last, so they can override page_id, pop_name and element_name.
        if (trackProperties != null) {
            HashMap<String, String> trackProperties = this.trackProperties;
            Set<String> keySet = trackProperties.keySet();
            for (String key : keySet) {
                properties.put(key, trackProperties.get(key));
            }
        }
        PopEventTracker.trackPopClick(properties);
    }

    @Override
    public void onResume() {
        // Sends a view event on every resume, including when the dialog becomes visible again,
        // except the first one right after initData has already sent it.
        if (viewTrackedOnInit) {
            viewTrackedOnInit = false;
        } else {
            // Later resumes build their properties through buildTrackProperties, whose filtering
            // differs from initData's.
            PopEventTracker.trackPopView(buildTrackProperties());
        }
        super.onResume();
    }

    @Override
    protected void onDialogDismissed() {
    }

    private String getSubjectLabel(){
        // Example: viewing your own card gives "WO", so the follower label reads "关注WO的". This
        // checks the id inside the loaded profile, not destUserId.
        return TextUtils.equals(AccountManager.getInstance().getUid2(), userInfo.getUser_id()) ? "WO" : "TA";
    }

    protected void bindFollowState(UserBaseInfoBean.UserBaseInfo userInfo) {
        if (tvFollow == null) {
            return;
        }
        if(userInfo == null){
            return;
        }
        // The follow button is hidden on your own card.
        if (!isSelf()) {
            tvFollow.setVisibility(View.VISIBLE);
        } else {
            tvFollow.setVisibility(View.GONE);
        }
        if (userInfo.isFollowed()) {
            tvFollow.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r20);
            tvFollow.setTextColor(context.getResources().getColor(R.color.HD_grey01));
            tvFollow.setText("已关注");
        } else {
            tvFollow.setBackgroundResource(R.drawable.shape_cr_fdcd00_r20);
            tvFollow.setTextColor(context.getResources().getColor(R.color.HD_grey01));
            tvFollow.setText("关注");
        }
        // Re-enabled on every bind, which ends the disabled period started in trackFollowClick.
        tvFollow.setEnabled(true);

        // Example: a follower count of 128 renders as a bold 20dp "128 " followed by a 12dp
        // "关注TA的". Note that tvFollowNum shows the follower count and tvFollowingNum shows the
        // following count.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString numSpan = new SpannableString(userInfo.getFollower_num() + " ");
        int color = context.getResources().getColor(R.color.HD_grey01);
        numSpan.setSpan(new ForegroundColorSpan(color), 0, numSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes the size dp, so the text scales with screen density.
        numSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, numSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, numSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(numSpan);
        SpannableString stringSpan = new SpannableString(MessageFormat.format("关注{0}的",getSubjectLabel()));
        stringSpan.setSpan(new ForegroundColorSpan(color), 0, stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(stringSpan);
        tvFollowNum.setText(spannableStringBuilder);

        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        SpannableString numSpan2 = new SpannableString(userInfo.getFollowing_num() + " ");
        numSpan2.setSpan(new ForegroundColorSpan(color), 0, numSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numSpan2.setSpan(new AbsoluteSizeSpan(20, true), 0, numSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numSpan2.setSpan(new StyleSpan(Typeface.BOLD), 0, numSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.append(numSpan2);
        // The following count gets "TA关注的", for example "56 TA关注的".
        SpannableString stringSpan2 = new SpannableString(MessageFormat.format("{0}关注的",getSubjectLabel()));
        stringSpan2.setSpan(new ForegroundColorSpan(color), 0, stringSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpan2.setSpan(new AbsoluteSizeSpan(12, true), 0, stringSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.append(stringSpan2);
        tvFollowingNum.setText(spannableStringBuilder2);
    }

    private void inflateBottomButton(ViewStub viewStub) {
        // If a subclass claims the stub, nothing is inflated here and tvFollow is left as the
        // subclass set it.
        if (hasBottomStub(viewStub)) {
            return;
        }
        viewStub.setLayoutResource(R.layout.dialog_user_mininfo_homepage_bottom);
        // A ViewStub can only be inflated once, and a second attempt throws, which the try in
        // initView would catch.
        tvFollow = (TextView) viewStub.inflate().findViewById(R.id.tv_follow);
        // Kept hidden until bindFollowState decides whether the viewer is looking at someone else.
        tvFollow.setVisibility(View.GONE);
    }

    private void loadUserInfo() {
        if (!TextUtils.isEmpty(destUserId)) {
            // The callback is bound to this dialog's lifecycle. On failure onFail does nothing, so
            // the card stays unfilled.
            HttpResultMerger.subscribeWithCallback(liveService.getUserPersonDataInScene(destUserId, sceneId, sceneType),
                    new UserInfoCallback().bindLifeCycle(this));
        }
    }

    protected void bindUserInfo(UserBaseInfoBean userBaseInfo) {
        // A missing body or user part closes the dialog instead of showing an empty card.
        if(userBaseInfo == null || userBaseInfo.getUser_info() == null){
            dismiss();
            return;
        }
        this.userBaseInfo = userBaseInfo;
        this.userInfo = userBaseInfo.getUser_info();
        viewSplit.setVisibility(View.VISIBLE);
        avatarView.setAvatar(userInfo.getHead_img(), userInfo.getPendant_url());
        tvName.setText(userInfo.getUser_name());
        if(!TextUtils.isEmpty(userInfo.getCommunity_name())){
            tvBranch.setVisibility(View.VISIBLE);
            tvBranch.setText(userInfo.getCommunity_name());
        }else{
            tvBranch.setVisibility(View.GONE);
        }

        // Hidden only when both the title list is empty and there is no medal; either one alone
        // shows the row.
        if (CollectionUtils.isEmpty(userInfo.getUser_title_list()) && userInfo.getMedal() == null) {
            titleListLayout.setVisibility(View.GONE);
        } else {
            titleListLayout.setUserMedal(userInfo.getMedal());
            titleListLayout.setUserTitleListUrl(userInfo.getUser_title_list());
            titleListLayout.setVisibility(View.VISIBLE);
        }
        if (isSelf()) {
            tvAutograph.setText(userInfo.getBio());
        } else {
            tvAutograph.setText(userInfo.getBio());
        }
        // The company is set first, then replaced when an industry exists. Example: "IT", "Shop"
        // and "Dev" become "IT\tShop\tDev"; with no industry the whole row is hidden.
        tvIndustry.setText(userInfo.getCompany());
        String industry = userInfo.getIndustry();
        if (!TextUtils.isEmpty(industry)) {
            industry = industry + '\t' + userInfo.getCompany() + '\t' + userInfo.getPosition_customize();
            tvIndustry.setText(industry);
            tvIndustry.setVisibility(View.VISIBLE);
        } else {
            tvIndustry.setVisibility(View.GONE);
        }

        bindScholarInfo(userBaseInfo);

        // Hidden by default, so a rebind with no praise message clears the previous one. Without a
        // relation object the praise button keeps its current state.
        layoutPraise666.setVisibility(View.GONE);
        RelationUserPraiseObj relationUserPraiseObj = userBaseInfo.getRelation_praise_obj();
        if (null != relationUserPraiseObj) {
            praiseButton.updateState(relationUserPraiseObj.hadPraise(), relationUserPraiseObj.getPraise_num());
            if(!TextUtils.isEmpty(relationUserPraiseObj.getPraise_msg())){
                tvPraise666Desc.setText(relationUserPraiseObj.getPraise_msg());
                layoutPraise666.setVisibility(View.VISIBLE);
            }
        }

        // Runs last, after both fields are set, because getSubjectLabel reads the userInfo field.
        bindFollowState(userInfo);
    }

    /**
     * The parameter is the whole bean, not the user part. Both rows are hidden first, so each bind
     * starts from a clean state.
     */
    private void bindScholarInfo(UserBaseInfoBean userInfo){
        ClassmateExtraInfo extraInfo = userInfo.getScholar_info();
        layoutPosition.setVisibility(View.GONE);
        layoutStrength.setVisibility(View.GONE);
        if(extraInfo != null){
            if(!TextUtils.isEmpty(extraInfo.getPosition())){
                ImageLoader2.displayImage(context, extraInfo.getPosition_icon(),ivPositionIcon);
                tvPosition.setText(extraInfo.getPosition());
                layoutPosition.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(extraInfo.getStrength())){
                ImageLoader2.displayImage(context, extraInfo.getStrength_url(),ivStrengthIcon);
                tvStrength.setText(extraInfo.getStrength());
                layoutStrength.setVisibility(View.VISIBLE);
            }
        }
        // getUser_info is non-null here because bindUserInfo returns early when it is null.
        String learnDesc = userInfo.getUser_info().getLearn_desc();
        layoutLearnTime.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(learnDesc)){
            SpannableStringBuilder spannableStringBuilder = TextMixUtils.richTextColorsWithContext(context, learnDesc, R.color.HD_grey01, R.color.HD_grey01);
            tvLearnDesc.setText(spannableStringBuilder);
            layoutLearnTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares against the requested id, whereas getSubjectLabel compares against the id in the
     * loaded profile.
     */
    protected boolean isSelf() {
        return TextUtils.equals(AccountManager.getInstance().getUid2(), destUserId);
    }

    protected void showWithArguments(FragmentManager fragmentManager, String userInfoId, String sceneId,int sceneType,
                                     boolean showPraise, Bundle bundle, HashMap<String,String> trackProperties) {
        Bundle arguments = new Bundle();
        arguments.putString("arg_dest_user_id", userInfoId);
        arguments.putString("arg_scene_id", sceneId);
        arguments.putInt("arg_scene_type", sceneType);
        arguments.putBoolean("arg_show_praise", showPraise);
        // The extra bundle is merged after the standard keys, so any entry with the same key
        // overrides them.
        if(bundle != null){
            arguments.putAll(bundle);
        }
        if (null != trackProperties) {
            arguments.putSerializable("arg_track_extra_properties", trackProperties);
        }

        setArguments(arguments);
        // Always shown with the tag "UserMinInfoHomeDialog".
        show(fragmentManager, "UserMinInfoHomeDialog");
    }

    /**
     * Hook for subclasses. Here it returns false, so the default follow button layout is always
     * inflated.
     */
    protected boolean hasBottomStub(ViewStub viewStub) {
        return false;
    }

    /**
     * Empty here, so taps on tvReport do nothing unless a subclass overrides this.
     */
    protected void onBottomButtonClick() {
    }

    /**
     * page_id is added only when the context is an AbsBaseActivity with a non-empty router path.
     * Extras with null or empty values are skipped, and pop_name is written last so no extra can
     * replace it. Example: extras {"pop_name":"x","k":""} yield pop_name 用户基础信息弹窗 with no k.
     */
    private EventProperties buildTrackProperties() {
        EventProperties properties = new EventProperties();
        if (context instanceof AbsBaseActivity) {
            String routerPath = ((AbsBaseActivity) context).getRouterPath();
            if (!TextUtils.isEmpty(routerPath)) {
                properties.put("page_id", routerPath);
            }
        }
        if (!Objects.isNull(trackProperties)) {
            Set<Map.Entry<String, String>> set = trackProperties.entrySet();
            for (Map.Entry<String, String> entry : set) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        properties.put("pop_name", "用户基础信息弹窗");
        return properties;
    }

    /**
     * An inner class, so results go straight to bindUserInfo. A null body there closes the dialog.
     */
    private class UserInfoCallback extends NetCallback<UserBaseInfoBean> {
        @Override
        public void onSuccess(int requestCode, UserBaseInfoBean userInfo) {
            bindUserInfo(userInfo);
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
        }
    }
}
