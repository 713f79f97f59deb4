/*
 * Shows one group in a management list: a header with the group name and member count, an expand
 * arrow, a nested member list and a room entry button. The expanded flag is stored on the DLGroup,
 * not on the holder. setData reads it to restore the arrow and the list when a row is rebound, and
 * toglleExpandUsers flips it. Taps on member rows come through the nested adapter: kick-out posts
 * a UserMoveEvent with direction false, and the avatar opens a user info dialog. The entry button
 * navigates to the discussion room and then finishes the current activity.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroup;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.modules.p2plive.live.event.UserMoveEvent;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.ugclive.R;
import app.common.CollectionUtils;
import app.event.RxBus;
import router.Router;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 直播课房间列表群组ViewHolder
 */
public class CMSManageGroupsHolder extends AbsDataListVH<DLGroup> {
    TextView mTvRoomNum, mTvRoomEntry, mTvRoomUserNumInfo;
    ImageButton mImbExpand;
    RecyclerView mRecyclerUsers;
    View mItemRootView;
    /**
     * Group bound by the last non-null setData call; the toggle, the entry button and the nested
     * adapter's listener all read it when they fire.
     */
    DLGroup mData;
    Context mContext;

    public CMSManageGroupsHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
    }

    @Override
    public void initView() {
        mImbExpand = itemView.findViewById(R.id.imb_expend);
        mTvRoomNum = itemView.findViewById(R.id.tv_room_num);
        mTvRoomEntry = itemView.findViewById(R.id.tv_room_in);
        mItemRootView = itemView.findViewById(R.id.cons_item_root);
        mTvRoomUserNumInfo = itemView.findViewById(R.id.tv_room_users_number);
        mRecyclerUsers = itemView.findViewById(R.id.recyler_users);
        // The layout manager is set once here, while setUsersOfGroup replaces the adapter on each
        // expand or rebind.
        mRecyclerUsers.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Builds a fresh adapter over the given list and attaches it to the nested list. A null or
     * empty list detaches any earlier adapter and returns early. groupId is not
     * read.
     */
    private void setUsersOfGroup(String groupId, List<DlAudience> audienceList) {
        if (CollectionUtils.isEmpty(audienceList)) {
            // Clearing the adapter keeps a recycled row from still listing another group's
            // members.
            mRecyclerUsers.setAdapter(null);
            return;
        }

        // A new adapter is built on every call, so the rows always reflect the list passed in at
        // that moment.
        BaseQuickAdapter<DlAudience, CMSManageGroupUserHolder> mAdapter
                = new BaseQuickAdapter<DlAudience, CMSManageGroupUserHolder>(R.layout.ugclive_dl_item_audience_ofroom, audienceList) {

            @Override
            protected void convert(@NonNull CMSManageGroupUserHolder helper, DlAudience item) {
                helper.setData(item);
            }
        };

        mAdapter.bindToRecyclerView(mRecyclerUsers);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final List data = adapter.getData();
                // The position is checked against the adapter's current data before use, and an
                // out-of-range tap is ignored.
                if (CollectionUtils.isValidIndex(data, position)) {
                    DlAudience audience = (DlAudience) data.get(position);
                    // Members without a user id are ignored for both the kick-out and the avatar
                    // action.
                    if (audience != null && !TextUtils.isEmpty(audience.getUser_id())) {
                        if (R.id.tv_kickout_user == view.getId()) {
                            UserMoveEvent userMoveEvent = new UserMoveEvent();
                            // False marks moving the user out of the group, the opposite of the
                            // push event in CMSGroupsHolder.
                            userMoveEvent.setMoveDirection(false);
                            userMoveEvent.setGroupId(mData.getRoom_id());
                            userMoveEvent.setMoveUserId(audience.getUser_id());

                            // This is the hash of the adapter behind the outer group list, not of
                            // the nested member adapter.
                            if (getBindingAdapter() != null) {
                                userMoveEvent.setAdapterHashCode(getBindingAdapter().hashCode());
                            }
                            RxBus.getInstance().post(userMoveEvent);
                        } else if (R.id.webimg_anchor_avatar == view.getId()) {
                            FragmentManager fragmentManager = null;
                            // Only an AbsBaseActivity context yields a fragment manager; with any
                            // other context, an avatar tap does nothing.
                            if (mContext instanceof AbsBaseActivity) {
                                fragmentManager = ((AbsBaseActivity) mContext).getSupportFragmentManager();
                            }
                            if (fragmentManager != null) {
                                HashMap<String, String> params = new HashMap<>();
                                // The live id is passed as text, for example ssLiveId 42 becomes
                                // "42", both in params and as the dialog's context id.
                                params.put("sslive_id", String.valueOf(mData.getSsLiveId()));
                                UserMinInfoHomeDialog.showDialog(fragmentManager, audience.getUser_id(), String.valueOf(mData.getSsLiveId()),
                                        EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, true, params);
                            }
                        }
                    }
                }
            }
        });
    }

    private void toglleExpandUsers() {
        // Collapsing only hides the list and leaves its adapter attached, while expanding rebuilds
        // the member list from the group's current user_list.
        if (mData.isExpanded()) {
            mImbExpand.setImageResource(R.mipmap.ugclive_ic_arrow_down_blue);
            mData.setExpanded(false);
            mRecyclerUsers.setVisibility(View.GONE);
        } else {
            mImbExpand.setImageResource(R.mipmap.ugclive_ic_arrow_up_blue);
            mData.setExpanded(true);
            mRecyclerUsers.setVisibility(View.VISIBLE);
            setUsersOfGroup(mData.getRoom_id(), mData.getUser_list());
        }
    }

    @Override
    public void setData(DLGroup data) {
        if (data == null) {
            return;
        }
        mData = data;
        mTvRoomNum.setText(data.getRoom_name());
        mTvRoomUserNumInfo.setText(MessageFormat.format("{0}/{1}", data.getUser_num(), data.getMax_num()));

        // The saved flag restores the state because this holder may previously have shown another
        // group.
        if (mData.isExpanded()) {
            mImbExpand.setImageResource(R.mipmap.ugclive_ic_arrow_up_blue);

            mRecyclerUsers.setVisibility(View.VISIBLE);

            setUsersOfGroup(data.getRoom_id(), data.getUser_list());
        } else {
            mImbExpand.setImageResource(R.mipmap.ugclive_ic_arrow_down_blue);
            mRecyclerUsers.setVisibility(View.GONE);
        }

        // The listeners are reattached on every bind; they read mData at click time. The row and
        // the arrow both toggle the same state.
        mItemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toglleExpandUsers();
            }
        });

        mImbExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toglleExpandUsers();
            }
        });

        mTvRoomEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty room id makes the entry button do nothing.
                if (!TextUtils.isEmpty(mData.getRoom_id())) {
                    String mainLiveUrl = null;
                    if (mContext instanceof AbsBaseActivity) {
                        String routerPath = ((AbsBaseActivity) mContext).getRouterPath();
                        mainLiveUrl = "yanxishe:/" + routerPath + "?sslive_id=" + mData.getSsLiveId();
                    }
                    Postcard postcard = Router.getInstance().build("/trtcdiscuss/discuss/room")
                            .withString("room_id", mData.getRoom_id());
                    if (!TextUtils.isEmpty(mainLiveUrl)) {
                        postcard.withString("main_live_url", mainLiveUrl);
                    }
                    // The navigation starts from the still-running activity, and only after that
                    // is the activity finished.
                    postcard.navigation(mContext);

                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });
    }
}
