/*
 * Shows a fixed-size notice, whose text can come from the "data" extra, with one cancel control.
 * Any way of finishing it, the cancel tap included, clears the stored user info, deletes all
 * UserModel rows through LitePal and starts LoginActivity as the root of a fresh task.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account2.LoginActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.astonmartin.ScreenUtils;

import org.litepal.crud.DataSupport;

public class DeviceSafeDialogActivity extends AbsBaseActivity {

    private CallBackListener mListener;
    private LinearLayout mLayout;
    private TextView textCancel, text;
    /**
     * Fractions of the screen height and width used for the dialog; on a 1080x1920 screen it is
     * 794px wide and 633px tall.
     */
    private double DIALOG_H = 0.33, DIALOG_W = 0.736;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dialog_device_safe);
    }

    @Override
    protected void initView() {
        mLayout = (LinearLayout) findViewById(R.id.layout_device_safe_main);
        textCancel = (TextView) findViewById(R.id.text_device_safe_back);
        text = (TextView) findViewById(R.id.text_device_safe);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int)(ScreenUtils.getScreenW() * DIALOG_W), (int) (ScreenUtils.getScreenH() * DIALOG_H));
        mLayout.setLayoutParams(mParams);
        // The layout's default text stays when there are no extras or no "data" string.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("data") != null){
            text.setText(getIntent().getExtras().getString("data"));
        }
    }

    @Override
    protected void bindListener() {
        textCancel.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        // Routed into finish(int, int), so a plain finish also logs the user out.
        finish(0, 0);
    }

    @Override
    public void finish(int enterAnim, int exitAnim) {
        /********* 删除本地用户与本地缓存 *********/
        mSp.clearUserInfo(mContext);
        DataSupport.deleteAll(UserModel.class);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the activities of the existing task when
        // LoginActivity starts, and this dialog goes with them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            DeviceSafeDialogActivity.this.finish();
        }
    }
}
