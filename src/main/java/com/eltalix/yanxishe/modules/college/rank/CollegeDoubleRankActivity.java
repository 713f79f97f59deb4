/*
 * Shows two ranking lists for one semester in swipeable tabs, credit ranking first and study-time
 * ranking second. The routed semesterId and skuMode are injected from the launch intent under the
 * SEMSETER_ID and SKU_MODE keys. bindData builds both CollegeRankFragment instances, hands them to
 * a pager adapter and links the tab strip to the pager. The back button's clicks go to
 * CallBackListener, which closes the screen.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;

@Route(path = CollegeDoubleRankActivity.ROUTER_PATH)
public class CollegeDoubleRankActivity extends AbsBaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private BackButton backButton;

    private CollegeRankFragment creditRankFragment;//学分排行
    private CollegeRankFragment studyTimeRankFragment;//学习时长

    public static final String ROUTER_PATH = "/course/college/rank/double";
    /**
     * Callers must put the semester id under this exact key, because injection reads it from the
     * intent under this spelling.
     */
    public static final String SEMSETER_ID = "semseter_id";
    public static final String SKU_MODE = "sku_mode";


    @Autowired(name = SEMSETER_ID)
    int semesterId;
    @Autowired(name = SKU_MODE)
    public String skuMode;


    /**
     * Created in initData and attached in bindListener, so it has to exist before listeners are
     * bound.
     */
    private CallBackListener listener;


    @Override
    protected int getSceneTag() {
        return 185822;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_rank_double);
    }

    @Override
    protected void initView() {

        viewPager = findViewById(R.id.viewpager_college_rank_double);
        tabLayout = findViewById(R.id.tabs_college_rank_double);
        backButton = findViewById(R.id.back_college_rank_double);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        listener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
        List<AbsBaseFragment> list = new ArrayList<>();
        creditRankFragment = new CollegeRankFragment(semesterId, 2, ResourceUtils.getString2(R.string.personal_study_rank_reset));
        creditRankFragment.setTitle(ResourceUtils.getString2(R.string.personal_me_credit_rank));
        creditRankFragment.setSkuMode(skuMode);
        list.add(creditRankFragment);

        studyTimeRankFragment = new CollegeRankFragment(semesterId, 1, ResourceUtils.getString2(R.string.personal_study_rank_reset));
        studyTimeRankFragment.setTitle(ResourceUtils.getString2(R.string.personal_study_time_rank));
        studyTimeRankFragment.setSkuMode(skuMode);
        list.add(studyTimeRankFragment);

        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(mFragmentManager, list);
        viewPager.setAdapter(adapter);
        // Setting the limit to the list size, 2 here, keeps both fragments alive while the user
        // swipes, so switching tabs does not rebuild a list and reload it.
        viewPager.setOffscreenPageLimit(list.size());
        // Must run after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Matches by view id, so only the back button closes the activity, and clicks from any
            // other view are ignored.
            int id = v.getId();
            if (id == R.id.back_college_rank_double) {
                finish();
            }
        }
    }
}
