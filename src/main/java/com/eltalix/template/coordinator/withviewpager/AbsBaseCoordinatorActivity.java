/*
 * Base activity that coordinates an app bar, a pull-to-refresh layout and a tab strip over a list
 * of child fragments. It enables pull-to-refresh only while the app bar is fully expanded and the
 * subclass reports mode 2. Per-fragment completion is tracked in refreshStates, so the spinner
 * stops only once every tracked fragment has reported back through updateRefreshViewState. Tab
 * titles are rewritten from the fragments when a child calls onTabTitleChanged, and the back and
 * bottom-text views route through onClick. Every method null-checks the layout and list fields and
 * does nothing when they are unset.
 */
package com.eltalix.template.coordinator.withviewpager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.R;
import com.eltalix.template.coordinator.withviewpager.entity.RefreshRequestState;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 封装了一个AppBarLayout、SwipeRefreshLayout、SmartTabLayout的Activity的基类
 */
public abstract class AbsBaseCoordinatorActivity extends AbsBaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private List<AbsBaseFragment> fragments; //包含的fragment数据

    private SmartTabLayout tabLayout; //顶部tabTitle的指示器

    private SwipeRefreshLayout refreshLayout;  //用来同时管理多个fragment的刷新状态

    private List<RefreshRequestState> refreshStates; //刷新的子fragment状态

    /**
     * Package-private; a subscription stored here is disposed in onDestroy if still active.
     */
    Disposable disposable;

    public AbsBaseCoordinatorActivity() {}

    /**
     *
     * @return 刷新模式，2 表示拉动到顶部时支持下拉刷新
     */
    protected abstract int getRefreshMode();

    /**
     * 底部button按钮的点击事件
     */
    protected void onBottomTextClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a null or already-disposed subscription so dispose is not called twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * @return 当列表中的所有状态为true，则认为refresh结束
     */
    private boolean isAllRefreshFinished() {
        // A null or empty list counts as finished, and null entries are skipped; for example
        // states [finished, null, unfinished] return false, while [finished, null] return true.
        if (refreshStates != null && refreshStates.size() > 0) {
            for (int i = 0; i < refreshStates.size(); i++) {
                if (refreshStates.get(i) != null && !refreshStates.get(i).isFinish()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_base_coordinator) { //点击了顶部返回按钮
            finish();
        } else if (id == R.id.text_base_coordinator_bottom) { //点击了底部文字按钮
            onBottomTextClick();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // zero or more means the list is at the top.
        if (verticalOffset >= 0) {
            //已经拉动到顶部了，决定是否支持再拉一下下拉刷新
            int refreshMode = getRefreshMode();
            // Only mode 2 enables refresh; any other mode leaves the layout's enabled state as it
            // was.
            if (refreshMode == 2 && refreshLayout != null)
                refreshLayout.setEnabled(true);
        } else { //未拉动到了顶部
            // As in the other methods, refreshLayout is null-checked here, since it may not be set.
            if (refreshLayout != null)
                refreshLayout.setEnabled(false);
        }
    }

    /**
     * 更新指示器的title文字
     */
    protected void updateTabTitles() {
        if (tabLayout != null && fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                AbsBaseFragment fragment = fragments.get(i);
                if (fragment != null && !TextUtils.isEmpty(fragment.getTitle())) {
                    // Tab i is paired with fragment i by index, and the cast throws if a tab view
                    // is not a TextView.
                    TextView textView = (TextView) tabLayout.getTabAt(i);
                    if (textView != null)
                        textView.setText(fragment.getTitle());
                }
            }
        }
    }

    /**
     * 由子fragment中数据加载成功后调用，通知父Activity可以触发refreshView停止动画了
     *
     * @param fragmentPosition 当前fragment的位置
     */
    public void updateRefreshViewState(int fragmentPosition) {
        // Reports are ignored unless the spinner is showing, so late reports after a refresh has
        // ended change no state.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            if (refreshStates != null && refreshStates.size() > 0) {
                for (int i = 0; i < refreshStates.size(); i++) {
                    // Every state with a matching position is marked, duplicates included; with
                    // positions 0 and 1, reporting 0 keeps the spinner running and reporting 1
                    // then stops it.
                    if (refreshStates.get(i) != null && refreshStates.get(i).getFragmentPosition() == fragmentPosition)
                        refreshStates.get(i).setFinish(true);
                }
            }
            if (isAllRefreshFinished())
                refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 这个方法由子fragment调用，用来通知父activity已经更新了自己的title，可以更新tabTitle显示了
     */
    public void onTabTitleChanged() {
        updateTabTitles();
    }
}
