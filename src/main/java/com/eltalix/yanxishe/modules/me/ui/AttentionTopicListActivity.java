/*
 * Screen reached through ROUTER_PATH that hosts AttentionTopicListFragment. initData places the
 * fragment in ll_fragment_container, initView finds the title and back button, and the back button
 * finishes the activity. The fragment calls setPageTitle after a successful refresh to show the
 * title from the response.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.matecircle.R;

@Route(path = AttentionTopicListActivity.ROUTER_PATH)
public class AttentionTopicListActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/user/person/attention/topic/list";
    private TextView titleView;
    private BackButton backButton;

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_attention_topic_list);
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Fragment fragment = new AttentionTopicListFragment();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace rather than add, so the container holds only this one fragment.
        fragmentTransaction.replace(R.id.ll_fragment_container, fragment);
        //执行提交
        fragmentTransaction.commit();
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.btn_back);
    }

    /**
     * 设置页面标题
     *
     * @param title 标题
     */
    public void setPageTitle(String title) {
        if (titleView != null) {
            // A null or empty title falls back to the fixed default text; until initView has set
            // titleView, the call does nothing.
            titleView.setText(TextUtils.isEmpty(title) ? "关注的话题" : title);
        }
    }

    @Override
    protected int getSceneTag() {
        return 185710;
    }
}
