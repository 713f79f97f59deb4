/*
 * Shows a two-tab score screen whose first tab is always the personal ranking. For skuMode "cxy20"
 * the second tab is the class ranking; for any other value it is the group ranking. The router
 * fills skuMode, redDot and mSemesterId from the intent. redDot decides which tab dots start
 * visible, and selecting a tab hides that tab's dot. An RxBus receiver opens the personal card
 * when it gets the show-dialog action.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.Dot;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.common.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import app.user2.ZalverelCardManager;

import app.event.EventReceiver;
import app.event.RxBus;

@Route(path = CollegeScoreActivity.ROUTER_PATH)
public class CollegeScoreActivity extends AbsBaseActivity {

    /**
     * Intent action received over RxBus. Its extras must carry "user_id" for the zalverel card.
     */
    public static final String RECEIVER_ACTION_COLLEGE_SCORE_SHOW_DIALOG = "RECEIVER_ACTION_COLLEGE_SCORE_SHOW_DIALOG";

    public static final String ROUTER_PATH = "/course/training/score";
    public static final String SKU_MODE = "sku_mode";
    public static final String RED_DOT = "red_dot";
    public static final String SEMESTER_ID = "semester_id";

    /**
     * Values of redDot: 1 marks the personal tab, 2 the second tab, 3 both; anything else shows no
     * dot.
     */
    public static final int RED_DOT_PERSONAL = 1;
    public static final int RED_DOT_GROUP = 2;
    public static final int RED_DOT_ALL = 3;

    /**
     * Type codes passed to the fragments; TYPE_CLASS goes to the class fragment, used in place of
     * GROUP for skuMode "cxy20".
     */
    public static final int PERSONAL = 1;
    public static final int GROUP = 2;
    public static final int TYPE_CLASS = 3;

    @Autowired(name = SKU_MODE)
    public String skuMode;

    @Autowired(name = RED_DOT)
    public int redDot;

    @Autowired(name = SEMESTER_ID)
    public int mSemesterId;

    private ViewPager viewPager;

    private SmartTabLayout tabLayout;

    private BackButton backButton;

    private Dot dotPersonal;

    private Dot dotGroup;

    private CallBackListener listener;

    private ZalverelCardManager scoreDialogHelper;

    @Override
    protected void bindData() {
        super.bindData();

        backButton.showNormalIcon();

        List<AbsBaseFragment> fragments = new ArrayList<>();

        CollegeScorePersonalFragment personalFragment = new CollegeScorePersonalFragment(mSemesterId, PERSONAL);
        personalFragment.setTitle(ResourceUtils.getString2(R.string.personal));
        fragments.add(personalFragment);

        // Exactly one second tab is added, so the list always has two fragments and positions 0
        // and 1 map to the two dots.
        if ("cxy20".equals(skuMode)) {
            CollegeScoreClassFragment collegeScoreClsFragment = new CollegeScoreClassFragment(mSemesterId, TYPE_CLASS);
            collegeScoreClsFragment.setTitle(ResourceUtils.getString2(R.string.class_type));
            collegeScoreClsFragment.setSkuMode(skuMode);
            fragments.add(collegeScoreClsFragment);
        } else {
            CollegeScoreGroupFragment groupFragment = new CollegeScoreGroupFragment(mSemesterId, GROUP);
            groupFragment.setTitle(ResourceUtils.getString2(R.string.group));
            groupFragment.setSkuMode(skuMode);
            fragments.add(groupFragment);
        }

        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the fragment count (2), so both pages stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setViewPager(viewPager);

        // Example: redDot 3 shows both dots; 0, or any value not listed, hides both.
        switch (redDot) {
            case RED_DOT_PERSONAL:
                dotPersonal.setVisibility(View.VISIBLE);
                dotGroup.setVisibility(View.INVISIBLE);
                break;

            case RED_DOT_GROUP:
                dotPersonal.setVisibility(View.INVISIBLE);
                dotGroup.setVisibility(View.VISIBLE);
                break;

            case RED_DOT_ALL:
                dotPersonal.setVisibility(View.VISIBLE);
                dotGroup.setVisibility(View.VISIBLE);
                break;

            default:
                dotPersonal.setVisibility(View.INVISIBLE);
                dotGroup.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registers the receiver before the page is shown, so show-dialog intents sent while this
        // screen exists reach it.
        RxBus.getInstance().subscribeIntent(new CollegeScoreReceiver().bindComponent(this));
        // Created here because bindListener attaches it to the back button and the pager.
        listener = new CallBackListener();
        scoreDialogHelper = ZalverelCardManager.getInstance();
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager_train_score);
        tabLayout = findViewById(R.id.tabs_train_score);
        backButton = findViewById(R.id.back_train_score);
        dotPersonal = findViewById(R.id.dot_college_score_personal);
        dotGroup = findViewById(R.id.dot_college_score_group);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_score);
    }

    @Override
    protected int getSceneTag() {
        return 185822;
    }

    /**
     * Acts only on intents whose action is RECEIVER_ACTION_COLLEGE_SCORE_SHOW_DIALOG and that have
     * extras. Other actions and null intents are dropped.
     */
    private class CollegeScoreReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (null == intent) {
                return;
            }
            Bundle bundle = intent.getExtras();

            if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_COLLEGE_SCORE_SHOW_DIALOG) && null != bundle) {
                // An empty or null skuMode falls back to "cxy19" for the card; a missing "user_id"
                // extra passes null.
                scoreDialogHelper.showPersonalCard(CollegeScoreActivity.this, bundle.getString("user_id"),
                        TextUtils.isEmpty(skuMode) ? "cxy19" : skuMode);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_train_score) {
                finish();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 1 is the second tab, class or group, and both use dotGroup; a dot stays
            // hidden once its tab has been selected.
            if (position == 0) {
                dotPersonal.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                dotGroup.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
