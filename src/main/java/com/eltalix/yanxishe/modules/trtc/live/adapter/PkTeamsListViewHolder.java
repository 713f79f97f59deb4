/*
 * Keeps the seat area of a two-team PK room: one grid list of players per team, a separate tile
 * for the local player, a vote label per team and a VS badge between them. The constructor takes
 * the first two teams and builds one PkTeamPostionAdapter per team. bindRootView must then attach
 * these adapters to the layout before refreshTeams, setTeams or the VS toggle run, and
 * bindPlayerView must build the self tile before addPlayer or removePlayer use it. Lookups go
 * through getPlayersOf, which maps each team id to that adapter's data and id 0 to the local
 * player; most queries count a player only when its seat state is 2. Updates change the shared
 * Player objects in place and then call addPlayer to redraw just that row.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.VideoProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.vm.PlayerSeatViewHolder;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.ListDataHolder;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils2;
import app.spans.RoundedTagSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * PK座位列表管理
 */
public class PkTeamsListViewHolder implements RoomSeatManager, ListDataHolder {
    Context context;

    View rootView;

    /**
     * Ids read from the two teams; every team-keyed method compares its argument against these,
     * and 0 is kept for the local player's own tile.
     */
    int team1Id;
    int team2Id;

    Team team1;
    Team team2;

    /**
     * Last empty-seat settings passed to the adapters; setSeatVisible compares against them to
     * skip repeated updates, and initAdapters reuses them when adapters are rebuilt.
     */
    boolean emptySeat;
    int emptySeatCount;

    /**
     * Chooses the compact layout: a four-column grid, smaller text and a smaller VS badge. When
     * false, the grid has two columns.
     */
    boolean isSmall;

    ImageView vsImage;
    TextView team1VoteText;
    TextView team2VoteText;

    /**
     * Tile for the local player; it stays null until bindPlayerView runs, and addPlayer and
     * removePlayer read it without a null check.
     */
    PlayerSeatViewHolder selfPlayerHolder;

    private boolean readOnly;

    /**
     * Local player shown in the self tile; getPlayersOf returns it for team id 0.
     */
    Player selfPlayer;
    RoomSeatManager.SeatChangeListener callback;

    PkTeamPostionAdapter team1Adapter;
    PkTeamPostionAdapter team2Adapter;

    /**
     * Reads teams.get(0) and teams.get(1), so the list needs at least two entries. The adapters
     * are built here, but nothing is shown until bindRootView attaches them.
     */
    public PkTeamsListViewHolder(Context context,
                                 List<Team> teams, int emptySeatCount,
                                 boolean emptySeat, boolean readOnly) {
        this.team1Id = 0;
        this.team2Id = 0;

        this.context = context;
        isSmall = isSmallScreen();

        this.team1 = teams.get(0);
        this.team2 = teams.get(1);

        List<Player> players1 = team1.getPlayers();
        List<Player> players2 = team2.getPlayers();

        team1Id = team1.getTeam_id();
        team2Id = team2.getTeam_id();

        this.emptySeat = emptySeat;
        this.emptySeatCount = emptySeatCount;
        this.readOnly = readOnly;

        initAdapters(emptySeatCount, emptySeat, players1, players2, readOnly);
    }

