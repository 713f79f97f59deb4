/*
 * Activity stub whose layout, view setup and listener hooks all do nothing, so it sets no layout.
 */
package com.eltalix.yanxishe.modules.training;

import com.eltalix.template.AbsBaseActivity;

public class TrainingEditActivity  extends AbsBaseActivity {

    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {

    }
}
