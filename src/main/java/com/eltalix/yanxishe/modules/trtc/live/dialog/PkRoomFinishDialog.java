/*
 * Shows the outcome of a two-team PK round from a process message. The first two pk results fill
 * the left and right panels with a vote count, team name, result icon and a horizontal row of
 * player seats padded to four. initView creates the views and the adapters over the two player
 * lists, so it must run before initData, which fills them, notifies the adapters and may schedule
 * a timed jump to the bottom info page. Both the back arrow and dialog cancellation report the
 * action message to resultCallback, and dismissal disposes any pending timer.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import com.eltalix.bugatti.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankBottomInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.TeamPkResult;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.GameProcessEventMessage;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.ugclive.R;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import drawable.GradientBorderDrawable;

/**
 * pk结果
 */
public class PkRoomFinishDialog extends BaseTrtcBttomDialog {

    public static final String TAG = PkRoomFinishDialog.class.getSimpleName();

    private TextView titleView;
    private ImageView pkOneResultView;
    private ImageView pkTwoResultView;
    private ImageView pkEqualView;
    private ConstraintLayout pkOneLayout;
    private ConstraintLayout pkTwoLayout;
    private TextView pkOneTicketNumView;
    private TextView pkOneClanNameView;
    private RecyclerView pkOneRecycler;
    private TextView pkTwoTicketNumView;
    private TextView pkTwoClanNameView;
    private RecyclerView pkTwoRecycler;
    private ImageView backView;
    private Button writeButton;

    private String topicTitle;
    private GameProcessEventMessage actionMessage;
    private List<TeamPkResult> pkResults;
    private RankBottomInfo bottomInfo;
    /**
     * Read from the arguments; when false, scheduleAutoNavigate never starts the timer.
     */
    private boolean canAutoWriteResult;
    /**
     * Holds the pending auto-navigate timer. While it is non-null no second timer is scheduled,
     * and it is disposed on navigation or dismissal.
     */
    private Disposable timerDisposable;

    /**
     * These are the backing lists handed to the adapters in initView. initData clears and refills
     * them in place, so the adapters see the new rows without being replaced.
     */
    private List<Player> pkOnePlayers = new ArrayList<>();
    private PlayAdapter pkOneAdapter;
    private List<Player> pkTwoPlayers = new ArrayList<>();
    private PlayAdapter pkTwoAdapter;

