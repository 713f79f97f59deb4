/*
 * Shows a fixed-size video notice whose text may come from the data extra. Closing it restarts the
 * app at the welcome screen instead of returning to the previous one. The cancel text calls
 * finish, which is overridden to launch WelcomeActivity in a fresh task.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.astonmartin.ScreenUtils;

/**
 * 视频提示弹出框, 关闭时重新打开欢迎页
 */

public class RobeVideoDialogActivity extends AbsBaseActivity {

    private LinearLayout mLayout;
    private TextView textCancel;
    private TextView text;

    /**
     * Dialog height and width as fractions of the screen. On a 1080-pixel-wide screen the width is
     * 1080 × 0.736, which is 794 after truncation.
     */
    private double DIALOG_H = 0.33;
    private double DIALOG_W = 0.736;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dialog_robe_video);
    }

    @Override
    protected void initView() {
        mLayout = (LinearLayout) findViewById(R.id.layout_robe_video_main);
        textCancel = (TextView) findViewById(R.id.text_robe_video_back);
        text = (TextView) findViewById(R.id.text_robe_video);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenW() * DIALOG_W),
                (int) (ScreenUtils.getScreenH() * DIALOG_H));
        mLayout.setLayoutParams(mParams);
        // Without a data string, the text view keeps the default text from the layout.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("data") != null)
            text.setText(getIntent().getExtras().getString("data"));

    }

    @Override
    protected void bindListener() {
        textCancel.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        // super.finish is not called. Starting WelcomeActivity with NEW_TASK and CLEAR_TASK clears
        // the current task, which removes this dialog and every activity under it and leaves the
        // welcome screen as the new root.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // ================================================ 回调 ================================================ //

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
