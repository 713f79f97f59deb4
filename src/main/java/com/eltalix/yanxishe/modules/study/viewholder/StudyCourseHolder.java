/*
 * Binds a StudyCard to a horizontal RecyclerView of its courses. setData builds or reuses a
 * StudyCourseAdapter over the card's course list and routes adapter clicks through
 * CallBackListener to the StudyCallBack. list and mCard keep the last bound card so clicks resolve
 * against it.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.study.adapter.StudyCourseAdapter;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;

import java.util.List;

public class StudyCourseHolder extends StudyBaseHolder implements IBaseViewHolder<StudyCard> {

    private RecyclerView mRecyclerView;
    private StudyCourseAdapter mAdapter;
    private List<CourseBase> list;

    private StudyCard mCard;
    private CallBackListener mListener = new CallBackListener();

    public StudyCourseHolder(View view, StudyCallBack mStudyCallBack) {
        super(view, mStudyCallBack);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) getView(R.id.recycler_study_main_course);
    }

    @Override
    public void setData(StudyCard data) {
        initView();

        mCard = data;

        // A card with no courses leaves the previous binding untouched.
        if (mCard.getCourse_list() != null && mCard.getCourse_list().size() > 0) {
            // Compared by reference: the same list object keeps the adapter, while a different
            // object, even with equal content, gets a new one.
            boolean listChanged = list != mCard.getCourse_list();
            list = mCard.getCourse_list();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is created on the first bind and whenever the course list changes.
            // Other binds only set a new layout manager and notify it.
            if (mAdapter == null || listChanged) {
                mAdapter = new StudyCourseAdapter(mContext, list);
                mAdapter.setOnCourseClicked(mListener);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private class CallBackListener implements StudyCourseAdapter.OnCourseClicked {

        @Override
        public void onCourseClicked(int position) {
            if (mStudyCallBack != null) {
                // Positions inside the list open that course; any other position, such as 3 with
                // three courses, opens the card's full course list.
                if (position < list.size()) {
                    mStudyCallBack.onCourseClicked(list.get(position));
                } else {
                    mStudyCallBack.onCourseToList(mCard);
                }
            }
        }
    }
}
