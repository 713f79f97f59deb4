/*
 * Shows the user's enrolled live courses as a single unpaged list. It is fetched once in bindData
 * through CourseApi and RequestExecutor. EnrollListCallback either fills the shared list and
 * adapter or shows the empty layout on an empty reply or a failure. CallBackListener finishes the
 * activity on the back button. On a row tap it records a tracking event and opens the course
 * through CourseNavigator, tagged as coming from the enroll list.
 */
package com.eltalix.yanxishe.modules.course.enroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.api.CourseApi;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom2;
import com.eltalix.yanxishe.modules.course.enroll.adapter.EnrollListAdapter;
import com.eltalix.yanxishe.entity.EnrollLive;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollLiveList;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;

public class EnrollListActivity extends AbsBaseActivity {

    private BackButton backButton;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    private CallBackListener clickListener;
    private LinearLayoutManager layoutManager;
    private EnrollListAdapter adapter;
    /**
     * Shared with the adapter, so replies clear and refill it instead of replacing it.
     */
    private List<EnrollLive> enrollLives;

    private CourseApi enrollApi;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_enroll_list);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_enroll_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_enroll_list);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_enroll_list);
    }

    @Override
    protected void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        clickListener = new CallBackListener();
        // Service instance built once per activity and used only for the list request in bindData.
        enrollApi = ServiceFactory.getInstance().create(CourseApi.class);
    }

    @Override
    protected void bindData() {
        backButton.setup();
        recyclerView.setLayoutManager(layoutManager);
        // One request with no paging, refresh or retry, whose result alone decides between the
        // list and the empty layout.
        RequestExecutor.execute(enrollApi.getEnrollLiveList(), new EnrollListCallback().bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
    }

    private class EnrollListCallback extends BaseCallback<EnrollLiveList> {

        @Override
        public void onSuccess(int statusCode, EnrollLiveList enrollLiveList) {
            // A null or empty enroll_list shows the empty layout and leaves any earlier rows
            // untouched.
            if (enrollLiveList.getEnroll_list() != null && enrollLiveList.getEnroll_list().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                if (enrollLives == null) {
                    enrollLives = new ArrayList<>();
                }
                enrollLives.clear();
                enrollLives.addAll(enrollLiveList.getEnroll_list());
                // The adapter is created only on the first non-empty reply, with the same listener
                // object handling row clicks.
                if (adapter == null) {
                    adapter = new EnrollListAdapter(mContext, enrollLives);
                    adapter.setItemClickCallback(clickListener);
                    recyclerView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            // Any failure, whatever the status code or error, shows the empty layout.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single object handles both the back button and the adapter's row clicks.
     */
    private class CallBackListener implements View.OnClickListener,
            EnrollListAdapter.ItemClickCallback {

        @Override
        public void onClick(View v) {
            // Only the back button id is matched, and other views do nothing here.
            switch (v.getId()) {
                case R.id.back_enroll_list:
                    finish();
                    break;
            }
        }

        @Override
        public void onItemClick(int position) {
            EventTracker.trackEnrollListItemClick();
            CoursePageExtra extra = new CoursePageExtra();
            // Tags the opened course page with ENROLL_LIST as its origin.
            extra.setPage_from(CoursePageFrom2.ENROLL_LIST);
            // The position indexes enrollLives, the list the adapter was built on.
            CourseNavigator.openCourse(mContext, enrollLives.get(position).getCourse_id(), extra);
        }
    }
}
