/*
 * Hosts the bought-items list on a screen with a back button. The content is a single
 * BoughtFragment added to the layout container, and the back button finishes the activity.
 */
package com.eltalix.yanxishe.modules.history;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;

public class PersonalBuyActivity extends AbsBaseActivity {

    private BackButton backButton;

    private CallBackListener clickListener;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_buy);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_personal_buy);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        backButton.setup();
        // A new fragment is added only when the container holds none yet. Because state loss is
        // allowed, the add is not rejected if the state was already saved, but it may be lost.
        if (mFragmentManager.findFragmentById(R.id.layout_personal_buy_content) == null) {
            BoughtFragment fragment =new BoughtFragment();
            FragmentTransaction transaction =mFragmentManager.beginTransaction();
            transaction.add(R.id.layout_personal_buy_content,fragment);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);

    }

    /**
     * The only click handler in this screen: the back button id finishes the activity, and any
     * other id is ignored.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_personal_buy:
                    PersonalBuyActivity.this.finish();
                    break;
                default:
                    break;

            }
        }
    }
}
