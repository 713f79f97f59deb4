/*
 * Invites the user to join a class: the message combines the "monitor" and "name" extras into one
 * coloured sentence. The left button sends a join request with the "id" extra. Only a response
 * whose error_no is 0 broadcasts a class change and closes the dialog. The right button closes the
 * dialog without a request.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.BaseContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加入班级窗口
 */
public class ClassDialogActivity extends AbsBaseActivity {

    /**
     * Dialog body size as screen shares, e.g. on 1080 x 1920 the body is (int)(1080 * 0.7013) =
     * 757 px wide and (int)(1920 * 0.3) = 576 px high.
     */
    private double DIALOG_H = 0.3;
    private double DIALOG_W = 0.7013;
    public final static int ACTION_JOIN_CLASS = 1;
    private CallBackListener mListener;
    /**
     * Class id read from the "id" extra and sent as the single string argument of the join
     * request.
     */
    private int classId;
    private LinearLayout mLayout;
    private TextView textContent;
    private Button buttonLeft;
    private Button buttonRight;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_class_dialog);
    }

    @Override
    protected void initView() {
        mLayout = (LinearLayout) findViewById(R.id.layout_class_dialog);
        textContent = (TextView) findViewById(R.id.text_class_dialog_content);
        buttonLeft = (Button) findViewById(R.id.button_class_dialog_left);
        buttonRight = (Button) findViewById(R.id.button_class_dialog_right);
    }

    @Override
    protected void initData() {
        // The extras bundle is read without a null check, so callers must supply "id", "monitor"
        // and "name".
        classId = getIntent().getExtras().getInt("id");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenW() * DIALOG_W),
                (int) (ScreenUtils.getScreenH() * DIALOG_H));
        mLayout.setLayoutParams(mParams);

        // Three parts: the lead-in with the monitor name, the class name in orange, and the
        // closing phrase, joined into one styled string.
        List<RichText> temp = new ArrayList<RichText>();
        RichText mRichText = new RichText();
        mRichText.setStr("HI,您的校友" + getIntent().getExtras().getString("monitor") + "创建了");
        mRichText.setTextColorId(R.color.c04_themes_color);
        temp.add(mRichText);
        RichText mRichText1 = new RichText();
        mRichText1.setStr(getIntent().getExtras().getString("name"));
        mRichText1.setTextColorId(R.color.orange);
        temp.add(mRichText1);
        RichText mRichText2 = new RichText();
        mRichText2.setStr("，和他汇合一起交流学习吧");
        mRichText2.setTextColorId(R.color.c04_themes_color);
        temp.add(mRichText2);
        SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
        if (result != null) {
            textContent.setText(result);
        }
    }

    @Override
    protected void bindListener() {
        buttonLeft.setOnClickListener(mListener);
        buttonRight.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish(0, 0);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_JOIN_CLASS:
                // Parsed into BaseContent with both boolean flags set.
                BaseContent mBaseContent = mGsonUtils.handleResult(response, BaseContent.class,
                        true, true, mContext);
                // On a non-zero error_no or a failed parse the dialog stays open, so the user can
                // retry with the left button.
                if (mBaseContent != null && mBaseContent.getError_no() == 0) {
                    // Broadcasts the class change before closing.
                    AppBroadcasts.onClassChanged(mContext);
                    finish();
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

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_class_dialog_left:
                    // Only this button sends a request; the dialog closes from onSuccess rather
                    // than here.
                    mRequestFactory.classJoin().constructUrl(
                            ClassDialogActivity.this,
                            new String[] {
                                    String.valueOf(classId)
                            }, mContext, ACTION_JOIN_CLASS);
                    break;
                case R.id.button_class_dialog_right:
                    finish();
                    break;
            }
        }
    }
}