    /**
     * Bounds-checks the tapped position against the adapter data before reporting it, with false
     * meaning "not the self tile", together with team1's id and the row index. The callback must
     * already be set by setSeatChangeListener.
     */
    private void onTeam1ItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (CollectionUtils.isValidIndex(adapter.getData(), position)) {
            Player player = (Player) adapter.getData().get(position);
            callback.onSeatChanged(false, player, team1Id, position);
        }
    }

    private void onTeam2ItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (CollectionUtils.isValidIndex(adapter.getData(), position)) {
            Player player = (Player) adapter.getData().get(position);
            callback.onSeatChanged(false, player, team2Id, position);
        }
    }

    /**
     * Returns ScreenUtils2.isLargeScreen for the stored context; the result is stored in isSmall
     * and selects the compact layout.
     */
    private boolean isSmallScreen() {
        return ScreenUtils2.isLargeScreen(context);
    }

    /**
     * The compact flag is written to the static PkTeamPostionAdapter.pkMode before either adapter
     * is built, so it is shared by every adapter instance. Both teams get the same row layout and
     * empty-seat settings. Newly built adapters carry no click listeners and are not attached to
     * any RecyclerView.
     */
    private void initAdapters(int emptySeatCount, boolean emptySeat,
                              List<Player> players1, List<Player> players2, boolean readOnly) {
        int layoutId2 = isSmall ? R.layout.trtc_pk_small_anchor_position : R.layout.trtc_pk_anchor_position;

        PkTeamPostionAdapter.pkMode = isSmall;
        team1Adapter = new PkTeamPostionAdapter(layoutId2, players1, emptySeatCount, emptySeat, readOnly);

        team2Adapter = new PkTeamPostionAdapter(layoutId2, players2, emptySeatCount, emptySeat, readOnly);
    }

    /**
     * Treats the argument as a team id and returns the first seated player in that team for which
     * isRoomHost is true, or null. An unknown id yields an empty list and therefore null.
     */
    @Override
    public Player getPlayerBySeat(int team2) {
        List<Player> players = getPlayersOf(team2);
        for (Player player : players) {
            if (player != null && 2 == player.getSeat_state() && player.isRoomHost()) {
                return player;
            }
        }
        return null;
    }

    @Override
    public void clearSeat(int team) {
        PkTeamPostionAdapter adapter = null;
        if (team1Id == team) {
            adapter = team1Adapter;
        } else if (team2Id == team) {
            adapter = team2Adapter;
        }
        List<Player> datas = adapter != null ? adapter.getData() : null;
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            Player player = datas.get(i);
            // Calls methods on each entry without a null check, so the adapter data is expected to
            // hold no null players.
            if (2 == player.getSeat_state() && 4 == player.getState()) {
                player.setState(1);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Searches the local player and both teams, and needs a seated player whose state is not 0, so
     * a seated player in state 0 does not count.
     */
    @Override
    public boolean hasPlayer(String toUserId) {
        List<Player> players = getData();
        for (Player player : players) {
            if (player != null
                    && 2 == player.getSeat_state()
                    && TextUtils.equals(player.getUser_id(), toUserId)
                    && player.getState() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts seated team members with a non-empty user id, leaving out the local player. Unlike
     * getOnlineCount, this ignores the state value, so a player in state 0 is still counted.
     */
    @Override
    public int getPlayerCount() {
        List<Player> players = getPlayersOf(team1Id, team2Id);
        int onlineCount = 0;
        for (Player player : players) {
            if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id())) {
                onlineCount++;
            }
        }
        return onlineCount;
    }

    /**
     * Team id 0 returns the local player. Otherwise positionIndex indexes the team list, and an
     * out-of-range index or an unknown team gives null.
     */
    @Override
    public Player getPlayerBySeatAndTeam(int teamId, int positionIndex) {
        if (teamId == 0) {
            return selfPlayer;
        } else if (team1Id == teamId) {
            if (CollectionUtils.isValidIndex(getPlayersOf(team1Id), positionIndex)) {
                return getPlayersOf(team1Id).get(positionIndex);
            }
        } else if (team2Id == teamId) {
            if (CollectionUtils.isValidIndex(getPlayersOf(team2Id), positionIndex)) {
                return getPlayersOf(team2Id).get(positionIndex);
            }
        }
        return null;
    }

    @Override
    public void bindPlayerView(String curRoomId, Player player, View selfTile) {
        this.selfPlayer = player;
        selfTile.setVisibility(View.VISIBLE);
        selfPlayerHolder = new PlayerSeatViewHolder(selfTile);
        selfPlayerHolder.setTitleUrl(curRoomId);
        selfPlayerHolder.setData(player);
        if (readOnly) {
            selfPlayerHolder.setPrizeVisible(false);
        }
    }

    @Override
    public void setTeams(List<Team> newData) {
        this.team1 = newData.get(0);
        this.team2 = newData.get(1);

        List<Player> players1 = team1.getPlayers();
        List<Player> players2 = team2.getPlayers();

        team1Id = team1.getTeam_id();
        team2Id = team2.getTeam_id();

        team1Adapter.setNewData(players1);
        team2Adapter.setNewData(players2);

        refreshTeams(newData);
    }

    @Override
    public void updateMicState(String fromAccount, boolean mic, boolean cam) {
        Player player = getPlayerByUser(fromAccount);
        if (player != null) {
            player.setSpeaking(mic);
            player.setVideoLiving(cam);
            addPlayer(player);
        }
    }

    @Override
    public boolean isPlayerInRoom(String toUserId) {
        Player player = getPlayerByUser(toUserId);
        return player != null && 4 == player.getState();
    }

    /**
     * Builds new adapters from the current team players, attaches them again through bindRootView,
     * and then restores the click listeners, because new adapters start without them. rootView
     * must already be set.
     */
    public void setSmallMode(boolean isSmall) {
        this.isSmall = isSmall;

        List<Player> players1 = team1.getPlayers();
        List<Player> players2 = team2.getPlayers();
        initAdapters(emptySeatCount, emptySeat, players1, players2, readOnly);
        bindRootView(rootView);
        setSeatChangeListener(callback);
    }

    @Override
    public void bindRootView(View rootView) {
        this.rootView = rootView;
        View pkTeam1Layout = rootView.findViewById(R.id.include_pk_team1);
        vsImage = rootView.findViewById(R.id.img_vs);
        RecyclerView team1List = pkTeam1Layout.findViewById(R.id.recycle_pk_anchor_position_list);
        team1List.setLayoutManager(new GridLayoutManager(
                context, isSmall ? 4 : 2));
        team1List.setHasFixedSize(true);
        team1Adapter.bindToRecyclerView(team1List);

        View pkTeam2Layout = rootView.findViewById(R.id.include_pk_team2);
        RecyclerView team2List = pkTeam2Layout.findViewById(R.id.recycle_pk_anchor_position_list);
        team2List.setLayoutManager(new GridLayoutManager(
                context, isSmall ? 4 : 2));
        team2List.setHasFixedSize(true);
        team2Adapter.bindToRecyclerView(team2List);

        team1VoteText = pkTeam1Layout.findViewById(R.id.tv_pk_team_support);
        team2VoteText = pkTeam2Layout.findViewById(R.id.tv_pk_team_support);

        // The compact mode uses no list padding, 9-unit label text and a VS badge 24dp from the
        // top. The normal mode uses 13dp side padding, 12-unit text and a 44dp top margin. In both
        // modes the badge is centred on id_teams_layout.
        if (isSmall) {
            vsImage.setImageResource(R.mipmap.trtc_ic_pk_vs_small);
            team1List.setPadding(0, 0, 0, 0);
            team2List.setPadding(0, 0, 0, 0);
            team1VoteText.setTextSize(9);
            team2VoteText.setTextSize(9);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.leftToLeft = R.id.id_teams_layout;
            params.rightToRight = R.id.id_teams_layout;
            params.bottomToBottom = R.id.id_teams_layout;
            params.topToTop = R.id.id_teams_layout;
            params.topMargin = ScreenUtils.getInstance().dpToPx(24.0F);
            vsImage.setLayoutParams(params);
        } else {
            vsImage.setImageResource(R.mipmap.trtc_ic_pk_vs);
            int p = ScreenUtils.getInstance().dpToPx(13.0F);
            team1List.setPadding(p, 0, p, 0);
            team2List.setPadding(p, 0, p, 0);
            team1VoteText.setTextSize(12);
            team2VoteText.setTextSize(12);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.leftToLeft = R.id.id_teams_layout;
            params.rightToRight = R.id.id_teams_layout;
            params.bottomToBottom = R.id.id_teams_layout;
            params.topToTop = R.id.id_teams_layout;
            params.topMargin = ScreenUtils.getInstance().dpToPx(44.0F);
            vsImage.setLayoutParams(params);
        }

        team1VoteText.setBackgroundResource(R.drawable.shape_gt_40db2727_ffea5959_tl_r8_tr_r8);
        team2VoteText.setBackgroundResource(R.drawable.shape_gt_ff4b5def_665a7bef_tl_r8_tr_r8);

        // Draws the vote labels from the teams already held, so a rebind in setSmallMode keeps the
        // current counts.
        List<Team> datas = new ArrayList<>();
        datas.add(team1);
        datas.add(team2);
        refreshTeams(datas);

        // A long press on VS switches the layout. isSmall is read after the switch, so the toast
        // names the next action. For example, going from normal to compact shows "long press 'VS'
        // again to expand the user seat area".
        vsImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setSmallMode(!isSmall);
                ToastUtils.showShort("再次长按'VS'按钮可" + (isSmall ? "展开" : "缩小") + "用户座位区");
                return true;
            }
        });
    }

    @Override
    public void setSpeaking(String userID, boolean speaking) {
        Player player = getPlayerByUser(userID);
        if (player != null) {
            player.setSpeaking(speaking);
            addPlayer(player);
        }
    }

    @Override
    public void addPlayer(Player player) {
        if (player == null) {
            return;
        }
        if (selfPlayer == player) {
            selfPlayerHolder.setData(selfPlayer);
        } else {
            int team1ListIndex = team1Adapter.getData().indexOf(player);
            if (team1ListIndex != -1) {
                team1Adapter.notifyItemChanged(team1ListIndex);
                return;
            }
            int team2ListIndex = team2Adapter.getData().indexOf(player);
            if (team2ListIndex != -1) {
                team2Adapter.notifyItemChanged(team2ListIndex);
            }
        }
    }

    @Override
    public String parseEventMessage(BaseProcessEventMessage message) {
        if (message == null) {
            return null;
        }
        if (message instanceof VideoProcessEventMessage && message.isProcessAlive()
                && !TextUtils.isEmpty(((VideoProcessEventMessage) message).getVideo_url())) {
            return null;
        } else {
            if (selfPlayer != null && 2 == selfPlayer.getSeat_state()) {
                return selfPlayer.getUser_id();
            }
        }
        return null;
    }

    /**
     * Puts a rounded white tag over the leading "N票" part of the text and leaves the team label
     * plain. For example, voteNum 12 makes "12票" with len 3, so the span covers characters 0 to 3.
     * bgString must be a colour that Color.parseColor accepts, or it throws.
     */
    public void setVoteText(TextView textView, final String voteText,
                            String bgString, int voteNum) {
        String voteNumStr = voteNum + "票";
        int len = voteNumStr.length();
        String allStr = voteNumStr + voteText;
        Spannable spannable = new SpannableStringBuilder(allStr);
        RoundedTagSpan roundedTagSpan = new RoundedTagSpan.Builder()
                .setUseFullMetrics(false)
                .setGradientStart(Color.parseColor("#ffffffff"))
                .setGradientEnd(Color.parseColor("#ffffffff"))
                .setStrokeColor(Color.parseColor("#ffffffff"))
                .setStyle(Paint.Style.FILL)
                .setLeftInset(3)
                .setPadding(4).setVerticalPadding(2)
                .setBorderWidth(4)
                .setBackgroundColor(Color.parseColor(bgString))
                .setTextSize(isSmall ? 6.0F : 10.0F).build();
        spannable.setSpan(roundedTagSpan, 0, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    @Override
    public boolean containsUser(String fromUserId) {
        List<Player> players = getData();
        for (Player player : players) {
            if (2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), fromUserId)) {
                return player.isRoomHost();
            }
        }
        return false;
    }

    @Override
    public int getSeatNoByUser(String userId) {
        List<Player> players = getData();
        for (Player player : players) {
            if (player != null && 2 == player.getSeat_state() && TextUtils.equals(userId, player.getUser_id())) {
                return player.getSpeakingActId();
            }
        }
        return 0;
    }

    @Override
    public List<Player> filterPlayers(boolean containsMyself) {
        List<Player> players = new ArrayList<>();
        if (containsMyself && selfPlayer != null) {
            selfPlayer.setFromTeamIndex(0);
            players.add(selfPlayer);
        }
        List<Player> team1Players = getPlayersOf(team1Id);
        for (Player player : team1Players) {
            player.setFromTeamIndex(1);
        }
        List<Player> team2Players = getPlayersOf(team2Id);
        for (Player player : team2Players) {
            player.setFromTeamIndex(2);
        }
        players.addAll(team1Players);
        players.addAll(team2Players);
        //过滤掉没有人的项
        List<Player> removes = new ArrayList<>();
        for (Player player : players) {
            if (2 != player.getSeat_state()) {
                removes.add(player);
            }
        }
        players.removeAll(removes);
        return players;
    }

    @Override
    public boolean isSeatOccupiedBy(int position, String fromUserId) {
        if (-1 == position) {
            return containsUser(fromUserId);
        }
        List<Player> players = getPlayersOf(position);
        for (Player player : players) {
            if (2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), fromUserId)) {
                return player.isRoomHost();
            }
        }
        return false;
    }

    @Override
    public List<Player> getData() {
        return getPlayersOf(0, team1Id, team2Id);
    }

    @Override
    public List<String> getUserIds() {
        List<Player> players = getData();
        List<String> userIds = new ArrayList<>();
        String indentifier = null;
        for (Player player : players) {
            if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id())) {
                indentifier = player.getUser_id();
                userIds.add(indentifier);
            }
        }
        return userIds;
    }

    @Override
    public void updateGiftTotal(String userId, String gi_to) {
        Player player = getPlayerByUser(userId);
        if (player != null) {
            player.setGift_total(gi_to);
            addPlayer(player);
        }
    }

    @Override
    public void refreshTeams(List<Team> newData) {
        if (newData == null) {
            return;
        }
        int voteNum1 = team1.getVote_num();
        int voteNum2 = team2.getVote_num();
        for (Team team : newData) {
            if (team.getTeam_id() == team1Id) {
                voteNum1 = team.getVote_num();
                team1.setVote_num(voteNum1);
            } else if (team.getTeam_id() == team2Id) {
                voteNum2 = team.getVote_num();
                team2.setVote_num(voteNum2);
            }
        }

        final String voteText = team1.getTeam_name() + team1.getTwoLineBlankSpace();
        setVoteText(team1VoteText, voteText, "#ffe54747", voteNum1);

        final String voteText2 = team2.getTeam_name() + team2.getTwoLineBlankSpace();
        setVoteText(team2VoteText, voteText2, "#ff274ada", voteNum2);
    }

    @Override
    public int getSeatState(int team) {
        int onlineCount = 0;
        if (team == team1Id) {
            List<Player> players = getPlayersOf(team1Id);
            for (Player player : players) {
                if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id()) && player.getState() != 0) {
                    onlineCount++;
                }
            }
            return onlineCount;
        } else if (team == team2Id) {
            List<Player> players = getPlayersOf(team2Id);
            for (Player player : players) {
                if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id()) && player.getState() != 0) {
                    onlineCount++;
                }
            }
            return onlineCount;
        } else {
            return onlineCount;
        }
    }

    @Override
    public Player getPlayerByUser(String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        List<Player> players = getData();
        for (Player player : players) {
            if (player != null && 2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), user)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public void setSeatVisible(boolean emptySeat, int emptySeatCount) {
        EltaLixLog.logVerboseFormat("PkTeamsListViewHolder",
                "notifyEmptySeatUiState", emptySeat, emptySeatCount);
        if (this.emptySeat == emptySeat && this.emptySeatCount == emptySeatCount) {
            return;
        }
        this.emptySeat = emptySeat;
        this.emptySeatCount = emptySeatCount;
        team1Adapter.setSeatVisible(this.emptySeat, this.emptySeatCount);
        team2Adapter.setSeatVisible(this.emptySeat, this.emptySeatCount);
    }

    @Override
    public int getSeatIndex(String from) {
        List<Player> players = null;
        if (selfPlayer != null) {
            int seatState = selfPlayer.getSeat_state();
            if (2 == seatState && TextUtils.equals(from, selfPlayer.getUser_id())) {
                return 0;
            }
        }

        players = getPlayersOf(team1Id);
        for (Player player : players) {
            if (2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), from)) {
                return team1Id;
            }
        }

        players = getPlayersOf(team2Id);
        for (Player player : players) {
            if (2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), from)) {
                return team2Id;
            }
        }
        return -1;
    }

    @Override
    public void setNewData(List<Player> newData) {}

    @Override
    public void clearAll() {
        clearSeat(team1Id);
        clearSeat(team2Id);
    }

    @Override
    public int insertPlayer(int team, Player player) {
        if (player == null) {
            return -100;
        }
        if (player == selfPlayer) {
            return -1;
        } else if (team1Id == team) {
            return getPlayersOf(team1Id).indexOf(player);
        } else if (team2Id == team) {
            return getPlayersOf(team2Id).indexOf(player);
        }
        return -100;
    }

    @Override
    public void removePlayer(Player local) {
        if (local != null) {
            selfPlayerHolder.setData(local);
        }
        this.selfPlayer = local;
    }

    @Override
    public void refreshSmallMode() {
        setSmallMode(ScreenUtils2.isLargeScreen(context));
    }

    @Override
    public void setCameraOn(String fromUseId, boolean cameraOn) {
        Player player = getPlayerByUser(fromUseId);
        if (player != null) {
            player.setVideoLiving(cameraOn);
            addPlayer(player);
        }
    }

    @Override
    public void setSeatChangeListener(RoomSeatManager.SeatChangeListener callback) {
        this.callback = callback;
        team1Adapter.setOnItemClickListener((adapter, view, position) -> onTeam1ItemClick(adapter, view, position));
        team2Adapter.setOnItemClickListener((adapter, view, position) -> onTeam2ItemClick(adapter, view, position));
        if (selfPlayerHolder != null) {
            selfPlayerHolder.setClickListener(new PlayerSeatViewHolder.SeatClickListener() {
                @Override
                public void onSeatClick() {
                    PkTeamsListViewHolder.this.callback.onSeatChanged(true, selfPlayer, 0, -1);
                }
            });
        }
    }

    @Override
    public void updatePlayerState(String user, int team, boolean open, boolean styleNum) {
        Player player = getPlayerByUser(user);
        if (player != null) {
            player.setSpeakingActId(team);
            if (styleNum) {
                player.setState(open ? 3 : 1);
            } else {
                player.setState(open ? 2 : 1);
            }
            addPlayer(player);
        }
    }

    /**
     * Looks up each argument in order: team1Id, then team2Id, then 0 for the local player. An id
     * that matches none is skipped, and an id given twice adds its players twice. The lists are
     * the adapters' own Player objects, so changes to them show after a redraw.
     */
    public List<Player> getPlayersOf(int... team) {
        List<Player> players = new ArrayList<>();
        if (team != null) {
            for (int t : team) {
                if (t == team1Id) {
                    players.addAll(team1Adapter.getData());
                } else if (t == team2Id) {
                    players.addAll(team2Adapter.getData());
                } else if (t == 0 && selfPlayer != null) {
                    players.add(selfPlayer);
                }
            }
        }
        return players;
    }

    @Override
    public boolean isUserLocked(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        List<Player> players = getData();
        for (Player player : players) {
            if (player != null && 2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Team getTeamAt(int team1Id1) {
        return team1Id == team1Id1 ? team1 : team2Id == team1Id1 ? team2 : null;
    }

    @Override
    public int getOnlineCount() {
        List<Player> players = getPlayersOf(team1Id, team2Id);
        int onlineCount = 0;
        for (Player player : players) {
            if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id()) && player.getState() != 0) {
                onlineCount++;
            }
        }
        return onlineCount;
    }

    @Override
    public int getTeamCount() {
        return 1;
    }
}
