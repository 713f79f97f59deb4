/*
 * Shows one class's details: the intro text, the class target with its achievement state, and a
 * four-column grid of mates, plus buttons to leave or edit the class. The ClassDetail comes from
 * the two-argument constructor or from setClassDetail, and both bindData and setClassDetail draw
 * it through initUI. Tapping leave opens a confirmation dialog under REQUEST_EXIT_CLASS. The
 * public exitClass sends the leave request. A parsed reply tagged ACTION_EXIT_CLASS then
 * broadcasts a class change and finishes. Tapping edit opens the class create activity with type
 * 2, the course and the class id.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassCreateActivity;
import com.eltalix.yanxishe.activity.dialog.SimpleChoiceDialogActivity;
import com.eltalix.yanxishe.adapter.ClassWorkAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.ClassDetail;
import com.eltalix.yanxishe.entity.ClassMate;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ClassDetailFragment extends AbsBaseFragment {
    /**
     * Tags the leave request so onSuccess can pick out its reply. It shares the value 1 with
     * REQUEST_EXIT_CLASS, but one is a network action id and the other an activity request code,
     * so they never meet.
     */
    public static final int ACTION_EXIT_CLASS = 1;
    public static final int REQUEST_EXIT_CLASS = 1;
    // 编辑班级请求码
    public static final int REQUEST_EDIT_CLASS = 2;

    private GridLayoutManager mGridLayoutManager;
    private ClassWorkAdapter mAdapter;
    /**
     * Backing list handed to the adapter once; initUI refills it in place so the adapter keeps the
     * same reference.
     */
    private List<ClassMate> list;

    private TextView textInfo;
    private TextView textTargetTitle;
    private TextView textTargetReward;
    private TextView textTargetContent;

    private RecyclerView mRecyclerView;
    private Button buttonExit;
    private Button buttonEdit;

    private ClassDetail mClassDetail;
    private CourseDetail mCourseDetail;

    private CallBackListener mListener;

    public ClassDetailFragment() {

    }

    /**
     * When the system recreates the fragment it uses the empty constructor, so both fields start
     * null; initUI then draws nothing until setClassDetail supplies data.
     */
    public ClassDetailFragment(ClassDetail classDetail, CourseDetail courseDetail) {
        this.mClassDetail = classDetail;
        this.mCourseDetail = courseDetail;
    }

    /**
     * Redraws at once through initUI, which touches the views, so this must only be called after
     * initView has looked them up.
     */
    public void setClassDetail(ClassDetail classDetail) {
        this.mClassDetail = classDetail;
        initUI();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_class_detail, null);
    }

    @Override
    protected void initView(View view) {
        buttonExit = (Button) view.findViewById(R.id.button_class_detail_exit);
        buttonEdit = (Button) view.findViewById(R.id.button_class_detail_edit);

        textInfo = (TextView) view.findViewById(R.id.text_class_detail_info);
        textTargetTitle = (TextView) view.findViewById(R.id.text_class_detail_target_title);
        textTargetReward = (TextView) view.findViewById(R.id.text_class_detail_target_reward);
        textTargetContent = (TextView) view.findViewById(R.id.text_class_detail_target_content);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_class_detail);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // Four mates per grid row.
        mGridLayoutManager = new GridLayoutManager(mContext, 4);
    }

    @Override
    protected void bindData() {
        // The layout manager is set before initUI may attach the adapter.
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        initUI();
    }

    @Override
    protected void bindListener() {
        buttonExit.setOnClickListener(mListener);
        buttonEdit.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String content, Map<String, String> headers, String url,
                          int actionId) {
        super.onSuccess(content, headers, url, actionId);

        switch (actionId) {
            case ACTION_EXIT_CLASS:
                // Only a non-null parsed result counts as a successful leave; otherwise the
                // fragment stays open and nothing is broadcast.
                BaseContent mBaseContent = mGsonUtils.handleResult(content, BaseContent.class, mContext);
                if (mBaseContent != null) {
                    // 发送班级变更的广播
                    AppBroadcasts.onClassChanged(mContext);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onError(String content, String url, int actionId) {
        super.onError(content, url, actionId);

        switch (actionId) {
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_class_detail_top:
                case R.id.layout_class_detail_close:
                    AppBroadcasts.closeClassActivity(mContext);
                    break;
                case R.id.button_class_detail_exit:
                    // is_monitor picks the dialog text: 0 asks plainly, 1 adds the note that the
                    // monitor role will be handed on. Any other value opens no dialog.
                    if (mClassDetail.getClassroom_meta().getIs_monitor() == 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("content", "是否确定退出班级");
                        // Opened with no enter or exit animation (both 0); the user's answer comes
                        // back under REQUEST_EXIT_CLASS.
                        startNewActivityForResult(SimpleChoiceDialogActivity.class, 0, 0, REQUEST_EXIT_CLASS, mBundle);
                    } else if (mClassDetail.getClassroom_meta().getIs_monitor() == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("content", "是否确定退出班级\r\n退出班级后，班长身份将自动转让");
                        startNewActivityForResult(SimpleChoiceDialogActivity.class, 0, 0, REQUEST_EXIT_CLASS, mBundle);
                    }
                    break;
                case R.id.button_class_detail_edit:
                    Bundle mBundle = new Bundle();
                    // The create activity receives type 2 with the current course and class id,
                    // and its result comes back under REQUEST_EDIT_CLASS.
                    mBundle.putInt("type", 2);
                    mBundle.putSerializable("course", mCourseDetail);
                    mBundle.putInt("id", mClassDetail.getClassroom_meta().getClassroom_id());
                    startNewActivityForResult(ClassCreateActivity.class, R.anim.activity_bottom_in, 0, REQUEST_EDIT_CLASS, mBundle);
                    break;
            }
        }
    }

    private void initUI() {
        if (mClassDetail != null) {
            // 是否可以编辑班级
            if (mClassDetail.getClassroom_meta().getIs_monitor() == 0) {
                buttonEdit.setVisibility(View.GONE);
            } else if (mClassDetail.getClassroom_meta().getIs_monitor() == 1) {
                buttonEdit.setVisibility(View.VISIBLE);
            }

            textInfo.setText(mClassDetail.getClassroom_meta().getClassroom_intro());

            textTargetTitle.setText(mClassDetail.getClassroom_object().getTitle());
            // is_achieve 0 shows the "unfinished" label in the c05 color, and 1 shows achieve_desc
            // in the c01 color. Any other value keeps the previous text and color.
            if (mClassDetail.getClassroom_object().getIs_achieve() == 0) {
                textTargetReward.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
                textTargetReward.setText("未完成");
            } else if (mClassDetail.getClassroom_object().getIs_achieve() == 1) {
                textTargetReward.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
                textTargetReward.setText(mClassDetail.getClassroom_object().getAchieve_desc());
            }
            textTargetContent.setText(mClassDetail.getClassroom_object().getContent());

            // The list is created once and reused so the adapter built below keeps pointing at the
            // same object.
            if (list == null) {
                list = new ArrayList<ClassMate>();
            }
            list.clear();
            list.addAll(mClassDetail.getMate_list());
            // The adapter is built and attached only on the first draw; later calls just refresh
            // it from the refilled list.
            if (mAdapter == null) {
                mAdapter = new ClassWorkAdapter(mContext, list);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 退出班级
     */
    public void exitClass() {
        // Sends the class id as the only URL argument; the reply lands in onSuccess tagged
        // ACTION_EXIT_CLASS.
        mRequestFactory.classExit().constructUrl(this, new String[]{String.valueOf(mClassDetail.getClassroom_meta().getClassroom_id())}, mContext, ACTION_EXIT_CLASS);
    }
}
