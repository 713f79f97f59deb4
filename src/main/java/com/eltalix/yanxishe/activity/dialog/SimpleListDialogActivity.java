/*
 * Shows a closable list dialog whose rows depend on the type extra. For TYPE_SCHEDULE the rows are
 * the teacher names from the Schedule extra. Tapping a row returns the course at the same index in
 * the schedule's course list, under the key result, with type as the result code, so the teacher
 * and course lists are matched by position. initData reads the extras and sets the title. bindData
 * then sizes the dialog, fills list and attaches the adapter.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SimpleSingleAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Schedule;
import com.eltalix.astonmartin.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表 Dialog
 */

public class SimpleListDialogActivity extends AbsBaseActivity {

    /**
     * Also used as the result code, so callers see 1 for a schedule pick.
     */
    public static final int TYPE_SCHEDULE = 0x01;

    // 类型
    private int type;

    // 实际宽高占比
    private double DIALOG_H = 0.4;
    /**
     * Width and height as fractions of the screen. A 1080 by 1920 screen gives 756 by 768 pixels.
     */
    private double DIALOG_W = 0.7;

    private LinearLayout mLayout;
    private RelativeLayout layoutClose;
    private TextView text;
    private RecyclerView mRecyclerView;

    private Schedule mSchedule;

    private LinearLayoutManager mLinearLayoutManager;
    private SimpleSingleAdapter mAdapter;
    private HorizontalDividerItemDecoration mItemDecoration;
    private CallBackListener mListener;

    /**
     * Row texts shared with the adapter. The list is cleared and refilled in place, so the adapter
     * created on the first bind keeps seeing the same object.
     */
    private List<String> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dialog_simple_list);
    }

    @Override
    protected void initView() {
        mLayout = (LinearLayout) findViewById(R.id.layout_dialog_simple_list);
        layoutClose = (RelativeLayout) findViewById(R.id.layout_dialog_simple_list_close);
        text = (TextView) findViewById(R.id.text_dialog_simple_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_dialog_simple_list);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.c09_divider_color)
                .sizeResId(R.dimen.divider)
                .build();

        // Bundle.getInt gives 0 for a missing type. That matches no case, so mSchedule stays null
        // and no rows are built.
        type = getIntent().getExtras().getInt("type");

        // The title is set here, so the views from initView must already be looked up.
        text.setText(getIntent().getExtras().getString("title"));

        switch (type) {
            case TYPE_SCHEDULE:
                mSchedule = (Schedule) getIntent().getExtras().getSerializable("schedule");
                break;
        }
    }

    @Override
    protected void bindData() {
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenW() * DIALOG_W),
                (int) (ScreenUtils.getScreenH() * DIALOG_H));
        mLayout.setLayoutParams(mParams);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);

        switch (type) {
            case TYPE_SCHEDULE:
                if (mSchedule != null) {
                    // list stays null when no schedule was passed, which skips the adapter step
                    // below and leaves the recycler empty.
                    if (list == null)
                        list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < mSchedule.getTearcher_list().size(); i++) {
                        list.add(mSchedule.getTearcher_list().get(i).getTeacher_name());
                    }
                }
                break;
        }
        if (list != null) {
            // The adapter is created once. Later binds only notify it, since list is the same
            // object.
            if (mAdapter == null) {
                mAdapter = new SimpleSingleAdapter(list, mContext, false, 15);
                mAdapter.setOnItemClicked(mListener);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindListener() {
        layoutClose.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    // ================================================ 回调 ================================================ //

    private class CallBackListener implements View.OnClickListener, SimpleSingleAdapter.OnItemClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_dialog_simple_list_close:
                    finish();
                    break;
            }
        }

        @Override
        public void onItemClicked(int position, String content) {
            switch (type) {
                case TYPE_SCHEDULE:
                    if (mSchedule != null) {
                        // The index is checked against the course list, not the teacher list that
                        // is shown. A tap on a row past the last course therefore does nothing.
                        if (position < mSchedule.getCourse_list().size()) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("result", (Serializable) mSchedule.getCourse_list().get(position));
                            // type doubles as the result code, and the chosen course travels in
                            // the bundle under result.
                            setResult(type, true, mBundle);
                        }
                    }
                    break;
            }
        }
    }
}
