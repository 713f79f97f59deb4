/*
 * Fragment that only inflates the fragment_train_course layout; its view, data and listener hooks
 * are all empty, so it shows that layout with nothing bound to it.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;

public class TrainExerciseFragment extends AbsBaseFragment {

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the root element's layout
        // attributes are not resolved against the container, which goes unused.
        return inflater.inflate(R.layout.fragment_train_course, null, false);
    }

    @Override
    protected void initView(View view) {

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
}
