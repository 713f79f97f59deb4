/*
 * Screen for the user's coin balance, opened through its router path. The AbsBaseActivity hooks
 * look up views, bind listeners and set up a pager holding one detail fragment. That fragment
 * reports the loaded Coin back through the shared CallBackListener, which fills in the total and
 * the expiry text. The same listener handles back, rule, share and recharge taps. getResources
 * pins the font scale to 1.0, so the system font size does not resize this screen.
 */
package com.eltalix.yanxishe.modules.coin;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import account.AccountManager;
import analytics.ElementTrack;

import app.api.UrlConfig;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.coin.bean.net.Coin;
import com.eltalix.yanxishe.person.R;

import router.Router;

import java.util.ArrayList;
import java.util.List;

@Route(path = CoinActivity.ROUTER_PATH)
public class CoinActivity extends AbsBaseActivity {

    /**
     * The path named in the Route annotation, under which the router registers this screen.
     */
    public static final String ROUTER_PATH = "/person/mine/yanzhi";

    private BackButton backButton;
    private RelativeLayout coinLayout;
    private TextView ruleText;
    private ImageView shareImage;
    private TextView coinNumberText;
    private TextView coinLimitText;
    private ViewPager viewPager;
    private TextView chargeText;
    private TextView shareText;

    private BaseFragmentViewPagerAdapter pagerAdapter;
    private List<AbsBaseFragment> fragments;
    private CoinDetailFragment detailFragment;
    /**
     * One instance serves as click, page-change and coin-load listener. It is created in initData
     * and must exist before bindListener and bindData hand it out.
     */
    private CallBackListener listener;

    @Override
    protected int getSceneTag() {
        return 185728;
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_coin);
        coinLayout = (RelativeLayout) findViewById(R.id.layout_coin_bg);
        ruleText = (TextView) findViewById(R.id.text_coin_rude);
        shareImage = (ImageView) findViewById(R.id.image_coin_share);
        coinNumberText = (TextView) findViewById(R.id.text_coin_main_number);
        viewPager = (ViewPager) findViewById(R.id.viewpager_coin);
        coinLimitText = (TextView) findViewById(R.id.text_coin_main_limit);
        chargeText = findViewById(R.id.tv_charge);
        shareText = findViewById(R.id.tv_share);
    }

    /**
     * Each call writes a Configuration whose font scale is 1.0 into the Resources before returning
     * them, so text sizes ignore the system font setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_coin);
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        viewPager.setOffscreenPageLimit(3);
        setupFragments();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        ruleText.setOnClickListener(listener);
        chargeText.setOnClickListener(listener);
        shareText.setOnClickListener(listener);
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Clears and reuses the fragment list when called again, so the pager never holds duplicates.
     * The detail fragment gets the listener before the adapter is built, so its load callback can
     * update the header.
     */
    private void setupFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        detailFragment = new CoinDetailFragment();
        detailFragment.setListener(listener);
        fragments.add(detailFragment);
        detailFragment.setTitle(getString(R.string.coin_detail));
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);
    }

    private class CallBackListener implements View.OnClickListener,
            ViewPager.OnPageChangeListener, CoinDetailFragment.CoinLoadListener {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onCoinLoaded(Coin bean) {
            // The detail fragment calls this once coin data arrives.
            updateCoinInfo(bean);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_coin) {
                finish();
            } else if (id == R.id.text_coin_rude) {
                Bundle bundle = new Bundle();
                // Opens the rule page on the tools host through the default web route, with url
                // and title extras.
                bundle.putString("url", UrlConfig.toolsH5Host() + "/yzMall/rule.html");
                bundle.putString("title", mContext.getResources().getString(R.string.coin_rude));
                Router.getInstance().build("/web/default").with(bundle)
                        .navigation(mContext);
            } else if (id == R.id.tv_share) {
                User user = AccountManager.getInstance().getUser();
                // Without a user or spread info, the tap only records the click event. A parse or
                // navigation exception is caught and printed, so it does not end the screen.
                if (user != null && user.getSkuSpreadInfo() != null) {
                    try {
                        Uri uri = Uri.parse(user.getSkuSpreadInfo().getNew_spread_page_url());
                        Router.getInstance().build(uri).navigation(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                EventProperties properties = new EventProperties();
                properties.put("page_id", getRouterPath());
                properties.put("element_name", "邀好友得研值");
                ElementTrack.trackElementClick(properties);
            } else if (id == R.id.tv_charge) {
                EventProperties properties = new EventProperties();
                properties.put("page_id", getRouterPath());
                properties.put("element_name", "充值");
                ElementTrack.trackElementClick(properties);

                CoinReChargeFragment.Companion.newInstance().show(getSupportFragmentManager(), "charge");
            }
        }
    }

    /**
     * Shows the total as plain text and builds a styled expiry line from the never-expiring value
     * and the soon-expiring value.
     */
    private void updateCoinInfo(Coin bean) {
        coinNumberText.setText(String.valueOf(bean.getTotal()));
        SpannedString span = CoinSpansKt.buildExpiryText(bean.never_expire_value,
                bean.getWill_expire_value());
        coinLimitText.setText(span);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the fixed font scale whenever the new configuration carries any other scale.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        KLog.debug("lsl", "fontScale = " + newConfig.fontScale);
    }

}
