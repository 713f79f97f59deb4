/*
 * Lets the user choose between two app modes with two cards. A choice sets that mode's night-mode
 * setting, mode number and application theme, stores company settings for the current user, then
 * routes to the home page. The card fields are filled in initView and used in bindListener, so
 * initView has to run first. The activity is its own navigation callback and closes only when the
 * route reports arrival.
 */
package com.eltalix.yanxishe.modules.mode;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.tools.NightModeHelper;

import account.AccountManager;
import app.mode.HDModeSwitchManager;
import router.Router;
import app.settings2.AppPrefs;

public class HDModeCheckActivity extends AbsBaseActivity implements View.OnClickListener, NavigationCallback {
    private CardView customerCard;
    private CardView companyCard;
    private RoundWebImageView companyIcon;
    /**
     * Time in milliseconds of the last back press that showed the exit notice; it starts at zero,
     * so the first press always shows the notice.
     */
    private long lastBackPressTime;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mode_select);
    }

    @Override
    protected void bindListener() {
        customerCard.setOnClickListener(this);
        companyCard.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        customerCard = (CardView) findViewById(R.id.cd_customer);
        companyCard = (CardView) findViewById(R.id.cd_company);
        companyIcon = (RoundWebImageView) findViewById(R.id.iv_company_icon);
        // The logo is set only when both a user and that user's company info exist; otherwise the
        // icon is left unset.
        if (null != AccountManager.getInstance().getUser() && null != AccountManager.getInstance().getUser().getB_user_info()) {
            companyIcon.setImageUrl(AccountManager.getInstance().getUser().getB_user_info().getCompany_logo_url());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cd_customer) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            HDModeSwitchManager.getInstance().setMode(1);
            getApplication().setTheme(com.eltalix.yanxishe.common.R.style.AppTheme);
        } else if (id == R.id.cd_company) {
            NightModeHelper.applySavedNightMode();
            HDModeSwitchManager.getInstance().setMode(2);
            getApplication().setTheme(com.eltalix.yanxishe.common.R.style.AppTheme_Tob);
        }
        // Runs after either card is clicked, storing company id and company status under the
        // second user id before navigating.
        AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().getUid2(), AccountManager.getInstance().getCompanyId());
        AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().getUid2(), AccountManager.getInstance().getCompanySkuStatus());
        // The incoming intent extras are passed on to the home route, and this activity acts as
        // both context and callback.
        Router.getInstance().build("/home/default").with(getIntent().getExtras()).navigation(this, this);
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onArrival(Postcard postcard) {
        //页面跳转的回调，在此处完成回调后finish当前页面，不在路由跳转的界面执行finish
        finish();
    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms closes the page: presses at 10000 and 11500 ms finish it,
        // while presses at 10000 and 12500 ms show the notice again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showShort(getResources().getString(R.string.notice_exit_app));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
