/*
 * Shows the screen that follows a successful payment. initData reads a serialized PayInfo and an
 * order type from the launching intent, fills the welcome, reward and expiry texts and the SKU
 * image, and embeds a router-supplied fragment in the recommend container. Because it writes to
 * views, initView must run first. bindData opens a login dialog when the account has no phone
 * number; that dialog's refresh callback runs the order-type redirect. Otherwise the redirect runs
 * at once. Leaving through the toolbar or the back key first calls onRefresh on the embedded
 * fragment.
 */
package com.eltalix.yanxishe.modules.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.service.login.LoginService;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import account.AccountManager;
import app.helper.AdmissionLetterHelper;
import app.permission.ImageLoader2;
import router.Router;
import ui.callback.ActionCallback;
import welcome.Refreshable;

/**
 * 支付成功页面
 */
@Route(path = "/pay/success")
public class JoinPaySuccessActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/pay/success";

    /**
     * These views are null until initView assigns them, so initData and bindData depend on it
     * having run.
     */
    TextView expireTimeView;
    TextView toolbarTitleView;
    View toolbarBottomLine;
    ImageView successTitleImage;
    TextView welcomeTipsView;
    TextView rewardTipsView;
    FrameLayout recommendContainer;

    /**
     * Taken from the "data" extra; stays null when the intent carries no extras.
     */
    private PayInfo payInfo;
    /**
     * Taken from the "order_type" extra; null or empty makes redirectByOrderType return at once.
     */
    private String orderType;
    /**
     * Null when the router returns nothing; then no fragment is added and dispatchBackToFragment
     * does nothing.
     */
    private Fragment recommendFragment;
    /**
     * Assigned only when a LoginService is found; dismissed and cleared in onDestroy.
     */
    private BaseDialog loginDialog;

    @Override
    protected int getSceneTag() {
        return 185716;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_success);
        // With swipe-back off, the toolbar close button and the back key are the two exits handled
        // here, and both notify the fragment before leaving.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        expireTimeView = findViewById(R.id.tv_success_time);
        toolbarTitleView = findViewById(R.id.toolbar_title);
        toolbarBottomLine = findViewById(R.id.view_toolbar_bottom_line);
        successTitleImage = findViewById(R.id.iv_success_title);
        welcomeTipsView = findViewById(R.id.tv_success_welcome);
        rewardTipsView = findViewById(R.id.tv_success_status);
        recommendContainer = findViewById(R.id.rl_recommend);

        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // The navigation icon is cleared and the up arrow disabled before the close icon is set,
        // so only ic_back_close is shown.
        toolbar.setNavigationIcon(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.ic_back_close);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.pay_success);
        // Unlike the back key, the close button also broadcasts to the course list before
        // finishing.
        toolbar.setNavigationOnClickListener(v -> {
            dispatchBackToFragment();
            AppBroadcasts.sendToCourseList();
            finish();
        });
    }

    @Override
    protected void initData() {
        // Both the intent and its extras are checked; if either is missing, payInfo and orderType
        // keep their previous values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            payInfo = (PayInfo) getIntent().getExtras().getSerializable("data");
            orderType = getIntent().getStringExtra("order_type");
        }

        // These calls need the "data" extra to have been present, because payInfo is dereferenced
        // directly.
        welcomeTipsView.setText(payInfo.getWelcome_tips());
        rewardTipsView.setText(payInfo.getReward_tips());
        expireTimeView.setText(payInfo.getExpire_tips());
        // ic_sku_title is passed as the placeholder for the SKU image URL.
        ImageLoader2.displayImagePlaceholder(mContext, payInfo.getSku_img_url(), successTitleImage, R.mipmap.ic_sku_title);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The router builds the fragment by path; the cast accepts null, which the next check
        // handles.
        recommendFragment = (Fragment) Router.getInstance()
                .build("/person/mine/confirmreferrer/fragment").navigation(this);
        if (recommendFragment != null) {
            transaction.replace(R.id.rl_recommend, recommendFragment);
            // commitAllowingStateLoss commits even after the activity state is saved, where commit
            // would throw, at the risk of the change being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one leads to the login
        // dialog.
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
            showLoginDialog();
        } else {
            redirectByOrderType();
        }
    }

    /**
     * Returns early when orderType is empty or the account is not permanent, so those users get no
     * follow-up action.
     */
    private void redirectByOrderType() {
        if (TextUtils.isEmpty(orderType)) {
            return;
        }

        if (!AccountManager.getInstance().isPermanent()) {
            return;
        }

        if (TextUtils.equals("", orderType)) {
            return;
        }

        if (TextUtils.equals("", orderType)) {
            return;
        }

        if (TextUtils.equals("", orderType)) {
            AdmissionLetterHelper.show(this, "");
        }
    }

    @Override
    public void onBackPressed() {
        dispatchBackToFragment();
        super.onBackPressed();
    }

    private void dispatchBackToFragment() {
        // instanceof is already false for null; only fragments implementing ActionCallback get
        // onRefresh.
        if (recommendFragment != null && recommendFragment instanceof ActionCallback) {
            ((ActionCallback) recommendFragment).onRefresh();
        }
    }

    private void showLoginDialog() {
        // When the router finds no LoginService, loginDialog keeps its current value and nothing
        // new is built.
        LoginService service = Router.getInstance().navigation(LoginService.class);
        if (service != null) {
            // After login, the callback dismisses the dialog and then runs the same redirect that
            // bindData runs for users who are already logged in.
            loginDialog = service.showLoginDialog(this, true, new Refreshable() {
                @Override
                public void refresh2() {
                    loginDialog.dismiss();
                    redirectByOrderType();
                }
            });
        }

        // Skips showing when no dialog was created.
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open when the activity dies, and drops the reference.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }
}
