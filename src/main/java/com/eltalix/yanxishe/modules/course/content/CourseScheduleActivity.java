/*
 * Shows a course's schedule: it reads sku_mode, url and is_from_h5 from the intent extras, or from
 * the intent URI's query as a fallback, and puts a CourseScheduleFragment for that course into the
 * content container. One inner listener handles the screen's own clicks, anchor-row item clicks
 * and the fragment's scroll and page-open events. ScheduleLoadCallback fills the title, the bottom
 * join bar and the horizontal anchor row from a loaded CourseScheduleAnchor, and shows a retry
 * layout on failure. An RxBus Intent event carrying RECEIVER_ACTION_UPDATE_SCHEDULE_LIST rebuilds
 * the fragment, and updateTitleAndBottom lets other code reset the header and the join bar.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.route.RouteConstants;
import com.eltalix.yanxishe.route.RouteRequest;
import com.eltalix.yanxishe.route.Router;
import com.eltalix.yanxishe.model.ArticleModel;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.analytics.tracker.PayEventTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.api.CourseApi;
import com.eltalix.yanxishe.modules.course.content.adapter.AnchorAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.CourseAnchor;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseScheduleAnchor;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.modules.search.ui.SearchActivity;
import com.eltalix.yanxishe.tools.StatUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.CenterSlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程目录
 */

public class CourseScheduleActivity extends AbsBaseActivity {

