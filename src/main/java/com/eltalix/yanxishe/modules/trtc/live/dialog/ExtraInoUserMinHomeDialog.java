/*
 * Bottom sheet that shows a short profile of one room member and a row of action buttons that
 * depends on who is viewing. Arguments from newInstance or setArgs are read by parseArguments.
 * initView builds the views and the horizontal button adapter, onPostViewCreated wires the
 * listeners, and initData sets up the slide-flip permission switch, clears the buttons and
 * requests the profile. The profile callback stores userInfo, and bindUserInfo fills the views and
 * appends buttons to actionItems, the adapter's own list. Button clicks dispatch on
 * ActionItem.type, and each network action closes the dialog on success.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;

import callback.HttpCallback;
import callback.NetCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserMinHomeInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.EndOtherUserLivingRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.KickOutUserReqeust;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.PptPermissonRequest;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Flowable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import refresh.RefreshView;

import app.live.util.ApiErrorReporter;

public class ExtraInoUserMinHomeDialog extends BaseTrtcBttomDialog {


    RoundWebImageView avatarView;
    TextView positionView;
    TextView nameView;
    TextView mvpNumView;
    TextView followNumView;

    UserTitleListLayout titleListLayout;
    TextView autographView;
    View splitView;
    RecyclerView recyclerView;

    /**
     * Grants or revokes slide-flip permission for the viewed user; initData shows it only under
     * the team conditions.
     */
    SwitchButton pptSwitch;

    /**
     * Constraint group whose visibility shows or hides the whole permission row at once.
     */
    Group permissonActions;
    /**
     * When true, the praise button is left out even for an anchor.
     */
    private boolean isTob;

    private Team team;
    /**
     * Nonzero means the viewed user is speaking in an activity; it switches the primary button
     * from removing the user to ending that speech, both in its label and in handlePrimaryAction.
     */
    private int livingActId;
    /**
     * With isAnchor it gates the PPT switch, and with isPresenter it gates the primary button.
     */
    private boolean fromRoomHost;
    private BaseQuickAdapter<ActionItem,BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter, which reads it directly; initData clears it and
     * bindUserInfo fills it, and each change is followed by notifyDataSetChanged.
     */
    private List<ActionItem> actionItems = new ArrayList<>();
    /**
     * The click listener in onPostViewCreated dispatches on types 1, 2 and 3: 1 removes the user
     * or ends their speech, 2 toggles follow, 3 hands the user id to actionListener. The first two
     * get their labels later, in initView and updateFollowButton.
     */
    private ActionItem likeItem = new ActionItem(1, R.drawable.selector_main_fbf7f2_r18_btn_bg, Color.parseColor("#333333"));
    private ActionItem followItem = new ActionItem(2, R.drawable.selector_main_fdcd00_r18_btn_bg, Color.parseColor("#333333"));
    private ActionItem praiseItem = new ActionItem(3, "赞赏", R.drawable.selector_main_fd5390_r18_btn_bg, Color.WHITE);

    /**
     * Null until the profile request succeeds; toggleFollow and handlePrimaryAction do nothing
     * while it is null.
     */
    private UserBaseInfoBean.UserBaseInfo userInfo;
    private String userId;
    /**
     * Loading view from the base dialog; when it exists, the profile request shows progress on it.
     */
    RefreshView presenter;
    private boolean isAnchor;
    private boolean isPresenter;

    /**
     * Asks the server to remove kicked_uid from the current room; KickUserCallback closes the
     * dialog on success and only reports on failure.
     */
    private void kickUser(String kicked_uid) {
        KickOutUserReqeust kickOutUserReqeust = new KickOutUserReqeust();
        kickOutUserReqeust.setKicked_uid(kicked_uid);
        kickOutUserReqeust.setRoom_id(roomId);

        Flowable flowable = HttpRestManager.getInstance().createService(TRTCApiService.class).kickOutUser(kickOutUserReqeust);
        HttpResultMerger.subscribe(flowable, new KickUserCallback().bindLifeCycle(this), true);
    }

    /**
     * The callback is bound to the loading view only when one exists, but it is bound to this
     * dialog's lifecycle either way.
     */
    private void loadUserInfo(String uid) {
        Flowable flowable = HttpRestManager.getInstance().createService(TRTCApiService.class).getUserPersonData(uid);
        NetCallback callback = new UserMinHomeInfoCallback();
        if (presenter != null) {
            callback = callback.bindLoadingView(presenter);
        }
        HttpResultMerger.subscribe(flowable, callback.bindLifeCycle(this), false);
    }

    /**
     * Packs every setting into the argument bundle under the keys that parseArguments reads back.
     */
    public static ExtraInoUserMinHomeDialog newInstance(int roomId, String userId,Team team, boolean isPresenter,boolean fromRoomHost, boolean isAnchor, int livingActId, boolean isTob) {
        ExtraInoUserMinHomeDialog dialog = new ExtraInoUserMinHomeDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putString("param_user_id", userId);
        arguments.putInt("param_user_living_actid", livingActId);
        arguments.putBoolean("param_from_roomhost", fromRoomHost);
        arguments.putBoolean("arg_is_anchor", isAnchor);
        arguments.putBoolean("param_is_presenter", isPresenter);
        arguments.putSerializable("param_from_team", team);
        arguments.putBoolean("param_is_tob", isTob);

        dialog.setArguments(arguments);
        return dialog;
    }

    private OnMinHomeActionListener actionListener;

    public void setActionListener(OnMinHomeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Uses the same keys as newInstance, for reusing an existing instance; the whole bundle is
     * replaced, so every value must be passed again.
     */
    public void setArgs(int roomId, String userId,Team team,boolean isPresenter,boolean fromRoomHost, boolean isAnchor,int livingActId,boolean isTob) {
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putString("param_user_id", userId);
        arguments.putInt("param_user_living_actid", livingActId);
        arguments.putBoolean("param_from_roomhost", fromRoomHost);
        arguments.putBoolean("arg_is_anchor", isAnchor);
        arguments.putBoolean("param_is_presenter", isPresenter);
        arguments.putSerializable("param_from_team", team);
        arguments.putBoolean("param_is_tob", isTob);
        setArguments(arguments);
    }


    /**
     * Caps the height at the same value used for the dialog's own height.
     */
    @Override
    protected int getMaxHeight() {
        return getDialogHeightMode();
    }

    /**
     * 331 dp of content plus the navigation bar, clamped to screenHeightLimit; for example, at 3
     * px per dp with a 126 px bar this gives 993 + 126 = 1119 px, unless the limit is smaller.
     */
    @Override
    protected int getDialogHeightMode() {
        int height = ScreenUtils.getInstance().dpToPx(331) + ScreenUtils3.getNavigationBarSize(AppContextHolder.getInstance().getContext());
        return  height > screenHeightLimit ? screenHeightLimit : height;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_user_min_homepage;
    }

    /**
     * The role flags default to false when absent; team may be null, in which case initData leaves
     * the permission row as laid out.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        fromRoomHost = bundle.getBoolean("param_from_roomhost");
        livingActId = bundle.getInt("param_user_living_actid");
        userId = bundle.getString("param_user_id");
        isAnchor = bundle.getBoolean("arg_is_anchor", false);
        isPresenter = bundle.getBoolean("param_is_presenter", false);
        team = (Team) bundle.getSerializable("param_from_team");
        isTob = bundle.getBoolean("param_is_tob", false);
    }

    /**
     * Relies on initView having already created adapter and pptSwitch.
     */
    @Override
    protected void onPostViewCreated() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Guards against a click for a position that is no longer in actionItems,
                        // for example after initData has cleared it.
                        if (!CollectionUtils.isValidIndex(actionItems, position)) {
                            return;
                        }
                        ActionItem actionItem = actionItems.get(position);
                        if (actionItem.type == 1) {
                            handlePrimaryAction();
                        } else if (actionItem.type == 2) {
                            toggleFollow();
                        } else if (actionItem.type == 3) {
                            handleLikeAction();
                        }
                    }
                }
        );

        pptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle sends a request at once; PptPermissonCallback then confirms the
                // switch or rolls it back.
                setPptPermission(userId,isChecked);
            }
        });
    }

    /**
     * An empty user id closes the dialog before anything is requested.
     */
    @Override
    protected void initData() {
        if (TextUtils.isEmpty(userId)) {
            dismiss();
            return;
        }

        if (team != null) {
            int pptId = team.getPpt_id();
            int isFlip = team.getFlip_type();
            List<String> flips = team.getFlip_uids();
            // The switch is offered only when a slide deck exists (ppt_id nonzero), flip_type is
            // 0, and an anchor opened this from the room host. It starts checked if the user is
            // already in flip_uids, and a null list counts as not granted.
            if (pptId != 0 && isFlip == 0 && isAnchor && fromRoomHost) {
                permissonActions.setVisibility(View.VISIBLE);
                pptSwitch.setChecked(flips != null && flips.contains(userId));
            } else {
                permissonActions.setVisibility(View.GONE);
            }
        }


        // Clearing first keeps buttons from an earlier binding from piling up, since bindUserInfo
        // only appends.
        actionItems.clear();
        adapter.notifyDataSetChanged();
        loadUserInfo(userId);
    }

    @Override
    protected void onDialogDismissed() {

    }

    /**
     * The divider is transparent, so it only adds the gap that getItemSpacing returns.
     */
    @Override
    protected void initView(View rootView) {
        avatarView = (RoundWebImageView) rootView.findViewById(R.id.img_user_avatar);
        positionView = (TextView) rootView.findViewById(R.id.tv_position);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        mvpNumView = (TextView) rootView.findViewById(R.id.tv_mvp_num);
        followNumView = (TextView) rootView.findViewById(R.id.tv_follow_num);
        titleListLayout = (UserTitleListLayout) rootView.findViewById(R.id.layout_user_title);
        autographView = (TextView) rootView.findViewById(R.id.tv_autograph);
        splitView = rootView.findViewById(R.id.view_splite);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.btn_recycler_view);
        pptSwitch = (SwitchButton) rootView.findViewById(R.id.switch_ppt_permisson);
        permissonActions = (Group) rootView.findViewById(R.id.permisson_actions);
        presenter = getLoadingView();
        // This label must match the branch in handlePrimaryAction, which makes the same
        // livingActId test.
        if (livingActId != 0) {
            likeItem.label = "跳过发言";
        } else {
            likeItem.label = "移除讨论";
        }
        followItem.label = "关注";
        // Kept invisible but still laid out until bindUserInfo shows it once the profile has
        // loaded.
        splitView.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(hostContext)
                .color(Color.TRANSPARENT)
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        return getItemSpacing();
                    }
                })
                .build());
        adapter = new BaseQuickAdapter<ActionItem, BaseViewHolder>(
                R.layout.trtc_dialog_user_min_homepage_btn, actionItems) {
            @Override
            protected void convert(BaseViewHolder helper, ActionItem item) {
                helper.addOnClickListener(R.id.btn_action);
                Button button = helper.getView(R.id.btn_action);
                button.setText(item.label);
                button.setTextColor(item.textColor);
                button.setBackgroundResource(item.backgroundRes);

                // Buttons share the screen width minus side margins and the gaps between them
                int buttonCount = actionItems.size();
                int spaceizständ = getItemSpacing();
                // Example at 1080 px width, 3 px per dp and three buttons: margins 2 × 84 = 168,
                // gaps 2 × 30 = 60, width (1080 − 168 − 60) / 3 = 284 px. convert runs only for
                // existing rows, so buttonCount is at least 1 here.
                int buttonwidth = (ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(28) * 2 - spaceizständ * (buttonCount - 1)) / buttonCount;
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.width = buttonwidth;
                button.setLayoutParams(layoutParams);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Mutable description of one button; updateFollowButton changes its fields in place, so a
     * redraw picks up the new values without replacing the item.
     */
    public static class ActionItem {
        private int type;
        private int backgroundRes;
        private String label;
        private int textColor;

        public ActionItem(int type, String label, int res, int textColor) {
            this.type = type;
            this.backgroundRes = res;
            this.label = label;
            this.textColor = textColor;
        }

        /**
         * Leaves label null; callers set it before the item is first shown.
         */
        public ActionItem(int type, int res, int textColor) {
            this.type = type;
            this.backgroundRes = res;
            this.textColor = textColor;
        }
    }

    /**
     * Receives the viewed user's id when the type 3 button is pressed, just before the dialog
     * closes.
     */
    public interface OnMinHomeActionListener {
        void onAction(String userId);
    }

    /**
     * Flips the cached follow flag and moves follower_num by one in the matching direction (41
     * becomes 42 on follow), then restyles the follow button and its count text. It does nothing
     * before the profile has loaded.
     */
    private void toggleFollow() {
        if (userInfo == null) {
            return;
        }
        if (userInfo.isFollowed()) {
            userInfo.setHas_follow(UserBaseInfoBean.NO_FOLLOW);
            userInfo.setFollower_num(userInfo.getFollower_num() - 1);
        } else {
            userInfo.setHas_follow(UserBaseInfoBean.FOLLOWED);
            userInfo.setFollower_num(userInfo.getFollower_num() + 1);
        }
        updateFollowButton(userInfo.isFollowed());
        onFollowStateChanged(userInfo.isFollowed(), userId);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onFollowStateChanged(boolean hasFollow, String userId) {

    }

    /**
     * Requires a loaded profile. When livingActId is 0 it removes the user from the room;
     * otherwise it ends that user's speech in activity livingActId.
     */
    private void handlePrimaryAction() {
        if (userInfo == null) {
            return;
        }

        if (livingActId == 0) {
            kickUser(userId);
        } else {
            endOtherUserLiving(userId, livingActId);
        }
    }




    /**
     * Dismisses with state loss allowed, so closing still works if the host has already saved its
     * state.
     */
    private void handleLikeAction() {
        if (actionListener != null) {
            actionListener.onAction(userId);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Mutates followItem in place, so the caller must notify the adapter for the button to
     * repaint. The count text is rebuilt from userInfo and is skipped while that is null.
     */
    private void updateFollowButton(boolean hasFollow) {
        if (hasFollow) {
            followItem.label = "已关注";
            followItem.textColor = ResourceUtils.getColor(R.color.grey03);
            followItem.backgroundRes = R.drawable.shape_cr_ffffff_r18_border_999999_w1;
        } else {
            followItem.label = "关注";
            followItem.textColor = ResourceUtils.getColor(R.color.grey01);
            followItem.backgroundRes = R.drawable.selector_main_fdcd00_r18_btn_bg;
        }
        if (userInfo != null) {
            String yaoqing = getPronoun();
            followNumView.setText(
                    TextMixUtils.richTextColorsSimple(MessageFormat.format("<r>{0}</r>关注{1}的", userInfo.getFollower_num(), yaoqing)
                            , R.color.color_ff3b30
                            , R.color.grey01
                            , hostContext));
        }

    }

    /**
     * Remembers the state the user chose. On failure the switch goes back via setCheckedNoEvent,
     * so no new request fires; on success the chosen state is set again.
     */
    private class PptPermissonCallback extends HttpCallback<EmptNetData> {
        boolean isChecked;
        public PptPermissonCallback(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public void onFail(int code, Throwable e) {
            if (checkFragmentStateLegal() && pptSwitch != null) {
                pptSwitch.setCheckedNoEvent(!isChecked);
            }
        }

        @Override
        public void onSuccess(int code, EmptNetData data) {
            if (checkFragmentStateLegal() && pptSwitch != null) {
                pptSwitch.setChecked(isChecked);
            }
        }
    }

    private void setPptPermission(String userId,boolean isChecked) {
        PptPermissonRequest pptPermissonRequest = new PptPermissonRequest();
        pptPermissonRequest.setRoom_id(roomId);
        // The request carries a cancel flag rather than a grant flag, so unchecking sends cancel
        // as true.
        pptPermissonRequest.setCancel(!isChecked);
        pptPermissonRequest.setFlip_uid(userId);
        Flowable flowable = HttpRestManager.getInstance().createService(TRTCApiService.class).assignPptFlip(pptPermissonRequest);
        HttpResultMerger.subscribe(flowable, new PptPermissonCallback(isChecked).bindLifeCycle(this), true);
    }

    /**
     * Gap between buttons: 0 for no buttons or one button, 35 dp for two, and 10 dp for three or
     * more. It also feeds the width sum in the adapter.
     */
    private int getItemSpacing() {
        int spaceizständ = 0;
        if (CollectionUtils.isEmpty(actionItems)) {
            return 0;
        }
        if (actionItems.size() > 2) {
            spaceizständ = ScreenUtils.getInstance().dpToPx(10);
        } else if (actionItems.size() > 1) {
            spaceizständ = ScreenUtils.getInstance().dpToPx(35);
        }
        return spaceizständ;
    }


    private class UserMinHomeInfoCallback extends NetCallback<UserMinHomeInfo> {
        /**
         * A response without user_info closes the dialog just as a failure does, so the sheet
         * never stays open with empty fields.
         */
        @Override
        public void onSuccess(int code, UserMinHomeInfo data) {
            UserBaseInfoBean.UserBaseInfo userBaseInfo = data.getUser_info();
            if (userBaseInfo != null) {
                userInfo = userBaseInfo;
                bindUserInfo(userInfo);
            } else {
                dismiss();
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Failures are reported under code 112 before the dialog closes.
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 112, null);
            dismiss();
        }
    }

    private class KickUserCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            dismiss();
        }

        /**
         * Reports under code 113, but the dialog stays open.
         */
        @Override
        public void onFail(int code, Throwable e) {
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 113, null);
        }
    }

    private class EndLivingCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            dismiss();
        }


        /**
         * Reports under code 125, but the dialog stays open.
         */
        @Override
        public void onFail(int code, Throwable e) {
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 125, null);
        }
    }

    /**
     * Ends the speech of userId in activity livingActId in this room; EndLivingCallback closes the
     * dialog on success.
     */
    private void endOtherUserLiving(String userId, int livingActId) {
        EndOtherUserLivingRequest endOtherUserLivingRequest = new EndOtherUserLivingRequest();
        endOtherUserLivingRequest.setAct_id(livingActId);
        endOtherUserLivingRequest.setRoom_id(roomId);
        endOtherUserLivingRequest.setSpeak_uid(userId);
        Flowable flowable = HttpRestManager.getInstance().createService(TRTCApiService.class).endOtherUserSpeaking(endOtherUserLivingRequest);
        HttpResultMerger.subscribe(flowable, new EndLivingCallback().bindLifeCycle(this), true);
    }

    /**
     * Returns "WO" when the viewed profile is the signed-in account and "TA" otherwise. It
     * dereferences userInfo, so call it only after userInfo is set.
     */
    private String getPronoun() {
        String tuid2 = AccountManager.getInstance().getUid2();
        String yaoqing = "TA";
        if (TextUtils.equals(tuid2, userInfo.getUser_id())) {
            yaoqing = "WO";
        }
        return yaoqing;
    }

    /**
     * Viewing yourself adds no buttons. For another user the follow button is always added, the
     * primary button only for the room host or presenter, and praise only for an anchor when isTob
     * is false. For example, a host who is the anchor, with isTob false, gets three buttons spaced
     * 10 dp apart.
     */
    private void bindUserInfo(UserBaseInfoBean.UserBaseInfo userBaseInfo) {
        int mvp = userBaseInfo.getMvp();
        splitView.setVisibility(View.VISIBLE);
        avatarView.setImageUrl(userBaseInfo.getHead_img());
        nameView.setText(userBaseInfo.getUser_name());
        if (!TextUtils.isEmpty(userBaseInfo.getCommunity_name())) {
            positionView.setVisibility(View.VISIBLE);
            positionView.setText(userBaseInfo.getCommunity_name());
        } else {
            positionView.setVisibility(View.GONE);
        }

        // The title row is hidden only when the title list is empty and there is no medal.
        if (CollectionUtils.isEmpty(userBaseInfo.getUser_title_list()) && userBaseInfo.getMedal() == null) {
            titleListLayout.setVisibility(View.GONE);
        } else {
            titleListLayout.setUserMedal(userBaseInfo.getMedal());
            titleListLayout.setUserTitleListUrl(userBaseInfo.getUser_title_list());
            titleListLayout.setVisibility(View.VISIBLE);
        }

        String tuid2 = AccountManager.getInstance().getUid2();

        boolean isMyself = TextUtils.equals(tuid2, userBaseInfo.getUser_id());
        if (!isMyself) {
            if (fromRoomHost || isPresenter) {
                actionItems.add(likeItem);
            }
            actionItems.add(followItem);
            if (isAnchor && !isTob) {
                actionItems.add(praiseItem);
            }
            updateFollowButton(userBaseInfo.isFollowed());
        }

        adapter.notifyDataSetChanged();
        String yaoqing = getPronoun();
        // The span inside r tags is drawn in color_ff3b30 and the rest in grey01. MessageFormat
        // groups digits, so a count of 1234 shows as 1,234.
        mvpNumView.setText(TextMixUtils.richTextColorsSimple(MessageFormat.format("获得<r>{0}</r>次MVP", mvp), R.color.color_ff3b30, R.color.grey01, hostContext));

        followNumView.setText(
                TextMixUtils.richTextColorsSimple(MessageFormat.format("<r>{0}</r>关注{1}的", userBaseInfo.getFollower_num(), yaoqing)
                        , R.color.color_ff3b30
                        , R.color.grey01
                        , hostContext));

        autographView.setText(userBaseInfo.getBio());
    }
}
