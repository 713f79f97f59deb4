/*
 * Base page for the SMS-code login flow. initView sets up the toolbar with a back arrow and a
 * title supplied by the subclass. It subscribes to LoginFlowEndEvent so the page closes itself
 * when the flow ends, and it starts a keyboard monitor whose show callback scrolls the login form
 * into view. The options menu is inflated once and, before each display, hidden or retitled from
 * getMenuTitle; taps on it go to onToolbarMenuAction. The monitor created in initView is released
 * in onDestroy, so initView must have run first.
 */
package com.eltalix.yanxishe.modules.account2;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.event.EventReceiver;
import app.event.RxBus;
import app.ui.util.KeyboardVisibilityMonitor;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.BaseAuthCodeActivity;
import com.eltalix.yanxishe.modules.account2.event.LoginFlowEndEvent;

/**
 * 基于手机验证码的登录页面
 */
public abstract class AbsLoginPhoneActivity extends BaseAuthCodeActivity
        implements Toolbar.OnMenuItemClickListener
        , KeyboardVisibilityMonitor.KeyboardListener {

    /**
     * Created in initView and destroyed in onDestroy without a null check, so it must exist before
     * the activity is destroyed.
     */
    private KeyboardVisibilityMonitor keyboardHelper;

    @Override
    protected void initView() {
        TextView mTitleTv = findViewById(R.id.toolbar_title);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        mTitleTv.setText(this.getTitleText());

        // The navigation arrow goes through onBackPressed, so it behaves exactly like the system
        // back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 登录流程结束时关闭当前页面
        RxBus.getInstance()
                .observeEvents(LoginFlowEndEvent.class)
                .subscribe(new EventReceiver<LoginFlowEndEvent>() {
                    // bindComponent(this) ties the subscription to this activity. Every subclass
                    // page still subscribed finishes when any page posts LoginFlowEndEvent.
                    @Override
                    public void onReceive(LoginFlowEndEvent event) {
                        AbsLoginPhoneActivity.this.finish();
                    }
                }.bindComponent(this));

        keyboardHelper = new KeyboardVisibilityMonitor(getWindow());
        keyboardHelper.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHelper.destroy();
    }

    @Override
    public void keyBoardShow(int height) {
        // The keyboard height is ignored; the page simply scrolls the form up so the fields are
        // not hidden behind the keyboard.
        showLoginLayout();
    }

    @Override
    public void keyBoardHide(int height) {
        
    }

    @Override
    protected int getSceneTag() {
        return 185720;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_account_create, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onToolbarMenuAction();
        // Returning false reports the click as not handled after the subclass action has run.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String menuTitle = getMenuTitle();
        // A null or empty title hides action_menu. AccountSetingActivity returns null, so its menu
        // item never shows.
        if (TextUtils.isEmpty(menuTitle)) {
            menu.findItem(R.id.action_menu).setVisible(false);
        } else {
            menu.findItem(R.id.action_menu).setTitle(menuTitle);
            menu.findItem(R.id.action_menu).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    abstract void onToolbarMenuAction();

    /**
     * Does nothing on layouts that lack either view id.
     */
    public void showLoginLayout() {
        // 滚动到登录区域，不超过可滚动的最大距离
        ScrollView scrollView = (ScrollView) findViewById(R.id.login_scroll_layout);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.login_main_layout);
        if (scrollView != null && mainLayout != null){
            // Target is the form's top, capped at the farthest the content can scroll. Example:
            // form top 600, viewport 1000, content 1400 gives min(600, 1400 - 1000) = 400.
            int bottom =  mainLayout.getTop();
            int height = scrollView.getHeight();
            int scrollHeight = scrollView.getChildAt(0).getMeasuredHeight();
            scrollView.smoothScrollTo(0, Math.min(bottom, scrollHeight - height));
        }
    }

    @Override
    public abstract String getBizType();

    @Override
    public abstract String getPhoneNumber();

    abstract String getTitleText();

    abstract String getMenuTitle();
}
