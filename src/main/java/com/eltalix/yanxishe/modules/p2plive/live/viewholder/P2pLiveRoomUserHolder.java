/*
 * Binds one online-audience entry to a row of the online user list: seat number, avatar, name,
 * role badge, praise count and a follow button. setData stores the entry in mData, and the click
 * listeners it installs read that field when tapped. Following flips the local state and redraws
 * the button first. It then sends the request through a FollowViewModel, when one could be
 * obtained from the context. Tapping the avatar opens a user info dialog, and both kinds of tap
 * are tracked with shared analytics properties from getEventCommonProperties.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.usercenter.RelationUserPraiseObj;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel;
import com.eltalix.yanxishe.tools.CountFormatter;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;
import java.util.HashMap;

import account.AccountManager;
import app.course.analytics.PopEventTracker;

/**
 * 在线用户列表
 */
public class P2pLiveRoomUserHolder extends AbsDataListVH<DlAudience> {

    RoundWebImageView mWebImagAvatar;
    TextView mTvNum; // 座位号
    TextView mTvUserPopular; // 获得 666 的数量
    TextView mTvUserName;
    TextView mTvRoleName; // 角色：主持人 / 小助手
    TextView mTvFollowState; // 关注状态

    /**
     * Current entry, null until the first non-null setData; read by the click handlers and
     * updateFollowStatus.
     */
    DlAudience mData;


    /**
     * Handed to the user info dialog; false unless setHasPraiseFunc is called before an avatar
     * tap.
     */
    private boolean hasPraiseFunc;
    private FollowViewModel mFollowViewModel;
    private Context mContext;