    /**
     * ScheduleUpdateReceiver compares each bus Intent's action with this string, and only a match
     * makes the screen rebuild its schedule fragment.
     */
    public static final String RECEIVER_ACTION_UPDATE_SCHEDULE_LIST = "RECEIVER_ACTION_UPDATE_SCHEDULE_LIST";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_schedule);
    }

    private RecyclerView recyclerView;
    private BackButton backButton;
    private TextView titleText;
    private TextView payText;
    private ImageView searchImage;
    /**
     * Shown by onFail and hidden by onSuccess; tapping it calls loadSchedule again as a retry.
     */
    private RelativeLayout netLayout;
    /**
     * Visible only while a non-empty join description is set, in onSuccess or in
     * updateTitleAndBottom; onFail always hides it.
     */
    private LinearLayout bottomPayLayout;
    private TextView payTipsText;

    /**
     * Kept across successful loads and cleared and refilled each time, so the adapter built on the
     * first load keeps pointing at this same list.
     */
    private List<CourseAnchor> anchors;
    private AnchorAdapter anchorAdapter;
    private CourseTipBar tipBar;
    /**
     * Replaced by every loadSchedule call and every successful callback; anchor clicks and the pay
     * flow act on whichever fragment was created last.
     */
    private CourseScheduleFragment scheduleFragment;


    /**
     * Course key passed to the fragment, the search screen, the join call and every tracking
     * event; when it is empty, bindData loads nothing.
     */
    private String skuMode;
    private String url;
    /**
     * Read only by onH5Open, together with url, to choose between closing this screen and opening
     * a new web view.
     */
    private boolean isFromH5 = false;
    private boolean loading = false;
    private CenterSlowLayoutManager layoutManager;

    private CourseApi courseApi;

    private CallBackListener callBackListener;
    private ScheduleLoadCallback scheduleCallback;

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_course_schedule);
        titleText = findViewById(R.id.text_course_schedule_title);
        payText = findViewById(R.id.text_course_schedule_pay);
        searchImage = findViewById(R.id.image_course_schedule_search);
        netLayout = findViewById(R.id.layout_course_schedule_net);
        recyclerView = findViewById(R.id.recycler_course_schedule);
        tipBar = findViewById(R.id.course_tip_schedule);
        payTipsText = findViewById(R.id.tv_pay_tips);
        bottomPayLayout = findViewById(R.id.ll_schedule_bottom_pay);
    }

    @Override
    protected void initData() {
        // Extras are read first; a key missing from the bundle gives null for the strings and
        // false for is_from_h5.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isFromH5 = b.getBoolean("is_from_h5");
            url = b.getString("url");
            skuMode = b.getString("sku_mode");
        }

        // The URI query is used only when the extras left both skuMode and url empty. For example,
        // extras holding only a url keep the URI's sku_mode unread.
        if (TextUtils.isEmpty(skuMode) && TextUtils.isEmpty(url) && getIntent().getData() != null) {
            isFromH5 = getIntent().getData().getBooleanQueryParameter("is_from_h5", false);
            url = getIntent().getData().getQueryParameter("url");
            skuMode = getIntent().getData().getQueryParameter("sku_mode");
        }

        layoutManager = new CenterSlowLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        callBackListener = new CallBackListener();

        // The subscriber is attached to this activity and handles Intent events posted on the
        // shared bus.
        RxBus.getInstance().subscribe(new ScheduleUpdateReceiver().attachTo(this));


        courseApi = ServiceFactory.getInstance().create(CourseApi.class);
        // A load that reports to this callback sets the header, the bottom bar and the anchor row,
        // then adds a fragment with the loaded data.
        scheduleCallback = new ScheduleLoadCallback();
    }

    @Override
    protected void bindData() {
        backButton.init();
        tipBar.setPageId("course_schedule_page");
        recyclerView.setLayoutManager(layoutManager);

        // Without a course key nothing is loaded and the content container stays empty.
        if (!TextUtils.isEmpty(skuMode)) {
            loadSchedule();
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        searchImage.setOnClickListener(callBackListener);
        bottomPayLayout.setOnClickListener(callBackListener);
        netLayout.setOnClickListener(callBackListener);
    }

    /**
     * Builds a fragment from an empty CourseScheduleAnchor and uses replace, so any fragment
     * already in the container is removed first. commitAllowingStateLoss lets a retry tap or a bus
     * event commit even after the activity state is saved, at the cost that the change may be
     * dropped when the state is restored.
     */
    private void loadSchedule() {
        CourseScheduleAnchor courseScheduleAnchor = new CourseScheduleAnchor();
        scheduleFragment = new CourseScheduleFragment(courseScheduleAnchor, skuMode);
        scheduleFragment.setScrollListener(callBackListener);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_course_schedule_content, scheduleFragment);
        transaction.show(scheduleFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The view event is tracked on every resume, so coming back from search or from a web page
     * counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tipBar.onPageResume();
        EventProperties properties = new EventProperties();
        properties.put("sku_mode", skuMode);
        EventTracker.trackScheduleView(properties);
    }

    @Override
    public void finish() {
        tipBar.onPageFinish();
        super.finish();
    }

    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CourseScheduleFragment.ScheduleListener {

        @Override
        public void onClick(View v) {
            // Dispatch is by view id; any id not listed is ignored.
            switch (v.getId()) {
                case R.id.back_course_schedule:
                    finish();
                    break;

                case R.id.layout_course_schedule_net:
                    loadSchedule();
                    break;

                case R.id.image_course_schedule_search:
                    StatUtils.scheduleSearchClick();
                    EventProperties searchProperties = new EventProperties();
                    searchProperties.put("sku_mode", skuMode);
                    EventTracker.trackScheduleSearch(searchProperties);
                    Bundle searchBundle = new Bundle();
                    searchBundle.putString("sku_mode", skuMode);
                    startNewActivity(SearchActivity.class, false, searchBundle);
                    break;

                case R.id.ll_schedule_bottom_pay:
                    // The join action is tracked by two trackers with the same sku_mode. The
                    // shared ArticleModel then gets this activity before join is called with the
                    // source "schedule".
                    EventProperties payProperties = new EventProperties();
                    payProperties.put("sku_mode", skuMode);
                    PayEventTracker.trackScheduleJoin(payProperties);
                    HashMap<String, String> payMap = new HashMap<>();
                    payMap.put("sku_mode", skuMode);
                    StatUtils.scheduleJoinClick(payMap);
                    ArticleModel articleModel = ArticleModel.getInstance();
                    articleModel.setActivity(CourseScheduleActivity.this);
                    articleModel.join(skuMode, "schedule");
                    break;
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            StatUtils.scheduleAnchorClick();
            scheduleFragment.notifyNetworkChanged(false);
            CourseAnchor courseAnchor = ((List<CourseAnchor>) adapter.getData()).get(position);
            String positionId = courseAnchor.getPosition_id();
            ((AnchorAdapter) adapter).setSelectedPositionId(positionId);
            recyclerView.smoothScrollToPosition(position);
            adapter.notifyDataSetChanged();
            if (scheduleFragment != null) {
                scheduleFragment.loadSchedule(courseAnchor.getPosition_id());
            }
        }

        @Override
        public void onScrolled2(int offset, int totalOffset) {
            if (tipBar != null) {
                tipBar.onScrolled(totalOffset);
            }
        }

        @Override
        public void onH5Open(String url) {
            HashMap<String, String> itemMap = new HashMap<>();
            itemMap.put("sku_mode", skuMode);
            StatUtils.scheduleItemClick(itemMap);
            EventProperties properties = new EventProperties();
            properties.put("sku_mode", skuMode);
            EventTracker.trackScheduleItemOpen(properties);

            // Opened from the same H5 page: go back to it instead of opening it again
            if (isFromH5 && !TextUtils.isEmpty(CourseScheduleActivity.this.url) && CourseScheduleActivity.this.url.contains(url)) {
                // A plain substring test: if this screen's url is "A?tab=2" and the item's url is
                // "A", the check matches and the screen closes.
                finish();
            } else {
                // Otherwise the item's url opens through the router's web-view route, with this
                // screen named as page_id.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("page_id", "CourseScheduleActivity");
                RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder().context(mContext).path(RouteConstants.WEB_VIEW).extras(bundle).build();
                Router.getInstance().navigate(routeRequest);
            }
        }

    }

    private class ScheduleLoadCallback extends BaseCallback<CourseScheduleAnchor> {

        @Override
        public void onSuccess(int status, CourseScheduleAnchor courseScheduleAnchor) {
            loading = false;
            netLayout.setVisibility(View.GONE);

            // An empty top_name falls back to the default schedule title string, the same rule
            // that onFail and updateTitleAndBottom use.
            if (!TextUtils.isEmpty(courseScheduleAnchor.getTop_name())) {
                titleText.setText(courseScheduleAnchor.getTop_name());
            } else {
                titleText.setText(mContext.getResources().getString(R.string.course_detail_schedule));
            }

            if (!TextUtils.isEmpty(courseScheduleAnchor.getJoin_desc())) {
                bottomPayLayout.setVisibility(View.VISIBLE);
                payText.setText(courseScheduleAnchor.getJoin_desc());
            } else {
                bottomPayLayout.setVisibility(View.GONE);
            }

            // The anchor row is filled only when the nav list has at least one entry; otherwise
            // the row is hidden.
            if (courseScheduleAnchor.getTop_nav_list() != null && courseScheduleAnchor.getTop_nav_list().size() > 0) {
                if (anchors == null) {
                    anchors = new ArrayList<>();
                }
                anchors.clear();
                anchors.addAll(courseScheduleAnchor.getTop_nav_list());
                if (anchorAdapter == null) {
                    // On the first load the first anchor starts selected; later loads pass only
                    // the new list to setNewData.
                    anchorAdapter = new AnchorAdapter(R.layout.item_course_anchor, anchors, courseScheduleAnchor.getTop_nav_list().get(0).getPosition_id());
                    anchorAdapter.setOnItemChildClickListener(callBackListener);
                    recyclerView.setAdapter(anchorAdapter);
                } else {
                    anchorAdapter.setNewData(anchors);
                }

            } else {
                recyclerView.setVisibility(View.GONE);
            }

            // The loaded data is handed to a fresh fragment, added to the content container.
            scheduleFragment = new CourseScheduleFragment(courseScheduleAnchor, skuMode);
            scheduleFragment.setScrollListener(callBackListener);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Unlike loadSchedule, this uses add, so a fragment already in the container is not
            // removed by this transaction.
            transaction.add(R.id.layout_course_schedule_content, scheduleFragment);
            transaction.show(scheduleFragment);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onFail(int status, Throwable t) {
            loading = false;
            netLayout.setVisibility(View.VISIBLE);
            bottomPayLayout.setVisibility(View.GONE);
            titleText.setText(mContext.getResources().getString(R.string.course_detail_schedule));
        }
    }

    /**
     * Applies the same title and join-bar rules as onSuccess. payTips is shown only when joinDesc
     * is non-empty; otherwise the whole bar is hidden and payTips is ignored.
     */
    public void updateTitleAndBottom(String topName, String joinDesc, String payTips) {
        if (!TextUtils.isEmpty(topName)) {
            titleText.setText(topName);
        } else {
            titleText.setText(mContext.getResources().getString(R.string.course_detail_schedule));
        }

        if (!TextUtils.isEmpty(joinDesc)) {
            bottomPayLayout.setVisibility(View.VISIBLE);
            payText.setText(joinDesc);
            payTipsText.setText(payTips);
        } else {
            bottomPayLayout.setVisibility(View.GONE);
        }
    }

    private class ScheduleUpdateReceiver extends EventSubscriber<Intent> {

        @Override
        public void onEvent(Intent e) {
            // Any other action on the bus is ignored.
            if (RECEIVER_ACTION_UPDATE_SCHEDULE_LIST.equals(e.getAction())) {
                loadSchedule();
            }

        }
    }
}
