/*
 * Shows a study card's articles in two swipeable tabs. The card arrives as a serializable "card"
 * extra in initData, which closes the screen when extras are missing. bindData then skips its work
 * if the activity is finishing, sets the title from the card and builds the pager. One inner
 * listener handles both the back button and page changes, and sends a tracking event when a tab is
 * selected.
 */
package com.eltalix.yanxishe.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.article.ArtFragment;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ArtActivity extends AbsBaseActivity {

    private TextView textTitle;
    private SmartTabLayout smartTab;
    private BackButton mBackButton;
    private ViewPager mViewPager;
    /**
     * Read from the intent in initData. bindData dereferences it, so it must be set before binding
     * runs unless the activity is already finishing.
     */
    private StudyCard mCard;
    /**
     * Pages backing the adapter. The list is reused and cleared on each rebuild so pages are never
     * appended twice.
     */
    private List<AbsBaseFragment> list;
    private BaseFragmentViewPagerAdapter mAdapter;
    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_art);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_art);
        textTitle = (TextView) findViewById(R.id.text_art_title);
        smartTab = (SmartTabLayout) findViewById(R.id.tabs_art);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_art);
    }

    @Override
    protected void initData() {
        // Without extras there is no card, so the activity finishes here and bindData then sees
        // isFinishing.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        mCard = (StudyCard) getIntent().getExtras().getSerializable("card");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        if (isFinishing()) {
            return;
        }
        mBackButton.build();
        textTitle.setText(mCard.getCard_name());
        initFragmentViewPager();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mViewPager.addOnPageChangeListener(mListener);
    }

    /**
     * Builds the two pages in a fixed order, note then deep, so pager index 0 is the note tab and
     * index 1 the deep tab, which onPageSelected relies on.
     */
    private void initFragmentViewPager() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        ArtFragment mArtFragment = new ArtFragment("note", 1);
        mArtFragment.setTitle(getResources().getString(R.string.art_note));
        list.add(mArtFragment);
        ArtFragment mArtFragment1 = new ArtFragment("deep", 1);
        mArtFragment1.setTitle(getResources().getString(R.string.art_deep));
        list.add(mArtFragment1);
        mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, list);
        mViewPager.setAdapter(mAdapter);
        // Attached after the adapter is set, so the tab strip has pages to build its tabs from.
        smartTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the analytics agent before acting on it.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_art:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                UAUtils.artNoteTab();
            } else if (position == 1) {
                UAUtils.artDeepTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
