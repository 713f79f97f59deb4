/*
 * Screen with a back button, a title and two tabbed article lists, one each for the "note" and
 * "deep" columns. The title comes from the routed "title" extra. initView looks up the views and
 * initData creates the click listener. bindData sets the title and builds the pager, and
 * bindListener attaches the listener that initData made, so initData must run before bindListener
 * for the back button to respond.
 */
package com.eltalix.yanxishe.modules.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

@Route(path = ArtActivity.ROUTER_PATH)
public class ArtActivity extends AbsBaseActivity {
    /**
     * Route path the router uses to open this screen; the title extra is read under the key TITLE.
     */
    public static final String ROUTER_PATH = "/course/article/list";
    public static final String TITLE = "title";

    private BackButton backButton;
    private TextView titleView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private List<AbsBaseFragment> fragments;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private CallBackListener clickListener;

    /**
     * Written by ArtActivity$$ARouter$$Autowired.inject from the "title" extra; it stays null when
     * the extra is missing, and bindData then shows a fixed heading.
     */
    @Autowired(name = TITLE)
    String title;


    @Override
    protected int getSceneTag() {
        return 185741;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_art);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_art);
        titleView = (TextView) findViewById(R.id.text_art_title);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs_art);
        viewPager = (ViewPager) findViewById(R.id.viewpager_art);

    }

    @Override
    protected void initData() {
        // finish() only asks for the activity to close; this method still goes on to create the
        // listener.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        }
        clickListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        // A null or empty title falls back to the built-in heading text.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("拓展阅读");
        } else {
            titleView.setText(title);
        }
        initFragments();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
    }


    /**
     * Rebuilds the tabs on every call. An existing list is cleared rather than replaced. Two
     * ArtFragment pages of source type 1 are added, a new adapter is made over them and the first
     * tab is selected.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        AbsBaseFragment fragment_note = new ArtFragment("note", 1);
        fragment_note.setTitle(getResources().getString(R.string.art_note));
        fragments.add(fragment_note);
        AbsBaseFragment fragment_deep = new ArtFragment("deep", 1);
        fragment_deep.setTitle(getResources().getString(R.string.art_deep));
        fragments.add(fragment_deep);
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its tabs from the pager's adapter, so it is bound only after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back button's id is handled; a click from any other view does nothing.
            if (v.getId() == R.id.back_art) {
                ArtActivity.this.finish();
            }
        }
    }
}
