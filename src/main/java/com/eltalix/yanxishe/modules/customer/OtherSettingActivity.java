/*
 * Settings screen whose switches mirror stored preferences and push state, and write changes back
 * through one shared ToggleListener that dispatches on the switch's view id. initView looks up the
 * views, initData creates the listener, bindData sets each switch from its stored value, and
 * bindListener attaches the listener to all five switches as well as click handlers to the
 * permission row and back button. The notification switch stores nothing itself: it sends the user
 * to system settings, and onResume re-reads the real state. The project-sharing switch is shown
 * only while the stored final project value is zero.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.tools.FirstIndexStore;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.eltalix.yanxishe.tools.NotificationColorUtils;

import app.common.AppContextHolder;
import app.common.TimeUtils;
import app.settings2.AppPrefs;

import router.Router;

@Route(path = OtherSettingActivity.ROUTER_PATH)
public class OtherSettingActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/setting/optimize";


    SwitchCompat switchWebView;
    
    /**
     * One instance serves every switch; onCheckedChanged picks the action from the view id.
     */
    private ToggleListener toggleListener;
    private SwitchCompat switchWebViewDns;
    private SwitchCompat switchPushMsg;
    private SwitchCompat switchPushMsgRemote;
    private SwitchCompat switchProject;
    private LinearLayout projectContent;
    private ViewGroup permissionSettingView;
    private ImageView backButton;

    @Override
    protected int getSceneTag() {
        return 185800;
    }

    @Override
    protected void bindData() {
        // setChecked fires OnCheckedChangeListener whenever the state changes, so if bindListener
        // has already attached the listener, these initial values also pass through
        // ToggleListener.
        switchWebView.setChecked(FirstIndexStore.isWebViewUsed());
        switchWebViewDns.setChecked(AppPrefs.getInstance().isWebviewIpDns());
        switchPushMsg.setChecked(NotificationColorUtils.areNotificationsEnabled2(mContext));
        // Remote push shows as on when JPush reports that push is not stopped.
        switchPushMsgRemote.setChecked(!JPushInterface.isPushStopped(AppContextHolder.getInstance().getContext()));
        // A non-zero final project value hides the whole project choice.
        if (AppPrefs.getInstance().getShareFinalProject() != 0){
            projectContent.setVisibility(View.GONE);
        } else{
            projectContent.setVisibility(View.VISIBLE);
            // Without a stored choice, fall back to the default value
            if (AppPrefs.getInstance().getShareCheckProject() != 0){
                // Stored check values are 0 for unset, 2 for on and 1 for off, matching what
                // ToggleListener writes; a stored 1 shows the switch off.
                switchProject.setChecked(AppPrefs.getInstance().getShareCheckProject() == 2);
            }
            else {
                switchProject.setChecked(AppPrefs.getInstance().getShareDefaultProject() == 2);
            }
        }
    }

    @Override
    protected void bindListener() {
        switchWebView.setOnCheckedChangeListener(toggleListener);
        switchWebViewDns.setOnCheckedChangeListener(toggleListener);
        switchPushMsg.setOnCheckedChangeListener(toggleListener);
        switchPushMsgRemote.setOnCheckedChangeListener(toggleListener);
        switchProject.setOnCheckedChangeListener(toggleListener);
        permissionSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the permission settings screen through the router by its path.
                Router.getInstance().build("/runpermission/setting").navigation(mContext);
            }
        });
        backButton.setOnClickListener(this::closeActivity);
    }

    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected void initData() {
        toggleListener = new ToggleListener();
    }

    @Override
    protected void initView() {
        switchWebView = ((SwitchCompat) findViewById(R.id.switch_webview));
        switchWebViewDns = ((SwitchCompat) findViewById(R.id.switch_webview_dns));
        switchPushMsg = ((SwitchCompat)findViewById(R.id.switch_push_msg));
        switchPushMsgRemote = ((SwitchCompat)findViewById(R.id.switch_push_msg_remote));
        permissionSettingView = findViewById(R.id.permission_setting);
        projectContent = findViewById(R.id.ll_project_content);
        switchProject = findViewById(R.id.switch_project);
        backButton = findViewById(R.id.iv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the switch reflects changes the user made in system
        // notification settings before returning.
        switchPushMsg.setChecked(NotificationColorUtils.areNotificationsEnabled2(mContext));
        // Re-applied on each resume: a white status bar, with DARK mode under the night theme and
        // LIGHT otherwise.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        Context context = mContext;
        Resources resources = context.getResources();
        StatusBarHelper.setStatusBarColor2(this,resources.getColor(R.color.HD_white),0);
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(context) ? StatusBarMode.DARK :StatusBarMode.LIGHT);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_other_setting);
    }


    private class ToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int viewId = buttonView.getId();
            if (viewId == R.id.switch_webview) {
                // Stores the WebView flag directly under a string key in FirstIndexStore.
                FirstIndexStore.putBoolean("web_view_used_key", isChecked);
            } else if (viewId == R.id.switch_webview_dns) {
                AppPrefs.getInstance().setWebviewIpDns(isChecked);
            } else if (viewId == R.id.switch_push_msg) {
                // Acts only when the switch disagrees with the system state; the onResume resync
                // passes the system value, so it opens nothing. mContext is cast to
                // AbsBaseActivity, so it must be an instance of that class.
                if (NotificationColorUtils.areNotificationsEnabled2(mContext)!= isChecked){
                    NotificationColorUtils.openNotificationSettings((AbsBaseActivity)mContext);
                }

            } else if (viewId == R.id.switch_push_msg_remote) {
                if (isChecked){
                    // Push is resumed or stopped using the application context held by
                    // AppContextHolder, not this activity.
                    JPushInterface.resumePush(AppContextHolder.getInstance().getContext());
                }else{
                    JPushInterface.stopPush(AppContextHolder.getInstance().getContext());
                }

            } else if (viewId == R.id.switch_project) {
                // Writes 2 for on and 1 for off, never 0, so after the first toggle bindData no
                // longer falls back to the default project value.
                AppPrefs.getInstance().setShareCheckProject(isChecked ? 2 : 1);
            }

        }
    }

}
