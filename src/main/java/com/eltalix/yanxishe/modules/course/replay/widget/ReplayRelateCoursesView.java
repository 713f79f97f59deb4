/*
 * Shows a horizontally scrolling card of courses related to the current one, and the card stays
 * hidden until a response brings a non-empty list. setCourse stores the page course and requests
 * the related list from CourseApi. The callback refills the shared courses list that backs the
 * adapter, shows or hides the card, and keeps the card name and request id for analytics. Tapping
 * an item opens its page_url and logs a click. Scrolling and each new response report every newly
 * fully visible item once, using a flag stored on the item.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateCourseListBean;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import router.Router;

import analytics2.AnalyticsTracker;

import analytics.ElementTrack;

import course.net.CourseApi;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 回放\上课页------相关课程（卡片）
 * */
public class ReplayRelateCoursesView extends FrameLayout implements View.OnClickListener ,BaseQuickAdapter.OnItemClickListener{
    private Context context ;
    private TextView titleView ;
    private RecyclerView courseRecycler ;
    private BaseQuickAdapter<RelateCourseListBean.RelateCourse , BaseViewHolder> courseAdapter ;
    /**
     * This same list instance is handed to the adapter, so refills use clear and addAll followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<RelateCourseListBean.RelateCourse> courses = new ArrayList<>();
    private LinearLayoutManager layoutManager ;
    private String courseId ;
    /**
     * The page's course; click tracking in openCourse runs only once this is set.
     */
    private CourseBase  course;

    public ReplayRelateCoursesView(@NonNull Context context) {
        super(context);
        init(context) ;
    }

