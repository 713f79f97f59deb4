/*
 * Shows the user's enrollment history on a screen with a back button: an EnrollHistoryFragment
 * fills the content container, and the back button finishes the activity.
 */
package com.eltalix.yanxishe.modules.history;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.enroll.EnrollHistoryFragment;
import com.eltalix.template.widget.BackButton;

public class PersonalEnrollActivity extends AbsBaseActivity {

    private BackButton backButton;

    private CallBackListener clickListener;

    /**
     * Set once the fragment has been added, so a later bindData on the same instance adds nothing
     * more.
     */
    private EnrollHistoryFragment enrollFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_enroll);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_personal_enroll);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        backButton.setup();
        // The guard checks this field rather than the fragment manager, so it only prevents a
        // second add within this activity instance. Plain commit() is used, so this must run
        // before the activity state is saved.
        if (enrollFragment == null) {
            enrollFragment = new EnrollHistoryFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.layout_personal_enroll_content, enrollFragment);
            transaction.commit();
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Click handler for this screen: the back button id finishes the activity, and any other id is
     * ignored.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_personal_enroll:
                    PersonalEnrollActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
