/*
 * Two-part support button for a PK between two teams: each half shows a vote or voted text, and
 * the first half's width is a percentage of this layout that depends on which team has the vote.
 * bindTeams must be given exactly two teams before taps do anything, and setActId supplies the
 * activity id sent with each vote. A tap submits a VoteRequest, shows a loading view from the
 * bound dialog or the hosting activity, and ties the request to that dialog's or activity's
 * lifecycle. On success the layout moves to the chosen team, the local vote counts are copied and
 * the listener is told.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.DialogLoadingView;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoteResult;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.VoteRequest;
import com.eltalix.yanxishe.ugclive.R;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import refresh.RefreshView;
import callback.NetCallback;

import io.reactivex.Flowable;

import java.util.List;

/**
 *  Pked的俩个部分
 *
 */
public class PkSupportButton extends ConstraintLayout implements RefreshView {
    Context context;

    Team team1, team2;

    TextView team1SupportText, team2SupportText;

     /**
      * Percent widths for the team1 half: 0.606 when team1 has the vote, 0.304 when team2 has it,
      * 0.455 when neither does.
      */
     final float ratioTeam2Voted = 0.304f;
     final float ratioTeam1Voted = 0.606f;
     final float ratioNoVote = 0.455f;

    TeamSupportListener supportListener;

    /**
     * Team id the user voted for; any value matching neither team shows both vote texts.
     */
    int votedTeamId = 0;

    int actId = 0;

    int roomId = 0;

    BaseTrtcBttomDialog dialog;

    public PkSupportButton(Context context) {
        super(context);

        setupView(context);
    }

    public PkSupportButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView(context);
    }

    public PkSupportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupView(context);
    }

    public void setupView(Context context) {
        this.context = context;

        inflate(context, R.layout.trtc_button_pksupport, this);

        team1SupportText = findViewById(R.id.tv_team1_support);
        team2SupportText = findViewById(R.id.tv_team2_support);

        team1SupportText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until bindTeams has set both teams.
                if(null != team1 && null != team2) {
                    vote(team1.getTeam_id());
                }
            }
        });

        team2SupportText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != team1 && null != team2) {
                    vote(team2.getTeam_id());
                }
            }
        });
    }

    public void bindTeams(int roomId, int votedTeamId, List<Team> teams) {
        // A null list or one not of size two is ignored and keeps the earlier teams, room id and
        // vote.
        if (null != teams && 2 == teams.size()) {

            this.roomId = roomId;

            team1 = teams.get(0);
            team2 = teams.get(1);

            this.votedTeamId = votedTeamId;

            updateVoteLayout(this.votedTeamId);
        }
    }

    public void updateVoteLayout(int votedTeamId) {

        if (null != team1 && null != team2) {

            this.votedTeamId = votedTeamId;

            LayoutParams layout = (LayoutParams) team1SupportText.getLayoutParams();
            // Zero width and height with percent match-constraint let matchConstraintPercentWidth
            // size this half relative to this layout, pinned to its left, top and bottom.
            layout.width = 0;
            layout.height = 0;
            layout.leftToLeft = this.getId();
            layout.topToTop = this.getId();
            layout.bottomToBottom = this.getId();
            layout.matchConstraintDefaultWidth= LayoutParams.MATCH_CONSTRAINT_PERCENT;

            if (this.votedTeamId == team1.getTeam_id()) {

                team1SupportText.setText(team1.getVoted_text());
                team2SupportText.setText(team2.getVote_text());

                layout.matchConstraintPercentWidth = ratioTeam1Voted;

            } else if (this.votedTeamId == team2.getTeam_id()) {

                team1SupportText.setText(team1.getVote_text());
                team2SupportText.setText(team2.getVoted_text());

                layout.matchConstraintPercentWidth = ratioTeam2Voted;
            } else {

                team1SupportText.setText(team1.getVote_text());
                team2SupportText.setText(team2.getVote_text());

                layout.matchConstraintPercentWidth = ratioNoVote;
            }

            // Reapplying the params requests a new layout with the chosen percentage.
            team1SupportText.setLayoutParams(layout);
        }
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setOnTeamSupportCheckedListener(TeamSupportListener supportListener) {
        this.supportListener = supportListener;
    }

    public void setRequestLiftBindContext(BaseTrtcBttomDialog trtcBttomDialog) {
        dialog = trtcBttomDialog;
    }

    public interface TeamSupportListener {
        void onTeamSupported(int votedTeamId, List<Team> teams);
    }

    /**
     * The team id goes both into the request and into its own callback, so each reply moves the
     * layout to the team that request voted for.
     */
    private void vote(int votedTeamId) {
        VoteRequest request = new VoteRequest();

        request.setAct_id(actId);
        request.setRoom_id(roomId);
        request.setTeam_id(votedTeamId);

        Flowable flowable =
                HttpRestManager.getInstance().createService(TRTCApiService.class).submitVote(request);

        NetCallback callback = new VoteCallback(votedTeamId);

        // The bound dialog's loading view comes first, and a dialog without one gets none; with no
        // dialog, an AbsBaseActivity host shows its page loading view with the text 投票...
        if (null != dialog) {
            DialogLoadingView dialogLoadingView = dialog.getLoadingView();

            if (null != dialogLoadingView) {
                callback = callback.bindLoadingView(dialogLoadingView);
            }
        } else if (this.context instanceof AbsBaseActivity) {

            XHDPageLoadingView xhdPageLoadingView = (XHDPageLoadingView) ((AbsBaseActivity) this.context).getXProgressBar();
            xhdPageLoadingView.setText("投票...");
            callback = callback.bindLoadingView(xhdPageLoadingView);
        }

        // Lifecycle binding follows the same order: the dialog, else a FragmentActivity host, else
        // none.
        if (null != dialog) {
            callback = callback.bindLifeCycle(dialog);
        } else if (this.context instanceof FragmentActivity) {
            callback = callback.bindLifeCycle((FragmentActivity) this.context);
        }

        HttpResultMerger.subscribeWithFlagAndCallback(flowable, callback, true);
    }

    /**
     * The RefreshView methods do nothing, and this view never reports that it is refreshing.
     */
    @Override
    public boolean isViewRefreshing() {
        return false;
    }

    @Override
    public void showRefreshView(boolean isFullScreenLoading) {

    }

    @Override
    public void showRefreshView() {

    }

    @Override
    public void hideRefreshView() {

    }

    class VoteCallback extends NetCallback<VoteResult> {

        int votedTeamId2 = 0;

        public VoteCallback(int votedTeamId2) {
            this.votedTeamId2 = votedTeamId2;
        }

        /**
         * A failed vote leaves the screen and the stored vote unchanged.
         */
        @Override
        public void onFail(int errCode, Throwable throwable) {

        }

        @Override
        public void onSuccess(int code, VoteResult json) {

            // The layout switches to the chosen team before the counts are read.
            updateVoteLayout(votedTeamId2);

            /**
             * 更新数目
             */
            List<Team> teams = json.getTeams();
            // Counts are copied by position, the first to team1 and the second to team2, and only
            // when the reply has exactly two teams.
            if (null != teams && 2 == teams .size()) {
                team1.setVote_num(teams.get(0).getVote_num());

                team2.setVote_num(teams.get(1).getVote_num());
            }

            if (null != supportListener) {
                // The listener gets the reply's team list as returned, whatever its size.
                supportListener.onTeamSupported(votedTeamId2, json.getTeams());
            }
        }
    }
}
