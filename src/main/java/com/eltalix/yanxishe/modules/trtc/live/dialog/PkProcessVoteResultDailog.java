/*
 * Shows the result of a PK vote: a countdown, each team's vote count tag, up to four seat avatars
 * and names per side, and per-team or shared result icons. initView gathers the seat views into
 * four parallel lists in seat order, and initData walks those lists against the teams in the
 * message, so initView must run first. The countdown subscription is kept in countdownTimer and
 * disposed when the dialog is dismissed, and back or outside taps cannot cancel the dialog. Team
 * content is filled only when the message holds exactly two results, the first drawn on the left
 * and the second on the right.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.TeamPkResult;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.PKVoteResultProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.common.TimeFormatter;
import app.permission.ImageLoader2;
import app.spans.RoundedTagSpan;

public class PkProcessVoteResultDailog extends BaseTrtcBttomDialog{

    TextView tvResult;
    TextView tvCountdown;

    TextView tvTeam1Supported;
    TextView tvTeam2Supported;

    RoundWebImageView avatar11;
    TextView name11;
    RoundWebImageView avatar12;
    TextView name12;
    RoundWebImageView avatar13;
    TextView name13;
    RoundWebImageView avatar14;
    TextView name14;

    RoundWebImageView avatar21;
    TextView name21;
    RoundWebImageView avatar22;
    TextView name22;
    RoundWebImageView avatar23;
    TextView name23;
    RoundWebImageView avatar24;
    TextView name24;

    List<RoundWebImageView> leftAvatars = null;
    List<RoundWebImageView> rightAvatars = null;

    List<TextView> leftNames = null;
    List<TextView> rightNames = null;

    WebImageView team1ResultImg;
    WebImageView team2ResultImg;
    WebImageView teamResultImg;


    PKVoteResultProcessEventMessage resultMessage;

    public static PkProcessVoteResultDailog newInstance(int liveId, PKVoteResultProcessEventMessage voteResultMessage){
        PkProcessVoteResultDailog dailog = new PkProcessVoteResultDailog();

        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", liveId);
        bundle.putSerializable("param_action_message", voteResultMessage);
        dailog.setArguments(bundle);

        return dailog;
    }

    /**
     * The maximum height and the height mode return the same value.
     */
    @Override
    protected int getMaxHeight() {
        return getDialogHeightMode();
    }

    @Override
    protected int getDialogHeightMode() {
        // 438dp plus the status bar height, capped at screenHeightLimit; e.g. at 3x density 438dp
        // is 1314px, and a 72px status bar makes 1386px unless the limit is lower.
        return Math.min(ScreenUtils.getInstance().dp2px(438.0F) + ScreenUtils3.getStatusBarHeight(), screenHeightLimit);
    }


    /**
     * Total countdown seconds, copied from the message in initData so updateCountdown can work out
     * the remaining time.
     */
    private int duration = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_voteresult;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        resultMessage = (PKVoteResultProcessEventMessage) arguments.getSerializable("param_action_message");
    }

    @Override
    protected void onDialogDismissed() {
        if(countdownTimer != null){
            countdownTimer.dispose();
        }
    }

    @Override
    protected void onPostViewCreated() {

    }

    /**
     * Remaining seconds are duration minus tick, clamped at 0 and multiplied by 1000 for the
     * formatter; with duration 30 and tick 5 it formats 25000.
     */
    private void updateCountdown(Long tick) throws Exception {
        int stopSecond = duration;
        int curSecond = (int) (stopSecond - tick);
        curSecond = curSecond < 0 ? 0 : curSecond;
        tvCountdown.setText(TimeFormatter.formatMinuteSecondMillis(curSecond * 1000));
    }
    /**
     * Held so onDialogDismissed can stop the ticks; it stays null when no countdown was started.
     */
    protected Disposable countdownTimer = null;

    @Override
    protected void initData() {
        if(resultMessage != null){
            // This local shadows the field of the same name, and the next line copies it into that
            // field.
            int duration = resultMessage.getDuration();
            this.duration = duration;
            // Only durations above one second start a countdown; with 0 or 1, tvCountdown is never
            // set and keeps its layout text.
            if(duration > 1){
                // Emits 1 through duration one second apart after a first one-second delay, then
                // completes; the completion action does nothing, and each tick updates the text on
                // the main thread.
                countdownTimer = Flowable.intervalRange(1, duration, 1, 1, TimeUnit.SECONDS)
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        })
                        .subscribe(tick -> {
                                updateCountdown(tick);
                        });
            }

            //这里获取两个战队
            List<TeamPkResult> pkResults = resultMessage.getPk_result();
            // Any other result count, including a null list, leaves every seat, vote tag and
            // result icon as the layout defines.
            if(pkResults !=null && 2 == pkResults.size()){
                TeamPkResult raftTeam = pkResults.get(0);
                TeamPkResult rightTeam = pkResults.get(1);

                List<Player> leftPlayers = raftTeam.getPlayers();
                List<Player> rightPlayers = rightTeam.getPlayers();

                // Loops over the four left seat slots, not the players, so slots beyond the player
                // list are drawn as empty; isValidIndex is checked before each get(i).
                for (int i = 0; i < leftAvatars.size(); i++) {
                    RoundedImageView avatarView =  leftAvatars.get(i);
                    TextView nameTv = leftNames.get(i);

                    // A slot gets the player's avatar, name, bordered background and dark text
                    // only when its seat state is 2; any other state shows the empty-seat image, a
                    // plain background and the placeholder name in light grey.
                    if((CollectionUtils.isValidIndex(leftPlayers, i) && 2 == leftPlayers.get(i).getSeat_state())){
                        avatarView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_00000000_oval_border_fdcd02_w1d));
                        Context context = AppContextHolder.getInstance().getContext();
                        ImageLoader2.loadImage(context, leftPlayers.get(i).getUser_image(), avatarView, R.mipmap.ic_default_white);
                        nameTv.setText(leftPlayers.get(i).getUser_name());

                        int color = 0xFF333333;
                        nameTv.setTextColor(color);
                    }else{
                        avatarView.setImageResource(R.mipmap.trtc_ic_seat_empty);
                        avatarView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_00000000_ovale));
                        nameTv.setText("空");

                        int color = 0xFFE1E1E1;
                        nameTv.setTextColor(color);
                    }
                }

                // Same rules as the left side, applied to the second team's players and the
                // right-hand views.
                for (int i = 0; i < rightAvatars.size(); i++) {
                    RoundedImageView avatarView =  rightAvatars.get(i);
                    TextView nameTv = rightNames.get(i);

                    if(CollectionUtils.isValidIndex(rightPlayers, i) && 2 == rightPlayers.get(i).getSeat_state()){
                        avatarView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_00000000_oval_border_fdcd02_w1d));
                        Context context = AppContextHolder.getInstance().getContext();
                        ImageLoader2.loadImage(context, rightPlayers.get(i).getUser_image(), avatarView, R.mipmap.ic_default_white);
                        nameTv.setText(rightPlayers.get(i).getUser_name());

                        int color = 0xFF333333;
                        nameTv.setTextColor(color);
                    }else{
                        avatarView.setImageResource(R.mipmap.trtc_ic_seat_empty);
                        avatarView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_00000000_ovale));
                        nameTv.setText("空");

                        int color = 0xFFE1E1E1;
                        nameTv.setTextColor(color);
                    }
                }

                String voteTeam1Name = raftTeam.getTeam_name();
                int voteTeam1Num = raftTeam.getVote_num();
                // The left team uses the first gradient pair in setTeamVoteText and the right team
                // the second.
                setTeamVoteText(true, tvTeam1Supported, voteTeam1Name, voteTeam1Num);

                String voteTeam2Name = rightTeam.getTeam_name();
                int voteTeam2Num = rightTeam.getVote_num();
                setTeamVoteText(false, tvTeam2Supported, voteTeam2Name, voteTeam2Num);

                int result_status1 = raftTeam.getResult();//2 平局
                int result_status2 = rightTeam.getResult();
                // A team's own icon is hidden when its result is 2, and otherwise shows that
                // team's popup icon.
                if(result_status1 == 2){
                    team1ResultImg.setVisibility(View.GONE);
                }else{
                    team1ResultImg.setVisibility(View.VISIBLE);
                    team1ResultImg.setImageUrl(raftTeam.getResult_icon_popup());
                }
                if(result_status2 == 2){
                    team2ResultImg.setVisibility(View.GONE);
                }else{
                    team2ResultImg.setVisibility(View.VISIBLE);
                    team2ResultImg.setImageUrl(rightTeam.getResult_icon_popup());
                }
                // Only when both results are 2 does the single shared icon appear, using the left
                // team's popup icon; if just one side is 2, that side shows no icon and the shared
                // one stays hidden.
                if(result_status2 == 2 && result_status1 == 2){
                    teamResultImg.setVisibility(View.VISIBLE);
                    teamResultImg.setImageUrl(raftTeam.getResult_icon_popup());
                }else{
                    teamResultImg.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initView(View v) {
        tvResult = v.findViewById(R.id.tv_result);
        tvCountdown = v.findViewById(R.id.tv_cutdown);

        tvTeam1Supported = v.findViewById(R.id.tv_team1_supported_desc);
        tvTeam2Supported = v.findViewById(R.id.tv_team2_supported_desc);

        avatar11 = v.findViewById(R.id.webimg_anchor_avatar11);
        name11 =  v.findViewById(R.id.tv_name11);
        avatar12 = v.findViewById(R.id.webimg_anchor_avatar12);
        name12 =  v.findViewById(R.id.tv_name12);
        avatar13 = v.findViewById(R.id.webimg_anchor_avatar13);
        name13 =  v.findViewById(R.id.tv_name13);
        avatar14 = v.findViewById(R.id.webimg_anchor_avatar14);
        name14 =  v.findViewById(R.id.tv_name14);

        avatar21 = v.findViewById(R.id.webimg_anchor_avatar21);
        name21 =  v.findViewById(R.id.tv_name21);
        avatar22 = v.findViewById(R.id.webimg_anchor_avatar22);
        name22 =  v.findViewById(R.id.tv_name22);
        avatar23 = v.findViewById(R.id.webimg_anchor_avatar23);
        name23 =  v.findViewById(R.id.tv_name23);
        avatar24 = v.findViewById(R.id.webimg_anchor_avatar24);
        name24 =  v.findViewById(R.id.tv_name24);

        team1ResultImg = v.findViewById(R.id.img_team1_result);
        team2ResultImg = v.findViewById(R.id.img_team2_result);
        teamResultImg = v.findViewById(R.id.img_team_result);

        // Back and outside taps cannot close the result view, so it stays until dismissed
        // programmatically.
        setCancelable(false);

        // Built in seat order 1 to 4, so index i pairs avatar i with name i and with the player at
        // index i of that team's list.
        leftAvatars = new ArrayList<>();
        rightAvatars = new ArrayList<>();
        leftNames = new ArrayList<>();
        rightNames = new ArrayList<>();

        leftAvatars.add(avatar11);
        leftAvatars.add(avatar12);
        leftAvatars.add(avatar13);
        leftAvatars.add(avatar14);
        leftNames.add(name11);
        leftNames.add(name12);
        leftNames.add(name13);
        leftNames.add(name14);

        rightAvatars.add(avatar21);
        rightAvatars.add(avatar22);
        rightAvatars.add(avatar23);
        rightAvatars.add(avatar24);
        rightNames.add(name21);
        rightNames.add(name22);
        rightNames.add(name23);
        rightNames.add(name24);
    }

    /**
     * Uses the same keys as newInstance so an existing instance can be given a new result message.
     */
    public void setParams(int liveId, PKVoteResultProcessEventMessage voteResultMessage){
        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", liveId);
        bundle.putSerializable("param_action_message", voteResultMessage);
        this.setArguments(bundle);
    }


    /**
     * Puts the vote count text in front of the team name and styles only the count as a rounded
     * gradient tag; e.g. 12 votes for team "A" gives "12票A", and the tag spans the first three
     * characters.
     */
    public void setTeamVoteText(boolean isTeam1Style, TextView target, String teamName, int voteNum){
        String voteStr = voteNum + "票";
        String content = voteStr + teamName;
        int voteStrLen = voteStr.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        // The gradient pair depends on isTeam1Style; SPAN_EXCLUSIVE_INCLUSIVE means text inserted
        // right at the tag's end would join the tag, while text inserted at its start would not.
        ssb.setSpan(new RoundedTagSpan.Builder()
                        .setUseFullMetrics(false)
                .setGradientStart(Color.parseColor(isTeam1Style ? "#f37373" :  "#4048ef"))
                .setGradientEnd(Color.parseColor(isTeam1Style ? "#db2727" :  "#5a7bef"))
                .setStyle(Paint.Style.FILL)
                .setLeftInset(4)
                .setPadding(6)
                .setVerticalPadding(3)
                .setBorderWidth(4)
                .setBackgroundColor(Color.parseColor("#ffffff"))
                .setTextSize(10.0F).build(), 0, voteStrLen,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        target.setText(ssb);
    }
}
