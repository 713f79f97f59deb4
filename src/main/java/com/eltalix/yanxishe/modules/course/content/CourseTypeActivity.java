/*
 * Shows a three-column grid of course tags loaded from the server. Tapping a tag logs two
 * analytics events and opens CourseLabelResultActivity with the tag as its title. The adapter and
 * the request callback share one list, tagList: the callback clears and refills it, then hands it
 * back to the adapter. A single CallBackListener serves the back button and every grid cell, and
 * tells them apart by view id. bindData uses the layout manager and listener built in initData and
 * the views found in initView, so those hooks must run before it.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseTypeData;
import com.eltalix.yanxishe.tools.StatisticsHelper;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseTypeActivity extends AbsBaseActivity {
    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    private List<String> tagList;

    private CallBackListener itemClickListener;
    private BackButton backButton;

    private CourseRequestApi courseTypeService;
    private CourseTypeCallback tagCallback;

    private CourseTypeAdapter typeAdapter;

    /**
     * Branches on the clicked view's id. A grid cell carries its tag string, which bindTag stored
     * with setTag.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_course_type:
                    finish();
                    break;
                case R.id.text_item_type_grid:
                    // This cast holds only because bindTag sets the tag to the same String shown
                    // in the cell.
                    String labelType = (String) v.getTag();

                    HashMap<String, String> event = new HashMap<>();
                    event.put("type_name", labelType);
                    // The same tap is reported twice: to StatisticsHelper with the key type_name,
                    // and to EventTracker with the source page and the label.
                    StatisticsHelper.courseTypeClick(event);

                    EventProperties properties = new EventProperties();
                    properties.put("from", "course_type_page");
                    properties.put("label_type", labelType);
                    EventTracker.courseLabelClick(properties);

                    Bundle data = new Bundle();
                    data.putString("title", labelType);
                    startNewActivity(CourseLabelResultActivity.class, false, data);
                    break;
                default:
                    break;
            }
        }
    }

    private class CourseTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private RelativeLayout.LayoutParams itemLayoutParams;

        private TextView itemText;

        CourseTypeAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
            // Three columns share the screen width minus 60dp. For example, a 1080px screen at
            // density 3 gives (1080 - 180) / 3 = 300px wide and (int) (300 * 0.4128) = 123px high.
            int itemWidth = (DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(60.0F)) / 3;
            // One LayoutParams instance is built here and applied to every cell in bindTag, with
            // 15dp right and bottom margins.
            itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.4128));
            itemLayoutParams.setMargins(0, 0, DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindTag(helper, item);
        }

        protected void bindTag(BaseViewHolder helper, String tag) {
            // itemText is overwritten on each bind, so it only ever refers to the last cell bound.
            itemText = helper.getView(R.id.text_item_type_grid);
            itemText.setText(tag);
            itemText.setOnClickListener(itemClickListener);
            itemText.setTag(tag);
            itemText.setLayoutParams(itemLayoutParams);
        }
    }

    private class CourseTypeCallback extends BaseCallback<CourseTypeData> {

        @Override
        public void onSuccess(int i, CourseTypeData data) {
            // A null or empty tag list returns early and leaves the grid showing whatever it
            // already had.
            if (data.getTag_list() == null || data.getTag_list().size() == 0) {
                return;
            }

            // Guards against the response arriving before bindData has created the list.
            if (tagList == null) {
                tagList = new ArrayList<>();
            }

            // Refills the list the adapter already holds rather than replacing it, so the adapter
            // and this field keep pointing at the same object.
            tagList.clear();
            tagList.addAll(data.getTag_list());

            if (typeAdapter != null) {
                typeAdapter.setNewData(tagList);
            }
        }

        /**
         * Failures are ignored: the grid stays empty or keeps the tags from earlier.
         */
        @Override
        public void onFail(int i, Throwable throwable) {

        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_type);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_course_type);

        backButton = (BackButton) findViewById(R.id.back_course_type);
    }

    @Override
    protected void initData() {
        // The 3 columns match the divide-by-three width computed in CourseTypeAdapter.
        layoutManager = new GridLayoutManager(mContext, 3);

        itemClickListener = new CallBackListener();

        courseTypeService = ServiceFactory.getInstance().create(CourseRequestApi.class);

        tagCallback = new CourseTypeCallback();
    }

    @Override
    protected void bindData() {
        backButton.init();

        recyclerView.setLayoutManager(layoutManager);

        // Creates the list before the request starts, so the callback normally fills this same
        // instance.
        tagList =  new ArrayList<>();
        typeAdapter = new CourseTypeAdapter(R.layout.item_type_grid, tagList);
        recyclerView.setAdapter(typeAdapter);

        loadTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page-show event on every resume, returns from the label page included, not
        // only on first creation.
        EventTracker.courseTypePageShow();
    }

    @Override
    protected void bindListener() {
        // The back button uses the grid's listener, which matches back_course_type and calls
        // finish().
        backButton.setOnClickListener(itemClickListener);
    }

    private void loadTags() {
        // The tags come with a tag's course list (current tag, tag list, cards); with no tag, the
        // server's current one.
        RequestExecutor.execute(courseTypeService.getTagCourseList(null, 0, 0), tagCallback.attach(this));
    }
}
