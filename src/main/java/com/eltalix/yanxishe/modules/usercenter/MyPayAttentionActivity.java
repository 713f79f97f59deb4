/*
 * Toolbar activity registered with ARouter under ROUTER_PATH that shows its attention layout under
 * the custom title "我的关注"; bindListener adds no listeners.
 */
package com.eltalix.yanxishe.modules.usercenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.matecircle.R;

/**
 * 我的关注界面入口
 */
@Route(path = MyPayAttentionActivity.ROUTER_PATH)
public class MyPayAttentionActivity extends AbsBaseToolbarActivity {
    public static final String ROUTER_PATH = "/user/person/myattention";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_pay_attention;
    }

    @Override
    protected void initView() {
        setToolbarCustomTitle("我的关注");
    }

    @Override
    protected void bindListener() {

    }
}
