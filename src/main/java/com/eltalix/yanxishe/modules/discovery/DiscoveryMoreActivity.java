/*
 * Hosts a single DiscoveryMoreFragment in layout_discovery_more. It passes the card id to the
 * fragment as an argument and gives it the header TextView, so the fragment can set the title once
 * its data loads. The back button finishes the activity through a listener that is created in
 * initData and registered in bindListener.
 */
package com.eltalix.yanxishe.modules.discovery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;

@Route(path = DiscoveryMoreActivity.ROUTER_PATH)
public class DiscoveryMoreActivity extends AbsBaseActivity {

    private BackButton backButton;
    private DiscoveryMoreActivity.CallBackListener backListener;
    private TextView titleText;
    public static final String ROUTER_PATH = "/course/home/card/more";
    public static final String CARD_ID = "card_id";

    @Autowired(name = CARD_ID)
    public String cardId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_discovery_more);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_discovery_more);
        titleText = (TextView) findViewById(R.id.tv_discovery_more);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // bindListener registers this instance, so it has to exist before bindListener runs.
        backListener = new DiscoveryMoreActivity.CallBackListener();

    }

    @Override
    protected void bindData() {
        super.bindData();
        //顶部返回按钮
        backButton.showNormalIcon();
        // After recreation the fragment manager already holds the restored fragment. That fragment
        // only needs the new title view, and returning here avoids stacking a second fragment in
        // the same container.
        Fragment restoredFragment = mFragmentManager.findFragmentById(R.id.layout_discovery_more);
        if (restoredFragment instanceof DiscoveryMoreFragment) {
            ((DiscoveryMoreFragment) restoredFragment).setTextTitle(titleText);
            return;
        }
        DiscoveryMoreFragment discoveryMoreFragment = new DiscoveryMoreFragment();
        discoveryMoreFragment.setTextTitle(titleText);
        //传递params
        Bundle bundle = new Bundle();
        // cardId may be null if the intent lacked it, and the fragment then requests with a null
        // id.
        bundle.putString(CARD_ID, cardId);
        discoveryMoreFragment.setArguments(bundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.layout_discovery_more, discoveryMoreFragment);
        // Allows the commit even after the activity state was saved, at the risk of this add being
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(backListener);
    }

    private class CallBackListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
