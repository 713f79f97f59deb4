/*
 * Shows the first-vote dialog of a room PK: the topic title, the vote tips, and the names and
 * seats of the first two teams in two-column grids. A PkSupportButton takes the vote; choosing a
 * team sends the team id and all teams to resultCallback and dismisses the dialog. The dialog
 * cannot be cancelled, so only the close icon or a vote dismisses it. The live data comes from the
 * arguments, set through newInstance or updateArguments.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.trtc.live.adapter.AnchorPostionAdapterSnapshot;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.entity.TrtcLiveData;
import com.eltalix.yanxishe.modules.trtc.live.weight.PkSupportButton;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

/**
 * pk第一次投票
 */
public class PkRoomVoteInitDialog extends BaseTrtcBttomDialog {
    ImageView closeView;
    TextView titleView;
    PkSupportButton supportButton;
    TextView tipsView;

    TextView team1SupportView;
    TextView team2SupportView;
    RecyclerView team1AnchorRecycler;
    RecyclerView team2AnchorRecycler;

    TrtcLiveData liveData;

    public static PkRoomVoteInitDialog newInstance(int roomId, TrtcLiveData liveData) {

        PkRoomVoteInitDialog fragment = new PkRoomVoteInitDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putSerializable("param_room_data", liveData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_pkvote_inite;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Only the live data is read back from the bundle.
        this.liveData = (TrtcLiveData) bundle.getSerializable("param_room_data");
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void onPostViewCreated() {
        // Close only dismisses and sends nothing to resultCallback.
        closeView.setOnClickListener(v -> {
            dismiss();
        });

        supportButton.setOnTeamSupportCheckedListener(new PkSupportButton.TeamSupportListener() {
            @Override
            public void onTeamSupported(int checkedTeamId, List<Team> allTeams) {
                if (resultCallback != null) {
                    // Passes this dialog's class so the receiver can tell which dialog confirmed,
                    // along with the chosen team id and all teams.
                    resultCallback.onResultConfirm(PkRoomVoteInitDialog.this.getClass(), checkedTeamId, allTeams);
                }
                dismiss();
            }
        });
    }

    /**
     * Only replaces the bundle; the view changes once parseArguments and initData run again.
     */
    public void updateArguments(int roomId,TrtcLiveData liveData) {
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putSerializable("param_room_data", liveData);
        setArguments(arguments);
    }

    @Override
    protected void initData() {
        // Without data or outside room PK mode the dialog stays unfilled.
        if (liveData == null || !liveData.isRoomPkMode()) {
            return;
        }

        // The first team fills the left panel and the second the right. Further teams are not
        // drawn but still go to the support button.
        List<Team> allTeams = this.liveData.getTeams();
        Team one = allTeams.get(0);
        Team two = allTeams.get(1);

        List<Player> oneSeats = one.getPlayers();
        List<Player> twoSeats = two.getPlayers();

        titleView.setText(this.liveData.getTopic_title());
        tipsView.setText(liveData.getFirst_vote_tips());

        team1SupportView.setText(one.getTeam_name() + one.getTwoLineBlankSpace());
        // Each team gets a new snapshot adapter over its own player list in a two-column grid, and
        // bindToRecyclerView attaches it to that recycler.
        BaseQuickAdapter<Player, BaseViewHolder> one_ancho_adapter = new AnchorPostionAdapterSnapshot(R.layout.trtc_pk_alter_anchor_position, oneSeats);
        GridLayoutManager team_one_layout = new GridLayoutManager(hostContext, 2);
        team1AnchorRecycler.setLayoutManager(team_one_layout);
        team1AnchorRecycler.setHasFixedSize(true);
        one_ancho_adapter.bindToRecyclerView(team1AnchorRecycler);

        team2SupportView.setText(two.getTeam_name() + two.getTwoLineBlankSpace());
        BaseQuickAdapter<Player, BaseViewHolder> two_ancho_adapter = new AnchorPostionAdapterSnapshot(R.layout.trtc_pk_alter_anchor_position, twoSeats);
        GridLayoutManager team_two_layout = new GridLayoutManager(hostContext, 2);
        team2AnchorRecycler.setLayoutManager(team_two_layout);
        team2AnchorRecycler.setHasFixedSize(true);
        two_ancho_adapter.bindToRecyclerView(team2AnchorRecycler);

        // The support button receives the room id and every team, not just the two that are drawn.
        supportButton.bindTeams(roomId, 0, allTeams);
    }

    @Override
    protected void initView(View view) {
        // Not cancelable, so back press and outside touch do not close it.
        setCancelable(false);
        closeView = view.findViewById(R.id.img_close);
        titleView = view.findViewById(R.id.tv_dailog_title);
        supportButton = view.findViewById(R.id.cbtn_pksupport);
        tipsView = view.findViewById(R.id.tv_action_tips);


        // The two panels come from the same included layout, so their views are found inside each
        // panel root and the backgrounds are set here for each side.
        View teamOneLayout = view.findViewById(R.id.include_pk_team1);
        View teamTwoLayout = view.findViewById(R.id.include_pk_team2);

        teamOneLayout.setBackgroundResource(R.drawable.shape_gt_4d305d_252e4f_r8);
        teamTwoLayout.setBackgroundResource(R.drawable.shape_gt_252e4f_4d305d_r8);

        team1SupportView = teamOneLayout.findViewById(R.id.tv_pk_team_support);
        team2SupportView = teamTwoLayout.findViewById(R.id.tv_pk_team_support);

        team1SupportView.setBackgroundResource(R.drawable.shape_gt_40db2727_ffea5959_tl_r8_tr_r8);
        team2SupportView.setBackgroundResource(R.drawable.shape_gt_ff4b5def_665a7bef_tl_r8_tr_r8);

        team1AnchorRecycler = teamOneLayout.findViewById(R.id.recycle_pk_anchor_position_list);
        team2AnchorRecycler = teamTwoLayout.findViewById(R.id.recycle_pk_anchor_position_list);

        // Gives the support button this dialog as its bind context.
        supportButton.setRequestLiftBindContext(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }

        // Sizes the window to the full screen width and full height and clears its background;
        // unlike the result dialog, no cancel listener is set.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getInstance().getScreenWidth(hostContext);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable());
            window.setAttributes(params);
        }
    }

}
