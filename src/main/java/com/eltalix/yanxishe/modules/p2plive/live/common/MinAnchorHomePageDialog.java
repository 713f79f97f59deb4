/*
 * Shows a bottom-sheet card for a live stream's anchor, first filled from the P2pLiveData passed
 * in the arguments and then from the user profile fetched by anchor uid. onCreateView inflates the
 * layout, binds the views and creates the API services. onViewCreated reads the arguments, paints
 * the name, avatar and follow button, starts the profile request and subscribes to FollowEvent on
 * RxBus. When the profile arrives, initData fills in the rest and wires the click handlers; a
 * follow toggle posts a FollowEvent that FollowEventReceiver uses to adjust the shown counts. A
 * report click fetches report reasons once, caches them and hands them to ReportDialogFragment,
 * closing this sheet.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.p2plive.UserApi;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.discussroom.entity.ReportReasonData;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowLayout;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.ugclive.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.apply.api.LiveStreamApi;
import app.event.EventReceiver;
import app.event.RxBus;
import router.Router;
import callback.HttpCallback;
import callback.NetCallback;
import account.AccountManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class MinAnchorHomePageDialog extends BottomSheetDialogFragment implements UserFollowLayout.OnFollowTypeListener {

    /**
     * Set from the live data in onViewCreated; it is the id compared with the logged-in uid and
     * with FollowEvent user ids, and loadUserInfo sends no request while it is empty.
     */
    public String anchorUid;
    /**
     * Profile from the successful request; it is null until UserInfoCallback succeeds, and
     * FollowEventReceiver changes its follower and following counts in place.
     */
    private UserBaseInfoBean.UserBaseInfo userInfo;
    private LiveStreamApi reportReasonService;
    private UserApi liveService;
    /**
     * Static, so every instance of this class reads and writes the same value, and it outlives
     * this dialog; setCurrentLiveData and onViewCreated both overwrite it, and the follow button
     * flips its followed flag directly.
     */
    private static P2pLiveData currentLiveData;
    private TextView nameView;
    private RoundWebImageView avatarView;
    private TextView positionView;
    private TextView userCenterView;
    private TextView followView;
    private TextView reportView;
    private TextView bioView;
    private UserTitleListLayout titleListLayout;
    private UserFollowLayout followLayout;
    private FollowEventReceiver followEventReceiver;
    /**
     * Built on the first report and reused on later ones, so it keeps the live data and item list
     * it was first given.
     */
    private ReportDialogFragment reportDialog;
    /**
     * Cached result of the report-type request; while it is null or empty, every report click
     * requests it again.
     */
    private List<ReportReasonData.ReportReason> reportReasons;
    /**
     * Stays false until initData compares uids, so a follow event that comes before the profile
     * loads takes the non-owner branch.
     */
    private boolean isSelf = false;

    /**
     * Requests the anchor's profile only when anchorUid is non-empty; the callback is bound to the
     * host activity's lifecycle and the result lands in UserInfoCallback.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(anchorUid)) {
            HttpResultMerger.subscribeWithCallback(liveService.getUserPersonData(anchorUid), new UserInfoCallback().bindLifeCycle(getActivity()));
        }
    }

    /**
     * Stores the live data under "p2plive_data", the key onViewCreated reads back, so the data
     * survives the fragment being recreated.
     */
    public static MinAnchorHomePageDialog newInstance(P2pLiveData p2pLiveData) {
        MinAnchorHomePageDialog minAnchorHomePageDialog = new MinAnchorHomePageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("p2plive_data", p2pLiveData);
        minAnchorHomePageDialog.setArguments(bundle);
        return minAnchorHomePageDialog;
    }

    /**
     * Stops quietly if the activity is gone or this fragment is detached, and shows a toast
     * instead of a dialog when the converted list is null or empty. The items are copied into an
     * ArrayList because the ReportDialogFragment constructor takes that type.
     */
    private void showReportDialog(List<ReportReasonData.ReportReason> reasons) {
        if (!checkFragmentStateLegal()) {
            return;
        }
        List<ItemData> items = ReportDialogFragment.toItemData(reasons);
        if (CollectionUtils.isEmpty(items)) {
            ToastUtils.showShort("举报设置初始化失败");
            return;
        }
        ArrayList<ItemData> itemList = new ArrayList<>();
        itemList.addAll(items);
        if (reportDialog == null) {
            reportDialog = new ReportDialogFragment(currentLiveData, itemList, "取消");
        }
        // The report dialog goes onto the activity's fragment manager before this sheet is
        // dismissed, so the two sheets are never stacked.
        reportDialog.show(getActivity().getSupportFragmentManager(), "ReportDialogFragment");
        dismiss();
    }

    /**
     * Keeps the shown counts in step with follow toggles. When the viewer is the anchor, any
     * follow event moves the following count by one. Otherwise only events for this anchor move
     * the follower count: follower_num 10 with followed true becomes 11, and an unfollow takes it
     * back to 10. Each new value goes to both followLayout and userInfo, so the next event builds
     * on it.
     */
    private class FollowEventReceiver extends EventReceiver<FollowEvent> {

        @Override public void onReceive(FollowEvent data) {
            String userId = data.getUserId();
            boolean followed = data.isFollowed();
            if (isSelf) {
                int num;
                if (followed) {
                    num = userInfo.getFollowing_num() + 1;
                } else {
                    num = userInfo.getFollowing_num() - 1;
                }
                followLayout.setFollowingNum(num);
                userInfo.setFollowing_num(num);
            } else if (userInfo != null && TextUtils.equals(anchorUid, userId)) {
                int num;
                if (followed) {
                    num = userInfo.getFollower_num() + 1;
                } else {
                    num = userInfo.getFollower_num() - 1;
                }
                followLayout.setFollowerNum(num);
                userInfo.setFollower_num(num);
            }
        }
    }

    /**
     * Runs once the profile has loaded and replaces the avatar set from the live data with the
     * profile image, or the default mipmap when the profile has none. Sections with no data are
     * hidden: the community name, and the titles and medal together. The click handlers are
     * installed only here, so clicks do nothing before the profile arrives.
     */
    private void initData() {
        if (!TextUtils.isEmpty(userInfo.getHead_img())) {
            avatarView.setImageUrl(userInfo.getHead_img());
        } else {
            avatarView.setImageResource(R.mipmap.ic_default_white);
        }
        if (!TextUtils.isEmpty(userInfo.getCommunity_name())) {
            positionView.setText(userInfo.getCommunity_name());
            positionView.setVisibility(View.VISIBLE);
        } else {
            positionView.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isEmpty(userInfo.getUser_title_list()) || userInfo.getMedal() != null) {
            titleListLayout.setUserMedal(userInfo.getMedal());
            titleListLayout.setUserTitleListUrl(userInfo.getUser_title_list());
            titleListLayout.setVisibility(View.VISIBLE);
        } else {
            titleListLayout.setVisibility(View.GONE);
        }
        bioView.setText(userInfo.getBio());
        /*是否当前用户*/
        String uid = AccountManager.getInstance().getUid2();
        // Owner check: the owner gets no report entry (INVISIBLE keeps its space) and no follow
        // button, and the user-center label changes.
        isSelf = TextUtils.equals(uid, anchorUid);
        reportView.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        userCenterView.setText(isSelf ? "我的个人主页" : "TA的个人主页");
        followView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        followLayout.setFollowName(isSelf);
        followLayout.setIFollow(this);
        followLayout.setFollowerNum(userInfo.getFollower_num());
        followLayout.setFollowingNum(userInfo.getFollowing_num());
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Router.getInstance()
                        .build(Uri.parse("/user/home"))
                        .withString("user_id", anchorUid)
                        .navigation(getContext());
                dismiss();
            }
        });
        // Flips the followed flag on the shared live data, repaints the button, then broadcasts a
        // FollowEvent for the anchor uid. The receiver subscribed in onViewCreated picks that
        // event up and updates the follower count.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (currentLiveData == null) {
                    return;
                }
                if (currentLiveData.isHasFollowedUp()) {
                    currentLiveData.setHasFollowedUp(false);
                } else {
                    currentLiveData.setHasFollowedUp(true);
                }
                refreshFollowButton();
                /*发送订阅事件*/
                FollowEvent followEvent = new FollowEvent();
                followEvent.setFollowed(currentLiveData.isHasFollowedUp());
                followEvent.setUserId(currentLiveData.getAnchor_uid());
                RxBus.getInstance().post(followEvent);
            }
        });
        userCenterView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Router.getInstance()
                        .build(Uri.parse("/user/home"))
                        .withString("user_id", anchorUid)
                        .navigation(getContext());
                dismiss();
            }
        });
        // With no cached reasons, fetches the report types behind the activity's page loading
        // view, which the user can cancel, and ReportReasonCallback then opens the dialog.
        // Otherwise the dialog opens straight from the cache. The host must be an AbsBaseActivity
        // for the casts to hold.
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AbsBaseActivity activity = (AbsBaseActivity)getActivity();
                if (null == activity) {
                    return;
                }
                /*
                 *判断是否已保存了举报选项。
                 */
                if (CollectionUtils.isEmpty(reportReasons)) { // 初始化数据，然后弹窗；
                    Flowable flowable = reportReasonService.getReportTypes();
                    NetCallback<ReportReasonData> callback = new ReportReasonCallback().bindContext(activity);
                    XHDPageLoadingView progressBar = (XHDPageLoadingView)activity.getXProgressBar();
                    progressBar.setCancelByUser(true);
                    HttpResultMerger.subscribeWithFlagAndCallback(flowable,
                                            callback.bindLoadingView(progressBar),
                                            true);
                } else { // 直接弹窗
                    showReportDialog(reportReasons);
                }
            }
        });
    }

    /**
     * A response without user info, or any failure, closes the dialog rather than leaving a
     * half-filled card.
     */
    private class UserInfoCallback extends HttpCallback<UserBaseInfoBean> {

        @Override public void onSuccess(int code, UserBaseInfoBean data) {
            if (data != null && data.getUser_info() != null) {
                userInfo = data.getUser_info();
                initData();
            } else {
                dismiss();
            }
        }

        @Override public void onFail(int code, Throwable error) {
            dismiss();
        }
    }

    /**
     * Runs from onCreateView, so the views, both API services and the follow receiver all exist
     * before onViewCreated uses them.
     */
    private void initView(View view) {
        nameView = view.findViewById(R.id.tv_name);
        avatarView = view.findViewById(R.id.img_anchor_avatar);
        positionView = view.findViewById(R.id.tv_position);
        userCenterView = view.findViewById(R.id.tv_user_center);
        followView = view.findViewById(R.id.tv_follow);
        reportView = view.findViewById(R.id.tv_report);
        bioView = view.findViewById(R.id.tv_bio);
        titleListLayout = view.findViewById(R.id.layout_user_title);
        followLayout = view.findViewById(R.id.layout_follow);
        reportReasonService = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        liveService = HttpRestManager.getInstance().createService(UserApi.class);
        followEventReceiver = new FollowEventReceiver();
    }

    /**
     * Reads the followed flag from the live data. When followed, the button shows one label in
     * grey03 with no background; when not followed, it shows the other label in grey01 on the
     * selector drawable. Does nothing when no live data is set.
     */
    private void refreshFollowButton() {
        if (currentLiveData == null) {
            return;
        }
        followView.setText(currentLiveData.isHasFollowedUp() ? "已关注" : "关注");
        followView.setTextColor(currentLiveData.isHasFollowedUp()
                                        ? ContextCompat.getColor(requireContext(),
                                                                 R.color.grey03)
                                        : ContextCompat.getColor(requireContext(),
                                                                 R.color.grey01));
        followView.setBackground(currentLiveData.isHasFollowedUp()
                                         ? null
                                         : ResourceUtils.getDrawable(R.drawable.selector_cr_fdcd00_fdcd00));
    }

    /**
     * True only when the host activity exists and is not finishing and this fragment is not
     * detached; checked before the report dialog is shown.
     */
    protected boolean checkFragmentStateLegal() {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (isDetached()) {
            return false;
        }

        return true;
    }

    /**
     * Writes the static field, so every instance sees this value; onViewCreated later replaces it
     * with the arguments' data when arguments exist.
     */
    public void setCurrentLiveData(P2pLiveData liveData) {
        currentLiveData = liveData;
    }

    /**
     * Uses the custom bottom-sheet style when a context is available and falls back to the base
     * dialog otherwise.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p2plive_dialog_anchro_min_homepage, container,
                                     false);
        initView(view);
        return view;
    }

    /**
     * Disposes of the RxBus subscription made in onViewCreated, so follow events stop reaching
     * this fragment.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        followEventReceiver.dispose();
    }

    /**
     * Without arguments it returns early, leaving the card blank and sending no profile request.
     * Otherwise it restores the live data, paints what is already known, then starts the profile
     * request and the FollowEvent subscription bound to the context.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            return;
        }
        currentLiveData = (P2pLiveData)getArguments().getSerializable("p2plive_data");
        anchorUid = currentLiveData.getAnchor_uid();
        nameView.setText(currentLiveData.getAnchor_name());
        if (!TextUtils.isEmpty(currentLiveData.getAnchor_image())) {
            avatarView.setImageUrl(currentLiveData.getAnchor_image());
        } else {
            avatarView.setImageResource(R.mipmap.ic_default_white);
        }
        refreshFollowButton();
        loadUserInfo();
        RxBus.getInstance()
                .observeEvents(FollowEvent.class)
                .subscribe(followEventReceiver.bindComponent(getContext()));
    }

    /**
     * Skips the call when the manager is null or the host activity is finishing or destroyed. If
     * the fragment is already added, a show transaction reveals it again instead of adding a
     * second copy. Exceptions are logged under the tag rather than thrown.
     */
    @Override public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }

        try {
            AbsBaseActivity activity = (AbsBaseActivity)getActivity();
            if (activity != null) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            if (isAdded()) {
                manager.beginTransaction().show(this).commit();
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            EltaLixLog.logErrorFormat(tag, e.toString());
        }
    }

    /**
     * On success it caches the returned reasons so later clicks skip the request, then opens the
     * report dialog; failures are ignored.
     */
    class ReportReasonCallback extends NetCallback<ReportReasonData> {

        @Override public void onSuccess(int code, ReportReasonData data) {
            reportReasons = data.getReport_type_list();
            showReportDialog(reportReasons);
        }

        @Override public void onFail(int code, Throwable error) {

        }

    }

    /**
     * Opens the attention page for this anchor, passing isFollower unchanged under "is_follower",
     * then closes the dialog.
     */
    @Override public void onFollowTypeClick(int isFollower) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", anchorUid);
        bundle.putInt("is_follower", isFollower);
        Router.getInstance().build("/user/persion/attention").with(bundle).navigation(getContext());
        dismiss();
    }
}