    public P2pLiveRoomUserHolder(View view) {
        super(view);
        mContext = view.getContext();

        // The view model is obtained only when the context is a ViewModelStoreOwner, giving the
        // instance scoped to that owner; otherwise it stays null and follow taps only change local
        // state.
        if (mContext instanceof ViewModelStoreOwner) {
            ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) mContext);
            mFollowViewModel = viewModelProvider.get(FollowViewModel.class);
        }
        initView();
    }

    @Override
    public void initView() {
        mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
        mWebImagAvatar = (RoundWebImageView) itemView.findViewById(R.id.webimg_anchor_avatar);
        mTvUserPopular = (TextView) itemView.findViewById(R.id.tv_user_popular);
        mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        mTvRoleName = (TextView) itemView.findViewById(R.id.tv_role_name);
        mTvFollowState = (TextView) itemView.findViewById(R.id.tv_follow);
    }

    public void setHasPraiseFunc(boolean hasPraiseFunc) {
        this.hasPraiseFunc = hasPraiseFunc;
    }

    @Override
    public void setData(DlAudience dlAudience) {
        // A null entry is ignored, so the row keeps showing the previous one.
        if (dlAudience == null) {
            return;
        }

        mData = dlAudience;

        // 座位号
        mTvNum.setText(String.valueOf(mData.getChatroom_seat_no()));


        // 头像
        mWebImagAvatar.setImageUrl(mData.getHead_img());

        // 用户名称
        mTvUserName.setText(mData.getUser_name());

        // 角色
        if (mData.isTeacher()) {
            // Teacher takes precedence when both flags are set; rows with neither role hide the
            // badge.
            mTvRoleName.setVisibility(View.VISIBLE);
            mTvRoleName.setText("主持人");
            mTvRoleName.setBackgroundResource(R.drawable.ugclive_tl_bg_role_teacher);
        } else if (mData.isAssistant()) {
            mTvRoleName.setVisibility(View.VISIBLE);
            mTvRoleName.setText("小助手");
            mTvRoleName.setBackgroundResource(R.drawable.ugclive_tl_bg_role_assistant);
        } else {
            mTvRoleName.setVisibility(View.GONE);
        }

        // 666
        RelationUserPraiseObj relationUserPraiseObj = mData.getRelation_praise_obj();
        // Hidden when the praise object is missing or its count is 0; otherwise the count passes
        // through CountFormatter before formatting.
        if (relationUserPraiseObj != null && relationUserPraiseObj.getPraise_num() != 0) {
            mTvUserPopular.setText(MessageFormat.format("获得{0}个“666”",
                    CountFormatter.formatCount(relationUserPraiseObj.getPraise_num())));
            mTvUserPopular.setVisibility(View.VISIBLE);
        } else {
            mTvUserPopular.setVisibility(View.GONE);
        }

        // 关注
        updateFollowStatus();
        // The follow button is hidden on the current user's own row, matched by comparing
        // getUid2() with the entry's user id.
        boolean visible = !TextUtils.equals(AccountManager.getInstance().getUid2(), mData.getUser_id());
        mTvFollowState.setVisibility(visible ? View.VISIBLE : View.GONE);

        // 关注点击
        mTvFollowState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventProperties properties = getEventCommonProperties();
                // The tracked label reflects the state before the tap, since followUser toggles it
                // afterwards.
                properties.put("element_name", mData.isFollowd() ? "已关注" : "关注");
                PopEventTracker.trackPopClick(properties);
                followUser(mData.getUser_id());
            }
        });

        // 头像点击
        mWebImagAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                EventProperties properties = getEventCommonProperties();
                properties.put("element_name", "用户列表");
                PopEventTracker.trackPopClick(properties);
                FragmentManager fragmentManager = null;
                // The dialog needs a fragment manager, so it opens only when the context is an
                // AbsBaseActivity; otherwise the tap is tracked and nothing opens.
                if (mContext instanceof AbsBaseActivity) {
                    fragmentManager = ((AbsBaseActivity) mContext).getSupportFragmentManager();
                }

                if (fragmentManager != null) {
                    HashMap<String, String> sourceData = new HashMap<>();
                    sourceData.put("sslive_id", String.valueOf(mData.getSsLiveId()));
                    UserMinInfoHomeDialog.showDialog(fragmentManager, mData.getUser_id(), String.valueOf(mData.getSsLiveId
                                    ()),
                            EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, hasPraiseFunc, sourceData
                    );
                }
            }
        });
    }


    /**
     * 关注/取消关注
     */
    private void followUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Optimistic toggle: local state and button change before the request, and the view model
        // is passed the new state.
        mData.setFollowd(!mData.isFollowd());
        updateFollowStatus();

        if (mFollowViewModel != null) {
            // Teacher entries get the longer success message; the message is passed in both
            // directions of the toggle.
            String toastMsg = mData.isTeacher() ? "关注成功，将会提醒你观看TA的后续直播" : "关注成功";
            mFollowViewModel.follow(userId, mData.isFollowd(), toastMsg,
                    EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, String.valueOf(mData.getSsLiveId()));
        }
    }

    /**
     * Needs mData set; it is only called from setData and followUser after that.
     */
    private void updateFollowStatus() {
        // 关注状态
        if (mData.isFollowd()) {
            mTvFollowState.setBackgroundResource(R.drawable.selector_main_f8f8f8_r18_btn_bg);
            mTvFollowState.setText("已关注");
            mTvFollowState.setTextColor(0xff888d98);
        } else {
            mTvFollowState.setBackgroundResource(R.drawable.selector_main_fdcd00_r18_btn_bg);
            mTvFollowState.setText("关注");
            mTvFollowState.setTextColor(0xff333333);
        }
    }

    /**
     * 通用数据埋点
     */
    private EventProperties getEventCommonProperties() {
        EventProperties properties = new EventProperties();

        // page_id is added only for an AbsBaseActivity context with a non-empty router path, while
        // sslive_id and pop_name are always set.
        if (mContext instanceof AbsBaseActivity) {
            String routerPath = ((AbsBaseActivity) mContext).getRouterPath();
            if (!TextUtils.isEmpty(routerPath)) {
                properties.put("page_id", routerPath);
            }
        }

        properties.put("sslive_id", String.valueOf(mData.getSsLiveId()));
        properties.put("pop_name", "在线用户列表弹窗");


        return properties;
    }
}
