/*
 * Debug screen, reachable through ARouter at ROUTER_PATH, for trying offline web packages. It
 * shows the configured workspace id, opens a typed or default URL through ARouter, starts an
 * offline app by id through MPNebula, and triggers an update of all offline packages. All views
 * and click listeners are wired in setContentView, while initView and bindListener are left empty.
 */
package com.eltalix.yanxishe.debug;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.web.R;
import com.mpaas.mpaasadapter.api.MpaasPropertiesUtil;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

@Route(path = MpassTestActivity.ROUTER_PATH)
public class MpassTestActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/mpaas/test";
    private TextView envText;
    private EditText onlineUrlInput;
    private EditText appIdInput;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mpass_test);

        envText = findViewById(R.id.tv_mpaas_env);

        // The text view shows the workspace id read from the mPaaS properties, which tells the
        // tester which workspace this build is configured for.
        String gateWay = MpaasPropertiesUtil.getWorkSpaceId(this);
        envText.setText(gateWay);

        onlineUrlInput = findViewById(R.id.et_online);
        // The hint doubles as the default URL, because the start button falls back to it when
        // nothing is typed. It differs between the development config and the release config.
        if (Config.IS_DEV_ENV) {
            onlineUrlInput.setHint("https://test-tools.example/h5Bin/dhy/index.html");
        } else {
            onlineUrlInput.setHint("https://tools.example/h5Bin/dhy/index.html");
        }

        appIdInput = findViewById(R.id.et_app_id);

        findViewById(R.id.start_url_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Typed text wins over the hint. The toast asking for an address only appears when
                // both are empty, which requires the hint to have been cleared, since both
                // branches above set one.
                if (TextUtils.isEmpty(onlineUrlInput.getText()) && TextUtils.isEmpty(onlineUrlInput.getHint())) {
                    Toast.makeText(MpassTestActivity.this, "请输入地址", Toast.LENGTH_LONG).show();
                } else if (!TextUtils.isEmpty(onlineUrlInput.getText())) {
                    // Surrounding spaces are trimmed before parsing, so a pasted URL with a
                    // trailing space still routes.
                    ARouter.getInstance().build(Uri.parse(onlineUrlInput.getText().toString().trim()))
                            .navigation(mContext);
                } else if (!TextUtils.isEmpty(onlineUrlInput.getHint())) {
                    ARouter.getInstance().build(Uri.parse(onlineUrlInput.getHint().toString().trim()))
                            .navigation(mContext);
                }
            }
        });

        findViewById(R.id.start_app_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(appIdInput.getText())) {
                    // showOptionMenu false and backBehavior back are passed as start parameters
                    // for the offline app. An empty id shows a toast instead.
                    Bundle params = new Bundle();
                    params.putBoolean("showOptionMenu", false);
                    params.putString("backBehavior", "back");
                    MPNebula.startApp(appIdInput.getText().toString(), params);
                } else {
                    Toast.makeText(MpassTestActivity.this, "请输入离线app id", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.update_app_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
                    @Override
                    public void onResult(boolean isSuccess, boolean isLimit) {
                        // The callback reports success and whether the update was limited, and
                        // both values are logged before the result toast.
                        KLog.log("success-->" + isSuccess + "-isLimit->" + isLimit);

                        // The toast is posted through runOnUiThread so that it is shown on the
                        // main thread, whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MpassTestActivity.this, (isSuccess ? "离线包更新成功" : "离线包更新失败"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {

    }
}
