/*
 * Hosts the course schedule screen: a row of module labels, newest and hot sort tabs, a member
 * card, and a FrontCourseFragment that shows the course list. Every list request goes through
 * requestCourseList, which sends the current page (loadIndex), the sort order (sortType) and the
 * module id (keyword). The fragment triggers the first request through fragmentInitOk, and later
 * pages or refreshes through update. Each response is handled in onCourseDataLoaded, which feeds
 * the fragment and then refreshes the label row from the modules the response carries. Selecting a
 * label, from the row or from the expanded view, resets to page 0 and requests again.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseLabelAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.FrontCourseData;
import com.eltalix.yanxishe.modules.course.content.entity.FrontNewCourseData;
import com.eltalix.yanxishe.widget.FlowLayoutManager;
import com.eltalix.yanxishe.modules.member.view.HDMemberLiveCardView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import analytics.ElementTrack;
import app.event.EventReceiver;
import app.event.RxBus;
import app.ui.callback.FragmentCallback;
import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

@Route(path = FrontCourseActivity.ROUTER_PATH)
public class FrontCourseActivity extends AbsBaseActivity implements View.OnClickListener, FragmentCallback {
    public static final String ROUTER_PATH = "/course/schedule";
    public static final String SKU_MODE = "sku_mode";
    public static final String KEY_WORD = "keyword";

    /**
     * Set from the sku_mode route extra and only passed on to the search screen.
     */
    @Autowired(name = SKU_MODE)
    public String sku;
    /**
     * Starts as the keyword route extra and is then overwritten with the id of each selected
     * module; it is the filter sent with every list request and the id updateModules looks for.
     */
    @Autowired(name = KEY_WORD)
    public String keyword;

    private TextView titleView;
    private ImageView backImage;
    private TextView timeView;

    private ImageView showAllLabelView;
    private TextView newestTab;
    private TextView hotTab;
    private ConstraintLayout labelLayout;
    private RecyclerView courseRecycler;
    private RecyclerView littleRecycler;
    private View darkBgView;
    private TextView startStateView;
    private ImageView shadowView;

    /**
     * Page requested next; 0 means the response replaces the list instead of appending.
     */
    private int loadIndex;
    /**
     * Only ever set to 0 in this class, so every request passes 0 as its category argument.
     */
    private int startIndex;
    /**
     * True while the full label view is shown; it decides what the expand icon does next.
     */
    private boolean labelExpanded;
    /**
     * Index of the label marked as selected by updateModules; kept between responses.
     */
    private int selectedIndex;
    /**
     * 0 for the newest tab, 1 for the hot tab.
     */
    private int sortType;
    private FrontCourseFragment courseFragment;
    private CourseRequestApi courseRequestApi;

    private HDMemberLiveCardView memberCard;

    /**
     * Labels shown in both the small row and the expanded view; replaced by the server's list when
     * its size changes.
     */
    private List<FrontCourseData.Module> moduleList;
    private CourseLabelAdapter labelAdapter;

    private String selectedName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_front);
        labelExpanded = false;
    }

    @Override
    protected void initView() {
        shadowView = findViewById(R.id.iv_shadow);
        darkBgView = findViewById(R.id.view_dark_bg);

        memberCard = findViewById(R.id.iv_big_member);

        timeView = findViewById(R.id.tv_time);
        littleRecycler = findViewById(R.id.rv_course_front_little);

        startStateView = findViewById(R.id.tv_start_state);
        labelLayout = findViewById(R.id.cl_select_label);
        courseRecycler = findViewById(R.id.rv_course_front);

        backImage = findViewById(R.id.iv_base_title_back);
        titleView = findViewById(R.id.tv_base_title_center);
        ImageView searchImage = findViewById(R.id.iv_base_search);
        searchImage.setOnClickListener(this);
        showAllLabelView = findViewById(R.id.iv_show_all_label);

        newestTab = findViewById(R.id.tv_course_newest);
        hotTab = findViewById(R.id.tv_course_most_hot);

        newestTab.setSelected(true);
        newestTab.getPaint().setFakeBoldText(true);
        courseFragment = new FrontCourseFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fy_recycler_view, courseFragment);
        transaction.commit();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        littleRecycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleView.getPaint().setFakeBoldText(true);
        courseRequestApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        // The member card request does not depend on the list and starts at once; the list itself
        // waits for the fragment's fragmentInitOk.
        loadNewCourse();
        loadIndex = 0;
        startIndex = 0;

        // Starts empty, so the first response with any modules differs in size and is adopted by
        // updateModules.
        moduleList = new ArrayList<>();
        labelAdapter = new CourseLabelAdapter(R.layout.item_course_label_little, moduleList);
        littleRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnItemChildClickListener(
                (BaseQuickAdapter adapter, View view, int position) -> onLittleLabelClick(adapter, view, position));
    }

    @Override
    protected void bindListener() {
        backImage.setOnClickListener(this);
        showAllLabelView.setOnClickListener(this);
        newestTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        darkBgView.setOnClickListener(this);
        // Reloads the member card whenever an intent with this action is posted; null intents are
        // ignored.
        RxBus.getInstance().subscribeIntent(new EventReceiver<Intent>() {
            @Override
            public void onReceive(Intent intent) {
                if (intent == null) {
                    return;
                }
                if ("ORDER_ACTION_REFRESH_MAIN_HOME".equals(intent.getAction())) {
                    loadNewCourse();
                }
            }
        }.bindComponent(this));
    }


    private void onLittleLabelClick(BaseQuickAdapter adapter, View view, int position) {
        selectModule(position);
    }

    /**
     * Called from the expanded view: selects the module, scrolls the small row to it, then
     * collapses the view and flips labelExpanded back.
     */
    private void onAllLabelClick(BaseQuickAdapter adapter, View view, int position) {
        selectModule(position);
        littleRecycler.scrollToPosition(position);
        showAllLabelView.setImageResource(R.mipmap.icon_show_all_label);
        labelExpanded = !labelExpanded;
        hideAllLabels();
    }

    /**
     * Unmarks every label so that only one stays marked after the caller sets its choice.
     */
    private void clearCheckSelect() {
        if (moduleList == null || moduleList.size() == 0) {
            return;
        }

        for (int i = 0; i < moduleList.size(); i++) {
            FrontCourseData.Module module = moduleList.get(i);
            module.setCheckSelect(false);
        }
    }

    /**
     * Turns courseRecycler into a wrapping grid of all labels, and swaps the small row for the
     * state text. The grid gets a separate local adapter over the same moduleList, so the
     * labelAdapter field still drives only the small row.
     */
    private void showAllLabels() {
        DebugLog.logDebug("show all label");
        shadowView.setVisibility(View.GONE);
        littleRecycler.setVisibility(View.GONE);
        startStateView.setVisibility(View.VISIBLE);
        labelLayout.setVisibility(View.VISIBLE);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        courseRecycler.setLayoutManager(flowLayoutManager);

        CourseLabelAdapter labelAdapter = new CourseLabelAdapter(R.layout.item_course_label, moduleList);
        courseRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnItemChildClickListener(
                (BaseQuickAdapter adapter, View view, int position) -> onAllLabelClick(adapter, view, position));
    }

    /**
     * Undoes the visibility changes of showAllLabels; the layout manager and adapter it set on
     * courseRecycler stay in place.
     */
    private void hideAllLabels() {
        DebugLog.logDebug("hide all label");
        shadowView.setVisibility(View.VISIBLE);
        labelLayout.setVisibility(View.GONE);
        startStateView.setVisibility(View.GONE);
        littleRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Every response goes to FrontCourseCallback, so both success and failure reach the fragment.
     */
    private void requestCourseList(int category) {
        HttpResultMerger.subscribeWithCallback(courseRequestApi.getOnlineSchedule(category, loadIndex, sortType, keyword),
                new FrontCourseCallback().bindLifeCycle(this));
    }

    @Override
    public void onClick(View v) {
        Paint newPaint = newestTab.getPaint();
        Paint hotPaint = hotTab.getPaint();

        int viewId = v.getId();
        if (viewId == R.id.iv_base_title_back) {
            this.finish();
        } else if (viewId == R.id.iv_show_all_label) {
            // The icon and the view switch together, and labelExpanded is flipped afterwards in
            // both branches.
            if (labelExpanded) {
                showAllLabelView.setImageResource(R.mipmap.icon_show_all_label);
                hideAllLabels();
            } else {
                showAllLabelView.setImageResource(R.mipmap.icon_show_all_label_up);
                showAllLabels();
            }
            labelExpanded = !labelExpanded;
        } else if (viewId == R.id.tv_course_newest) {
            newestTab.setSelected(true);
            hotTab.setSelected(false);
            // Switching sort restarts at page 0 so the response replaces the list; the month
            // header is shown only for the newest order.
            sortType = 0;
            loadIndex = 0;
            updateTabStyle(newestTab, true);
            updateTabStyle(hotTab, false);

            EventProperties props = new EventProperties();
            props.put("page_id", "/course/schedule");
            props.put("element_name", "最新");
            ElementTrack.trackElementClick(props);

            newestTab.setTextColor(mContext.getResources().getColor(R.color.grey01));
            hotTab.setTextColor(mContext.getResources().getColor(R.color.grey03));
            newPaint.setFakeBoldText(true);
            hotPaint.setFakeBoldText(false);
            requestCourseList(startIndex);
            timeView.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.tv_course_most_hot) {
            newestTab.setTextColor(mContext.getResources().getColor(R.color.grey03));
            hotTab.setTextColor(mContext.getResources().getColor(R.color.grey01));
            newestTab.setSelected(false);
            hotTab.setSelected(true);
            newPaint.setFakeBoldText(false);
            hotPaint.setFakeBoldText(true);
            loadIndex = 0;
            sortType = 1;

            EventProperties props = new EventProperties();
            props.put("page_id", "/course/schedule");
            props.put("element_name", "热门");
            ElementTrack.trackElementClick(props);
            requestCourseList(startIndex);
            timeView.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_base_search) {
            Bundle arg = new Bundle();
            arg.putString(SKU_MODE, sku);
            // Only the sku is carried to the search route.
            Router.getInstance().build("/course/search").with(arg).navigation(mContext);
        } else if (viewId == R.id.view_dark_bg) {
            showAllLabelView.setImageResource(R.mipmap.icon_show_all_label);
            // Flips labelExpanded the same way the collapse branch of the expand icon does, then
            // hides the full label view.
            labelExpanded = !labelExpanded;
            hideAllLabels();
        }
    }

    private void updateTabStyle(TextView newestTab, boolean selected) {
    }


    @Override
    public void update(int loadIndex) {
        this.loadIndex = loadIndex;
        requestCourseList(startIndex);
    }

    @Override
    public void scrollPosition(String time) {
        timeView.setText(time);
    }

    /**
     * Marks the label at index, makes its id the request filter and its name the fragment's
     * tracking category, then requests page 0.
     */
    private void selectModule(int index) {
        clearCheckSelect();
        FrontCourseData.Module currentModule = moduleList.get(index);
        keyword = currentModule.getId();
        currentModule.setCheckSelect(true);
        labelAdapter.notifyDataSetChanged();
        loadIndex = 0;

        EventProperties props = new EventProperties();
        props.put("page_id", "/course/schedule");
        props.put("element_name", currentModule.getName());
        selectedName = currentModule.getName();
        courseFragment.setCategory(selectedName);
        ElementTrack.trackElementClick(props);

        requestCourseList(startIndex);
    }

    @Override
    public void fragmentInitOk() {
        requestCourseList(startIndex);
    }

    /**
     * Adopts the server's module list only when its size differs from the current one, e.g. 0
     * shown and 6 returned; a same-size list is ignored. When adopted, it marks one label, syncs
     * the small row and tells the fragment the category.
     */
    private void updateModules(List<FrontCourseData.Module> moduleList) {
        if (this.moduleList.size() == moduleList.size()) {
            return;
        }
        this.moduleList = moduleList;
        clearCheckSelect();
        // Resets an index left over from a longer list before it is used.
        if (selectedIndex >= this.moduleList.size()) {
            selectedIndex = 0;
        }
        for (int i = 0; i < this.moduleList.size(); i++) {
            FrontCourseData.Module module = this.moduleList.get(i);
            String id = module.getId();
            // The module whose id equals keyword is marked. When none matches, selectedIndex keeps
            // its previous value if still inside the list, else 0; it is 0 at first.
            if (TextUtils.equals(keyword, id)) {
                selectedIndex = i;
            }
        }
        this.moduleList.get(selectedIndex).setCheckSelect(true);
        labelAdapter.setNewData(this.moduleList);
        littleRecycler.scrollToPosition(selectedIndex);
        selectedName = this.moduleList.get(selectedIndex).getName();
        courseFragment.setCategory(selectedName);
    }

    private class FrontCourseCallback extends HttpCallback<FrontCourseData> {
        @Override
        public void onSuccess(int tag, FrontCourseData data) {
            onCourseDataLoaded(data);
        }

        @Override
        public void onFail(int tag, Throwable error) {
            courseFragment.showLoadError();
        }
    }

    /**
     * Only the first page resets the fragment's page index and sets the month header from the
     * first course; later pages are just handed on for appending.
     */
    private void onCourseDataLoaded(FrontCourseData data) {
        titleView.setText(data.getNavi_title());
        // E.g. after a tab switch loadIndex is 0, so the fragment's pageIndex goes back to 0 even
        // if it had reached 3, and the response replaces its list.
        if (loadIndex == 0) {
            courseFragment.setPageIndex(loadIndex);
            List<CourseItem> courseList = data.getCourse_list();
            if (courseList != null && courseList.size() != 0) {
                timeView.setText(courseList.get(0).getSchool_time_ym());
            }
        }
        courseFragment.showCourseData(data);
        // Modules are refreshed after the list is shown; the fragment's category then follows the
        // selected label.
        updateModules(data.getModules());
    }

    private void loadNewCourse() {
        HttpResultMerger.subscribeWithCallback(courseRequestApi.getNewCourse(),
                new HttpCallback<FrontNewCourseData>() {
                    @Override
                    public void onSuccess(int tag, FrontNewCourseData data) {
                        // The member card is shown only when every link down to the new-course
                        // card is present; any missing link, or a failed request, hides it.
                        if (data == null || data.getCourseNewWrap() == null || data.getCourseNewWrap().getDisplay_data() == null || data.getCourseNewWrap().getDisplay_data().getCourse_new_card() == null) {
                            memberCard.setVisibility(View.GONE);
                        } else {
                            memberCard.setVisibility(View.VISIBLE);
                            memberCard.setData(data.getCourseNewWrap().getDisplay_data().getCourse_new_card());
                        }
                    }

                    @Override
                    public void onFail(int tag, Throwable error) {
                        memberCard.setVisibility(View.GONE);
                    }
                }.bindLifeCycle(this));

    }

    @Override
    protected int getSceneTag() {
        return 185739;
    }
}
