/*
 * Hosts two exercise pages, "yxs" and "cxy", in one container and switches between them with a
 * college switch widget. Each page is an ExerciseMainFragmentMeta created lazily on first
 * selection and then only hidden or shown, so its state survives switching. bindData shows the
 * "yxs" page first, and after that bindListener routes each switch event to the matching show
 * method.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.exercise.widget.LinearCollegeSwitch;

public class ExerciseMainFragment extends AbsBaseFragment {


    @BindView(R.id.ll_college_switch)
    LinearCollegeSwitch linearCollegeSwitch;
    /**
     * 刷新的监听广播
     */
    public static final String RECEIVER_ACTION_REFRESH="RECEIVER_ACTION_REFRESH";


    /**
     * Each stays null until its page is first shown, then holds the same child fragment for the
     * life of this fragment.
     */
    ExerciseMainFragmentMeta mainFragmentYSX;
    ExerciseMainFragmentMeta mainFragmentCXY;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_exercise_main, null);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {
        showYxsFragment();
    }

    @Override
    protected void bindListener() {
        // Any value other than CXY falls back to the "yxs" page.
        linearCollegeSwitch.setCollegeSwitchListener((college) -> {
            if (LinearCollegeSwitch.College.CXY == college){
                showCXYFragment();
            }else{
                showYxsFragment();
            }
        });

    }




    public void showYxsFragment(){
        FragmentTransaction transaction=mFragmentManager.beginTransaction();
        // Hiding the other page before showing this one keeps exactly one visible; if the other
        // was never created there is nothing to hide.
        if (mainFragmentCXY !=null){
            transaction.hide(mainFragmentCXY);
        }
        if (mainFragmentYSX ==null){
            mainFragmentYSX =new ExerciseMainFragmentMeta();
            // The module key passed to the child selects which college's exercises it loads.
            mainFragmentYSX.setSkuModle("yxs");
            transaction.add(R.id.fl_container, mainFragmentYSX);
        }else{
            transaction.show(mainFragmentYSX);

        }
        // commitAllowingStateLoss lets the switch go through even after the host saved its state,
        // at the cost that this transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    public void showCXYFragment(){
        FragmentTransaction transaction=mFragmentManager.beginTransaction();
        if (mainFragmentYSX !=null){
            transaction.hide(mainFragmentYSX);
        }
        if (mainFragmentCXY ==null){
            mainFragmentCXY =new ExerciseMainFragmentMeta();
            mainFragmentCXY.setSkuModle("cxy");
            transaction.add(R.id.fl_container, mainFragmentCXY);
        }else{
            transaction.show(mainFragmentCXY);

        }
        transaction.commitAllowingStateLoss();
    }

}
