/*
 * Shows a two-button yes/no dialog, sized as a fraction of the screen, with its message taken from
 * the content extra. The left button reports RESULT_FALSE and the right one RESULT_TRUE through
 * the base class's three-argument setResult. No bundle is passed, so the caller reads the answer
 * from the result code alone.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.astonmartin.ScreenUtils;

/**
 * 简单选择框 Dialog
 */

public class SimpleChoiceDialogActivity extends AbsBaseActivity {

    public static final int RESULT_FALSE = 0;
    public static final int RESULT_TRUE = 1;

    private String content;

    // 实际宽高占比
    private double DIALOG_H = 0.3418;
    /**
     * On a 1080 by 1920 portrait screen this gives 1080 × 0.7013 = 757 by 1920 × 0.3418 = 656
     * pixels after truncation.
     */
    private double DIALOG_W = 0.7013;

    private LinearLayout mLayout;
    private TextView mTextView;
    private Button mButtonLeft;
    private Button mButtonRight;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dialog_simple_choice);
    }

    @Override
    protected void initView() {
        mLayout = (LinearLayout) findViewById(R.id.layout_dialog_simple_choice);
        mTextView = (TextView) findViewById(R.id.text_dialog_simple_choice);
        mButtonLeft = (Button) findViewById(R.id.button_dialog_simple_choice_left);
        mButtonRight = (Button) findViewById(R.id.button_dialog_simple_choice_right);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // The activity must be started with extras, because getExtras is used directly. A missing
        // content string shows an empty message.
        content = getIntent().getExtras().getString("content");
        mTextView.setText(content);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenW() * DIALOG_W),
                (int) (ScreenUtils.getScreenH() * DIALOG_H));
        mLayout.setLayoutParams(mParams);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void bindListener() {
        mButtonLeft.setOnClickListener(mListener);
        mButtonRight.setOnClickListener(mListener);
    }

    // ================================================ Callback ================================================ //

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_dialog_simple_choice_left:
                    // 0 means the user declined. Neither button returns a bundle.
                    setResult(RESULT_FALSE, true, null);
                    break;
                case R.id.button_dialog_simple_choice_right:
                    setResult(RESULT_TRUE, true, null);
                    break;
            }
        }
    }
}
