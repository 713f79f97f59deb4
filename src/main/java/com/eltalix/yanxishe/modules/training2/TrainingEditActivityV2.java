/*
 * Declares an activity whose content, view setup and listener hooks are all empty, so it shows
 * nothing of its own.
 */
package com.eltalix.yanxishe.modules.training2;

import com.eltalix.template.AbsBaseActivity;

public class TrainingEditActivityV2 extends AbsBaseActivity {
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