    public ReplayRelateCoursesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context) ;
    }

    public ReplayRelateCoursesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context) ;
    }

    private void init(Context context){
        this.context = context   ;
        setupViews();
    }
    private void setupViews() {
         // Inflates with attachToRoot true, so the layout becomes this view's child.
         LayoutInflater.from(context) .inflate(R.layout.widget_replay_relate_course_view, this, true);
         titleView = findViewById(R.id.tv_instruct_name);
         // A placeholder title; a successful response replaces it with the card name.
         titleView.setText("对应辅修课程");
         courseRecycler = findViewById(R.id.recycle_list);
         layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
         courseRecycler.setLayoutManager(layoutManager);
         courseAdapter = new BaseQuickAdapter<RelateCourseListBean.RelateCourse, BaseViewHolder>(R.layout.widget_replay_relate_course_item_view,courses) {
             @Override
             protected void convert(BaseViewHolder helper, RelateCourseListBean.RelateCourse item) {
                 ImageView view = helper.getView(R.id.iv_course_cover );
                 // Loads the cover with a default 16:9 placeholder image.
                 ImageLoader2.displayImagePlaceholder(mContext  ,item.getImg_url(), view,com.eltalix.yanxishe.course.R.mipmap.bg_eltalix_default_16_9);
                 // setGone with true shows the tag and with false hides it, so the tag appears
                 // only when a tag name exists.
                 if (!TextUtils.isEmpty(item.getTag_name())) {
                     helper.setText(R.id.tv_tag, item.getTag_name());
                     helper.setGone(R.id.tv_tag, true);
                 } else {
                     helper.setGone(R.id.tv_tag, false);
                 }
                 helper.setText(R.id.tv_title,item.getTitle());
                 if (item.getTeacher() != null) {
                     helper.setText(R.id.tv_teacher_name, item.getTeacher().getName());
                     helper.setText(R.id.tv_teacher_position, item.getTeacher().getPosition());
                 } else {
                     // Empty strings clear text left in a recycled row when an item has no
                     // teacher.
                     helper.setText(R.id.tv_teacher_name, "");
                     helper.setText(R.id.tv_teacher_position, "");
                 }
             }
         };
         courseRecycler.setAdapter(courseAdapter );
       // A white 7dp divider spaces the cards apart.
       courseRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.white))
                .size(ScreenUtils.getInstance().dpToPx(7))
                .build());
         // Hidden until a response brings a non-empty list.
         setVisibility(GONE);
         courseAdapter.setOnItemClickListener(this);
         courseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
             @Override
             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                 super.onScrolled(recyclerView, dx, dy);
                 // Runs on every scroll; items already reported are skipped by their flag.
                 reportExposure() ;
             }
         });
     }

    @Override
    public void onClick(View view) {

    }


    private class RelateCoursesCallback extends HttpCallback<RelateCourseListBean> {

        @Override
        public void onSuccess(int action, RelateCourseListBean data) {
            // An empty or missing list clears the items and hides the card.
            courses.clear();
            if (!CollectionUtils.isEmpty(data.getCourses())) {
                setVisibility(VISIBLE);
                courses.addAll(data.getCourses());
            } else {
                setVisibility(GONE);
            }
            // Kept for the click and exposure events.
            cardName = data.getCard_name();
            requestId = data.getRequest_id();
            titleView.setText(data.getCard_name());
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            }
            // Reports the items visible right after the refill, without waiting for a scroll.
            reportExposure() ;
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            // A failure only logs; the card keeps whatever visibility and items it had.
            DebugLogger.logDebug("onFail");
        }
    }
    /**
     * 请求推荐课程
     */
    private void requestCourses() {
        // No request is made without a course id.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CourseApi.class)
                .fetchRelatedCourses(courseId), new RelateCoursesCallback().bindLifeCycle(this));
    }




    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Both are null until the first successful response.
     */
    private String cardName ;
    private String requestId ;
     /**
         * 跳转课程，上报埋点
         */
    private void openCourse(int position){
        // Positions outside the list are ignored.
        if (!CollectionUtils.isValidIndex(courses, position)) {
           return;
         }
        if(context == null ){
            return ;
        }
        RelateCourseListBean.RelateCourse course = courses.get(position);
        // Navigation needs a page_url. Tracking below does not, but it does need the page course.
        if (course != null && !TextUtils.isEmpty(course.getPage_url())) {
            Router.getInstance().build(Uri.parse(course.getPage_url())).navigation(context);
        }

        if (course == null || this.course== null) {
            return;
        }
        EventProperties properties = new EventProperties();
        if(context instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
        }
        properties.put("module", cardName);
        properties.put("content_type", "课程");
        // Concatenation turns the course id into a string for the event.
        properties.put("content_no", ""+course.getCourse_id() );
        if(!TextUtils.isEmpty(requestId)) {
           properties.put("request_id", requestId);
        }
        ElementTrack.trackElementClick(properties);
    }

    /**
     * A null course is ignored and keeps the previous one; every non-null call starts a new
     * request.
     */
    public void setCourse(CourseBase course) {
        if (course == null) {
            return;
        }
        this.course = course;
        this.courseId = course.getCourse_id();
        requestCourses();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openCourse(position);
    }

    /**
     * Reports items from the first visible position, even one only partly shown, to the last
     * completely visible one. For example, first 0 and last 2 report items 0, 1 and 2. If no item
     * is completely visible, the last position is not a valid index and nothing is reported. The
     * flag is set before tracking, so each item object is reported at most once; a new response
     * brings new objects that can be reported again.
     */
    private void reportExposure(){
        if(layoutManager != null && courseAdapter != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (CollectionUtils.isValidIndex(courses, firstPosition)  && CollectionUtils.isValidIndex(courses, lastPosition) && firstPosition <= lastPosition) {
                for (; firstPosition <= lastPosition; firstPosition++) {
                    RelateCourseListBean.RelateCourse course = courses.get(firstPosition);
                    if (course == null || course.isHasDisPlayReport()) {
                        continue;
                    }
                    course.setHasDisPlayReport(true);
                    HdProperties properties = new HdProperties()  ;
                    if(context instanceof AbsBaseActivity) {
                       properties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
                    }
                    properties.put("request_id",requestId) ;
                    properties.put("card_name",cardName) ;
                    properties.put("content_no", courses.get(firstPosition).getCourse_id());
                    // The action time is in seconds, not milliseconds.
                    properties.put("action_time", System.currentTimeMillis() / 1000L);
                    AnalyticsTracker.track("replay_recommend_course", properties);
                }
            }
        }
    }


}
