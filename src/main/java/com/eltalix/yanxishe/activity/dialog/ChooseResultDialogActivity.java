/*
 * Shows a question's stem, teacher, and up to four option rows, then requests the answer
 * statistics for that question. On ACTION_ANSWER success it parses the response and passes the
 * answer_stat data to the SectorView chart. If no "question" extra arrived, the dialog closes at
 * once from bindData. The back layout is its only exit besides the back key.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.content.ChooseAnswerContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.modules.chat.widget.SectorView;

import java.util.Map;

/**
 * 课程投票结果窗口
 */
public class ChooseResultDialogActivity extends AbsBaseActivity {

    /**
     * Same width share as the vote dialog, e.g. a 1080 px screen gives 935 px.
     */
    private double DIALOG_W = 0.866666;
    public final static int ACTION_ANSWER = 1;
    private CallBackListener mListener;
    private Question mQuestion;
    private ImageView imageAvatar;
    private TextView textName;
    private LinearLayout layoutMain;
    private RelativeLayout layoutBack;
    private TextView textTitle;
    private SectorView mSectorView;
    private LinearLayout[] layoutItem;
    private TextView[] textItem;

    @Override
    protected void setContentView() {
        // Outside touches are ignored, so the dialog stays open while statistics load.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_dialog_choose_result);
    }

    @Override
    protected void initView() {
        imageAvatar = (ImageView) findViewById(R.id.image_choose_result_dialog_avatar);
        textName = (TextView) findViewById(R.id.text_choose_result_dialog_name);
        layoutMain = (LinearLayout) findViewById(R.id.layout_choose_result_dialog_main);
        layoutBack = (RelativeLayout) findViewById(R.id.layout_choose_result_dialog_back);
        textTitle = (TextView) findViewById(R.id.text_choose_result_dialog_title);
        mSectorView = (SectorView) findViewById(R.id.sectorview);

        layoutItem = new LinearLayout[4];
        layoutItem[0] = (LinearLayout) findViewById(R.id.layout_choose_result_dialog_item1);
        layoutItem[1] = (LinearLayout) findViewById(R.id.layout_choose_result_dialog_item2);
        layoutItem[2] = (LinearLayout) findViewById(R.id.layout_choose_result_dialog_item3);
        layoutItem[3] = (LinearLayout) findViewById(R.id.layout_choose_result_dialog_item4);

        textItem = new TextView[4];
        textItem[0] = (TextView) findViewById(R.id.text_choose_result_dialog_item1);
        textItem[1] = (TextView) findViewById(R.id.text_choose_result_dialog_item2);
        textItem[2] = (TextView) findViewById(R.id.text_choose_result_dialog_item3);
        textItem[3] = (TextView) findViewById(R.id.text_choose_result_dialog_item4);
    }

    @Override
    protected void initData() {
        // Both the bundle and the extra are checked, so a missing question leaves mQuestion null
        // and bindData closes the dialog.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getSerializable("question") != null) {
            mQuestion = (Question) getIntent().getExtras().getSerializable("question");
        }
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        if (mQuestion != null) {
            ImageLoaderUtils.loadImage(mContext, mQuestion.getTeacher_head_image(), imageAvatar,
                    R.drawable.default_avatar);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * DIALOG_W),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(0, ScreenUtils.dpToPx(mContext, 25), 0, 0);
            layoutMain.setLayoutParams(mParams);
            textName.setText(mQuestion.getTeacher_name());
            textTitle.setText(mQuestion.getStem());
            // Reveals one row per option, in order from index 0; rows beyond the option count are
            // left as the layout sets them.
            for (int i = 0; i < mQuestion.getVote_options().size(); i++) {
                layoutItem[i].setVisibility(View.VISIBLE);
                textItem[i].setText(mQuestion.getVote_options().get(i));
            }
            // The question id is the only argument; the response comes back to onSuccess with
            // ACTION_ANSWER.
            mRequestFactory.getChooseAnswer().constructUrl(this,
                    new String[] {mQuestion.getQuestion_id()}, mContext, ACTION_ANSWER);
        } else {
            finish();
        }
    }

    @Override
    protected void bindListener() {
        layoutBack.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish(0, 0);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The base class handles the response first; this override then dispatches on the action
        // id.
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_ANSWER:
                // The parsed content is null when handling fails, which the next check covers so
                // the chart is never given null data.
                ChooseAnswerContent mChooseAnswerContent = mGsonUtils.handleResult(response,
                        ChooseAnswerContent.class, mContext);
                if (mChooseAnswerContent != null && mChooseAnswerContent.getAnswer_stat() != null) {
                    // Options with a zero rate get no slice: the view leaves them out.
                    mSectorView.setData(mChooseAnswerContent.getAnswer_stat());
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {

        }
    }

    /**
     * Only the back layout is wired, and it closes the dialog without any request.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_choose_result_dialog_back:
                    finish();
                    break;
            }
        }
    }
}
