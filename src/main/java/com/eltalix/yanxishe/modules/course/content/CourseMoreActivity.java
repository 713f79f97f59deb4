/*
 * Screen for a "more courses" list. It builds a CourseMoreFragment from the injected card id,
 * course type and sku mode, and hands it CallBackListener. That listener handles the back button
 * and receives the list title from the fragment after a successful refresh, writing it into the
 * title view.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;

/**
 * 课程列表更多页面
 */
@Route(path = CourseMoreActivity.ROUTER_PATH)
public class CourseMoreActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/course/course_list";
    public static final String COURSE_TYPE = "course_type";
    public static final String CARD_ID = "card_id";
    public static final String SKU_MODE = "";
    @Autowired(name = CARD_ID)
    public String cardId;

    @Autowired(name = COURSE_TYPE)
    public String type;

    /**
     * The injector reads the literal "sku_mode" key, so this name and that key must stay the same.
     */
    @Autowired(name = "sku_mode")
    public String mSkuMode;

    private TextView titleView;
    private BackButton backButton;

    private CallBackListener listener;

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The listener from initData is attached before the add, so the fragment's refresh can
        // report its title.
        CourseMoreFragment noSubscribeCourseFragment = new CourseMoreFragment(cardId, type, mSkuMode);
        noSubscribeCourseFragment.setCourseMoreListener(listener);
        ft.add(R.id.layout_course_more_content, noSubscribeCourseFragment);
        // commitAllowingStateLoss does not throw after state is saved, but this add can be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        listener = new CallBackListener();
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_course_more);
        titleView = (TextView) findViewById(R.id.text_course_more);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_more);
    }

    /**
     * setTitle writes into titleView, which is looked up in initView.
     */
    private class CallBackListener implements View.OnClickListener, CourseMoreFragment.TitleListener {

        @Override
        public void setTitle(String t) {
            titleView.setText(t);
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.back_course_more) {
                finish();
            }
        }
    }
}
