/*
 * Renders one of the user's submitted exercise answers as a list row and routes taps to the
 * answer-detail or answer-draft screens. setData keeps the row's ExerciseAnswerNet in mData, then
 * fills the title, the stats line, the status badge and the content. It also shows or hides the
 * teacher-comment, revise and pass views according to the answer state (1, 10, 11 or 12). The
 * click handlers read mData afterwards, so setData must run before a tap can act. gotoAnswerDetail
 * and gotoAnswerDraft build a Bundle from mData and hand it to the shared Router.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.modules.exercise.util.ExerciseContentFormatter;
import com.eltalix.yanxishe.modules.exercise.entity.local.CoinCoastComput;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;

public class ExerciseMyAnswerHodler extends AbsDataListVH<ExerciseAnswerNet> {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_customer_title)
    TextView tvCustomerTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_teacher_comment)
    TextView tvTeacherComment;
    @BindView(R.id.tv_revise)
    TextView tvRevise;
    @BindView(R.id.tv_mark_title)
    TextView tvMarkTitle;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.img_pass)
    ImageView imgPass;

    Context mContext;

    /**
     * Row from the last non-null setData call, read later by the click handlers and the navigation
     * helpers.
     */
    ExerciseAnswerNet mData;

    public ExerciseMyAnswerHodler(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ExerciseAnswerNet data) {
        // A null argument leaves mData and every view as they were.
        if (data != null) {
            mData = data;

            // The customized title row appears only when a customized title exists. The mark label
            // beside it appears only when is_choosen equals 1, and only then are ten leading
            // spaces added to the title text.
            if (!TextUtils.isEmpty(data.getCustomized_title())) {
                tvCustomerTitle.setVisibility(View.VISIBLE);
                if (1 == data.getIs_choosen()) {
                    tvMarkTitle.setVisibility(View.VISIBLE);
                    tvCustomerTitle.setText("          " + data.getCustomized_title());
                } else {
                    tvMarkTitle.setVisibility(View.GONE);
                    tvCustomerTitle.setText(data.getCustomized_title());
                }
            } else {
                tvMarkTitle.setVisibility(View.GONE);
                tvCustomerTitle.setVisibility(View.GONE);
            }
            // Example: 3 likes, 5 comments, 120 views and creation time T give "3点赞.5评论.120人看过.T".
            tvMark.setText(getFormartActiveInfo(data.getThumb_number(), data.getComment_num(),
                    data.getView_number(),data.getDisplay_create_time()));
            // Clears the content, badge text and badge background and hides the comment, revise
            // and pass views before the state switch. A state outside 1, 10, 11 and 12 therefore
            // keeps these defaults, and nothing from an earlier bind is left behind.
            tvContent.setText("");
            tvStatus.setText("缺省");
            String stateStr = data.getState_desc();
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_exercise_mark_corners_2dp_default));
            tvTeacherComment.setVisibility(View.GONE);
            tvRevise.setVisibility(View.GONE);
            imgPass.setVisibility(View.GONE);
            // Every state uses state_desc as the badge text when it is non-empty and a fixed label
            // otherwise. State 1 prefixes the title with twelve spaces and the other states with
            // fifteen. State 11 adds the teacher-comment and revise buttons, and state 12 adds the
            // teacher-comment button and the pass image.
            switch (data.getState()) {
                case 1:
                    tvStatus.setText(TextUtils.isEmpty(stateStr) ? "草稿" : stateStr);
                    tvTitle.setText("            " + data.getTitle());
                    tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_exercise_mark_corners_2dp_draft));
                    break;
                case 10:
                    tvStatus.setText(TextUtils.isEmpty(stateStr) ? "评审中" : stateStr);
                    tvTitle.setText("               " + data.getTitle());
                    tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_exercise_mark_corners_2dp_checking));
                    break;
                case 11:
                    tvStatus.setText(TextUtils.isEmpty(stateStr) ? "待修订" : stateStr);
                    tvTitle.setText("               " + data.getTitle());
                    tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_exercise_mark_corners_2dp_revise));
                    tvTeacherComment.setVisibility(View.VISIBLE);
                    tvRevise.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    tvStatus.setText(TextUtils.isEmpty(stateStr) ? "已完成" : stateStr);
                    tvTitle.setText("               " + data.getTitle());
                    tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_exercise_mark_corners_2dp_complete));
                    tvTeacherComment.setVisibility(View.VISIBLE);
                    imgPass.setVisibility(View.VISIBLE);
                    break;
            }

            // States 1 and 11 rebuild a draft from mentor_unscramble, the customized title and the
            // content. A draft with a version below 2 shows its joint content as is, and later
            // versions go through ExerciseContentFormatter. States 10 and 12 format the raw
            // content. A null draft or any other state leaves the content empty from the reset
            // above.
            switch (data.getState()) {
                case 1:
                case 11:
                    ExerciseDraft draft = ExerciseDraft.ExerciseDraftFactory.packageDraftFromContent(data.getMentor_unscramble(), data.getCustomized_title(), data.getContent());
                    if (draft != null) {
                        if (draft.getVersion() < 2) {
                            tvContent.setText(draft.getJoint_content());
                        } else {
                            String contentStr = ExerciseContentFormatter.format(draft.getJoint_content());
                            tvContent.setText(contentStr);
                        }
                    }
                    break;
                case 10:
                case 12:
                    String contentStr = ExerciseContentFormatter.format(data.getContent());
                    tvContent.setText(contentStr);
                    break;
            }
        }
    }

    /**
     * Joins the three counts and the creation time with fixed labels and dots. The arguments are
     * likes, comments and views, in the order setData passes them.
     */
    String getFormartActiveInfo(int un, int co, int se, String createTime) {
        String unNum = "" + un;
        String coNum = "" + co;
        String seNum = "" + se;
        return unNum + "点赞." + coNum + "评论." + seNum + "人看过."+ createTime;
    }

    @OnClick(R.id.tv_teacher_comment)
    public void onTvTeacherCommentClicked() {
        if (mData != null) {
            // 埋点
            EventTracker.trackTeacherCommentClick();

            // A non-empty comment id makes gotoAnswerDetail add it to the bundle.
            gotoAnswerDetail(mData.getComment_id());
        }
    }

    @OnClick(R.id.tv_revise)
    public void onTvReviseClicked() {
        // 埋点
        EventTracker.trackReviseClick();

        // setData shows the revise button only in state 11. This request carries the coin info,
        // while a row tap on a draft sends none.
        gotoAnswerDraft(getCoinCoastComput());
    }

    @OnClick(R.id.ll_root)
    public void onLlRootClicked() {
        if (mData != null) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("state", mData.getState() + "");
            // State 1 opens the draft editor without coin info. States 10, 11 and 12 open the
            // detail with an empty comment id, so no comment_id key is sent. Any other state
            // ignores the tap.
            switch (mData.getState()) {
                case 1:
                    gotoAnswerDraft(null);
                    break;
                case 10:
                case 11:
                case 12:
                    gotoAnswerDetail("");
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    private CoinCoastComput getCoinCoastComput() {
        CoinCoastComput coinCoastComput = new CoinCoastComput();
        coinCoastComput.setRemainCoin(mData.getRemained_yanzhi());
        coinCoastComput.setNeedCoin(mData.getRevised_yanzhi());
        coinCoastComput.setFixCount(mData.getHas_revised_number());
        coinCoastComput.setAnswerId(mData.getAnswer_id());
        return coinCoastComput;
    }

    /**
     * Sends the answer id under the key exercise_id, together with sku_mode. comment_id is added
     * only when the id is non-empty.
     */
    private void gotoAnswerDetail(String commentId) {
        if (mData != null) {
            Bundle myAnswerBundle = new Bundle();
            myAnswerBundle.putInt("exercise_id", mData.getAnswer_id());
            myAnswerBundle.putString("sku_mode", mData.getSku_mode());

            if (!TextUtils.isEmpty(commentId)) {
                myAnswerBundle.putString("comment_id", commentId);
            }

            RouteRequest routeRequest = new RouteRequest(mContext, RouteConstants.EXERCISE_ANSWER_DETAIL, myAnswerBundle);
            Router.getInstance().navigate(routeRequest);
        }
    }

    /**
     * Unlike gotoAnswerDetail, this sends the practice id under exercise_id, plus the practice
     * title and sku mode. show_answer_example is true only when the field equals 1. The draft is
     * rebuilt from mData the same way setData builds it, and coast_coin_info is added only when
     * coin info is given.
     */
    private void gotoAnswerDraft(CoinCoastComput coinCoastComput) {
        if (mData != null) {
            Bundle answerBundle = new Bundle();
            if (coinCoastComput != null) {
                answerBundle.putSerializable("coast_coin_info", coinCoastComput);
            }

            answerBundle.putInt("exercise_id", mData.getPractice_id());
            answerBundle.putString("sku_mode", mData.getSku_mode());
            answerBundle.putString("exercise_title", mData.getPractice_title());
            answerBundle.putBoolean("show_answer_example", mData.getShow_answer_example() == 1);
            answerBundle.putSerializable("exercise_draft",
                    ExerciseDraft.ExerciseDraftFactory.packageDraftFromContent(
                            mData.getMentor_unscramble(),
                            mData.getCustomized_title(),
                            mData.getContent()));

            RouteRequest routeRequest = new RouteRequest(mContext, RouteConstants.EXERCISE_ANSWER_DRAFT, answerBundle);
            Router.getInstance().navigate(routeRequest);
        }
    }
}
