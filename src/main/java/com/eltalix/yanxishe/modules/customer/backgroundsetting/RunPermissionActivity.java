/*
 * Screen that walks the user through settings that keep the app running in the background: a
 * power-settings row, a battery-optimisation exemption row, a Xiaomi-only row, an auto-start row,
 * and a horizontal carousel of brand-specific steps from CourseSteps. initView finds the views and
 * fills the carousel; initData and bindListener use the fields initView assigns, so it must run
 * first. initData sets each row's visibility and, if the app is not yet exempt from battery
 * optimisation, opens the system exemption request at once. The battery row is refreshed when that
 * request returns through onActivityResult.
 */
package com.eltalix.yanxishe.modules.customer.backgroundsetting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.R;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.ScreenUtils;
import app.devicesettings.AutoStartSettingsJumper;
import app.devicesettings.BatteryOptimizationHelper;
import app.devicesettings.DeviceBrandChecker;
import app.devicesettings.PowerSettingsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under ROUTER_PATH so other modules can open this screen by path through ARouter.
 */
@Route(path = RunPermissionActivity.ROUTER_PATH)
public class RunPermissionActivity extends AbsBaseToolbarActivity {
    public static final String ROUTER_PATH = "/runpermission/setting";

    private NestedScrollView scrollView;

    private ViewGroup netSettingLayout;
    private TextView netSettingText;

    private RelativeLayout batteryLayout;
    private TextView batteryText;

    private RelativeLayout miuiLayout;
    private TextView miuiText;

    private TextView permissionText;

    private LinearLayout courseLayout;
    private RecyclerView courseRecyclerView;
    /**
     * Backing list passed to the adapter; it is filled before the adapter is created and is never
     * changed afterwards.
     */
    private List<CourseSteps.CourseStepBean> courseSteps = new ArrayList<>();
    private BaseQuickAdapter<CourseSteps.CourseStepBean, BaseViewHolder> courseAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_run_permission_setting;
    }

    @Override
    protected int getSceneTag() {
        return 185726;
    }

    /**
     * The row is only shown on API 23 and later; below that its visibility is left as the layout
     * sets it. Exempt: plain grey text without background; not exempt: a filled button background
     * with white text inviting a quick setup.
     */
    private void updateBatteryState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryLayout.setVisibility(View.VISIBLE);
            if (BatteryOptimizationHelper.isIgnoringBatteryOptimization(mContext)) {
                batteryText.setBackground(null);
                batteryText.setTextColor(Color.parseColor("#666666"));
                batteryText.setText("已开启");
            } else {
                batteryText.setBackgroundResource(R.drawable.shape_cr_dab077_r15);
                batteryText.setText("快速设置");
                batteryText.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    private void updateNetSettingState() {
        // Row visibility follows PowerSettingsHelper only; it is recomputed in initData but not
        // when returning from the settings screen.
        if (PowerSettingsHelper.needsPowerSettings()) {
            netSettingLayout.setVisibility(View.VISIBLE);
        } else {
            netSettingLayout.setVisibility(View.GONE);
        }
    }

    private void updateMiuiState() {
        // Same condition as onMiuiClick, so the button is only visible when the click can act.
        if (DeviceBrandChecker.isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            miuiLayout.setVisibility(View.VISIBLE);
        } else {
            miuiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        miuiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMiuiClick();
            }
        });
        permissionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No brand or version check here; AutoStartSettingsJumper decides which settings
                // screen to open.
                AutoStartSettingsJumper.jumpToAutoStartSettings(mContext);
            }
        });
        batteryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBatteryClick();
            }
        });
        netSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerSettingsHelper.jumpToPowerSettings(mContext);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarCustomTitle("后台权限设置");
        updateNetSettingState();
        updateBatteryState();
        updateMiuiState();
        // Prompts for the exemption straight away on entry; the result comes back through
        // onActivityResult, which updates the battery row.
        if (!BatteryOptimizationHelper.isIgnoringBatteryOptimization(mContext)) {
            onBatteryClick();
        }
    }

    @Override
    protected void initView() {
        scrollView = findViewById(R.id.scroll_view);

        netSettingLayout = findViewById(R.id.ll_net_setting);
        netSettingText = findViewById(R.id.tv_net_setting);

        batteryLayout = findViewById(R.id.ll_battery);
        batteryText = findViewById(R.id.tv_battery_setting);

        miuiLayout = findViewById(R.id.ll_run_limit_miui);
        miuiText = findViewById(R.id.tv_run_limit_miui_setting);

        permissionText = findViewById(R.id.tv_run_permission_setting);

        courseLayout = findViewById(R.id.ll_setting_course);
        courseRecyclerView = findViewById(R.id.rv_course_step);
        // Horizontal, not reversed: steps read left to right in list order.
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The two forCurrentDevice calls return the same cached object once a brand has matched;
        // when it returns null the course section is hidden and the list stays empty.
        if (CourseSteps.forCurrentDevice() != null) {
            courseSteps.addAll(CourseSteps.forCurrentDevice().getSteps());
            courseLayout.setVisibility(View.VISIBLE);
        }else {
            courseLayout.setVisibility(View.GONE);
        }
        // A transparent 16 dp divider only adds spacing between step cards.
        courseRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.transparent))
                .size(ScreenUtils.getInstance().dpToPx(16.0F))
                .build());
        courseAdapter = new BaseQuickAdapter<CourseSteps.CourseStepBean, BaseViewHolder>(R.layout.item_run_permission_course_step, courseSteps) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CourseSteps.CourseStepBean item) {
                TextView title = helper.getView(R.id.tv_step_name);
                title.setText(item.getStepName());
                WebImageView iv = helper.getView(R.id.iv_step);
                iv.setImageUrl(item.getStepImgUrl());
            }
        };
        courseRecyclerView.setAdapter(courseAdapter);

        // Resets the page to its top 200 ms after setup so it opens at the first row even if
        // building the views moved the scroll position.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the battery row is rechecked here; other rows keep the state set in initData.
        if (requestCode == BatteryOptimizationHelper.batteryRequestCode) {
            updateBatteryState();
        }
    }

    /**
     * Does nothing when already exempt. The cast requires mContext to be an Activity, since the
     * request must be started from one; anything else throws ClassCastException.
     */
    public void onBatteryClick() {
        if (BatteryOptimizationHelper.isIgnoringBatteryOptimization(mContext)) {
            return;
        }
        BatteryOptimizationHelper.requestIgnoreBatteryOptimization((Activity) mContext);
    }

    /**
     * Opens a settings activity in the MIUI power-keeper package by explicit component, passing
     * this app's package name and label as extras. Any failure to start it is caught and shown as
     * a short toast, so the screen stays open.
     */
    public void onMiuiClick() {
        if (DeviceBrandChecker.isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", "com.eltalix.yanxishe");
                intent.putExtra("package_label", "示例");
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort("无法跳转设置");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
