/*
 * Binds one exercise answer to a list row. setData fills the avatar, name, score, praise count and
 * state, answer text and creation time, and hides the score widgets when the answer says so.
 * Tapping the row opens the answer detail page. Tapping the praise area works once per answer: it
 * updates the row at once, plays a bounce animation and sends a praise request. Both taps report
 * an analytics event whose type comes from setPageType, so that setter should be called before
 * clicks arrive.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.exercise.entity.post.PraiseAnswerPost;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;

import java.util.HashMap;

public class ExerciseAnswerHolder extends BaseViewHolder implements IBaseViewHolder<ExerciseAnswerMolded> {

    Context mContext;
    @Nullable
    @BindView(R.id.iv_user_avatar)
    RoundWebImageView ivUserAvatar;
    @Nullable
    @BindView(R.id.tv_exercise_user_name)
    TextView tvExerciseUserName;
    @Nullable
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @Nullable
    @BindView(R.id.tv_score)
    TextView tvScore;
    @Nullable
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @Nullable
    @BindView(R.id.tv_exercise)
    TextView tvExercise;
    @Nullable
    @BindView(R.id.img_praise)
    ImageView imgPraise;
    @Nullable
    @BindView(R.id.tv_parise_num)
    TextView tvPariseNum;
    @Nullable
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @Nullable
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @Nullable
    @BindView(R.id.ll_praise_space)
    LinearLayout llPraiseSpace;

    /**
     * Null until setData runs; both click branches check it before use.
     */
    ExerciseAnswerMolded mData;
    /**
     * Sent as the "type" analytics parameter; stays null if setPageType is never called.
     */
    String mPageType;

    public ExerciseAnswerHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    @Override
    public void initView() {

    }


    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    @Override
    public void setData(ExerciseAnswerMolded data) {
        mData = data;
        ivUserAvatar.setImageUrl(data.getUserAvatar());
        tvExerciseUserName.setText(data.getUserName());
        rbScore.setRating(data.getScore());
        tvScore.setText(data.getScore()+"");
        tvPariseNum.setText(data.getPraiseNumber()+"");
        setPraised(data.isPraised());
        tvCreateTime.setText(data.getCreateTime());
        tvExercise.setText(data.getContent());

        // The score views are always filled but shown only when shouldShowScore is true; GONE also
        // frees their layout space.
        rbScore.setVisibility(data.shouldShowScore() ? View.VISIBLE : View.GONE);
        tvScore.setVisibility(data.shouldShowScore() ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the count color and the icon; callers set the count text themselves.
     */
    void setPraised(boolean isPraised) {

        int colorAnserNumber = mContext.getResources().getColor(isPraised ? R.color.c07_themes_color : R.color.golden_ab772c);
        int imgPraised = isPraised ? R.mipmap.ic_parise_checked : R.mipmap.ic_parise;

        tvPariseNum.setTextColor(colorAnserNumber);
        imgPraise.setImageResource(imgPraised);

    }


    /**
     * Scales the praise icon from 1 to 2 on both axes together over 600 ms with a bounce, then
     * resets it to scale 1 when the animation ends, so the icon returns to normal size.
     */
    private void praisedAnswer(){

        BounceInterpolator bounceInterpolator = new BounceInterpolator();

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(imgPraise, View.SCALE_Y, 1f, 2f);

        starScaleYAnimator.setDuration(600);

        starScaleYAnimator.setInterpolator(bounceInterpolator);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(imgPraise, View.SCALE_X, 1f, 2f);

        starScaleXAnimator.setDuration(600);
        starScaleXAnimator.setInterpolator(bounceInterpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(starScaleYAnimator, starScaleXAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imgPraise.setScaleX(1);
                imgPraise.setScaleY(1);

            }
        });
        animatorSet.start();
    }

    @OnClick({R.id.rl_root, R.id.ll_praise_space})
    public void onViewClicked(View view) {

        // Built before the switch because both branches report the same page type.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", mPageType);

        switch (view.getId()) {
            case R.id.rl_root: {
                //跳转到练习详情页
                if (null != mData) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("exercise_id", mData.getExerciseId());
                    RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_ANSWER_DETAIL)
                            .bundle(bundle)
                            .build();
                    HDRouter.getIntance().openUrl(routerGo);
                    //ua
                    UAUtils.exerciseQuestionDetailExerciseItem(params);
                }
                break;
            }

            case R.id.ll_praise_space: {

                //判断是否已经点过赞了
                if (null == mData || mData.isPraised()) {
                    return;
                }

                // The row updates before the request is sent, e.g. a count of 7 shows 8 at once,
                // and no callback is passed to handle the response.
                mData.setPraised(true);
                setPraised(true);
                mData.setPraiseNumber(mData.getPraiseNumber() + 1);
                tvPariseNum.setText(mData.getPraiseNumber() + "");
                praisedAnswer();

                IExerciseApiService exerciseApiServicse = HttpRestManager.getInstance()
                        .create(IExerciseApiService.class);
                // The post carries the literal type "thumb" and the exercise id as a string.
                HttpRxCom.doApi(exerciseApiServicse.praiseAnswer(
                        new PraiseAnswerPost("thumb" , mData.getExerciseId() + "")));

                //ua
                UAUtils.exerciseQuestionDetailExercisePraise(params);
                break;
            }
        }

    }
}
