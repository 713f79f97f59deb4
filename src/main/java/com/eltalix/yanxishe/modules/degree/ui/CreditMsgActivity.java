/*
 * Shows a credit certificate for one DegreeCredit passed in the "data" extra, and lets the user
 * share it as a screenshot. initView first fills the tag image, names, course line and QR code
 * straight from the record. It then starts an answer-detail request whose callback fills the
 * question, the star rating and the answer text. The two share buttons show a loading indicator
 * and capture mSvLayout, which onPause hides again. With no extra, the screen stays unfilled and
 * no request is made.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.bugatti.QrCodeGenerator;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.degree.entity.net.DegreeCredit;
import com.eltalix.yanxishe.modules.degree.entity.net.ExerciseAnswerDetailNet;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.util.ExerciseContentFormatter;
import com.eltalix.yanxishe.modules.share.largeimg.LargesScreenShotShareHelper;

import java.util.HashMap;

public class CreditMsgActivity extends AbsBaseActivity {
    /**
     * Read once in initView; stays null when the Intent has no extras.
     */
    private DegreeCredit credit;
    /**
     * 接口相关
     */
    private IExerciseApiService exerciseApi;
    @BindView(R.id.close)
    ImageView mIvClose;
    @BindView(R.id.iv_credit_tag)
    ImageView mIvCreditTag;
    @BindView(R.id.tv_title_tag)
    TextView mTvTitleTag;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_title_content)
    TextView mTvTitleContent;
    @BindView(R.id.rb_bar)
    AppCompatRatingBar mRbBar;
    @BindView(R.id.tv_user_ex)
    TextView mTvUserEx;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    /**
     * Root of the area captured as the shared screenshot.
     */
    @BindView(R.id.ll_share)
    LinearLayout mSvLayout;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_msg);
    }

    @Override
    protected void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            credit = (DegreeCredit) getIntent().getExtras().getSerializable("data");
        }
        // Without a record, nothing is bound and the answer request is skipped.
        if (credit != null) {
            // Exactly 4 credits picks the "4" tag; any other value, such as 2 or 0, falls back to
            // the "2" tag.
            if (credit.getGain_credit() == 4) {
                mIvCreditTag.setImageResource(R.mipmap.ic_credit_tag_4);
            } else {
                mIvCreditTag.setImageResource(R.mipmap.ic_credit_tag_2);
            }
            mTvName.setText(credit.getUser_name());
            // For teacher "A", course "B" and 2 credits this reads "A《B》的课程，获得2学分".
            mTvTitleContent.setText(credit.getTeacher_name() + "《" + credit.getCourse_title() + "》" + "的课程，获得" + credit.getGain_credit() + "学分");
            mTvTitleTag.setText(credit.getTeacher_name() + "布置的练习题");
            mTvUserEx.setText(credit.getUser_name() + "的练习");
            Bitmap bitmap = QrCodeGenerator.generate(credit.getQr_code(), 250, 250, Color.WHITE, 0xffd7ad71);
            mIvQr.setImageBitmap(bitmap);

            exerciseApi = ServiceFactory.getInstance().createService(IExerciseApiService.class);
            // The request runs asynchronously, so the question, rating and content stay empty
            // until ExerciseAnswerCallback succeeds.
            RequestExecutor.execute(exerciseApi.getAnswerDetail(credit.getAnswer_id()),
                    new ExerciseAnswerCallback().bind(this));

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the indicator that the share buttons show, so it does not remain when the user
        // comes back after sharing.
        hideLoadingProgress();
    }


    @OnClick({R.id.close, R.id.ib_wechat_friend, R.id.ib_wechat_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.ib_wechat_friend:
                showLoading();
                // The second argument, 0 here and 1 for the moments button, is the only difference
                // between the two share paths.
                LargesScreenShotShareHelper.shareScreenshot(this, 0, mSvLayout, 0, true, null, 0);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("state", "0");
                break;
            case R.id.ib_wechat_circle:
                showLoading();
                LargesScreenShotShareHelper.shareScreenshot(this, 1, mSvLayout, 0, true, null, 0);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("state", "1");
                break;
        }
    }

    /**
     * Fills the parts of the certificate that depend on the fetched answer; it runs after initView
     * has already bound the record's own fields.
     */
    private class ExerciseAnswerCallback extends BaseCallback<ExerciseAnswerDetailNet> {

        @Override
        public void onSuccess(int requestCode, ExerciseAnswerDetailNet data) {
            mTvQuestion.setText(data.getPractice_title());
            // Only a positive score shows stars. INVISIBLE, unlike GONE, keeps the bar's space, so
            // the layout does not shift when there is no score.
            if (data.getAnswer_score() > 0) {
                mRbBar.setVisibility(View.VISIBLE);
                mRbBar.setRating(data.getAnswer_score());
            } else {
                mRbBar.setVisibility(View.INVISIBLE);
            }
            String myAnswer = ExerciseContentFormatter.format(data.getContent());
            mTvContent.setText(myAnswer);
        }

        @Override
        public void onError(int requestCode, Throwable error) {
            // Only a toast is shown; the question, rating and content views keep their layout
            // defaults.
            Toast.makeText(CreditMsgActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }

    }
}
