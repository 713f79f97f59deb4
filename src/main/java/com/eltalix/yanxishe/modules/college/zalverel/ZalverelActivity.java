/*
 * Shows a paged, pull-to-refresh list of contacts that can be narrowed by semester and by a class
 * id stored in cityId. Two picker fragments share one container for choosing these. Header taps
 * call switchFragment to add or show a picker, and FilterListener receives picks, refresh
 * gestures, load-more requests and contact taps, passing them on to refresh or loadMoreContacts.
 * Both build the request from skuMode, mSemesterId, cityId and page. ContactLoadCallback then
 * replaces the shared contacts list, while LoadMoreCallback appends to it. bindListener relies on
 * contactAdapter, which bindData creates.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.ZalverelContactAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelContact;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelContactNetData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelSemesterBean;
import com.eltalix.yanxishe.widget.MenuActionProvider;

import zalverel.api.ZalverelApi;
import callback.NetCallback;
import callback.PagingCallback;
import app.user2.ZalverelCardManager;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.NetworkUtils;

import router.Router;

import java.util.ArrayList;
import java.util.List;

@Route(path = ZalverelActivity.ROUTER_PATH)
public class ZalverelActivity extends AbsBaseToolbarActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/course/college/zalverel";

    private RecyclerView recyclerView;
    private XSwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private ZalverelContactAdapter contactAdapter;

    private View bottomLine;

    private LinearLayout headerLayout;
    private LinearLayout classSelectLayout;
    private LinearLayout cityLayout;

    private TextView classText;
    private TextView cityText;

    private View emptyView;

    /**
     * Sent as the third argument of getAlumniList; it is set by the class picker in
     * onClassSelected and stays 0 until then.
     */
    private int cityId;// 城市 id
    @Autowired(name = SEMESTER_ID)
    public int mSemesterId;// 学期 id
    @Autowired(name = SKU_MODE)
    public String skuMode;

    private MenuActionProvider menuProvider;
    private ZalverelSemesterFragment semesterFragment;
    private ZalverelClassFragment classFragment;

    private FilterListener filterListener;
    /**
     * The adapter is built on this same instance, and both callbacks change it in place rather
     * than swapping in a new list.
     */
    private List<ZalverelContact> contacts = new ArrayList<>();

    public static final String SEMESTER_ID = "semester_id";
    /**
     * Zero-based page index: refresh resets it to 0, loadMoreContacts increments it before
     * requesting, and LoadMoreCallback decrements it when a page comes back empty or fails, so the
     * same page is asked for again.
     */
    private int page = 0;

    public static final String IS_ONLINE = "is_online";
    @Autowired(name = IS_ONLINE)
    public int isOnline;
    public static final String SKU_MODE = "sku_mode";

    /**
     * Creates the shared FilterListener and the adapter over contacts, then starts the first load;
     * filterListener must exist before createClassFragment or switchFragment hand it to the
     * pickers.
     */
    @Override
    protected void bindData() {
        super.bindData();

        setToolbarCustomTitle("\u6821\u53cb\u5f55");
        filterListener = new FilterListener();
        layoutManager = new LinearLayoutManager(mContext);
        contactAdapter = new ZalverelContactAdapter(mContext, R.layout.item_zalverel_contact, contacts);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contactAdapter);

        // 初始化加载联系人
        refresh();
    }

    /**
     * Refresh gestures, contact taps and load-more requests all go through the single
     * FilterListener, while the two header rows go to this activity's onClick.
     */
    @Override
    protected void bindListener() {
        classSelectLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(filterListener);
        contactAdapter.setOnContactClickListener(filterListener);
        contactAdapter.setOnLoadMoreListener(filterListener, recyclerView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zalverel;
    }

    @Override
    protected int getSceneTag() {
        return 185818;
    }

    /**
     * Looks up the views and hides the toolbar's bottom divider, then decides whether the filter
     * header is shown.
     */
    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view_zalverel);
        refreshLayout = findViewById(R.id.srl_zalverel);
        classSelectLayout = findViewById(R.id.ll_select_class);
        cityLayout = findViewById(R.id.ll_select_city);
        classText = findViewById(R.id.tv_select_class);
        cityText = findViewById(R.id.tv_select_city);
        emptyView = findViewById(R.id.view_empty);
        bottomLine = findViewById(R.id.view_select_bottom_line);
        headerLayout = findViewById(R.id.ll_select_header);

        View buttomLiner = findViewById(R.id.view_toolbar_bottom_line);
        buttomLiner.setVisibility(View.GONE);
        // Reads the extra again with a default of 1, so an intent without it counts as 1: a value
        // of 1 hides the filter header and its divider, and any other value shows them.
        isOnline = getIntent().getIntExtra(IS_ONLINE, 1);
        if (isOnline == 1) {
            headerLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first closes an open picker, the class picker before the semester picker and one per
     * press; only when neither is visible does the activity handle back normally.
     */
    @Override
    public void onBackPressed() {

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (classFragment != null && classFragment.isVisible()) {
            ft.hide(classFragment);
            ft.commitAllowingStateLoss();
        } else if (semesterFragment != null && semesterFragment.isVisible()) {
            ft.hide(semesterFragment);
            ft.commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the class picker with skuMode in its arguments and the shared listener, but does not
     * add it: switchFragment adds it on first display, and onSemesterSelected may create it
     * earlier just to hand it a class list.
     */
    private void createClassFragment() {
        Bundle bundle = new Bundle();

        bundle.putString(SKU_MODE, skuMode);
        classFragment = new ZalverelClassFragment();
        classFragment.setArguments(bundle);
        classFragment.setClassSelectListener(filterListener);
    }

    /**
     * The class header opens picker type 1 (semester) and the city header opens type 2 (class);
     * each tap gives its own label the selected arrow and colour and resets the other label to the
     * plain arrow and grey.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_select_class) {
            switchFragment(1);
            Drawable dropSelect = getResources().getDrawable(R.mipmap.zalverel_drop_select);
            // setCompoundDrawables draws nothing useful without bounds, so the arrow is sized to
            // its minimum width and height.
            dropSelect.setBounds(0, 0, dropSelect.getMinimumWidth(), dropSelect.getMinimumHeight());
            classText.setCompoundDrawables(null, null, dropSelect, null);
            classText.setTextColor(getResources().getColor(R.color.zalverel_header_selected_color));

            Drawable dropDefault = getResources().getDrawable(R.mipmap.zalverel_drop);
            dropDefault.setBounds(0, 0, dropDefault.getMinimumWidth(), dropDefault.getMinimumHeight());
            cityText.setCompoundDrawables(null, null, dropDefault, null);
            cityText.setTextColor(getResources().getColor(R.color.grey02));
        } else if (id == R.id.ll_select_city) {
            switchFragment(2);

            Drawable dropSelect = getResources().getDrawable(R.mipmap.zalverel_drop_select);
            dropSelect.setBounds(0, 0, dropSelect.getMinimumWidth(), dropSelect.getMinimumHeight());
            cityText.setCompoundDrawables(null, null, dropSelect, null);
            cityText.setTextColor(getResources().getColor(R.color.zalverel_header_selected_color));

            Drawable dropDefault = getResources().getDrawable(R.mipmap.zalverel_drop);
            dropDefault.setBounds(0, 0, dropDefault.getMinimumWidth(), dropDefault.getMinimumHeight());
            classText.setCompoundDrawables(null, null, dropDefault, null);
            classText.setTextColor(getResources().getColor(R.color.grey02));
        }
    }

    /**
     * Hooks item 0 of the toolbar's action provider to openUserData, and returning true makes the
     * menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_task_list, menu);
        MenuItem taskItem = menu.findItem(R.id.action_task_list_provider);

        menuProvider = (MenuActionProvider) MenuItemCompat.getActionProvider(taskItem);
        menuProvider.setItemListener(0, (position) -> openUserData(position));

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            menuProvider.setTitle("\u6211\u7684");
            menuProvider.setTextStyle(14, getResources().getColor(R.color.grey01));
        }
    }

    /**
     * Returning false leaves menu clicks unhandled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * The position is not used; the route gets the semester id and sku mode current at tap time,
     * so it sees whatever semester the picker last set.
     */
    private void openUserData(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(SEMESTER_ID, mSemesterId);
        bundle.putString(SKU_MODE, skuMode);
        Router.getInstance().build("/person/college/userdata").with(bundle).navigation(mContext);
    }

    /**
     * Type 1 shows the semester picker and type 2 the class picker, hiding the other one if it
     * exists; any other value commits an empty transaction. Each picker is added to
     * fl_frg_select_container under its tag on first use and only shown after that.
     */
    private void switchFragment(int type) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (type == 1) {
            // A found tag means the fragment was added earlier; after recreation semesterFragment
            // is taken back from the manager before show().
            if (mFragmentManager.findFragmentByTag("ZalverelSemesterFragment") == null) {
                Bundle bundle = new Bundle();
                bundle.putString(SKU_MODE, skuMode);
                semesterFragment = new ZalverelSemesterFragment();
                semesterFragment.setArguments(bundle);
                semesterFragment.setSelectListener(filterListener);
                ft.add(R.id.fl_frg_select_container, semesterFragment, "ZalverelSemesterFragment");
                if (classFragment != null) {
                    ft.hide(classFragment);
                }
            } else {
                if (semesterFragment == null) {
                    semesterFragment = (ZalverelSemesterFragment) mFragmentManager.findFragmentByTag("ZalverelSemesterFragment");
                    semesterFragment.setSelectListener(filterListener);
                }
                ft.show(semesterFragment);
                if (classFragment != null) {
                    ft.hide(classFragment);
                }
            }
        } else if (type == 2) {
            // Reuses an instance made earlier by onSemesterSelected, so the class list it already
            // received is kept.
            if (classFragment == null) {
                createClassFragment();
            }

            if (mFragmentManager.findFragmentByTag("ZalverelClassFragment") == null) {
                ft.add(R.id.fl_frg_select_container, classFragment, "ZalverelClassFragment");
                if (semesterFragment != null) {
                    ft.hide(semesterFragment);
                }
            } else {
                ft.show(classFragment);
                if (semesterFragment != null) {
                    ft.hide(semesterFragment);
                }
            }
        }

        // commitAllowingStateLoss lets the change go through even after onSaveInstanceState, where
        // commit would throw; the change may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Skips while a pull-to-refresh is running, so a page-0 reload and a later page are never in
     * flight together.
     */
    private void loadMoreContacts() {
        if (refreshLayout.isRefreshing()) {
            return;
        }

        // Example: after the first load page is 0, this makes it 1 and requests page 1; if that
        // fails, LoadMoreCallback sets it back to 0, so the next load-more retries page 1.
        page += 1;
        PagingCallback callback = new LoadMoreCallback().bindAdapter(contactAdapter).bindActivity(this);
        // skuMode "cxxy" uses getAlumniContacts keyed by skuMode, ignoring semester and class;
        // every other value, including null, uses getAlumniList with mSemesterId and cityId.
        if (TextUtils.equals(skuMode, "cxxy")) {
            HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(ZalverelApi.class)
                            .getAlumniContacts(skuMode, page), callback);
        } else {
            HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(ZalverelApi.class)
                            .getAlumniList(mSemesterId, page, cityId), callback);
        }
    }

    /**
     * Returns during a load-more for the same reason loadMoreContacts returns during a refresh;
     * otherwise it resets page to 0 and reloads with a callback bound to refreshLayout and this
     * activity's lifecycle.
     */
    private void refresh() {
        if (contactAdapter.isLoadingMore()) {
            return;
        }

        page = 0;

        NetCallback callback = new ContactLoadCallback().bindLoadingView(refreshLayout).bindLifeCycle(this);
        if (TextUtils.equals(skuMode, "cxxy")) {
            HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(ZalverelApi.class)
                            .getAlumniContacts(skuMode, page), callback);
        } else {
            HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(ZalverelApi.class)
                            .getAlumniList(mSemesterId, page, cityId), callback);
        }
    }

    /**
     * A single object answers picker, refresh, load-more and contact events, so each one ends in
     * the activity's own fields and its refresh or load methods.
     */
    private class FilterListener implements XSwipeRefreshLayout.OnRefreshListener,
            ZalverelSemesterFragment.SemesterSelectListener, ZalverelClassFragment.ClassSelectListener,
            BaseQuickAdapter.RequestLoadMoreListener, ZalverelContactAdapter.OnContactClickListener {

        @Override
        public void onRefresh() {
            ZalverelActivity.this.refresh();
        }

        /**
         * Stores the semester for later requests, closes the semester picker and passes that
         * semester's classes to the class picker, creating it if needed, before reloading from
         * page 0; cityId keeps its previous value.
         */
        @Override
        public void onSemesterSelected(ZalverelSemesterBean.SemesterInfo semesterInfo) {
            mSemesterId = semesterInfo.getSemesterId();
            classText.setText(semesterInfo.getSemesterName());

            // 收起学期选择
            if (semesterFragment != null) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.hide(semesterFragment);
                ft.commitAllowingStateLoss();
            }

            // 更新班级列表数据
            if (classFragment == null) {
                createClassFragment();
            }

            classFragment.updateClasses(semesterInfo.getClassList());

            ZalverelActivity.this.refresh();
        }

        // 切换班级
        @Override
        public void onClassSelected(int id, String className) {
            ZalverelActivity.this.cityId = id;
            cityText.setText(className);

            // 收起班级选择器
            if (classFragment != null) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.hide(classFragment);
                ft.commitAllowingStateLoss();
            }

            ZalverelActivity.this.refresh();
        }

        // 加载更多，分页
        @Override
        public void onLoadMoreRequested() {
            ZalverelActivity.this.loadMoreContacts();
        }

        @Override
        public void onContactClick(int position, String userId) {
            ZalverelCardManager.getInstance().showPersonalCard(ZalverelActivity.this, userId, skuMode);
        }
    }

    /**
     * Handles page-0 results, replacing the list rather than appending to it.
     */
    private class ContactLoadCallback extends NetCallback<ZalverelContactNetData> {
        @Override
        public void onSuccess(int id, ZalverelContactNetData data) {
            // Hiding it first means a non-empty load clears an earlier empty or error screen.
            emptyView.setVisibility(View.GONE);
            if (data.getUser_list() != null && data.getUser_list().size() > 0) {
                contacts.clear();
                contacts.addAll(data.getUser_list());

                contactAdapter.setNewData(contacts);
            } else {
                // An empty or null user_list leaves contacts as they were and covers them with the
                // empty view in its no-data form.
                ImageView ivEmpty = emptyView.findViewById(R.id.neterror_default_img);
                ivEmpty.setImageResource(R.mipmap.no_zalverel_default);
                TextView tvTitle = emptyView.findViewById(R.id.loading_retry_title);
                tvTitle.setText("\u6682\u65e0\u6570\u636e");
                TextView tvTip = emptyView.findViewById(R.id.loading_retry_second_tip);
                tvTip.setText("\u586b\u5199\u81ea\u5df1\u7684\u8d44\u6599\uff0c\u8ba9\u522b\u4eba\u5148\u8ba4\u8bc6\u4f60\u54e6");
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(int id, Throwable t) {
            // Without a network connection, the empty view gets the no-network image and texts;
            // with a connection, a failure shows the same no-data form as an empty result.
            if (!NetworkUtils.isNetworkConnected()) {
                ImageView ivEmpty = emptyView.findViewById(R.id.neterror_default_img);
                ivEmpty.setImageResource(R.mipmap.template_nonetwork_data_default);
                TextView tvTitle = emptyView.findViewById(R.id.loading_retry_title);
                tvTitle.setText("\u9875\u9762\u8d70\u5230\u5916\u661f\u53bb\u4e86");
                TextView tvTip = emptyView.findViewById(R.id.loading_retry_second_tip);
                tvTip.setText("\u7a0d\u540e\u518d\u5237\u65b0\u8bd5\u8bd5\u5462");
                emptyView.setVisibility(View.VISIBLE);
            } else {
                ImageView ivEmpty = emptyView.findViewById(R.id.neterror_default_img);
                ivEmpty.setImageResource(R.mipmap.no_zalverel_default);
                TextView tvTitle = emptyView.findViewById(R.id.loading_retry_title);
                tvTitle.setText("\u6682\u65e0\u6570\u636e");
                TextView tvTip = emptyView.findViewById(R.id.loading_retry_second_tip);
                tvTip.setText("\u586b\u5199\u81ea\u5df1\u7684\u8d44\u6599\uff0c\u8ba9\u522b\u4eba\u5148\u8ba4\u8bc6\u4f60\u54e6");
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends each later page to contacts; an empty page or a failure undoes the increment made in
     * loadMoreContacts without letting page drop below 0.
     */
    private class LoadMoreCallback extends PagingCallback<ZalverelContactNetData> {

        @Override
        public void onSuccess(int id, ZalverelContactNetData data) {

            if (data.getUser_list() != null && data.getUser_list().size() > 0) {
                contacts.addAll(data.getUser_list());

            } else {
                // An empty page ends the data, so the counter steps back and the next request asks
                // for this page again.
                if (page > 0) {
                    page -= 1;
                }
            }
        }

        @Override
        public void onFail(int id, Throwable t) {
            if (page != 0) {
                page -= 1;
            }
        }
    }
}
