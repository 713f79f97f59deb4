/*
 * Binds a list of Player records to grid seat cells and also serves as the RoomSeatManager over
 * that same list. convert picks a rendering from each player's seat state (0 locked, 1 empty, 2
 * occupied, any other value locked) and, for occupied seats, adds a speaking, video or raised-hand
 * badge from the player state. The query and update methods scan getData() for occupied seats that
 * match a user id, change that Player, and call notifyItemChanged with its index so the next
 * convert redraws only that row. bindRootView must run before refreshSpanCount, because it
 * installs the GridLayoutManager and stores the RecyclerView that refreshSpanCount later gives a
 * new layout manager.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.RobSpeakProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.ScreenAdaptable;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils2;
import app.permission.ImageLoader2;
import app.live.util.OfflineSpanHelper;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 连麦麦位列表
 */

public class AnchorPostionAdapter extends BaseQuickAdapter<Player, BaseViewHolder>
        implements RoomSeatManager, ScreenAdaptable {

    /**
     * Pixel width forced onto each cell root in convert. It is set from calcItemWidth at
     * construction and again in refreshSpanCount.
     */
    protected int itemWidth;
    /**
     * Display mode for empty seats. When showEmptySeat is on, 1 shows the invite prompt and any
     * other value shows the waiting prompt. setSeatVisible can change it.
     */
    protected int mode;
    /**
     * When false, empty seats show the click-to-join prompt whatever the mode is.
     */
    protected boolean showEmptySeat;
    /**
     * When true, occupied seats keep the gift container's space but make it invisible.
     */
    protected boolean hidePrize;
    /**
     * Set only by bindRootView, and refreshSpanCount dereferences it.
     */
    private RecyclerView recyclerView;

    /**
     * Assigns mContext before calcItemWidth runs, because both calcItemWidth and getSpanCount read
     * it. For example, a context on a large screen gives 8 columns, while no context falls back to
     * 4.
     */
    public AnchorPostionAdapter(Context context, int layoutResId, @Nullable List<Player> data,
                                int mode, boolean showEmptySeat, boolean hidePrize) {
        super(layoutResId, data);
        this.mContext = context;
        this.itemWidth = calcItemWidth();
        this.mode = mode;
        this.showEmptySeat = showEmptySeat;
        this.hidePrize = hidePrize;
        EltaLixLog.logDebugFormat("AnchorPostionAdapter", "item_with:" + itemWidth);
    }

    /**
     * Does not assign mContext, so the width is computed from whatever context the base adapter
     * holds at this point. getSpanCount treats a null context as 4 columns.
     */
    public AnchorPostionAdapter(int layoutResId, @Nullable List<Player> data,
                                int mode, boolean showEmptySeat, boolean hidePrize) {
        super(layoutResId, data);
        this.itemWidth = calcItemWidth();
        this.mode = mode;
        this.showEmptySeat = showEmptySeat;
        this.hidePrize = hidePrize;
        EltaLixLog.logDebugFormat("AnchorPostionAdapter", "item_with:" + itemWidth);
    }

    /**
     * Resets the root width on every bind, because a reused holder may still carry the width from
     * an earlier span count. Seat state 1 depends on two flags: with showEmptySeat false it shows
     * the join prompt; with it true, mode 1 gives the invite prompt and other modes give the
     * waiting prompt. Only seat state 2 reaches bindOccupiedSeat and bindSeatStatus, in that
     * order.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Player teacher) {
        // 更新一下item尺寸
        ConstraintLayout cons = holder.getView(R.id.cons_root);
        // The cast expects the cell root's parent in the item layout to be a RelativeLayout; any
        // other parent type would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParam =
                (RelativeLayout.LayoutParams) cons.getLayoutParams();
        layoutParam.width = itemWidth;
        // Height follows the content, so only the width is tied to the column.
        layoutParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        cons.setLayoutParams(layoutParam);
        // 填充状态信息
        if (teacher.getSeat_state() == 0) {
            bindLocked(holder, teacher);
        } else if (1 == teacher.getSeat_state()) {
            if (showEmptySeat) {
                if (isSingleMode()) {
                    bindInviteFriend(holder, teacher);
                } else {
                    bindWaitingUser(holder, teacher);
                }
            } else {
                bindClickToJoin(holder, teacher);
            }
        } else if (2 == teacher.getSeat_state()) {
            bindOccupiedSeat(holder, teacher);
            // 说话状态信息
            bindSeatStatus(holder, teacher);
        } else {
            bindLocked(holder, teacher);
        }
    }

    private boolean isSingleMode() {
        return 1 == mode;
    }

    protected int calcItemWidth() {
        int contentWith = ScreenUtils.getInstance().getScreenWidth(mContext) -
                ScreenUtils.getInstance().dp2px(20);
        // The width is the span share of the screen less 20dp, so each item covers one
        // column. Example: a 1080px screen at density 3 gives 1080 - 60 = 1020, and 1020 / 4
        // = 255px.
        return contentWith / getSpanCount();
    }

    /**
     * Maps the player state to a badge. State 0 shows the preparing gif; 1 shows the voice gif
     * only while isSpeaking; 4 shows only the raised-hand icon; 2 and 3 show a bordered ring; any
     * other state hides both badges. Every branch sets both img_handsup and rl_speaking_state,
     * because a reused holder may still show the previous player's badge.
     */
    protected void bindSeatStatus(BaseViewHolder holder, Player player) {
        GifImageView gifImageView = holder.getView(R.id.gifimg_status);
        final int playState = player.getState();
        if (playState == 0) {
            holder.setVisible(R.id.img_handsup, false);
            // 准备状态展示
            holder.setBackgroundRes(R.id.rl_speaking_state,
                    R.drawable.layer_cr_55000000_oval_border_00000000_w5);
            holder.setVisible(R.id.rl_speaking_state, true);
            setGifImageResource(gifImageView, R.mipmap.trtc_gif_user_preparing);
        } else if (playState == 1) {
            if (player.isSpeaking()) {
                holder.setBackgroundRes(R.id.rl_speaking_state,
                        R.drawable.layer_cr_55000000_oval_border_00000000_w5);
                holder.setVisible(R.id.rl_speaking_state, true);
                setGifImageResource(gifImageView, R.mipmap.trtc_gif_voice_speaking);
            } else {
                clearGifImage(gifImageView);
                holder.setVisible(R.id.rl_speaking_state, false);
            }
            // 设置举手状态
            holder.setVisible(R.id.img_handsup, false);
        } else if (playState == 4) {
            clearGifImage(gifImageView);
            holder.setVisible(R.id.img_handsup, true);
            holder.setVisible(R.id.rl_speaking_state, false);
        } else if ((playState == 2) ||
                (playState == 3)) {
            holder.setVisible(R.id.img_handsup, false);
            holder.setVisible(R.id.rl_speaking_state, true);
            // Video wins over speaking, so a player with both flags set shows the video gif.
            if (player.isVideoLiving()) {
                holder.setBackgroundRes(R.id.rl_speaking_state,R.drawable.layer_cr_55000000_oval_border_33fdcd00_w5);
                setGifImageResource(gifImageView, R.mipmap.trtc_gif_video_speaking);
            } else if (player.isSpeaking()) {
                holder.setBackgroundRes(R.id.rl_speaking_state,R.drawable.layer_cr_55000000_oval_border_33fdcd00_w5);
                setGifImageResource(gifImageView, R.mipmap.trtc_gif_voice_speaking);
            } else {
                holder.setBackgroundRes(R.id.rl_speaking_state,R.drawable.layer_cr_00000000_oval_border_33fdcd00_w5);
                // In states 2 and 3 with neither video nor speech, the ring stays visible around a
                // plain oval shape with no animation.
                gifImageView.setImageResource(R.drawable.shape_cr_00000000_ovale);
            }
        } else {
            clearGifImage(gifImageView);
            clearGifImage(gifImageView);
            holder.setVisible(R.id.img_handsup, false);
            holder.setVisible(R.id.rl_speaking_state, false);
        }
    }

    private void setGifImageResource(GifImageView imageView, int redId) {
        imageView.setImageResource(redId);
    }

    private void clearGifImage(GifImageView imageView) {
    }

    /**
     * The room host gets its position name as text instead of a numbered seat image. Every other
     * player gets the image for its seat_no through getSeatImageRes.
     */
    private void bindOccupiedSeat(BaseViewHolder holder, Player player) {
        if (player.isRoomHost()) {
            holder.setVisible(R.id.img_num, false);
            holder.setVisible(R.id.tv_role_name, true);
            holder.setText(R.id.tv_role_name, player.getPositionName());
        } else {
            holder.setVisible(R.id.img_num, true);
            holder.setVisible(R.id.tv_role_name, false);
            holder.setImageResource(
                    R.id.img_num,
                    getSeatImageRes(player.getSeat_no()));
        }
        // A null or empty user name is replaced by a fixed placeholder label before
        // OfflineSpanHelper adds the online or offline marking.
        String userName = player.getUser_name();
        if (TextUtils.isEmpty(userName)) {
            userName = "\u65e0\u540d\u6c0f";
        }
        holder.setText(R.id.tv_user_name_and_state, OfflineSpanHelper.buildOfflineLabel(userName, player.isOnline()));
        RoundWebImageView webImageView =
                holder.getView(R.id.webimg_anchor_avatar);
        // Loads the avatar through the application context and shows the default avatar as the
        // placeholder.
        ImageLoader2.displayImagePlaceholder(AppContextHolder.getInstance().getContext(), player.getUser_image(), webImageView, R.mipmap.ic_default_avatar);
        String titleUrl = player.getUser_title_url();
        WebImageView titleImageView = holder.getView(R.id.webimg_user_title);
        // The title image takes a fixed height and a width of height times the player's scale. At
        // density 3 the 16dp height is 48px, so scale 2.5 gives 120px. A computed width of 1 or
        // less, such as from scale 0, falls back to 56dp.
        if (!TextUtils.isEmpty(titleUrl)) {
            titleImageView.setVisibility(View.VISIBLE);
            int height = getTitleHeight();
            int width = (int) (height * player.getScale());
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) titleImageView.getLayoutParams();
            // 底边与用户名状态标签顶边对齐，在根布局中左右居中
            layoutParams.bottomToTop = R.id.tv_user_name_and_state;
            layoutParams.leftToLeft = R.id.cons_root;
            layoutParams.rightToRight = R.id.cons_root;
            layoutParams.bottomMargin = -ScreenUtils.getInstance().dp2px(2);
            layoutParams.height = height;
            if (width > 1) {
                layoutParams.width = width;
            } else {
                layoutParams.width = ScreenUtils.getInstance().dp2px(56);
            }
            titleImageView.setLayoutParams(layoutParams);
            titleImageView.setImageUrl(player.getUser_title_url());
        } else {
            titleImageView.setVisibility(View.GONE);
        }

        View giftContainer = holder.getView(R.id.ll_prize);
        // The null check lets item layouts work without ll_prize; in those layouts the gift
        // section is skipped entirely.
        if (null != giftContainer) {
            if (hidePrize) {
                // 加载到但是隐藏
                giftContainer.setVisibility(View.INVISIBLE);
            } else {
                giftContainer.setVisibility(View.VISIBLE);
                WebImageView giftIcon =
                        giftContainer.findViewById(R.id.webimg_prize_icon);
                TextView gitfValue = giftContainer.findViewById(R.id.tv_prize);
                giftIcon.setImageUrl(player.getGift_icon());
                // The total is the String stored by updateGiftTotal and is shown exactly as given.
                gitfValue.setText(player.getGift_total());
            }
        }
    }

    /**
     * A subclass can override this to change the title height, and the title width in
     * bindOccupiedSeat scales with it.
     */
    protected int getTitleHeight() {
        return ScreenUtils.getInstance().dp2px(16);
    }

    /**
     * Empty-seat rendering for mode 1. After bindSeatBase resets the cell, the avatar view gets
     * the invite icon and the label gets a fixed text.
     */
    private void bindInviteFriend(BaseViewHolder holder, Player player) {
        bindSeatBase(holder, player);
        holder.setImageResource(
                R.id.webimg_anchor_avatar,
                R.mipmap.trtc_ic_anchor_invit);
        holder.setText(
                R.id.tv_user_name_and_state,
                "\u9080\u8bf7\u597d\u53cb");
    }

    /**
     * Uses the same invite icon as bindInviteFriend and differs only in its fixed label. It is
     * used for empty seats when the mode is not 1.
     */
    private void bindWaitingUser(BaseViewHolder holder, Player player) {
        bindSeatBase(holder, player);
        holder.setImageResource(
                R.id.webimg_anchor_avatar,
                R.mipmap.trtc_ic_anchor_invit);
        holder.setText(
                R.id.tv_user_name_and_state,
                "\u7b49\u5f85\u7528\u6237\u8fdb\u5165");
    }

    /**
     * Used for empty seats whenever showEmptySeat is false, whatever the mode.
     */
    private void bindClickToJoin(BaseViewHolder holder, Player player) {
        bindSeatBase(holder, player);
        holder.setImageResource(
                R.id.webimg_anchor_avatar,
                R.mipmap.trtc_ic_anchor_join);
        holder.setText(
                R.id.tv_user_name_and_state,
                "\u70b9\u51fb\u52a0\u5165\u8ba8\u8bba");
    }

    /**
     * Used for seat state 0 and for any seat state that convert does not recognise.
     */
    private void bindLocked(BaseViewHolder holder, Player player) {
        bindSeatBase(holder, player);
        holder.setImageResource(
                R.id.webimg_anchor_avatar,
                R.mipmap.trtc_ic_anchor_locked);
        holder.setText(
                R.id.tv_user_name_and_state,
                "\u9501\u5b9a");
    }

    /**
     * Resets every view an occupied seat may have changed, so a reused holder does not keep the
     * previous player's avatar, badges, title, role text or label colour. The seat number image is
     * shown for seat_no. The gift container becomes INVISIBLE, so non-occupied cells keep the same
     * space as occupied ones.
     */
    private void bindSeatBase(BaseViewHolder holder, Player player) {
        GifImageView imageView = holder.getView(R.id.gifimg_status);
        clearGifImage(imageView);
        RoundWebImageView webImageView =
                holder.getView(R.id.webimg_anchor_avatar);
        webImageView.setImageDrawable(null);
        // 因为复用则需要重置
        holder.setVisible(R.id.img_handsup, false);
        holder.setVisible(R.id.img_num, true);
        holder.setVisible(R.id.tv_role_name, false);
        holder.setVisible(R.id.rl_speaking_state, false);
        holder.setVisible(R.id.webimg_user_title, false);
        holder.setTextColor(R.id.tv_user_name_and_state, ResourceUtils.getColor(R.color.white));
        holder.setImageResource(
                R.id.img_num,
                getSeatImageRes(player.getSeat_no()));
        View giftContainer = holder.getView(R.id.ll_prize);
        if (null != giftContainer) {
            // 隐藏但是占据空间
            giftContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps seat_no 0 to 7 onto the images for seats 1 to 8, so seat_no 3 gives
     * trtc_anchor_4_yellow. Any other value, negatives included, reuses the seat 1 image.
     */
    private int getSeatImageRes(int postion) {
        switch (postion) {
            case 0:
                return R.mipmap.trtc_anchor_1_yellow;
            case 1:
                return R.mipmap.trtc_anchor_2_yellow;
            case 2:
                return R.mipmap.trtc_anchor_3_yellow;
            case 3:
                return R.mipmap.trtc_anchor_4_yellow;
            case 4:
                return R.mipmap.trtc_anchor_5_yellow;
            case 5:
                return R.mipmap.trtc_anchor_6_yellow;
            case 6:
                return R.mipmap.trtc_anchor_7_yellow;
            case 7:
                return R.mipmap.trtc_anchor_8_yellow;
            default:
                return R.mipmap.trtc_anchor_1_yellow;
        }
    }

    /**
     * Uses 4 columns by default and 8 when ScreenUtils2 reports a large screen. The same count
     * drives calcItemWidth and every GridLayoutManager created here, so the cell widths match the
     * columns.
     */
    public int getSpanCount() {
        if (null == mContext) {
            return 4;
        } else {
            // 大屏幕平板显示8个
            return ScreenUtils2.isLargeScreen(mContext) ? 8 : 4;
        }
    }

    @Override
    public int getTeamCount() {
        return 2;
    }

    @Override
    public Team getTeamAt(int index) {
        return null;
    }

    @Override
    public void setTeams(List<Team> teamList) {
    }

    @Override
    public void refreshTeams(List<Team> teamList) {
    }

    @Override
    public int getSeatIndex(String userId) {
        if (null != getPlayerByUser(userId)) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Stores num as the speaking act id and derives the state from the two flags. isDown with
     * video gives 3, isDown without video gives 2, and not down gives 1 either way. For example,
     * isDown true with isVideoOn false gives 2, which bindSeatStatus draws as the ring. Users
     * without an occupied seat are not found and are ignored.
     */
    @Override
    public synchronized void updatePlayerState(String userId, int num,
                                             boolean isDown,
                                             boolean isVideoOn) {
        Player player = getPlayerByUser(userId);
        if (null != player) {
            player.setSpeakingActId(num);
            int state;
            if (isVideoOn) {
                state = isDown ? 3 : 1;
            } else {
                state = isDown ? 2 : 1;
            }
            player.setState(state);
            notifyItemChanged(getData().indexOf(player));
        }
    }

    /**
     * Redraws only when the flag or the mode actually changes. It then notifies every seat in
     * state 1, since only those cells depend on showEmptySeat and mode. For example, seat states
     * [2,1,0,1] notify positions 1 and 3.
     */
    @Override
    public synchronized void setSeatVisible(boolean showSelectDisposition, int type) {
        EltaLixLog.logVerboseFormat(
                TAG, "notifyEmptySeatUiState", showSelectDisposition, type);
        if (showEmptySeat != showSelectDisposition ||
                (mode != type)) {
            showEmptySeat = showSelectDisposition;
            mode = type;
            int position = 0;
            for (Player user : getData()) {
                if (1 == user.getSeat_state()) {
                    notifyItemChanged(position);
                }
                position++;
            }
        }
    }

    /**
     * Returns null instead of throwing when CollectionUtils.isValidIndex rejects the position.
     */
    public synchronized Player getPlayerByPosition(int position) {
        List<Player> tmpList = getData();
        if (CollectionUtils.isValidIndex(tmpList, position)) {
            return tmpList.get(position);
        }
        return null;
    }

    /**
     * Notifies only the changed row; convert then shows the new total unless hidePrize is set.
     */
    @Override
    public synchronized void updateGiftTotal(String userId, String giftTotal) {
        Player player = getPlayerByUser(userId);
        if (null != player) {
            player.setGift_total(giftTotal);
            notifyItemChanged(getData().indexOf(player));
        }
    }

    /**
     * The given view is cast straight to RecyclerView. Each call installs a new GridLayoutManager
     * with the current span count, but bindToRecyclerView runs only while the adapter has no
     * RecyclerView, so a repeat call does not bind the adapter again.
     */
    @Override
    public void bindRootView(View rootView) {
        recyclerView = (RecyclerView) rootView;
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(mContext, getSpanCount());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        if (null == getRecyclerView()) {
            bindToRecyclerView(recyclerView);
        }
    }

    /**
     * Requires a prior bindRootView, since recyclerView is only set there. itemWidth is
     * recalculated before the new layout manager so the rebinds use the new width.
     */
    @Override
    public void refreshSpanCount() {
        // Without a context, neither the width nor the span count is recalculated.
        if (null == mContext) {
            return;
        }
        itemWidth = calcItemWidth();
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(mContext, getSpanCount());
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Adds nothing to the list. It only redraws the player's row, so the player must already be in
     * getData() to be shown.
     */
    @Override
    public void addPlayer(Player player) {
        notifyItemChanged(getData().indexOf(player));
    }

    @Override
    public void removePlayer(Player player) {
        // 没有清空功能
    }

    /**
     * Returns the speaking act id stored by updatePlayerState for a seated user, not its seat_no.
     * It returns 0 when the user has no occupied seat.
     */
    @Override
    public int getSeatNoByUser(String userId) {
        for (Player player : getData()) {
            if (player != null
                    && player.getSeat_state() == 2
                    && TextUtils.equals(userId, player.getUser_id())) {
                return player.getSpeakingActId();
            }
        }
        return 0;
    }

    /**
     * Central lookup for most update methods. It matches only non-null occupied seats (state 2),
     * returns null at once for a null or empty id, and returns the first match if an id appears
     * twice.
     */
    @Override
    public synchronized Player getPlayerByUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        for (Player player : getData()) {
            if (player != null &&
                    2 == player.getSeat_state()) {
                if (TextUtils.equals(player.getUser_id(), userId)) {
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * Counts occupied seats that have a non-empty user id and a state other than 0. A seated
     * player still preparing is therefore not counted, while getPlayerCount does count it.
     */
    @Override
    public synchronized int getOnlineCount() {
        int onlineCount = 0;
        for (Player player : getData()) {
            if (2 == player.getSeat_state() &&
                    !TextUtils.isEmpty(player.getUser_id())) {
                if (player.getState() != 0) {
                    onlineCount++;
                }
            }
        }
        return onlineCount;
    }

    @Override
    public Player getPlayerBySeat(int seat_no) {
        return findHostPlayer();
    }

    @Override
    public Player getPlayerBySeatAndTeam(int teamNo, int seatNo) {
        return getPlayerByPosition(seatNo);
    }

    @Override
    public void clearSeat(int seat_no) {
        clearAll();
    }

    /**
     * Sets both flags and redraws once. bindSeatStatus reads isSpeaking in states 1, 2 and 3, and
     * reads the video flag only in states 2 and 3.
     */
    @Override
    public synchronized void updateMicState(String userId, boolean isSpeaking, boolean isVideoOn) {
        Player player = getPlayerByUser(userId);
        if (null != player) {
            player.setSpeaking(isSpeaking);
            player.setVideoLiving(isVideoOn);
            notifyItemChanged(getData().indexOf(player));
        }
    }

    /**
     * True only for a seated user in state 4, the state that bindSeatStatus draws with the
     * raised-hand icon.
     */
    @Override
    public synchronized boolean isPlayerInRoom(String userId) {
        Player player = getPlayerByUser(userId);
        if (null != player) {
            if (4 == player.getState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindPlayerView(String userId, Player data, View playerView) {

    }

    /**
     * Leaves the list unchanged and returns the player's current index, or -1 when it is absent.
     */
    @Override
    public int insertPlayer(int seatIdx, Player player) {
        // 只能查找,不支持插入
        return getData().indexOf(player);
    }

    /**
     * Resets every seated player in state 4 to state 1 and redraws those rows; all other players
     * are left as they are. The indexed loop keeps the position passed to notifyItemChanged equal
     * to the row.
     */
    @Override
    public synchronized void clearAll() {
        for (int i = 0; i < getData().size(); i++) {
            Player player = getData().get(i);
            if (2 == player.getSeat_state() &&
                    4 == player.getState()) {
                player.setState(1);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Unlike updateMicState, this leaves the video flag untouched.
     */
    @Override
    public synchronized void setSpeaking(String userId, boolean speaking) {
        Player player = getPlayerByUser(userId);
        if (null != player) {
            player.setSpeaking(speaking);
            notifyItemChanged(getData().indexOf(player));
        }
    }

    @Override
    public int getSeatState(int seat_no) {
        return getOnlineCount();
    }

    @Override
    public boolean isSeatOccupiedBy(int seat_no, String userId) {
        return containsUser(userId);
    }

    /**
     * Returns true whenever the id matches an occupied seat, whatever the player state. Unlike
     * hasPlayer, it does not exclude state 0.
     */
    @Override
    public synchronized boolean isUserLocked(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        for (Player player : getData()) {
            if (player != null &&
                    2 == player.getSeat_state()) {
                if (TextUtils.equals(player.getUser_id(), userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the ids of occupied seats in list order. Seats with an empty id are skipped, and
     * duplicate ids are kept.
     */
    @Override
    public List<String> getUserIds() {
        List<String> userIds = new ArrayList<>();
        for (Player player : getData()) {
            if (2 == player.getSeat_state() &&
                    !TextUtils.isEmpty(player.getUser_id())) {
                userIds.add(player.getUser_id());
            }
        }
        return userIds;
    }

    /**
     * The dummy flag is never read. The filter is the same as in getUserIds, but the result holds
     * the Player objects themselves.
     */
    @Override
    public List<Player> filterPlayers(boolean dummy) {
        List<Player> players = new ArrayList<>();
        for (Player player : getData()) {
            if (2 == player.getSeat_state() &&
                    !TextUtils.isEmpty(player.getUser_id())) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Like getPlayerByUser, but also requires a state other than 0, so a player still preparing
     * counts as absent.
     */
    @Override
    public synchronized boolean hasPlayer(String userId) {
        for (Player player : getData()) {
            if (player != null &&
                    2 == player.getSeat_state() &&
                    TextUtils.equals(player.getUser_id(), userId) &&
                    player.getState() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes only the video flag. In states 2 and 3 this switches the badge between the video gif
     * and the voice gif or the plain ring.
     */
    @Override
    public synchronized void setCameraOn(String userId, boolean cameraOn) {
        Player player = getPlayerByUser(userId);
        if (null != player) {
            player.setVideoLiving(cameraOn);
            notifyItemChanged(getData().indexOf(player));
        }
    }

    /**
     * Replaces any earlier item click listener with one that forwards clicks through
     * dispatchItemClick.
     */
    @Override
    public void setSeatChangeListener(SeatChangeListener l) {
        setOnItemClickListener((adapter, view, position) ->
                dispatchItemClick(l, adapter, view, position));
    }

    /**
     * Uses the same filter as getUserIds but returns a count, so players in state 0 are included
     * here.
     */
    @Override
    public synchronized int getPlayerCount() {
        int playerCount = 0;
        for (Player player : getData()) {
            if (2 == player.getSeat_state()) {
                if (!TextUtils.isEmpty(player.getUser_id())) {
                    playerCount++;
                }
            }
        }
        return playerCount;
    }

    /**
     * Ignores a click whose position is outside the current data. Otherwise it reports the clicked
     * Player to the listener, with false as the first argument, 0 as the third and the adapter
     * position as the fourth.
     */
    private static void dispatchItemClick(SeatChangeListener l,
                                          BaseQuickAdapter adapter, View view, int position) {
        if (CollectionUtils.isValidIndex(adapter.getData(), position)) {
            l.onSeatChanged(false,
                    (Player) adapter.getData().get(position),
                    0,
                    position);
        }
    }

    /**
     * Stops at the first occupied seat whose id matches and returns whether that player is the
     * room host. A matching player who is not the host therefore gives false.
     */
    @Override
    public synchronized boolean containsUser(String userId) {
        for (Player player : getData()) {
            if (2 == player.getSeat_state() &&
                    TextUtils.equals(player.getUser_id(), userId)) {
                return player.isRoomHost();
            }
        }
        return false;
    }

    /**
     * Returns the first non-null occupied seat flagged as room host, or null when no host is
     * seated.
     */
    public synchronized Player findHostPlayer() {
        for (Player player : getData()) {
            if (player != null &&
                    2 == player.getSeat_state() &&
                    player.isRoomHost()) {
                return player;
            }
        }
        return null;
    }

    /**
     * Returns the seated host's user id only for a RobSpeakProcessEventMessage that is both
     * interposable and alive. A null message, any other message type, either flag false, or no
     * seated host all give null.
     */
    @Override
    public String parseEventMessage(BaseProcessEventMessage message) {
        String userId = null;
        if (null == message || !(message instanceof RobSpeakProcessEventMessage)) {
            return userId;
        }
        RobSpeakProcessEventMessage eventMessage = (RobSpeakProcessEventMessage) message;
        if (eventMessage.isCanInterpose() &&
                eventMessage.isProcessAlive()) {
            Player player = findHostPlayer();
            userId = null != player ? player.getUser_id() : null;
        }
        return userId;
    }
}
