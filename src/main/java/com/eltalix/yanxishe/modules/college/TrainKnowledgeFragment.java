/*
 * Inflates the same fragment_train_course layout as the exercise fragment and gives every setup
 * hook an empty body, so it adds nothing beyond the inflated layout.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;

public class TrainKnowledgeFragment extends AbsBaseFragment {


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument is ignored; with no parent, the root element's layout attributes
        // get no parent LayoutParams during inflation.
        return inflater.inflate(R.layout.fragment_train_course, null, false);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }
}