    /**
     * Stores the arguments under the keys parseArguments reads back; the message goes in as a
     * Serializable.
     */
    public static PkRoomFinishDialog newInstance(String topicTitle,
                                                 GameProcessEventMessage actionMessage,
                                                 boolean canAutoWriteResult) {
        PkRoomFinishDialog dialog = new PkRoomFinishDialog();

        Bundle args = new Bundle();
        args.putSerializable("param_action_message", actionMessage);
        args.putBoolean("can_auto_to_write_result", canAutoWriteResult);
        args.putString("arg_topic_title", topicTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_discuss_pk_result_layout;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        if (getArguments() != null) {
            this.topicTitle = getArguments().getString("arg_topic_title");
            this.canAutoWriteResult = getArguments().getBoolean("can_auto_to_write_result");
            this.actionMessage = (GameProcessEventMessage) bundle.getSerializable("param_action_message");
            // Without a message, pkResults and bottomInfo stay null, which initData and
            // scheduleAutoNavigate treat as nothing to show or schedule.
            if (this.actionMessage != null) {
                this.pkResults = this.actionMessage.getPk_result();
                this.bottomInfo = actionMessage.getBottom();
            }
        }
    }

    /**
     * Stops a pending auto-navigate so the page is not opened after the dialog has gone.
     */
    @Override
    protected void onDialogDismissed() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Registered in onStart as the cancel listener, so cancelling the dialog reports the same
     * confirm as the back arrow.
     */
    private void onDialogCancel(DialogInterface dialog) {
        //当dialog消失,没点击弹窗指定回调
        if (resultCallback != null) {
            resultCallback.onResultConfirm(getClass(), actionMessage);
        }
    }

    @Override
    protected void onPostViewCreated() {
        // Opens the bottom info page at once, and navigateToPage also cancels the timer.
        writeButton.setOnClickListener(v -> navigateToPage());

        // Confirms and then dismisses; a plain dismiss does not fire the cancel listener, so the
        // confirm must be sent here.
        backView.setOnClickListener(v -> {
            if (resultCallback != null) {
                resultCallback.onResultConfirm(getClass(), actionMessage);
            }
            dismiss();
        });
    }

    @Override
    protected void initData() {
        // With no results the views keep their layout defaults and no timer is scheduled.
        if (CollectionUtils.isEmpty(pkResults)) {
            return;
        }

        // The button shows only when bottom info has text; INVISIBLE keeps its space in the
        // layout.
        if (bottomInfo != null && !TextUtils.isEmpty(bottomInfo.getText())) {
            writeButton.setVisibility(View.VISIBLE);
            writeButton.setText(bottomInfo.getText());
        } else {
            writeButton.setVisibility(View.INVISIBLE);
        }

        titleView.setText(topicTitle);

        // All three result icons start hidden and are shown only for the results read below.
        pkOneResultView.setVisibility(View.GONE);
        pkTwoResultView.setVisibility(View.GONE);
        pkEqualView.setVisibility(View.GONE);

        // Clearing first keeps a repeated initData from appending a second copy of each team's
        // players.
        pkOnePlayers.clear();
        pkTwoPlayers.clear();
        // Only the first two entries are used: index 0 fills the left panel and index 1 the right,
        // and any further entries are ignored.
        for (int i = 0; i < pkResults.size(); i++) {
            if (i > 1) {
                break;
            }

            TeamPkResult pkResult = pkResults.get(i);
            if (i == 0) {
                pkOneTicketNumView.setText(buildVoteText(pkResult.getVote_num()));
                pkOneClanNameView.setText(pkResult.getTeam_name());
                pkOnePlayers.addAll(pkResult.getPlayers());
                // A result other than 2 shows the icon on the team's own panel, while 2 goes to
                // the shared center view below. For example, results 1 and 2 light the left icon
                // and the center icon.
                if (pkResult.getResult() != 2) {
                    pkOneResultView.setVisibility(View.VISIBLE);
                    ImageLoader.load(hostContext, pkResult.getResult_icon(), pkOneResultView, 0);
                }
            } else if (i == 1) {
                pkTwoTicketNumView.setText(buildVoteText(pkResult.getVote_num()));
                pkTwoClanNameView.setText(pkResult.getTeam_name());
                pkTwoPlayers.addAll(pkResult.getPlayers());
                if (pkResult.getResult() != 2) {
                    pkTwoResultView.setVisibility(View.VISIBLE);
                    ImageLoader.load(hostContext, pkResult.getResult_icon(), pkTwoResultView, 0);
                }
            }

            // If both teams have result 2, both load into the same center view and the second load
            // replaces the first.
            if (pkResult.getResult() == 2) {
                pkEqualView.setVisibility(View.VISIBLE);
                ImageLoader.load(hostContext, pkResult.getResult_icon(), pkEqualView, 0);
            }
        }

        // Padding runs after both lists are filled, so each panel shows at least four seats.
        fillEmptySeats();

        // The adapters hold these same lists, so notifying them is enough to redraw.
        pkOneAdapter.notifyDataSetChanged();
        pkTwoAdapter.notifyDataSetChanged();

        // Scheduled last, once the content is in place.
        scheduleAutoNavigate();
    }

    @Override
    protected void initView(View view) {
        backView = view.findViewById(R.id.iv_back);
        writeButton = view.findViewById(R.id.btn_write);

        titleView = view.findViewById(R.id.tv_title);

        pkOneResultView = view.findViewById(R.id.iv_pk_one_result);
        pkTwoResultView = view.findViewById(R.id.iv_pk_two_result);
        pkEqualView = view.findViewById(R.id.iv_pk_equal);

        pkOneLayout = view.findViewById(R.id.layout_pk_one);
        pkTwoLayout = view.findViewById(R.id.layout_pk_two);

        // Both panels contain the same ids, so each lookup is made inside its own panel root to
        // keep the two sides apart.
        pkOneTicketNumView = pkOneLayout.findViewById(R.id.tv_ticket_num);
        pkOneClanNameView = pkOneLayout.findViewById(R.id.tv_clan_name);
        pkOneRecycler = pkOneLayout.findViewById(R.id.recyclerview);

        pkTwoTicketNumView = pkTwoLayout.findViewById(R.id.tv_ticket_num);
        pkTwoClanNameView = pkTwoLayout.findViewById(R.id.tv_clan_name);
        pkTwoRecycler = pkTwoLayout.findViewById(R.id.recyclerview);

        // Both rows scroll horizontally, and each adapter wraps a field list so that later changes
        // in initData show up.
        pkOneRecycler.setLayoutManager(new LinearLayoutManager(hostContext, RecyclerView.HORIZONTAL, false));
        pkOneAdapter = new PlayAdapter(R.layout.dialog_discuss_pk_result_player_item, pkOnePlayers);
        pkOneRecycler.setAdapter(pkOneAdapter);

        pkTwoRecycler.setLayoutManager(new LinearLayoutManager(hostContext, RecyclerView.HORIZONTAL, false));
        pkTwoAdapter = new PlayAdapter(R.layout.dialog_discuss_pk_result_player_item, pkTwoPlayers);
        pkTwoRecycler.setAdapter(pkTwoAdapter);

        // Each panel gets a gradient border drawable whose 2dp and 4dp sizes are converted to
        // pixels. The left and right drawables differ in their colors and the last flag.
        GradientBorderDrawable leftDrawable = new GradientBorderDrawable(
                Color.parseColor("#ff3c3c"),
                Color.parseColor("#00f37373"),
                ScreenUtils.getInstance().dp2px(2),
                ScreenUtils.getInstance().dp2px(4),
                Color.parseColor("#e03737"),
                Color.parseColor("#00f37373"), false);
        pkOneLayout.setBackground(leftDrawable);

        GradientBorderDrawable rightDrawable = new GradientBorderDrawable(
                Color.parseColor("#4959ef"),
                Color.parseColor("#005a7bef"),
                ScreenUtils.getInstance().dp2px(2),
                ScreenUtils.getInstance().dp2px(4),
                Color.parseColor("#424cef"),
                Color.parseColor("#005a7bef"), true);
        pkTwoLayout.setBackground(rightDrawable);
    }

    /**
     * Builds a two-part span: the count at text_xsl_20 followed by 票 at text_s_14. For example, 12
     * becomes 12票 with the number drawn larger.
     */
    private CharSequence buildVoteText(int voteNum) {
        List<RichText> richTexts = new ArrayList<>();

        RichText startText = new RichText();
        startText.setStr(String.valueOf(voteNum));
        startText.setTextSizeId(R.dimen.text_xsl_20);
        richTexts.add(startText);

        RichText lastText = new RichText();
        lastText.setStr("票");
        lastText.setTextSizeId(R.dimen.text_s_14);
        richTexts.add(lastText);

        CharSequence charSequence = TextMixUtils.buildSpannableIgnoringContext(richTexts, hostContext);
        return charSequence;
    }

    private void fillEmptySeats() {
        padSeats(pkOnePlayers);
        padSeats(pkTwoPlayers);
    }

    /**
     * Appends placeholder players until the list holds four, leaving lists of four or more
     * unchanged. With one player, three placeholders are added.
     */
    private void padSeats(List<Player> players) {
        if (players == null) {
            return;
        }

        if (players.size() < 4) {
            int emptyNum = 4 - players.size();
            for (int i = 0; i < emptyNum; i++) {
                Player player = new Player();
                // Seat state 1 makes PlayAdapter draw an empty seat, since it shows player details
                // only for state 2.
                player.setSeat_state(1);
                players.add(player);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain AppCompatDialog with the fragment's theme.
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }

        // Sizes the window to the full screen width and full height and clears its background.
        // This is done in onStart because the window exists only once the dialog is created.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getInstance().getScreenWidth(hostContext);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable());
            window.setAttributes(params);
        }
        // Set on every start, so each call replaces the previous listener.
        dialog.setOnCancelListener(this::onDialogCancel);
    }

    /**
     * Starts the timer only when auto write is allowed, the message has a nonzero duration, a page
     * URL exists and no timer is already pending.
     */
    private void scheduleAutoNavigate() {
        if (!canAutoWriteResult) {
            return;
        }
        if (actionMessage == null) {
            return;
        }
        if (actionMessage.getDuration() == 0) {
            return;
        }
        if (bottomInfo == null || TextUtils.isEmpty(bottomInfo.getPage_url())) {
            return;
        }

        if (timerDisposable != null) {
            return;
        }

        // Waits for duration seconds (for example 5), then calls navigateToPage on the main
        // thread, where the router is called.
        timerDisposable = Observable
                .timer(actionMessage.getDuration(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    navigateToPage();
                });

    }

    /**
     * Opens the page URL through the router and leaves the dialog open. It then disposes the
     * timer, so a manual click and the timer cannot both navigate.
     */
    private void navigateToPage() {
        if (bottomInfo == null) {
            return;
        }

        String pageUrl = bottomInfo.getPage_url();
        if (!TextUtils.isEmpty(pageUrl)) {
            Router.getInstance().build(Uri.parse(pageUrl)).navigation(hostContext);
        }

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    /**
     * Draws one seat per Player. Any state other than 2 gives a placeholder with the 空 label, no
     * score, no border and a fixed avatar; state 2 shows the name, score, a white-bordered avatar
     * and, when a URL is given, the title image.
     */
    public static class PlayAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

        PlayAdapter(int layoutResId, @Nullable List<Player> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Player item) {
            RoundedImageView avatarView = helper.getView(R.id.iv_player_avatar);
            ImageView titleView = helper.getView(R.id.iv_player_title);
            // Views are recycled, so both branches reset every field, and the title is hidden
            // before it may be shown again.
            if (item.getSeat_state() != 2) {
                helper.setText(R.id.iv_player_name, "空");
                helper.setText(R.id.tv_yanzhi, "");
                titleView.setVisibility(View.GONE);
                avatarView.setBorderColor(0);
                avatarView.setImageResource(R.mipmap.ic_discuss_pk_virtual_position);
            } else {
                helper.setText(R.id.iv_player_name, item.getUser_name());
                // Total and unit are joined with no space; for example, 30 and unit u give 30u.
                helper.setText(R.id.tv_yanzhi, String.format("%s%s", item.getGift_total(), item.getGift_unit()));
                titleView.setVisibility(View.GONE);
                avatarView.setBorderColor(Color.WHITE);
                ImageLoader.load(mContext, item.getUser_image(), avatarView, R.mipmap.ic_default_white);
                if (!TextUtils.isEmpty(item.getUser_title_url())) {
                    ImageLoader.load(mContext, item.getUser_title_url(), titleView, 0);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
